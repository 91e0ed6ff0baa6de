/*
 * Reply for the version check, holding the xyssdff string plus a second string from key status,
 * which is returned by getErrorMsg. VersionCheckTransaction builds it with NO_NETWORK_CONNECTION
 * or FAIL, leaving both strings null.
 */
package com.garnorex.topsa.shuttle.model.transaction.response;

import com.google.gson.annotations.SerializedName;

public class CsVersionResponse extends BaseResponse {

    @SerializedName("xyssdff")
    private String mMessage;

    @SerializedName("status")
    private String errorMsg;

    public CsVersionResponse() {
        super(TransactionResult.SUCCESS);
    }

    public CsVersionResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    public String getmMessage() {
        return mMessage;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
