/*
 * The message is a field on the shared enum constant, so every FAIL result holds whatever message
 * was set last, across all transactions.
 */
package com.garnorex.topsa.shuttle.model.transaction.response;

/**
 * Outcome of a transaction. FAIL carries the Volley error message, which may be null.
 */
public enum TransactionResult {

    SUCCESS,
    FAIL,
    NO_NETWORK_CONNECTION;

    private String mMessage;

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }
}
