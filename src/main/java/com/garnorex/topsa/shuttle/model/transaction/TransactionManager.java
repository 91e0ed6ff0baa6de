/*
 * Runs network and background work for the app, chosen by data type. A DataType is looked up in a
 * map of transaction classes, and a fresh instance is made by reflection and given its params and
 * the shared response Handler. The value its onPreExecute returns then decides where it runs: its
 * Volley Request is added to a single RequestQueue, or the transaction itself runs on a fixed pool
 * of five worker threads. Results reach the Handler as Messages whose non-null obj is posted on
 * SBus, so callers listen on the bus instead of getting a return value. getInstance(Context) must
 * create the single instance before the no-argument getInstance is used.
 */
package com.garnorex.topsa.shuttle.model.transaction;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.garnorex.topsa.shuttle.model.transaction.request.ChangePasswordTransaction;
import com.garnorex.topsa.shuttle.model.transaction.request.CreatePasswordTransaction;
import com.garnorex.topsa.shuttle.model.transaction.request.FeedbackTransaction;
import com.garnorex.topsa.shuttle.model.transaction.request.FixedSearchTransaction;
import com.garnorex.topsa.shuttle.model.transaction.request.ForgetOtpTransaction;
import com.garnorex.topsa.shuttle.model.transaction.request.ForgetPasswordTransaction;
import com.garnorex.topsa.shuttle.model.transaction.request.LoginTransaction;
import com.garnorex.topsa.shuttle.model.transaction.request.MailBillTransaction;
import com.garnorex.topsa.shuttle.model.transaction.request.OtpTransaction;
import com.garnorex.topsa.shuttle.model.transaction.request.PaymentRequestTransaction;
import com.garnorex.topsa.shuttle.model.transaction.request.PaymentTransaction;
import com.garnorex.topsa.shuttle.model.transaction.request.PaytmOtpTransaction;
import com.garnorex.topsa.shuttle.model.transaction.request.ProfileUpdateTransaction;
import com.garnorex.topsa.shuttle.model.transaction.request.RegistrationTransaction;
import com.garnorex.topsa.shuttle.model.transaction.request.ResendOtpTransaction;
import com.garnorex.topsa.shuttle.model.transaction.request.ShuttleFixedRouteTransaction;
import com.garnorex.topsa.shuttle.model.transaction.request.ShuttleLocationTransaction;
import com.garnorex.topsa.shuttle.model.transaction.request.ShuttleLogoutTransaction;
import com.garnorex.topsa.shuttle.model.transaction.request.ShuttleNotificationTransaction;
import com.garnorex.topsa.shuttle.model.transaction.request.ShuttlePanicTransaction;
import com.garnorex.topsa.shuttle.model.transaction.request.ShuttlePathTransaction;
import com.garnorex.topsa.shuttle.model.transaction.request.ShuttlePaymentIdTransaction;
import com.garnorex.topsa.shuttle.model.transaction.request.ShuttleRideCancelTransaction;
import com.garnorex.topsa.shuttle.model.transaction.request.ShuttleRideEditTransaction;
import com.garnorex.topsa.shuttle.model.transaction.request.ShuttleRidesTransaction;
import com.garnorex.topsa.shuttle.model.transaction.request.ShuttleSearchTransaction;
import com.garnorex.topsa.shuttle.model.transaction.request.ShuttleSheduleTransaction;
import com.garnorex.topsa.shuttle.model.transaction.request.ShuttleSupportTransaction;
import com.garnorex.topsa.shuttle.model.transaction.request.ShuttleSupportUpdateTransaction;
import com.garnorex.topsa.shuttle.model.transaction.request.ShuttleTrackTransaction;
import com.garnorex.topsa.shuttle.model.transaction.request.SubscriptionListTransaction;
import com.garnorex.topsa.shuttle.model.transaction.request.SuscribedHistoryTransaction;
import com.garnorex.topsa.shuttle.model.transaction.request.VersionCheckTransaction;
import com.garnorex.topsa.shuttle.model.util.SBus;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Covers the unchecked cast in startTransaction that treats each fetcher as ITransaction<Object,
 * ?>, so any filterParam object is accepted and its type is not checked here.
 */
@SuppressWarnings("unchecked")
public final class TransactionManager {

    /**
     * Filled once in initialize and only read after that; a DataType with no entry cannot be
     * started.
     */
    private final Map<DataType, Class<? extends ITransaction<?, ?>>> mFetcherMap;

