/*
 * Reply whose single payload is the string under key "xyssdff", the same key FBResponse reads,
 * exposed by getmMessage.
 */
package com.garnorex.topsa.shuttle.model.transaction.response;

import com.google.gson.annotations.SerializedName;

public class PanicCsResponse extends BaseResponse {

    @SerializedName("xyssdff")
    private String mMessage;

    /**
     * Parsed replies are built here and so report SUCCESS.
     */
    public PanicCsResponse() {
        super(TransactionResult.SUCCESS);
    }

    public PanicCsResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    public String getmMessage() {
        return mMessage;
    }
}
