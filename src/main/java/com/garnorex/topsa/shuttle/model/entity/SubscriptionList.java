/*
 * Holds one subscription plan as Gson parses it: amount, day and ride counts, expiry, pickup and
 * drop points, travel mode and plan category. Each value is kept as the raw JSON string. No
 * setters are declared, so instances are read-only after parsing, and SubscribeList keeps a shared
 * list of them.
 */
package com.garnorex.topsa.shuttle.model.entity;

import com.garnorex.topsa.shuttle.model.transaction.response.BaseResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.TransactionResult;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubscriptionList extends BaseResponse implements Serializable {

    @SerializedName("Sno")
    private String mSno;
    /**
     * Amount and count fields are strings, so any arithmetic, such as comparing NoofRidesUsed with
     * NoofRides, needs parsing first and a null check for missing keys.
     */
    @SerializedName("TotalAmount")
    private String mTotalAmount;
    @SerializedName("NoofDays")
    private String mNoofDays;
    @SerializedName("NoofRides")
    private String mNoofRides;
    @SerializedName("NoofRidesUsed")
    private String mNoofRidesUsed;
    @SerializedName("ExpiryDate")
    private String mExpiryDate;
    @SerializedName("PickupPoint")
    private String mPickupPoint;
    @SerializedName("DropPoint")
    private String mDropPoint;
    @SerializedName("TravelMode")
    private String mTravelMode;
    @SerializedName("PlanCategory")
    private String mPlanCategory;
    /**
     * Read directly from the RidesRemaining key; nothing here derives it from NoofRides and
     * NoofRidesUsed.
     */
    @SerializedName("RidesRemaining")
    private String mRidesRemaining;
    /**
     * Starts false because Gson uses the public no-argument constructor; no setter is declared, so
     * nothing in this class changes it.
     */
    private Boolean mItemSelected = false;

    protected SubscriptionList(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    /**
     * Gson uses this constructor, so each parsed plan reports SUCCESS.
     */
    public SubscriptionList() {
        super(TransactionResult.SUCCESS);
    }

    public String getmSno() {
        return mSno;
    }

    public String getmTotalAmount() {
        return mTotalAmount;
    }

    public String getmNoofDays() {
        return mNoofDays;
    }

    public String getmNoofRides() {
        return mNoofRides;
    }

    public String getmNoofRidesUsed() {
        return mNoofRidesUsed;
    }

    public String getmExpiryDate() {
        return mExpiryDate;
    }

    public String getmPickupPoint() {
        return mPickupPoint;
    }

    public String getmDropPoint() {
        return mDropPoint;
    }

    public String getmTravelMode() {
        return mTravelMode;
    }

    public String getmPlanCategory() {
        return mPlanCategory;
    }

    public String getmRidesRemaining() {
        return mRidesRemaining;
    }

    public Boolean getmItemSelected() {
        return mItemSelected;
    }
}
