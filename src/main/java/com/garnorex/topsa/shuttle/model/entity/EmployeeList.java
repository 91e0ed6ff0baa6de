/*
 * Carries one employee's pickup entry as decoded by Gson: a name, a pickup time and location, and
 * a start and an end point. Each point is given as latitude, longitude and place-name strings. The
 * class implements ITransactionResponse directly and stores the outcome passed to its only
 * constructor. Coordinates stay as strings, so converting them to numbers falls to whoever reads
 * the getters.
 */
package com.garnorex.topsa.shuttle.model.entity;

import com.garnorex.topsa.shuttle.model.transaction.response.ITransactionResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.TransactionResult;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EmployeeList implements ITransactionResponse, Serializable {
    /**
     * Final and set only by the protected constructor, so the outcome cannot change after the
     * object is created.
     */
    private final TransactionResult mFetcherResult;

    @SerializedName("empname")
    private String mEmpName;

    @SerializedName("pickuptime")
    private String mPickupTime;

    @SerializedName("emplocation")
    private String mEmpLoc;

    @SerializedName("slat")
    private String mStartLat;

    @SerializedName("slong")
    private String mStartLng;

    @SerializedName("elat")
    private String mEndLat;

    @SerializedName("elong")
    private String mEndLng;

    @SerializedName("eloc")
    private String mEndLocation;

    @SerializedName("sloc")
    private String mStartLocation;

    /**
     * Protected, so only subclasses and code in this package can build an instance with a chosen
     * result.
     */
    protected EmployeeList(TransactionResult fetcherResult) {
        mFetcherResult = fetcherResult;
    }

    @Override
    public TransactionResult getFetcherResult() {
        return mFetcherResult;
    }

    public String getmEmpName() {
        return mEmpName;
    }

    public String getmPickupTime() {
        return mPickupTime;
    }

    public String getmEmpLoc() {
        return mEmpLoc;
    }

    public String getmStartLat() {
        return mStartLat;
    }

    public String getmStartLng() {
        return mStartLng;
    }

    public String getmEndLat() {
        return mEndLat;
    }

    public String getmEndLng() {
        return mEndLng;
    }

    public String getmStartLocation() {
        return mStartLocation;
    }

    public String getmEndLocation() {
        return mEndLocation;
    }
}
