/*
 * Reply to a login call: Gson fills "Message" and "status" and, through the no-argument
 * constructor, marks the result SUCCESS.
 */
package com.garnorex.topsa.shuttle.model.transaction.response;

import com.google.gson.annotations.SerializedName;

public class LoginResponse extends BaseResponse {

    @SerializedName("Message")
    private String mMessage;

    @SerializedName("status")
    private String mStatus;

    public LoginResponse() {
        super(TransactionResult.SUCCESS);
    }

    /**
     * Records the given result with both strings null, so both getters return null.
     */
    public LoginResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    public String getmMessage() {
        return mMessage;
    }

    public String getmStatus() {
        return mStatus;
    }
}
