/*
 * Reply to a profile update with "Message", "status" and "company_id" strings; the company id
 * comes under the same key that OtpResponse maps.
 */
package com.garnorex.topsa.shuttle.model.transaction.response;

import com.google.gson.annotations.SerializedName;

public class ProfileUpdateResponse extends BaseResponse {

    @SerializedName("Message")
    private String mMessage;

    @SerializedName("status")
    private String mStatus;

    @SerializedName("company_id")
    private String mCompanyId;

    /**
     * Gson parses through this constructor, so parsed replies report SUCCESS.
     */
    public ProfileUpdateResponse() {
        super(TransactionResult.SUCCESS);
    }

    public ProfileUpdateResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    public String getmMessage() {
        return mMessage;
    }

    public String getmStatus() {
        return mStatus;
    }

    public String getmCompanyId() {
        return mCompanyId;
    }
}
