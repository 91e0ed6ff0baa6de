package com.garnorex.topsa.shuttle.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.garnorex.topsa.shuttle.app.AppController;
import com.garnorex.topsa.shuttle.model.storage.LoginShared;
import com.garnorex.topsa.shuttle.model.storage.PrefUtils;
import com.garnorex.topsa.shuttle.model.transaction.TransactionManager;
import com.garnorex.topsa.shuttle.model.transaction.param.Param;
import com.garnorex.topsa.shuttle.ui.fragment.PlaneFragment;
import com.garnorex.topsa.shuttle.ui.util.CommonUtilities;
import com.thefinestartist.finestwebview.FinestWebView;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.ui.base.BaseActivity;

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
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, new PlaneFragment()).commit();
        }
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
                new FinestWebView.Builder(this).theme(R.style.FinestWebViewTheme).titleDefault("Terms and conditions").show(PrefUtils.getTerm());
                return true;
            case R.id.action_profile:
                startActivity(new Intent(this, ProfileActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
