/*
 * Shows a three-page welcome carousel with register and login buttons. onCreate binds the views
 * through ButterKnife and fills a SimpleFragmentAdapter with three SimpleFragment pages that share
 * one background colour and differ only in image. It then hands the adapter to the ViewPager and
 * links the page indicator to that pager. onClick opens SignupActivity only when a network is
 * reported available, and opens LoginActivity without that check.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.model.util.ConnectionUtils;
import com.garnorex.topsa.shuttle.ui.adapter.SimpleFragmentAdapter;
import com.garnorex.topsa.shuttle.ui.base.BaseActivity;
import com.garnorex.topsa.shuttle.ui.fragment.SimpleFragment;
import com.garnorex.topsa.shuttle.ui.view.ExtensiblePageIndicator;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.btn_register)
    protected Button btnReg;

    @BindView(R.id.btn_login)
    protected Button btnLogin;

    @BindView(R.id.container)
    protected ViewPager mViewPager;

    @BindView(R.id.flexibleIndicator)
    protected ExtensiblePageIndicator extensiblePageIndicator;

    private SimpleFragmentAdapter mSimpleFragmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Binding has to come after setContentView, so that the annotated views exist, and before
        // the listeners are set, because the fields stay null until then.
        ButterKnife.bind(this);
        btnReg.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        mSimpleFragmentAdapter = new SimpleFragmentAdapter(getSupportFragmentManager());
        mSimpleFragmentAdapter.addFragment(SimpleFragment.newInstance(R.color.splash_color,
                R.drawable.ic_welcome_snap1));
        mSimpleFragmentAdapter.addFragment(SimpleFragment.newInstance(R.color.splash_color,
                R.drawable.ic_welcome_snap2));
        mSimpleFragmentAdapter.addFragment(SimpleFragment.newInstance(R.color.splash_color,
                R.drawable.ic_welcome_snap3));
        // The adapter is set before the indicator gets the pager, so the pager already holds all
        // three pages when initViewPager runs.
        mViewPager.setAdapter(mSimpleFragmentAdapter);
        extensiblePageIndicator.initViewPager(mViewPager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_register:
                // Without a connection the user stays on this screen and sees a short toast
                // instead of the sign-up screen.
                if (ConnectionUtils.isNetworkAvailable(this)) {
                    Intent i = new Intent(this, SignupActivity.class);
                    startActivity(i);
                } else {
                    Toast.makeText(this, getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                }
                break;
            // Login opens whatever the network state is; only registration is gated on
            // connectivity.
            case R.id.btn_login:
                Intent i = new Intent(this, LoginActivity.class);
                startActivity(i);
                break;
        }
    }
}
