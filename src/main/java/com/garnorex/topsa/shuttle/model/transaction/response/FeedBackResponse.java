/*
 * Reply to a feedback call carrying only the JSON "status" string, which stays null when the key
 * is absent.
 */
package com.garnorex.topsa.shuttle.model.transaction.response;

import com.google.gson.annotations.SerializedName;

public class FeedBackResponse extends BaseResponse {

    @SerializedName("status")
    private String mstatus;

    /**
     * Parsed replies come through here and so carry SUCCESS; the other constructor records any
     * other result.
     */
    public FeedBackResponse() {
        super(TransactionResult.SUCCESS);
    }

    public FeedBackResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    public String getmStatus() {
        return mstatus;
    }
}
