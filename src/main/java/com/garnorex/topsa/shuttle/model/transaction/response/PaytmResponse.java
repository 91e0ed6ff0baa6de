/*
 * Reply exposing the JSON "status" value through getmMessage; a missing key leaves it null.
 */
package com.garnorex.topsa.shuttle.model.transaction.response;

import com.google.gson.annotations.SerializedName;

public class PaytmResponse extends BaseResponse {

    @SerializedName("status")
    private String mMessage;

    public PaytmResponse() {
        super(TransactionResult.SUCCESS);
    }

    /**
     * Stores the given result with no parsed status.
     */
    public PaytmResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    public String getmMessage() {
        return mMessage;
    }
}
