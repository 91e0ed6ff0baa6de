/*
 * Shows the signed-in user's profile from stored login and preference values, lets the user change
 * the emergency number and pick home and office addresses, and sends the changes to the server.
 * Tapping home or office sets AddStatus to 1 or 2 and opens the in-app place picker.
 * onActivityResult then passes the chosen place through AssignAddress into the matching text view
 * and coordinate fields. Any edit sets editProfile, and saving runs validate before starting a
 * PROFILEUPDATE transaction whose answer arrives on the event bus in profileUpdateResponse. The
 * activity registers with that bus in onStart and unregisters in onStop. Logout asks for
 * confirmation and starts a LOGOUT transaction, and a successful reply clears stored session data
 * and opens the login screen.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.app.AppController;
import com.garnorex.topsa.shuttle.model.storage.LoginShared;
import com.garnorex.topsa.shuttle.model.storage.PrefUtils;
import com.garnorex.topsa.shuttle.model.transaction.TransactionManager;
import com.garnorex.topsa.shuttle.model.transaction.param.Param;
import com.garnorex.topsa.shuttle.model.transaction.response.CsResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.CsSecondResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.ProfileUpdateResponse;
import com.garnorex.topsa.shuttle.model.util.PackageUtils;
import com.garnorex.topsa.shuttle.model.util.SBus;
import com.garnorex.topsa.shuttle.ui.PlacePicker.PlaceDetail;
import com.garnorex.topsa.shuttle.ui.base.BaseActivity;
import com.garnorex.topsa.shuttle.ui.dialog.PromptDialog;
import com.garnorex.topsa.shuttle.ui.util.DisplayUtil;
import com.garnorex.topsa.shuttle.ui.util.ToolbarUtils;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

public class ProfileActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ProfileActivity";

    /**
     * Emergency number as last read by validate; profileUpdate turns an empty value into "0", and
     * profileUpdateResponse skips saving it locally when it is "0".
     */
    String eMobile;
    /**
     * Description or address of the most recently picked place, handed to AssignAddress.
     */
    private String strPlace;
    /**
     * locLat/locLng belong to the home address and endLat/endLng to the office; all stay 0 until a
     * place is picked, and profileUpdateResponse treats a nonzero latitude as a sign that the
     * address changed.
     */
    private double locLat;
    private double locLng, endLat, endLng;
    /**
     * REQUEST_PLACE_PICKER is the request code LocationPicker starts the Play Services picker
     * with, and onActivityResult matches it.
     */
    private static final int REQUEST_PLACE_PICKER = 1, IMAGE_PICK = 11;

    /**
     * Chooses which address the next picked place fills: 1 is home and 2 is office, set by onClick
     * before the picker opens; any other value makes AssignAddress ignore the result.
     */
    private int AddStatus = 1;

    /**
     * Place strings sent in the update; they remain "0" until a place is picked, so an untouched
     * address is sent as "0".
     */
    private String strEditHomePlace = "0", strEditOfficePlace = "0";
    /**
     * Becomes true on any emergency-field change or assigned place; validate refuses to submit
     * while it is false, and a successful update resets it.
     */
    private boolean editProfile = false;


    /**
     * All views below are null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.home_txt)
    TextView _homeText;
    @BindView(R.id.office_txt)
    TextView _officeText;
    @BindView(R.id.name_txt)
    TextView _nameText;
    @BindView(R.id.email_txt)
    TextView _emailText;
    @BindView(R.id.contact_txt)
    TextView _contactText;
    @BindView(R.id.econtact_txt)
    EditText _emergencyText;
    @BindView(R.id.profile_save_img)
    ImageView _saveProfile;
    @BindView(R.id.profile_image_view)
    ImageView _imgProfile;
    @BindView(R.id.btn_profile)
    Button _btnProfile;
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.coordinatorLayout)
    protected CoordinatorLayout coordinatorLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Binding must happen before the listeners and bindValue below, because they dereference
        // the bound fields.
        ButterKnife.bind(this);
        ToolbarUtils.show(this, mToolbar, true);
        setSupportActionBar(mToolbar);
        _homeText.setOnClickListener(this);
        _officeText.setOnClickListener(this);
        _saveProfile.setOnClickListener(this);
        _btnProfile.setOnClickListener(this);

        // bindValue runs before the TextWatcher is attached, so filling in the stored emergency
        // number does not set editProfile; with the order swapped, validate's "Make changes" check
        // would always pass.
        bindValue();

        _emergencyText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any keystroke counts as an edit, even one that restores the original number.
                editProfile = true;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Fills the form from the stored login data (mobile, name, email, emergency number) and the
     * saved home and office addresses.
     */
    public void bindValue() {
        _contactText.setText(LoginShared.getLoginMobile(this));
        _nameText.setText(LoginShared.getLoginName(this));
        _emailText.setText(LoginShared.getLoginEmail(this));
        _emergencyText.setText(LoginShared.getLoginEmobile(this));
        _homeText.setText(PrefUtils.getHome());
        _officeText.setText(PrefUtils.getOffice());
    }


    /**
     * Opens the Play Services place picker; a repairable error builds the Play Services error
     * dialog for its status code, and missing Play Services shows a toast instead.
     */
    public void LocationPicker() {
        try {
            PlacePicker.IntentBuilder intentBuilder =
                    new PlacePicker.IntentBuilder();
            Intent intent = intentBuilder.build(this);
            startActivityForResult(intent, REQUEST_PLACE_PICKER);

        } catch (GooglePlayServicesRepairableException e) {
            GooglePlayServicesUtil
                    .getErrorDialog(e.getConnectionStatusCode(), this, 0);
        } catch (GooglePlayServicesNotAvailableException e) {
            Toast.makeText(this, "Google Play Services is not available.",
                    Toast.LENGTH_LONG)
                    .show();
        }
    }


    /**
     * Delegates to the in-app picker, so onClick's address taps return through the 2806 branch of
     * onActivityResult.
     */
    public void AdressPicker() {
        placePiker();
    }


    /**
     * Passes the place API key from PrefUtils and an extra query string to the in-app PlacePicker
     * activity.
     */
    public void placePiker() {
        Intent intent = new Intent(ProfileActivity.this, com.garnorex.topsa.shuttle.ui.PlacePicker.PlacePicker.class);
        intent.putExtra("place_picker_api_key", PrefUtils.getPlaceKey());
        intent.putExtra("place_picker_extra_query", "&components=country:in");
        // 2806 is the request code of the in-app place picker
        startActivityForResult(intent, 2806);
    }


    /**
     * Handles both pickers: each reads a description or address plus latitude and longitude and
     * hands them to AssignAddress. Exceptions while reading the result are swallowed, so a
     * malformed result leaves the form unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful in-app pick is read here; for example, code 2806 with RESULT_CANCELED
        // assigns nothing.
        if (requestCode == 2806 && resultCode == RESULT_OK) {
            try {
                PlaceDetail placeDetail = com.garnorex.topsa.shuttle.ui.PlacePicker.PlacePicker.fromIntent(data);
                strPlace = placeDetail.description;
                double Lat = placeDetail.latitude;
                double Lng = placeDetail.longitude;
                AssignAddress(strPlace, Lat, Lng);
            } catch (Exception er) {
            }
        } else if (requestCode == REQUEST_PLACE_PICKER) {
            if (resultCode == RESULT_OK) {
                try {
                    // Only the address and coordinates of the Play Services Place feed
                    // AssignAddress.
                    Place place = PlacePicker.getPlace(data, this);
                    place.getName();
                    strPlace = place.getAddress().toString();
                    place.getId();
                    double Lat = place.getLatLng().latitude;
                    double Lng = place.getLatLng().longitude;
                    PlacePicker.getAttributions(data);
                    AssignAddress(strPlace, Lat, Lng);
                } catch (Exception er) {
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }


    /**
     * Writes the place into the home or office slot chosen by AddStatus and marks the profile as
     * edited; the stored coordinates are what profileUpdate sends.
     */
    public void AssignAddress(String placeStr, double lat, double lng) {
        if (AddStatus == 1) {
            editProfile = true;
            _homeText.setText(placeStr);
            strEditHomePlace = placeStr;
            locLat = lat;
            locLng = lng;
        } else if (AddStatus == 2) {
            editProfile = true;
            _officeText.setText(placeStr);
            strEditOfficePlace = placeStr;
            endLat = lat;
            endLng = lng;
        }

    }

    /**
     * Submits only after validate passes. The Param holds eleven strings in this order: emergency
     * number, home place, home lat, home lng, employee id, office place, office lat, office lng,
     * company id, "0", unique id. Example: with only home picked at 1.5/2.5, the office part goes
     * out as "0", "0.0", "0.0".
     */
    public void profileUpdate() {
        if (validate()) {

            // eMobile was just read by validate; an empty number is replaced only after validation
            // passes.
            if (eMobile.isEmpty()) {
                eMobile = "0";
            }

            creatProgressbar();
            // The reply comes back asynchronously to profileUpdateResponse, which removes this
            // progress bar.
            AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.PROFILEUPDATE,
                    new Param(eMobile, strEditHomePlace, Double.toString(locLat), Double.toString(locLng),
                            PrefUtils.getEmpId(), strEditOfficePlace, Double.toString(endLat), Double.toString(endLng), PrefUtils.getCompanyId(), "0", PrefUtils.getUniqueId()));
        }
    }


    /**
     * Runs every check instead of stopping at the first failure, so several snackbars can be
     * queued. An empty number passes both number checks; a 9-digit number fails the length check.
     * It also stores the field text in eMobile, which profileUpdate relies on.
     */
    public boolean validate() {
        boolean valid = true;
        eMobile = _emergencyText.getText().toString();

        if (!eMobile.isEmpty() && eMobile.equals(LoginShared.getLoginMobile(this))) {
            DisplayUtil.snackBar(this, coordinatorLayout, "Enter Different Mobile Number");
            valid = false;
        }

        if (!eMobile.isEmpty() && eMobile.length() != 10) {
            DisplayUtil.snackBar(this, coordinatorLayout, getString(R.string.mobile_error_msg));
            valid = false;
        }

        if (!editProfile) {
            DisplayUtil.snackBar(this, coordinatorLayout, "Make changes to update");
            valid = false;
        }

        return valid;
    }


    /**
     * Confirms before logging out; "Yes" shows progress and sends a LOGOUT transaction with the
     * employee and branch ids.
     */
    public void logoutAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ProfileActivity.this);
        builder.setTitle("Alert");
        builder.setMessage("Sure you want to Logout?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                creatProgressbar();
                AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.LOGOUT, new Param(PrefUtils.getEmpId(), PrefUtils.getBranchId()));
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Subscriber to Update.
     */
    @Subscribe
    public void profileUpdateResponse(CsResponse csResponse) {
        // The progress bar is removed first so that every outcome clears it.
        removeProgressbar();
        // FAIL and NO_NETWORK_CONNECTION only toast; SUCCESS decrypts the message with
        // PackageUtils.decrypt and parses the JSON into ProfileUpdateResponse.
        switch (csResponse.getFetcherResult()) {
            case FAIL:
                Toast.makeText(ProfileActivity.this,
                        getString(R.string.error_msg_invalid_server_response),
                        Toast.LENGTH_SHORT).show();
                break;
            case NO_NETWORK_CONNECTION:
                Toast.makeText(ProfileActivity.this,
                        getString(R.string.error_msg_network_problem),
                        Toast.LENGTH_SHORT).show();
                break;
            case SUCCESS:
                if (csResponse != null) {
                    String decryptedJson = null;
                    try {
                        decryptedJson = PackageUtils.decrypt(ProfileActivity.this, csResponse.getmMessage());

                        Gson gson = new Gson();
                        ProfileUpdateResponse profileUpdateResponse = gson.fromJson(decryptedJson, ProfileUpdateResponse.class);

                        // Only status "1" (case-insensitive) is success; any other status leaves
                        // the stored values and editProfile unchanged.
                        if (profileUpdateResponse.getmStatus().equalsIgnoreCase("1")) {

                            // Each address is saved locally only if it was picked on this screen;
                            // for example, when only the office was picked, locLat is 0 and the
                            // home preferences stay as they were.
                            if (locLat != 0) {
                                PrefUtils.setHome(strEditHomePlace);
                                PrefUtils.setHomeLat(Double.toString(locLat));
                                PrefUtils.setHomeLng(Double.toString(locLng));
                            } if (endLat != 0) {
                                PrefUtils.setOffice(strEditOfficePlace);
                                PrefUtils.setOfficeLat(Double.toString(endLat));
                                PrefUtils.setOfficeLng(Double.toString(endLng));
                            }
                            // "0" is the placeholder profileUpdate uses for an empty number, so it
                            // is never saved as the emergency contact.
                            if (!eMobile.equals("0")) {
                                LoginShared.updateENumber(this, eMobile);
                            }
                            // Pressing OK starts a fresh ProfileActivity so bindValue reloads the
                            // just-saved values, then finishes this instance.
                            new PromptDialog(this)
                                    .setDialogType(PromptDialog.DIALOG_TYPE_SUCCESS)
                                    .setAnimationEnable(true)
                                    .setCancelEnable(false)
                                    .setTitleText("Success")
                                    .setContentText("Updated successfully")
                                    .setPositiveListener("OK", new PromptDialog.OnPositiveListener() {
                                        @Override
                                        public void onClick(PromptDialog dialog) {
                                            dialog.setCancelEnable(true).dismiss();
                                            startActivity(new Intent(getApplicationContext(), ProfileActivity.class));
                                            finish();
                                        }
                                    }).show();
                            // Reset so that another save requires a new edit.
                            editProfile = false;
                        }
                    } catch (Exception e) {
                        // Decryption, parsing and a missing status all end here and show the
                        // invalid-response toast.
                        e.printStackTrace();
                        Toast.makeText(ProfileActivity.this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * Subscriber to Logout.
     */
    @Subscribe
    public void logoutResponse(CsSecondResponse csResponse) {
        // Follows the same pattern as profileUpdateResponse, but the reply is parsed with
        // ProfileUpdateResponse and success is the status "true" rather than "1".
        removeProgressbar();
        switch (csResponse.getFetcherResult()) {
            case FAIL:
                Toast.makeText(ProfileActivity.this,
                        getString(R.string.error_msg_invalid_server_response),
                        Toast.LENGTH_SHORT).show();
                break;
            case NO_NETWORK_CONNECTION:
                Toast.makeText(ProfileActivity.this,
                        getString(R.string.error_msg_network_problem),
                        Toast.LENGTH_SHORT).show();
                break;
            case SUCCESS:
                if (csResponse != null) {
                    String decryptedJson = null;
                    try {
                        decryptedJson = PackageUtils.decrypt(ProfileActivity.this, csResponse.getmMessage());

                        Gson gson = new Gson();
                        ProfileUpdateResponse profileUpdateResponse = gson.fromJson(decryptedJson, ProfileUpdateResponse.class);

                        if (profileUpdateResponse.getmStatus().equalsIgnoreCase("true")) {
                            // Stored login and preference data are cleared before the login screen
                            // opens; the task-clearing flags leave no earlier screen for Back to
                            // return to.
                            LoginShared.logout(getApplicationContext());
                            PrefUtils.clearShare();
                            Intent intent = new Intent(ProfileActivity.this,
                                    LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ProfileActivity.this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Home and office set AddStatus before the picker opens so AssignAddress knows which slot
        // to fill; the save image and the button both submit the update.
        switch (v.getId()) {
            case R.id.home_txt:
                AddStatus = 1;
                // This progress bar stays up while the picker is open; onResume removes it when
                // the activity is shown again.
                creatProgressbar();
                AdressPicker();
                break;
            case R.id.office_txt:
                AddStatus = 2;
                creatProgressbar();
                AdressPicker();
                break;
            case R.id.profile_save_img:
                profileUpdate();
                break;
            case R.id.btn_profile:
                profileUpdate();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Change password opens its own screen; logout goes through the confirmation dialog
            // first.
            case R.id.action_change_password:
                startActivity(new Intent(this, ChangePasswordActivity.class));

                break;
            case R.id.action_logout:
                logoutAlert();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Hides any progress bar left from opening a picker, since returning from it resumes this
        // activity.
        removeProgressbar();
    }

    @Override
    public void onStart() {
        super.onStart();
        // While registered, the bus can deliver the update and logout responses to the @Subscribe
        // methods.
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
        // Applies the slide_down exit animation when leaving with Back.
        overridePendingTransition(R.anim.no_change, R.anim.slide_down);
        finish();
    }
}
