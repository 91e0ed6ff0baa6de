/*
 * Tracking reply with the same key mapping as CabTrackResponse: location points under details,
 * driver records under DriverDetails, employees under empdetails, plus a Status string. The has
 * methods report whether each list key was present, not whether the list has entries.
 */
package com.garnorex.topsa.shuttle.model.transaction.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EmpCabTrackingResponse extends BaseResponse {

    @SerializedName("details")
    private List<CabLocationListResponse> mCabLocationListResponse;

    @SerializedName("DriverDetails")
    private List<CabDetailsResponse> mCabDetailsResponse;

    @SerializedName("empdetails")
    private List<EmployeeListResponse> mEmpDetailsListResponse;

    @SerializedName("Status")
    private String mStatus;

    /**
     * Gson calls this constructor, so parsed replies report SUCCESS.
     */
    public EmpCabTrackingResponse() {
        super(TransactionResult.SUCCESS);
    }

    public EmpCabTrackingResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    public List<CabDetailsResponse> getCabDetails() {
        return mCabDetailsResponse;
    }

    public List<CabLocationListResponse> getCabLocationList() {
        return mCabLocationListResponse;
    }

    public List<EmployeeListResponse> getEmployeesList() {
        return mEmpDetailsListResponse;
    }

    /**
     * A missing DriverDetails key gives false here and null from getCabDetails, while [] gives
     * true with an empty list.
     */
    public boolean hasCabRecord() {
        return (mCabDetailsResponse != null);
    }

    public boolean hasCabLocationRecord() {
        return (mCabLocationListResponse != null);
    }

    public boolean hasEmployeeRecord() {
        return (mEmpDetailsListResponse != null);
    }
}
