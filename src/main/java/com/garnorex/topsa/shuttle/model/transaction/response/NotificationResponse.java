/*
 * Reply holding the list under JSON key "notification"; unlike the other replies it implements
 * ITransactionResponse and Serializable itself and keeps its own final result field.
 */
package com.garnorex.topsa.shuttle.model.transaction.response;

import com.garnorex.topsa.shuttle.model.entity.NotificationList;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NotificationResponse implements ITransactionResponse, Serializable {

    private final TransactionResult mFetcherResult;

    @SerializedName("notification")
    private List<NotificationList> mNoteResponse;

    /**
     * Protected, so only this package and subclasses can build it, and there is no no-argument
     * constructor.
     */
    protected NotificationResponse(TransactionResult mFetcherResult) {
        this.mFetcherResult = mFetcherResult;
    }

    public List<NotificationList> getmNoteResponse() {
        return mNoteResponse;
    }

    /**
     * Returns the result set at construction; the field is final and never reassigned.
     */
    public TransactionResult getFetcherResult() {
        return mFetcherResult;
    }
}
