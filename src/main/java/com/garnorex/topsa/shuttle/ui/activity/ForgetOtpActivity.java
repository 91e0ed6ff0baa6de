/*
 * Checks the one-time code sent for a password reset to the number passed in as "mobilno", then
 * moves on to CreatePasswordActivity. A 60-second countdown starts in onCreate, and when it runs
 * out the resend link appears. The code can be typed and submitted with the Done key or the verify
 * button, or filled in by a local broadcast, and every path goes through otpin, which checks the
 * network and a four-character length before starting a FORGETOTP transaction. The result returns
 * on SBus as a CsSecondResponse. The bus and both receivers are attached in onStart and detached
 * in onStop, so those two methods must stay paired.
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
import com.garnorex.topsa.shuttle.model.transaction.TransactionManager;
import com.garnorex.topsa.shuttle.model.transaction.param.Param;
import com.garnorex.topsa.shuttle.model.transaction.response.CsSecondResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.ForgetOtpResponse;
import com.garnorex.topsa.shuttle.model.util.ConnectionUtils;
import com.garnorex.topsa.shuttle.model.util.PackageUtils;
import com.garnorex.topsa.shuttle.model.util.SBus;
import com.garnorex.topsa.shuttle.ui.base.BaseActivity;
import com.garnorex.topsa.shuttle.ui.util.DisplayUtil;
import com.garnorex.topsa.shuttle.ui.util.WakeLocker;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

public class ForgetOtpActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "OtpActivity";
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
    @BindView(R.id.coordinatorLayout)
    protected CoordinatorLayout coordinatorLayout;

    /**
     * Countdown length in milliseconds, set to 60 000 in startTimer.
     */
    private long totalTimeCountInMilliseconds;
    BroadcastReceiver receiver;
    IntentFilter filter;

    /**
     * mobileNoStr comes from the launching Intent and is sent with both the verify and the resend
     * requests; it stays null when no extras were passed.
     */
    private String mobileNoStr, passwordStr;
    /**
     * Created by startTimer during onCreate, so it exists before any path into otpin can cancel
     * it.
     */
    private CountDownTimer countDownTimer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verify);
        ButterKnife.bind(this);
        _otpButton.setOnClickListener(this);
        _otpResend.setOnClickListener(this);
        if (getIntent().getExtras() != null) {
            mobileNoStr = getIntent().getExtras().getString("mobilno");

        }
        // A broadcast from this app on this action with a "value" extra fills in the OTP and
        // submits it at once, with no tap needed.
        filter = new IntentFilter("com.ntl.incomingsms");
        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                // A missing "value" extra does nothing; otherwise the text is filled in and otpin
                // runs the same checks as a tap, so a code of the wrong length is still rejected.
                String Str_OTP = intent.getExtras().getString("value");
                if (Str_OTP != null) {
                    _otpText.setText(Str_OTP);
                    _otpProgressWeel.setVisibility(View.INVISIBLE);
                    otpin();
                }

            }
        };
        _otpText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    otpin();
                }
                // Returning false lets the keyboard's default Done handling run as well.
                return false;
            }
        });

        startTimer();

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.otp_resend:
                // Resend starts a RESENDOTP transaction without a progress bar or a new countdown,
                // then disables and greys the link; nothing in this class enables it again.
                if (ConnectionUtils.isNetworkAvailable(this)) {
                    AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.RESENDOTP, new Param(mobileNoStr));
                    _otpResend.setEnabled(false);
                    _otpResend.setTextColor(getResources().getColor( R.color.grey_color_light));
                } else {
                    Toast.makeText(this, getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.btn_otp:
                otpin();

                break;
        }
    }

    /**
     * All submit paths meet here. The network is checked before validation, so offline the user
     * sees the network message even for a bad code. On a valid code the timer is cancelled, so
     * onFinish can't reveal the resend link mid-request, then a progress bar is shown and
     * FORGETOTP is sent with the number and the code.
     */
    public void otpin() {
        if (!ConnectionUtils.isNetworkAvailable(this)) {
            DisplayUtil.snackBar(this,coordinatorLayout,getString(R.string.error_msg_network_problem));

        }else {

            if (validate()) {
                countDownTimer.cancel();
                _otpTimer.setVisibility(View.INVISIBLE);
                _otpProgressWeel.setVisibility(View.INVISIBLE);
                final String otp = _otpText.getText().toString();
                creatProgressbar();
                AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.FORGETOTP, new Param(mobileNoStr, otp));
            }
        }
    }

    public void onSigninFailed() {
        Toast.makeText(getBaseContext(), "Login failed", Toast.LENGTH_LONG).show();
        _otpButton.setEnabled(true);
    }


    public boolean validate() {
        boolean valid = true;

        String otp = _otpText.getText().toString();

        // Only the length is checked: "1234" passes, while "123" or "12345" show the snackbar and
        // stop the request.
        if (otp.isEmpty() || otp.length() != 4) {
            DisplayUtil.snackBar(this,coordinatorLayout,"Enter Valid OTP");
            valid = false;
        } else {
            _otpText.setError(null);
        }

        return valid;
    }


    @Subscribe
    public void PasswordOtpResponse(CsSecondResponse csResponse) {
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
                        String decryptedJson = PackageUtils.decrypt(this, csResponse.getmMessage());
                        ForgetOtpResponse forgetOtpResponse = new Gson().fromJson(decryptedJson, ForgetOtpResponse.class);
                        if (forgetOtpResponse.getmStatus().equalsIgnoreCase("1")) {
                            Intent intent = new Intent(ForgetOtpActivity.this, CreatePasswordActivity.class);
                            Bundle mBundle = new Bundle();
                            mBundle.putString("mobilno", mobileNoStr);
                            intent.putExtras(mBundle);
                            startActivity(intent);
                            finish();
                        }else{
                            _otpResend.setVisibility(View.VISIBLE);
                            DisplayUtil.snackBar(this,coordinatorLayout,forgetOtpResponse.getmMessage().toString());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the "message" extra of a display-message broadcast as a long toast, with the wake lock
     * taken before the toast and released right after.
     */
    private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String newMessage = intent.getExtras().getString("message");
            // Waking up mobile if it is sleeping
            WakeLocker.acquire(getApplicationContext());
            Toast.makeText(getApplicationContext(), "New Message: " + newMessage, Toast.LENGTH_LONG).show();
            WakeLocker.release();
        }
    };

    // disable back button
    @Override
    public void onBackPressed() {

    }

    private void startTimer() {

        _otpTimer.setVisibility(View.VISIBLE);
        _otpResend.setVisibility(View.INVISIBLE);
        totalTimeCountInMilliseconds = 60*1000;
        // Ticks every 500 ms and shows whole seconds, so each value is written about twice.
        // Example: 59 500 ms left gives 59 seconds, shown as "00:59"; at the start, 60 000 ms
        // shows "01:00".
        countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 500) {
            public void onTick(long left_time_milliseconds) {
                long seconds = left_time_milliseconds/1000;
                _otpTimer.setText(String.format("%02d", seconds/60)+":"+String.format("%02d", seconds % 60));

            }

            // Reached only if otpin didn't cancel the timer first; the resend link takes the
            // clock's place.
            public void onFinish() {

                _otpResend.setVisibility(View.VISIBLE);
                _otpTimer.setVisibility(View.INVISIBLE);
            }
        }.start();
    }


    @Override
    public void onStart() {
        super.onStart();
        SBus.INST.register(this);
        // From Android 13 the OTP receiver is registered as not exported, so broadcasts from other
        // apps can't reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        registerReceiver(mHandleMessageReceiver, new IntentFilter("com.garnorex.cogmats.DISPLAY_MESSAGE"));
    }

    @Override
    public void onStop() {
        super.onStop();
        SBus.INST.unRegister(this);
        // Each receiver registered in onStart is unregistered here; unregistering one that isn't
        // registered throws, so the two methods must change together.
        unregisterReceiver(receiver);
        unregisterReceiver(mHandleMessageReceiver);
    }
}
