/*
 * Shows the notifications for the logged-in mobile number in a list, or an empty-state text when
 * there are none. onCreate binds the views, sets up the RecyclerView, shows a progress indicator
 * and starts a NOTIFICATION transaction. The answer arrives later as a CsResponse event on
 * SBus.INST. notificationResponse decrypts it, parses it with Gson and stores it in
 * notificationLists, and setAdapterValues then builds the adapter. Events reach the activity only
 * while it is registered on the bus, between onStart and onStop.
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
import com.garnorex.topsa.shuttle.model.entity.NotificationList;
import com.garnorex.topsa.shuttle.model.storage.LoginShared;
import com.garnorex.topsa.shuttle.model.transaction.TransactionManager;
import com.garnorex.topsa.shuttle.model.transaction.param.Param;
import com.garnorex.topsa.shuttle.model.transaction.response.CsResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.NotificationResponse;
import com.garnorex.topsa.shuttle.model.util.PackageUtils;
import com.garnorex.topsa.shuttle.model.util.SBus;
import com.garnorex.topsa.shuttle.ui.adapter.NotificationAdapter;
import com.garnorex.topsa.shuttle.ui.base.BaseActivity;
import com.garnorex.topsa.shuttle.ui.util.ToolbarUtils;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.List;

public class NotificationActivity extends BaseActivity {
    private RecyclerView.Adapter noteAdapter;
    /**
     * Null until a successful response with at least one entry arrives; only notificationResponse
     * writes it, and setAdapterValues and the click listener read it.
     */
    List<NotificationList> notificationLists;

    @BindView(R.id.note_recycler_view)
    protected RecyclerView mRecyclerView;

    private RecyclerView.LayoutManager mLayoutManager;

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    @BindView(R.id.txtPendingNoBooking)
    protected TextView txtPendingBooking;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        // Binding must follow setContentView, because the @BindView fields are looked up in the
        // inflated layout.
        ButterKnife.bind(this);

        ToolbarUtils.show(this, mToolbar,true);
        setSupportActionBar(mToolbar);

        mRecyclerView.setHasFixedSize(true);
        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());


        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), mRecyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (notificationLists != null) {

                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // notificationResponse removes this indicator as its first step, whatever the fetch
        // result.
        creatProgressbar();

        // The request is keyed by the mobile number saved at login; nothing is listed until the
        // matching CsResponse event arrives.
        AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.NOTIFICATION,new Param(LoginShared.getLoginMobile(this)));

    }

    /**
     * Swaps which of the list and the empty-state text is visible. A non-null list gets a fresh
     * NotificationAdapter on every call, and any exception while building it falls back to the
     * empty-state view.
     */
    private void setAdapterValues() {
        try {
            if (notificationLists != null) {
                mRecyclerView.setVisibility(View.VISIBLE);
                txtPendingBooking.setVisibility(View.INVISIBLE);

                noteAdapter = new NotificationAdapter(notificationLists,this);
                mRecyclerView.setAdapter(noteAdapter);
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
     * Otto delivers every CsResponse posted on the bus to this method, matching by parameter type.
     */
    @Subscribe
    public void notificationResponse(CsResponse csResponse) {
        removeProgressbar();
        // Only FAIL, NO_NETWORK_CONNECTION and SUCCESS are handled; results outside these cases
        // only clear the indicator.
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
                        // PackageUtils decrypts the payload before Gson parses it; a failure in
                        // either step, or a missing list, lands in the catch and shows the
                        // invalid-response toast.
                        String decryptedJson = PackageUtils.decrypt(this, csResponse.getmMessage());
                        NotificationResponse notificationResponse = new Gson().fromJson(decryptedJson, NotificationResponse.class);

                        // A list of size 0 only shows the empty-state text and leaves
                        // notificationLists as it was; a list of size 3 is stored and bound.
                        if (notificationResponse.getmNoteResponse().size() != 0) {
                            notificationLists=notificationResponse.getmNoteResponse();
                            setAdapterValues();
                        }else {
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

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation reuses onBackPressed, so both ways out play the same slide_down animation
        // and finish.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.no_change, R.anim.slide_down);
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        // This registration must stay paired with the unRegister call in onStop.
        SBus.INST.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        SBus.INST.unRegister(this);
    }
}
