/*
 * Reply with the "Message" and "status" strings; fields whose keys are missing stay null, so test
 * for null before comparing.
 */
package com.garnorex.topsa.shuttle.model.transaction.response;

import com.google.gson.annotations.SerializedName;

public class ForgetPasswordResponse extends BaseResponse {


    @SerializedName("Message")
    private String mMessage;

    @SerializedName("status")
    private String mStatus;

    /**
     * Parsing goes through this constructor, which records SUCCESS apart from the "status" text.
     */
    public ForgetPasswordResponse() {
        super(TransactionResult.SUCCESS);
    }

    /**
     * Sets a chosen result and leaves both strings null.
     */
    public ForgetPasswordResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    public String getmMessage() {
        return mMessage;
    }

    public String getmStatus() {
        return mStatus;
    }
}
