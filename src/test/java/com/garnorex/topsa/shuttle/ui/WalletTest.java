/*
 * Drives the wallet screens end to end under Robolectric: linking a Paytm wallet with a one-time
 * code sent by SMS, unlinking it from the menu, and adding money after two rejected amounts. Each
 * step clicks real views and then waits on a condition, because results arrive asynchronously.
 * balance() is the shared probe, giving the shown balance or null while it is hidden. follow()
 * moves on to the next activity once its start is queued, and restart().resume() makes
 * WalletActivity show state that was stored in the meantime.
 */
package com.garnorex.topsa.shuttle.ui;

import static com.garnorex.topsa.shuttle.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.model.storage.PrefUtils;
import com.garnorex.topsa.shuttle.model.transaction.response.CsResponse;
import com.garnorex.topsa.shuttle.model.util.SBus;
import com.garnorex.topsa.shuttle.ui.activity.OtpConfirmActivity;
import com.garnorex.topsa.shuttle.ui.activity.PaytmAddMoneyActivity;
import com.garnorex.topsa.shuttle.ui.activity.WalletActivity;
import com.paytm.pgsdk.PaytmPGService;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** J16 linking the Paytm wallet, J17 adding money to it. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends LoggedInScreenTest {

    /**
     * Null for a hidden balance lets a wait keep polling until an amount appears, and lets the
     * unlink check assert that the amount is gone.
     */
    private static String balance(ActivityController<WalletActivity> wallet) {
        View amount = wallet.get().findViewById(R.id.paytm_amount);
        return amount.getVisibility() == View.VISIBLE ? ((TextView) amount).getText().toString() : null;
    }

    @Test
    public void linkPaytmWallet_J16() {
        ActivityController<WalletActivity> wallet = start(WalletActivity.class);
        assertEquals(View.VISIBLE, wallet.get().findViewById(R.id.paytm_connect).getVisibility());
        wallet.get().findViewById(R.id.paytm_connect).performClick();
        waitFor("OTP screen", () -> shadowOf(wallet.get()).peekNextStartedActivity() != null);
        ActivityController<OtpConfirmActivity> otp = follow(wallet, OtpConfirmActivity.class);
        // Takes the first run of exactly six digits in the last SMS to the test number; the \b
        // anchors keep a longer digit run from matching.
        Matcher code = Pattern.compile("\\b(\\d{6})\\b").matcher(lastSms(mobile));
        assertTrue(code.find());
        EditText field = otp.get().findViewById(R.id.otp);
        // Mistake: one digit short.
        field.setText(code.group(1).substring(1));
        otp.get().findViewById(R.id.confirm).performClick();
        assertEquals(otp.get().getString(R.string.otp_error_msg), snackbarText(otp.get()));
        // A rejected code must leave no token stored.
        assertNull(PrefUtils.getToken());

        field.setText(code.group(1));
        otp.get().findViewById(R.id.confirm).performClick();
        waitFor("token", () -> otp.get().isFinishing());
        assertNotNull(PrefUtils.getToken());
        // A fresh start and resume makes the screen reread the link state and fetch the balance; a
        // newly linked wallet shows ₹0.
        wallet.restart().resume();
        waitFor("balance", () -> "₹0".equals(balance(wallet)));
        assertEquals(View.GONE, wallet.get().findViewById(R.id.paytm_connect).getVisibility());

        // Unlinking must clear both stored values and return the screen to its unlinked look.
        shadowOf(wallet.get()).clickMenuItem(R.id.action_unlink_paytm);
        assertNull(PrefUtils.getToken());
        assertNull(PrefUtils.getOwnerId());
        assertEquals(View.VISIBLE, wallet.get().findViewById(R.id.paytm_connect).getVisibility());
        assertNull(balance(wallet));
    }

    /** Counts the server's replies to the add-money order (5050) and its result (5055). */
    public static class Orders {
        int replies;

        @Subscribe
        public void on(CsResponse r) {
            // Any CsResponse posted while registered is counted, whatever its type, so
            // registration is kept to the payment alone.
            replies++;
        }
    }

    @Test
    public void addMoney_J17() {
        linkPaytm(mobile);
        ActivityController<WalletActivity> wallet = start(WalletActivity.class);
        waitFor("balance", () -> "₹0".equals(balance(wallet)));
        // Mistake: Add money with no amount.
        wallet.get().findViewById(R.id.add_money).performClick();
        assertEquals("Please enter a valid amount", snackbarText(wallet.get()));
        // Null proves that the rejected amount started no payment screen.
        assertNull(shadowOf(wallet.get()).getNextStartedActivity());
        // Mistake: an amount too large for the field's number.
        ((EditText) wallet.get().findViewById(R.id.input_amount)).setText("5000000000");
        wallet.get().findViewById(R.id.add_money).performClick();
        assertEquals("Please enter a valid amount", snackbarText(wallet.get()));
        assertNull(shadowOf(wallet.get()).getNextStartedActivity());

        wallet.get().findViewById(R.id.fivehundred_increment).performClick();
        // The field still held the rejected amount, so the increment is expected to leave exactly
        // 500, not add 500 to it.
        assertEquals("500", ((EditText) wallet.get().findViewById(R.id.input_amount)).getText().toString());
        Orders orders = new Orders();
        // Registered before the click so neither reply is missed, and removed in finally so a
        // failed wait doesn't leave the counter on the bus for later tests.
        SBus.INST.register(orders);
        try {
            // Set before the click, so the payment that the click starts is approved.
            PaytmPGService.approveNextPayment();
            wallet.get().findViewById(R.id.add_money).performClick();
            ActivityController<PaytmAddMoneyActivity> pay = follow(wallet, PaytmAddMoneyActivity.class);
            // Both conditions are needed: the payment screen closing and both server replies
            // counted.
            waitFor("payment done", () -> pay.get().isFinishing() && orders.replies == 2);
        } finally {
            SBus.INST.unRegister(orders);
        }
        wallet.restart().resume();
        waitFor("new balance", () -> "₹500".equals(balance(wallet)));
    }
}
