/*
 * Covers the ride-management screens against the stub server. Rides are booked through TestSupport
 * and read back with upcoming(); the tests then start the real screens and compare their lists
 * with what the server holds. Small helpers find a pager's fragment by type, choose the list view
 * that fragment uses, count only ride rows, and read row text and status-stamp drawables. Tests
 * that first check an empty list call closeAll before booking, so the screens they use afterwards
 * are started only once the rides exist. cancel() goes straight to the server and touches no
 * screen.
 */
package com.garnorex.topsa.shuttle.ui;

import static com.garnorex.topsa.shuttle.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.model.entity.PickupSearchList;
import com.garnorex.topsa.shuttle.model.entity.ShuttleRideList;
import com.garnorex.topsa.shuttle.model.entity.SubscriptionList;
import com.garnorex.topsa.shuttle.model.storage.LoginShared;
import com.garnorex.topsa.shuttle.model.storage.PrefUtils;
import com.garnorex.topsa.shuttle.model.transaction.TransactionManager.DataType;
import com.garnorex.topsa.shuttle.model.transaction.param.Param;
import com.garnorex.topsa.shuttle.model.transaction.response.CsResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.CsSecondResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.ShuttleRidesResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.ShuttleSearchResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.SubscriptionListResponse;
import com.garnorex.topsa.shuttle.ui.activity.LocationMapActivity;
import com.garnorex.topsa.shuttle.ui.activity.MainActivity;
import com.garnorex.topsa.shuttle.ui.activity.MyRideActivity;
import com.garnorex.topsa.shuttle.ui.activity.PaymentHistoryActivity;
import com.garnorex.topsa.shuttle.ui.activity.PaymentinfoActivity;
import com.garnorex.topsa.shuttle.ui.activity.ShuttleSearchListActivity;
import com.garnorex.topsa.shuttle.ui.activity.SubscribePaymentDetailActivity;
import com.garnorex.topsa.shuttle.ui.activity.SubscriptionActivity;
import com.garnorex.topsa.shuttle.ui.activity.SubscriptionDetailActivity;
import com.garnorex.topsa.shuttle.ui.fragment.CompletedFragment;
import com.garnorex.topsa.shuttle.ui.fragment.MyRideFragment;
import com.garnorex.topsa.shuttle.ui.fragment.UpcomingFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Jobs J10 (my rides and the ride map), J11 (cancel), J12 (reschedule), J14 (payments and invoice)
 * and J15 (subscriptions) through the real screens and the stub server, each with its harmless
 * mistake. The screen is tall so that every row of a short list is laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MyRidesJobsTest extends LoggedInScreenTest {

    /** The page of this type that a pager's fragment manager holds. */
    static <T extends Fragment> T page(FragmentManager fm, Class<T> type) {
        // Returns the first fragment of the requested type in the manager's list. With no match
        // the test fails with an AssertionError naming the type, never with a null.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * UpcomingFragment keeps its rides in share_ride_res_recycler_view. Every other page passed
     * in, such as CompletedFragment, is searched for share_ride_req_recycler_view.
     */
    static RecyclerView list(Fragment page) {
        return page.getView().findViewById(page instanceof UpcomingFragment ? R.id.share_ride_res_recycler_view
                : R.id.share_ride_req_recycler_view);
    }

    /** The ride rows of a list, leaving out the load-more row. */
    static int rides(RecyclerView list) {
        // Counts only positions of view type 0. A list of 3 rides plus a load-more row gives 3
        // although getItemCount is 4. With no adapter the count is 0, so waits can poll before the
        // reply lands.
        int n = 0;
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            n += list.getAdapter().getItemViewType(i) == 0 ? 1 : 0;
        }
        return n;
    }

    static View row(RecyclerView list, int position) {
        // The layout manager returns views only for positions that are laid out. The tall h1600dp
        // screen keeps short lists fully laid out, and the assert message names any position that
        // is not.
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("no row " + position, row);
        return row;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The drawable's Robolectric shadow records the resource it was made from, which lets stamps
     * be compared with R.drawable ids.
     */
    static int resourceOf(ImageView image) {
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /** The user's upcoming rides as the server lists them now (8463). */
    static List<ShuttleRideList> upcoming() {
        // Asks for the rides of the stored employee id and parses the JSON message into
        // ShuttleRidesResponse. The result is a snapshot, so it has to be read again after each
        // booking or cancel.
        return json(call(DataType.SHUTTLERIDES, new Param(PrefUtils.getEmpId()), CsResponse.class).getmMessage(),
                ShuttleRidesResponse.class).getmRideDetail();
    }

    static List<String> ids(List<ShuttleRideList> rides) {
        // Booking ids in list order; the tests use them with contains to see whether a ride
        // survived a change.
        List<String> ids = new ArrayList<>();
        for (ShuttleRideList r : rides) {
            ids.add(r.getmBookingID());
        }
        return ids;
    }

    /** Cancels a ride as UpcomingFragment's confirm does (phase 2). */
    static void cancel(ShuttleRideList r) {
        // The first five parameters come from the ride itself and the rest are fixed strings, so a
        // ride can be cancelled without opening any screen.
        call(DataType.SHUTTLERIDECANCEL, new Param(r.getmBookingID(), r.getmTravelDate(), r.getmInTime(), r.getmNoofDays(),
                r.getmRosterId(), "0", "0", "2", "0.0", "0.0"), CsSecondResponse.class);
    }

    /** Taps Cancel on the first ride and waits for the quote of the first cancel phase. */
    static Dialog quoteOf(RecyclerView up) {
        // The dialog shown before the tap is kept so the wait ignores it and accepts only a new,
        // showing dialog with a tvContent view, which is the quote layout.
        Dialog before = ShadowDialog.getLatestDialog();
        row(up, 0).findViewById(R.id.btn_reject).performClick();
        waitFor("the quote", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvContent) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Starts My rides on its own and returns only when the upcoming tab lists exactly this many
     * rides, so callers can read rows at once.
     */
    static ActivityController<MyRideActivity> myRides(int upcoming) {
        ActivityController<MyRideActivity> screen = start(MyRideActivity.class);
        RecyclerView list = list(page(screen.get().getSupportFragmentManager(), UpcomingFragment.class));
        waitFor(upcoming + " upcoming rides", () -> rides(list) == upcoming);
        return screen;
    }

    @Test
    public void myRidesAndTheRideMap_J10() {
        // Mistake: none; a new user's tabs show the empty-list text.
        ActivityController<MyRideActivity> empty = start(MyRideActivity.class);
        // Both empty-text views are looked up once, before the replies arrive, and are then polled
        // until both are visible.
        View none = page(empty.get().getSupportFragmentManager(), UpcomingFragment.class).getView().findViewById(R.id.txtPendingNoBooking);
        View noneDone = page(empty.get().getSupportFragmentManager(), CompletedFragment.class).getView().findViewById(R.id.txtPendingNoBooking);
        waitFor("empty-list text", () -> none.getVisibility() == View.VISIBLE && noneDone.getVisibility() == View.VISIBLE);
        closeAll();

        creditWallet(linkPaytm(mobile), 2000);
        // This booking gives five upcoming rides, the same count the cancel test waits for.
        // Cancelling rides 3 and 4 moves them to Completed, so the tabs should show 3 and 2.
        book(1, "0");
        List<ShuttleRideList> booked = upcoming();
        cancel(booked.get(3));
        cancel(booked.get(4));

        ActivityController<MainActivity> main = start(MainActivity.class);
        shadowOf(main.get()).clickMenuItem(R.id.action_my_rides);
        // Here My rides is a fragment inside MainActivity. idle(1) lets the menu switch take
        // effect before the fragment is looked up.
        idle(1);
        FragmentManager tabs = ((MyRideFragment) main.get().getSupportFragmentManager()
                .findFragmentById(R.id.main_container)).getChildFragmentManager();
        // Both tabs are held by MyRideFragment's child fragment manager, not by the activity's
        // manager.
        RecyclerView up = list(page(tabs, UpcomingFragment.class)), done = list(page(tabs, CompletedFragment.class));
        waitFor("both tabs", () -> rides(up) == 3 && rides(done) == 2);
        assertEquals(booked.get(0).getmBookingID(), text(row(up, 0), R.id.txt_tripid));
        assertEquals("Indiranagar Metro", text(row(up, 0), R.id.txt_frm));
        assertEquals("ITPL Whitefield", text(row(up, 0), R.id.txt_to));
        // The ride about to run has its cab: the executed stamp; the next day's still waits for one.
        assertEquals(R.drawable.ic_stamp_executed, resourceOf(row(up, 0).findViewById(R.id.img_trans_status)));
        assertEquals(R.drawable.ic_stamp_pending, resourceOf(row(up, 1).findViewById(R.id.img_trans_status)));
        // Completed lists the later cancel first: booking 4 is row 0, and the cancelled stamp is
        // checked on row 1, which is booking 3.
        assertEquals(booked.get(4).getmBookingID(), text(row(done, 0), R.id.txt_tripid));
        assertEquals(R.drawable.ic_stamp_cancelled, resourceOf(row(done, 1).findViewById(R.id.img_trans_status)));

        // The ride card opens the route map: the pickup and drop and the route with its two ends.
        row(up, 0).findViewById(R.id.upcomeride_card_view).performClick();
        ActivityController<LocationMapActivity> map = follow(main, LocationMapActivity.class);
        GoogleMap g = ((SupportMapFragment) map.get().getSupportFragmentManager().findFragmentById(R.id.maps)).getGoogleMap();
        waitFor("the route", () -> g.getPolylines().size() == 1);
        assertEquals(8, g.getPolylines().get(0).getPoints().size());
        List<Marker> markers = g.getMarkers();
        assertEquals(4, markers.size());
        assertEquals("Indiranagar Metro", markers.get(0).getTitle());
        // The first marker stands at the pickup latitude the server sent as a string, matched
        // within 1e-6.
        assertEquals(Double.parseDouble(booked.get(0).getmPlat()), markers.get(0).getPosition().latitude, 1e-6);
        assertEquals(R.drawable.ic_shuttle_end, markers.get(2).getIcon().getResourceId());
        // The destination marker stands at the route's end (ITPL Whitefield), the start marker at its start.
        assertEquals("Shuttle Destination Point", markers.get(2).getSnippet());
        assertEquals(77.7370, markers.get(2).getPosition().longitude, 1e-6);
        // The start marker's longitude differs from the destination's, so swapping the two markers
        // would fail these checks.
        assertEquals(77.6386, markers.get(3).getPosition().longitude, 1e-6);
    }

    /** Offline, My rides says so and leaves no progress wheel over its tabs. */
    @Test
    public void myRidesOffline() {
        // With the network off, the screen must toast the network-problem string and leave no
        // progress dialog showing; a dialog that was never created also passes.
        setOnline(false);
        ActivityController<MyRideActivity> screen = start(MyRideActivity.class);
        assertEquals(screen.get().getString(R.string.error_msg_network_problem), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cancelAnUpcomingRide_J11() {
        creditWallet(linkPaytm(mobile), 2000);
        book(1, "0");
        // The booking gives five upcoming rides. The first row's booking id is kept so its removal
        // can be checked on the server.
        ActivityController<MyRideActivity> screen = myRides(5);
        RecyclerView up = list(page(screen.get().getSupportFragmentManager(), UpcomingFragment.class));
        String first = text(row(up, 0), R.id.txt_tripid);

        // Mistake: the user answers No to the quote; nothing is cancelled.
        Dialog quote = quoteOf(up);
        assertTrue(((TextView) quote.findViewById(R.id.tvContent)).getText().toString().contains("You have 5 ride and it expires on"));
        quote.findViewById(R.id.btnNegative).performClick();
        // No closes the quote without any call, so the server still lists the first ride.
        assertFalse(quote.isShowing());
        assertTrue(ids(upcoming()).contains(first));

        quoteOf(up).findViewById(R.id.btnPositive).performClick();
        assertEquals("Shuttle Cancelled", ((TextView) awaitPrompt().findViewById(R.id.prompt_title)).getText().toString());
        tapDialogButton(0);
        // Dismissing the result prompt finishes this My rides screen and starts a new one; that
        // new screen, picked up by follow, is the one that must show four rides.
        assertTrue(screen.get().isFinishing());
        ActivityController<MyRideActivity> again = follow(screen, MyRideActivity.class);
        RecyclerView left = list(page(again.get().getSupportFragmentManager(), UpcomingFragment.class));
        waitFor("four rides left", () -> rides(left) == 4);
        assertFalse(ids(upcoming()).contains(first));
    }

    @Test
    public void rescheduleARide_J12() {
        creditWallet(linkPaytm(mobile), 2000);
        book(1, "0");
        ShuttleRideList ride = upcoming().get(0);
        // The rides the reschedule search finds: the same route on the ride's day.
        List<PickupSearchList> found = json(call(DataType.SHUTTLESEARCH, new Param(ride.getmPlat(), ride.getmPlong(),
                ride.getmDlat(), ride.getmDlong(), "Oneway", "00:00:00", "00:00:00", ride.getmTravelDate(), ride.getmRouteNo(),
                ride.getmRouteType()), CsResponse.class).getmMessage(), ShuttleSearchResponse.class).getmPickupSearchDetail();
        // The search screen's row count is compared with found, so the app's reschedule search and
        // the call above must return the same rides.
        ActivityController<MyRideActivity> screen = myRides(5);
        RecyclerView up = list(page(screen.get().getSupportFragmentManager(), UpcomingFragment.class));
        // btn_accept on a ride row opens the search list in reschedule mode, where the continue
        // button reads Reschedule.
        row(up, 0).findViewById(R.id.btn_accept).performClick();
        ActivityController<ShuttleSearchListActivity> search = follow(screen, ShuttleSearchListActivity.class);
        RecyclerView rows = search.get().findViewById(R.id.pickup_ride_recycler_view);
        waitFor("rides of that day", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == found.size());
        assertEquals("Reschedule", ((TextView) search.get().findViewById(R.id.btn_continue)).getText().toString());

        // Mistake: Reschedule with no ride chosen.
        search.get().findViewById(R.id.btn_continue).performClick();
        assertEquals("Choose one Ride", snackbarText(search.get()));

        // The last ride found is chosen: with three results this is index 2. Its route id and
        // approximate time must become the booking's roster id and in-time.
        int last = found.size() - 1;
        tapRow(rows, last);
        search.get().findViewById(R.id.btn_continue).performClick();
        assertEquals("Your Shuttle has been rescheduled", promptText(awaitPrompt()));
        tapDialogButton(0);
        assertTrue(search.get().isFinishing());
        // The rescheduled booking keeps its id, so it is found again by the id read before the
        // change.
        for (ShuttleRideList r : upcoming()) {
            if (r.getmBookingID().equals(ride.getmBookingID())) {
                assertEquals(found.get(last).getmRouteId(), r.getmRosterId());
                assertEquals(found.get(last).getmAproxTime(), r.getmInTime());
            }
        }
    }

    @Test
    public void paymentHistoryAndInvoice_J14() {
        // Mistake: none; with no payment yet the list shows its empty text.
        ActivityController<PaymentHistoryActivity> history = start(PaymentHistoryActivity.class);
        View none = history.get().findViewById(R.id.txtPendingNoBooking);
        waitFor("empty-list text", () -> none.getVisibility() == View.VISIBLE);
        closeAll();

        creditWallet(linkPaytm(mobile), 2000);
        // One booking of each kind leaves two paid entries, so the payments list should show two
        // rows.
        book(1, "0");
        book(0, "1");
        ActivityController<MainActivity> main = start(MainActivity.class);
        shadowOf(main.get()).clickMenuItem(R.id.action_my_payments);
        // idle(1) lets the menu switch to the payments fragment take effect so that its list view
        // can be found.
        idle(1);
        RecyclerView rows = main.get().findViewById(R.id.share_ride_recycler_view);
        waitFor("two payments", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // A second idle lets the rows bind after the adapter appears, before their stamps and text
        // are read.
        idle(1);
        assertEquals(R.drawable.ic_stamp_pay_success, resourceOf(row(rows, 1).findViewById(R.id.img_trans_status)));
        // Row 0's number is kept to compare with the detail screen and with the invoice message.
        String sno = text(row(rows, 0), R.id.txt_tripid);

        tapRow(rows, 0);
        ActivityController<SubscribePaymentDetailActivity> detail = follow(main, SubscribePaymentDetailActivity.class);
        // The detail screen's views are searched from the window's decor view.
        assertEquals(sno, text(detail.get().getWindow().getDecorView(), R.id.txt_tripid));
        detail.get().findViewById(R.id.btn_mailme).performClick();
        assertEquals("Invoice Sent!", ((TextView) awaitPrompt().findViewById(R.id.prompt_title)).getText().toString());
        // The last message recorded for the login email must start with "Invoice ", the payment
        // number and a newline.
        assertTrue(lastSms(LoginShared.getLoginEmail(detail.get())).startsWith("Invoice " + sno + "\n"));
    }

    @Test
    public void subscriptionsAndPlanFigures_J15() {
        // Mistake: none; with no plan the list shows its empty text.
        ActivityController<SubscriptionActivity> empty = start(SubscriptionActivity.class);
        View none = empty.get().findViewById(R.id.txtPendingNoBooking);
        waitFor("empty-list text", () -> none.getVisibility() == View.VISIBLE);
        closeAll();

        creditWallet(linkPaytm(mobile), 2000);
        book(1, "0");
        book(0, "1");
        ActivityController<SubscriptionActivity> plans = start(SubscriptionActivity.class);
        RecyclerView rows = plans.get().findViewById(R.id.subscribe_recycler_view);
        waitFor("two plans", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        idle(1);
        // The order of the two plans is not fixed, so the weekly row is found by its plan type and
        // 1 - weekly indexes the other plan.
        int weekly = "Weekly".equals(text(row(rows, 0), R.id.txt_plan_type)) ? 0 : 1;
        // A new plan has used no rides, so each shows all its rides remaining.
        assertEquals("5 out of 5", text(row(rows, weekly), R.id.txt_ride_remain));
        assertEquals("1 out of 1", text(row(rows, 1 - weekly), R.id.txt_ride_remain));

        tapRow(rows, weekly);
        ActivityController<SubscriptionDetailActivity> detail = follow(plans, SubscriptionDetailActivity.class);
        View d = detail.get().getWindow().getDecorView();
        assertEquals("Monthly 5", text(d, R.id.txt_no_ride));
        assertEquals("Indiranagar Metro", text(d, R.id.txt_frm));
        assertEquals(View.GONE, d.findViewById(R.id.card_view_drop).getVisibility());

        // A plan's payment figures, as PaymentinfoActivity shows them from its extras.
        SubscriptionList plan = json(call(DataType.SUBSCRIPTIONLIST, new Param(), CsResponse.class).getmMessage(),
                SubscriptionListResponse.class).getmSubscriptionList().get(weekly);
        // PaymentinfoActivity reads every figure from its intent, so it can be started directly.
        // With carryAmt "0", both fare and total are the plan's total amount.
        ActivityController<PaymentinfoActivity> info = start(PaymentinfoActivity.class, new Intent()
                .putExtra("edate", plan.getmExpiryDate()).putExtra("days", plan.getmNoofDays())
                .putExtra("fare", plan.getmTotalAmount()).putExtra("carryAmt", "0").putExtra("totalAmt", plan.getmTotalAmount()));
        View i = info.get().getWindow().getDecorView();
        assertEquals(plan.getmExpiryDate(), text(i, R.id.txt_edate));
        // The weekly plan's days extra must show as a count of 7.
        assertEquals("7", text(i, R.id.txt_daycount));
        assertEquals(plan.getmTotalAmount(), text(i, R.id.txt_tfare));
    }
}
