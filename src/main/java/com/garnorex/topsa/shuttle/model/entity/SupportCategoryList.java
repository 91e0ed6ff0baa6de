/*
 * Holds one support category and its sub-category names as plain strings, which Gson reads from
 * the "category" and "sub_category" keys. The getters return the parsed values directly.
 */
package com.garnorex.topsa.shuttle.model.entity;

import com.garnorex.topsa.shuttle.model.transaction.response.BaseResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.TransactionResult;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SupportCategoryList extends BaseResponse implements Serializable{

    @SerializedName("category")
    private String category;

    @SerializedName("sub_category")
    private List<String> sub_category;

    protected SupportCategoryList(TransactionResult mFetcherResult){
        super(mFetcherResult);
    }

    public SupportCategoryList(){
        super(TransactionResult.SUCCESS);
    }

    public String getSupportCategory() {
        return category;
    }

    /**
     * Returns the parsed list itself, or null when the key is missing.
     */
    public List<String> getSupportSub_category() {
        return sub_category;
    }
}
