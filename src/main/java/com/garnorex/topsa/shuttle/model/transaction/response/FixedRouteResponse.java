/*
 * Reply holding a status string and the route entries found under JSON key "Route", each parsed by
 * Gson into a FixedRouteList.
 */
package com.garnorex.topsa.shuttle.model.transaction.response;

import com.garnorex.topsa.shuttle.model.entity.FixedRouteList;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FixedRouteResponse extends BaseResponse {

    @SerializedName("status")
    private String mStatus;
    /**
     * Gson matches this key exactly, so a reply spelled "route" would leave the list null rather
     * than empty.
     */
    @SerializedName("Route")
    private List<FixedRouteList> mRoute;

    public FixedRouteResponse() {
        super(TransactionResult.SUCCESS);
    }

    public FixedRouteResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    public String getmStatus() {
        return mStatus;
    }

    public List<FixedRouteList> getmRoute() {
        return mRoute;
    }
}
