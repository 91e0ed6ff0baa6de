/*
 * Reply with "Message" and "status" strings; its transaction result depends only on which
 * constructor built it.
 */
package com.garnorex.topsa.shuttle.model.transaction.response;

import com.google.gson.annotations.SerializedName;

public class SheduleResponse extends BaseResponse {

    @SerializedName("Message")
    private String mMessage;

    @SerializedName("status")
    private String mStatus;

    public SheduleResponse() {
        super(TransactionResult.SUCCESS);
    }

    /**
     * Stores the given result and leaves both strings null.
     */
    public SheduleResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    public String getmMessage() {
        return mMessage;
    }

    public String getmStatus() {
        return mStatus;
    }
}
