/*
 * Lets the user pick a home place and an office place, then sends both labels and their
 * coordinates as a profile update; on a success status it saves them to preferences and opens the
 * main screen. Tapping either text view sets which slot the next pick fills, shows progress and
 * starts one of two pickers. onActivityResult passes the chosen address and coordinates to
 * AssignAddress, which writes that slot's label and coordinates. The button runs validate and, if
 * it passes, starts the transaction. The reply comes back on the event bus to
 * locationUpdateResponse, which receives only while the activity is registered between onStart and
 * onStop.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.app.AppController;
import com.garnorex.topsa.shuttle.model.storage.PrefUtils;
import com.garnorex.topsa.shuttle.model.transaction.TransactionManager;
import com.garnorex.topsa.shuttle.model.transaction.param.Param;
import com.garnorex.topsa.shuttle.model.transaction.response.CsResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.LocatonUpdateResponse;
import com.garnorex.topsa.shuttle.model.util.ConnectionUtils;
import com.garnorex.topsa.shuttle.model.util.PackageUtils;
import com.garnorex.topsa.shuttle.model.util.SBus;
import com.garnorex.topsa.shuttle.ui.PlacePicker.PlaceDetail;
import com.garnorex.topsa.shuttle.ui.PlacePicker.PlacePicker;
import com.garnorex.topsa.shuttle.ui.base.BaseActivity;
import com.garnorex.topsa.shuttle.ui.util.DisplayUtil;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.places.Place;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

/**
 * To enter Signup information
 */
