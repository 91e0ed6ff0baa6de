/*
 * Drives the booking screen end to end under Robolectric. confirmFirstRide walks from the home
 * screen through a one-day search to ConfirmDetailActivity, and each test then works that screen
 * through its pay button, fare list, map image and terms link. Wallet state is set up with
 * TestSupport calls before the screen reads it, and refresh makes the screen read it again after a
 * change. The pay helper assumes the button is already in its PAY NOW state. waitForDialog tells
 * apart the two dialog layouts the app shows: titled prompts and plain content dialogs. Plan
 * counts are read back from the server, not from the screen.
 */
package com.garnorex.topsa.shuttle.ui;

import static com.garnorex.topsa.shuttle.TestSupport.*;
import static com.garnorex.topsa.shuttle.ui.TripPlanTest.home;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.model.storage.PrefUtils;
import com.garnorex.topsa.shuttle.model.transaction.TransactionManager.DataType;
import com.garnorex.topsa.shuttle.model.transaction.param.Param;
import com.garnorex.topsa.shuttle.model.transaction.response.CsResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.SubscriptionListResponse;
import com.garnorex.topsa.shuttle.ui.activity.ConfirmDetailActivity;
import com.garnorex.topsa.shuttle.ui.activity.MainActivity;
import com.garnorex.topsa.shuttle.ui.activity.RouteMapActivity;
import com.garnorex.topsa.shuttle.ui.activity.ShuttleSearchListActivity;
import com.garnorex.topsa.shuttle.ui.activity.WalletActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.thefinestartist.finestwebview.FinestWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J8 book and pay with its route preview and terms page, then the booking statuses and the wallet branches of the pay button. */
@RunWith(RobolectricTestRunner.class)
public class BookAndPayTest extends LoggedInScreenTest {

    /** Home, a one-day search from home to office, the first pickup ride, Continue. */
    static ActivityController<ConfirmDetailActivity> confirmFirstRide() {
        // Each follow call picks up the screen that the preceding click started from the given
        // controller, so every click must come before its follow.
        ActivityController<MainActivity> main = home();
        main.get().findViewById(R.id.btn_one_day).performClick();
        ActivityController<ShuttleSearchListActivity> list = follow(main, ShuttleSearchListActivity.class);
        RecyclerView rides = list.get().findViewById(R.id.pickup_ride_recycler_view);
        // The ride list gets its adapter only when the search reply has been handled, so row 0
        // can't be tapped before this wait ends.
        waitFor("pickup rides", () -> rides.getAdapter() != null);
        tapRow(rides, 0);
        list.get().findViewById(R.id.btn_continue).performClick();
        return follow(list, ConfirmDetailActivity.class);
    }

    /**
     * Reads a TextView's text from any controller's activity; an id naming a view of another type
     * would throw ClassCastException.
     */
    static String text(ActivityController<?> c, int id) {
        return ((TextView) c.get().findViewById(id)).getText().toString();
    }

    /**
     * Pausing and resuming reruns the activity's resume path; the tests rely on this to see a
     * token or balance that was changed outside the screen.
     */
    static void refresh(ActivityController<ConfirmDetailActivity> confirm) {
        confirm.pause().resume();
    }