    /**
     * Fixed at five threads; further worker jobs wait in the pool's queue until a thread is free.
     */
    private final ExecutorService mThreadPoolExecutor;
    /**
     * Set by the first getInstance(Context) call and null until then.
     */
    private static TransactionManager sTransactionManager;
    private RequestQueue mRequestQueue;

    /**
     * This method must be called before accessing the instance via getInstance() method
     */
    public static TransactionManager getInstance(Context context) {
        // Later calls ignore their context, since the queue is built once from the first context.
        if (sTransactionManager == null) {
            sTransactionManager = new TransactionManager(context);
        }

        return sTransactionManager;
    }

    /**
     * Returns null if getInstance(Context) has not run yet.
     */
    public static TransactionManager getInstance() {
        return sTransactionManager;
    }

    private TransactionManager(Context context) {
        mFetcherMap = new HashMap<>();
        // The first five threads are named TransactionThread-1 through TransactionThread-5,
        // because incrementAndGet starts the count at 1.
        mThreadPoolExecutor = Executors.newFixedThreadPool(5, new ThreadFactory() {

            private final AtomicInteger atomicInteger = new AtomicInteger();

            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "TransactionThread-" + atomicInteger.incrementAndGet());
            }
        });
        // Runs after the map is created, since initialize fills it.
        initialize(context);
    }

    /**
     * Registers the transaction class for each data type and creates the Volley request queue.
     */
    private void initialize(Context context) {
        mFetcherMap.put(DataType.SHUTTLERIDES, ShuttleRidesTransaction.class);
        mFetcherMap.put(DataType.SHUTTLEREGISTRATION, RegistrationTransaction.class);
        mFetcherMap.put(DataType.SHUTTLELOCATION, ShuttleLocationTransaction.class);
        mFetcherMap.put(DataType.SUBSCRIBEHISTORY, SuscribedHistoryTransaction.class);
        mFetcherMap.put(DataType.SHUTTLELOGIN, LoginTransaction.class);
        mFetcherMap.put(DataType.SHUTTLELOTP, OtpTransaction.class);
        mFetcherMap.put(DataType.RESENDOTP, ResendOtpTransaction.class);
        mFetcherMap.put(DataType.APPVERSION, VersionCheckTransaction.class);
        mFetcherMap.put(DataType.PANIC, ShuttlePanicTransaction.class);
        mFetcherMap.put(DataType.SHUTTLEPAYMENTID, ShuttlePaymentIdTransaction.class);
        mFetcherMap.put(DataType.SHUTTLEPATH, ShuttlePathTransaction.class);
        mFetcherMap.put(DataType.SHUTTLESEARCH, ShuttleSearchTransaction.class);
        mFetcherMap.put(DataType.FIXEDSEARCH, FixedSearchTransaction.class);
        mFetcherMap.put(DataType.PROFILEUPDATE, ProfileUpdateTransaction.class);
        mFetcherMap.put(DataType.FORGETPASSWORD, ForgetPasswordTransaction.class);
        mFetcherMap.put(DataType.FORGETOTP, ForgetOtpTransaction.class);
        mFetcherMap.put(DataType.CREATEPASSWORD, CreatePasswordTransaction.class);
        mFetcherMap.put(DataType.CHANGEPASSWORD, ChangePasswordTransaction.class);
        mFetcherMap.put(DataType.SHUTTLERIDECANCEL, ShuttleRideCancelTransaction.class);
        // Both cancel types map to the same class, so one class handles both and only the DataType
        // value differs.
        mFetcherMap.put(DataType.SHUTTLERIDECANCELCONFIRM, ShuttleRideCancelTransaction.class);
        mFetcherMap.put(DataType.SHUTTLEEDITRIDE, ShuttleRideEditTransaction.class);
        mFetcherMap.put(DataType.TRACKING_BOOKING, ShuttleTrackTransaction.class);
        mFetcherMap.put(DataType.MAILBILL, MailBillTransaction.class);
        mFetcherMap.put(DataType.PAYMENT, PaymentTransaction.class);
        mFetcherMap.put(DataType.PAYMENTREQ, PaymentRequestTransaction.class);
        mFetcherMap.put(DataType.NOTIFICATION, ShuttleNotificationTransaction.class);
        mFetcherMap.put(DataType.SHUTTLESUPPORT, ShuttleSupportTransaction.class);
        mFetcherMap.put(DataType.SUBSCRIPTIONLIST, SubscriptionListTransaction.class);
        mFetcherMap.put(DataType.SHUTTLESUPPORTUPDATE, ShuttleSupportUpdateTransaction.class);
        mFetcherMap.put(DataType.FIXEDROUTE, ShuttleFixedRouteTransaction.class);
        mFetcherMap.put(DataType.SHEDULE, ShuttleSheduleTransaction.class);
        mFetcherMap.put(DataType.LOGOUT, ShuttleLogoutTransaction.class);
        mFetcherMap.put(DataType.PAYTMOTP, PaytmOtpTransaction.class);
        mFetcherMap.put(DataType.FEEDBACK, FeedbackTransaction.class);

        // Volley.newRequestQueue builds and starts a queue from the context; every Volley
        // transaction shares it, and getVolleyQueue exposes it.
        mRequestQueue = Volley.newRequestQueue(context);
    }

    /**
     * Start's the transaction with the provided inputs. This a non-blocking call, and returns
     * immediately.
     *
     * @param dataType data type
     * @param filterParam inputs
     */
    public void startTransaction(DataType dataType, Object filterParam) {
        // A new instance is made on each call, so no transaction object is shared between calls.
        ITransaction<?, ?> fetcher = getFetcherInstance(dataType);

        // No transaction is registered for this data type, or it could not be created
        if (fetcher == null) {
            return;
        }

        ((ITransaction<Object, ?>) fetcher).setParams(filterParam);
        fetcher.setResponseHandler(mResponseHandler);
        // Params and handler are set before onPreExecute, because that method prepares the inputs
        // and picks the executor from them. Any return value other than the two cases below starts
        // nothing, and that includes EXECUTE_IN_MAIN_THREAD.
        switch (fetcher.onPreExecute()) {
            case ITransaction.EXECUTE_IN_VOLLEY_THREAD:
                Request<?> request = fetcher.getVolleyRequest();
                // A null request is skipped and nothing is posted.
                if (request != null) {
                    mRequestQueue.add(request);
                }
                break;
            case ITransaction.EXECUTE_IN_WORKER_THREAD:
                // Runs the transaction's run() on a pool thread, which reports back by sending
                // Messages to the handler set above.
                mThreadPoolExecutor.execute(fetcher);
                break;
        }
    }

    public RequestQueue getVolleyQueue() {
        return mRequestQueue;
    }

    /**
     * Static, so every transaction shares it; Handler() with no Looper binds to the Looper of the
     * thread that initializes this class, and handleMessage runs on that thread.
     */
    private final static Handler mResponseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages with a null obj are dropped; any other obj is posted on SBus as is.
            if (msg.obj != null) {
                SBus.INST.post(msg.obj);
            }
        }
    };

    /**
     * Returns a new instance of the requested {@link ITransaction}
     *
     * @param dataType
     * @return ITransaction instance if available, null otherwise
     */
    private ITransaction<?, ?> getFetcherInstance(DataType dataType) {
        // Types with no registered class, such as TRACKING_LATLNG or GET_MAP_PATH, give null here.
        Class<? extends ITransaction<?, ?>> clazz = mFetcherMap.get(dataType);
        ITransaction<?, ?> transactionInstance = null;
        if (clazz != null) {
            try {
                // Class.newInstance needs an accessible no-argument constructor; on failure the
                // stack trace is printed and null is returned, which startTransaction treats as
                // nothing to run.
                transactionInstance = clazz.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return transactionInstance;
    }

    /**
     * Keys for the transaction map; only the values registered in initialize can run.
     */
    public enum DataType {

        LOGOUT,
        TRACKING_LATLNG,
        TRACKING_BOOKING,
        GET_MAP_PATH,
        APPVERSION,
        SHUTTLELOCATION,
        PANIC,
        PAYMENT,
        PAYMENTREQ,
        SUBSCRIBEHISTORY,
        SHUTTLERIDES,
        SHUTTLERIDECANCEL,
        SHUTTLEEDITRIDE,
        SHUTTLESUPPORT,
        MAILBILL,
        SHUTTLEREGISTRATION,
        SHUTTLELOGIN,
        RESENDOTP,
        SHUTTLELOTP,
        SHUTTLESEARCH,
        FIXEDSEARCH,
        SHUTTLEPAYMENTID,
        SHUTTLEPATH,
        PROFILEUPDATE,
        FORGETPASSWORD,
        FORGETOTP,
        CREATEPASSWORD,
        CHANGEPASSWORD,
        NOTIFICATION,
        SUBSCRIPTIONLIST,
        SHUTTLESUPPORTUPDATE,
        SHUTTLERIDECANCELCONFIRM,
        FIXEDROUTE,
        SHEDULE,
        PAYTMOTP,
        FEEDBACK

    }
}
