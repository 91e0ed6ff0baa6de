/*
 * Holds one named waypoint whose latitude and longitude strings Gson reads from JSON. It also
 * carries local state that callers set: a type marker and three separate selection flags.
 * WayPointList keeps a shared list of these objects.
 */
package com.garnorex.topsa.shuttle.model.entity;

import com.garnorex.topsa.shuttle.model.transaction.response.BaseResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.TransactionResult;
import com.google.gson.annotations.SerializedName;

public class WayPoint extends BaseResponse{
    @SerializedName("way_point")
    private String mWaypoint;

    @SerializedName("lat")
    private String mLat;

    /**
     * The JSON key is "long", a Java keyword, so the field needs this annotation to map it.
     */
    @SerializedName("long")
    private String mLng;

    /**
     * Defaults to "N" on instances built through either constructor; setmType replaces it with any
     * string, including null.
     */
    private String mType = "N";
    /**
     * The general, pick and drop flags are independent, and setting one does not clear the others,
     * so keeping only one set is up to the caller.
     */
    private Boolean mItemSelected = false;
    private Boolean mPickItemSelected = false;
    private Boolean mDropItemSelected = false;

    public WayPoint(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }
    public WayPoint() {
        super(TransactionResult.SUCCESS);
    }

    public String getmWaypoint() {
        return mWaypoint;
    }

    public String getmLat() {
        return mLat;
    }

    public String getmLng() {
        return mLng;
    }

    public String getmType() {
        return mType;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    public Boolean getmItemSelected() {
        return mItemSelected;
    }

    public void setmItemSelected(Boolean mItemSelected) {
        this.mItemSelected = mItemSelected;
    }

    public Boolean getmPickItemSelected() {
        return mPickItemSelected;
    }

    public void setmPickItemSelected(Boolean mPickItemSelected) {
        this.mPickItemSelected = mPickItemSelected;
    }

    public Boolean getmDropItemSelected() {
        return mDropItemSelected;
    }

    public void setmDropItemSelected(Boolean mDropItemSelected) {
        this.mDropItemSelected = mDropItemSelected;
    }
}
