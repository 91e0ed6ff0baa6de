/*
 * Base for transactions. A caller sets the params and a response Handler, then run builds the
 * request through getVolleyRequest and queues it on AppController's Volley queue. Subclasses
 * report each outcome through deliverResponse, which posts it to the Handler as a message with
 * what 0 and the response as obj, so it is handled on that Handler's thread.
 */
package com.garnorex.topsa.shuttle.model.transaction;

import android.content.Context;
import android.os.Handler;

import com.android.volley.Request;
import com.garnorex.topsa.shuttle.app.AppController;

/**
 * Holds the params and the response handler of a transaction. Subclasses build the Volley request
 * and report every outcome through deliverResponse, which hands it to the handler and so to SBus.
 */
public abstract class AbstractTransaction<P, T> implements ITransaction<P, T> {

    private P mParams;
    private Handler mResponseHandler;

    public AbstractTransaction() {

    }

    @Override
    public void setResponseHandler(Handler handler) {
        mResponseHandler = handler;
    }

    @Override
    public void setParams(P params) {
        mParams = params;
    }

    @Override
    public int onPreExecute() {
        return EXECUTE_IN_VOLLEY_THREAD;
    }

    /**
     * On a worker thread the request is built there and queued with Volley.
     */
    @Override
    public void run() {
        Request<T> request = getVolleyRequest();
        // A subclass can return null to send nothing; nothing is queued and no response comes back
        // through this path.
        if (request != null) {
            AppController.getInstance().addToRequestQueue(request);
        }
    }

    protected P getParams() {
        return mParams;
    }

    protected Context getContext() {
        return AppController.getInstance();
    }

    protected void deliverResponse(T response) {
        // With no handler set, the response is dropped without error.
        if (mResponseHandler != null) {
            mResponseHandler.sendMessage(mResponseHandler.obtainMessage(0, response));
        }
    }
}
