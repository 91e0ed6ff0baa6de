/*
 * Describes one fixed route as decoded by Gson: its id, its start and end points, a category, and
 * a nested list of waypoints filled from the waypoint_details array. The no-argument constructor
 * records success in the base response; the other constructor forwards the result it is given.
 */
package com.garnorex.topsa.shuttle.model.entity;

import com.garnorex.topsa.shuttle.model.transaction.response.BaseResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.TransactionResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FixedRouteList extends BaseResponse {

    @SerializedName("route_id")
    private String mRouteId;

    @SerializedName("start_point")
    private String mStartPoint;

    @SerializedName("end_point")
    private String mEndPoint;

    @SerializedName("category")
    private String mCategory;

    /**
     * Gson leaves this null when the JSON has no waypoint_details, so check it before iterating.
     */
    @SerializedName("waypoint_details")
    private List<WayPoint> mWaypoint;

    public FixedRouteList() {
        super(TransactionResult.SUCCESS);
    }

    public FixedRouteList(TransactionResult fetcherResult) {
        super(fetcherResult);
    }

    public String getmRouteId() {
        return mRouteId;
    }

    public String getmStartPoint() {
        return mStartPoint;
    }

    public String getmEndPoint() {
        return mEndPoint;
    }

    public String getmCategory() {
        return mCategory;
    }

    public List<WayPoint> getmWaypoint() {
        return mWaypoint;
    }
}
