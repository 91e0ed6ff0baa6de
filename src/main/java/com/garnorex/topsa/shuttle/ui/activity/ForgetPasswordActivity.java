/*
 * First step of a password reset: takes a mobile number, asks the server to send a code to it, and
 * on success opens ForgetOtpActivity with that number as "mobilno". The update button calls
 * signin, which validates the number into the mobile field and then starts a FORGETPASSWORD
 * transaction behind a progress bar. The answer comes back through the SBus subscriber, which is
 * registered only between onStart and onStop.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.app.AppController;
import com.garnorex.topsa.shuttle.model.transaction.TransactionManager;
import com.garnorex.topsa.shuttle.model.transaction.param.Param;
import com.garnorex.topsa.shuttle.model.transaction.response.CsResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.ForgetPasswordResponse;
import com.garnorex.topsa.shuttle.model.util.PackageUtils;
import com.garnorex.topsa.shuttle.model.util.SBus;
import com.garnorex.topsa.shuttle.ui.base.BaseActivity;
import com.garnorex.topsa.shuttle.ui.util.DisplayUtil;
import com.garnorex.topsa.shuttle.ui.util.ToolbarUtils;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "SigninActivity";
    @BindView(R.id.input_mobile_no)
    EditText _mobileText;
    @BindView(R.id.btn_update)
    Button _updateButton;
    @BindView(R.id.coordinatorLayout)
    protected CoordinatorLayout coordinatorLayout;
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    /**
     * Written by validate and read by signin straight after, so it always holds the last text that
     * was checked.
     */
    private String mobile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        ToolbarUtils.show(this, mToolbar, true);
        setSupportActionBar(mToolbar);

        _updateButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_update:
                signin();

                break;
        }
    }

    public void signin() {
        if (validate()) {


            creatProgressbar();
            AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.FORGETPASSWORD, new Param(mobile,""));

        }

    }

    public void onSigninFailed() {
        Toast.makeText(getBaseContext(), "Login failed", Toast.LENGTH_LONG).show();
        _updateButton.setEnabled(true);
    }

    public boolean validate() {
        boolean valid = true;

         mobile = _mobileText.getText().toString();


        // Only the length is checked: ten characters such as "0123456789" pass, while nine or
        // eleven show the mobile error snackbar and block the request.
        if (mobile.isEmpty() || mobile.length() != 10) {
            DisplayUtil.snackBar(this, coordinatorLayout, getString(R.string.mobile_error_msg));
            valid = false;
        } else {
            _mobileText.setError(null);
        }


        return valid;
    }


    @Subscribe
    public void forgetPasswordResponse(CsResponse csResponse) {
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
                        ForgetPasswordResponse forgetPasswordResponse = new Gson().fromJson(decryptedJson, ForgetPasswordResponse.class);
                        // Status "1", in any case, moves on, and the number forwarded is read from
                        // the text field at this moment. Any other status shows the server's
                        // message and leaves the user here to retry.
                        if(forgetPasswordResponse.getmStatus().equalsIgnoreCase("1")) {
                            Intent intent = new Intent(ForgetPasswordActivity.this, ForgetOtpActivity.class);
                            Bundle mBundle = new Bundle();
                            mBundle.putString("mobilno", _mobileText.getText().toString());
                            intent.putExtras(mBundle);
                            startActivity(intent);
                            finish();
                        }else{
                            DisplayUtil.snackBar(this,coordinatorLayout,forgetPasswordResponse.getmMessage().toString());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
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

}
