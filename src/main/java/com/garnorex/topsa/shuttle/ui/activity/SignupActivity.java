/*
 * This is the registration screen: it loads the list of shuttle locations, lets the user pick a
 * location and then a branch within it (or type another company), checks the form locally and
 * sends the sign-up request. Both server calls go through the TransactionManager and come back as
 * bus events: CsSecondResponse feeds the location list and CsResponse carries the registration
 * result, each handled by a @Subscribe method. Location and company choices are tracked by list
 * position, so site_List, companyLocation, company_List and company must stay index-aligned with
 * what the spinners show. validate() turns the selections into the _branchId, _companyId and
 * _companyName values that signup() sends.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.app.AppController;
import com.garnorex.topsa.shuttle.model.entity.CompanyList;
import com.garnorex.topsa.shuttle.model.entity.SiteCategoryList;
import com.garnorex.topsa.shuttle.model.storage.PrefUtils;
import com.garnorex.topsa.shuttle.model.transaction.TransactionManager;
import com.garnorex.topsa.shuttle.model.transaction.param.Param;
import com.garnorex.topsa.shuttle.model.transaction.response.CsResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.CsSecondResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.RegisterResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.ShuttleSiteResponse;
import com.garnorex.topsa.shuttle.model.util.ConnectionUtils;
import com.garnorex.topsa.shuttle.model.util.DeviceUtils;
import com.garnorex.topsa.shuttle.model.util.PackageUtils;
import com.garnorex.topsa.shuttle.model.util.SBus;
import com.garnorex.topsa.shuttle.ui.adapter.MaterialCompanyAdapter;
import com.garnorex.topsa.shuttle.ui.adapter.MaterialLocationAdapter;
import com.garnorex.topsa.shuttle.ui.base.BaseActivity;
import com.garnorex.topsa.shuttle.ui.dialog.PromptDialog;
import com.garnorex.topsa.shuttle.ui.materialSpinner.MaterialBetterSpinner;
import com.garnorex.topsa.shuttle.ui.util.DisplayUtil;
import com.garnorex.topsa.shuttle.ui.util.ToolbarUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class SignupActivity extends BaseActivity {

    @BindView(R.id.coordinatorLayout)
    protected CoordinatorLayout coordinatorLayout;
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.input_name)
    EditText _nameText;
    @BindView(R.id.input_email)
    EditText _emailText;
    @BindView(R.id.input_mobile)
    EditText _mobileText;
    @BindView(R.id.input_password)
    EditText _passwordText;
    @BindView(R.id.input_reEnterPassword)
    EditText _reEnterPasswordText;
    @BindView(R.id.input_other_company)
    EditText _otherCompanyText;
    @BindView(R.id.btn_signup)
    Button _signupButton;
    @BindView(R.id.link_login)
    TextView _loginLink;
    @BindView(R.id.spin_company)
    MaterialBetterSpinner _CompanySpin;
    @BindView(R.id.spin_gender)
    Spinner _genderGroup;
    @BindView(R.id.spin_location)
    MaterialBetterSpinner _locationSpin;
    /**
     * These are the display names of the site_List entries in the same order, so one location
     * spinner position indexes both lists.
     */
    List<String> companyLocation;
    private String[] sex;
    /**
     * This selection state is read by validate() and signup(). The ids default to "0", and
     * _companyName stays "0" unless the user picks "Others" and types a name.
     */
    private String genderString, _companyLocation = "", _companyId = "0", _branchId = "0", _company = "", _companyName = "0";
    private boolean companyOtherBoolean = false;
    /**
     * Holds the locations from the last non-empty location response; each entry carries its own
     * branch list.
     */
    private List<SiteCategoryList> site_List = new ArrayList<>();
    private List<String> category = new ArrayList<>();
    /**
     * Holds the branches of the chosen location. company holds their names plus a trailing
     * "Others", so the two lists line up except for that last slot.
     */
    private List<CompanyList> company_List = new ArrayList<>();
    private List<String> company;
    private MaterialCompanyAdapter companyAdapter;
    private MaterialLocationAdapter mysupportAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_signup);
        ButterKnife.bind(this);

        ToolbarUtils.show(this, mToolbar, true);
        setSupportActionBar(mToolbar);

        // This gives genderString a value before any spinner callback arrives.
        genderString = getString(R.string.male);
        sex = getResources().getStringArray(R.array.gender);

        ArrayAdapter<String> gender = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, sex);
        _genderGroup.setAdapter(gender);

        _signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signup();
            }
        });

        _loginLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login link closes this screen instead of starting another one.
                finish();
            }
        });

        _genderGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Keeps the chosen text; validate() rejects it when it equals the R.string.gender
                // entry.
                genderString = sex[i].toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        _locationSpin.setOnSpinnerItemClickListener(new MaterialBetterSpinner.onSpinnerItemClickListener<String>() {
            @Override
            public void onItemSelected(int position) {
                try {
                    // position indexes companyLocation, which mirrors site_List, so the same index
                    // picks that location's branch list on the next line.
                    _companyLocation = companyLocation.get(position);
                    company_List = site_List.get(position).getSub_category();
                    company = new ArrayList<>();
                    for (CompanyList transaction : company_List) {
                        company.add(transaction.getmBranchName());
                    }
                    // "Others" is appended after the real branches, so for a location with three
                    // branches it sits at position 3.
                    company.add("Others");
                    _CompanySpin.setEnabled(true);
                    // Picking a location clears any earlier company choice, so validate() asks for
                    // a fresh one.
                    _CompanySpin.setText("");
                    _companyId = "0";
                    _company = "";
                    _otherCompanyText.setText("");
                    _otherCompanyText.setVisibility(View.GONE);
                    companyAdapter = new MaterialCompanyAdapter(getApplicationContext(), R.layout.company_row, company);
                    _CompanySpin.setAdapter(companyAdapter);
                } catch (Exception e) {
                    // Any failure here, such as a list not yet loaded, is only printed.
                    e.printStackTrace();
                }
            }
        });

        _CompanySpin.setOnSpinnerItemClickListener(new MaterialBetterSpinner.onSpinnerItemClickListener<String>() {
            @Override
            public void onItemSelected(int position) {
                try {
                    // company and company_List share indices for the real branches, so position
                    // maps straight to the branch record; the "Others" entry is recognised by its
                    // text.
                    _company = company.get(position).toString();
                    if (_company.equals("Others")) {
                        companyOtherBoolean = true;
                        _companyId = "0";
                        // For "Others" the branch id comes from the entry just before it, the last
                        // real branch ("0" when the location has none), while _companyId stays "0".
                        _branchId = position > 0 ? company_List.get(position - 1).getmBranchId().toString() : "0";
                        _otherCompanyText.setVisibility(View.VISIBLE);
                    } else {
                        // A real branch supplies both ids; for example, position 1 reads
                        // company_List.get(1).
                        _companyId = company_List.get(position).getmCompanyId().toString();
                        _branchId = company_List.get(position).getmBranchId().toString();
                        _otherCompanyText.setText("");
                        _otherCompanyText.setVisibility(View.GONE);
                        companyOtherBoolean = false;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The progress indicator stays until shuttleLocationResponse removes it.
        creatProgressbar();
        // Fetches the location list; the reply arrives as a CsSecondResponse event.
        AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.SHUTTLELOCATION, new Param());
    }

    /**
     * Runs validate() first; on failure it only re-enables the button, and the errors validate()
     * set tell the user what is wrong. Otherwise it sends the typed fields with the gender, device
     * details, device id, GCM token and the branch id, company id and company name that validate()
     * just settled. The answer comes back as a CsResponse event.
     */
    public void signup() {
        if (!validate()) {
            onSignupFailed();
            return;
        } else {
            String name = _nameText.getText().toString();
            String email = _emailText.getText().toString();
            String mobile = _mobileText.getText().toString();
            String password = _passwordText.getText().toString();

            creatProgressbar();
            AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.SHUTTLEREGISTRATION,
                    new Param(name, email, mobile, password, genderString, ConnectionUtils.getDeviceDetails(), DeviceUtils.getDeviceId(this), PrefUtils.getGcmToken(),
                            _branchId, _companyId, _companyName));
        }

    }

    public void onSignupFailed() {
        _signupButton.setEnabled(true);
    }

    /**
     * Returns true only when Google Play services report SUCCESS. For a user-recoverable error it
     * shows the platform's error dialog; for any other error it closes the activity; both of these
     * cases return false.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this, 9000).show();
            } else {
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Runs every check without stopping at the first failure, so all bad fields get their error at
     * once, and returns true only if none failed. The limits are: name at least 3 characters,
     * email matching Patterns.EMAIL_ADDRESS, mobile exactly 10 characters (length only, so "12345"
     * fails), and password at least 4 characters and repeated exactly.
     */
    public boolean validate() {
        boolean valid = true;

        String name = _nameText.getText().toString();
        String email = _emailText.getText().toString();
        String mobile = _mobileText.getText().toString();
        String password = _passwordText.getText().toString();
        String reEnterPassword = _reEnterPasswordText.getText().toString();

        if (name.isEmpty() || name.length() < 3) {
            _nameText.setError(getString(R.string.name_error_msg));
            valid = false;
        } else {
            _nameText.setError(null);
        }

        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            _emailText.setError(getString(R.string.email_error_msg));
            valid = false;
        } else {
            _emailText.setError(null);
        }

        if (mobile.isEmpty() || mobile.length() != 10) {
            _mobileText.setError(getString(R.string.mobile_error_msg));
            valid = false;
        } else {
            _mobileText.setError(null);
        }

        // The gender error goes to a snackbar, since a plain Spinner has no setError, and no
        // branch here clears it.
        if (genderString.isEmpty() || genderString.equals(getString(R.string.gender))) {
            DisplayUtil.snackBar(this, coordinatorLayout, getString(R.string.gender_error_msg));
            valid = false;
        }

        if (password.isEmpty() || password.length() < 4) {
            _passwordText.setError(getString(R.string.password_error_msg));
            valid = false;
        } else {
            _passwordText.setError(null);
        }

        if (reEnterPassword.isEmpty() || reEnterPassword.length() < 4 || !(reEnterPassword.equals(password))) {
            _reEnterPasswordText.setError(getString(R.string.password_mismatch_error_msg));
            valid = false;
        } else {
            _reEnterPasswordText.setError(null);
        }

        // The company is checked only once a location is chosen, because the company spinner is
        // filled from the chosen location.
        if (_companyLocation.isEmpty()) {
            _locationSpin.setError(getString(R.string.company_loc_error_msg));
            valid = false;
        } else {
            _locationSpin.setError(null);

            if (_company.isEmpty()) {
                _CompanySpin.setError(getString(R.string.company_company_error_msg));
                valid = false;
            } else {
                _CompanySpin.setError(null);
                // _companyName is reset on every call, so a name typed earlier for "Others" is not
                // sent after the user switches to a real branch.
                _companyName = "0";

                if (_company.equals("Others")) {
                    if (_otherCompanyText.getText().toString().isEmpty()) {
                        _otherCompanyText.setError(getString(R.string.company_othercompany_error_msg));
                        valid = false;
                    } else {
                        _companyName = _otherCompanyText.getText().toString();
                        _otherCompanyText.setError(null);
                    }
                }
            }
        }
        return valid;
    }


    @Subscribe
    public void shuttleSignupResponse(CsResponse csResponse) {
        // The progress indicator is removed whatever the outcome; FAIL and NO_NETWORK_CONNECTION
        // only show a toast.
        removeProgressbar();
        switch (csResponse.getFetcherResult()) {
            case FAIL:
                Toast.makeText(this, getString(R.string.error_msg_invalid_server_response),
                        Toast.LENGTH_SHORT).show();
                break;
            case NO_NETWORK_CONNECTION:
                Toast.makeText(this, getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                break;
            case SUCCESS:
                if (csResponse != null) {
                    try {
                        // On SUCCESS the message is decrypted, parsed as RegisterResponse JSON,
                        // and its status is compared with R.string.status_one, ignoring case. Any
                        // decrypt, parse or null-field exception is only printed.
                        String decryptedJson = PackageUtils.decrypt(this, csResponse.getmMessage());
                        Gson gson = new Gson();
                        final RegisterResponse registerResponse = gson.fromJson(decryptedJson, RegisterResponse.class);
                        if (registerResponse.getmStatus().equalsIgnoreCase(getString(R.string.status_one))) {
                            // The success dialog cannot be cancelled. Its OK button re-allows
                            // cancel, dismisses the dialog, opens LoginActivity and closes this
                            // screen.
                            new PromptDialog(this)
                                    .setDialogType(PromptDialog.DIALOG_TYPE_SUCCESS)
                                    .setAnimationEnable(true)
                                    .setCancelEnable(false)
                                    .setTitleText(getString(R.string.success))
                                    .setContentText(registerResponse.getmMessage().toString())
                                    .setPositiveListener(getString(R.string.ok), new PromptDialog.OnPositiveListener() {
                                        @Override
                                        public void onClick(PromptDialog dialog) {
                                            dialog.setCancelEnable(true).dismiss();
                                            startActivity(new Intent(SignupActivity.this, LoginActivity.class));
                                            finish();
                                        }
                                    }).show();
                        } else {
                            // A rejected registration re-enables the button and shows the server's
                            // message.
                            _signupButton.setEnabled(true);
                            DisplayUtil.snackBar(this, coordinatorLayout, registerResponse.getmMessage().toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }


    @Subscribe
    public void shuttleLocationResponse(CsSecondResponse csResponse) {
        // The location reply is handled like the registration reply.
        removeProgressbar();
        switch (csResponse.getFetcherResult()) {
            case FAIL:
                Toast.makeText(this, getString(R.string.error_msg_invalid_server_response),
                        Toast.LENGTH_SHORT).show();
                break;
            case NO_NETWORK_CONNECTION:
                Toast.makeText(this, getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                break;
            case SUCCESS:
                if (csResponse != null) {
                    try {
                        String support_response = PackageUtils.decrypt(this, csResponse.getmMessage());
                        Gson gson = new Gson();
                        ShuttleSiteResponse siteResponse = gson.fromJson(support_response, ShuttleSiteResponse.class);
                        // A successful but empty support_det keeps the previous site_List and
                        // spinner contents.
                        if (siteResponse.getSupport_det().size() != 0) {
                            site_List = siteResponse.getSupport_det();
                            setAdapterValues();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }


    /**
     * Builds companyLocation from site_List in order and installs it on the location spinner. With
     * an empty site_List it changes nothing, and exceptions are dropped without output.
     */
    private void setAdapterValues() {
        try {
            if (site_List.size() > 0) {
                companyLocation = new ArrayList<>();
                for (SiteCategoryList transaction : site_List) {
                    companyLocation.add(transaction.getCategory());
                }

                mysupportAdapter = new MaterialLocationAdapter(this, R.layout.location_row, companyLocation);
                _locationSpin.setAdapter(mysupportAdapter);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Bus registration is tied to the started state, so the @Subscribe handlers above are
        // attached only between onStart and onStop.
        SBus.INST.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        SBus.INST.unRegister(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back key.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
