/*
 * Checks how TransactionManager reports results on the static SBus. An offline start yields a
 * NO_NETWORK_CONNECTION reply, a data type with no transaction behind it posts nothing, and a
 * Volley error reaches the bus as FAIL carrying the error's message. A Replies collector is
 * registered before each test and removed after it.
 */
package com.garnorex.topsa.shuttle.model.transaction;

import static com.garnorex.topsa.shuttle.TestSupport.setOnline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.volley.VolleyError;
import com.garnorex.topsa.shuttle.TestSupport.Replies;
import com.garnorex.topsa.shuttle.app.AppController;
import com.garnorex.topsa.shuttle.model.transaction.param.Param;
import com.garnorex.topsa.shuttle.model.transaction.request.LoginTransaction;
import com.garnorex.topsa.shuttle.model.transaction.response.CsResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.CsSecondResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.TransactionResult;
import com.garnorex.topsa.shuttle.model.util.SBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TransactionManagerTest {

    /**
     * Each test gets its own instance, so replies collected in one test never show up in another.
     */
    private final Replies replies = new Replies();

    @Before
    public void register() {
        SBus.INST.register(replies);
    }

    @After
    public void unregister() {
        SBus.INST.unRegister(replies);
        // Switches the network back on so tests that run later in the JVM are not left offline.
        setOnline(true);
    }

    @Test
    public void offlineTransactionDeliversNoNetworkOnTheBus() {
        setOnline(false);
        AppController.getInstance().getTransactionManager()
                .startTransaction(TransactionManager.DataType.SHUTTLELOCATION, new Param());
        // The reply reaches the bus through the main looper, so the looper is idled before the
        // collector is read.
        ShadowLooper.idleMainLooper();

        assertEquals(TransactionResult.NO_NETWORK_CONNECTION,
                replies.first(CsSecondResponse.class).getFetcherResult());
    }

    @Test
    public void unregisteredDataTypeDoesNothing() {
        // Also offline: the first test shows that an offline start of a routed type does post a
        // reply, so an empty collector here means this type reaches no transaction.
        setOnline(false);
        AppController.getInstance().getTransactionManager()
                .startTransaction(TransactionManager.DataType.TRACKING_LATLNG, new Param());
        ShadowLooper.idleMainLooper();

        // Object.class matches any reply, so null means the bus received nothing at all.
        assertNull(replies.first(Object.class));
    }

    @Test
    public void volleyErrorArrivesAsFailWithItsMessage() {
        LoginTransaction transaction = new LoginTransaction();
        // This handler puts whatever object the transaction sends onto the bus, so the collector
        // can read the result without TransactionManager.
        transaction.setResponseHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                SBus.INST.post(msg.obj);
            }
        });
        // Calls the Volley error callback directly; no request goes out.
        transaction.onErrorResponse(new VolleyError("timeout"));
        ShadowLooper.idleMainLooper();

        CsResponse response = replies.first(CsResponse.class);
        assertEquals(TransactionResult.FAIL, response.getFetcherResult());
        assertEquals("timeout", response.getFetcherResult().getMessage());
        // A failed reply carries no payload.
        assertNull(response.getmMessage());
    }
}
