/*
 * Wallet screen that shows the linked wallet balance, builds a top-up amount and hands it to
 * PaytmAddMoneyActivity. onResume sets the screen state each time the activity returns. With
 * network and a stored token, it hides the Connect link, shows the progress wheel and starts
 * paytmBalanceRequest, whose reply fills in the balance. Without a token it shows Connect, and
 * tapping Connect posts an OTP sign-in request whose success opens OtpConfirmActivity. The token
 * in PrefUtils is the shared state: the unlink menu item and a 403 or 404 balance error both clear
 * it and call onResume, which then shows Connect again.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.app.AppController;
import com.garnorex.topsa.shuttle.model.storage.LoginShared;
import com.garnorex.topsa.shuttle.model.storage.PrefUtils;
import com.garnorex.topsa.shuttle.model.util.ConnectionUtils;
import com.garnorex.topsa.shuttle.model.util.SBus;
import com.garnorex.topsa.shuttle.ui.base.BaseActivity;
import com.garnorex.topsa.shuttle.ui.util.CommonUtilities;
import com.garnorex.topsa.shuttle.ui.util.DisplayUtil;
import com.garnorex.topsa.shuttle.ui.util.ToolbarUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every tappable view is given this activity as its click listener in onCreate, so onClick
 * dispatches on the view id.
 */
