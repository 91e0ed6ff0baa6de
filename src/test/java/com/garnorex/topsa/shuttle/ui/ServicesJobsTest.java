/*
 * Exercises the service screens through real activities against the stub server: support tickets,
 * trip feedback, notifications, SOS, and about and terms. The request types that no screen sends
 * are posted directly through call. The tall h1600dp qualifier gives list views room to lay out
 * every row as a child view, which the getChildAt-based checks rely on. Replies from the
 * Cs*Response wrappers carry JSON in their message, which json decodes into the typed response.
 * The feedback test shifts the server clock and always resets it in finally. The last test turns
 * the network off and checks each request's offline result.
 */
package com.garnorex.topsa.shuttle.ui;

import static com.garnorex.topsa.shuttle.TestSupport.*;
import static com.garnorex.topsa.shuttle.ui.MyRidesJobsTest.row;
import static com.garnorex.topsa.shuttle.ui.MyRidesJobsTest.text;
import static com.garnorex.topsa.shuttle.ui.MyRidesJobsTest.upcoming;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.app.AppController;
import com.garnorex.topsa.shuttle.model.entity.PickupSearchList;
import com.garnorex.topsa.shuttle.model.entity.ShuttleRideList;
import com.garnorex.topsa.shuttle.model.storage.LoginShared;
import com.garnorex.topsa.shuttle.model.storage.PrefUtils;
import com.garnorex.topsa.shuttle.model.transaction.TransactionManager.DataType;
import com.garnorex.topsa.shuttle.model.transaction.param.Param;
import com.garnorex.topsa.shuttle.model.transaction.response.BaseResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.CsResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.CsSecondResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.CsThirdResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.CsVersionResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.PaytmResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.ShuttleCancelResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.ShuttleEditResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.ShuttleSearchResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.TransactionResult;
import com.garnorex.topsa.shuttle.model.transaction.response.VersionResponse;
import com.garnorex.topsa.shuttle.ui.activity.AboutUsActivity;
import com.garnorex.topsa.shuttle.ui.activity.FeedbackLayout;
import com.garnorex.topsa.shuttle.ui.activity.MainActivity;
import com.garnorex.topsa.shuttle.ui.activity.NotificationActivity;
import com.garnorex.topsa.shuttle.ui.activity.SupportCategoryActivity;
import com.garnorex.topsa.shuttle.ui.activity.SupportDetails;
import com.garnorex.topsa.shuttle.ui.activity.SupportSubCategoryActivity;
import com.garnorex.topsa.shuttle.ui.activity.SupportUpdateActivity;
import com.thefinestartist.finestwebview.FinestWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Jobs J18 (support ticket), J19 (rating a trip row by row in FeedbackLayout), J21
 * (notifications), J22 (SOS), J23 (about and terms) through the screens, and J24 (the requests
 * no screen sends) through TransactionManager, all against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ServicesJobsTest extends LoggedInScreenTest {

    /**
     * Sends APPVERSION with the employee id, "1" and the stored login session, and decodes the
     * reply's message. Its feedback fields name the trip, if any, that is waiting for a rating.
     */
    private static VersionResponse version() {
        return json(call(DataType.APPVERSION, new Param(PrefUtils.getEmpId(), "1",
                LoginShared.getLoginSession(AppController.getInstance())), CsVersionResponse.class).getmMessage(),
                VersionResponse.class);
    }

    @Test
    public void raiseASupportTicket_J18() {
        ActivityController<SupportCategoryActivity> categories = start(SupportCategoryActivity.class);
        RecyclerView rows = categories.get().findViewById(R.id.support_recycler_view);
        // The wait requires exactly three categories. The idle that follows lets the rows bind
        // before row 1 is read.
        waitFor("the categories", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        idle(1);
        assertEquals("Shuttle", text(row(rows, 1), R.id.supportlistheader));
        tapRow(rows, 1);
        ActivityController<SupportSubCategoryActivity> issues = follow(categories, SupportSubCategoryActivity.class);
        RecyclerView issueRows = issues.get().findViewById(R.id.support_subname_recycler_view);
        idle(1);
        assertEquals(2, issueRows.getAdapter().getItemCount());
        assertEquals("Driver behaviour", text(row(issueRows, 1), R.id.supportlist_subname_header));
        tapRow(issueRows, 0);
        ActivityController<SupportUpdateActivity> ticket = follow(issues, SupportUpdateActivity.class);
        SupportUpdateActivity t = ticket.get();
        assertEquals("Shuttle was late", text(t.getWindow().getDecorView(), R.id.description_head));
        assertEquals(LoginShared.getLoginEmail(t), ((TextView) t.findViewById(R.id.mailid)).getText().toString());

        // Mistake: remarks left blank.
        type(t, R.id.mailmessage, "   ");
        click(t, R.id.Submit);
        assertEquals("Please enter remarks", snackbarText(t));

        type(t, R.id.mailmessage, "Waited 20 minutes at Indiranagar Metro");
        click(t, R.id.Submit);
        // Success is detected by Submit becoming disabled, because the reply arrives
        // asynchronously. The thank-you snackbar is checked only after that.
        waitFor("the ticket stored", () -> !t.findViewById(R.id.Submit).isEnabled());
        assertEquals("Thank you for your valuable feedback.We will take necessary actions", snackbarText(t));

        // SupportDetails shows an item from its extras.
        SupportDetails details = start(SupportDetails.class, new Intent().putExtra("Head", "Shuttle was late")
                .putExtra("Description", "The shuttle reached the pickup point after its time.")).get();
        assertEquals("The shuttle reached the pickup point after its time.",
                text(details.getWindow().getDecorView(), R.id.description));
    }

    /**
     * Sets the stars on one reason's RatingBar directly. Rows are found by child position, so
     * every row must be laid out.
     */
    private static void rate(ListView reasons, int position, int stars) {
        ((RatingBar) reasons.getChildAt(position).findViewById(R.id.rate_img)).setRating(stars);
    }

    @Test
    public void rateAFinishedTripReasonByReason_J19() {
        creditWallet(linkPaytm(mobile), 500);
        PickupSearchList ride = book(0, "0");
        // The pickup date is parsed with the pattern "yyyy-M-dd", which accepts a one-digit month
        // but needs a two-digit day. Adding two hours to the pickup time gives a moment after the
        // trip.
        LocalDateTime over = LocalDate.parse(ride.getmPickDate(), DateTimeFormatter.ofPattern("yyyy-M-dd"))
                .atTime(LocalTime.parse(ride.getmAproxTime())).plusHours(2);
        try {
            // serverClock(0) serves as the server's current time here. The minutes from it to that
            // moment become the clock offset, so the server treats the trip as finished and asks
            // for feedback.
            serverClock(Duration.between(serverClock(0), over).toMinutes());
            VersionResponse pending = version();
            // The pending feedback must name the route of the ride just booked.
            assertEquals(ride.getmRouteId(), pending.getmFeedbackRoster());
            // FeedbackLayout gets the reply's trip fields as extras. It also gets two parallel
            // lists: reason names and their ids, matched by index.
            FeedbackLayout screen = start(FeedbackLayout.class, new Intent().putExtra("trip_type", pending.getmFeedbackTripType())
                    .putExtra("eloc", pending.getmEndLoc()).putExtra("emp_loc", pending.getmEmpLoc())
                    .putExtra("feedback_datetime", pending.getmFeedbackTripTime())
                    .putExtra("feedbackrosterID", pending.getmFeedbackRoster())
                    .putExtra("mylistreadon", new ArrayList<>(Arrays.asList("Punctuality", "Driving", "Cleanliness")))
                    .putExtra("myreadonid", new ArrayList<>(Arrays.asList("1", "2", "3")))).get();
            ListView reasons = screen.findViewById(R.id.listView);
            idle(1);
            assertEquals(3, reasons.getChildCount());
            assertEquals("Driving", text(reasons.getChildAt(1), R.id.rating_name));

            // Mistake: one reason left at zero stars.
            rate(reasons, 0, 4);
            // Reasons 0 and 2 are rated but reason 1 stays at zero stars. The screen refuses with
            // a toast and sends nothing.
            rate(reasons, 2, 5);
            click(screen, R.id.btnsubmit);
            assertEquals("Please apply all the rating", ShadowToast.getTextOfLatestToast());

            rate(reasons, 1, 3);
            click(screen, R.id.btnsubmit);
            assertEquals("Thank you", ((TextView) awaitPrompt().findViewById(R.id.prompt_title)).getText().toString());
            tapDialogButton(0);
            // Confirming the thank-you prompt finishes the screen. After that, the version reply
            // reports roster "0", meaning no feedback is pending.
            assertTrue(screen.isFinishing());
            assertEquals("0", version().getmFeedbackRoster());
        } finally {
            // The offset is reset even if an assertion fails, so later tests see the normal server
            // clock.
            serverClock(0);
        }
    }

    @Test
    public void readNotifications_J21() {
        ActivityController<NotificationActivity> screen = start(NotificationActivity.class);
        RecyclerView rows = screen.get().findViewById(R.id.note_recycler_view);
        // The wait requires exactly two notices. The idle lets both rows bind before their texts
        // are read.
        waitFor("the notifications", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        idle(1);
        assertEquals("Welcome aboard", text(row(rows, 0), R.id.txt_head));
        assertEquals("Acme shuttles now also stop at Kundalahalli Gate.", text(row(rows, 1), R.id.txt_message));
        closeAll();

        // Mistake: none; an employee the server has no notices for (an id it does not know) gets the empty text.
        PrefUtils.setEmpId("0");
        ActivityController<NotificationActivity> empty = start(NotificationActivity.class);
        View none = empty.get().findViewById(R.id.txtPendingNoBooking);
        waitFor("empty-list text", () -> none.getVisibility() == View.VISIBLE);
        assertNull(((RecyclerView) empty.get().findViewById(R.id.note_recycler_view)).getAdapter());
    }

    @Test
    public void sosSendsTheStoredTripIds_J22() {
        creditWallet(linkPaytm(mobile), 500);
        // The next departure: its trip is under way, so the home screen stores its ids.
        PickupSearchList ride = book(0, "0");
        ActivityController<MainActivity> main = start(MainActivity.class);
        // Opening the home screen stores the current trip's route and cab ids for SOS. The test
        // waits because they are saved from an asynchronous reply.
        waitFor("the trip ids", () -> ride.getmRouteId().equals(PrefUtils.getPanicRosterId()));
        assertEquals(ride.getmCabId(), PrefUtils.getPanicCabId());
        // The SOS menu item sends the stored ids. The stub's reply ends in a toast with the
        // sos_sent text.
        shadowOf(main.get()).clickMenuItem(R.id.action_sos);
        waitFor("the reply", () -> main.get().getString(R.string.sos_sent).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aboutAndTerms_J23() {
        ActivityController<MainActivity> main = start(MainActivity.class);
        // The test waits until the version reply has replaced the "0" term value. The terms intent
        // checked below is built after that reply.
        waitFor("the version reply", () -> !"0".equals(PrefUtils.getTerm()));
        shadowOf(main.get()).clickMenuItem(R.id.action_about);
        ActivityController<AboutUsActivity> about = follow(main, AboutUsActivity.class);
        assertEquals("Version 1", text(about.get().getWindow().getDecorView(), R.id.txt_version));
        // Up navigation is handled, returning true, and finishes the about screen.
        assertTrue(about.get().onSupportNavigateUp());
        assertTrue(about.get().isFinishing());

        // Brings the home screen back to the front, since the about screen had covered it.
        main.restart().resume();
        shadowOf(main.get()).clickMenuItem(R.id.action_terms);
        // peekNextStartedActivity leaves the intent in place for follow, which then opens the web
        // view.
        Intent terms = shadowOf(main.get()).peekNextStartedActivity();
        assertEquals("https://shuttle.example/terms.html", terms.getStringExtra(FinestWebViewActivity.EXTRA_URL));
        follow(main, FinestWebViewActivity.class);
    }

    /**
     * Keeps only the fetcher result of a call, which is all the offline checks need.
     */
    private static TransactionResult result(DataType type, Param param, Class<? extends BaseResponse> reply) {
        return call(type, param, reply).getFetcherResult();
    }

    @Test
    public void requestsNoScreenSendsReachTheirServers_J24() {
        creditWallet(linkPaytm(mobile), 2000);
        book(1, "0");
        ShuttleRideList ride = upcoming().get(0);
        // A fixed search between two coordinate pairs in "Oneway" mode. The stub returns route R3
        // first.
        Param fixed = new Param("12.9569", "77.7011", "12.9868", "77.7370", "Oneway", "00:00:00", "00:00:00", "0000-00-00", "0");
        ShuttleSearchResponse found = json(call(DataType.FIXEDSEARCH, fixed, CsResponse.class).getmMessage(), ShuttleSearchResponse.class);
        assertEquals("R3", found.getmPickupSearchDetail().get(0).getmRouteNo());

        // The edit request is built entirely from the booked ride's own fields.
        Param edit = new Param(ride.getmBookingID(), ride.getmTravelDate(), ride.getmInTime(), ride.getmNoofDays(), ride.getmRosterId());
        assertEquals("true", json(call(DataType.SHUTTLEEDITRIDE, edit, CsThirdResponse.class).getmMessage(),
                ShuttleEditResponse.class).getmMessage());

        // The cancel quote reuses the edit fields and adds six more. The stub answers with status
        // "true" and confirm status "1".
        Param quote = new Param(ride.getmBookingID(), ride.getmTravelDate(), ride.getmInTime(), ride.getmNoofDays(),
                ride.getmRosterId(), "0", "0", "1", "0.0", "0.0");
        ShuttleCancelResponse q = json(call(DataType.SHUTTLERIDECANCELCONFIRM, quote, CsSecondResponse.class).getmMessage(),
                ShuttleCancelResponse.class);
        assertEquals("true", q.getmStatus());
        assertEquals("1", q.getmConfirmStatus());

        // The OTP request needs no parameters. The code is then found in the stub's SMS outbox for
        // the linked number.
        assertEquals("SUCCESS", call(DataType.PAYTMOTP, new Param(), PaytmResponse.class).getmMessage());
        assertTrue(lastSms("5550100100").endsWith("is your Paytm sign-in OTP."));

        // Mistake: offline, each one posts NO_NETWORK_CONNECTION instead.
        setOnline(false);
        assertEquals(TransactionResult.NO_NETWORK_CONNECTION, result(DataType.FIXEDSEARCH, fixed, CsResponse.class));
        assertEquals(TransactionResult.NO_NETWORK_CONNECTION, result(DataType.SHUTTLEEDITRIDE, edit, CsThirdResponse.class));
        assertEquals(TransactionResult.NO_NETWORK_CONNECTION, result(DataType.SHUTTLERIDECANCELCONFIRM, quote, CsSecondResponse.class));
        assertEquals(TransactionResult.NO_NETWORK_CONNECTION, result(DataType.PAYTMOTP, new Param(), PaytmResponse.class));
    }
}
