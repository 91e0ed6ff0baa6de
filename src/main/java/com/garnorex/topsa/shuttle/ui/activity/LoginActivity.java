/*
 * Takes a ten-character mobile number and a password, checks them locally, and sends them as a
 * SHUTTLELOGIN transaction. The result comes back on SBus as a CsResponse to shuttleLoginResponse.
 * On an accepted status it passes both values to OtpActivity and closes itself. Otherwise it shows
 * the server's message and clears the password. SBus registration lasts from onStart to onStop,
 * and the forgot-password and sign-up links open their own screens.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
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
import com.garnorex.topsa.shuttle.model.transaction.response.CsResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.LoginResponse;
import com.garnorex.topsa.shuttle.model.util.PackageUtils;
import com.garnorex.topsa.shuttle.model.util.SBus;
import com.garnorex.topsa.shuttle.ui.base.BaseActivity;
import com.garnorex.topsa.shuttle.ui.util.DisplayUtil;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.input_mail_no)
    EditText _mailMobileText;
    @BindView(R.id.input_Password)
    EditText _passwordText;
    @BindView(R.id.txt_forgot_password)
    TextView _forgotPassword;
    @BindView(R.id.txt_signup)
    TextView _signUp;
    @BindView(R.id.btn_signin)
    Button _signinButton;
    @BindView(R.id.coordinatorLayout)
    protected CoordinatorLayout coordinatorLayout;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        _forgotPassword.setOnClickListener(this);
        _signUp.setOnClickListener(this);
        _signinButton.setOnClickListener(this);
    }

    /**
     * The same listener serves the three views registered in onCreate, told apart by view id.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_signin:
                signin();
                break;
            case R.id.txt_forgot_password:
                Intent intent = new Intent(this, ForgetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.txt_signup:
                Intent signup = new Intent(this, SignupActivity.class);
                startActivity(signup);
                break;
        }
    }

    /**
     * Nothing is sent unless validate passes. The progress bar shown here is removed at the start
     * of shuttleLoginResponse.
     */
    public void signin() {
        if (validate()) {
            String mobile = _mailMobileText.getText().toString();
            String password = _passwordText.getText().toString();
            creatProgressbar();
            AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.SHUTTLELOGIN, new Param(mobile, password));
        }
    }

    /**
     * The password is checked only once the mobile passes, so at most one snack bar appears per
     * attempt. "98765" fails the length test, and "9876543210" with "abc" fails on the
     * three-character password. setError(null) clears any error mark left on a field that now
     * passes.
     */
    public boolean validate() {
        boolean valid = true;
        String mobile = _mailMobileText.getText().toString();
        String password = _passwordText.getText().toString();
        // An exact length of 10 already rules out the empty string.
        if (mobile.isEmpty() || mobile.length() != 10)
        {
            DisplayUtil.snackBar(this, coordinatorLayout, getString(R.string.mobile_error_msg));
            valid = false;
        }
         else {
            _mailMobileText.setError(null);
            if (password.isEmpty() || password.length() < 4)
            {
                DisplayUtil.snackBar(this, coordinatorLayout, getString(R.string.password_error_msg));
                valid = false;
            } else {
                _passwordText.setError(null);
            }
        }
        return valid;

    }
    @Subscribe
    public void shuttleLoginResponse(CsResponse csResponse) {
        removeProgressbar();
        // FAIL and NO_NETWORK_CONNECTION only show a toast and keep the entered values.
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
                        LoginResponse shuttleLoginResponse = new Gson().fromJson(decryptedJson, LoginResponse.class);
                        // The decrypted status is compared, ignoring case, with the status_one
                        // string resource.
                        if (shuttleLoginResponse.getmStatus().equalsIgnoreCase(getString(R.string.status_one))) {
                            Intent intent = new Intent(this, OtpActivity.class);
                            Bundle mBundle = new Bundle();
                            // The bundle keys are string resources, so OtpActivity must read them
                            // with the same resource values.
                            mBundle.putString(getString(R.string.mobilno),_mailMobileText.getText().toString());
                            mBundle.putString(getString(R.string.password),_passwordText.getText().toString());
                            intent.putExtras(mBundle);
                            startActivity(intent);
                            // Finishing removes the login screen from the back stack once
                            // OtpActivity starts.
                            finish();
                        } else {
                            DisplayUtil.snackBar(this, coordinatorLayout, shuttleLoginResponse.getmMessage().toString());
                            // Only the password is cleared, so the user can retry without retyping
                            // the mobile number.
                            _passwordText.setText("");
                        }
                    } catch (Exception e) {
                        // Decrypt or parse failures are logged, and the user stays on this
                        // screen with the invalid-reply message.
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
        // Registration lasts from onStart to onStop.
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
