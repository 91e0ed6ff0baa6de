/*
 * Reply with a status string and a message read from keys status and Message; either is null when
 * its key is missing.
 */
package com.garnorex.topsa.shuttle.model.transaction.response;

import com.google.gson.annotations.SerializedName;

public class CreatePasswordResponse extends BaseResponse {

    @SerializedName("status")
    private String mStatus;

    @SerializedName("Message")
    private String mMessage;


    /**
     * Gson uses this constructor, so parsed replies report SUCCESS.
     */
    public CreatePasswordResponse() {
        super(TransactionResult.SUCCESS);
    }

    /**
     * Builds a reply with a chosen result and no parsed fields.
     */
    public CreatePasswordResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }


    public String getmMessage() {
        return mMessage;
    }

    public String getmStatus() {
        return mStatus;
    }


}
