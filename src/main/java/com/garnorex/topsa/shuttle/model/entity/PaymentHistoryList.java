/*
 * Holds one payment record as decoded by Gson. It covers pickup and drop points, travel mode,
 * duration, start date and times, package amount, payment status, serial number and payment
 * timestamp, all kept as strings. Some Java names differ from their JSON keys: mStartPoint comes
 * from PickupPoint and mEndPoint from DropPoint. Any rename must therefore keep the
 * @SerializedName values as they are.
 */
package com.garnorex.topsa.shuttle.model.entity;

import com.garnorex.topsa.shuttle.model.transaction.response.BaseResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.TransactionResult;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentHistoryList extends BaseResponse implements Serializable{

    @SerializedName("PickupPoint")
    private String mStartPoint;

    @SerializedName("DropPoint")
    private String mEndPoint;

    @SerializedName("TravelMode")
    private String mTravelMode;

    @SerializedName("Duration")
    private String mDuration;

    @SerializedName("StartDate")
    private String mStartDate;

    @SerializedName("StartTime")
    private String mStartTime;

    @SerializedName("EndTime")
    private String mEndTime;

    @SerializedName("PackageAmt")
    private String mPackageAmt;

    @SerializedName("PaymentStatus")
    private String mPaymentStatus;

    @SerializedName("Sno")
    private String mSno;

    @SerializedName("PaymentDatetime")
    private String mPaymentDatetime;

    /**
     * Protected, for subclasses or code in this package that needs a result other than success;
     * the public constructor below always records success.
     */
    protected PaymentHistoryList(TransactionResult fetcherResult) {
        super(fetcherResult);
    }

    public PaymentHistoryList() {
        super(TransactionResult.SUCCESS);
    }

    public String getmStartPoint() {
        return mStartPoint;
    }

    public String getmEndPoint() {
        return mEndPoint;
    }

    public String getmTravelMode() {
        return mTravelMode;
    }

    public String getmDuration() {
        return mDuration;
    }

    public String getmStartDate() {
        return mStartDate;
    }

    public String getmStartTime() {
        return mStartTime;
    }

    public String getmEndTime() {
        return mEndTime;
    }

    public String getmPackageAmt() {
        return mPackageAmt;
    }

    public String getmPaymentStatus() {
        return mPaymentStatus;
    }

    public String getmSno() {
        return mSno;
    }

    public String getmPaymentDatetime() {
        return mPaymentDatetime;
    }
}
