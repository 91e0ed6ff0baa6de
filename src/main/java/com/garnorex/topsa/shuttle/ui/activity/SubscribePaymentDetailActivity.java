/*
 * Shows the receipt for one ride payment from values passed in the launching intent, and lets the
 * rider ask for the invoice by email. onCreate copies the extras into fields, binds the views and
 * fills them. A tap on the mail button shows a spinner and starts a mail-bill transaction. The
 * reply comes back on the bus to invoiceMailResponse, which closes the spinner and reports the
 * outcome. Bus registration lasts from onStart to onStop, so only replies that arrive in that
 * window reach this screen.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.app.AppController;
import com.garnorex.topsa.shuttle.model.transaction.TransactionManager;
import com.garnorex.topsa.shuttle.model.transaction.param.Param;
import com.garnorex.topsa.shuttle.model.transaction.response.CsResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.PlanResponse;
import com.garnorex.topsa.shuttle.model.util.PackageUtils;
import com.garnorex.topsa.shuttle.model.util.SBus;
import com.garnorex.topsa.shuttle.ui.base.BaseActivity;
import com.garnorex.topsa.shuttle.ui.dialog.PromptDialog;
import com.garnorex.topsa.shuttle.ui.util.ToolbarUtils;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class SubscribePaymentDetailActivity extends BaseActivity implements View.OnClickListener,
        DialogInterface.OnClickListener, DatePickerDialog.OnDateSetListener {

    @BindView(R.id.toolbar) protected Toolbar mToolbar;
    @BindView(R.id.image_map_view) protected ImageView imgStaticMap;
    @BindView(R.id.txt_date_time) protected TextView txtDateTime;
    @BindView(R.id.txt_tripid) protected TextView txtTripId;
    @BindView(R.id.txt_type) protected TextView txtType;
    @BindView(R.id.txt_frm) protected TextView txtHome;
    @BindView(R.id.txt_to) protected TextView txtWork;
    @BindView(R.id.img_trans_status)
    protected ImageView imgTransStatus;
    @BindView(R.id.ride_img) protected ImageView rideImage;

    @BindView(R.id.txt_fare) protected TextView txtFare;
    @BindView(R.id.txt_tax) protected TextView txtTax;
    @BindView(R.id.txt_roundedoff)
    protected TextView txtRoundedOff;
    @BindView(R.id.txt_bill_amt)
    protected TextView txtBillAmt;

    @BindView(R.id.btn_mailme)
    protected Button btnMailMe;

    private int mday, mmonth, myear, mhour, mminute;
    private ProgressDialog mProgressDialog;
    private String strTransId, strPayStatus,fare, type, tax, roundOff,mode;
    /**
     * Kept only when the intent has no extras. It has no time part, so the parse in onCreate
     * throws ParseException on it and the receipt fields are left unfilled.
     */
    private String strDate = "0000-00-00";
    private String strFrom, strTo;
    private long mLastClickTime = 0;
    /**
     * Output pattern for the ride time: abbreviated month, two-digit day, abbreviated weekday,
     * then 12-hour time with AM/PM, all in the default locale.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, EEE h:mm a");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_detail_history);
        if(getIntent().getExtras()!=null)
        {
            // Bundle.getString returns null for a key the launcher did not put, so any of these
            // fields can be null.
            strTransId = getIntent().getExtras().getString("transId");
            strDate = getIntent().getExtras().getString("rideTime");
            strFrom = getIntent().getExtras().getString("from");
            strTo = getIntent().getExtras().getString("to");
            strPayStatus = getIntent().getExtras().getString("paystatus");
            fare = getIntent().getExtras().getString("fare");
            type = getIntent().getExtras().getString("type");
            mode =getIntent().getExtras().getString("mode");
            // Tax and round-off are fixed at "0.0" here instead of being read from the intent, so
            // the bill amount shown below equals the fare.
            tax = "0.0";
            roundOff = "0.0";
        }

        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout. It also has to precede initView and setSupportActionBar, which both use
        // mToolbar.
        ButterKnife.bind(this);
        initView();
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        btnMailMe.setOnClickListener(this);

        // Every view update sits in the same try block as the date parse. A ride time that does
        // not match the pattern therefore skips all of them, not just the date.
        try {
            // Input pattern: a four-digit year, a month of one or two digits, a two-digit day,
            // then a 24-hour time with seconds.
            SimpleDateFormat dF = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
            txtDateTime.setText(sdf.format(dF.parse(strDate)));
            txtTripId.setText(strTransId);
            txtType.setText(type);
            txtHome.setText(strFrom);
            txtWork.setText(strTo);
            // Amounts are shown as the raw strings after a space and the rupee sign, so a fare of
            // "120" appears as " ₹120". No number formatting or arithmetic is done.
            txtFare.setText(" \u20B9"+fare);
            txtTax.setText(" \u20B9"+tax);
            txtRoundedOff.setText(" \u20B9"+roundOff);
            txtBillAmt.setText(" \u20B9"+fare);

            // "Not Paid" and "Failed" share the failure stamp. Any other status leaves the image
            // as the layout sets it.
            switch (strPayStatus) {
                case "Paid":
                    imgTransStatus.setImageResource(R.drawable.ic_stamp_pay_success);
                    break;
                case "Not Paid":
                    imgTransStatus.setImageResource(R.drawable.ic_stamp_pay_failed);
                    break;
                case "Failed":
                    imgTransStatus.setImageResource(R.drawable.ic_stamp_pay_failed);
                    break;
            }

            // Only "Oneway" and "Twoway" change the ride icon. Other modes keep the layout's
            // image.
            switch (mode) {
                case "Oneway":
                    rideImage.setImageResource(R.drawable.ic_from_to);
                    break;
                case "Twoway":
                    rideImage.setImageResource(R.drawable.ic_ride_both);
                    break;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the bound toolbar to the shared toolbar helper, so it must run after ButterKnife.bind.
     */
    private void initView() {
        ToolbarUtils.show(this, mToolbar, true);
    }

    /**
     * Takes every CsResponse posted on the bus while this screen is registered, without checking
     * which transaction produced it. The spinner is removed first, so it closes whatever the
     * outcome.
     */
    @Subscribe
    public void invoiceMailResponse(CsResponse csResponse) {
        removeProgressbar();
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
                        // The payload is encrypted and must be decrypted before Gson parses it. A
                        // decrypt, JSON or null-message failure shows the invalid-response toast.
                        String decryptedJson = PackageUtils.decrypt(this, csResponse.getmMessage());
                        Gson gson = new Gson();
                        PlanResponse planRes = gson.fromJson(decryptedJson, PlanResponse.class);

                        // The confirmation appears only for "true" in any letter case. Any other
                        // message shows that the invoice was not sent.
                        if (planRes.getmMessage().equalsIgnoreCase("true")) {
                            new PromptDialog(this)
                                    .setDialogType(PromptDialog.DIALOG_TYPE_SUCCESS)
                                    .setAnimationEnable(true)
                                    .setCancelEnable(false)
                                    .setTitleText("Invoice Sent!")
                                    .setContentText("Invoice was successfully emailed to registered mail id")
                                    .setPositiveListener("OK", new PromptDialog.OnPositiveListener() {
                                        @Override
                                        public void onClick(PromptDialog dialog) {
                                            dialog.setCancelEnable(true).dismiss();
                                        }
                                    })
                                    .show();
                        } else {
                            // Covers a reply that decrypts and parses but whose message is not
                            // "true". Parse or decrypt failures go to the catch below instead.
                            Toast.makeText(this, "Invoice could not be sent", Toast.LENGTH_SHORT).show();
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
    public void onClick(View v) {
        // The mail button is the only view given this listener. Each tap shows a spinner and
        // starts a new mail-bill transaction for the current trip id, and the matching reply
        // removes the spinner.
        switch (v.getId()) {
            case R.id.btn_mailme:
                creatProgressbar();
                AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.MAILBILL, new Param(strTransId));
                break;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

    }

    /**
     * Closes the screen with finish directly instead of going through onBackPressed.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }


    /**
     * Registering here and unregistering in onStop keeps the pair balanced. Replies posted while
     * the screen is stopped do not reach invoiceMailResponse.
     */
    @Override
    public void onStart() {
        super.onStart();
        SBus.INST.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        SBus.INST.unRegister(this);
    }

}
