/*
 * Holds the TransactionResult for each reply subclass, fixed once at construction, and is
 * Serializable with a fixed serialVersionUID.
 */
package com.garnorex.topsa.shuttle.model.transaction.response;

import java.io.Serializable;

public class BaseResponse implements ITransactionResponse, Serializable {

    private static final long serialVersionUID = 1L;
    private final TransactionResult mFetcherResult;

    /**
     * Protected, so only subclasses choose the result that getFetcherResult later returns.
     */
    protected BaseResponse(TransactionResult mFetcherResult) {
        this.mFetcherResult = mFetcherResult;
    }

    public TransactionResult getFetcherResult() {
        return mFetcherResult;
    }
}
