/*
 * Reply holding the entries under key "support_det", parsed into Support_det_List objects and
 * exposed by a getter and a setter.
 */
package com.garnorex.topsa.shuttle.model.transaction.response;

import com.garnorex.topsa.shuttle.model.entity.Support_det_List;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShuttleResponse extends BaseResponse {

    @SerializedName("support_det")
    private List<Support_det_List> mSupport_det;

    public ShuttleResponse() {
        super(TransactionResult.SUCCESS);
    }

    public ShuttleResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    public List<Support_det_List> getSupport_det() {
        return mSupport_det;
    }

    /**
     * Stores the passed reference itself, so later changes to that list show through
     * getSupport_det.
     */
    public void setSupport_det(List<Support_det_List> mSupport_det) {
        this.mSupport_det = mSupport_det;
    }
}
