/*
 * Reply to a cancellation carrying status, paid and refund amounts, remaining rides, ride expiry
 * date, category and a confirm status, all as strings from their JSON keys. Callers parse numbers
 * themselves: a "PaidAmount" of "200" and a "RefundAmount" of "150" both arrive as text and must
 * be converted before any difference is computed.
 */
package com.garnorex.topsa.shuttle.model.transaction.response;

import com.google.gson.annotations.SerializedName;

public class ShuttleCancelResponse extends BaseResponse {

    @SerializedName("status")
    private String mStatus;

    @SerializedName("PaidAmount")
    private String mPaidAmount;

    @SerializedName("RefundAmount")
    private String mRefundAmount;

    @SerializedName("available_rides")
    private String mAvailableRides;

    @SerializedName("ride_expiry_date")
    private String mExpiryDate;

    @SerializedName("category")
    private String mCategory;

    /**
     * "confirm_status" is a key separate from "status", so the two can differ and are read through
     * different getters.
     */
    @SerializedName("confirm_status")
    private String mConfirmStatus;

    public ShuttleCancelResponse() {
        super(TransactionResult.SUCCESS);
    }

    public ShuttleCancelResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    public String getmStatus() {
        return mStatus;
    }

    public String getmPaidAmount() {
        return mPaidAmount;
    }

    public String getmRefundAmount() {
        return mRefundAmount;
    }

    public String getmAvailableRides() {
        return mAvailableRides;
    }

    public String getmExpiryDate() {
        return mExpiryDate;
    }

    public String getmCategory() {
        return mCategory;
    }

    public String getmConfirmStatus() {
        return mConfirmStatus;
    }
}
