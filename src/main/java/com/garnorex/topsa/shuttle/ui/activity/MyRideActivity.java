/*
 * Screen listing the user's rides in tabs: onCreate links a TabLayout to a ViewPager fed by
 * ShuttleTabPagerAdapter. Each onResume, if a network is available, it requests the rides for the
 * stored employee id through a SHUTTLERIDES transaction. It is registered on SBus from onStart to
 * onStop. Going back slides the screen down as it closes.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.app.AppController;
import com.garnorex.topsa.shuttle.model.storage.PrefUtils;
import com.garnorex.topsa.shuttle.model.transaction.TransactionManager;
import com.garnorex.topsa.shuttle.model.transaction.param.Param;
import com.garnorex.topsa.shuttle.model.util.ConnectionUtils;
import com.garnorex.topsa.shuttle.model.util.SBus;
import com.garnorex.topsa.shuttle.ui.adapter.ShuttleTabPagerAdapter;
import com.garnorex.topsa.shuttle.ui.base.BaseActivity;
import com.garnorex.topsa.shuttle.ui.util.ToolbarUtils;
import com.garnorex.topsa.shuttle.util.AppConstants;

public class MyRideActivity extends BaseActivity {

    @BindView(R.id.shared_sliding_tabs)
    protected TabLayout mSlidingTabLayout;
    @BindView(R.id.shared_viewpager)
    protected ViewPager mViewPager;
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    ShuttleTabPagerAdapter mShuttleTabPagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_myshuttle_main);
        ButterKnife.bind(this);
        ToolbarUtils.show(this, mToolbar, true);
        setSupportActionBar(mToolbar);
        mViewPager.setVisibility(View.VISIBLE);
        mSlidingTabLayout.setVisibility(View.VISIBLE);
        mShuttleTabPagerAdapter = new ShuttleTabPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mShuttleTabPagerAdapter);
        // setupWithViewPager takes its tabs from the adapter already set on the pager, so the
        // adapter has to be set first.
        mSlidingTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setAdapter(mShuttleTabPagerAdapter);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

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

    @Override
    public void onResume() {
        super.onResume();
        if (ConnectionUtils.isNetworkAvailable(this)) {
            creatProgressbar();
            // The employee id comes from PrefUtils, so it must already be stored there.
            AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.SHUTTLERIDES, new Param(PrefUtils.getEmpId()));
            // The sharePage flag is reset only when the request actually starts, not when the
            // network is missing.
            AppConstants.sharePage = false;
        } else {
            Toast.makeText(this, getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so that the slide-down animation replaces the default exit transition.
        overridePendingTransition(R.anim.no_change, R.anim.slide_down);
        finish();
    }
}
