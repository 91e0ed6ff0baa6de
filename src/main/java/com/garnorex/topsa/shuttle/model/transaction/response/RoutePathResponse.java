/*
 * Reply holding the path points listed under the upper-case key "RESULT", each parsed into a
 * PathLatLng.
 */
package com.garnorex.topsa.shuttle.model.transaction.response;

import com.garnorex.topsa.shuttle.model.entity.PathLatLng;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RoutePathResponse extends BaseResponse {

    @SerializedName("RESULT")
    private List<PathLatLng> mPathDetail;

    public RoutePathResponse() {
        super(TransactionResult.SUCCESS);
    }

    public RoutePathResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    /**
     * Returns the list in the order Gson read the JSON array, or null when "RESULT" is missing.
     */
    public List<PathLatLng> getmPathDetail() {
        return mPathDetail;
    }
}
