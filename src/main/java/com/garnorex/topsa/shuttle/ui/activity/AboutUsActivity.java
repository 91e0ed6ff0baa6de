/*
 * Shows the about screen with a toolbar and a version label built from
 * PackageUtils.getAppVersionCode. ButterKnife.bind has to run after setContentView, because it
 * looks the views up in the inflated layout, and the label is set only after that.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.model.util.PackageUtils;
import com.garnorex.topsa.shuttle.ui.base.BaseActivity;
import com.garnorex.topsa.shuttle.ui.util.ToolbarUtils;

/**
 * About the app: a short text and the app's version.
 */
public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.txt_version)
    protected TextView txtVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        ToolbarUtils.show(this, mToolbar, true);
        // The label reads "Version " followed by the value, for example "Version 12" for a code of
        // 12.
        txtVersion.setText("Version " + PackageUtils.getAppVersionCode(this));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up finishes this screen instead of navigating to a declared parent, so the user returns
        // to whichever screen started it.
        finish();
        return true;
    }
}
