/*
 * Reply used by three of the request transactions: one string from key xyssdff, marked SUCCESS
 * when parsed, or given NO_NETWORK_CONNECTION or FAIL with the string left null.
 */
package com.garnorex.topsa.shuttle.model.transaction.response;

import com.google.gson.annotations.SerializedName;

public class CsResponse extends BaseResponse {

    @SerializedName("xyssdff")
    private String mMessage;

    public CsResponse() {
        super(TransactionResult.SUCCESS);
    }

    public CsResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    public String getmMessage() {
        return mMessage;
    }

}
