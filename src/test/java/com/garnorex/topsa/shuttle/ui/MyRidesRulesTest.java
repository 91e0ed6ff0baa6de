/*
 * Drives the My Rides screen under Robolectric against the stub server, using the ride helpers
 * from MyRidesJobsTest and the TestSupport statics. Every test starts with a wallet credited with
 * 5000. Each test books rides, opens MyRideActivity through myRides, and reaches the RecyclerView
 * of the UpcomingFragment page. Where a test expects a failure, it changes server state behind an
 * open dialog or screen with cancel, so the later confirm finds the ride gone. The paging test
 * first restarts the activity so the list is rebuilt, then uses idle ticks to let each page load.
 */
package com.garnorex.topsa.shuttle.ui;

import static com.garnorex.topsa.shuttle.TestSupport.*;
import static com.garnorex.topsa.shuttle.ui.MyRidesJobsTest.cancel;
import static com.garnorex.topsa.shuttle.ui.MyRidesJobsTest.list;
import static com.garnorex.topsa.shuttle.ui.MyRidesJobsTest.myRides;
import static com.garnorex.topsa.shuttle.ui.MyRidesJobsTest.page;
import static com.garnorex.topsa.shuttle.ui.MyRidesJobsTest.quoteOf;
import static com.garnorex.topsa.shuttle.ui.MyRidesJobsTest.rides;
import static com.garnorex.topsa.shuttle.ui.MyRidesJobsTest.row;
import static com.garnorex.topsa.shuttle.ui.MyRidesJobsTest.text;
import static com.garnorex.topsa.shuttle.ui.MyRidesJobsTest.upcoming;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.model.entity.PaymentHistoryList;
import com.garnorex.topsa.shuttle.model.entity.PickupSearchList;
import com.garnorex.topsa.shuttle.model.entity.ShuttleRideList;
import com.garnorex.topsa.shuttle.model.storage.PrefUtils;
import com.garnorex.topsa.shuttle.model.transaction.TransactionManager.DataType;
import com.garnorex.topsa.shuttle.model.transaction.param.Param;
import com.garnorex.topsa.shuttle.model.transaction.response.CsResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.PaymentHistoryResponse;
import com.garnorex.topsa.shuttle.ui.activity.MyRideActivity;
import com.garnorex.topsa.shuttle.ui.activity.ShuttleSearchListActivity;
import com.garnorex.topsa.shuttle.ui.activity.SupportUpdateActivity;
import com.garnorex.topsa.shuttle.ui.dialog.PromptDialog;
import com.garnorex.topsa.shuttle.ui.fragment.UpcomingFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * The rules under the ride jobs: the cancel phases and their categories, the reschedule and
 * support statuses, and the ten-at-a-time paging of the upcoming rides.
 */
@RunWith(RobolectricTestRunner.class)
public class MyRidesRulesTest extends LoggedInScreenTest {

    @Before
    public void creditTheWallet() {
        // Runs before every test. The linked wallet is funded so that each book call can pay its
        // fare.
        creditWallet(linkPaytm(mobile), 5000);
    }

    /**
     * Reads the heading of a PromptDialog. Success and failure prompts in these tests differ by
     * this title.
     */
    private static String title(PromptDialog prompt) {
        return ((TextView) prompt.findViewById(R.id.prompt_title)).getText().toString();
    }

    @Test
    public void aOneDayRideIsRefundedAndARideGoneMeanwhileFailsToCancel() {
        PickupSearchList booked = book(0, "0");
        // The expected refund is 80% of the fare, using integer arithmetic. For example, a fare of
        // "155" gives 155 * 80 / 100 = 124, and the fraction is dropped. The quote text and the
        // history entry are both compared against this number.
        int paid = Integer.parseInt(booked.getmPickupPackageDetail().get(0).getmFare()), refund = paid * 80 / 100;
        ActivityController<MyRideActivity> screen = myRides(1);
        RecyclerView up = list(page(screen.get().getSupportFragmentManager(), UpcomingFragment.class));

        // Category "1" (a one-day ride): the quote names the refund and the amount paid; confirming refunds it.
        Dialog quote = quoteOf(up);
        // The check uses endsWith because only the closing sentence of the quote carries the
        // amounts.
        assertTrue(text(quote.getWindow().getDecorView(), R.id.tvContent)
                .endsWith("You will receive ₹" + refund + " from your paid amount of ₹" + paid));
        quote.findViewById(R.id.btnPositive).performClick();
        PromptDialog done = awaitPrompt();
        assertEquals("Shuttle Cancelled", title(done));
        assertEquals("Your refund amount will be credited to your paytm account", promptText(done));
        // Payment history comes back as JSON inside the CsResponse message and is decoded a second
        // time. Entry 0 is taken as the latest payment, which should be this refund.
        PaymentHistoryList last = json(call(DataType.SUBSCRIBEHISTORY, new Param(PrefUtils.getEmpId()), CsResponse.class)
                .getmMessage(), PaymentHistoryResponse.class).getmPaymentDetail().get(0);
        assertEquals("Refunded", last.getmPaymentStatus());
        assertEquals("" + refund, last.getmPackageAmt());
        // Closes the first screen and its dialogs, so the later awaitPrompt and tapDialogButton
        // calls only see the second scenario's prompts.
        closeAll();

        // A ride cancelled elsewhere while its quote is open: the confirm fails.
        book(1, "1");
        ActivityController<MyRideActivity> again = myRides(5);
        RecyclerView five = list(page(again.get().getSupportFragmentManager(), UpcomingFragment.class));
        Dialog second = quoteOf(five);
        assertTrue(text(second.getWindow().getDecorView(), R.id.tvContent).contains("You have 5 ride and it expires on"));
        // The ride is cancelled on the server while its quote dialog is still showing. The quote
        // was built earlier, so the confirm below targets a ride that no longer exists.
        cancel(upcoming().get(0));
        second.findViewById(R.id.btnPositive).performClick();
        assertEquals("Cancel Failed", title(awaitPrompt()));
        tapDialogButton(0);
        // Dismissing the failure prompt leaves My Rides open rather than finishing it.
        assertFalse(again.get().isFinishing());
    }

