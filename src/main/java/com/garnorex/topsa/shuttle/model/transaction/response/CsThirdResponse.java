/*
 * Reply with one string from key xyssdff; it is SUCCESS via the no-argument constructor that Gson
 * calls, or takes a chosen result with the string left null.
 */
package com.garnorex.topsa.shuttle.model.transaction.response;

import com.google.gson.annotations.SerializedName;

public class CsThirdResponse extends BaseResponse {

    @SerializedName("xyssdff")
    private String mMessage;

    public CsThirdResponse() {
        super(TransactionResult.SUCCESS);
    }

    public CsThirdResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    public String getmMessage() {
        return mMessage;
    }

}
