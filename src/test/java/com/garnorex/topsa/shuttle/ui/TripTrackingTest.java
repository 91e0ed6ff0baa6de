/*
 * Robolectric tests of tracking a booked cab and rating the finished trip. Each runs against a
 * ride booked in the @Before step after crediting a linked wallet. minutesAfterPickup shifts the
 * server clock relative to that ride's pickup, and that shift decides whether home() offers the
 * track card or opens the feedback screen. The map helpers find the cab marker by its icon,
 * waitRunning advances the main looper's virtual time so delayed polls fire, and prompt finds a
 * showing dialog by its title. The @After step returns the server clock to offset zero.
 */
package com.garnorex.topsa.shuttle.ui;

import static com.garnorex.topsa.shuttle.TestSupport.*;
import static com.garnorex.topsa.shuttle.ui.TripPlanTest.home;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.app.AppController;
import com.garnorex.topsa.shuttle.model.entity.PickupSearchList;
import com.garnorex.topsa.shuttle.model.storage.LoginShared;
import com.garnorex.topsa.shuttle.model.storage.PrefUtils;
import com.garnorex.topsa.shuttle.model.transaction.TransactionManager.DataType;
import com.garnorex.topsa.shuttle.model.transaction.param.Param;
import com.garnorex.topsa.shuttle.model.transaction.response.CsResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.CsVersionResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.VersionResponse;
import com.garnorex.topsa.shuttle.ui.activity.FeedBacActivity;
import com.garnorex.topsa.shuttle.ui.activity.MainActivity;
import com.garnorex.topsa.shuttle.ui.activity.TrackingActivity;
import com.garnorex.topsa.shuttle.ui.widget.DriverInformationWidget;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.function.BooleanSupplier;

/** J13 tracking the cab, J19 rating the finished trip, and polling after the network returns. */
@RunWith(RobolectricTestRunner.class)
public class TripTrackingTest extends LoggedInScreenTest {

    /**
     * Pickup date and time of the ride booked for each test, the reference point for every clock
     * shift.
     */
    private LocalDateTime pickup;

    @Before
    public void bookedRide() {
        creditWallet(linkPaytm(mobile), 1000);
        PickupSearchList ride = book(0, "0");
        // The date pattern accepts a month written without a leading zero; the approximate time is
        // parsed as an ISO local time.
        pickup = LocalDate.parse(ride.getmPickDate(), DateTimeFormatter.ofPattern("yyyy-M-dd"))
                .atTime(LocalTime.parse(ride.getmAproxTime()));
    }

    @After
    public void resetClock() {
        // Setting offset zero keeps a shifted clock from leaking into later tests.
        serverClock(0);
    }

    /** Sets the server's clock to this many minutes after the booked pickup. */
    private void minutesAfterPickup(long minutes) {
        // serverClock(0) resets the offset and yields the server's current time. If that is 10:00
        // and pickup is 12:30, the offset becomes 150 + minutes, so with 3 the server reads 12:33.
        serverClock(Duration.between(serverClock(0), pickup).toMinutes() + minutes);
    }

