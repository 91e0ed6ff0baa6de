/*
 * Reply with two lists read independently: entries under "booking_list" as ShuttleRideList and
 * entries under "completed_list" as RideCompletedList.
 */
package com.garnorex.topsa.shuttle.model.transaction.response;

import com.garnorex.topsa.shuttle.model.entity.RideCompletedList;
import com.garnorex.topsa.shuttle.model.entity.ShuttleRideList;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShuttleRidesResponse extends BaseResponse {

    @SerializedName("booking_list")
    private List<ShuttleRideList> mRideDetail;

    /**
     * Either list can be null on its own when its key is missing, so check each one separately.
     */
    @SerializedName("completed_list")
    private List<RideCompletedList> mCompletedDetail;

    public ShuttleRidesResponse() {
        super(TransactionResult.SUCCESS);
    }

    public ShuttleRidesResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    public List<ShuttleRideList> getmRideDetail() {
        return mRideDetail;
    }

    public List<RideCompletedList> getmCompletedDetail() {
        return mCompletedDetail;
    }
}
