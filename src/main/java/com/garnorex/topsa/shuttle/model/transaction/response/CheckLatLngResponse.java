/*
 * Reply holding one string from key xyssdff, returned by getmVersion, with SUCCESS set by the
 * no-argument constructor that Gson uses.
 */
package com.garnorex.topsa.shuttle.model.transaction.response;

import com.google.gson.annotations.SerializedName;

public class CheckLatLngResponse extends BaseResponse {

    @SerializedName("xyssdff")
    private String mversion;

    public CheckLatLngResponse() {
        super(TransactionResult.SUCCESS);
    }

    public CheckLatLngResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    public String getmVersion() {
        return mversion;
    }

}
