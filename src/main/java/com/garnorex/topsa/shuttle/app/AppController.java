/*
 * Keeps the running Application in a static field set in onCreate, so other code reaches the app
 * Context and the TransactionManager through getInstance. getInstance returns null until onCreate
 * has run. addToRequestQueue puts Volley requests on the queue of the manager that
 * TransactionManager.getInstance hands back.
 */
package com.garnorex.topsa.shuttle.app;

import android.app.Application;

import com.android.volley.Request;
import com.garnorex.topsa.shuttle.model.transaction.TransactionManager;

/**
 * The application: the app-wide Context and the owner of the TransactionManager.
 */
public class AppController extends Application {

    private static AppController sInstance;

    public static AppController getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // Created here, on the main thread, whose Looper its response handler needs.
        getTransactionManager();
    }

    public TransactionManager getTransactionManager() {
        // Calls TransactionManager.getInstance each time rather than caching the manager in a
        // field.
        return TransactionManager.getInstance(this);
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getTransactionManager().getVolleyQueue().add(request);
    }
}
