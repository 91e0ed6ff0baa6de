/*
 * Holds one upcoming ride entry parsed by Gson: pickup and drop points, travel type, date, and in
 * and out times, all as strings. No setters or selection state are declared, so instances are
 * read-only once parsed.
 */
package com.garnorex.topsa.shuttle.model.entity;

import com.garnorex.topsa.shuttle.model.transaction.response.BaseResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.TransactionResult;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RideUpcomingList extends BaseResponse implements Serializable {


    @SerializedName("PickupPoint")
    private String mStartPoint;

    @SerializedName("DropPoint")
    private String mEndPoint;

    @SerializedName("TravelType")
    private String mTravelType;

    @SerializedName("TravelDate")
    private String mTravelDate;

    /**
     * Read from the InTime and OutTime keys, whereas the completed and shuttle ride entities fill
     * the same field names from StartTime and EndTime.
     */
    @SerializedName("InTime")
    private String mInTime;

    @SerializedName("OutTime")
    private String mOutTime;

    protected RideUpcomingList(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    /**
     * Gson uses this constructor, so each parsed item reports SUCCESS.
     */
    public RideUpcomingList(){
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
}
