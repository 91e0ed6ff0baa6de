/*
 * Decides where the app starts after checking the network, Play services, device location settings
 * and runtime permissions. When the device is online and Play services are present, onResume
 * connects a new client. onConnected then checks that high-accuracy location settings are met,
 * either directly or through the resolution dialog whose answer comes to onActivityResult.
 * callActivity next checks Play services again and asks for fine location, SMS reading and call
 * permissions. With all granted, run is posted after 2000 ms and opens MainActivity,
 * SignupLocationActivity or WelcomeActivity, based on the stored login id and saved coordinates.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.model.storage.LoginShared;
import com.garnorex.topsa.shuttle.model.storage.PrefUtils;
import com.garnorex.topsa.shuttle.model.util.ConnectionUtils;
import com.garnorex.topsa.shuttle.ui.base.BaseActivity;
import com.garnorex.topsa.shuttle.ui.permission.AfterPermissionGranted;
import com.garnorex.topsa.shuttle.ui.permission.EasyPermissions;
import com.garnorex.topsa.shuttle.ui.util.ActivityUtils;
import com.garnorex.topsa.shuttle.util.HandlerUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.util.List;

/**
 * After 2 sec it will redirect to next activity
 */
public class SplashActivity extends BaseActivity implements Runnable,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        EasyPermissions.PermissionCallbacks {

    /**
     * Request code shared by the permission request and the AfterPermissionGranted annotation on
     * locationAndContactsTask.
     */
    private static final int RC_LOCATION_CONTACTS_PERM = 123;

    @BindView(R.id.coordinatorLayout)
    protected CoordinatorLayout coordinatorLayout;


    GoogleApiClient mGoogleApiClient;
    LocationRequest mLocationRequest;
    /**
     * Pending location-settings check started in onConnected.
     */
    PendingResult<LocationSettingsResult> result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // Resets the flag that onPermissionsDenied uses to offer its settings prompt at most once
        // until the next onCreate.
        PrefUtils.setSettingDialog("0");
    }

    /**
     * Reached only after location settings are met. Exceptions are printed and swallowed, which
     * leaves the splash on screen.
     */
    public void callActivity(){

        try {
            if (checkPlayServices()) {
                locationAndContactsTask();
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @AfterPermissionGranted(RC_LOCATION_CONTACTS_PERM)
    public void locationAndContactsTask() {
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_SMS,
                Manifest.permission.CALL_PHONE};
        // With every permission held, this activity is posted as a Runnable so that run picks the
        // next screen; otherwise the request goes out with a rationale, and the answer arrives
        // through onRequestPermissionsResult.
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Have permissions, do the thing!
            HandlerUtils.postDelayed(this, 2000);
        } else {
            // Ask for the permissions
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_location_contacts),
                    RC_LOCATION_CONTACTS_PERM, perms);
        }
    }

    /**
     * Returns true only when the availability check reports SUCCESS. A recoverable error shows the
     * platform dialog under request code 9000, and an unrecoverable one finishes the activity;
     * both return false, so the caller stops.
     */
    private boolean checkPlayServices() {

        boolean status= true;

        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        9000).show();
            } else {
                finish();
            }
            status= false;
        }

        return status;
    }

    @Override
     protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // Handles only 199, the code passed to startResolutionForResult in onConnected. Accepting
        // the settings change continues to callActivity, and declining closes the splash.
        switch (requestCode) {
            case 199:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        callActivity();
                        break;
                    case Activity.RESULT_CANCELED:
                        finish();
                        break;
                }
                break;
        }
    }

    private void snackBar(String msg){
        // The indefinite snackbar stays until its refresh action dismisses it and calls onResume
        // directly to retry. The second setActionTextColor overrides the first, so the action text
        // shows green.
        final Snackbar snackbar = Snackbar.make(coordinatorLayout, msg, Snackbar.LENGTH_INDEFINITE);
        snackbar.setActionTextColor(Color.BLUE);
        snackbar.setAction(getString(R.string.refresh), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
                onResume();
            }
        });
        snackbar.setActionTextColor(Color.GREEN);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(Color.DKGRAY);
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    @Override
    public void onConnected(Bundle bundle) {

        // High accuracy with a 10 s interval and a 5 s fastest interval; the request is used only
        // to check device settings, and no updates are requested here.
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(10 * 1000);
        mLocationRequest.setFastestInterval(5 * 1000);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);

        builder.setAlwaysShow(true);

        result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                // SUCCESS moves on to callActivity. RESOLUTION_REQUIRED opens the system dialog,
                // whose answer comes back under 199. SETTINGS_CHANGE_UNAVAILABLE, or a dialog that
                // fails to start, leaves the splash waiting.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        callActivity();
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied.
                        // However, we have no way to fix the
                        // settings so we won't show the dialog.
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // Show the dialog by calling startResolutionForResult(),
                            // and check the result in onActivityResult().
                            status.startResolutionForResult(SplashActivity.this, 199);
                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.
                        }
                        break;
                }
            }
        });

    }


    /**
     * Does nothing if the activity is no longer alive. With a stored login id, it opens
     * MainActivity when both saved latitudes differ from "0.00000000", otherwise
     * SignupLocationActivity; with no id it opens WelcomeActivity. finish then keeps back from
     * returning to the splash.
     */
    @Override
    public void run() {
        if (ActivityUtils.isAlive(this)) {

            if(LoginShared.getId(this)!=null){

                // The comparison is on the exact stored text, so only the string "0.00000000"
                // counts as an unset latitude.
                if(!PrefUtils.getHomeLat().equals("0.00000000") && !PrefUtils.getOfficeLat().equals("0.00000000")) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(this, SignupLocationActivity.class);
                    startActivity(intent);
                }
            }else {
                Intent intent = new Intent(this, WelcomeActivity.class);
                startActivity(intent);
            }
            finish();
        }
    }



    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passes the result on to EasyPermissions with this activity as the receiver of the
        // granted and denied callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        // The && short-circuits, so once the flag is "1" the never-ask-again check is skipped.
        // When that check returns true, the flag is set so later denials do not prompt again.
        if(PrefUtils.getSettingDialog().equals("0") && EasyPermissions.checkDeniedPermissionsNeverAskAgain(this,
                    getString(R.string.rationale_ask_again),
                    R.string.setting, R.string.cancel, perms)) {
            PrefUtils.setSettingDialog("1");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When offline, it shows the refresh snackbar instead of connecting. Because connect
        // returns before the connection completes, the flow continues in onConnected.
        if(ConnectionUtils.isNetworkAvailable(this)) {


            try {
                if (checkPlayServices()) {

                    mGoogleApiClient = new GoogleApiClient.Builder(getApplicationContext())
                            .addApi(LocationServices.API)
                            .addConnectionCallbacks(this)
                          .addOnConnectionFailedListener(this)
                            .build();

                    mGoogleApiClient.connect();
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }else{
            snackBar(getString(R.string.error_msg_network_problem));
        }

    }

    /**
     * onResume builds and connects a new client each time, so the one it built is let go here.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }



}
