/*
 * Helpers for Robolectric screen tests that run the real app against a stub server. They run the
 * main looper while polling for results, read codes from the stub's SMS outbox, switch
 * connectivity, follow and close activities, and create users through the same transactions the
 * screens send. Transactions start in TransactionManager and their replies come back on the static
 * SBus; awaitReply registers a Replies collector there for the length of one action. Every
 * activity opened with start() stays in OPEN until closeAll() tears it down. The user helpers
 * build on each other in order: register, then logIn (verifyOtp followed by LoginShared.login),
 * then the profile update in loggedInUser.
 */
package com.garnorex.topsa.shuttle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garnorex.topsa.shuttle.app.AppController;
import com.garnorex.topsa.shuttle.model.entity.CompanyList;
import com.garnorex.topsa.shuttle.model.entity.PackageList;
import com.garnorex.topsa.shuttle.model.entity.PickupSearchList;
import com.garnorex.topsa.shuttle.model.storage.LoginShared;
import com.garnorex.topsa.shuttle.model.storage.PrefUtils;
import com.garnorex.topsa.shuttle.model.transaction.TransactionManager.DataType;
import com.garnorex.topsa.shuttle.model.transaction.param.Param;
import com.garnorex.topsa.shuttle.model.transaction.response.CsResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.CsSecondResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.CsThirdResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.CsVersionResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.LocatonUpdateResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.OtpResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.PaymentIdResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.PaytmResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.RegisterResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.ShuttleSearchResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.ShuttleSiteResponse;
import com.garnorex.topsa.shuttle.model.util.PackageUtils;
import com.garnorex.topsa.shuttle.model.util.SBus;
import com.garnorex.topsa.shuttle.ui.PlacePicker.PlacePicker;
import com.garnorex.topsa.shuttle.ui.dialog.PromptDialog;
import com.google.android.gms.location.places.ui.PlacePickerActivity;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shared by the screen tests: waiting for replies from the stub server, its SMS outbox, going
 * offline, following navigation, and users made through the app's own transactions.
 * Robolectric keeps static state (LoginShared, PrefUtils, TransactionManager, SBus) between tests
 * of one JVM, and the stub server is shared: call clearLogin() first and use newMobile().
 */
public final class TestSupport {

    /**
     * Every user the helpers create gets this password, so tests can type it into the screens to
     * log in as that user.
     */
    public static final String PASSWORD = "pass1234";
    /**
     * The wall-clock limit for each waitFor, 20 seconds.
     */
    private static final long TIMEOUT_MS = 20000;
    /**
     * Controllers in the order they were started, so closeAll can take them down newest first.
     */
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();
    /**
     * Seeded from the clock so that separate runs begin at different numbers. For example, millis
     * ending in 12345678 give a seed of 123456780, and each run gets room for ten numbers per
     * millisecond of start time.
     */
    private static final AtomicLong NEXT_MOBILE = new AtomicLong(System.currentTimeMillis() % 100000000L * 10);

    private TestSupport() {
    }

    public static void idle(int seconds) {
        // Moves the main looper's clock forward by that many seconds and runs every task posted
        // with a delay inside that span, such as the splash's timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        // performClick returns false when the view has no click listener, so a tap that would do
        // nothing fails the test here.
        assertTrue(activity.findViewById(id).performClick());
    }

    /** A 10-digit mobile number that no other test, in this run or an earlier one, has used. */
    public static String newMobile() {
        // The counter is reduced modulo 1e9 and zero-padded to nine digits, then prefixed with 9.
        // For example, the seed 123456780 gives 123456781 on the first call, which becomes
        // "9123456781": always ten digits, always starting with 9.
        return "9" + String.format("%09d", NEXT_MOBILE.incrementAndGet() % 1000000000L);
    }