    @Test
    public void rescheduleOfARideCancelledMeanwhileFails() {
        book(1, "0");
        ActivityController<MyRideActivity> screen = myRides(5);
        RecyclerView up = list(page(screen.get().getSupportFragmentManager(), UpcomingFragment.class));
        // The row's accept button begins a reschedule, which opens the ride search for that
        // booking.
        row(up, 0).findViewById(R.id.btn_accept).performClick();
        ActivityController<ShuttleSearchListActivity> search = follow(screen, ShuttleSearchListActivity.class);
        RecyclerView rows = search.get().findViewById(R.id.pickup_ride_recycler_view);
        // The search results arrive asynchronously, so the test waits until the adapter exists and
        // has at least one row.
        waitFor("rides of that day", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        tapRow(rows, 0);
        // The booking is cancelled after a replacement ride is picked but before Continue. This
        // makes the reschedule request fail on the server.
        cancel(upcoming().get(0));
        search.get().findViewById(R.id.btn_continue).performClick();
        assertEquals("Sorry,Reschedule failed", promptText(awaitPrompt()));
    }

    @Test
    public void aTicketTheServerRefusesLeavesTheFormOpen() {
        // The SubCategory extra joins its fields with "@@#". With these values, the stub server
        // refuses the ticket.
        SupportUpdateActivity ticket = start(SupportUpdateActivity.class, new Intent().putExtra("Category", "Shuttle")
                .putExtra("SubCategory", "Lost item@@#Something was left on board@@#99")).get();
        type(ticket, R.id.mailmessage, "A black umbrella");
        click(ticket, R.id.Submit);
        waitFor("the refusal", () -> "Support Update failed".equals(snackbarText(ticket)));
        // After a refusal, Submit is enabled again and the remarks are kept so the user can retry.
        // On success, raiseASupportTicket_J18 sees Submit disabled instead.
        assertTrue(ticket.findViewById(R.id.Submit).isEnabled());
        assertEquals("A black umbrella", ((TextView) ticket.findViewById(R.id.mailmessage)).getText().toString());
    }

    @Test
    public void upcomingRidesComeTenAtATimeAfterTheListIsRebuilt() {
        book(2, "0");
        // The server's full list is captured before the screen opens. Row 10 is later checked
        // against this list.
        List<ShuttleRideList> all = upcoming();
        ActivityController<MyRideActivity> screen = myRides(10);
        RecyclerView up = list(page(screen.get().getSupportFragmentManager(), UpcomingFragment.class));
        // Back on the screen (from a ride's map, say): the rides come again and the list is rebuilt.
        RecyclerView.Adapter<?> first = up.getAdapter();
        // Going through stop and restart makes the screen fetch the rides again. The wait below
        // checks for a new adapter instance, so paging is tested on the rebuilt list, not the
        // first one.
        screen.pause().stop().restart().resume();
        waitFor("the list rebuilt", () -> up.getAdapter() != first && rides(up) == 10);
        // Each pass scrolls to the last row to request the next page. Starting from 10 rows, the
        // count goes to 20, then 22, and stays at 22 when nothing is left to load. This only holds
        // if no stray loading row remains afterwards.
        for (int shown : new int[]{20, 22, 22}) {
            up.scrollToPosition(up.getAdapter().getItemCount() - 1);
            idle(1);
            // Between the two idle calls, the adapter holds exactly one extra row beyond the
            // rides: the loading row.
            assertEquals("the loading row while the next page comes", 1, up.getAdapter().getItemCount() - rides(up));
            idle(2);
            assertEquals(shown, up.getAdapter().getItemCount());
        }
        // Row 10 is the first row of the second page. Its trip id must match the eleventh ride
        // from the server, which shows that pages are appended in order with no gap or repeat.
        up.scrollToPosition(10);
        idle(1);
        assertEquals(all.get(10).getmBookingID(), text(row(up, 10), R.id.txt_tripid));
    }
}
