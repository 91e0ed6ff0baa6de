/*
 * Holds one site category name together with its CompanyList sub-entries, which Gson reads from a
 * category object and its nested "sub_category" array.
 */
package com.garnorex.topsa.shuttle.model.entity;

import com.garnorex.topsa.shuttle.model.transaction.response.BaseResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.TransactionResult;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SiteCategoryList extends BaseResponse implements Serializable{

    @SerializedName("category")
    private String category;

    @SerializedName("sub_category")
    private List<CompanyList> sub_category;

    protected  SiteCategoryList(TransactionResult mFetcherResult){
        super(mFetcherResult);
    }
    public SiteCategoryList(){
        super(TransactionResult.SUCCESS);
    }

    public String getCategory() {
        return category;
    }

    /**
     * Returns the parsed list itself, or null if the JSON had no sub_category key.
     */
    public List<CompanyList> getSub_category() {
        return sub_category;
    }
}
