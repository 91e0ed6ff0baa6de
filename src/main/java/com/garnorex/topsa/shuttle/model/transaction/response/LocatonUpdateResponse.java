/*
 * Reply to a location update with "Message" and "status" strings read by Gson; the transaction
 * result comes from the constructor, not from these strings.
 */
package com.garnorex.topsa.shuttle.model.transaction.response;

import com.google.gson.annotations.SerializedName;

public class LocatonUpdateResponse extends BaseResponse {

    @SerializedName("Message")
    private String mMessage;

    @SerializedName("status")
    private String mStatus;

    public LocatonUpdateResponse() {
        super(TransactionResult.SUCCESS);
    }

    /**
     * Stores the given result and leaves both strings null.
     */
    public LocatonUpdateResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    public String getmMessage() {
        return mMessage;
    }

    public String getmStatus() {
        return mStatus;
    }
}
