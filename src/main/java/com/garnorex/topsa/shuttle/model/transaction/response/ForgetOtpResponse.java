/*
 * Reply with two strings, "Message" and "status", filled by Gson; the transaction result comes
 * from whichever constructor built the object.
 */
package com.garnorex.topsa.shuttle.model.transaction.response;

import com.google.gson.annotations.SerializedName;

public class ForgetOtpResponse extends BaseResponse {

    @SerializedName("Message")
    private String mMessage;

    @SerializedName("status")
    private String mStatus;

    /**
     * Gson builds through this constructor, so any reply it parses reports SUCCESS, whatever text
     * "status" holds.
     */
    public ForgetOtpResponse() {
        super(TransactionResult.SUCCESS);
    }

    public ForgetOtpResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    public String getmMessage() {
        return mMessage;
    }

    public String getmStatus() {
        return mStatus;
    }
}
