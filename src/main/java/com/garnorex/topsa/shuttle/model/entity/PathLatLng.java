/*
 * Holds one stop on a path as the LOCATION, POSITION and STOP_STATUS strings that Gson reads from
 * JSON; none of them is parsed here. The no-argument constructor records success in the base
 * response; the other constructor forwards the result it is given.
 */
package com.garnorex.topsa.shuttle.model.entity;

import com.garnorex.topsa.shuttle.model.transaction.response.BaseResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.TransactionResult;
import com.google.gson.annotations.SerializedName;

public class PathLatLng extends BaseResponse{

    @SerializedName("LOCATION")
    private String mLocation;

    @SerializedName("POSITION")
    private String mPosition;

    @SerializedName("STOP_STATUS")
    private String mStopStatus;

    public PathLatLng() {
        super(TransactionResult.SUCCESS);
    }

    public PathLatLng(TransactionResult fetcherResult) {
        super(fetcherResult);
    }

    public String getmPosition() {
        return mPosition;
    }

    public String getmLocation() {
        return mLocation;
    }

    public String getmStopStatus() {
        return mStopStatus;
    }
}
