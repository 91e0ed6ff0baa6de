package com.garnorex.topsa.shuttle;

import static com.garnorex.topsa.shuttle.TestSupport.lastSms;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.garnorex.topsa.shuttle.app.AppController;
import com.garnorex.topsa.shuttle.model.storage.LoginShared;
import com.garnorex.topsa.shuttle.model.storage.PrefUtils;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * For the trip screens' tests, beside TestSupport: the Paytm sign-in and the stub wallet's credit
 * hook, the stub server's clock, taps on RecyclerView rows, and closing the screens a test opened.
 */
public final class TripSupport {

    private TripSupport() {
    }

    /** Links the user's Paytm wallet as WalletActivity and OtpConfirmActivity do, and stores the token. */
    public static String linkPaytm(String mobile) {
        String state = jsonField(post("https://accounts.paytm.com/signin/otp", com.garnorex.topsa.shuttle.ui.util.CommonUtilities.paytmOtp(AppController.getInstance()).toString(), null), "state");
        Matcher m = Pattern.compile("\\b(\\d{6})\\b").matcher(lastSms(mobile));
        assertTrue("no Paytm OTP", m.find());
        String auth = "Basic " + java.util.Base64.getEncoder().encodeToString((PrefUtils.getPaytmClientId() + ":"
                + LoginShared.getLoginClient(AppController.getInstance())).getBytes(StandardCharsets.UTF_8));
        String reply = post("https://accounts.paytm.com/signin/validate/otp",
                "{\"otp\":\"" + m.group(1) + "\",\"state\":\"" + state + "\"}", auth);
        PrefUtils.setToken(jsonField(reply, "access_token"));
        PrefUtils.setOwnerId(jsonField(reply, "resourceOwnerId"));
        return PrefUtils.getToken();
    }

    /** The stub wallet's test hook: credits the wallet behind a token. */
    public static void creditWallet(String token, int amount) {
        post("https://trust.paytm.in/test/credit?token=" + token + "&amount=" + amount, "", null);
    }

    /** Moves the stub server's clock that many minutes from real time (0 resets it); returns the server's time. */
    public static java.time.LocalDateTime serverClock(long offsetMinutes) {
        String reply = post("https://shuttle.example/test/clock?offset=" + offsetMinutes, "", null).trim();
        Matcher m = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})[ T](\\d{1,2}):(\\d{2}):(\\d{2})").matcher(reply);
        assertTrue("server time in \"" + reply + "\"", m.find());
        return java.time.LocalDateTime.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)),
                Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)), Integer.parseInt(m.group(6)));
    }

    /** Taps a RecyclerView row the way a finger does (down and up on it), for the screens' RecyclerTouchListener. */
    public static void tapRow(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper();
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("no row " + position, row);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Stops the started ones and destroys them all, so no screen of a finished test stays registered on SBus. */
    public static void close(List<ActivityController<?>> screens) {
        for (ActivityController<?> c : screens) {
            android.arch.lifecycle.Lifecycle.State state = ((android.support.v7.app.AppCompatActivity) c.get()).getLifecycle().getCurrentState();
            if (state.isAtLeast(android.arch.lifecycle.Lifecycle.State.RESUMED)) {
                c.pause();
            }
            if (state.isAtLeast(android.arch.lifecycle.Lifecycle.State.STARTED)) {
                c.stop();
            }
            if (state != android.arch.lifecycle.Lifecycle.State.DESTROYED) {
                c.destroy();
            }
        }
        screens.clear();
    }

    private static String post(String url, String body, String auth) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            if (auth != null) {
                c.setRequestProperty("Authorization", auth);
            }
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new AssertionError(url + " unreachable", e);
        }
    }

    private static String jsonField(String json, String key) {
        try {
            return new org.json.JSONObject(json).getString(key);
        } catch (org.json.JSONException e) {
            throw new AssertionError("no " + key + " in " + json, e);
        }
    }
}
