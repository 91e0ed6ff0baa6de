/*
 * Holds one booked shuttle ride as Gson parses it. It has the same pickup, drop, date and time
 * fields as the completed-ride entity, plus cab, roster, trip, route and coordinate values, each
 * kept as the raw JSON string. Apart from a selection flag that callers can set, instances are
 * read-only. They are Serializable, so whole instances can be written out with Java serialization.
 */
package com.garnorex.topsa.shuttle.model.entity;

import com.garnorex.topsa.shuttle.model.transaction.response.BaseResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.TransactionResult;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShuttleRideList extends BaseResponse implements Serializable {


    @SerializedName("PickupPoint")
    private String mStartPoint;

    @SerializedName("DropPoint")
    private String mEndPoint;

    @SerializedName("TravelType")
    private String mTravelType;

    @SerializedName("TravelDate")
    private String mTravelDate;

    @SerializedName("StartTime")
    private String mInTime;

    @SerializedName("EndTime")
    private String mOutTime;

    @SerializedName("CancelSts")
    private String mCancelSts;

    @SerializedName("BookingID")
    private String mBookingID;

    /**
     * A day count kept as a string; callers must parse it and handle null when the key is missing.
     */
    @SerializedName("NoofDays")
    private String mNoofDays;

    @SerializedName("CabId")
    private String mCabId;

    @SerializedName("Category")
    private String mCategory;

    @SerializedName("Sno")
    private String mSno;

    @SerializedName("RosterId")
    private String mRosterId;

    /**
     * The key is spelled "ResheduleSts" and must stay so to match the server, since the
     * annotation, not the getter name, decides the match.
     */
    @SerializedName("ResheduleSts")
    private String mResheduleSts;

    /**
     * Pickup and drop coordinates arrive as strings under separate latitude and longitude keys;
     * each is null when its key is absent.
     */
    @SerializedName("Plat")
    private String mPlat;

    @SerializedName("Plong")
    private String mPlong;

    @SerializedName("Dlat")
    private String mDlat;

    @SerializedName("Dlong")
    private String mDlong;

    @SerializedName("RouteType")
    private String mRouteType;

    @SerializedName("RouteNo")
    private String mRouteNo;

    @SerializedName("TripId")
    private String mTripId;

    /**
     * Starts false for each parsed item because Gson uses the public no-argument constructor,
     * which runs this initializer.
     */
    private Boolean mItemSelected = false;

    /**
     * Protected, so only subclasses and package code can build an instance carrying a chosen
     * result.
     */
    protected ShuttleRideList(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    /**
     * Gson uses this constructor, so each parsed ride reports SUCCESS.
     */
    public ShuttleRideList(){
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

    public String getmCancelSts() {
        return mCancelSts;
    }

    public String getmBookingID() {
        return mBookingID;
    }

    public void setmItemSelected(Boolean mItemSelected) {
        this.mItemSelected = mItemSelected;
    }

    public Boolean getmItemSelected() {
        return mItemSelected;
    }

    public String getmCabId() {
        return mCabId;
    }

    public String getmNoofDays() {
        return mNoofDays;
    }

    public String getmCategory() {
        return mCategory;
    }

    public String getmSno() {
        return mSno;
    }

    public String getmRosterId() {
        return mRosterId;
    }

    public String getmResheduleSts() {
        return mResheduleSts;
    }

    public String getmPlat() {
        return mPlat;
    }

    public String getmPlong() {
        return mPlong;
    }

    public String getmDlat() {
        return mDlat;
    }

    public String getmDlong() {
        return mDlong;
    }

    public String getmRouteType() {
        return mRouteType;
    }

    public String getmRouteNo() {
        return mRouteNo;
    }

    public String getmTripId() {
        return mTripId;
    }
}
