/*
 * Tracking reply read from keys details, DriverDetails and empdetails into lists of TrackResult,
 * DriverDetailList and EmployeeList. It has no presence checks, so each getter returns null when
 * its key is missing from the JSON.
 */
package com.garnorex.topsa.shuttle.model.transaction.response;

import com.garnorex.topsa.shuttle.model.entity.DriverDetailList;
import com.garnorex.topsa.shuttle.model.entity.EmployeeList;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CabTrackingResponse extends BaseResponse {

    @SerializedName("details")
    private List<TrackResult>mPosition;

    @SerializedName("DriverDetails")
    private List<DriverDetailList>mDriverDetail;

    @SerializedName("empdetails")
    private List<EmployeeList>mEmpList;

    /**
     * Used by Gson, so parsed replies report SUCCESS; the other constructor builds a reply with a
     * given result and all three lists null.
     */
    public CabTrackingResponse() {
        super(TransactionResult.SUCCESS);
    }
    public CabTrackingResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    public List<DriverDetailList> getmDriverDetail() {
        return mDriverDetail;
    }

    public List<TrackResult> getmPosition() {
        return mPosition;
    }

    public List<EmployeeList> getmEmpList() {
        return mEmpList;
    }
}
