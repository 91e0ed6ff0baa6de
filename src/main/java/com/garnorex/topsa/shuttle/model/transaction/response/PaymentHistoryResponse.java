/*
 * Reply holding the list of past payments under key "payment_history", each element parsed into a
 * PaymentHistoryList.
 */
package com.garnorex.topsa.shuttle.model.transaction.response;

import com.garnorex.topsa.shuttle.model.entity.PaymentHistoryList;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentHistoryResponse extends BaseResponse {

    @SerializedName("payment_history")
    private List<PaymentHistoryList> mPaymentDetail;

    public PaymentHistoryResponse() {
        super(TransactionResult.SUCCESS);
    }

    public PaymentHistoryResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    /**
     * Returns the parsed list itself; it is null, not empty, when the key is missing, and an empty
     * JSON array gives an empty list.
     */
    public List<PaymentHistoryList> getmPaymentDetail() {
        return mPaymentDetail;
    }

}
