/*
 * Carries driver, cab and trip details that Gson decodes from JSON, with each field bound to a
 * capitalised key through @SerializedName. Unlike the BaseResponse subclasses here, it implements
 * ITransactionResponse itself and keeps the outcome in its own final field. All values stay as raw
 * strings, including the cab location and the arrival estimate, so any parsing is left to whoever
 * reads the getters.
 */
package com.garnorex.topsa.shuttle.model.entity;

import com.garnorex.topsa.shuttle.model.transaction.response.ITransactionResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.TransactionResult;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DriverDetailList implements ITransactionResponse, Serializable {
    /**
     * Set once in the constructor and never changed afterwards; getFetcherResult reports this
     * value.
     */
    private final TransactionResult mFetcherResult;

    @SerializedName("DriverName")
    private String mDriverName;

    @SerializedName("DriverImage")
    private String mDriverImg;

    @SerializedName("TripMsg")
    private String mTripMsg;

    @SerializedName("TripStatus")
    private String mTripStatus;

    @SerializedName("cabLatLong")
    private String mCabLatLng;

    @SerializedName("CabNo")
    private String mCabNo;

    @SerializedName("DriverMobile")
    private String mDriverMobile;

    @SerializedName("ETA")
    private String mEstimateArival;

    @SerializedName("CabModel")
    private String mCabModel;

    /**
     * Protected, so only subclasses and code in this package can create an instance with a chosen
     * result.
     */
    protected DriverDetailList(TransactionResult fetcherResult) {
        mFetcherResult = fetcherResult;
    }

    @Override
    public TransactionResult getFetcherResult() {
        return mFetcherResult;
    }

    public String getmDriverName() {
        return mDriverName;
    }

    public String getmDriverImg() {
        return mDriverImg;
    }

    public String getmTripMsg() {
        return mTripMsg;
    }

    public String getmTripStatus() {
        return mTripStatus;
    }

    public String getmCabLatLng() {
        return mCabLatLng;
    }

    public String getmCabNo() {
        return mCabNo;
    }

    public String getmDriverMobile() {
        return mDriverMobile;
    }

    public String getmEstimateArival() {
        return mEstimateArival;
    }

    public String getmCabModel() {
        return mCabModel;
    }
}
