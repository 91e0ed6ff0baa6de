/*
 * Verifies the one-time code for a login, using the mobile number and password passed as intent
 * extras. The code can be typed and submitted with the button or the keyboard's done action, or
 * filled in by a broadcast that matches filter. Every path goes through otpin, which checks the
 * network and the length, stops the countdown and starts a SHUTTLELOTP transaction. The answer
 * comes back as a CsSecondResponse on SBus.INST: a status matching R.string.status_one saves the
 * login and opens the next screen, and anything else shows the server's message and the resend
 * link. The one-minute countdown keeps the resend link hidden until it ends.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.CoordinatorLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.garnorex.topsa.shuttle.model.transaction.response.CsSecondResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.OtpResponse;
import com.garnorex.topsa.shuttle.model.util.ConnectionUtils;
import com.garnorex.topsa.shuttle.model.util.DeviceUtils;
import com.garnorex.topsa.shuttle.model.util.PackageUtils;
import com.garnorex.topsa.shuttle.model.util.SBus;
import com.garnorex.topsa.shuttle.ui.base.BaseActivity;
import com.garnorex.topsa.shuttle.ui.util.DisplayUtil;
import com.garnorex.topsa.shuttle.ui.util.WakeLocker;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

public class OtpActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Built in onCreate and used to register receiver on each onStart.
     */
    IntentFilter filter;

    BroadcastReceiver receiver;

    /**
     * Both stay null when the intent has no extras; every transaction sends them, and
     * LoginShared.login also stores passwordStr on success.
     */
    private String mobileNoStr;

    private String passwordStr;

    /**
     * startTimer creates this at the end of onCreate, so it exists before any path reaches the
     * cancel call in otpin.
     */
    private CountDownTimer countDownTimer;
    private long totalTimeCountInMilliseconds;

    @BindView(R.id.coordinatorLayout)
    protected CoordinatorLayout coordinatorLayout;

    @BindView(R.id.progress_weel)
    View _otpProgressWeel;

    @BindView(R.id.otp_text)
    EditText _otpText;

    @BindView(R.id.btn_otp)
    Button _otpButton;

    @BindView(R.id.otp_timer)
    TextView _otpTimer;

    @BindView(R.id.otp_resend)
    TextView _otpResend;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verify);
        ButterKnife.bind(this);

        _otpButton.setOnClickListener(this);
        _otpResend.setOnClickListener(this);

        if (getIntent().getExtras() != null) {
            // The extra keys are string resources, so whoever starts this screen must use the same
            // resource values.
            mobileNoStr = getIntent().getExtras().getString(getString(R.string.mobilno));
            passwordStr = getIntent().getExtras().getString(getString(R.string.password));
        }

        filter = new IntentFilter("com.ntl.incomingsms");

        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {


                // A code delivered this way is submitted at once, with no button tap; a broadcast
                // without this extra is ignored.
                String Str_OTP = intent.getExtras().getString(getString(R.string.value));
                if (Str_OTP != null) {
                    _otpText.setText(Str_OTP);
                    _otpProgressWeel.setVisibility(View.INVISIBLE);
                    otpin();
                }

            }
        };
        _otpText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Returning false leaves the done action unconsumed, so the editor's default
                // handling still runs after the submit.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    otpin();
                    handled = false;
                }
                return handled;

            }


        });
        startTimer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.otp_resend:
                // Resend needs a connection; after starting RESENDOTP the link is disabled and
                // greyed, and nothing in this class enables it again.
                if (ConnectionUtils.isNetworkAvailable(this)) {
                    AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.RESENDOTP, new Param(this.mobileNoStr));
                    _otpResend.setEnabled(false);
                    _otpResend.setTextColor(getResources().getColor(R.color.grey_color_light));


                } else {
                    DisplayUtil.snackBar(this, coordinatorLayout, getString(R.string.error_msg_network_problem));
                }
                break;

            case R.id.btn_otp:
                otpin();
                break;
        }
    }

    /**
     * The network check comes before validation, so a user who is offline sees the network message
     * even when the code is malformed.
     */
    public void otpin() {
        if (ConnectionUtils.isNetworkAvailable(this)) {

            if (validate()) {
                // Cancelling stops onFinish from showing the resend link again while the request
                // is pending; only the failure branch of shuttleOtpResponse shows it then.
                countDownTimer.cancel();
                _otpTimer.setVisibility(View.INVISIBLE);
                _otpProgressWeel.setVisibility(View.INVISIBLE);
                String otp = _otpText.getText().toString();
                String fcm = FirebaseInstanceId.getInstance().getToken();

                creatProgressbar();
                // The Param order is mobile, password, code, device details, device id, then the
                // Firebase token.
                AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.SHUTTLELOTP, new Param(this.mobileNoStr, this.passwordStr, otp, ConnectionUtils.getDeviceDetails(), DeviceUtils.getDeviceId(this), fcm));
            }
        } else {
            DisplayUtil.snackBar(this, coordinatorLayout, getString(R.string.error_msg_network_problem));
        }
    }

    public boolean validate() {
        boolean valid = true;

        String otp = _otpText.getText().toString();

        // Exactly four characters are required, with no digit check: "1234" passes, while "123",
        // "12345" and an empty field fail.
        if (otp.isEmpty() || otp.length() != 4) {
            DisplayUtil.snackBar(this, coordinatorLayout, getString(R.string.otp_error_msg));
            valid = false;
        } else {
            _otpText.setError(null);
        }

        return valid;
    }

    @Subscribe
    public void shuttleOtpResponse(CsSecondResponse csResponse) {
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
                        Intent i = null;
                        String decryptedJson = PackageUtils.decrypt(this, csResponse.getmMessage());
                        OtpResponse otpResponse = new Gson().fromJson(decryptedJson, OtpResponse.class);
                        // The status is compared case-insensitively with the R.string.status_one
                        // text.
                        if (otpResponse.getmStatus().equalsIgnoreCase(getString(R.string.status_one))) {
                            // The login is stored before navigating, so the next screen can read
                            // it.
                            LoginShared.login(this, passwordStr, otpResponse);
                            // This is a plain string comparison: only an exact "0.00000000" in
                            // either the office or the home latitude picks SignupLocationActivity,
                            // so "0.0" would go to MainActivity.
                            if(otpResponse.getmOfficeLat().equals("0.00000000")||otpResponse.getmHomeLat().equals("0.00000000")){
                                i = new Intent(this, SignupLocationActivity.class);
                            }else{
                                i = new Intent(this, MainActivity.class);
                                // These flags drop the existing task, so MainActivity becomes its
                                // root and back cannot return here.
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            }
                            startActivity(i);
                            finish();
                        }else {
                            // Enables the submit button and shows the resend link, which stays
                            // hidden after otpin cancels the countdown.
                            _otpButton.setEnabled(true);
                            _otpResend.setVisibility(View.VISIBLE);
                            DisplayUtil.snackBar(this, coordinatorLayout, otpResponse.getmMessage().toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * With no super call, the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    private void startTimer() {
        _otpTimer.setVisibility(View.VISIBLE);
        _otpResend.setVisibility(View.INVISIBLE);
        totalTimeCountInMilliseconds = 1 * 60 * 1000;
        countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 500) { // 500 means, onTick function will be called at every 500 milliseconds

            @Override
            public void onTick(long leftTimeInMilliseconds) {
                // The whole seconds left are split into minutes and seconds: 60000 ms shows
                // "01:00", and 59500 ms gives 59 and shows "00:59".
                long seconds = leftTimeInMilliseconds / 1000;
                _otpTimer.setText(String.format("%02d", seconds / 60) + ":" + String.format("%02d", seconds % 60));
            }

            @Override
            public void onFinish() {
                // Once time runs out, the resend link replaces the countdown.
                _otpResend.setVisibility(View.VISIBLE);
                _otpTimer.setVisibility(View.INVISIBLE);
            }
        }.start();
    }

    @Override
    public void onStart() {
        super.onStart();
        SBus.INST.register(this);


        // On Android 13 and later, receiver is registered as not exported, so only broadcasts from
        // this app or the system reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }

        registerReceiver(mHandleMessageReceiver,
                new IntentFilter("com.garnorex.cogmats.DISPLAY_MESSAGE"));
    }

    @Override
    public void onStop() {
        super.onStop();
        SBus.INST.unRegister(this);
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so these calls must stay paired with the ones in onStart.
        unregisterReceiver(receiver);

        unregisterReceiver(mHandleMessageReceiver);
    }

    /**
     * Reads the message extra and takes a wake lock through WakeLocker, releasing it right away.
     */
    private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getExtras().getString("message");

            WakeLocker.acquire(getApplicationContext());

            WakeLocker.release();
        }
    };
}
