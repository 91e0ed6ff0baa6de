/*
 * Reply describing one payment: id and number, start and end dates, fare, total amount,
 * carried-forward amount and trips, and a day count. Every value, numeric ones included, is held
 * as the String the server sent, so arithmetic needs a parse first.
 */
package com.garnorex.topsa.shuttle.model.transaction.response;

import com.google.gson.annotations.SerializedName;

public class PaymentIdResponse extends BaseResponse {

    @SerializedName("status")
    private String mStatus;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("paymentid")
    private String mPaymentId;
    @SerializedName("paymentno")
    private String mPaymentno;

    @SerializedName("sdate")
    private String mSdate;

    /**
     * Amounts stay text: "150.00" comes back from getmTotalFare as "150.00", and Integer.parseInt
     * would throw on it, so use a decimal parser.
     */
    @SerializedName("total_amount")
    private String mTotalFare;

    @SerializedName("carryforward_amount")
    private String mCarryAmt;

    @SerializedName("carryforward_trips")
    private String mCarryTrip;

    @SerializedName("fare")
    private String mFare;

    /**
     * "noofdays" and "carryforward_trips" are counts sent as text; a null or blank value makes a
     * parse throw.
     */
    @SerializedName("noofdays")
    private String mDays;

    @SerializedName("edate")
    private String mEdate;

    public PaymentIdResponse() {
        super(TransactionResult.SUCCESS);
    }

    public PaymentIdResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    public String getmStatus() {
        return mStatus;
    }

    public String getmMessage() {
        return mMessage;
    }

    public String getmPaymentno() {
        return mPaymentno;
    }

    public String getmSdate() {
        return mSdate;
    }

    public String getmTotalFare() {
        return mTotalFare;
    }

    public String getmCarryAmt() {
        return mCarryAmt;
    }

    public String getmCarryTrip() {
        return mCarryTrip;
    }

    public String getmFare() {
        return mFare;
    }

    public String getmDays() {
        return mDays;
    }

    public String getmEdate() {
        return mEdate;
    }

    public String getmPaymentId() {
        return mPaymentId;
    }
}
