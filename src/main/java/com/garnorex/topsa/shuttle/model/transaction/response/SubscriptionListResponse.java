/*
 * Carries the subscription entries found under the "booking_details" JSON key. The list stays null
 * when the key is absent, and the no-argument constructor, which Gson uses, records a SUCCESS
 * result.
 */
package com.garnorex.topsa.shuttle.model.transaction.response;

import com.garnorex.topsa.shuttle.model.entity.SubscriptionList;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubscriptionListResponse extends BaseResponse {

    @SerializedName("booking_details")
    private List<SubscriptionList> mSubscriptionList;

    public SubscriptionListResponse() {
        super(TransactionResult.SUCCESS);
    }

    public SubscriptionListResponse(TransactionResult fetchResult) {
        super(fetchResult);
    }

    public List<SubscriptionList> getmSubscriptionList() {
        return mSubscriptionList;
    }
}
