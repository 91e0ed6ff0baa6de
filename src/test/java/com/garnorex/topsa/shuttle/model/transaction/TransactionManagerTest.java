package com.garnorex.topsa.shuttle.model.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.android.volley.VolleyError;
import com.garnorex.topsa.shuttle.app.AppController;
import com.garnorex.topsa.shuttle.model.transaction.param.Param;
import com.garnorex.topsa.shuttle.model.transaction.request.LoginTransaction;
import com.garnorex.topsa.shuttle.model.transaction.response.CsResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.CsSecondResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.TransactionResult;
import com.garnorex.topsa.shuttle.model.util.SBus;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TransactionManagerTest {

    private final List<Object> received = new ArrayList<>();

    @Subscribe
    public void onCsResponse(CsResponse response) {
        received.add(response);
    }

    @Subscribe
    public void onCsSecondResponse(CsSecondResponse response) {
        received.add(response);
    }

    @Before
    public void register() {
        SBus.INST.register(this);
    }

    @After
    public void unregister() {
        SBus.INST.unRegister(this);
    }

    private void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) AppController.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void offlineTransactionDeliversNoNetworkOnTheBus() {
        goOffline();
        AppController.getInstance().getTransactionManager()
                .startTransaction(TransactionManager.DataType.SHUTTLELOCATION, new Param());
        ShadowLooper.idleMainLooper();

        assertEquals(1, received.size());
        assertEquals(TransactionResult.NO_NETWORK_CONNECTION,
                ((CsSecondResponse) received.get(0)).getFetcherResult());
    }

    @Test
    public void unregisteredDataTypeDoesNothing() {
        goOffline();
        AppController.getInstance().getTransactionManager()
                .startTransaction(TransactionManager.DataType.TRACKING_LATLNG, new Param());
        ShadowLooper.idleMainLooper();

        assertTrue(received.isEmpty());
    }

    @Test
    public void volleyErrorArrivesAsFailWithItsMessage() {
        LoginTransaction transaction = new LoginTransaction();
        transaction.setResponseHandler(new android.os.Handler(android.os.Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                SBus.INST.post(msg.obj);
            }
        });
        transaction.onErrorResponse(new VolleyError("timeout"));
        ShadowLooper.idleMainLooper();

        CsResponse response = (CsResponse) received.get(0);
        assertEquals(TransactionResult.FAIL, response.getFetcherResult());
        assertEquals("timeout", response.getFetcherResult().getMessage());
        assertNull(response.getmMessage());
    }
}
