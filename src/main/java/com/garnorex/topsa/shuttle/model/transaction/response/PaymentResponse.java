/*
 * Reply whose getmMessage returns the JSON "status" value, since the field behind it is mapped to
 * that key.
 */
package com.garnorex.topsa.shuttle.model.transaction.response;

import com.google.gson.annotations.SerializedName;

public class PaymentResponse extends BaseResponse {

    @SerializedName("status")
    private String mMessage;

    /**
     * Parsed replies come through this constructor and report SUCCESS.
     */
    public PaymentResponse() {
        super(TransactionResult.SUCCESS);
    }

    public PaymentResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    public String getmMessage() {
        return mMessage;
    }
}
