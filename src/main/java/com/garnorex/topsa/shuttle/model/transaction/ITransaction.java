package com.garnorex.topsa.shuttle.model.transaction;

import android.os.Handler;

import com.android.volley.Request;
import com.android.volley.Response;

/**
 * A single object serves as Volley success and error listener and as a Runnable. This lets
 * TransactionManager either queue its request with Volley or run it on the worker pool.
 */
public interface ITransaction<P,T> extends Response.Listener<T>, Response.ErrorListener, Runnable {

    /**
     * Hint to the {@link TransactionManager} to execute the transaction (HTTP call) in the Volley's
     * Thread pool
     */
    int EXECUTE_IN_VOLLEY_THREAD = 1;

    /**
     * Hint to the {@link TransactionManager} to execute the transaction (db operation or IO operation)
     * in Worker Thread's pool
     */
    int EXECUTE_IN_WORKER_THREAD = 2;

    /**
     * Hint to the {@link TransactionManager} to execute the transaction (db operation or IO operation)
     * in MAIN thread
     */
    int EXECUTE_IN_MAIN_THREAD   = 3;

    /**
     * Configures the {@link Handler} to send messages to in {@link #run()} method.
     */
    void setResponseHandler(Handler handler);

    /**
     * <p>Sets up the request parameters, so that the transaction understands what it's supposed
     * to work on</p>
     */
    void setParams(P object);

    /**
     * <p>The implementation must handle initializing (if any) inputs required to perform a specific
     * transaction. After the inputs are configured, the return value determines which type of Executor
     * should be used to perform a transaction as per the Hints provided above.</p>
     *
     * @return the type of ThreadPool Executor required to handle a given transaction. One of the following:
     * <ul>
     *     <li>{@link #EXECUTE_IN_VOLLEY_THREAD}</li>
     *     <li>{@link #EXECUTE_IN_WORKER_THREAD}</li>
     * </ul>
     */
    int onPreExecute();

    /**
     * This method must be implemented by all derived classes. You must return a Volley Request
     * class which would handle this transaction
     *
     * @return instance of {@link Request} object required to perform the current transaction.
     */
    Request<T> getVolleyRequest();
}