    /** Like waitFor, but lets the screen's own time (animations, the poll delay) run on as well. */
    private static void waitRunning(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            // Each check advances the main looper by 500 ms of virtual time, so posted delayed
            // work such as the tracking poll gets to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return condition.getAsBoolean();
        });
    }

    private static Marker cab(GoogleMap map) {
        for (Marker m : map.getMarkers()) {
            // The cab is the marker whose icon matches ic_map_shuttl; when no marker has that
            // icon, null is returned.
            if (BitmapDescriptorFactory.fromResource(R.drawable.ic_map_shuttl).equals(m.getIcon())) {
                return m;
            }
        }
        return null;
    }

    private static GoogleMap map(ActivityController<TrackingActivity> tracking) {
        return ((SupportMapFragment) tracking.get().getSupportFragmentManager().findFragmentById(R.id.userLocationMap)).getGoogleMap();
    }

    private static Dialog prompt(String title) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Yields the dialog only when it is showing and its prompt_title equals the given title,
        // otherwise null, so it can be polled inside waitFor.
        return d != null && d.isShowing() && d.findViewById(R.id.prompt_title) != null
                && title.equals(((TextView) d.findViewById(R.id.prompt_title)).getText().toString()) ? d : null;
    }

    @Test
    public void trackCab_J13() {
        // Three minutes past pickup, the home screen shows the track card.
        minutesAfterPickup(3);
        ActivityController<MainActivity> main = home();
        waitFor("track card", () -> main.get().findViewById(R.id.card_view_track).getVisibility() == View.VISIBLE);
        main.get().findViewById(R.id.track_action).performClick();
        ActivityController<TrackingActivity> tracking = follow(main, TrackingActivity.class);
        GoogleMap map = map(tracking);
        waitRunning("cab on the map", () -> cab(map) != null);
        // The cab is one of exactly three markers on the map.
        assertEquals(3, map.getMarkers().size());
        DriverInformationWidget driver = tracking.get().findViewById(R.id.bookingDriverInfoWidget);
        assertEquals(View.VISIBLE, driver.getVisibility());
        assertEquals("KA01AB1234", driver.mDriverVehicleTextView.getText().toString());
        LatLng start = cab(map).getPosition();
        // The cab's position must change from the first one seen, showing that the poll keeps
        // updating it.
        waitRunning("cab moving", () -> !cab(map).getPosition().equals(start));

        // With CALL_PHONE granted, tapping call_driver starts an ACTION_CALL intent to the
        // driver's number.
        shadowOf(AppController.getInstance()).grantPermissions(Manifest.permission.CALL_PHONE);
        tracking.get().findViewById(R.id.call_driver).performClick();
        Intent call = shadowOf(tracking.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9845000001", call.getDataString());

        // The user leaves the screen briefly and its poll is answered meanwhile; back on it, tracking goes on.
        tracking.pause().stop();
        // A poll reply arrives while the screen is stopped; after the restart, tracking must keep
        // going.
        awaitReply(CsResponse.class, () -> idle(40));
        tracking.restart().resume();

        // The trip ends while it is tracked: the next poll finds no positions.
        minutesAfterPickup(120);
        waitRunning("trip completed", () -> prompt("Trip Completed") != null);
        prompt("Trip Completed").findViewById(R.id.prompt_positive).performClick();
        assertTrue(tracking.get().isFinishing());
    }

    @Test
    public void rateTrip_J19() {
        // Two hours past pickup, the home screen starts the feedback screen by itself.
        minutesAfterPickup(120);
        ActivityController<MainActivity> main = home();
        // peekNextStartedActivity leaves the intent queued, so follow can still take it.
        waitFor("feedback screen", () -> shadowOf(main.get()).peekNextStartedActivity() != null);
        ActivityController<FeedBacActivity> feedback = follow(main, FeedBacActivity.class);
        assertEquals("Indiranagar Metro", ((TextView) feedback.get().findViewById(R.id.txt_frm)).getText().toString());
        // Mistake: submit without a star.
        feedback.get().findViewById(R.id.feedback_submit).performClick();
        // Submitting with no stars shows the rating_error_msg snackbar.
        assertEquals(feedback.get().getString(R.string.rating_error_msg), snackbarText(feedback.get()));
        ((RatingBar) feedback.get().findViewById(R.id.feedback_rating)).setRating(4);
        feedback.get().findViewById(R.id.feedback_submit).performClick();
        waitFor("thanks", () -> prompt("Thank You") != null);
        prompt("Thank You").findViewById(R.id.prompt_positive).performClick();
        assertTrue(feedback.get().isFinishing());

        VersionResponse again = json(call(DataType.APPVERSION, new Param(PrefUtils.getEmpId(), "1",
                LoginShared.getLoginSession(AppController.getInstance())), CsVersionResponse.class).getmMessage(), VersionResponse.class);
        // After the rating is saved, a fresh version reply reports "0" for the feedback roster.
        assertEquals("0", again.getmFeedbackRoster());
    }

    /** Offline, tracking waits behind a snackbar; its Refresh asks again and the cab appears. */
    @Test
    public void trackingResumesWithRefresh() {
        minutesAfterPickup(1);
        // The version reply supplies the roster and cab ids that TrackingActivity expects in its
        // intent extras.
        VersionResponse version = json(call(DataType.APPVERSION, new Param(PrefUtils.getEmpId(), "1",
                LoginShared.getLoginSession(AppController.getInstance())), CsVersionResponse.class).getmMessage(), VersionResponse.class);
        Intent intent = new Intent(AppController.getInstance(), TrackingActivity.class)
                .putExtra("rosterId", version.getmRosterId()).putExtra("cadId", version.getmCabId()).putExtra("type", "P");
        // The device goes offline before the screen starts, so its first request is refused.
        setOnline(false);
        ActivityController<TrackingActivity> tracking = start(TrackingActivity.class, intent);
        assertEquals(tracking.get().getString(R.string.error_msg_network_problem), snackbarText(tracking.get()));
        // While offline, no cab marker is drawn.
        assertNull(cab(map(tracking)));
        setOnline(true);
        // The snackbar's action is the Refresh that asks again now that the device is online.
        tracking.get().getWindow().getDecorView().findViewById(R.id.snackbar_action).performClick();
        waitRunning("cab on the map", () -> cab(map(tracking)) != null);
    }
}
