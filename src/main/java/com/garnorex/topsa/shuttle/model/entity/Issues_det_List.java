/*
 * Holds one support issue entry that Gson reads from the Sno, IssueName, IssueSubName and
 * IssueDetails keys. The getters and setters use the word Support while the JSON keys use Issue,
 * so any rename must leave the @SerializedName values unchanged. The only constructor is protected
 * and takes a result, so only subclasses and code in this package can create an instance.
 */
package com.garnorex.topsa.shuttle.model.entity;

import com.garnorex.topsa.shuttle.model.transaction.response.BaseResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.TransactionResult;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Issues_det_List extends BaseResponse implements Serializable {


    @SerializedName("Sno")
    private String mSno;

    @SerializedName("IssueName")
    private String mSupportName;

    @SerializedName("IssueSubName")
    private String mSupportSubName;

    @SerializedName("IssueDetails")
    private String mSupportDetails;

    protected Issues_det_List(TransactionResult fetcherResult) {
        super(fetcherResult);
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

    public String getmSno() {
        return mSno;
    }
}
