/*
 * Shows a summary of one payment period: start and end dates, day count, fare, carry amount and
 * total. These values arrive as String extras in the launching Intent and are shown as they are,
 * so the caller must format them. The pickup and drop locations come from PrefUtils instead of the
 * Intent. The activity itself listens for clicks on the pay button. It registers on SBus between
 * onStart and onStop.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.model.storage.PrefUtils;
import com.garnorex.topsa.shuttle.model.util.SBus;
import com.garnorex.topsa.shuttle.ui.base.BaseActivity;
import com.garnorex.topsa.shuttle.ui.util.ToolbarUtils;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

public class PaymentinfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.btn_pay)
    Button _payButton;
    @BindView(R.id.coordinatorLayout)
    protected CoordinatorLayout coordinatorLayout;

    private int fare;
    String strSdate, strEdate, strPayNo, strDays, strFare, strCarryTrip, strCarryAmt, strTotalAmt, strType;
    String cDate = "0000-00-00";

    @BindView(R.id.txt_start)
    TextView txtstart;

    @BindView(R.id.txt_end)
    TextView txtend;

    @BindView(R.id.txt_sdate)
    TextView txtsDate;

    @BindView(R.id.txt_edate)
    TextView txteDate;

    @BindView(R.id.txt_daycount)
    TextView txtDayCount;

    @BindView(R.id.txt_cfare)
    protected TextView txtCfare;

    @BindView(R.id.cary_fare)
    protected TextView txtCryFare;

    @BindView(R.id.txt_tfare)
    protected TextView txtTotalFare;


    private GoogleApiClient client;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        ButterKnife.bind(this);
        ToolbarUtils.show(this, mToolbar, true);
        setSupportActionBar(mToolbar);
        // The activity is its own click listener, and onClick tells views apart by their id.
        _payButton.setOnClickListener(this);
        // The launching Intent must carry an extras Bundle, because getExtras() returns null
        // without one and these calls would throw. A missing key only yields null, which leaves
        // the matching TextView empty.
        strSdate = getIntent().getExtras().getString("sdate");
        strEdate = getIntent().getExtras().getString("edate");
        strPayNo = getIntent().getExtras().getString("PayNo");
        strDays = getIntent().getExtras().getString("days");
        strFare = getIntent().getExtras().getString("fare");
        strCarryTrip = getIntent().getExtras().getString("carryTrip");
        strCarryAmt = getIntent().getExtras().getString("carryAmt");
        strTotalAmt = getIntent().getExtras().getString("totalAmt");
        txtsDate.setText(strSdate);
        txteDate.setText(strEdate);
        txtCfare.setText(strFare);
        txtDayCount.setText(strDays);
        txtCryFare.setText(strCarryAmt);
        txtTotalFare.setText(strTotalAmt);
        // Pickup and drop text come from stored preferences, not from the extras, so they show
        // whatever was saved last.
        txtstart.setText(PrefUtils.getPickupLocation());
        txtend.setText(PrefUtils.getDropLocation());
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:

                break;
            default:
                break;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Keep this paired with unRegister in onStop so the activity is on the bus only while it
        // is started.
        SBus.INST.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        SBus.INST.unRegister(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
