/*
 * Shows one roster's cab on a map and keeps its position current by polling. Once the map is
 * ready, callApi starts a TRACKING_BOOKING transaction. Its CsResponse comes back over the SBus
 * event bus to onTrackingInformationResponse, which decrypts and parses it, fills the driver
 * views, and queues the reported positions in point; on the first result it also places pickup,
 * drop and cab markers. animateMarker moves the cab marker through that queue at one second per
 * point, then posts this activity as a Runnable two seconds later, and run polls again with the
 * last GPS time. The bus is registered only between onStart and onStop.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Property;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.app.AppController;
import com.garnorex.topsa.shuttle.model.entity.DriverDetailList;
import com.garnorex.topsa.shuttle.model.entity.EmployeeList;
import com.garnorex.topsa.shuttle.model.transaction.TransactionManager;
import com.garnorex.topsa.shuttle.model.transaction.param.Param;
import com.garnorex.topsa.shuttle.model.transaction.response.CabTrackingResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.CsResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.TrackResult;
import com.garnorex.topsa.shuttle.model.util.ConnectionUtils;
import com.garnorex.topsa.shuttle.model.util.DeviceUtils;
import com.garnorex.topsa.shuttle.model.util.PackageUtils;
import com.garnorex.topsa.shuttle.model.util.SBus;
import com.garnorex.topsa.shuttle.ui.Animation.LatLngInterpolators;
import com.garnorex.topsa.shuttle.ui.base.BaseActivity;
import com.garnorex.topsa.shuttle.ui.dialog.PromptDialog;
import com.garnorex.topsa.shuttle.ui.util.ActivityUtils;
import com.garnorex.topsa.shuttle.ui.util.DisplayUtil;
import com.garnorex.topsa.shuttle.ui.util.ToolbarUtils;
import com.garnorex.topsa.shuttle.ui.widget.DriverInformationWidget;
import com.garnorex.topsa.shuttle.util.HandlerUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that tracks the cab of a roster on the map.
 */

