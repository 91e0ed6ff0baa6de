/*
 * Describes one pickup search result as decoded by Gson. It holds route and cab identifiers,
 * pickup and drop points with their coordinates, approximate times, distances and dates, plus a
 * nested list of fare packages. Every scalar value stays a string, so distances, times and
 * coordinates must be parsed by whoever reads them. A selection flag without a @SerializedName key
 * lets a list of results mark the chosen one, and every other field is exposed through getters
 * only.
 */
package com.garnorex.topsa.shuttle.model.entity;

import com.garnorex.topsa.shuttle.model.transaction.response.BaseResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.TransactionResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PickupSearchList extends BaseResponse{

    @SerializedName("routeno")
    private String mRouteNo;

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

    /**
     * Pickup coordinates arrive as text from plat and plong; the drop coordinates come from dlat
     * and dlong.
     */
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
     * The nested entries reuse PackageList, so each one carries its own selection flag. The field
     * is null when the JSON has no package_details.
     */
    @SerializedName("package_details")
    private List<PackageList> mPickupPackageDetail;

    /**
     * Boxed and starting as false. It is the only field here with a setter, so it is the only
     * value this class's methods can change after decoding.
     */
    private Boolean mItemSelected = false;

    @SerializedName("cabid")
    private String mCabId;

    /**
     * Filled from the roster_id key, not from a route_id key, and this is the value getmRouteId
     * returns.
     */
    @SerializedName("roster_id")
    private String mRouteId;

    @SerializedName("category")
    private String mCategory;

    @SerializedName("pick_date")
    private String mPickDate;

    @SerializedName("drop_date")
    private String mDropDate;

    @SerializedName("travel_dist")
    private String mTravelDist;

    @SerializedName("shuttle_time")
    private String mShuttleTime;

    @SerializedName("travel_time")
    private String mTravelTime;

    @SerializedName("buffer_time")
    private String mBufferTime;

    /**
     * Read from stime_secs and returned by getMstart_time; it stays an unparsed string.
     */
    @SerializedName("stime_secs")
    private String mstart_time;

    /**
     * Read from d_dist and returned by getdDist; it is separate from both dist and travel_dist.
     */
    @SerializedName("d_dist")
    private String mdDist;

    /**
     * Read from corp_shuttle and returned by getMcorpShuttle.
     */
    @SerializedName("corp_shuttle")
     private String mcorpShuttle;

    @SerializedName("route_date")
    private String mRouteDate;

    @SerializedName("stop_id")
    private String mStopId;


    public PickupSearchList() {
        super(TransactionResult.SUCCESS);
    }

    public PickupSearchList(TransactionResult fetcherResult) {
        super(fetcherResult);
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

    public List<PackageList> getmPickupPackageDetail() {
        return mPickupPackageDetail;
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

    public String getmRouteDate() {
        return mRouteDate;
    }

    /**
     * Lacks the m prefix the other getters use, but it still returns mdDist.
     */
    public String getdDist() {
        return mdDist;
    }

    public String getMstart_time() {
        return mstart_time;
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

    public String getmBufferTime() {
        return mBufferTime;
    }

    public String getmStopId() {
        return mStopId;
    }
}
