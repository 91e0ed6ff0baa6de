/*
 * Holds one completed ride entry that Gson parses from capitalised JSON keys such as PickupPoint
 * and BookingID. Every value is kept as a string, and the entry also carries a local selection
 * flag. It is Serializable, so whole instances, including that flag, can be written out with Java
 * serialization.
 */
package com.garnorex.topsa.shuttle.model.entity;

import com.garnorex.topsa.shuttle.model.transaction.response.BaseResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.TransactionResult;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RideCompletedList extends BaseResponse implements Serializable {


    @SerializedName("PickupPoint")
    private String mStartPoint;

    @SerializedName("DropPoint")
    private String mEndPoint;

    @SerializedName("TravelType")
    private String mTravelType;

    @SerializedName("TravelDate")
    private String mTravelDate;

    /**
     * The in and out times come from the StartTime and EndTime keys here, unlike RideUpcomingList,
     * which reads InTime and OutTime into fields of the same names.
     */
    @SerializedName("StartTime")
    private String mInTime;

    @SerializedName("EndTime")
    private String mOutTime;

    @SerializedName("BookingSts")
    private String mBookingSts;

    @SerializedName("CancelSts")
    private String mCancelSts;

    @SerializedName("BookingID")
    private String mBookingID;

    /**
     * Starts false on each parsed item because Gson calls the public no-argument constructor; only
     * setmItemSelected changes it afterwards.
     */
    private Boolean mItemSelected = false;

    /**
     * Protected, so only subclasses and code in this package can create an instance with a chosen
     * result.
     */
    protected   RideCompletedList(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    public RideCompletedList(){
        super(TransactionResult.SUCCESS);
    }


    public String getmStartPoint() {
        return mStartPoint;
    }

    public String getmEndPoint() {
        return mEndPoint;
    }

    public String getmTravelType() {
        return mTravelType;
    }

    public String getmTravelDate() {
        return mTravelDate;
    }

    public String getmInTime() {
        return mInTime;
    }

    public String getmOutTime() {
        return mOutTime;
    }

    public void setmItemSelected(Boolean mItemSelected) {
        this.mItemSelected = mItemSelected;
    }

    public Boolean getmItemSelected() {
        return mItemSelected;
    }

    public String getmBookingSts() {
        return mBookingSts;
    }

    public String getmBookingID() {
        return mBookingID;
    }

    public String getmCancelSts() {
        return mCancelSts;
    }
}
