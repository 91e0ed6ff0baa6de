/*
 * Top-level tracking reply holding three optional lists under keys DriverDetails, details and
 * empdetails, plus a Status string. The lists hold driver records, location points and employees.
 * Each getter returns its list as parsed, and the has methods report whether that key was present
 * in the JSON.
 */
package com.garnorex.topsa.shuttle.model.transaction.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CabTrackResponse extends BaseResponse {

    @SerializedName("DriverDetails")
    private List<CabDetailsResponse> mCabDetailsResponse;

    @SerializedName("details")
    private List<CabLocationListResponse> mCabLocationListResponse;

    @SerializedName("empdetails")
    private List<EmployeeListResponse> mEmpDetailsListResponse;

    @SerializedName("Status")
    private String mStatus;

    /**
     * Gson uses this constructor, so a parsed reply reports SUCCESS.
     */
    public CabTrackResponse() {
        super(TransactionResult.SUCCESS);
    }

    public CabTrackResponse(TransactionResult mFetcherResult) {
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
     * Tests presence, not content: "DriverDetails": [] gives true with an empty list, while a
     * missing key gives false and getCabDetails returns null.
     */
    public boolean hasCabRecord() {
        return (mCabDetailsResponse != null);
    }

    /**
     * Same rule for the details list: true even when it is empty.
     */
    public boolean hasCabLocationRecord() {
        return (mCabLocationListResponse != null);
    }

    public boolean hasEmployeeRecord() {
        return (mEmpDetailsListResponse != null);
    }
}
