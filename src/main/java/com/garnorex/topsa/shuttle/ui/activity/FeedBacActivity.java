/*
 * Collects feedback on one trip: a star rating, category tiles that toggle and a free-text
 * comment, under a header with the route, roster id and trip time taken from the launching
 * intent's extras. onCreate binds the views, fills the header and sends clicks on the delay,
 * no-shuttle, behaviour, route, quality and other tiles and on submit to onClick. Submit calls
 * feedback, which checks validate and then sends the roster id, the employee id, the rating and
 * the comment as a FEEDBACK transaction. The reply comes back on SBus as an FBResponse and is
 * handled by feedbackResponse.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.app.AppController;
import com.garnorex.topsa.shuttle.model.storage.PrefUtils;
import com.garnorex.topsa.shuttle.model.transaction.TransactionManager;
import com.garnorex.topsa.shuttle.model.transaction.param.Param;
import com.garnorex.topsa.shuttle.model.transaction.response.FBResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.FeedBackResponse;
import com.garnorex.topsa.shuttle.model.util.PackageUtils;
import com.garnorex.topsa.shuttle.model.util.SBus;
import com.garnorex.topsa.shuttle.ui.base.BaseActivity;
import com.garnorex.topsa.shuttle.ui.dialog.PromptDialog;
import com.garnorex.topsa.shuttle.ui.util.DisplayUtil;
import com.garnorex.topsa.shuttle.ui.util.ToolbarUtils;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class FeedBacActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.feedback_rating)
    RatingBar feedbackStar;
    @BindView(R.id.lyt_issue)
    LinearLayout issueLayout;
    @BindView(R.id.lyt_delay)
    LinearLayout delayLayout;
    @BindView(R.id.lyt_noshuttle)
    LinearLayout noshuttleLayout;
    @BindView(R.id.lyt_behaviour)
    LinearLayout behaviourLayout;
    @BindView(R.id.lyt_routedesign)
    LinearLayout routeLayout;
    @BindView(R.id.lyt_quality)
    LinearLayout qualityLayout;
    @BindView(R.id.lyt_others)
    LinearLayout otherLayout;
    @BindView(R.id.feedback_comment)
    EditText commentInput;
    @BindView(R.id.feedback_submit)
    Button submitBtn;
    /**
     * Selection flags flipped by onClick; a true flag goes with its tile showing the R.color.a
     * background.
     */
    boolean issue = false;
    boolean delay = false;
    boolean nosuttle = false;
    boolean behaviour = false;
    boolean quality = false;
    boolean route = false;
    boolean other = false;
    @BindView(R.id.txt_frm)
    TextView txtFrom;
    @BindView(R.id.txt_to)
    TextView txtTo;
    @BindView(R.id.txt_tripid)
    TextView txtRouteId;
    @BindView(R.id.txt_date_time)
    TextView txtRouteDate;
    /**
     * Last value reported by the star bar; 0 means no star chosen yet, which validate rejects, and
     * feedback sends it as String.valueOf, so 3 stars become "3.0".
     */
    float fRating = 0;
    String tripType, empLoc;
    /**
     * Both defaults are replaced in onCreate by the extras, and strRosterId is the trip identifier
     * feedback sends.
     */
    String strRosterId = "0";
    String strRosterTime = "0";
    /**
     * Header time pattern: abbreviated month, day, weekday and 12-hour time, so a trip at 14:30
     * ends in "2:30 PM"; names follow the default locale.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, EEE h:mm a");
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.coordinatorLayout)
    protected CoordinatorLayout coordinatorLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedbac);
        // Must follow setContentView, because every @BindView field used below stays null until
        // FeedBacActivity_ViewBinding assigns it.
        ButterKnife.bind(this);
        ToolbarUtils.show(this, mToolbar, false);
        setSupportActionBar(mToolbar);
        delayLayout.setOnClickListener(this);
        noshuttleLayout.setOnClickListener(this);
        behaviourLayout.setOnClickListener(this);
        routeLayout.setOnClickListener(this);
        qualityLayout.setOnClickListener(this);
        otherLayout.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        // A launch without extras throws here, since getExtras() is dereferenced directly.
        tripType = getIntent().getExtras().getString("trip_type");
        empLoc =getIntent().getExtras().getString("emp_loc");
        try {
            // For "P" the employee location is the origin and eloc the destination; for "D" sloc
            // is the origin and the employee location the destination. Any other type leaves both
            // fields as they were. A null type makes the string switch throw NullPointerException,
            // which the empty catch swallows with the same outcome.
            switch (tripType) {
                case "P":
                    txtFrom.setText(empLoc);
                    txtTo.setText(getIntent().getExtras().getString("eloc"));
                    break;
                case "D":
                    txtFrom.setText(getIntent().getExtras().getString("sloc"));
                    txtTo.setText(empLoc);
                    break;
            }


        } catch (Exception e) {

        }

        strRosterId = getIntent().getExtras().getString("feedbackrosterID");
        strRosterTime = getIntent().getExtras().getString("trip_time");
        txtRouteId.setText(strRosterId);
        try {
            // trip_time must match yyyy-M-dd HH:mm:ss, where M takes one or two digits; text that
            // does not parse is only logged and the date field keeps its layout text.
            txtRouteDate.setText(sdf.format(new SimpleDateFormat("yyyy-M-dd HH:mm:ss").parse(strRosterTime)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The rating is captured only through this listener, so fRating stays 0 until the user
        // moves the stars.
        feedbackStar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                fRating = v;
            }
        });

    }


    /**
     * Does not call super, so the system back key leaves the screen open; the only finish call
     * here is in the success dialog.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Each tile toggles the same way: an unselected tile turns selected with the R.color.a
     * background, a selected one goes back to the bg_spinner_boder drawable, so two clicks restore
     * the start state.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lyt_delay:
                if (!delay) {
                    delay = true;
                    delayLayout.setBackgroundResource(R.color.a);
                } else {
                    delay = false;
                    delayLayout.setBackgroundResource(R.drawable.bg_spinner_boder);
                }
                break;
            case R.id.lyt_noshuttle:
                if (!nosuttle) {
                    nosuttle = true;
                    noshuttleLayout.setBackgroundResource(R.color.a);
                } else {
                    nosuttle = false;
                    noshuttleLayout.setBackgroundResource(R.drawable.bg_spinner_boder);
                }
                break;
            case R.id.lyt_behaviour:
                if (!behaviour) {
                    behaviour = true;
                    behaviourLayout.setBackgroundResource(R.color.a);
                } else {
                    behaviour = false;
                    behaviourLayout.setBackgroundResource(R.drawable.bg_spinner_boder);
                }
                break;
            case R.id.lyt_routedesign:
                if (!route) {
                    route = true;
                    routeLayout.setBackgroundResource(R.color.a);
                } else {
                    route = false;
                    routeLayout.setBackgroundResource(R.drawable.bg_spinner_boder);
                }
                break;
            case R.id.lyt_quality:
                if (!quality) {
                    quality = true;
                    qualityLayout.setBackgroundResource(R.color.a);
                } else {
                    quality = false;
                    qualityLayout.setBackgroundResource(R.drawable.bg_spinner_boder);
                }
                break;
            case R.id.lyt_others:
                if (!other) {
                    other = true;
                    otherLayout.setBackgroundResource(R.color.a);
                } else {
                    other = false;
                    otherLayout.setBackgroundResource(R.drawable.bg_spinner_boder);
                }
                break;
            case R.id.feedback_submit:
                feedback();
                break;
        }

    }


    /**
     * Nothing is sent when validate fails. Otherwise the progress bar is shown first and stays
     * until feedbackResponse removes it when the FBResponse arrives.
     */
    public void feedback() {

        if (validate()) {
            String comment = commentInput.getText().toString();
            String Rate = String.valueOf(fRating);
            creatProgressbar();
            AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.FEEDBACK, new Param(strRosterId, PrefUtils.getEmpId(), Rate, comment));
        }
    }

    /**
     * Only the rating is required; an empty comment passes. A zero rating shows the rating error
     * in a snackbar on coordinatorLayout.
     */
    public boolean validate() {
        boolean valid = true;

        if (fRating == 0) {
            DisplayUtil.snackBar(FeedBacActivity.this, coordinatorLayout, getString(R.string.rating_error_msg));
            valid = false;
        }
        return valid;
    }

    /**
     * Otto calls this for each FBResponse posted while the activity is registered. The progress
     * bar is removed before any branch, so it closes for every result; FAIL and
     * NO_NETWORK_CONNECTION show a short toast and leave the form filled in for another try.
     */
    @Subscribe
    public void feedbackResponse(FBResponse fbResponse) {
        removeProgressbar();
        switch (fbResponse.getFetcherResult()) {
            case FAIL:
                Toast.makeText(this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                break;
            case NO_NETWORK_CONNECTION:
                Toast.makeText(this, getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                break;
            case SUCCESS:
                if (fbResponse != null) {
                    try {
                        // The message is decrypted before JSON parsing. Any failure in decrypting
                        // or parsing shows the invalid-response toast, and the user stays on the
                        // screen.
                        String decryptedJson = PackageUtils.decrypt(this, fbResponse.getmMessage());
                        FeedBackResponse feedBackResponse = new Gson().fromJson(decryptedJson, FeedBackResponse.class);
                        // Only a status of exactly "true" counts as accepted. Any other value
                        // shows "Request failed" and keeps the form, and a null status or body
                        // throws into the catch below.
                        if (feedBackResponse.getmStatus().equals("true")) {
                            // The dialog cannot be cancelled, so the user must press OK, which
                            // re-enables cancel, dismisses it and finishes the activity.
                            new PromptDialog(this)
                                    .setDialogType(PromptDialog.DIALOG_TYPE_SUCCESS)
                                    .setAnimationEnable(true)
                                    .setCancelEnable(false)
                                    .setTitleText("Thank You")
                                    .setPositiveListener("OK", new PromptDialog.OnPositiveListener() {
                                        @Override
                                        public void onClick(PromptDialog dialog) {
                                            dialog.setCancelEnable(true).dismiss();
                                            finish();
                                        }
                                    }).show();
                        }else {
                            DisplayUtil.snackBar(this,coordinatorLayout,"Request failed");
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
    public void onStart() {
        super.onStart();
        SBus.INST.register(this);
    }


    /**
     * Mirrors the register call in onStart, so the bus drops its reference to this activity once
     * it stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        SBus.INST.unRegister(this);
    }


}
