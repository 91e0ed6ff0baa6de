/*
 * Holds one location point, with latitude, longitude and a string id read from keys lat, lng and
 * id. The coordinates stay 0.0 when a key is missing.
 */
package com.garnorex.topsa.shuttle.model.transaction.response;

import com.google.gson.annotations.SerializedName;

public class CabLocationListResponse extends BaseResponse {

    @SerializedName("lat")
    private double mlat;

    @SerializedName("lng")
    private double mlng;

    @SerializedName("id")
    private String mId;

    /**
     * The only constructor takes a result, and Gson does not supply arguments, so it runs only
     * when code creates a point directly.
     */
    public CabLocationListResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    public double getLocationlng() {
        return mlng;
    }

    public double getLocationlat() {
        return mlat;
    }

    public String getLocationId() {
        return mId;
    }
}
