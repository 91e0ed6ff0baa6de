/*
 * Robolectric tests of the start and account screens against the stub server. They cover the
 * splash's routing and permission handling, and the field checks, server refusals, offline paths
 * and FAIL replies of sign-up, login, OTP, forgotten and changed passwords, home and office
 * picking, and the profile. Each test starts with no stored login and ends with closeAll(), so
 * static login state and bus registrations do not leak from one test into the next. Screens are
 * driven through TestSupport helpers for typing, clicks, snackbar and dialog reads, and follow()
 * for navigation.
 */
package com.garnorex.topsa.shuttle.ui;

import static com.garnorex.topsa.shuttle.TestSupport.PASSWORD;
import static com.garnorex.topsa.shuttle.TestSupport.awaitPrompt;
import static com.garnorex.topsa.shuttle.TestSupport.click;
import static com.garnorex.topsa.shuttle.TestSupport.follow;
import static com.garnorex.topsa.shuttle.TestSupport.idle;
import static com.garnorex.topsa.shuttle.TestSupport.pickPlace;
import static com.garnorex.topsa.shuttle.TestSupport.pickPlaceInApp;
import static com.garnorex.topsa.shuttle.TestSupport.snackbarText;
import static com.garnorex.topsa.shuttle.TestSupport.start;
import static com.garnorex.topsa.shuttle.TestSupport.tapDialogButton;
import static com.garnorex.topsa.shuttle.TestSupport.type;
import static com.garnorex.topsa.shuttle.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.TestSupport;
import com.garnorex.topsa.shuttle.model.storage.LoginShared;
import com.garnorex.topsa.shuttle.model.transaction.response.CsResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.CsSecondResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.TransactionResult;
import com.garnorex.topsa.shuttle.model.util.SBus;
import com.garnorex.topsa.shuttle.ui.activity.ChangePasswordActivity;
import com.garnorex.topsa.shuttle.ui.activity.CreatePasswordActivity;
import com.garnorex.topsa.shuttle.ui.activity.ForgetOtpActivity;
import com.garnorex.topsa.shuttle.ui.activity.ForgetPasswordActivity;
import com.garnorex.topsa.shuttle.ui.activity.LoginActivity;
import com.garnorex.topsa.shuttle.ui.activity.MainActivity;
import com.garnorex.topsa.shuttle.ui.activity.OtpActivity;
import com.garnorex.topsa.shuttle.ui.activity.ProfileActivity;
import com.garnorex.topsa.shuttle.ui.activity.SignupActivity;
import com.garnorex.topsa.shuttle.ui.activity.SignupLocationActivity;
import com.garnorex.topsa.shuttle.ui.activity.SplashActivity;
import com.garnorex.topsa.shuttle.ui.activity.WelcomeActivity;
import com.garnorex.topsa.shuttle.ui.materialSpinner.MaterialBetterSpinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the start and account jobs rest on: validations, status comparisons, and the offline
 * and FAIL paths.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    /**
     * The order matters: the denial arrays below put fine location at index 0.
     */
    private static final String[] PERMS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_SMS, Manifest.permission.CALL_PHONE};

    @Before
    public void setUp() {
        TestSupport.clearLogin();
    }

    @After
    public void tearDown() {
        TestSupport.closeAll();
    }

    private static void grantAll() {
        // Granting on the shadow application makes the splash's permission checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        // Returns null when the field has no error set.
        return error == null ? null : error.toString();
    }

    private static String startedBySplash() {
        ActivityController<SplashActivity> splash = start(SplashActivity.class);
        // The splash only moves on after a delay; idling for 3 seconds lets that timer fire.
        idle(3);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        // Returns null when the splash started nothing.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void splashSendsALoggedInUserHomeOnlyWhenHomeAndOfficeAreSaved() {
        // Permissions are granted up front so the splash routes the user instead of asking for
        // them.
        grantAll();
        String mobile = TestSupport.newMobile();
        TestSupport.register("Esha Pal", mobile, PASSWORD);
        TestSupport.logIn(mobile, PASSWORD);
        // This user is logged in but has no home or office saved yet, so the splash sends them to
        // the location screen.
        assertEquals(SignupLocationActivity.class.getName(), startedBySplash());

        // A new user takes over the login, with home and office saved, so this time the splash
        // goes to MainActivity.
        TestSupport.loggedInUser();
        assertEquals(MainActivity.class.getName(), startedBySplash());
    }

    @Test
    public void splashWaitsForAllPermissionsAndOffersTheSettingsOnce() {
        ActivityController<SplashActivity> splash = start(SplashActivity.class);
        idle(3);
        // 123 is the request code the splash asked with; the same code is passed back in the
        // results below.
        assertEquals(123, shadowOf(splash.get()).getLastRequestedPermission().requestCode);
        // Drains anything already started, so the last check only sees what the splash starts
        // after permissions are granted.
        shadowOf(splash.get()).getNextStartedActivity();
        // Only fine location is denied.
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        splash.get().onRequestPermissionsResult(123, PERMS, denied);
        Dialog settings = ShadowDialog.getLatestDialog();
        // Unless a rationale is set, a denial counts as permanent, and the splash offers the
        // system settings in an AlertDialog.
        assertTrue(settings instanceof AlertDialog && settings.isShowing());
        tapDialogButton(DialogInterface.BUTTON_NEGATIVE);
        splash.get().onRequestPermissionsResult(123, PERMS, denied);
        // A second denial in the same launch opens no new dialog.
        assertSame("offered once per launch", settings, ShadowDialog.getLatestDialog());
        idle(3);
        // The splash does not move on while any permission is still missing.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());

        grantAll();
        // new int[3] holds zeros, and zero is PERMISSION_GRANTED, so this reports all three
        // permissions as granted.
        splash.get().onRequestPermissionsResult(123, PERMS, new int[3]);
        idle(3);
        // With nobody logged in, the splash goes to the welcome screen.
        assertEquals(WelcomeActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashOffersTheSettingsWhenALaterDenialIsPermanent() {
        ActivityController<SplashActivity> splash = start(SplashActivity.class);
        idle(3);
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        // With a rationale available the permission can still be asked for, so the denial is not
        // permanent.
        shadowOf(splash.get().getPackageManager()).setShouldShowRequestPermissionRationale(PERMS[0], true);
        Dialog before = ShadowDialog.getLatestDialog();
        splash.get().onRequestPermissionsResult(123, PERMS, denied);
        // The latest dialog has not changed, so no settings prompt appeared.
        assertSame("may still be asked: no settings prompt", before, ShadowDialog.getLatestDialog());
        // With no rationale left, the next denial counts as permanent.
        shadowOf(splash.get().getPackageManager()).setShouldShowRequestPermissionRationale(PERMS[0], false);
        splash.get().onRequestPermissionsResult(123, PERMS, denied);
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings instanceof AlertDialog && settings.isShowing());
    }

    @Test
    public void signupRefusesAnUnchosenGenderAndANamelessOtherCompanyAndShowsTheServersRefusal() {
        // Registered first, so the server refuses a sign-up that uses this number.
        String taken = TestSupport.newMobile();
        TestSupport.register("Farah Khan", taken, PASSWORD);
        SignupActivity s = start(SignupActivity.class).get();
        MaterialBetterSpinner location = s.findViewById(R.id.spin_location);
        // The site list comes from the server, so the test waits until the spinner has an adapter.
        waitFor("the site list", () -> location.getAdapter() != null);
        StartAndAccountsJobsTest.pickFromList(location, 0);
        MaterialBetterSpinner company = s.findViewById(R.id.spin_company);
        // The last company entry is the one that needs a typed company name, as the other-company
        // error below shows.
        StartAndAccountsJobsTest.pickFromList(company, company.getAdapter().getCount() - 1);
        type(s, R.id.input_name, "Farah Khan");
        type(s, R.id.input_email, "farah@example.com");
        type(s, R.id.input_mobile, taken);
        type(s, R.id.input_password, PASSWORD);
        type(s, R.id.input_reEnterPassword, PASSWORD);
        // Gender is still unchosen and the other-company field is empty; a single tap reports both
        // problems.
        click(s, R.id.btn_signup);
        assertEquals(s.getString(R.string.gender_error_msg), snackbarText(s));
        assertEquals(s.getString(R.string.company_othercompany_error_msg), error(s, R.id.input_other_company));

        ((Spinner) s.findViewById(R.id.spin_gender)).setSelection(1);
        // Idles after the selection so the spinner's listener has run before the next tap.
        idle(1);
        type(s, R.id.input_other_company, "Hooli");
        click(s, R.id.btn_signup);
        // With the local checks passed, the server's refusal of the taken number is shown as a
        // snackbar.
        waitFor("the refusal", () -> "This mobile number is already registered".equals(snackbarText(s)));
        // A refused sign-up moves to no other screen.
        assertNull(shadowOf(s).getNextStartedActivity());
    }

    @Test
    public void loginChecksTheMobileFirstAndReportsOffline() {
        LoginActivity login = start(LoginActivity.class).get();
        // Nine digits fail the mobile check; the password "abc" is also invalid, but the mobile is
        // reported first.
        type(login, R.id.input_mail_no, "987654321");
        type(login, R.id.input_Password, "abc");
        click(login, R.id.btn_signin);
        assertEquals(login.getString(R.string.mobile_error_msg), snackbarText(login));
        type(login, R.id.input_mail_no, "9876543210");
        click(login, R.id.btn_signin);
        // With ten digits the mobile passes, and now "abc" fails the password rule.
        assertEquals(login.getString(R.string.password_error_msg), snackbarText(login));

        // Every field is valid now, so only the missing connection can stop the login.
        TestSupport.setOnline(false);
        type(login, R.id.input_Password, PASSWORD);
        click(login, R.id.btn_signin);
        waitFor("the offline reply", () -> ShadowToast.getLatestToast() != null);
        assertEquals(login.getString(R.string.error_msg_network_problem), ShadowToast.getTextOfLatestToast());
        // The dialog shown while sending is dismissed once the offline reply arrives.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void otpIsNotSentOfflineAndAWrongCodeIsRefused() {
        String mobile = TestSupport.newMobile();
        TestSupport.register("Gita Rao", mobile, PASSWORD);
        ActivityController<LoginActivity> login = start(LoginActivity.class);
        type(login.get(), R.id.input_mail_no, mobile);
        type(login.get(), R.id.input_Password, PASSWORD);
        click(login.get(), R.id.btn_signin);
        // The OTP screen only starts after the server answers; peek leaves the intent in the queue
        // for follow().
        waitFor("the OTP screen", () -> shadowOf(login.get()).peekNextStartedActivity() != null);
        OtpActivity otp = follow(login, OtpActivity.class).get();
        // The real code is read before going offline, so it is valid when typed in.
        String code = TestSupport.otpFor(mobile);

        TestSupport.setOnline(false);
        type(otp, R.id.otp_text, code);
        click(otp, R.id.btn_otp);
        // The offline state is caught before anything is sent and shown as a snackbar.
        assertEquals(otp.getString(R.string.error_msg_network_problem), snackbarText(otp));

        TestSupport.setOnline(true);
        // Picks a four-digit code that is sure to differ from the real one.
        type(otp, R.id.otp_text, code.equals("1111") ? "2222" : "1111");
        click(otp, R.id.btn_otp);
        waitFor("the refusal", () -> "Invalid OTP".equals(snackbarText(otp)));
        assertEquals("a new code can be asked for", View.VISIBLE, otp.findViewById(R.id.otp_resend).getVisibility());
        // No id is stored, so the user is not logged in.
        assertNull(LoginShared.getId(otp));
        assertNull(shadowOf(otp).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordRefusesAnUnknownMobileAndABadNewPassword() {
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class).get();
        // Five digits fail the mobile check before any request is made.
        type(forget, R.id.input_mobile_no, "98765");
        click(forget, R.id.btn_update);
        assertEquals(forget.getString(R.string.mobile_error_msg), snackbarText(forget));
        // A new number that the server does not know.
        type(forget, R.id.input_mobile_no, TestSupport.newMobile());
        click(forget, R.id.btn_update);
        waitFor("the refusal", () -> "This mobile number is not registered".equals(snackbarText(forget)));
        assertNull(shadowOf(forget).getNextStartedActivity());

        CreatePasswordActivity create = start(CreatePasswordActivity.class,
                new Intent().putExtra("mobilno", TestSupport.newMobile())).get();
        // "abc" fails the password rule and "abcd" does not match it; both errors appear after one
        // tap.
        type(create, R.id.input_password, "abc");
        type(create, R.id.input_reEnterPassword, "abcd");
        Dialog before = ShadowDialog.getLatestDialog();
        click(create, R.id.btn_update);
        assertEquals(create.getString(R.string.password_error_msg), error(create, R.id.input_password));
        assertEquals(create.getString(R.string.password_mismatch_error_msg), error(create, R.id.input_reEnterPassword));
        // No new dialog appeared, which is taken to mean no request was sent.
        assertSame("nothing sent", before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void homeAndOfficeMustBothBePicked() {
        ActivityController<SignupLocationActivity> screen = start(SignupLocationActivity.class);
        // Neither place has been picked yet, so home is reported first.
        click(screen.get(), R.id.btn_locaton);
        assertEquals(screen.get().getString(R.string.home_location_error_msg), snackbarText(screen.get()));
        // Home is picked through the Play-services picker; office is still missing.
        pickPlace(screen, R.id.home_txt, "Hebbal Flyover", "13.0358", "77.5970");
        click(screen.get(), R.id.btn_locaton);
        assertEquals(screen.get().getString(R.string.office_location_error_msg), snackbarText(screen.get()));
        // Without both places the screen moves to no other screen.
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }

    @Test
    public void profileNeedsAChangeAndA10DigitNumberAndKeepsAnEmptyEmergencyNumberEmpty() {
        TestSupport.loggedInUser();
        ActivityController<ProfileActivity> profile = start(ProfileActivity.class);
        // Nothing has changed yet.
        click(profile.get(), R.id.btn_profile);
        assertEquals("Make changes to update", snackbarText(profile.get()));
        // A five-digit emergency number fails the ten-digit check.
        type(profile.get(), R.id.econtact_txt, "98765");
        click(profile.get(), R.id.btn_profile);
        assertEquals(profile.get().getString(R.string.mobile_error_msg), snackbarText(profile.get()));

        // Only the office changes; the emergency number stays empty, so a later change saves too.
        type(profile.get(), R.id.econtact_txt, "");
        pickPlaceInApp(profile, R.id.office_txt, "Silk Board");
        click(profile.get(), R.id.btn_profile);
        // The save shows a prompt; confirming it makes the profile screen start itself again,
        // which follow() checks.
        awaitPrompt();
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        profile = follow(profile, ProfileActivity.class);
        // The emergency number stays empty after the reload and is not filled with another value.
        assertEquals("", ((TextView) profile.get().findViewById(R.id.econtact_txt)).getText().toString());
        // A second change on the reloaded screen is saved as well.
        pickPlaceInApp(profile, R.id.home_txt, "Adyar");
        click(profile.get(), R.id.btn_profile);
        assertEquals("Updated successfully", TestSupport.promptText(awaitPrompt()));
    }

    @Test
    public void changePasswordShowsTheServersRefusalOfAWrongOldPassword() {
        TestSupport.loggedInUser();
        ChangePasswordActivity change = start(ChangePasswordActivity.class).get();
        // The old password is wrong and the two new ones differ; only the mismatch is caught
        // locally.
        type(change, R.id.input_oldpassword, "notmine1");
        type(change, R.id.input_password, "newpass7");
        type(change, R.id.input_reEnterPassword, "newpass8");
        click(change, R.id.btn_update);
        assertEquals(change.getString(R.string.password_mismatch_error_msg), error(change, R.id.input_reEnterPassword));
        type(change, R.id.input_reEnterPassword, "newpass7");
        click(change, R.id.btn_update);
        // Once the new passwords match, the server's refusal of the old password is shown.
        waitFor("the refusal", () -> "The old password is incorrect".equals(snackbarText(change)));
        // After the refusal the screen stays open.
        assertFalse(change.isFinishing());
    }

    @Test
    public void aFailedRequestShowsTheInvalidServerResponseToast() {
        // Each screen is paired with a FAIL reply of the type it listens for.
        Class<?>[] screens = {LoginActivity.class, ForgetOtpActivity.class, SignupLocationActivity.class};
        Object[] replies = {new CsResponse(TransactionResult.FAIL), new CsSecondResponse(TransactionResult.FAIL),
                new CsResponse(TransactionResult.FAIL)};
        for (int i = 0; i < screens.length; i++) {
            @SuppressWarnings("unchecked")
            ActivityController<Activity> screen = start((Class<Activity>) screens[i]);
            // Reset so a toast from the screen's start-up is not mistaken for the one checked
            // below.
            ShadowToast.reset();
            // Posted straight onto the bus; no request is made.
            SBus.INST.post(replies[i]);
            // The screen's name is the assertion message, so a failure names the screen.
            assertEquals(screens[i].getSimpleName(), screen.get().getString(R.string.error_msg_invalid_server_response),
                    ShadowToast.getTextOfLatestToast());
            // Stopped before the next screen starts and the next reply is posted.
            screen.pause().stop();
        }
    }
}
