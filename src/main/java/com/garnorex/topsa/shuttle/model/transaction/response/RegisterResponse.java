/*
 * Reply to registration with "Message" and "status" strings and a result fixed at construction.
 */
package com.garnorex.topsa.shuttle.model.transaction.response;

import com.google.gson.annotations.SerializedName;

public class RegisterResponse extends BaseResponse {
    @SerializedName("Message")
    private String mMessage;

    @SerializedName("status")
    private String mStatus;

    /**
     * Gson calls this no-argument constructor, so every parsed reply records SUCCESS.
     */
    public RegisterResponse() {
        super(TransactionResult.SUCCESS);
    }

    public RegisterResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    public String getmMessage() {
        return mMessage;
    }

    public String getmStatus() {
        return mStatus;
    }
}
