/*
 * Reply holding a list of ElasticPathList entries from key RESULT. Parsed replies report SUCCESS.
 * getmPathList returns null when the key is missing and an empty list when it is [].
 */
package com.garnorex.topsa.shuttle.model.transaction.response;

import com.garnorex.topsa.shuttle.model.entity.ElasticPathList;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ElasticResponse extends BaseResponse {

    @SerializedName("RESULT")
    private List<ElasticPathList> mPathList;

    public ElasticResponse() {
        super(TransactionResult.SUCCESS);
    }

    public ElasticResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    public List<ElasticPathList> getmPathList() {
        return mPathList;
    }
}