public class TrackingActivity extends BaseActivity implements View.OnClickListener, OnMapReadyCallback, Runnable {
    AlertDialog alertdialog;
    View view;
    public static final int REQUEST_CODE_RESTART = 14;
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.txt_time)
    protected TextView arriv_time_txt;
    @BindView(R.id.txt_time_unit)
    protected TextView arriv_time_unit_txt;
    @BindView(R.id.otp)
    protected TextView txtOtp;
    @BindView(R.id.txt_model)
    protected TextView model_text;
    @BindView(R.id.txt_arrival_note)
    protected TextView arriv_note_txt;
    @BindView(R.id.txt_route_id)
    protected TextView route_txt;
    @BindView(R.id.card_detail)
    protected CardView cardDetail;
    @BindView(R.id.coordinatorLayout)
    protected CoordinatorLayout coordinatorLayout;
    @BindView(R.id.bookingDriverInfoWidget)
    protected DriverInformationWidget mDriverInformationWidget;
    @BindView(R.id.call_driver)
    protected TextView calldriver;
    @BindView(R.id.reachedtime)
    protected TextView reachedtime;
    @BindView(R.id.driver_photo)
    protected ImageView mDriverImageView;
    @BindView(R.id.txt_shuttle_model)
    protected TextView shuttleModel;
    /**
     * Set in onMapReady before the first poll is sent, so the response handler and the marker code
     * can draw on it.
     */
    GoogleMap mGoogleMap;
    /**
     * Computes in-between positions for the cab marker animation; bearingL holds the bearing of
     * the segment the evaluator last interpolated, and it is read when a segment ends.
     */
    LatLngInterpolators _latLngInterpolator = new LatLngInterpolators.Spherical();
    float bearingL;
    /**
     * Pickup and drop coordinates of the last employee in the first response; they fix the initial
     * camera bounds.
     */
    double slatitude, slongitude, elatitude, elongitude;
    /**
     * Queue of cab positions from the latest response, in response order; animateMarker consumes
     * it from the head.
     */
    ArrayList<LatLng> point;
    @BindView(R.id.txt_msg)
    protected TextView trackMsg;
    private String strTripeType;
    private String strRosterId;
    private String strCabId;
    private String empPickLoc;
    private String empDropLoc;
    /**
     * Screen size in pixels, read once in onCreate; padding is the camera inset used when fitting
     * the first bounds.
     */
    int width, height, padding;
    LatLngBounds.Builder builder;
    String trackStatus = "1";
    public Dialog dialog;
    private List<EmployeeList> employeeList;
    private List<DriverDetailList> driverDetailList;
    private String driver_number;
    private List<TrackResult> trackResultList;
    LatLngBounds bounds;
    /**
     * GPS time sent with every poll: this fixed value on the first request, then the GPS date of
     * the last position in the latest non-empty response.
     */
    String dateTime = "1900-01-01 00:00:00";
    /**
     * Cleared by the first response that has positions, so markers, driver details and camera
     * framing are set up only once.
     */
    boolean firstExecuteBool = true;
    /**
     * True from a request until its response reaches this screen. A response that came while the
     * screen was stopped is lost, so onStart asks again.
     */
    boolean awaitingResponseBool = false;
    Marker sMarker;
    /**
     * The cab marker, created on the first non-empty response and moved by animateMarker from then
     * on.
     */
    Marker runMarker;
    Marker eMarker;
    LatLng cabLatLng;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corporate_booking);
        ButterKnife.bind(this);
        ToolbarUtils.show(this, mToolbar, true);
        setSupportActionBar(mToolbar);
        width = getResources().getDisplayMetrics().widthPixels;
        height = getResources().getDisplayMetrics().heightPixels;
        // For a 1080 px wide screen, (int) (1080 * 0.20) = 216 px of inset.
        padding = (int) (width * 0.20); // offset from edges of the map 20% of screen
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.userLocationMap);
        // The map arrives asynchronously in onMapReady, which is where the first poll is sent;
        // onCreate requests nothing itself.
        mapFragment.getMapAsync(this);
        calldriver.setOnClickListener(this);
        // The starting intent must carry these extras; the roster and cab ids read here go into
        // every poll's Param.
        strRosterId = getIntent().getExtras().getString("rosterId");
        strCabId = getIntent().getExtras().getString("cadId");
        strTripeType = getIntent().getExtras().getString("type");
    }

    /**
     * Receives transaction results from SBus while registered. Clearing awaitingResponseBool first
     * marks the outstanding poll as answered, whatever the outcome.
     */
    @Subscribe
    public void onTrackingInformationResponse(CsResponse csResponse) {
        removeProgressbar();
        awaitingResponseBool = false;
        try {
            switch (csResponse.getFetcherResult()) {
                case SUCCESS: {
                    // The message body is encrypted; it is decrypted before Gson maps it onto
                    // CabTrackingResponse.
                    String decryptedJson = PackageUtils.decrypt(TrackingActivity.this, csResponse.getmMessage());
                    CabTrackingResponse empCabTrackingResponse = new Gson()
                            .fromJson(decryptedJson, CabTrackingResponse.class);
                    if (empCabTrackingResponse != null) {
                        trackResultList = empCabTrackingResponse.getmPosition();
                        // A non-empty position list means the trip is live; an empty one is
                        // handled as trip completed in the else branch.
                        if (trackResultList.size() > 0) {
                            cardDetail.setVisibility(View.GONE);
                            mDriverInformationWidget.setVisibility(View.VISIBLE);
                            driverDetailList = empCabTrackingResponse.getmDriverDetail();
                            // Each driver entry overwrites the same views, so with several entries
                            // the last one's message and arrival estimate remain. Trip status "3"
                            // relabels the reach time as approximate; "1", "2" and any other
                            // status leave the label unchanged.
                            for (int i = 0; i < driverDetailList.size(); i++) {
                                DriverDetailList dItem = driverDetailList.get(i); //Each iteration, get specified info
                                switch (dItem.getmTripStatus()) {
                                    case "3":
                                        reachedtime.setText("Approx Reach Time");
                                        break;
                                    case "1":
                                    case "2":
                                    default:
                                        break;
                                }
                                trackMsg.setText(dItem.getmTripMsg());
                                mDriverInformationWidget.mReachTimeView.setText(dItem.getmEstimateArival());
                                trackMsg.setSelected(true);
                            }
                            // Rebuilt on each response, so the previous queue, which by then holds
                            // only the point the marker already reached, is replaced.
                            point = new ArrayList<LatLng>();
                            for (int i = 0; i < trackResultList.size(); i++) {
                                TrackResult tItem = trackResultList.get(i);
                                String[] latlong = tItem.getmPosition().split(","); // position is "latitude,longitude"
                                // For "12.97,77.59" this gives latitude 12.97 and longitude 77.59;
                                // a value without a comma throws and is caught at the end of the
                                // method.
                                double latitude = Double.parseDouble(latlong[0]);
                                double longitude = Double.parseDouble(latlong[1]);
                                // Only the last position's GPS date is kept, and it becomes the
                                // gpsTime of the next poll.
                                if (i == trackResultList.size() - 1) {
                                    dateTime = tItem.getmGpsDate();
                                }
                                point.add(new LatLng(latitude, longitude));
                            }
                            if (point.size() > 0) {
                                String[] latlong = trackResultList.get(0).getmPosition().split(","); // position is "latitude,longitude"
                                double latitude = Double.parseDouble(latlong[0]);
                                double longitude = Double.parseDouble(latlong[1]);
                                //Firing logic for first time execution
                                if (firstExecuteBool) {
                                    firstExecuteBool = false;
                                    // Clearing the map removes anything drawn before the first
                                    // result, before the pickup and drop markers are added.
                                    mGoogleMap.clear();
                                    employeeList = empCabTrackingResponse.getmEmpList();
                                    // Every employee gets a pickup and a drop marker, but
                                    // slatitude, slongitude, elatitude and elongitude are
                                    // overwritten on each pass, so only the last employee's points
                                    // enter the camera bounds below.
                                    for (int i = 0; i < employeeList.size(); i++) {
                                        EmployeeList eItem = employeeList.get(i); //Each iteration, get specified info
                                        slatitude = Double.parseDouble(eItem.getmStartLat());
                                        slongitude = Double.parseDouble(eItem.getmStartLng());
                                        elatitude = Double.parseDouble(eItem.getmEndLat());
                                        elongitude = Double.parseDouble(eItem.getmEndLng());
                                        sMarker = mGoogleMap.addMarker(new MarkerOptions().position(new com.google.android.gms.maps.model.LatLng(slatitude, slongitude)).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pick_marker)).title(eItem.getmStartLocation()).snippet("Pickup location").anchor(0.5f, 0.5f).flat(false));
                                        eMarker = mGoogleMap.addMarker(new MarkerOptions().position(new com.google.android.gms.maps.model.LatLng(elatitude, elongitude)).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_drop_marker)).title(eItem.getmEndLocation()).snippet("Drop Location").anchor(0.5f, 0.5f).flat(false));
                                    }
                                    driverDetailList = empCabTrackingResponse.getmDriverDetail();
                                    for (int i = 0; i < driverDetailList.size(); i++) {
                                        DriverDetailList dItem = driverDetailList.get(i); //Each iteration, get specified info
                                        mDriverInformationWidget.mDriverVehicleTextView.setText(dItem.getmCabNo());
                                        driver_number = dItem.getmDriverMobile();
                                        calldriver.setText(driver_number);
                                        shuttleModel.setText(dItem.getmCabModel());
                                        // A photo value of "" or "--" means no photo; otherwise
                                        // Picasso loads it resized to 80 by 80 pixels.
                                        if (!(dItem.getmDriverImg().equals("")) && !(dItem.getmDriverImg().equals("--"))) {
                                            Picasso.with(this).load(dItem.getmDriverImg()).resize(80, 80)
                                                    .into(mDriverImageView);
                                        }
                                    }
                                    // The cab marker starts at the first reported position, so on
                                    // this response the first animateMarker segment moves it
                                    // nowhere and motion comes from the following points.
                                    runMarker = mGoogleMap.addMarker(new MarkerOptions().position(new com.google.android.gms.maps.model.LatLng(latitude, longitude)).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_shuttl)).anchor(0.5f, 0.5f).flat(false));
                                    // The camera is fitted once, to the last employee's pickup and
                                    // drop plus the cab, inset by padding; later responses move
                                    // only the marker, not the camera.
                                    LatLngBounds bounds = (new LatLngBounds.Builder())
                                            .include(new LatLng(slatitude, slongitude))
                                            .include(new LatLng(elatitude, elongitude))
                                            .include(new LatLng(latitude, longitude)).build();
                                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
                                }
                                // Runs on every non-empty response and starts the walk through
                                // point, which ends by scheduling the next poll.
                                animateMarker();
                            }
                        } else {
                            // No positions means the trip is over: a dialog that can't be
                            // cancelled, whose OK closes the screen; no further poll is scheduled.
                            PromptDialog dialog = new PromptDialog(this);
                            dialog.setDialogType(PromptDialog.DIALOG_TYPE_SUCCESS)
                                    .setAnimationEnable(true).setCancelEnable(false)
                                    .setTitleText("Trip Completed")
                                    .setPositiveListener("OK", new PromptDialog.OnPositiveListener() {
                                        @Override
                                        public void onClick(PromptDialog dialog) {
                                            dialog.setCancelEnable(true).dismiss();
                                            finish();
                                        }
                                    }).show();
                        }
                    }
                    break;
                }
                // On failure or lost network the poll loop stops, and the snackbar's Refresh
                // action is what resumes it.
                case FAIL:
                    snackBar(getString(R.string.track_error_msg));
                    break;
                case NO_NETWORK_CONNECTION:
                    snackBar(getString(R.string.error_msg_network_problem));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves runMarker to point.get(0) over one second. When that ends, it drops the point and
     * recurses until one point is left, then schedules run two seconds later. It needs a non-empty
     * point and a runMarker that has already been created.
     */
    public void animateMarker() {
        // Property over Marker's getPosition and setPosition, looked up by the name "position", so
        // ObjectAnimator can drive the marker's LatLng.
        Property<Marker, LatLng> property = Property.of(Marker.class, LatLng.class, "position");
        // Interpolates the marker position and records the bearing of the current segment
        TypeEvaluator<LatLng> typeEvaluator = new TypeEvaluator<LatLng>() {
            @Override
            public LatLng evaluate(float fraction, LatLng startValue, LatLng endValue) {
                bearingL = bearingBetweenLatLngs(startValue, endValue);

                return _latLngInterpolator.interpolate(fraction, startValue, endValue);
            }
        };

        // With only an end value given, the animator starts from the marker's current position, so
        // each segment starts where the previous one ended.
        ObjectAnimator animator = ObjectAnimator.ofObject(runMarker, property, typeEvaluator, point.get(0));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Example: with three queued points, the first end removes point 0 and animates to
                // point 1, the next end removes that and animates to point 2. That gives three
                // one-second segments before the two-second wait.
                if (point.size() > 1) {
                    point.remove(0);
                    animateMarker();
                    // Turns the cab to the bearing last recorded by the evaluator, in degrees east
                    // of true north as Location.bearingTo gives it.
                    runMarker.setRotation(bearingL);
                } else {
                    try {
                        // The next poll is scheduled only while ActivityUtils reports this
                        // activity alive; the posted Runnable is this activity, whose run polls
                        // with dateTime.
                        if (ActivityUtils.isAlive(TrackingActivity.this)) {
                            HandlerUtils.postDelayed(TrackingActivity.this, 2000L);
                        }
                    } catch (Exception e) {
                        //Do Nothing
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.setDuration(1000L);
        animator.start();
    }

    /**
     * Starts an asynchronous tracking transaction whose result reaches
     * onTrackingInformationResponse through SBus. The flag is set only when a request was actually
     * started; without network the retry snackbar is shown, and the loop waits for Refresh.
     */
    public void callApi(String gpsTime) {
        if (ConnectionUtils.isNetworkAvailable(getApplicationContext())) {
            AppController.getInstance().getTransactionManager().startTransaction(
                    TransactionManager.DataType.TRACKING_BOOKING,
                    new Param(strRosterId, strCabId, gpsTime));
            awaitingResponseBool = true;
        } else {
            snackBar(getString(R.string.error_msg_network_problem));
        }
    }

    /**
     * Turns marker linearly from its current rotation to toRotation over 555 ms. It re-posts
     * itself every 16 ms on a Handler of the calling thread until the interpolated fraction
     * reaches 1.
     */
    public void rotateMarker(final Marker marker, final float toRotation) {
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        final float startRotation = marker.getRotation();
        final long duration = 555;
        final Interpolator interpolator = new LinearInterpolator();

        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = interpolator.getInterpolation((float) elapsed / duration);
                // Linear blend: at t = 0.5, going from 0 to 90 degrees, this gives 45.
                float rot = t * toRotation + (1 - t) * startRotation;
                // When the blended angle is below -180 degrees, half of it is applied instead; for
                // example, -200 becomes -100.
                marker.setRotation(-rot > 180 ? rot / 2 : rot);

                if (t < 1.0) {
                    // Post again 16ms later.
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    /**
     * Indefinite snackbar whose Refresh action dismisses it and repeats the poll with the current
     * dateTime.
     */
    private void snackBar(String msg) {
        final Snackbar snackbar = Snackbar.make(coordinatorLayout, msg, Snackbar.LENGTH_INDEFINITE);
        snackbar.setActionTextColor(Color.BLUE);
        snackbar.setAction(getString(R.string.refresh), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                snackbar.dismiss();
                callApi(dateTime);
            }
        });
        // This second call replaces the blue action colour set above, so the action text ends up
        // white.
        snackbar.setActionTextColor(Color.WHITE);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(getResources().getColor(R.color.p));
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    /**
     * The provider name is only a label; bearingTo uses only the latitude and longitude set here.
     */
    private Location convertLatLngToLocation(LatLng latLng) {
        Location loc = new Location("someLoc");
        loc.setLatitude(latLng.latitude);
        loc.setLongitude(latLng.longitude);
        return loc;
    }

    /**
     * Bearing from begin to end in degrees east of true north, computed by Location.bearingTo.
     */
    private float bearingBetweenLatLngs(LatLng begin, LatLng end) {
        Location beginL = convertLatLngToLocation(begin);
        Location endL = convertLatLngToLocation(end);

        return beginL.bearingTo(endL);
    }

    /**
     * Polling starts here because the response handler draws on the map, which must exist before
     * the first request.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            // Rotating the map by gesture is turned off; any failure here is ignored so that the
            // map is still stored and polled.
            googleMap.getUiSettings().setRotateGesturesEnabled(false);
        } catch (Exception e) {
        }
        mGoogleMap = googleMap;
        if (ConnectionUtils.isNetworkAvailable(this)) {
            // The progress indicator shown here is removed when the response arrives in
            // onTrackingInformationResponse.
            creatProgressbar();
            callApi(dateTime);
        } else {
            snackBar(getString(R.string.error_msg_network_problem));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.call_driver:
                // A null or empty number means no driver details have set one yet, so a snackbar
                // is shown instead of dialing.
                if (driver_number != null && !driver_number.equals("")) {
                    DeviceUtils.makeCall(this, driver_number);
                } else {
                    DisplayUtil.snackBar(this, coordinatorLayout, "No Contacts Available");
                }
                break;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied right after the back press so that leaving plays the slide-down exit animation.
        overridePendingTransition(R.anim.no_change, R.anim.slide_down);
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering before the re-poll below lets its answer reach this screen.
        SBus.INST.register(this);
        // A poll answered while the screen was stopped is asked again, so tracking goes on.
        if (awaitingResponseBool) {
            callApi(dateTime);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // From here on, responses are not delivered here; awaitingResponseBool stays set, so
        // onStart asks again.
        SBus.INST.unRegister(this);
    }

    /**
     * Posted by animateMarker two seconds after the marker reaches its last point; each call
     * starts the next poll with the newest GPS time.
     */
    @Override
    public void run() {
        callApi(dateTime);
    }
}
