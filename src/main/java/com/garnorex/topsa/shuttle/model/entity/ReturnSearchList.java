/*
 * Holds one search result for a return shuttle trip as Gson reads it from JSON: route, timing,
 * cab, pickup and drop points with coordinates, and a nested list of package entries. Every server
 * value is kept as the raw string from the JSON, so distances, times and coordinates must be
 * parsed by the caller. Gson fills the fields and callers read them back through getters. After
 * parsing, the only thing that changes is the selection flag set through setmItemSelected.
 */
package com.garnorex.topsa.shuttle.model.entity;

import com.garnorex.topsa.shuttle.model.transaction.response.BaseResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.TransactionResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReturnSearchList extends BaseResponse {

    @SerializedName("route_date")
    private String mRouteDate;

    @SerializedName("shuttle_time")
    private String mShuttleTime;

    /**
     * The JSON key is "roster_id" although the field and getter say route. Gson matches on the
     * annotation value, so the field can be renamed freely, but the string must keep matching the
     * server key.
     */
    @SerializedName("roster_id")
    private String mRouteId;

    @SerializedName("category")
    private String mCategory;

    @SerializedName("pick_date")
    private String mPickDate;

    @SerializedName("drop_date")
    private String mDropDate;

    /**
     * Filled from the "stime_secs" key and kept as a string; any numeric use needs parsing and a
     * null check.
     */
    @SerializedName("stime_secs")
    private String mstart_time;

    @SerializedName("stop_id")
    private String mStopId;

    @SerializedName("travel_dist")
    private String mTravelDist;

    @SerializedName("travel_time")
    private String mTravelTime;

    @SerializedName("dist")
    private String mDist;

    @SerializedName("cabno")
    private String mCabNo;

    @SerializedName("cabtype")
    private String mCabType;

    @SerializedName("approxtime")
    private String mAproxTime;

    @SerializedName("pickuppoint")
    private String mPickupPoint;

    @SerializedName("plat")
    private String mPlat;

    @SerializedName("plong")
    private String mPlong;

    @SerializedName("droppoint")
    private String mDropPoint;

    @SerializedName("dlat")
    private String mDlat;

    @SerializedName("dlong")
    private String mDlong;

    @SerializedName("approxdroptime")
    private String mApproxDropTime;

    /**
     * Gson builds the PackageList elements from the "package_details" array; the field stays null,
     * not an empty list, when the key is absent.
     */
    @SerializedName("package_details")
    private List<PackageList>mReturnPackageDetail;

    @SerializedName("d_dist")
    private String mdDist;


    /**
     * Not annotated, so Gson matches it only by its own field name. It starts false because Gson
     * calls the public no-argument constructor when one exists, which runs this initializer.
     */
    private Boolean mItemSelected = false;

    @SerializedName("corp_shuttle")
    private String mcorpShuttle;

    @SerializedName("routeno")
    private String mRouteNo;

    @SerializedName("cabid")
    private String mCabId;

    /**
     * Lets a caller build an instance carrying a result other than SUCCESS for BaseResponse.
     */
    public ReturnSearchList(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    /**
     * Gson uses this constructor, so every parsed item reports SUCCESS and the field initializers
     * apply.
     */
    public ReturnSearchList(){
        super(TransactionResult.SUCCESS);
    }

    public String getmRouteNo() {
        return mRouteNo;
    }

    public String getmDist() {
        return mDist;
    }

    public String getmCabNo() {
        return mCabNo;
    }

    public String getmCabType() {
        return mCabType;
    }

    public String getmAproxTime() {
        return mAproxTime;
    }

    public String getmPickupPoint() {
        return mPickupPoint;
    }

    public String getmPlat() {
        return mPlat;
    }

    public String getmPlong() {
        return mPlong;
    }

    public String getmDropPoint() {
        return mDropPoint;
    }

    public String getmDlat() {
        return mDlat;
    }

    public String getmDlong() {
        return mDlong;
    }

    public String getmApproxDropTime() {
        return mApproxDropTime;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by every other
     * holder of this object.
     */
    public List<PackageList> getmReturnPackageDetail() {
        return mReturnPackageDetail;
    }

    public Boolean getmItemSelected() {
        return mItemSelected;
    }

    public void setmItemSelected(Boolean mItemSelected) {
        this.mItemSelected = mItemSelected;
    }

    public String getmCabId() {
        return mCabId;
    }

    public String getMcorpShuttle() {
        return mcorpShuttle;
    }

    public String getMstart_time() {
        return mstart_time;
    }

    public String getmRouteDate() {
        return mRouteDate;
    }

    public String getdDist() {
        return mdDist;
    }

    public String getmRouteId() {
        return mRouteId;
    }

    public String getmCategory() {
        return mCategory;
    }

    public String getmPickDate() {
        return mPickDate;
    }

    public String getmDropDate() {
        return mDropDate;
    }

    public String getmTravelDist() {
        return mTravelDist;
    }

    public String getmShuttleTime() {
        return mShuttleTime;
    }

    public String getmTravelTime() {
        return mTravelTime;
    }

    public String getmStopId() {
        return mStopId;
    }
}
