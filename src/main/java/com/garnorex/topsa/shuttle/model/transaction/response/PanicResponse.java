/*
 * Reply to a panic call holding only the "status" string, which Gson leaves null if the key is
 * absent.
 */
package com.garnorex.topsa.shuttle.model.transaction.response;

import com.google.gson.annotations.SerializedName;

public class PanicResponse extends BaseResponse {

    @SerializedName("status")
    private String mStatus;

    public PanicResponse() {
        super(TransactionResult.SUCCESS);
    }

    /**
     * Stores the given result without any status.
     */
    public PanicResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    public String getmStatus() {
        return mStatus;
    }
}
