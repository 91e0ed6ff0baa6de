/*
 * The home screen. It shows PlaneFragment in main_container and sends an APPVERSION transaction on
 * each creation. Menu items open other activities, or place fragments on the back stack. The SOS
 * item shows a progress bar and sends a PANIC transaction; its reply arrives on SBus as a
 * PanicCsResponse, whose message is decrypted, parsed and shown in a toast. The activity is
 * registered on SBus only between onStart and onStop, so it gets no reply that is posted while it
 * is stopped.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.app.AppController;
import com.garnorex.topsa.shuttle.model.storage.LoginShared;
import com.garnorex.topsa.shuttle.model.storage.PrefUtils;
import com.garnorex.topsa.shuttle.model.transaction.TransactionManager;
import com.garnorex.topsa.shuttle.model.transaction.param.Param;
import com.garnorex.topsa.shuttle.model.transaction.response.PanicCsResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.PanicResponse;
import com.garnorex.topsa.shuttle.model.util.PackageUtils;
import com.garnorex.topsa.shuttle.model.util.SBus;
import com.garnorex.topsa.shuttle.ui.base.BaseActivity;
import com.garnorex.topsa.shuttle.ui.fragment.MyRideFragment;
import com.garnorex.topsa.shuttle.ui.fragment.MySubscribFragment;
import com.garnorex.topsa.shuttle.ui.fragment.PlaneFragment;
import com.garnorex.topsa.shuttle.ui.util.CommonUtilities;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.thefinestartist.finestwebview.FinestWebView;

/**
 * The home screen after login. Its menu leads to the user's other screens.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        // The trip planner is the first screen; its handler takes the reply of the version check.
        if (savedInstanceState == null) {
            // Only on a fresh start: after recreation the fragment manager restores the fragment
            // itself, and adding it again would stack a second copy.
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, new PlaneFragment()).commit();
        }
        // Sent on every onCreate, including recreation after a configuration change. It carries
        // the employee id, the app version code as a string and the login session.
        AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.APPVERSION,
                new Param(PrefUtils.getEmpId(), String.valueOf(CommonUtilities.getAppVersionCode()), LoginShared.getLoginSession(this)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_wallet:
                startActivity(new Intent(this, WalletActivity.class));
                return true;
            case R.id.action_terms:
                // When the stored value is "0" no page opens, but the item still counts as
                // handled. Any other value is opened as the URL of the terms page.
                if (!PrefUtils.getTerm().equals("0")) {
                    new FinestWebView.Builder(this).theme(R.style.FinestWebViewTheme).titleDefault("Terms and conditions").show(PrefUtils.getTerm());
                }
                return true;
            case R.id.action_profile:
                startActivity(new Intent(this, ProfileActivity.class));
                return true;
            case R.id.action_my_rides:
                return show(MyRideFragment.newInstance());
            case R.id.action_my_payments:
                return show(new MySubscribFragment());
            case R.id.action_subscriptions:
                return open(SubscriptionActivity.class);
            case R.id.action_payment_history:
                return open(PaymentHistoryActivity.class);
            case R.id.action_notifications:
                return open(NotificationActivity.class);
            case R.id.action_support:
                return open(SupportCategoryActivity.class);
            case R.id.action_about:
                return open(AboutUsActivity.class);
            case R.id.action_sos:
                // The trip ids PlaneFragment stored from the last version reply ("0" when none).
                creatProgressbar();
                AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.PANIC,
                        new Param(PrefUtils.getPanicRosterId(), PrefUtils.getPanicCabId()));
                return true;
        }
        // Items not listed here, such as the home button, get the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces the shown fragment and adds the change to the back stack, so Back brings the
     * previous fragment back.
     */
    private boolean show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).addToBackStack(null).commit();
        return true;
    }

    private boolean open(Class<?> screen) {
        startActivity(new Intent(this, screen));
        return true;
    }

    @Subscribe
    public void panicResponse(PanicCsResponse response) {
        removeProgressbar();
        String text = getString(R.string.error_msg_invalid_server_response);
        switch (response.getFetcherResult()) {
            case NO_NETWORK_CONNECTION:
                text = getString(R.string.error_msg_network_problem);
                break;
            case SUCCESS:
                try {
                    // The message is decrypted with PackageUtils before Gson parses it. Any
                    // failure, including a null result from an empty reply, is caught here and
                    // leaves the invalid-response text.
                    PanicResponse panic = new Gson().fromJson(PackageUtils.decrypt(this, response.getmMessage()), PanicResponse.class);
                    // The status is compared ignoring case, so "TRUE" and "true" both count as
                    // sent; any other value, including null, shows the failure text.
                    text = "true".equalsIgnoreCase(panic.getmStatus()) ? getString(R.string.sos_sent) : getString(R.string.sos_failed);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so the bus holds the activity only while it
        // is visible; these two calls must stay paired.
        SBus.INST.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SBus.INST.unRegister(this);
    }
}
