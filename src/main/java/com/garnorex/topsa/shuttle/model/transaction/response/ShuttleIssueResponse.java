/*
 * Reply holding the entries under key "issue_det" as Issues_det_List objects, read and replaced
 * through getSupport_det and setSupport_det.
 */
package com.garnorex.topsa.shuttle.model.transaction.response;

import com.garnorex.topsa.shuttle.model.entity.Issues_det_List;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShuttleIssueResponse extends BaseResponse {

    @SerializedName("issue_det")
    private List<Issues_det_List> mSupport_det;

    public ShuttleIssueResponse() {
        super(TransactionResult.SUCCESS);
    }

    public ShuttleIssueResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    public List<Issues_det_List> getSupport_det() {
        return mSupport_det;
    }

    /**
     * Replaces the list reference as given, so a caller can swap in its own list, or null, after
     * parsing.
     */
    public void setSupport_det(List<Issues_det_List> mSupport_det) {
        this.mSupport_det = mSupport_det;
    }
}
