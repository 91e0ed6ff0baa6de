package com.garnorex.topsa.shuttle.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.model.storage.PrefUtils;
import com.garnorex.topsa.shuttle.model.util.PackageUtils;
import com.garnorex.topsa.shuttle.ui.base.BaseActivity;
import com.garnorex.topsa.shuttle.ui.util.ToolbarUtils;
import com.thefinestartist.finestwebview.FinestWebView;

/**
 * About the app: a short text, the app's version, and the terms page from the server's TERMS
 * setting.
 */
public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.txt_version)
    protected TextView txtVersion;
    @BindView(R.id.txt_terms)
    protected TextView txtTerms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        ToolbarUtils.show(this, mToolbar, true);
        txtVersion.setText("Version " + PackageUtils.getAppVersionCode(this));
        txtTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "0" means the server sent no terms page.
                if (!PrefUtils.getTerm().equals("0")) {
                    new FinestWebView.Builder(AboutUsActivity.this).theme(R.style.FinestWebViewTheme)
                            .titleDefault(getString(R.string.terms)).show(PrefUtils.getTerm());
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