public class WalletActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.paytm_connect)
    protected TextView mPaytmConnect;
    @BindView(R.id.available_txt)
    protected TextView mAvailableTxt;
    @BindView(R.id.paytm_amount)
    protected TextView mPaytmAmount;
    @BindView(R.id.input_amount)
    protected EditText mInputAmount;
    @BindView(R.id.hundred_increment)
    protected TextView mHundredInc;
    @BindView(R.id.fivehundred_increment)
    protected TextView mFiveHundredInc;
    @BindView(R.id.thousand_increment)
    protected TextView mThousandInc;
    @BindView(R.id.paytm_mobile)
    protected TextView mMobile;
    @BindView(R.id.add_money)
    protected Button mAddMoney;
    /**
     * Declared as a plain View because only its visibility is ever changed.
     */
    @BindView(R.id.progress_weel)
    View _balanceProgressWheel;
    @BindView(R.id.coordinatorLayout)
    protected CoordinatorLayout coordinatorLayout;

    /**
     * The amount last parsed from the input field by onClick. The increment buttons add to it and
     * AddMoney forwards it, so it only matches the field right after a click.
     */
    private int Amount;


    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paytm_wallet);
        ButterKnife.bind(this);
        ToolbarUtils.show(this, mToolbar, true);
        setSupportActionBar(mToolbar);
        mPaytmConnect.setOnClickListener(this);
        mHundredInc.setOnClickListener(this);
        mFiveHundredInc.setOnClickListener(this);
        mThousandInc.setOnClickListener(this);
        mAddMoney.setOnClickListener(this);
        // The stored login number is shown with a fixed +91- prefix, e.g. 9000000000 is displayed
        // as +91-9000000000.
        mMobile.setText("+91-" + LoginShared.getLoginMobile(this));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu items for use in the action bar
        getMenuInflater().inflate(R.menu.wallet, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Unlinking clears the token and owner id, then re-runs onResume so the screen redraws:
        // with no token the balance stays hidden and, when the network is up, Connect is shown
        // again.
        switch (item.getItemId()) {
            case R.id.action_unlink_paytm:
                PrefUtils.setToken(null);
                PrefUtils.setOwnerId(null);
                onResume();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the slide-down exit animation to the activity that super.onBackPressed() is
        // finishing.
        overridePendingTransition(R.anim.no_change, R.anim.slide_down);
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered on SBus only while the activity is started; onStop undoes it, so the two
        // calls must stay paired.
        SBus.INST.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        SBus.INST.unRegister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The amount and its label are hidden on every resume and only a successful balance reply
        // shows them again, so a failed or skipped request never leaves an old balance on screen.
        mPaytmAmount.setVisibility(View.GONE);
        mAvailableTxt.setVisibility(View.GONE);
        // Without network nothing else changes: Connect and the wheel keep whatever visibility
        // they had, and only a snackbar appears.
        if ((ConnectionUtils.isNetworkAvailable(WalletActivity.this))) {
            if (PrefUtils.getToken() != null) {
                mPaytmConnect.setVisibility(View.GONE);
                // The wheel is hidden again by the balance request's reply or error listener.
                _balanceProgressWheel.setVisibility(View.VISIBLE);
                paytmBalanceRequest();
            } else {
                mPaytmConnect.setVisibility(View.VISIBLE);
                _balanceProgressWheel.setVisibility(View.GONE);
            }
        } else {
            DisplayUtil.snackBar(this, coordinatorLayout, getString(R.string.error_msg_network_problem));
        }
    }

    @Override
    public void onClick(View view) {
        // Read on every click, Connect included. An empty field counts as 0, and so does a value
        // that is not a whole number within int range, which is cleared.
        String Amt = mInputAmount.getText().toString();
            if (Amt.isEmpty()) {
                Amount = 0;
            } else {
                try {
                    Amount = Integer.parseInt(Amt);
                } catch (NumberFormatException e) {
                    Amount = 0;
                    mInputAmount.setText("");
                }
            }
            // The amount is parsed before dispatch, so each increment adds to what is typed: "250"
            // plus the 500 button writes "750", and an empty field plus the 100 button writes
            // "100".
            switch (view.getId()) {
                case R.id.paytm_connect:
                    // The request body comes from CommonUtilities.paytmOtp. The reply decides
                    // whether OtpConfirmActivity opens.
                    paytmOtpRequest(CommonUtilities.paytmOtp(this));
                    break;
                case R.id.hundred_increment:
                    Amount = Amount + 100;
                    mInputAmount.setText(Amount + "");
                    break;
                case R.id.fivehundred_increment:
                    Amount = Amount + 500;
                    mInputAmount.setText(Amount + "");
                    break;
                case R.id.thousand_increment:
                    Amount = Amount + 1000;
                    mInputAmount.setText(Amount + "");
                    break;
                case R.id.add_money:
                    // A non-numeric entry was already cleared above, so validate then rejects it
                    // as empty; for example, "abc" leads to "Please enter a valid amount".
                    AddMoney();
                    break;

                default:
                    break;
            }
        }

    /**
     * Opens PaytmAddMoneyActivity only when validate passes, passing Amount as a decimal string
     * under the extra key "Amount".
     */
    public void AddMoney() {
        if (validate()) {
            Intent intent = new Intent(WalletActivity.this, PaytmAddMoneyActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putString("Amount", Integer.toString(Amount));
            intent.putExtras(mBundle);
            startActivity(intent);
        }
    }

    /**
     * Checks run in order, so a missing token takes priority: with no token and an empty field,
     * the user is only asked to connect. Only whether the text is empty is tested, not its value.
     */
    public boolean validate() {
        boolean valid = true;
        String Amt = mInputAmount.getText().toString();
        if (PrefUtils.getToken() == null) {
            DisplayUtil.snackBar(this, coordinatorLayout, "Please click Connect to Sign in Paytm");
            valid = false;
        } else if (Amt.isEmpty()) {
            DisplayUtil.snackBar(this, coordinatorLayout, "Please enter a valid amount");
            valid = false;
        }

        return valid;
    }

    /**
     * The progress bar from creatProgressbar is removed in both the reply and the error listener.
     */
    private void paytmOtpRequest(JSONObject jsonRequest) {
        creatProgressbar();
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://accounts.paytm.com/signin/otp", jsonRequest,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        removeProgressbar();
                        try {
                            // On "SUCCESS" the returned state goes to OtpConfirmActivity under the
                            // key "state"; any other status shows the server's own message.
                            if (response.getString("status").equals("SUCCESS")) {
                                // These values are discarded, but getString throws when a key is
                                // absent. A success reply lacking message or responseCode
                                // therefore lands in the catch, which only prints the trace, and
                                // no screen opens.
                                response.getString("message");
                                response.getString("responseCode");
                                String rspstate = response.getString("state");
                                Intent intent = new Intent(getApplicationContext(), OtpConfirmActivity.class);
                                Bundle mBundle = new Bundle();
                                mBundle.putString("state", rspstate);
                                intent.putExtras(mBundle);
                                startActivity(intent);

                            } else {
                                String rspmsg = response.getString("message");
                                DisplayUtil.snackBar(WalletActivity.this, coordinatorLayout, rspmsg);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                DisplayUtil.snackBar(WalletActivity.this, coordinatorLayout, getString(R.string.error_msg_network_problem));
                removeProgressbar();
            }
        }
        );
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }


    /**
     * Fetches the wallet balance, sending the stored token as the "ssotoken" header. The progress
     * wheel shown by onResume is hidden on every reply or error.
     */
    private void paytmBalanceRequest() {
        // The token is not checked here; onResume calls this only after finding it non-null.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                "https://trust.paytm.in/wallet-web/checkBalance",null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        _balanceProgressWheel.setVisibility(View.GONE);
                        try {
                            String rspstatus = response.getString("statusCode");
                            // The "response" value is read as a string and parsed again below to
                            // reach "amount".
                            String res = response.getString("response");
                            if (rspstatus.equals("SUCCESS")) {
                                JSONObject object= new JSONObject(res);
                                final String rspAmount = object.getString("amount");
                                // The amount string is stored in PrefUtils as well as shown,
                                // prefixed with the rupee sign, e.g. 150.00 is displayed as
                                // ₹150.00.
                                PrefUtils.setAmount(rspAmount);
                                WalletActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mPaytmConnect.setVisibility(View.GONE);
                                        _balanceProgressWheel.setVisibility(View.GONE);
                                        mPaytmAmount.setText("\u20B9" + rspAmount);
                                        mPaytmAmount.setVisibility(View.VISIBLE);
                                        mAvailableTxt.setVisibility(View.VISIBLE);
                                    }
                                });
                            } else {
                                DisplayUtil.snackBar(WalletActivity.this, coordinatorLayout, getString(R.string.error_msg_invalid_server_response));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            DisplayUtil.snackBar(WalletActivity.this, coordinatorLayout, getString(R.string.error_msg_invalid_server_response));
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                _balanceProgressWheel.setVisibility(View.GONE);
                try {
                    // Only an HTTP error that carries a body is parsed for statusCode and
                    // statusMessage. A timeout or lost connection has no networkResponse and gets
                    // the generic network message.
                    if (error.networkResponse != null) {
                        String responseBody = new String(error.networkResponse.data, "utf-8");
                        JSONObject jsonObject = new JSONObject(responseBody);
                        String rspStatusCode = jsonObject.getString("statusCode");
                        String rspStatusMsg = jsonObject.getString("statusMessage");
                        // The status codes are compared as strings. A 403 or 404 drops the stored
                        // token and owner id and re-runs onResume, which then finds no token and
                        // shows Connect instead of retrying the request.
                        if (rspStatusCode.equals("404") || rspStatusCode.equals("403")) {
                            PrefUtils.setToken(null);
                            PrefUtils.setOwnerId(null);
                            DisplayUtil.snackBar(WalletActivity.this, coordinatorLayout, rspStatusMsg + " or paytm token expired please reconnect");
                            onResume();
                        } else {
                            DisplayUtil.snackBar(WalletActivity.this, coordinatorLayout, rspStatusMsg);
                        }
                    } else {
                        DisplayUtil.snackBar(WalletActivity.this, coordinatorLayout, getString(R.string.error_msg_network_problem));
                    }
                } catch (JSONException e) {
                    //handle a malformed json response
                    DisplayUtil.snackBar(WalletActivity.this, coordinatorLayout, getString(R.string.error_msg_invalid_server_response));
                } catch (UnsupportedEncodingException e) {
                }
            }
        }) {
            /** Passing some request headers* */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Volley calls getHeaders when it sends the request, so the token is read at send
                // time rather than when the request object was built.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("ssotoken", PrefUtils.getToken());
                return params;
            }
        };

        // Queued on the queue held by AppController; the outcome reaches only the two listeners
        // above.
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

}
