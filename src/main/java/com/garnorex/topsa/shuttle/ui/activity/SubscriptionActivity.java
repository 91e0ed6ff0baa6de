/*
 * Lists the rider's subscriptions and opens a detail screen for the one tapped. onCreate sets up
 * the list, then requests the subscriptions through the transaction manager. The reply arrives on
 * the bus at subscriptionListResponse, which decrypts and parses it, stores the list and passes it
 * to setAdapterValues. One stored list backs both the adapter and the tap handler, so a tapped
 * position maps to the entry shown there. Bus registration spans onStart to onStop.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.content.Intent;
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
import com.garnorex.topsa.shuttle.model.entity.SubscriptionList;
import com.garnorex.topsa.shuttle.model.transaction.TransactionManager;
import com.garnorex.topsa.shuttle.model.transaction.param.Param;
import com.garnorex.topsa.shuttle.model.transaction.response.CsResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.SubscriptionListResponse;
import com.garnorex.topsa.shuttle.model.util.PackageUtils;
import com.garnorex.topsa.shuttle.model.util.SBus;
import com.garnorex.topsa.shuttle.ui.adapter.SubscriptionAdapter;
import com.garnorex.topsa.shuttle.ui.base.BaseActivity;
import com.garnorex.topsa.shuttle.ui.util.ToolbarUtils;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.List;

public class SubscriptionActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.subscribe_recycler_view)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.txtPendingNoBooking)
    protected TextView txtPendingBooking;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.Adapter subscriptionAdapter;
    /**
     * Stays null until a reply with a non-empty list arrives. Taps before then are ignored by the
     * null check in the touch handler.
     */
    List<SubscriptionList> subscriptionLists;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
        ButterKnife.bind(this);
        ToolbarUtils.show(this, mToolbar, true);
        setSupportActionBar(mToolbar);

        // The linear layout manager stacks entries vertically, and the default animator animates
        // item changes.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), mRecyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                if(subscriptionLists != null) {
                    SubscriptionList subDetail = subscriptionLists.get(position);
                    // The bundle keys below must match the ones SubscriptionDetailActivity reads.
                    // A key renamed on only one side makes getString return null for that value on
                    // the detail screen.
                    Intent intent = new Intent(getApplicationContext(), SubscriptionDetailActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("fare", subDetail.getmTotalAmount());
                    mBundle.putString("noofride", subDetail.getmNoofRides());
                    mBundle.putString("rideremain", subDetail.getmRidesRemaining());
                    mBundle.putString("edate", subDetail.getmExpiryDate());
                    mBundle.putString("type",subDetail.getmPlanCategory());
                    mBundle.putString("mode",subDetail.getmTravelMode());
                    mBundle.putString("pick", subDetail.getmPickupPoint());
                    mBundle.putString("drop", subDetail.getmDropPoint());
                    intent.putExtras(mBundle);
                    startActivity(intent);
                }
            }
            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // The result comes back through subscriptionListResponse, which closes this spinner.
        creatProgressbar();
        AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.SUBSCRIPTIONLIST, new Param());
    }

    /**
     * Switches between the list and the empty-state text, and builds a new adapter over the
     * current list on each call. With a list, the empty text becomes INVISIBLE and keeps its
     * layout space. Without one, the list becomes GONE and frees its space. Any exception while
     * building the adapter falls back to the empty state.
     */
    private void setAdapterValues() {
        try {
            if(subscriptionLists!=null) {
                mRecyclerView.setVisibility(View.VISIBLE);
                txtPendingBooking.setVisibility(View.INVISIBLE);
                subscriptionAdapter = new SubscriptionAdapter(subscriptionLists, SubscriptionActivity.this);
                mRecyclerView.setAdapter(subscriptionAdapter);
            } else {
                txtPendingBooking.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            txtPendingBooking.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    /**
     * Receives every CsResponse posted on the bus while this screen is registered, without
     * checking which request it answers. The spinner closes first, whatever the outcome.
     */
    @Subscribe
    public void subscriptionListResponse(CsResponse csResponse) {
        removeProgressbar();

        switch (csResponse.getFetcherResult()) {
            case FAIL:
                Toast.makeText(this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                break;
            case NO_NETWORK_CONNECTION:
                Toast.makeText(this, getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                break;
            case SUCCESS:
                if (csResponse != null) {

                    try {
                        String decryptedJson = PackageUtils.decrypt(this, csResponse.getmMessage());
                        Gson gson = new Gson();
                        SubscriptionListResponse subscriptionListResponse = gson.fromJson(decryptedJson, SubscriptionListResponse.class);

                        // An empty list only shows the empty-state text. A null list throws inside
                        // the try and shows the invalid-response toast.
                        if(subscriptionListResponse.getmSubscriptionList().size()!=0) {
                            subscriptionLists = subscriptionListResponse.getmSubscriptionList();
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
        }
    }

    /**
     * Routes the toolbar's up arrow through onBackPressed, so both ways out play the same exit
     * animation.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * The no-change and slide-down animations are set right after the back press starts closing
     * the screen, so they replace the default exit transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.no_change, R.anim.slide_down);
        finish();
    }

    /**
     * Registering here and unregistering in onStop means a reply that arrives while the screen is
     * stopped does not reach subscriptionListResponse.
     */
    @Override
    public void onStart() {
        super.onStart();
        SBus.INST.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        SBus.INST.unRegister(this);
    }
}