public class SignupLocationActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ProfileActivity";
    /**
     * Request code for the Play services picker; the in-app picker uses the literal 2806 in both
     * placePiker and onActivityResult, so the two codes must stay different.
     */
    private static final int REQUEST_PLACE_PICKER = 1;

    @BindView(R.id.home_txt)
    TextView _homeText;

    @BindView(R.id.office_txt)
    TextView _officeText;

    @BindView(R.id.btn_locaton)
     Button _locationButton;

    @BindView(R.id.coordinatorLayout)
    protected CoordinatorLayout coordinatorLayout;

    /**
     * Chooses which slot AssignAddress fills: 1 for home, 2 for office. It starts at 1, and
     * onClick sets it before each pick.
     */
    private int AddStatus = 1;
    /**
     * Labels that are sent in the update and saved on success; validate reloads both from the text
     * views before each send.
     */
    String homeLocation = "0", officeLocation = "0";
    /**
     * locLat/locLng hold the home point and endLat/endLng the office point; validate treats a
     * latitude of exactly 0.0 as not yet picked.
     */
    private double locLat = 0.0;
    private double locLng = 0.0;
    private double endLat = 0.0;
    private double endLng = 0.0;
    /**
     * Last picked address text; AssignAddress shows this field in the label, so each result branch
     * assigns it before calling AssignAddress.
     */
    private String strPlace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        // Binding must follow setContentView so the views exist; the listener calls below need the
        // bound fields to be non-null.
        ButterKnife.bind(this);
        _homeText.setOnClickListener(this);
        _officeText.setOnClickListener(this);
        _locationButton.setOnClickListener(this);
    }

    /**
     * Chooses the picker by the reported device maker: one specific manufacturer name gets the
     * in-app PlacePicker activity, and every other device gets the Play services picker. Each
     * picker's result comes back to onActivityResult under its own request code.
     */
    public void AdressPicker() {
        if (ConnectionUtils.getDeviceManufacturer().equals("Xiaomi")) {
            placePiker();
        } else {
            LocationPicker();
        }
    }

    public void placePiker() {
        Intent i = new Intent(SignupLocationActivity.this, PlacePicker.class);
        i.putExtra("place_picker_api_key", PrefUtils.getPlaceKey());
        i.putExtra("place_picker_extra_query", "&components=country:in");
        startActivityForResult(i, 2806);

    }

    public void LocationPicker() {
        try {
            // build throws when Play services are missing or need repair; both cases are caught
            // below.
            com.google.android.gms.location.places.ui.PlacePicker.IntentBuilder intentBuilder =new com.google.android.gms.location.places.ui.PlacePicker.IntentBuilder();
            Intent intent = intentBuilder.build(SignupLocationActivity.this);
            startActivityForResult(intent, REQUEST_PLACE_PICKER);

        } catch (GooglePlayServicesRepairableException e) {
            // No picker will open, so the progress that onClick showed is cleared here; otherwise
            // onResume clears it when the user comes back from the picker.
            removeProgressbar();
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(e.getConnectionStatusCode(), SignupLocationActivity.this, 0);
            if (dialog != null) {
                dialog.show();
            }
        }
        catch (GooglePlayServicesNotAvailableException e) {
            removeProgressbar();
            Toast.makeText(this, getString(R.string.play_service_error_msg), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // In-app picker result. A non-OK result leaves every field as it was, and any exception
        // while reading the place is swallowed, so the screen keeps its previous values.
        if (requestCode == 2806 && resultCode == RESULT_OK) {
            try {
                PlaceDetail place = PlacePicker.fromIntent(data);
                strPlace = place.description;
                // These locals shadow the fields; AssignAddress copies them into the fields of
                // whichever slot is active.
                double locLat = place.latitude;
                double locLng = place.longitude;
                AssignAddress(strPlace, locLat, locLng);
            }catch (Exception e){

            }
        } else if (requestCode == REQUEST_PLACE_PICKER){

            // Only an OK result from the Play services picker is read; a cancel changes nothing.
            if (resultCode == RESULT_OK){
                try {
                    Place place = com.google.android.gms.location.places.ui.PlacePicker.getPlace(data, this);
                    place.getName();
                    strPlace = place.getAddress().toString();
                    place.getId();
                    double locLat = place.getLatLng().latitude;
                    double locLng = place.getLatLng().longitude;
                    com.google.android.gms.location.places.ui.PlacePicker.getAttributions(data);
                    AssignAddress(strPlace, locLat, locLng);
                }catch (Exception e){
                }
            }
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Writes a pick into the slot that AddStatus selects: 1 sets the home label and locLat/locLng,
     * 2 sets the office label and endLat/endLng, and any other value changes nothing. For example,
     * after tapping office_txt, a pick at 12.9, 77.6 sets endLat=12.9 and endLng=77.6.
     */
    public void AssignAddress(String place, double locLat, double locLng){

        if (AddStatus == 1) {
            _homeText.setText(strPlace);
            this.locLat=locLat;
            this.locLng=locLng;
        } else if (AddStatus == 2) {
            _officeText.setText(strPlace);
            this.endLat=locLat;
            this.endLng=locLng;
        }
    }

    /**
     * Sends only when validate passes. It then shows progress and starts a PROFILEUPDATE
     * transaction whose Param carries the home label and coordinates, the employee id, the office
     * label and coordinates, the company id and the unique id, with "0" in the first and tenth
     * positions. locationUpdateResponse clears the progress.
     */
    public void LocationUpdate(){

        if(validate()) {
            creatProgressbar();
            AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.PROFILEUPDATE,
                    new Param("0", homeLocation, Double.toString(locLat), Double.toString(locLng),
                            PrefUtils.getEmpId(), officeLocation, Double.toString(endLat), Double.toString(endLng),
                            PrefUtils.getCompanyId(), "0", PrefUtils.getUniqueId()));
        }

    }

    /**
     * Returns true only when both latitudes are non-zero and the two labels differ. Otherwise it
     * shows one snackbar for the first failing check, in the order home, office, same place. For
     * example, home picked and office not gives locLat≠0 and endLat==0, so the office error shows.
     * As a side effect it refreshes homeLocation and officeLocation, which the send and the later
     * save both use.
     */
    public boolean validate() {
        boolean valid = false;

        homeLocation =_homeText.getText().toString();
        officeLocation =_officeText.getText().toString();

        if (locLat == 0.0 || endLat == 0.0 || homeLocation.equals(officeLocation)) {

            if(locLat == 0.0) {
                DisplayUtil.snackBar(this, coordinatorLayout, getString(R.string.home_location_error_msg));
                valid = false;
            }
            else if(endLat == 0.0){
                DisplayUtil.snackBar(this, coordinatorLayout, getString(R.string.office_location_error_msg));
                valid = false;
            }
            else if(homeLocation.equals(officeLocation)){
                DisplayUtil.snackBar(this, coordinatorLayout, getString(R.string.same_location_error_msg));
                valid = false;
            }
        }
        else{
            valid = true;
        }

        return valid;
    }

    /**
     * Hides progress first. On SUCCESS it decrypts the message and parses it with Gson; if the
     * status equals the status_one string, it saves both labels and all four coordinates and opens
     * MainActivity in a fresh task. Any other status leaves the user here with no message. A
     * decrypt or parse failure and FAIL both show the invalid-response toast, and
     * NO_NETWORK_CONNECTION shows the network toast.
     */
    @Subscribe
    public void locationUpdateResponse(CsResponse csResponse) {

        removeProgressbar();
        switch (csResponse.getFetcherResult()) {
            case SUCCESS:
                if (csResponse != null) {
                    try {
                        String decryptedJson = PackageUtils.decrypt(this, csResponse.getmMessage());
                        LocatonUpdateResponse locatonUpdateResponse = new Gson().fromJson(decryptedJson, LocatonUpdateResponse.class);

                        if (locatonUpdateResponse.getmStatus().equalsIgnoreCase(getString(R.string.status_one))) {

                            PrefUtils.setHome(homeLocation);
                            // Coordinates are stored as Double.toString text, so 12.9 is saved as
                            // "12.9".
                            PrefUtils.setHomeLat(Double.toString(locLat));
                            PrefUtils.setHomeLng(Double.toString(locLng));
                            PrefUtils.setOffice(officeLocation);
                            PrefUtils.setOfficeLat(Double.toString(endLat));
                            PrefUtils.setOfficeLng(Double.toString(endLng));

                            Intent intent = new Intent(SignupLocationActivity.this, MainActivity.class);
                            // Clearing the task and then calling finish means back from the main
                            // screen cannot return to this screen.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case FAIL:
                Toast.makeText(this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                break;
            case NO_NETWORK_CONNECTION:
                Toast.makeText(this, getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onClick(View v) {

        // Home and office taps set AddStatus before picking, so the result lands in the right
        // label. The progress shown here is cleared by onResume on return, or by LocationPicker
        // when no picker can open.
        switch (v.getId()){
            case R.id.home_txt:
                AddStatus = 1;
                creatProgressbar();
                AdressPicker();
                break;

            case R.id.office_txt:
                AddStatus = 2;
                creatProgressbar();
                AdressPicker();
                break;

            case R.id.btn_locaton:
                LocationUpdate();
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any progress left by a picker tap once the picker closes and this screen is
        // visible again.
        removeProgressbar();
    }

    /**
     * Back never leaves this screen; the only exit in this class is the finish on a successful
     * update.
     */
    @Override
    public void onBackPressed() {
        //Disable back press button
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are delivered only between this call and the unregister in onStop, so a reply
        // that arrives while the screen is stopped is not handled here.
        SBus.INST.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        SBus.INST.unRegister(this);
    }
}
