/*
 * Holds weekly, monthly and quarterly plan prices along with three discount values, all as strings
 * read by Gson. The quarterly field is bound to the key spelled quartely, and the annotation must
 * keep that exact spelling or the field will stay empty. The no-argument constructor records
 * success in the base response; the other constructor forwards the result it is given.
 */
package com.garnorex.topsa.shuttle.model.entity;

import com.garnorex.topsa.shuttle.model.transaction.response.BaseResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.TransactionResult;
import com.google.gson.annotations.SerializedName;

public class PlanDetailList extends BaseResponse{
    @SerializedName("weekly")
    private String mWeekly;

    @SerializedName("monthly")
    private String mMonthly;

    @SerializedName("quartely")
    private String mQuaterly;

    @SerializedName("mdiscount")
    private String mMdiscount;

    @SerializedName("wdiscount")
    private String mWdiscount;

    @SerializedName("qdiscount")
    private String mQdiscount;

    public PlanDetailList() {
        super(TransactionResult.SUCCESS);
    }

    public PlanDetailList(TransactionResult fetcherResult) {
        super(fetcherResult);
    }

    public String getmWeekly() {
        return mWeekly;
    }

    public String getmMonthly() {
        return mMonthly;
    }

    public String getmQuaterly() {
        return mQuaterly;
    }

    public String getmWdiscount() {
        return mWdiscount;
    }

    public String getmMdiscount() {
        return mMdiscount;
    }

    public String getmQdiscount() {
        return mQdiscount;
    }
}
