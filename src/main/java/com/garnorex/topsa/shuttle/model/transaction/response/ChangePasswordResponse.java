/*
 * Reply with a status string and a message read from keys status and Message; either is null when
 * its key is absent.
 */
package com.garnorex.topsa.shuttle.model.transaction.response;

import com.google.gson.annotations.SerializedName;

public class ChangePasswordResponse extends BaseResponse {

    @SerializedName("status")
    private String mStatus;

    @SerializedName("Message")
    private String mMessage;

    /**
     * The no-argument form used by Gson marks parsed replies as SUCCESS.
     */
    public ChangePasswordResponse() {
        super(TransactionResult.SUCCESS);
    }

    /**
     * Builds a reply with a chosen result whose status and message stay null.
     */
    public ChangePasswordResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    public String getmMessage() {
        return mMessage;
    }

    public String getmStatus() {
        return mStatus;
    }
}
