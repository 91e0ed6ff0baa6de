/*
 * Reply object whose only payload is the string under JSON key "xyssdff", returned by getmMessage.
 */
package com.garnorex.topsa.shuttle.model.transaction.response;

import com.google.gson.annotations.SerializedName;

public class FBResponse extends BaseResponse {

    @SerializedName("xyssdff")
    private String mMessage;

    /**
     * Gson uses this constructor when parsing, so parsed replies report SUCCESS.
     */
    public FBResponse() {
        super(TransactionResult.SUCCESS);
    }

    public FBResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    public String getmMessage() {
        return mMessage;
    }
}
