/*
 * Robolectric tests that drive MainActivity's trip-planning screens as a signed-in user. Each test
 * starts through home(), which first waits out the minute around midnight. It then waits until the
 * version reply has stored a terms value other than "0", so that PlaneFragment's cards and dialogs
 * already reflect the server's answer. The tests click views, answer pending intents with results,
 * and follow each started activity into the search list, fixed routes or stops, checking
 * snackbars, toasts and stored preferences along the way. pickTime and assertAllRun are shared
 * steps, and home() is also reused by TripTrackingTest.
 */
package com.garnorex.topsa.shuttle.ui;

import static com.garnorex.topsa.shuttle.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.model.storage.PrefUtils;
import com.garnorex.topsa.shuttle.model.storage.LoginShared;
import com.garnorex.topsa.shuttle.ui.PlacePicker.PlaceDetail;
import com.garnorex.topsa.shuttle.ui.activity.FixedRouteActivity;
import com.garnorex.topsa.shuttle.ui.activity.LoginActivity;
import com.garnorex.topsa.shuttle.ui.activity.MainActivity;
import com.garnorex.topsa.shuttle.ui.activity.WalletActivity;
import com.garnorex.topsa.shuttle.ui.activity.WaypointActivity;
import com.garnorex.topsa.shuttle.ui.materialSpinner.MaterialBetterSpinner;
import com.thefinestartist.finestwebview.FinestWebViewActivity;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.garnorex.topsa.shuttle.ui.activity.ShuttleSearchListActivity;
import com.garnorex.topsa.shuttle.ui.fragment.PlaneFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalTime;
import java.util.concurrent.locks.LockSupport;


/** J6 home screen, J7 search, J9 fixed route, and the search validation rules. */
@RunWith(RobolectricTestRunner.class)
public class TripPlanTest extends LoggedInScreenTest {

    /** Starts home and waits for the version reply to reach PlaneFragment (FIXED ROUTE shows the card for this company). */
    static ActivityController<MainActivity> home() {
        // The pickup time shown defaults to the clock's HH:mm, and PlaneFragment takes "00:00" for none picked: keep clear of that minute.
        for (LocalTime t = LocalTime.now(); t.isAfter(LocalTime.of(23, 59, 30)) || t.isBefore(LocalTime.of(0, 1)); t = LocalTime.now()) {
            // Sleeps one second per check, so at most about ninety seconds pass before the clock
            // leaves the window from 23:59:30 to 00:01.
            LockSupport.parkNanos(1_000_000_000L);
        }
        // Starts MainActivity directly; the version request it sends is what the next line waits
        // on.
        ActivityController<MainActivity> main = start(MainActivity.class);
        // A stored terms value other than "0" is taken as the sign that the version reply has been
        // handled; every view check that follows depends on it.
        waitFor("version reply", () -> !"0".equals(PrefUtils.getTerm()));
        return main;
    }

