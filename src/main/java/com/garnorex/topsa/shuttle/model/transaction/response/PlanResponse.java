/*
 * Reply holding a status, an id, pickup and drop point strings, and the entries under
 * "package_details" as PlanDetailList objects. getmMessage returns the "status" value despite its
 * name.
 */
package com.garnorex.topsa.shuttle.model.transaction.response;

import com.garnorex.topsa.shuttle.model.entity.PlanDetailList;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlanResponse extends BaseResponse {

    @SerializedName("status")
    private String mMessage;

    @SerializedName("id")
    private String mId;

    @SerializedName("pickuppoint")
    private String mPickupPoint;

    @SerializedName("droppoint")
    private String mDropPoint;

    /**
     * Null when the key is absent and empty for an empty JSON array, so check for null before
     * iterating.
     */
    @SerializedName("package_details")
    private List<PlanDetailList> mDetail;

    public PlanResponse() {
        super(TransactionResult.SUCCESS);
    }

    public PlanResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    public String getmMessage() {
        return mMessage;
    }

    public List<PlanDetailList> getmDetail() {
        return mDetail;
    }

    public String getmPickupPoint() {
        return mPickupPoint;
    }

    public String getmDropPoint() {
        return mDropPoint;
    }

    public String getmId() {
        return mId;
    }
}
