/*
 * Holds one site, branch and company record that Gson maps from JSON using the @SerializedName
 * keys. Only getters exist, so outside code can read these fields but cannot change them. The
 * public no-argument constructor marks the object as a successful result in the base response. The
 * protected constructor lets subclasses pass a different TransactionResult.
 */
package com.garnorex.topsa.shuttle.model.entity;

import com.garnorex.topsa.shuttle.model.transaction.response.BaseResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.TransactionResult;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CompanyList extends BaseResponse implements Serializable{

    @SerializedName("site_location")
    private String mSiteLocation;

    @SerializedName("branch_name")
    private String mBranchName;

    @SerializedName("branch_id")
    private String mBranchId;

    @SerializedName("company_id")
    private String mCompanyId;

    public CompanyList() {
        super(TransactionResult.SUCCESS);
    }

    protected CompanyList (TransactionResult fetcherResult) {
        super(fetcherResult);
    }

    public String getmSiteLocation() {
        return mSiteLocation;
    }

    public String getmBranchName() {
        return mBranchName;
    }

    public String getmBranchId() {
        return mBranchId;
    }

    public String getmCompanyId() {
        return mCompanyId;
    }
}
