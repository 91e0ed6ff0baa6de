/*
 * Reply holding the entries under key "Apiresponse" as SiteCategoryList objects, exposed only
 * through getSupport_det.
 */
package com.garnorex.topsa.shuttle.model.transaction.response;

import com.garnorex.topsa.shuttle.model.entity.SiteCategoryList;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShuttleSiteResponse extends BaseResponse {

    @SerializedName("Apiresponse")
    private List<SiteCategoryList> mSupport_det;

    public ShuttleSiteResponse() {
        super(TransactionResult.SUCCESS);
    }

    public ShuttleSiteResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    /**
     * Returns null, not an empty list, when "Apiresponse" is missing from the JSON.
     */
    public List<SiteCategoryList> getSupport_det() {
        return mSupport_det;
    }
}
