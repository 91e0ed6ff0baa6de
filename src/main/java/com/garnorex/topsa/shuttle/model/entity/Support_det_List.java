/*
 * Holds one support entry's name, sub-name and detail text from the SupportName, SupportSubName
 * and SupportDetails keys. Setters let code build or change an entry after parsing.
 */
package com.garnorex.topsa.shuttle.model.entity;

import com.garnorex.topsa.shuttle.model.transaction.response.BaseResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.TransactionResult;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Support_det_List extends BaseResponse implements Serializable{

    @SerializedName("SupportName")
    private String mSupportName;

    @SerializedName("SupportSubName")
    private String mSupportSubName;

    @SerializedName("SupportDetails")
    private String mSupportDetails;

    /**
     * Only this protected constructor, which takes a result, exists. With no no-argument
     * constructor, Gson creates parsed instances without running any constructor, so their fields
     * hold only what the JSON supplies.
     */
    protected Support_det_List(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }
    public String getSupportName() {
        return mSupportName;
    }

    public void setSupportName(String mSupportName) {
        this.mSupportName = mSupportName;
    }

    public String getSupportSubName() {
        return mSupportSubName;
    }

    public void setSupportSubName(String mSupportSubName) {
        this.mSupportSubName = mSupportSubName;
    }

    public String getSupportDetails() {
        return mSupportDetails;
    }

    public void setSupportDetails(String mSupportDetails) {
        this.mSupportDetails = mSupportDetails;
    }



}
