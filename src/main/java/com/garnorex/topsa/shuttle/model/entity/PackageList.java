/*
 * Describes one fare package, keeping the fare, the number of valid days and the trip count as
 * strings, plus a flag that marks the chosen entry. An instance can come from JSON through Gson or
 * be built in code with the numeric constructor. The setters let any value change afterwards.
 */
package com.garnorex.topsa.shuttle.model.entity;

import com.garnorex.topsa.shuttle.model.transaction.response.BaseResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.TransactionResult;
import com.google.gson.annotations.SerializedName;

public class PackageList extends BaseResponse{

    @SerializedName("fare")
    private String mFare;

    @SerializedName("validDays")
    private String mValidDay;

    @SerializedName("validTrip")
    private String mValidTrip;

    /**
     * Boxed and starting as false; setmItemSelected also accepts null, and unboxing a null value
     * would throw.
     */
    private Boolean mItemSelected = false;

    public PackageList() {
        super(TransactionResult.SUCCESS);
    }

    /**
     * Converts the numbers to text with String.valueOf, so a fare of 250.5f becomes "250.5" and 12
     * trips becomes "12". The day is already a string, and a null day is stored as the text
     * "null".
     */
    public PackageList(float fare, int trip, String day) {
        super(TransactionResult.SUCCESS);
        mFare = String.valueOf(fare);
        mValidDay = String.valueOf(day);
        mValidTrip = String.valueOf(trip);
    }

    public PackageList(TransactionResult fetcherResult) {
        super(fetcherResult);
    }

    public String getmFare() {
        return mFare;
    }

    public String getmValidDay() {
        return mValidDay;
    }

    public String getmValidTrip() {
        return mValidTrip;
    }

    public Boolean getmItemSelected() {
        return mItemSelected;
    }

    public void setmItemSelected(Boolean mItemSelected) {
        this.mItemSelected = mItemSelected;
    }

    public void setmFare(String mFare) {
        this.mFare = mFare;
    }

    public void setmValidDay(String mValidDay) {
        this.mValidDay = mValidDay;
    }

    public void setmValidTrip(String mValidTrip) {
        this.mValidTrip = mValidTrip;
    }
}
