/*
 * Holds one point of a path as latitude and longitude strings, which Gson reads from the LATITUDE
 * and LONGITUDE keys. The no-argument constructor records success in the base response; the other
 * constructor forwards the result it is given.
 */
package com.garnorex.topsa.shuttle.model.entity;

import com.garnorex.topsa.shuttle.model.transaction.response.BaseResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.TransactionResult;
import com.google.gson.annotations.SerializedName;

public class ElasticPathList extends BaseResponse {

    @SerializedName("LATITUDE")
    private String mLat;

    @SerializedName("LONGITUDE")
    private String mLng;

    public ElasticPathList() {
        super(TransactionResult.SUCCESS);
    }

    public ElasticPathList(TransactionResult fetcherResult) {
        super(fetcherResult);
    }

    public String getmLat() {
        return mLat;
    }

    public String getmLng() {
        return mLng;
    }

}
