/*
 * Holds one driver and cab record filled by Gson from the JSON keys named in its annotations. The
 * record covers cab coordinates, driver name, image, mobile number, cab number, an id, trip
 * status, ETA text and trip message. Parsed records report SUCCESS through the no-argument
 * constructor.
 */
package com.garnorex.topsa.shuttle.model.transaction.response;

import com.google.gson.annotations.SerializedName;

public class CabDetailsResponse extends BaseResponse {

    /**
     * Coordinates are primitives, so a missing key leaves 0.0; they have getters but no setters.
     */
    @SerializedName("cabLatitude")
    private double mDriverLatitude;

    @SerializedName("cabLongitude")
    private double mDriverLongitude;

    @SerializedName("DriverName")
    private String mdriverName;

    @SerializedName("DriverImage")
    private String DriverImage;

    @SerializedName("DriverMobile")
    private String mdriverMobile;

    @SerializedName("CabNo")
    private String mcabNo;

    /**
     * The JSON id is read and written through getLatLngCountid and setLatLngCountidid rather than
     * under its own name.
     */
    @SerializedName("id")
    private int mid;

    /**
     * Left at 0 when TripStatus is absent; the codes are not interpreted in this class.
     */
    @SerializedName("TripStatus")
    private int mTripStatus;

    /**
     * ETA arrives as text, not a number, and is read back through getDuration.
     */
    @SerializedName("ETA")
    private String etaDuration;

    @SerializedName("TripMsg")
    private String mTripmsg;

    public String getDriverImage() {
        return DriverImage;
    }

    public CabDetailsResponse() {
        super(TransactionResult.SUCCESS);
    }

    /**
     * Gson does not pass arguments to constructors, so this one runs only when code builds a
     * record with a chosen result.
     */
    public CabDetailsResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    public double getDriverLatitude() {
        return mDriverLatitude;
    }

    public double getDriverLongitude() {
        return mDriverLongitude;
    }

    public String getdriverName() {
        return mdriverName;
    }
    public void setdriverName(String mdriverName) {
        this.mdriverName = mdriverName;
    }

    public String getdriverMobile() {
        return mdriverMobile;
    }
    public void setdriverMobile(String mdriverMobile) {
        this.mdriverMobile = mdriverMobile;
    }

    public String getcabNo() {
        return mcabNo;
    }
    public void setcabNo(String mcabNo) {
        this.mcabNo = mcabNo;
    }

    public int getLatLngCountid() {
        return mid;
    }
    public void setLatLngCountidid(int mid) {
        this.mid = mid;
    }

    public int getTripStatus() {
        return mTripStatus;
    }

    public void setTripStatus(int mTripStatus) {
        this.mTripStatus = mTripStatus;
    }

    public String getTripmsg() {
        return mTripmsg;
    }

    public String getDuration() {
        return etaDuration;
    }

    public void setTripmsg(String mTripmsg) {
        this.mTripmsg = mTripmsg;
    }
}