    /** Runs the main looper and waits, until the condition holds or the time is up. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // Uses a wall-clock deadline because server replies arrive on network threads, and
        // advancing looper time alone would not wait for them.
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        // Idles once before the first check, so a reply already posted to the main thread is
        // delivered before the condition is read.
        ShadowLooper.idleMainLooper();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                // The short sleep between looper runs gives the network threads time to make
                // progress.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /** The newest SMS the stub's gateway sent to this mobile, or null. */
    public static String lastSms(String mobile) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("https://shuttle.example/outbox?to=" + mobile).openConnection();
            // Any status other than 200 means no SMS was found; only a failure to connect makes
            // the test fail.
            if (c.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new AssertionError("SMS outbox unreachable", e);
        }
    }

    /** The 4-digit code of the newest SMS to this mobile. */
    public static String otpFor(String mobile) {
        String sms = lastSms(mobile);
        assertNotNull("no SMS to " + mobile, sms);
        // The \b bounds only match a run of exactly four digits. For example, "code 4821" yields
        // 4821, while a six-digit run is skipped.
        Matcher m = Pattern.compile("\\b(\\d{4})\\b").matcher(sms);
        if (!m.find()) {
            fail("no OTP in \"" + sms + "\"");
        }
        return m.group(1);
    }

    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) AppController.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection; a connected Wi-Fi network info
        // puts it back online.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Forgets any user an earlier test logged in. */
    public static void clearLogin() {
        // Both stores are static and survive between tests in one JVM, so each test clears them
        // before it creates users.
        LoginShared.logout(AppController.getInstance());
        PrefUtils.clearShare();
    }

    /** The text of the newest snackbar shown in the activity, or null. */
    public static String snackbarText(Activity activity) {
        // Idles first so that a snackbar show still waiting in the queue is attached to the window
        // before the search.
        ShadowLooper.idleMainLooper();
        List<TextView> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), found);
        // The tree is walked depth-first in child order, and the last snackbar_text found is taken
        // as the newest.
        return found.isEmpty() ? null : found.get(found.size() - 1).getText().toString();
    }

    private static void collect(View view, List<TextView> found) {
        if (view.getId() == R.id.snackbar_text && view instanceof TextView) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Creates, starts and resumes the activity; closeAll() stops it at the end of the test. */
    public static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // Added before setup runs, so closeAll still sees the controller if setup throws.
        OPEN.add(controller);
        // setup takes the activity through create, start, post-create, resume and visible.
        return controller.setup();
    }

    public static <T extends Activity> ActivityController<T> start(Class<T> type) {
        return start(type, null);
    }

    /**
     * Stops and destroys every activity the test started, so none stays registered on SBus (a
     * static bus) and takes the replies of later tests. Call it from @After.
     */
    public static void closeAll() {
        // Walks backwards so the screens opened last are taken down first.
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            ActivityController<?> c = OPEN.get(i);
            // The lifecycle registry's stage decides which steps remain. Pause runs only from
            // RESUMED, and stop only from a started or paused stage. A screen already stopped by
            // follow() or by a picker only gets destroyed.
            Stage stage = ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(c.get());
            if (stage == Stage.RESUMED) {
                c.pause();
            }
            if (stage == Stage.RESUMED || stage == Stage.PAUSED || stage == Stage.STARTED) {
                c.stop();
            }
            if (stage != Stage.DESTROYED) {
                c.destroy();
            }
        }
        // Emptied so the next test starts with no leftover controllers.
        OPEN.clear();
    }

    /**
     * Asserts that the activity started the expected one, stops it (destroys it when it finished
     * itself), and starts the new one with the Intent it was given.
     */
    public static <T extends Activity> ActivityController<T> follow(ActivityController<?> from, Class<T> expected) {
        // Takes the intent off the started-activity queue; the assertion below fails when the
        // screen started nothing.
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        assertNotNull(from.get().getClass().getSimpleName() + " started nothing", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Stops the old screen as the system does when another covers it. It is destroyed only if
        // it called finish, so a screen still in the back stack stays stopped until closeAll.
        from.pause().stop();
        if (from.get().isFinishing()) {
            from.destroy();
        }
        // The new screen gets the exact Intent, extras included, through start(), so closeAll also
        // takes it down.
        return start(expected, intent);
    }

    /** Waits until a PromptDialog shows and returns it. */
    public static PromptDialog awaitPrompt() {
        // Checks both the type and isShowing, because a prompt that was already dismissed can
        // still be the latest dialog.
        waitFor("a prompt", () -> ShadowDialog.getLatestDialog() instanceof PromptDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (PromptDialog) ShadowDialog.getLatestDialog();
    }

    public static String promptText(PromptDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.prompt_content)).getText().toString();
    }

    /** Taps a button of the newest dialog: a PromptDialog's only button, or an AlertDialog's. */
    public static void tapDialogButton(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // AlertDialog buttons are picked with the DialogInterface BUTTON_ constants; for any other
        // dialog, which is ignored and prompt_positive is tapped.
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(which).performClick();
        } else {
            dialog.findViewById(R.id.prompt_positive).performClick();
        }
        // Idles so that work posted by the click handler runs before the test goes on.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Taps the view that opens a place picker, types the place into the Play-services picker
     * stand-in, and hands its result back to the screen, which is stopped meanwhile.
     */
    public static void pickPlace(ActivityController<?> screen, int viewId, String name, String lat, String lng) {
        IntentForResult request = openPicker(screen, viewId);
        // Opened through start() so closeAll also takes the picker down.
        Activity picker = start(PlacePickerActivity.class, request.intent).get();
        View form = picker.getWindow().getDecorView();
        ((EditText) form.findViewWithTag(PlacePickerActivity.EXTRA_NAME)).setText(name);
        ((EditText) form.findViewWithTag(PlacePickerActivity.EXTRA_LATITUDE)).setText(lat);
        ((EditText) form.findViewWithTag(PlacePickerActivity.EXTRA_LONGITUDE)).setText(lng);
        // The OK tap produces the result code and data that returnResult reads from the picker.
        form.findViewWithTag(PlacePickerActivity.TAG_OK).performClick();
        returnResult(screen, request, picker);
    }

    /** The same with the in-app PlacePicker: types the search, waits for it, taps the first suggestion. */
    public static void pickPlaceInApp(ActivityController<?> screen, int viewId, String search) {
        IntentForResult request = openPicker(screen, viewId);
        PlacePicker picker = start(PlacePicker.class, request.intent).get();
        ((EditText) picker.findViewById(R.id.place_search)).setText(search);
        ListView places = picker.findViewById(R.id.place_list);
        // Suggestions come back from a search after a delay, so this polls until the list adapter
        // holds at least one.
        waitFor("suggestions for " + search, () -> places.getAdapter().getCount() > 0);
        shadowOf(places).performItemClick(0);
        // Waits until the picker finishes itself, after which its result is read.
        waitFor("the place's details", () -> picker.isFinishing());
        returnResult(screen, request, picker);
    }

    private static IntentForResult openPicker(ActivityController<?> screen, int viewId) {
        // The tap must start the picker for a result; the request recorded here holds the intent
        // passed on below.
        screen.get().findViewById(viewId).performClick();
        IntentForResult request = shadowOf(screen.get()).getNextStartedActivityForResult();
        assertNotNull("no picker opened", request);
        // Drains the same launch from the plain started-activity queue, so a later follow() or
        // getNextStartedActivity only sees what the screen starts afterwards.
        shadowOf(screen.get()).getNextStartedActivity();
        // Stops the screen, as the system does while the picker covers it.
        screen.pause().stop();
        return request;
    }

    private static void returnResult(ActivityController<?> screen, IntentForResult request, Activity picker) {
        // receiveResult matches the original request's intent and calls the screen's
        // onActivityResult with the picker's result code and data.
        shadowOf(screen.get()).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // restart then resume, the order a screen goes through on coming back to the front.
        screen.restart().resume();
    }

    /** Runs the action (a tap, a transaction) and waits for the first reply of this type on SBus. */
    public static <R> R awaitReply(Class<R> replyType, Runnable action) {
        // A new collector for each call, so replies from an earlier call are never counted.
        Replies replies = new Replies();
        // Registered before the action runs, so a reply posted at once, such as an offline one, is
        // still caught.
        SBus.INST.register(replies);
        try {
            action.run();
            // The first reply of that type in arrival order wins, whichever transaction posted it.
            waitFor(replyType.getSimpleName(), () -> replies.first(replyType) != null);
            return replies.first(replyType);
        } finally {
            // Unregisters in finally, even after a timeout, so the collector never stays on the
            // static bus.
            SBus.INST.unRegister(replies);
        }
    }

    /** Starts a transaction as the screens do and waits for its reply. */
    public static <R> R call(DataType type, Param param, Class<R> replyType) {
        // Starts the transaction through the app's own TransactionManager, the same entry point
        // the screens use.
        return awaitReply(replyType, () -> AppController.getInstance().getTransactionManager().startTransaction(type, param));
    }

    /** Decrypts a reply's payload and reads it as the given class. */
    public static <T> T json(String encrypted, Class<T> type) {
        // Reply payloads arrive encrypted: they are decrypted with the app context, then read by
        // Gson.
        return new Gson().fromJson(PackageUtils.decrypt(AppController.getInstance(), encrypted), type);
    }

    /** Registers a user with the first company the site list offers. */
    public static void register(String name, String mobile, String password) {
        register(name, mobile, password, null);
    }

    /** Registers a user with the first company the site list offers, or with "Others" and the company name given. */
    public static void register(String name, String mobile, String password, String otherCompany) {
        // The SHUTTLELOCATION reply's message holds the site list.
        ShuttleSiteResponse sites = json(call(DataType.SHUTTLELOCATION, new Param(), CsSecondResponse.class).getmMessage(),
                ShuttleSiteResponse.class);
        // Takes the first company under the first site; an empty list fails with an index error.
        CompanyList company = sites.getSupport_det().get(0).getSub_category().get(0);
        // The email is made from the name with spaces turned into dots. With otherCompany set, the
        // company id sent is "0" and the name goes in the last field. Without it, the real company
        // id is sent and the last field is "0".
        CsResponse reply = call(DataType.SHUTTLEREGISTRATION, new Param(name, name.replace(' ', '.') + "@example.com",
                mobile, password, "Male", "test device", "test-id", "", company.getmBranchId(),
                otherCompany == null ? company.getmCompanyId() : "0", otherCompany == null ? "0" : otherCompany),
                CsResponse.class);
        // A status of "1" means the server accepted the registration.
        assertEquals("1", json(reply.getmMessage(), RegisterResponse.class).getmStatus());
    }

    /** Logs the user in as OtpActivity does: password, the OTP from the outbox, LoginShared.login. */
    public static OtpResponse logIn(String mobile, String password) {
        OtpResponse otp = verifyOtp(mobile, password);
        // Stores the password and the OTP reply as the login, the same way OtpActivity does.
        LoginShared.login(AppController.getInstance(), password, otp);
        return otp;
    }

    /** The login requests alone (password, then the OTP from the outbox): the server starts a new session. */
    public static OtpResponse verifyOtp(String mobile, String password) {
        // The login request makes the server send the SMS, and it must finish before otpFor reads
        // the outbox.
        call(DataType.SHUTTLELOGIN, new Param(mobile, password), CsResponse.class);
        // otpFor is only evaluated here, after the first reply, so it reads the SMS that this
        // login just sent.
        OtpResponse otp = json(call(DataType.SHUTTLELOTP, new Param(mobile, password, otpFor(mobile), "test device",
                "test-id", "token"), CsSecondResponse.class).getmMessage(), OtpResponse.class);
        // Status "1" means the OTP was accepted.
        assertEquals("1", otp.getmStatus());
        return otp;
    }

    /** A new user, logged in, with home and office saved as SignupLocationActivity saves them. Returns the mobile. */
    public static String loggedInUser() {
        return loggedInUser(null);
    }

    /** As loggedInUser(), signed up with "Others" and the company name given unless it is null. */
    public static String loggedInUser(String otherCompany) {
        // A new number, so the stub server has no user with it yet.
        String mobile = newMobile();
        register("Test User", mobile, PASSWORD, otherCompany);
        logIn(mobile, PASSWORD);
        // Saves home and then office coordinates on the server, along with the employee id,
        // company id and unique id that login left in PrefUtils.
        CsResponse reply = call(DataType.PROFILEUPDATE, new Param("0", "Indiranagar 12th Main", "12.9716", "77.6412",
                PrefUtils.getEmpId(), "ITPL Whitefield", "12.986", "77.7355", PrefUtils.getCompanyId(), "0",
                PrefUtils.getUniqueId()), CsResponse.class);
        assertEquals("1", json(reply.getmMessage(), LocatonUpdateResponse.class).getmStatus());
        // Mirrors locally what the server just saved; the splash routes to MainActivity only once
        // home and office are stored.
        PrefUtils.setHome("Indiranagar 12th Main");
        PrefUtils.setHomeLat("12.9716");
        PrefUtils.setHomeLng("77.6412");
        PrefUtils.setOffice("ITPL Whitefield");
        PrefUtils.setOfficeLat("12.986");
        PrefUtils.setOfficeLng("77.7355");
        return mobile;
    }

    /** Collects the replies posted on SBus. */
    public static class Replies {

        /**
         * Replies in the order they arrived, read by first().
         */
        private final List<Object> mReplies = new ArrayList<>();

        /**
         * Otto delivers by the handler's parameter type, so only the five reply types below are
         * ever collected.
         */
        @Subscribe
        public void on(CsResponse r) {
            mReplies.add(r);
        }

        @Subscribe
        public void on(CsSecondResponse r) {
            mReplies.add(r);
        }

        @Subscribe
        public void on(CsThirdResponse r) {
            mReplies.add(r);
        }

        @Subscribe
        public void on(CsVersionResponse r) {
            mReplies.add(r);
        }

        @Subscribe
        public void on(PaytmResponse r) {
            mReplies.add(r);
        }

        /**
         * A linear scan that returns the earliest matching reply, or null if none matched;
         * Object.class matches any reply.
         */
        public <R> R first(Class<R> type) {
            for (Object r : mReplies) {
                if (type.isInstance(r)) {
                    return type.cast(r);
                }
            }
            return null;
        }
    }

    // ---- For the trip screens: Paytm sign-in and the stub wallet's credit hook, the stub server's clock,
    // ---- taps on RecyclerView rows, and closing the screens a test opened.

    /** Links the user's Paytm wallet as WalletActivity and OtpConfirmActivity do, and stores the token. */
    public static String linkPaytm(String mobile) {
        // Asks Paytm to send an OTP to the user; the state from that reply ties the later
        // validation to this request.
        String state = jsonField(post("https://accounts.paytm.com/signin/otp", com.garnorex.topsa.shuttle.ui.util.CommonUtilities.paytmOtp(AppController.getInstance()).toString(), null), "state");
        // The Paytm code is six digits, so the four-digit pattern used by otpFor would not match
        // it.
        Matcher m = Pattern.compile("\\b(\\d{6})\\b").matcher(lastSms(mobile));
        assertTrue("no Paytm OTP", m.find());
        // A Basic header is the Base64 of "clientId:secret", built here from PrefUtils's client id
        // and LoginShared's login client.
        String auth = "Basic " + java.util.Base64.getEncoder().encodeToString((PrefUtils.getPaytmClientId() + ":"
                + LoginShared.getLoginClient(AppController.getInstance())).getBytes(StandardCharsets.UTF_8));
        String reply = post("https://accounts.paytm.com/signin/validate/otp",
                "{\"otp\":\"" + m.group(1) + "\",\"state\":\"" + state + "\"}", auth);
        // The access token and owner id from the validation reply are stored where the app reads
        // them.
        PrefUtils.setToken(jsonField(reply, "access_token"));
        PrefUtils.setOwnerId(jsonField(reply, "resourceOwnerId"));
        return PrefUtils.getToken();
    }

    /**
     * Books, as ConfirmDetailActivity does, the first ride of a one-way search from home to office with
     * that plan of it (0 One Day, 1 Weekly, 2 Monthly), paid from the linked wallet; renewal "1" buys
     * beside a plan still running. Returns the ride booked.
     */
    public static PickupSearchList book(int plan, String renewal) {
        // The route type is set before the search, which also sends "Km".
        PrefUtils.setSearchRouteType("Km");
        PickupSearchList ride;
        LocalDateTime searched, soon;
        do {   // searched again if the ride leaves, or the day its "Today"/"Tomorrow" counts from ends, within 5 s: it would be booked a day later
            searched = LocalDateTime.now();
            ShuttleSearchResponse found = json(call(DataType.SHUTTLESEARCH, new Param(PrefUtils.getHomeLat(), PrefUtils.getHomeLng(),
                    PrefUtils.getOfficeLat(), PrefUtils.getOfficeLng(), "Oneway", "00:00:00", "00:00:00", "0000-00-00", "0", "Km"),
                    CsResponse.class).getmMessage(), ShuttleSearchResponse.class);
            // Always books the first ride the search returns; an empty result fails with an index
            // error.
            ride = found.getmPickupSearchDetail().get(0);
            // Measured after the reply arrives, so the five-second margin counts from when the
            // booking is about to be sent.
            soon = LocalDateTime.now().plusSeconds(5);
        } while (!soon.toLocalDate().equals(searched.toLocalDate()) || !soon.isBefore(LocalDate.parse(ride.getmPickDate(),
                DateTimeFormatter.ofPattern("yyyy-M-dd")).atTime(LocalTime.parse(ride.getmAproxTime()))));
        // The plan index picks from the ride's package list: 0, 1 or 2.
        PackageList p = ride.getmPickupPackageDetail().get(plan);
        PaymentIdResponse paid = json(call(DataType.SHUTTLEPAYMENTID, new Param(PrefUtils.getEmpId(), ride.getmPickupPoint(),
                ride.getmPlat(), ride.getmPlong(), ride.getmDropPoint(), ride.getmDlat(), ride.getmDlong(), "P", ride.getmAproxTime(),
                "00:00:00", ride.getmRouteId(), "0", p.getmValidDay(), ride.getmShuttleTime().substring(1), "0", renewal,
                p.getmValidTrip(), p.getmFare(), ride.getmTravelDist(), ride.getmStopId(), "0"), CsThirdResponse.class)
                .getmMessage(), PaymentIdResponse.class);
        // Success is judged by the exact message text, not by a status field.
        assertEquals("Payment Success", paid.getmMessage());
        return ride;
    }

    /** The stub wallet's test hook: credits the wallet behind a token. */
    public static void creditWallet(String token, int amount) {
        // A POST with an empty body; the reply text is ignored.
        post("https://trust.paytm.in/test/credit?token=" + token + "&amount=" + amount, "", null);
    }

    /** Moves the stub server's clock that many minutes from real time (0 resets it); returns the server's time. */
    public static java.time.LocalDateTime serverClock(long offsetMinutes) {
        // Sends the offset in minutes; 0 puts the server back on real time.
        String reply = post("https://shuttle.example/test/clock?offset=" + offsetMinutes, "", null).trim();
        // Accepts a space or a T between the date and the time, and one- or two-digit month, day
        // and hour.
        Matcher m = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})[ T](\\d{1,2}):(\\d{2}):(\\d{2})").matcher(reply);
        assertTrue("server time in \"" + reply + "\"", m.find());
        return java.time.LocalDateTime.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)),
                Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)), Integer.parseInt(m.group(6)));
    }

    /** Taps a RecyclerView row the way a finger does (down and up on it), for the screens' RecyclerTouchListener. */
    public static void tapRow(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper();
        // Returns null for a row that is not laid out, for example one scrolled out of view; the
        // assertion below then fails.
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("no row " + position, row);
        // The row's centre in the list's own coordinates, because a row's left and top are
        // measured from the list.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart, which RecyclerTouchListener's gesture
        // handling takes as a single tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idles so that work posted by the tap runs before the test checks its effect.
        ShadowLooper.idleMainLooper();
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
            // Statuses below 400 read the body; others read the error stream, so error replies
            // come back as text, not as exceptions.
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            // Any failure to connect or read becomes an assertion error that names the URL.
            throw new AssertionError(url + " unreachable", e);
        }
    }

    private static String jsonField(String json, String key) {
        try {
            // A missing key or text that is not JSON fails the test and shows the text received.
            return new org.json.JSONObject(json).getString(key);
        } catch (org.json.JSONException e) {
            throw new AssertionError("no " + key + " in " + json, e);
        }
    }
}
