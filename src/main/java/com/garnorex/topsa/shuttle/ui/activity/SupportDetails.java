/*
 * Shows a support item's heading and description, both taken from the launching Intent, on the
 * issue detail layout. Views are looked up by id instead of being bound by annotation. Up
 * navigation and Back both close the activity.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.ui.base.BaseActivity;
import com.garnorex.topsa.shuttle.ui.util.ToolbarUtils;

public class SupportDetails extends BaseActivity {
    private Toolbar mToolbar;
    Button btn_Email;
    TextView txt_discrib_head, txt_discription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_detail);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        ToolbarUtils.show(this, mToolbar, true);
        setSupportActionBar(mToolbar);
        btn_Email = (Button) findViewById(R.id.Submit);
        txt_discrib_head = (TextView) findViewById(R.id.description_head);
        txt_discription = (TextView) findViewById(R.id.description);

        Intent details = getIntent();
        // getExtras() must not be null here. The "Description" and "Head" extras fill the two text
        // views, and a missing key leaves its view showing no text.
        String Str_Details = details.getExtras().getString("Description");

        String Str_Head = details.getExtras().getString("Head");
        txt_discrib_head.setText(Str_Head);
        txt_discription.setText(Str_Details);


        btn_Email.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * Returning true tells the action bar that the Up press was handled, after routing it through
     * onBackPressed.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
