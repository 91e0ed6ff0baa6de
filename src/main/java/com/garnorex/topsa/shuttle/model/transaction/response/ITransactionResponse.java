package com.garnorex.topsa.shuttle.model.transaction.response;

/**
 * Every reply carries the result of its transaction. NotificationResponse implements this directly
 * instead of extending BaseResponse.
 */
public interface ITransactionResponse {

    TransactionResult getFetcherResult();
}
