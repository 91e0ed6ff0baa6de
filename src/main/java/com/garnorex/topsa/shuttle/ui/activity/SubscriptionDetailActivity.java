/*
 * Shows one subscription's details from the intent extras filled by the list screen: fare, ride
 * counts, expiry date, plan type, and pickup and drop points. The extras are read directly without
 * a null check, so this screen must be started with them. The travel mode decides whether the drop
 * card stays on screen.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.ui.base.BaseActivity;
import com.garnorex.topsa.shuttle.ui.util.ToolbarUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class SubscriptionDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.txt_fare)
    TextView _fareText;
    @BindView(R.id.txt_no_ride)
    TextView _rideText;
    @BindView(R.id.txt_ride_remain)
    TextView _rideRemainText;
    @BindView(R.id.txt_expiry_date)
    TextView _expiryDateText;
    @BindView(R.id.txt_plan_type)
    TextView _planeTypeText;
    @BindView(R.id.txt_frm)
    TextView _frmText;
    @BindView(R.id.txt_to)
    TextView _toText;
    @BindView(R.id.return_txt_frm)
    TextView _rfrmText;
    @BindView(R.id.return_txt_to)
    TextView _rtoText;
    @BindView(R.id.card_view_drop)
    CardView _dropCard;
    /**
     * Output pattern for the expiry date: two-digit day, abbreviated month, a comma, then the
     * four-digit year.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy");
    String strMode;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_detail);
        ButterKnife.bind(this);

        ToolbarUtils.show(this, mToolbar, true);
        setSupportActionBar(mToolbar);

        _fareText.setText(getIntent().getExtras().getString("fare"));
        // With noofride "20" and rideremain "5", the two lines read "Monthly 20" and "5 out of
        // 20".
        _rideText.setText("Monthly " + getIntent().getExtras().getString("noofride"));
        _rideRemainText.setText(getIntent().getExtras().getString("rideremain") + " out of " + getIntent().getExtras().getString("noofride"));

        // Only the expiry date is guarded. A value that does not match year, one- or two-digit
        // month, two-digit day leaves that text as the layout sets it, and the rest of the screen
        // still fills in.
        try {
            SimpleDateFormat dF = new SimpleDateFormat("yyyy-M-dd");
            _expiryDateText.setText( sdf.format(dF.parse(getIntent().getExtras().getString("edate"))));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        _planeTypeText.setText(getIntent().getExtras().getString("type"));
        _frmText.setText(getIntent().getExtras().getString("pick"));
        _toText.setText(getIntent().getExtras().getString("drop"));

        strMode = getIntent().getExtras().getString("mode");

        // Mode "P" hides the drop card, and "B" leaves it shown. These codes differ from the
        // "Oneway" and "Twoway" values checked on the payment receipt screen.
        switch(strMode)
        {
            case "P" :
                _dropCard.setVisibility(View.GONE);
                break;
            case "B" :

                break;
         }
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
}
