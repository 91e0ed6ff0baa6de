/*
 * Reply to a search carrying a status, a message and two result lists: "pickupsearch" entries as
 * PickupSearchList and "dropsearch" entries as ReturnSearchList. Gson fills each part
 * independently, so one list can be present while the other is null.
 */
package com.garnorex.topsa.shuttle.model.transaction.response;

import com.garnorex.topsa.shuttle.model.entity.PickupSearchList;
import com.garnorex.topsa.shuttle.model.entity.ReturnSearchList;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShuttleSearchResponse extends BaseResponse {

    @SerializedName("status")
    private String mStatus;

    @SerializedName("Message")
    private String mMessage;

    @SerializedName("pickupsearch")
    private List<PickupSearchList> mPickupSearchDetail;

    /**
     * Key "dropsearch" feeds the field and getter named for return results.
     */
    @SerializedName("dropsearch")
    private List<ReturnSearchList> mReturnSearchDetail;

    /**
     * Parsed replies come through this constructor and report SUCCESS.
     */
    public ShuttleSearchResponse() {
        super(TransactionResult.SUCCESS);
    }

    public ShuttleSearchResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    public String getmStatus() {
        return mStatus;
    }

    public String getmMessage() {
        return mMessage;
    }

    public List<PickupSearchList> getmPickupSearchDetail() {
        return mPickupSearchDetail;
    }

    public List<ReturnSearchList> getmReturnSearchDetail() {
        return mReturnSearchDetail;
    }
}
