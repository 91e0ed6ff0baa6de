/*
 * Lets a logged-in user replace their password. The update button runs validation on the three
 * fields, and only if all pass does it show a progress indicator and start a CHANGEPASSWORD
 * transaction carrying the old password, the new one and the stored login mobile. The reply
 * arrives later on the shared event bus as a CsResponse, which this screen hears only between
 * onStart and onStop. The handler clears the progress indicator, then turns a failure, a missing
 * network or a decrypted server status into a toast, a snackbar, or a success dialog whose OK
 * closes the screen.
 */
package com.garnorex.topsa.shuttle.ui.activity;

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
import com.garnorex.topsa.shuttle.model.storage.LoginShared;
import com.garnorex.topsa.shuttle.model.transaction.TransactionManager;
import com.garnorex.topsa.shuttle.model.transaction.param.Param;
import com.garnorex.topsa.shuttle.model.transaction.response.ChangePasswordResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.CsResponse;
import com.garnorex.topsa.shuttle.model.util.PackageUtils;
import com.garnorex.topsa.shuttle.model.util.SBus;
import com.garnorex.topsa.shuttle.ui.base.BaseActivity;
import com.garnorex.topsa.shuttle.ui.dialog.PromptDialog;
import com.garnorex.topsa.shuttle.ui.util.DisplayUtil;
import com.garnorex.topsa.shuttle.ui.util.ToolbarUtils;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG="SigninActivity";
    @BindView(R.id.input_password)    EditText _passwordText;
    @BindView(R.id.input_reEnterPassword)    EditText _reEnterPasswordText;
    @BindView(R.id.btn_update)    Button _updateButton;
    @BindView(R.id.toolbar)    protected Toolbar mToolbar;
    @BindView(R.id.coordinatorLayout)
    protected CoordinatorLayout coordinatorLayout;
    @BindView(R.id.input_oldpassword)    EditText _oldPasswordText;


    /**
     * Filled by validate from the text fields and read by signin, so they hold the values from the
     * last validation.
     */
    private String strPassword,strReEnterPassword;
    private String mobile;
    private String strOldPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Views must be bound before the toolbar setup and click listener below touch them.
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
    /**
     * validate must run first, because it is what copies the field text into strOldPassword and
     * strPassword, which the Param is built from.
     */
    public void signin() {
        if (!validate()) {
            return;
        }else {
            // Shown here and removed at the start of changePasswordResponse, whatever the outcome
            // of the transaction.
            creatProgressbar();
            AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.CHANGEPASSWORD,
                    new Param(strOldPassword,strPassword, LoginShared.getLoginMobile(this)));
        }
    }

    public void onSigninFailed() {
        Toast.makeText(getBaseContext(), "Login failed", Toast.LENGTH_LONG).show();
        _updateButton.setEnabled(true);
    }
    /**
     * Checks every field even after one fails, so each bad field shows its own error at once, and
     * a field that now passes has its old error cleared. For example, old "abcd", new "abc" and
     * repeat "abc" give errors on the new and repeat fields, since 3 characters is below the
     * minimum of 4.
     */
    public boolean validate() {
        boolean valid = true;

        strPassword = _passwordText.getText().toString();
        strReEnterPassword = _reEnterPasswordText.getText().toString();
        strOldPassword = _oldPasswordText.getText().toString();

        if (strOldPassword.isEmpty() || strOldPassword.length() < 4) {
            _oldPasswordText.setError(getString(R.string.password_error_msg));
            valid = false;
        } else {
            _oldPasswordText.setError(null);
        }

        if (strPassword.isEmpty() || strPassword.length() < 4) {
            _passwordText.setError(getString(R.string.password_error_msg));
            valid = false;
        } else {
            _passwordText.setError(null);
        }

        // The repeat field also fails when it differs from the new password, for example "abcd"
        // against "abcD", since equals is case-sensitive.
        if (strReEnterPassword.isEmpty() || strReEnterPassword.length() < 4 || !strReEnterPassword.equals(strPassword)) {
            _reEnterPasswordText.setError(getString(R.string.password_mismatch_error_msg));
            valid = false;
        } else {
            _reEnterPasswordText.setError(null);
        }
        return valid;
    }

    /**
     * Called by the bus for a posted CsResponse while this activity is registered. The progress
     * indicator is removed before any branch, so it is cleared on every result.
     */
    @Subscribe
    public void changePasswordResponse(CsResponse csResponse){
        removeProgressbar();
        switch (csResponse.getFetcherResult()) {
            case FAIL:
                Toast.makeText(this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                break;
            case SUCCESS:
                if(csResponse!=null) {
                    try {
                        // A SUCCESS payload is encrypted JSON, so it is decrypted before Gson maps
                        // it. Any exception from decrypting, parsing or a missing status is
                        // printed and shown as an invalid reply, and the screen stays as it is.
                        String decryptedJson = PackageUtils.decrypt(this,csResponse.getmMessage());
                        Gson gson = new Gson();
                        final ChangePasswordResponse changePasswordResponse = gson.fromJson(decryptedJson,ChangePasswordResponse.class);
                        // Success is a status equal, ignoring case, to the status_one string. Any
                        // other status is treated as a refusal, and the server's message is shown
                        // in a snackbar.
                        if(changePasswordResponse.getmStatus().equalsIgnoreCase(getString(R.string.status_one))){


                            // The dialog cannot be cancelled, so the user must press OK, which
                            // re-enables cancelling, dismisses the dialog and closes this screen.
                            new PromptDialog(this)
                                    .setDialogType(PromptDialog.DIALOG_TYPE_SUCCESS)
                                    .setAnimationEnable(true)
                                    .setCancelEnable(false)
                                    .setTitleText("Success")
                                    .setContentText(getString(R.string.password_change_msg))
                                    .setPositiveListener("OK", new PromptDialog.OnPositiveListener() {
                                        @Override
                                        public void onClick(PromptDialog dialog) {
                                            dialog.setCancelEnable(true).dismiss();
                                            finish();
                                        }
                                    }).show();
                        }else{
                            DisplayUtil.snackBar(this,coordinatorLayout,changePasswordResponse.getmMessage().toString());
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            case NO_NETWORK_CONNECTION:
                Toast.makeText(this, getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                break;
        }

    }


    /**
     * Registering here and unregistering in onStop limits bus delivery to the period when the
     * screen is started, so replies are handled only then.
     */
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


    /**
     * The toolbar's up arrow is made to act like the back key.
     */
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
