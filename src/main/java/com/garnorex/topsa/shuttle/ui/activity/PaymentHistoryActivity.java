/*
 * Shows the logged-in employee's payment history as a vertical list. onCreate binds the views,
 * sets up the RecyclerView and asks the transaction manager for the history, using the stored
 * employee id and showing a progress indicator. The reply comes back as a CsResponse on SBus,
 * which this activity joins in onStart and leaves in onStop. The handler decrypts the message,
 * parses it with Gson and hands a non-empty list to setAdapterValues through the
 * paymentHistoryLists field. An empty list, a missing list or a failure instead shows the
 * empty-message view or a toast.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.app.AppController;
import com.garnorex.topsa.shuttle.model.entity.PaymentHistoryList;
import com.garnorex.topsa.shuttle.model.storage.PrefUtils;
import com.garnorex.topsa.shuttle.model.transaction.TransactionManager;
import com.garnorex.topsa.shuttle.model.transaction.param.Param;
import com.garnorex.topsa.shuttle.model.transaction.response.CsResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.PaymentHistoryResponse;
import com.garnorex.topsa.shuttle.model.util.PackageUtils;
import com.garnorex.topsa.shuttle.model.util.SBus;
import com.garnorex.topsa.shuttle.ui.adapter.TransactionAdapter;
import com.garnorex.topsa.shuttle.ui.base.BaseActivity;
import com.garnorex.topsa.shuttle.ui.util.ToolbarUtils;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.List;

public class PaymentHistoryActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.share_ride_recycler_view)
    protected RecyclerView mRecyclerView;
    /**
     * Replaced by a new TransactionAdapter each time setAdapterValues runs with a non-null list.
     */
    private RecyclerView.Adapter transactionAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Stays null until a successful response with at least one detail row arrives, and keeps its
     * old value on failures and empty replies.
     */
    List<PaymentHistoryList> paymentHistoryLists;
    @BindView(R.id.txtPendingNoBooking)
    protected TextView txtPendingBooking;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_subscribed);
        // Must come after setContentView, because the @BindView fields are looked up in that
        // layout and stay null until this call.
        ButterKnife.bind(this);
        ToolbarUtils.show(this, mToolbar, true);
        setSupportActionBar(mToolbar);
        // Tells RecyclerView that changes to the item contents do not change its own size, so it
        // can skip relaying itself out.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The request is sent once per creation, and the reply can only reach
        // paymentHistoryResponse while SBus registration from onStart is in place.
        sendRequestValues();
    }

    private void sendRequestValues() {
        // Paired with removeProgressbar, which runs first in the response handler for every
        // fetcher result.
        creatProgressbar();
        // The only parameter is the employee id read from PrefUtils.
        AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.SUBSCRIBEHISTORY, new Param(PrefUtils.getEmpId()));
    }

    /**
     * Builds a fresh adapter over the current list on every call. With a list, the RecyclerView is
     * shown and the empty message is made INVISIBLE, so it keeps its space. With null, the message
     * is shown and the list is set to GONE.
     */
    private void setAdapterValues() {
        try {
            if (paymentHistoryLists != null) {
                mRecyclerView.setVisibility(View.VISIBLE);
                txtPendingBooking.setVisibility(View.INVISIBLE);
                transactionAdapter = new TransactionAdapter(paymentHistoryLists, this);
                mRecyclerView.setAdapter(transactionAdapter);
            } else {
                txtPendingBooking.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception while building the adapter is handled like no data: the message is
            // shown and the list is hidden.
            txtPendingBooking.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    /**
     * Otto picks subscriber methods by their single parameter type, so this method handles
     * CsResponse events posted on the bus while the activity is registered.
     */
    @Subscribe
    public void paymentHistoryResponse(CsResponse csResponse) {
        // Removed before the switch, so the indicator goes away on every branch, including results
        // that are otherwise ignored.
        removeProgressbar();
        switch (csResponse.getFetcherResult()) {
            // FAIL and NO_NETWORK_CONNECTION only show a toast; the current list and view
            // visibility stay as they were.
            case FAIL:
                Toast.makeText(this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                break;
            case NO_NETWORK_CONNECTION:
                Toast.makeText(this, getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                break;
            case SUCCESS:
                if (csResponse != null) {
                    try {
                        // The message text arrives encrypted; PackageUtils.decrypt turns it into
                        // the JSON that Gson maps onto PaymentHistoryResponse.
                        String decryptedJson = PackageUtils.decrypt(this, csResponse.getmMessage());
                        Gson gson = new Gson();
                        PaymentHistoryResponse paymentHistoryResponse = gson.fromJson(decryptedJson, PaymentHistoryResponse.class);
                        // An empty detail list keeps paymentHistoryLists as it was and only shows
                        // the empty message. A null list or a decrypt or parse failure is caught
                        // and shows the invalid-response toast.
                        if (paymentHistoryResponse.getmPaymentDetail().size() != 0) {
                            paymentHistoryLists = paymentHistoryResponse.getmPaymentDetail();
                            setAdapterValues();
                        } else {
                            txtPendingBooking.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            // Any other fetcher result leaves the screen unchanged apart from the progress
            // indicator already being removed.
            default:
                break;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Swaps the default transition for the no_change and slide_down animations as this
        // activity finishes.
        overridePendingTransition(R.anim.no_change, R.anim.slide_down);
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here and removal in onStop must stay paired, because the handler above
        // depends on this registration.
        SBus.INST.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        SBus.INST.unRegister(this);
    }
}
