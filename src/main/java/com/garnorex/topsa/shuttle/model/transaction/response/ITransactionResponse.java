package com.garnorex.topsa.shuttle.model.transaction.response;

/**
 * This is a marker with no methods; NotificationResponse implements it directly instead of
 * extending BaseResponse.
 */
public interface ITransactionResponse {

}
