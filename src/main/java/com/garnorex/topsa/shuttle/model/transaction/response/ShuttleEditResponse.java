/*
 * Reply exposing the JSON "status" value through getmMessage.
 */
package com.garnorex.topsa.shuttle.model.transaction.response;

import com.google.gson.annotations.SerializedName;

public class ShuttleEditResponse extends BaseResponse {

    @SerializedName("status")
    private String mMessage;

    /**
     * Parsed replies are built through this constructor and report SUCCESS.
     */
    public ShuttleEditResponse() {
        super(TransactionResult.SUCCESS);
    }

    /**
     * Stores the given result; the status stays null.
     */
    public ShuttleEditResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    public String getmMessage() {
        return mMessage;
    }
}