    @Test
    public void searchShuttle_J7() {
        ActivityController<MainActivity> main = home();
        // The later lookups of txt_to, the time cards and the search buttons assume PlaneFragment
        // is the fragment in main_container.
        assertTrue(main.get().getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof PlaneFragment);
        // Mistake: the destination picked is the place the trip starts from.
        pickPlaceInApp(main, R.id.txt_to, "Indiranagar");
        main.get().findViewById(R.id.btn_one_day).performClick();
        // Validation reports the clash between start and destination in a snackbar with the
        // location_pick text.
        assertEquals(main.get().getString(R.string.location_pick), snackbarText(main.get()));
        // getNextStartedActivity consumes the queued intent, so null here proves the search was
        // never started.
        assertNull(shadowOf(main.get()).getNextStartedActivity());

        pickPlaceInApp(main, R.id.txt_to, "ITPL");
        ((RadioButton) main.get().findViewById(R.id.radioBoth)).setChecked(true);
        // Times an hour or two ahead, never the "00:00" that stands for none picked.
        int hour = LocalTime.now().getHour();
        // The hours wrap modulo 24. At 23:xx this gives pickup 00:15 and return 00:45; because the
        // minutes are 15 and 45, the time is never "00:00".
        pickTime(main, R.id.card_view_pickup, (hour + 1) % 24, 15);
        pickTime(main, R.id.card_view_drop, (hour + 2) % 24, 45);
        // %02d pads single-digit hours, so an hour of 9 becomes "09:15", matching what the time
        // text views show.
        String pickup = String.format("%02d:15", (hour + 1) % 24), back = String.format("%02d:45", (hour + 2) % 24);
        assertEquals(pickup, ((TextView) main.get().findViewById(R.id.txt_pTime)).getText().toString());
        assertEquals(back, ((TextView) main.get().findViewById(R.id.txt_dTime)).getText().toString());
        main.get().findViewById(R.id.btn_one_day).performClick();
        // The stored search times carry seconds, so the shown "HH:mm" is saved as "HH:mm:00".
        assertEquals(pickup + ":00", PrefUtils.getSearchPickupTime());
        assertEquals(back + ":00", PrefUtils.getSearchReturnTime());
        // The valid search started ShuttleSearchListActivity; follow carries the test onto that
        // screen.
        ActivityController<ShuttleSearchListActivity> list = follow(main, ShuttleSearchListActivity.class);
        RecyclerView rides = list.get().findViewById(R.id.pickup_ride_recycler_view);
        RecyclerView returns = list.get().findViewById(R.id.drop_ride_recycler_view);
        // The adapter is only present once the rides have arrived, so its presence gates the count
        // and row checks.
        waitFor("pickup rides", () -> rides.getAdapter() != null);
        assertTrue(rides.getAdapter().getItemCount() > 0);
        assertAllRun(rides, "Indiranagar Metro", "ITPL Whitefield");
        // The return section is shown because radioBoth asked for a two-way trip.
        assertEquals(View.VISIBLE, list.get().findViewById(R.id.return_lyt).getVisibility());
        assertTrue(returns.getAdapter().getItemCount() > 0);
        // Return rows must run the opposite way from the outbound rows checked above.
        assertAllRun(returns, "ITPL Whitefield", "Indiranagar Metro");
    }

    /** From and to swapped, then a new destination 0.5 km from the old start: the trip is measured between the places shown. */
    @Test
    public void searchAfterSwappingThePlaces_J7() {
        ActivityController<MainActivity> main = home();
        ((RadioButton) main.get().findViewById(R.id.radioPickup)).setChecked(true);
        // The img_travel_type click swaps the from and to places before the new destination is
        // picked.
        main.get().findViewById(R.id.img_travel_type).performClick();
        main.get().findViewById(R.id.txt_to).performClick();
        // Tapping txt_to queued the place picker's intent; receiveResult answers that same intent
        // with a PlaceDetail.
        Intent picker = shadowOf(main.get()).getNextStartedActivity();
        Intent place = new Intent().putExtra("place_detail", new PlaceDetail("Indiranagar 100 Feet Rd", 12.9760, 77.6400));
        shadowOf(main.get()).receiveResult(picker, Activity.RESULT_OK, place);   // far from office, the new start
        main.get().findViewById(R.id.btn_one_day).performClick();
        Intent search = shadowOf(main.get()).getNextStartedActivity();
        // The snackbar text goes into the failure message, so a failed run shows which validation
        // rule stopped the search.
        assertNotNull("no search: " + snackbarText(main.get()), search);
        assertEquals(ShuttleSearchListActivity.class.getName(), search.getComponent().getClassName());
    }

