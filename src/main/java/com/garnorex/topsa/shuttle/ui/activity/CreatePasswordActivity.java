/*
 * Lets a user set a password for a mobile number passed in as the "mobilno" extra. The update
 * button validates the two password fields and, only if both pass, shows a progress indicator and
 * starts a CREATEPASSWORD transaction with that mobile and the new password. The reply comes back
 * as a CsResponse on the shared bus, heard only between onStart and onStop. The handler clears the
 * progress indicator and shows a toast, a snackbar with the server's message, or a success dialog
 * whose OK finishes the screen; the back key does nothing.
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
import com.garnorex.topsa.shuttle.model.transaction.TransactionManager;
import com.garnorex.topsa.shuttle.model.transaction.param.Param;
import com.garnorex.topsa.shuttle.model.transaction.response.CreatePasswordResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.CsResponse;
import com.garnorex.topsa.shuttle.model.util.PackageUtils;
import com.garnorex.topsa.shuttle.model.util.SBus;
import com.garnorex.topsa.shuttle.ui.base.BaseActivity;
import com.garnorex.topsa.shuttle.ui.dialog.PromptDialog;
import com.garnorex.topsa.shuttle.ui.util.DisplayUtil;
import com.garnorex.topsa.shuttle.ui.util.ToolbarUtils;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

public class CreatePasswordActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG="SigninActivity";
    @BindView(R.id.input_password)
    EditText _passwordText;
    @BindView(R.id.input_reEnterPassword)    EditText _reEnterPasswordText;
    @BindView(R.id.btn_update)
    Button _updateButton;

    @BindView(R.id.toolbar)    protected Toolbar mToolbar;
    @BindView(R.id.coordinatorLayout)
    protected CoordinatorLayout coordinatorLayout;

    /**
     * Set by validate and read by signin, so they hold the values from the last validation.
     */
    private String strPassword,strReEnterPassword;
    /**
     * The number the new password is for, taken from the launching intent.
     */
    private String mobile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_password);
        ButterKnife.bind(this);
        ToolbarUtils.show(this, mToolbar, true);
        _updateButton.setOnClickListener(this);
        // Without extras, mobile stays null and signin passes null into the Param.
        if(getIntent().getExtras()!=null) {
            mobile = getIntent().getExtras().getString("mobilno");
        }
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
     * validate copies the field text into strPassword, so it must run before the Param is built.
     */
    public void signin() {
        if (!validate()) {
            return;
        }else {
            creatProgressbar();
            AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.CREATEPASSWORD,
                    new Param(mobile,strPassword));
        }
    }

    public void onSigninFailed() {
        Toast.makeText(getBaseContext(), "Login failed", Toast.LENGTH_LONG).show();
        _updateButton.setEnabled(true);
    }
    /**
     * Both fields are always checked, so both errors can show at once. For example, "abc" and
     * "abc" fail both fields, as 3 characters is under 4, while "abcd" and "abcD" fail only the
     * repeat field, since equals is case-sensitive.
     */
    public boolean validate() {
        boolean valid = true;

        strPassword = _passwordText.getText().toString();
        strReEnterPassword = _reEnterPasswordText.getText().toString();

        if (strPassword.isEmpty() || strPassword.length() < 4) {
            _passwordText.setError(getString(R.string.password_error_msg));
            valid = false;
        } else {
            _passwordText.setError(null);
        }

        if (strReEnterPassword.isEmpty() || strReEnterPassword.length() < 4 || !strReEnterPassword.equals(strPassword)) {
            _reEnterPasswordText.setError(getString(R.string.password_mismatch_error_msg));
            valid = false;
        } else {
            _reEnterPasswordText.setError(null);
        }
        return valid;
    }

    /**
     * Removes the progress indicator started in signin before branching, so it is cleared on every
     * result.
     */
    @Subscribe
    public void createPasswordResponse(CsResponse csResponse){
        removeProgressbar();
         switch (csResponse.getFetcherResult()) {
            case FAIL:
                Toast.makeText(this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                break;
            case SUCCESS:
                if(csResponse!=null) {
                    try {
                        // The SUCCESS payload is decrypted before Gson maps it. Any exception from
                        // decrypting, parsing or a missing status is printed and reported.
                        String decryptedJson = PackageUtils.decrypt(this,csResponse.getmMessage());
                        Gson gson = new Gson();
                        final CreatePasswordResponse createPasswordResponse = gson.fromJson(decryptedJson,CreatePasswordResponse.class);
                        // Only a status matching status_one, ignoring case, counts as success; any
                        // other status shows the server's message in a snackbar.
                        if(createPasswordResponse.getmStatus().equalsIgnoreCase(getString(R.string.status_one))){


                            // Cannot be cancelled, so only OK closes it, and OK also finishes this
                            // screen.
                            new PromptDialog(this)
                                    .setDialogType(PromptDialog.DIALOG_TYPE_SUCCESS)
                                    .setAnimationEnable(true)
                                    .setCancelEnable(false)
                                    .setTitleText(getString(R.string.success))
                                    .setContentText(getString(R.string.password_created_msg))
                                    .setPositiveListener(getString(R.string.ok), new PromptDialog.OnPositiveListener() {
                                        @Override
                                        public void onClick(PromptDialog dialog) {
                                            dialog.setCancelEnable(true).dismiss();
                                            finish();
                                        }
                                    }).show();
                        }else{
                            DisplayUtil.snackBar(this,coordinatorLayout,createPasswordResponse.getmMessage().toString());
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
     * Bus delivery is limited to the started period by pairing register here with unRegister in
     * onStop.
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
     * Back is ignored; the only finish() call in this class is in the success dialog's OK handler.
     */
    @Override
    public void onBackPressed() {}

}
