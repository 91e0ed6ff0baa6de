/*
 * Holds one employee entry: coordinates, name, location text and pickup time from the keys in the
 * annotations. When a key is missing, coordinates default to 0.0 and strings to null.
 */
package com.garnorex.topsa.shuttle.model.transaction.response;

import com.google.gson.annotations.SerializedName;

public class EmployeeListResponse extends BaseResponse {

    @SerializedName("empLatitude")
    private double mlat;

    @SerializedName("empLongitude")
    private double mlng;

    @SerializedName("empname")
    private String mEmpName;

    @SerializedName("emplocation")
    private String mEmplocation;

    /**
     * Pickup time stays as the server's text; nothing here parses it.
     */
    @SerializedName("pickuptime")
    private String mPickupTime;

    /**
     * Gson supplies no constructor arguments, so this only runs when code creates an entry with a
     * chosen result.
     */
    public EmployeeListResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    public double getEmplng() {
        return mlng;
    }

    public double getEmplat() {
        return mlat;
    }

    public String getEmpName() {
        return mEmpName;
    }

    public String getEmpPickupTime() {
        return mPickupTime;
    }

    public String getEmpLocation() {
        return mEmplocation;
    }
}