    /** Taps a time card and sets the time on the picker's dial, then its OK button. */
    private static void pickTime(ActivityController<MainActivity> main, int cardId, int hour, int minute) {
        main.get().findViewById(cardId).performClick();
        // Idling lets the time dialog fragment be committed before it is looked up by its tag.
        ShadowLooper.idleMainLooper();
        // The picker sits in the framework fragment manager, not the support one, under the tag
        // held by the time_dialog_txt string.
        TimePickerDialog picker = (TimePickerDialog) main.get().getFragmentManager()
                .findFragmentByTag(main.get().getString(R.string.time_dialog_txt));
        ((RadialPickerLayout) picker.getDialog().findViewById(R.id.time_picker)).setTime(hour, minute);
        // OK hands the time back to the screen; idling afterwards lets the time text update before
        // callers assert on it.
        picker.getDialog().findViewById(R.id.ok).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void homeScreen_J6() {
        clearLogin();
        // This user signed up with "Others", so the company id stays "0" until the company dialog
        // is answered.
        loggedInUser("Wayne Shuttles");   // signed up with "Others": the version reply leads to the company dialog
        assertEquals("0", PrefUtils.getCompanyId());
        ActivityController<MainActivity> main = home();
        assertEquals("https://shuttle.example/terms.html", PrefUtils.getTerm());
        // For this user neither the fixed-route card nor the track card is shown.
        assertEquals(View.GONE, main.get().findViewById(R.id.card_short_route).getVisibility());
        assertEquals(View.GONE, main.get().findViewById(R.id.card_view_track).getVisibility());

        waitFor("company dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        MaterialBetterSpinner location = dialog.findViewById(R.id.spin_location), company = dialog.findViewById(R.id.spin_company);
        // Only the position argument matters here; the views passed are null, and the first
        // location is chosen.
        location.onItemClick(null, null, 0, 0);
        // The last entry of the company list is "Others", which requires a typed company name.
        company.onItemClick(null, null, company.getAdapter().getCount() - 1, 0);   // "Others"
        EditText other = dialog.findViewById(R.id.input_other_company);
        // Mistake: "Others" chosen but no company name typed.
        dialog.findViewById(R.id.btnPositive).performClick();
        // The missing name shows as an error on the EditText, and the dialog stays open.
        assertEquals(main.get().getString(R.string.company_othercompany_error_msg), other.getError().toString());
        other.setText("Wayne Shuttles");
        dialog.findViewById(R.id.btnPositive).performClick();
        // Saving replaces the "0" company id; the dialog must then be dismissed.
        waitFor("company saved", () -> !"0".equals(PrefUtils.getCompanyId()));
        assertFalse(dialog.isShowing());

        shadowOf(main.get()).clickMenuItem(R.id.action_terms);
        Intent terms = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(FinestWebViewActivity.class.getName(), terms.getComponent().getClassName());
        // The terms menu item opens the web view on the same link that the version reply stored.
        assertEquals("https://shuttle.example/terms.html", terms.getStringExtra(FinestWebViewActivity.EXTRA_URL));
        shadowOf(main.get()).clickMenuItem(R.id.action_wallet);
        assertEquals(WalletActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /** A login on another device ends this one's session: status 3, the user is logged out to LoginActivity. */
    @Test
    public void versionReplyEndsAnExpiredSession() {
        // Logging the same user in again makes the session held by this test stale.
        verifyOtp(mobile, PASSWORD);   // the same user logs in again elsewhere
        ActivityController<MainActivity> main = start(MainActivity.class);
        waitFor("session dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Session Expired", ((TextView) dialog.findViewById(R.id.prompt_title)).getText().toString());
        // Confirming the Session Expired prompt logs the user out.
        dialog.findViewById(R.id.prompt_positive).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        // Logging out clears both the stored login id and the employee id.
        assertNull(LoginShared.getId(main.get()));
        assertNull(PrefUtils.getEmpId());
    }

    @Test
    public void fixedRoute_J9() {
        ActivityController<MainActivity> main = home();
        // For this company the fixed-route card is visible, unlike for the "Others" user in
        // homeScreen_J6.
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.card_short_route).getVisibility());
        main.get().findViewById(R.id.card_short_route).performClick();   // the fixed-route card itself opens the routes too
        // This getNextStartedActivity consumes the card's intent, so the follow below picks up the
        // one started by btn_find_shuttle instead.
        assertEquals(FixedRouteActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        // Find Shuttle stays disabled until check_fixed_shuttle is ticked.
        assertFalse(main.get().findViewById(R.id.btn_find_shuttle).isEnabled());
        main.get().findViewById(R.id.check_fixed_shuttle).performClick();
        main.get().findViewById(R.id.btn_find_shuttle).performClick();
        ActivityController<FixedRouteActivity> routes = follow(main, FixedRouteActivity.class);
        RecyclerView routeList = routes.get().findViewById(R.id.route_recycler_view);
        waitFor("fixed routes", () -> routeList.getAdapter() != null);
        tapRow(routeList, 0);
        ActivityController<WaypointActivity> stops = follow(routes, WaypointActivity.class);
        RecyclerView stopList = stops.get().findViewById(R.id.point_recycler_view);
        tapRow(stopList, 0);
        // Mistake: continue with only one stop chosen.
        stops.get().findViewById(R.id.btn_continue).performClick();
        // With only one stop chosen, Continue shows a toast and starts nothing.
        assertEquals("Choose pickup drop place", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(stops.get()).getNextStartedActivity());

        tapRow(stopList, 1);
        // A second stop completes the pickup and drop pair, and the reset control appears.
        assertEquals(View.VISIBLE, stops.get().findViewById(R.id.route_reset).getVisibility());
        ((SwitchCompat) stops.get().findViewById(R.id.returnButton)).setChecked(true);
        stops.get().findViewById(R.id.btn_continue).performClick();
        ActivityController<ShuttleSearchListActivity> list = follow(stops, ShuttleSearchListActivity.class);
        RecyclerView rides = list.get().findViewById(R.id.pickup_ride_recycler_view);
        RecyclerView returns = list.get().findViewById(R.id.drop_ride_recycler_view);
        waitFor("fixed-route rides", () -> rides.getAdapter() != null);
        // A search made from the stops is stored with route type "Fixed".
        assertEquals("Fixed", PrefUtils.getSearchRouteType());
        // Every ride listed runs the user's way: out Marathahalli Bridge -> Kundalahalli Gate, back the other way.
        assertAllRun(rides, "Marathahalli Bridge", "Kundalahalli Gate");
        assertTrue(returns.getAdapter().getItemCount() > 0);
        assertAllRun(returns, "Kundalahalli Gate", "Marathahalli Bridge");
    }

    /** Every ride row of the list, scrolled into view in turn, runs from one stop to the other. */
    private static void assertAllRun(RecyclerView rides, String from, String to) {
        for (int i = 0; i < rides.getAdapter().getItemCount(); i++) {
            // A RecyclerView lays out only the rows near what is on screen. Scrolling to row i and
            // idling makes findViewByPosition return it rather than null.
            rides.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            View row = rides.getLayoutManager().findViewByPosition(i);
            assertEquals(from, ((TextView) row.findViewById(R.id.txt_frm)).getText().toString());
            assertEquals(to, ((TextView) row.findViewById(R.id.txt_to)).getText().toString());
        }
    }

    /** PlaneFragment.validate: a two-way trip needs a return time, the places must be 1 km apart, and the device online. */
    @Test
    public void searchValidation() {
        ActivityController<MainActivity> main = home();
        ((RadioButton) main.get().findViewById(R.id.radioBoth)).setChecked(true);
        // Two-way trip with no return time picked: btn_regular must be refused with the
        // time_return snackbar.
        main.get().findViewById(R.id.btn_regular).performClick();
        assertEquals(main.get().getString(R.string.time_return), snackbarText(main.get()));

        ((RadioButton) main.get().findViewById(R.id.radioPickup)).setChecked(true);
        main.get().findViewById(R.id.txt_to).performClick();
        Intent picker = shadowOf(main.get()).getNextStartedActivity();
        Intent place = new Intent().putExtra("place_detail", new PlaceDetail("Indiranagar 100 Feet Rd", 12.9760, 77.6400));
        // The new destination is about 0.5 km from home, under the 1 km minimum, so btn_one_day
        // gives the distance error.
        shadowOf(main.get()).receiveResult(picker, Activity.RESULT_OK, place);   // 0.5 km from home
        main.get().findViewById(R.id.btn_one_day).performClick();
        assertEquals(main.get().getString(R.string.error_msg_distance_problem), snackbarText(main.get()));

        pickPlaceInApp(main, R.id.txt_to, "ITPL");
        // Once the places are valid, only the network check is left to fail.
        setOnline(false);
        main.get().findViewById(R.id.btn_one_day).performClick();
        assertEquals(main.get().getString(R.string.error_msg_network_problem), snackbarText(main.get()));
        // No activity was started by any of the refused searches.
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }
}