    /**
     * Presses pay and accepts the dialog it raises. The AlertDialog cast requires that the terms
     * box is ticked and the button reads PAY NOW, because the other states show a snackbar or open
     * a screen instead of a dialog.
     */
    static void pay(ActivityController<ConfirmDetailActivity> confirm) {
        confirm.get().findViewById(R.id.btn_pay).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * With a title, the condition matches only a showing dialog whose prompt_title has that text.
     * With null, it matches a showing dialog that has a tvContent view, which is the layout of the
     * renewal question. The showing check keeps an earlier, dismissed dialog from matching.
     */
    static Dialog waitForDialog(String title) {
        waitFor(title + " dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(title == null ? R.id.tvContent : R.id.prompt_title) != null
                && (title == null || title.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.prompt_title)).getText().toString())));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void bookAndPay_J8() {
        // The wallet is linked and credited with ₹1000 before the screen opens, so its first load
        // already shows a balance.
        creditWallet(linkPaytm(mobile), 1000);
        ActivityController<ConfirmDetailActivity> confirm = confirmFirstRide();
        waitFor("balance", () -> confirm.get().findViewById(R.id.paytm_amount).getVisibility() == View.VISIBLE);
        assertEquals("₹1000", text(confirm, R.id.paytm_amount));
        RecyclerView plans = confirm.get().findViewById(R.id.fare_recycler_view);
        tapRow(plans, 0);
        // The fare text begins with the rupee sign, which substring(1) drops: "₹120" gives 120.
        // This value later predicts the balance after paying.
        int fare = Integer.parseInt(((TextView) plans.getLayoutManager().findViewByPosition(0).findViewById(R.id.txt_fare)).getText().toString().substring(1));
        // The weekly plan's tile shows its fare per ride: the fare over its rides.
        View weekly = plans.getLayoutManager().findViewByPosition(1);
        int weeklyFare = Integer.parseInt(((TextView) weekly.findViewById(R.id.txt_fare)).getText().toString().substring(1));
        int rides = Integer.parseInt(((TextView) weekly.findViewById(R.id.txt_ride_count)).getText().toString());
        // The per-ride cost is rounded to the nearest rupee. The float cast stops integer division
        // from truncating first: ₹500 over 3 rides is 166.67, which shows as ₹167, not ₹166.
        assertEquals("₹" + Math.round((float) weeklyFare / rides), ((TextView) weekly.findViewById(R.id.txt_ride_cost)).getText().toString());
        assertEquals("PAY NOW", text(confirm, R.id.btn_pay));

        confirm.get().findViewById(R.id.image_map_view).performClick();
        ActivityController<RouteMapActivity> map = follow(confirm, RouteMapActivity.class);
        GoogleMap route = ((SupportMapFragment) map.get().getSupportFragmentManager().findFragmentById(R.id.maps)).getGoogleMap();
        waitFor("route line", () -> !route.getPolylines().isEmpty());
        assertEquals(8, route.getPolylines().get(0).getPoints().size());
        assertEquals(4, route.getMarkers().size());
        assertNotNull(route.getInfoWindowAdapter().getInfoContents(route.getMarkers().get(0)));
        // Stopping the map and restarting the confirm screen stands in for going back, so the
        // clicks that follow reach a resumed ConfirmDetailActivity.
        map.pause().stop();
        confirm.restart().resume();

        confirm.get().findViewById(R.id.txt_terms).performClick();
        // The terms link starts the FinestWebView library's activity and hands the refund page
        // over as its URL extra.
        Intent page = shadowOf(confirm.get()).getNextStartedActivity();
        assertEquals(FinestWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://shuttle.example/refund.html", page.getStringExtra(FinestWebViewActivity.EXTRA_URL));

        // Mistake: pay without ticking the terms.
        confirm.get().findViewById(R.id.btn_pay).performClick();
        assertEquals("Please agree to our T&C before proceeding", snackbarText(confirm.get()));
        confirm.get().findViewById(R.id.check_term).performClick();
        // With the box ticked, this click reaches the confirm dialog instead of the snackbar
        // asserted above.
        pay(confirm);
        Dialog success = waitForDialog("Success");
        // Accepting Success starts MainActivity with CLEAR_TOP, so the home screen takes the place
        // of the screens above it.
        success.findViewById(R.id.prompt_positive).performClick();
        Intent home = shadowOf(confirm.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The balance falls by the one-day fare read earlier: ₹1000 with a ₹120 fare must show
        // ₹880. The wait lets the new balance arrive after the dialog closes.
        waitFor("new balance", () -> ("₹" + (1000 - fare)).equals(text(confirm, R.id.paytm_amount)));
    }

    /** Status 2 (a plan is still running) asks first; No sends nothing, Yes books again as a renewal. */
    @Test
    public void bookingStatuses() {
        creditWallet(linkPaytm(mobile), 3000);
        ActivityController<ConfirmDetailActivity> confirm = confirmFirstRide();
        waitFor("balance", () -> confirm.get().findViewById(R.id.paytm_amount).getVisibility() == View.VISIBLE);
        // Row 1 is the weekly plan. ₹3000 lets it be bought twice, the second time as a renewal.
        tapRow(confirm.get().findViewById(R.id.fare_recycler_view), 1);
        confirm.get().findViewById(R.id.check_term).performClick();
        pay(confirm);
        waitForDialog("Success").findViewById(R.id.prompt_positive).performClick();

        pay(confirm);
        // The second pay finds a running plan, so the app asks in its content layout; that is why
        // the title passed is null.
        Dialog ask = waitForDialog(null);
        assertTrue(((TextView) ask.findViewById(R.id.tvContent)).getText().toString().startsWith("You already have a plan"));
        ask.findViewById(R.id.btnNegative).performClick();
        // Answering No leaves the server with only the one plan bought above.
        assertEquals(1, plans());

        pay(confirm);
        // Answering Yes repeats the booking, and the server then lists a second plan.
        waitForDialog(null).findViewById(R.id.btnPositive).performClick();
        waitForDialog("Success");
        assertEquals(2, plans());
    }

    /**
     * The SUBSCRIPTIONLIST reply carries its list as a JSON string in its message, which is parsed
     * a second time into SubscriptionListResponse before the plans are counted.
     */
    private static int plans() {
        CsResponse reply = call(DataType.SUBSCRIPTIONLIST, new Param(), CsResponse.class);
        return json(reply.getmMessage(), SubscriptionListResponse.class).getmSubscriptionList().size();
    }

    /** The pay button follows the wallet: SIGN IN without a token, RECHARGE below the fare, PAY NOW, and SIGN IN again when Paytm rejects the token. */
    @Test
    public void walletBranchesOfThePayButton() {
        // No wallet is linked in this test, so the screen opens without a token.
        ActivityController<ConfirmDetailActivity> confirm = confirmFirstRide();
        assertEquals("SIGN IN", text(confirm, R.id.btn_pay));
        confirm.get().findViewById(R.id.btn_pay).performClick();
        assertEquals(WalletActivity.class.getName(), shadowOf(confirm.get()).getNextStartedActivity().getComponent().getClassName());

        // Linking gives a token but an empty wallet; the refresh makes the screen read it and show
        // ₹0.
        String token = linkPaytm(mobile);
        refresh(confirm);
        waitFor("balance", () -> "₹0".equals(text(confirm, R.id.paytm_amount)));
        tapRow(confirm.get().findViewById(R.id.fare_recycler_view), 0);
        // Once a fare is chosen, the ₹0 balance falls short of it, so the button offers a recharge
        // through the wallet screen.
        assertEquals("RECHARGE", text(confirm, R.id.btn_pay));
        confirm.get().findViewById(R.id.btn_pay).performClick();
        assertEquals(WalletActivity.class.getName(), shadowOf(confirm.get()).getNextStartedActivity().getComponent().getClassName());

        // ₹500 covers the fare of row 0, so after the refresh the button changes to PAY NOW.
        creditWallet(token, 500);
        refresh(confirm);
        waitFor("PAY NOW", () -> "PAY NOW".equals(text(confirm, R.id.btn_pay)));

        PrefUtils.setToken("0" + token);   // Paytm no longer knows it
        refresh(confirm);
        // When the server rejects the token, the screen removes it from PrefUtils, shows the
        // reconnect snackbar and falls back to SIGN IN.
        waitFor("token dropped", () -> PrefUtils.getToken() == null);
        assertTrue(snackbarText(confirm.get()).endsWith("or paytm token expired please reconnect"));
        assertEquals("SIGN IN", text(confirm, R.id.btn_pay));
    }
}
