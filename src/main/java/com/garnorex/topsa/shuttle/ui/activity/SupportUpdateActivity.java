/*
 * Lets the user send remarks about one support sub-category and reports the server's answer.
 * onCreate fills the mail field from stored login data. It splits the incoming "@@#" record into a
 * heading, a description and the position value that is sent with the message. Submit starts a
 * SHUTTLESUPPORTUPDATE transaction, and the reply reaches shuttleSupportUpdateResponse through
 * SBus while the activity is between onStart and onStop. On a "True" reply the form is locked and
 * a persistent snackbar waits for Ok, which closes the screen.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.app.AppController;
import com.garnorex.topsa.shuttle.model.storage.LoginShared;
import com.garnorex.topsa.shuttle.model.transaction.TransactionManager;
import com.garnorex.topsa.shuttle.model.transaction.param.Param;
import com.garnorex.topsa.shuttle.model.transaction.response.CsResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.ShuttleSupportUpdateResponse;
import com.garnorex.topsa.shuttle.model.util.PackageUtils;
import com.garnorex.topsa.shuttle.model.util.SBus;
import com.garnorex.topsa.shuttle.ui.base.BaseActivity;
import com.garnorex.topsa.shuttle.ui.util.DisplayUtil;
import com.garnorex.topsa.shuttle.ui.util.ToolbarUtils;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

public class SupportUpdateActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.mailid)
    protected EditText mailID;
    @BindView(R.id.mailmessage)
    protected EditText mailMessage;
    @BindView(R.id.Submit)
    protected Button btn_Email;
    @BindView(R.id.description_head)
    protected TextView txt_describ_head;
    @BindView(R.id.description)
    protected TextView txt_description;
    @BindView(R.id.coordinatorLayout)
    protected CoordinatorLayout coordinatorLayout;
    /**
     * Third field of the record, sent as the first Param value together with the message.
     */
    String support_position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_detail);
        ButterKnife.bind(this);
        mailID.setText(LoginShared.getLoginEmail(this));
        Intent i = getIntent();
        String category = i.getExtras().getString("Category");
        String sub_cat = i.getExtras().getString("SubCategory");
        // Sub category entry format: head@@#description@@#position
        String[] sub_categoty = sub_cat.split("@@#");
        mToolbar.setTitle(category);
        ToolbarUtils.show(this, mToolbar, true);
        setSupportActionBar(mToolbar);
        txt_describ_head.setText(sub_categoty[0]);
        txt_description.setText(sub_categoty[1]);
        // A record with fewer than three fields throws ArrayIndexOutOfBoundsException here or on
        // the line above, before the Submit listener is set.
        support_position = sub_categoty[2];
        btn_Email.setOnClickListener(new View.OnClickListener() {
            // Holds the trimmed text taken at the most recent click.
            String message;

            @Override
            public void onClick(View v) {
                message = mailMessage.getText().toString().trim();
                // Blank or whitespace-only remarks show a snackbar and send nothing. For example,
                // "   " trims to "".
                if (!message.equals("")) {
                    creatProgressbar();
                    // Only the position and the message go into the request; the mail field is not
                    // read.
                    AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.SHUTTLESUPPORTUPDATE, new Param(support_position, message));
                } else
                    DisplayUtil.snackBar(SupportUpdateActivity.this, coordinatorLayout, "Please enter remarks");
            }
        });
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
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Subscribe
    public void shuttleSupportUpdateResponse(CsResponse csResponse) {
        // Removed first so that the progress bar clears on every result, including failures.
        removeProgressbar();

        // FAIL and NO_NETWORK_CONNECTION show different toasts. Other result values match no case
        // and are ignored.
        switch (csResponse.getFetcherResult()) {
            case FAIL:
                Toast.makeText(this, getString(R.string.error_msg_invalid_server_response),
                        Toast.LENGTH_SHORT).show();
                break;
            case NO_NETWORK_CONNECTION:
                Toast.makeText(this, getString(R.string.error_msg_network_problem),
                        Toast.LENGTH_SHORT).show();
                break;
            case SUCCESS:
                if (csResponse != null) {
                    try {
                        String decryptedJson = PackageUtils.decrypt(this, csResponse.getmMessage());
                        ShuttleSupportUpdateResponse supportUpdateResponse = new Gson().fromJson(decryptedJson, ShuttleSupportUpdateResponse.class);
                        // The match ignores case, so "true" and "TRUE" both count as success, and
                        // anything else shows the failure snackbar. A null mResponse throws here
                        // and is caught below, which shows the invalid-response toast.
                        if (supportUpdateResponse.getmResponse().equalsIgnoreCase("True")) {
                            // Disabling the button and the message field stops a second submission
                            // while the snackbar is showing.
                            btn_Email.setEnabled(false);
                            mailMessage.setText("");
                            mailMessage.setEnabled(false);
                            // LENGTH_INDEFINITE keeps the snackbar on screen until Ok is pressed.
                            // Ok both dismisses it and finishes the activity.
                            final Snackbar snackbar = Snackbar
                                    .make(coordinatorLayout, "Thank you for your valuable feedback.We will take necessary actions", Snackbar.LENGTH_INDEFINITE);
                            snackbar.setAction("Ok", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    snackbar.dismiss();
                                    finish();
                                }
                            });
                            snackbar.setActionTextColor(Color.YELLOW);
                            View snackbarView = snackbar.getView();
                            snackbarView.setBackgroundColor(Color.DKGRAY);
                            // Looks up the snackbar's own text view by the design library id so
                            // the text can be set to white against the dark gray background.
                            TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                            textView.setTextColor(Color.WHITE);
                            snackbar.show();
                        } else {
                            DisplayUtil.snackBar(SupportUpdateActivity.this, coordinatorLayout, "Support Update failed");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
}
