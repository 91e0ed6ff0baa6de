/*
 * Walks the start and account flows through real activities against the stub server: launch and
 * welcome, sign-up, OTP login, saving home and office, password reset, and profile, password
 * change and logout. Unlike the other screen tests, this class does not extend LoggedInScreenTest.
 * Its setUp clears any stored login and grants the location, SMS and phone permissions before each
 * test, and tearDown calls closeAll. Each step types, clicks, and then either waits on the stub's
 * asynchronous reply or follows the intent the screen started, so the order of type, click,
 * waitFor and follow matters.
 */
package com.garnorex.topsa.shuttle.ui;

import static com.garnorex.topsa.shuttle.TestSupport.PASSWORD;
import static com.garnorex.topsa.shuttle.TestSupport.awaitPrompt;
import static com.garnorex.topsa.shuttle.TestSupport.click;
import static com.garnorex.topsa.shuttle.TestSupport.follow;
import static com.garnorex.topsa.shuttle.TestSupport.idle;
import static com.garnorex.topsa.shuttle.TestSupport.otpFor;
import static com.garnorex.topsa.shuttle.TestSupport.pickPlace;
import static com.garnorex.topsa.shuttle.TestSupport.pickPlaceInApp;
import static com.garnorex.topsa.shuttle.TestSupport.promptText;
import static com.garnorex.topsa.shuttle.TestSupport.snackbarText;
import static com.garnorex.topsa.shuttle.TestSupport.tapDialogButton;
import static com.garnorex.topsa.shuttle.TestSupport.type;
import static com.garnorex.topsa.shuttle.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.TestSupport;
import com.garnorex.topsa.shuttle.model.storage.LoginShared;
import com.garnorex.topsa.shuttle.model.storage.PrefUtils;
import com.garnorex.topsa.shuttle.model.transaction.response.CsResponse;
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
import com.garnorex.topsa.shuttle.ui.view.ExtensiblePageIndicator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs J1-J5 and J20 through the real screens and the stub server, each with its harmless mistake.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAndAccountsJobsTest {

    @Before
    public void setUp() {
        // Clearing the login first means no test depends on a session left by a test that ran
        // earlier.
        TestSupport.clearLogin();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_SMS, Manifest.permission.CALL_PHONE);
    }

    @After
    public void tearDown() {
        TestSupport.closeAll();
    }

    /**
     * Mimics a row tap in the drop-down. The text is set with filtering off, and the listener gets
     * null for parent and view with the position used as the id, so that listener must not use
     * parent or view.
     */
    static void pickFromList(MaterialBetterSpinner spinner, int position) {
        // What tapping a row of the drop-down does: the text is replaced, the listener told.
        spinner.showDropDown();
        spinner.setText(spinner.getAdapter().getItem(position).toString(), false);
        spinner.getOnItemClickListener().onItemClick(null, null, position, position);
    }

    @Test
    public void j1StartGoesToTheWelcomeCarouselOnceOnline() {
        // The network is switched off before launch, so the splash screen's first check fails.
        TestSupport.setOnline(false);
        // Started as the launcher starts it.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<SplashActivity> splash = TestSupport.start(SplashActivity.class, launch);
        // Mistake: offline, a snackbar offers Refresh and nothing moves on.
        idle(3);
        assertEquals(splash.get().getString(R.string.error_msg_network_problem), snackbarText(splash.get()));
        TextView refresh = splash.get().getWindow().getDecorView().findViewById(R.id.snackbar_action);
        assertEquals("Refresh", refresh.getText().toString());
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());

        // After going online and tapping Refresh, nothing has started at one second. The welcome
        // screen has started by three seconds in total.
        TestSupport.setOnline(true);
        refresh.performClick();
        idle(1);
        assertNull("moves on only after 2 s", shadowOf(splash.get()).peekNextStartedActivity());
        idle(2);
        WelcomeActivity welcome = follow(splash, WelcomeActivity.class).get();
        ViewPager pager = welcome.findViewById(R.id.container);
        // The carousel has three pages, and the indicator follows the pager to page 2.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        assertEquals(2, ((ExtensiblePageIndicator) welcome.findViewById(R.id.flexibleIndicator)).getCurrentPage());
    }

    @Test
    public void j2SignUpFromWelcomeThenLogIn() {
        ActivityController<WelcomeActivity> welcome = TestSupport.start(WelcomeActivity.class);
        click(welcome.get(), R.id.btn_register);
        ActivityController<SignupActivity> signup = follow(welcome, SignupActivity.class);
        SignupActivity s = signup.get();
        MaterialBetterSpinner location = s.findViewById(R.id.spin_location);
        // The site list comes from the server, so the test waits for the location spinner's
        // adapter.
        waitFor("the site list", () -> location.getAdapter() != null);
        ((Spinner) s.findViewById(R.id.spin_gender)).setSelection(2);
        idle(1);
        // The company spinner is enabled once a location is picked, and only then is a company
        // chosen.
        pickFromList(location, 0);
        MaterialBetterSpinner company = s.findViewById(R.id.spin_company);
        assertTrue(company.isEnabled());
        pickFromList(company, 0);

        // Mistakes: short name, bad e-mail, 9-digit mobile, password mismatch: all marked, nothing sent.
        String mobile = TestSupport.newMobile();
        type(s, R.id.input_name, "Al");
        type(s, R.id.input_email, "al@example");
        // newMobile gives a 10-digit number, so dropping the first digit makes it 9 digits.
        type(s, R.id.input_mobile, mobile.substring(1));
        type(s, R.id.input_password, PASSWORD);
        type(s, R.id.input_reEnterPassword, PASSWORD + "x");
        // The latest dialog is recorded so the test can prove the failed submit opened no new
        // dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        click(s, R.id.btn_signup);
        for (int id : new int[]{R.id.input_name, R.id.input_email, R.id.input_mobile, R.id.input_reEnterPassword}) {
            assertNotNull(((EditText) s.findViewById(id)).getError());
        }
        // The mismatch marks only the re-entered password field. The first password field keeps no
        // error.
        assertNull(((EditText) s.findViewById(R.id.input_password)).getError());
        assertSame(before, ShadowDialog.getLatestDialog());

        type(s, R.id.input_name, "Alice Rao");
        type(s, R.id.input_email, "alice@example.com");
        type(s, R.id.input_mobile, mobile);
        type(s, R.id.input_reEnterPassword, PASSWORD);
        click(s, R.id.btn_signup);
        assertTrue(promptText(awaitPrompt()).startsWith("Registration successful"));
        // Confirming the success prompt takes the user to LoginActivity.
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);

        // The new user can log in: the password is accepted and the OTP screen opens.
        ActivityController<LoginActivity> login = follow(signup, LoginActivity.class);
        type(login.get(), R.id.input_mail_no, mobile);
        type(login.get(), R.id.input_Password, PASSWORD);
        click(login.get(), R.id.btn_signin);
        // A correct login starts another activity once the async reply comes back, and that
        // activity must be the OTP screen.
        waitFor("the login reply", () -> shadowOf(login.get()).peekNextStartedActivity() != null);
        follow(login, OtpActivity.class);
    }

    @Test
    public void j3LogInWithTheOtpFromTheOutbox() {
        String mobile = TestSupport.newMobile();
        // The user is registered directly through TestSupport, skipping the sign-up screen.
        TestSupport.register("Bina Shah", mobile, PASSWORD);
        ActivityController<WelcomeActivity> welcome = TestSupport.start(WelcomeActivity.class);
        click(welcome.get(), R.id.btn_login);
        ActivityController<LoginActivity> login = follow(welcome, LoginActivity.class);

        // Mistake: a wrong password; the server's message shows and the password is cleared.
        type(login.get(), R.id.input_mail_no, mobile);
        type(login.get(), R.id.input_Password, "wrong1");
        click(login.get(), R.id.btn_signin);
        waitFor("the rejection", () -> "Invalid mobile number or password".equals(snackbarText(login.get())));
        // The rejected password is cleared from its field.
        assertEquals("", ((EditText) login.get().findViewById(R.id.input_Password)).getText().toString());

        type(login.get(), R.id.input_Password, PASSWORD);
        click(login.get(), R.id.btn_signin);
        waitFor("the OTP screen", () -> shadowOf(login.get()).peekNextStartedActivity() != null);
        ActivityController<OtpActivity> otp = follow(login, OtpActivity.class);

        // Mistake: a 3-digit OTP is refused before anything is sent.
        type(otp.get(), R.id.otp_text, otpFor(mobile).substring(1));
        click(otp.get(), R.id.btn_otp);
        assertEquals(otp.get().getString(R.string.otp_error_msg), snackbarText(otp.get()));

        // After the 60 s timer, Resend (5025) sends a new code, and the SMS broadcast fills it in.
        idle(61);
        assertEquals(View.VISIBLE, otp.get().findViewById(R.id.otp_resend).getVisibility());
        // awaitReply waits for the resend's CsResponse, so the broadcast below carries the new
        // code rather than an old one.
        TestSupport.awaitReply(CsResponse.class, () -> click(otp.get(), R.id.otp_resend));
        // The screen listens for this broadcast action. Its "value" extra is the code, which fills
        // the field and completes the login.
        otp.get().sendBroadcast(new Intent("com.ntl.incomingsms").putExtra("value", otpFor(mobile)));
        waitFor("the login", () -> shadowOf(otp.get()).peekNextStartedActivity() != null);

        // After the OTP login, the mobile number, login id and employee id are all stored.
        assertEquals(mobile, LoginShared.getLoginMobile(otp.get()));
        assertNotNull(LoginShared.getId(otp.get()));
        assertNotNull(PrefUtils.getEmpId());
        // A new user has no home or office yet.
        follow(otp, SignupLocationActivity.class);
    }

    @Test
    public void j4HomeAndOfficeSavedThenHome() {
        String mobile = TestSupport.newMobile();
        TestSupport.register("Chitra Iyer", mobile, PASSWORD);
        TestSupport.logIn(mobile, PASSWORD);
        ActivityController<SignupLocationActivity> screen = TestSupport.start(SignupLocationActivity.class);

        pickPlace(screen, R.id.home_txt, "Koramangala 5th Block", "12.9352", "77.6180");
        // Mistake: the same place picked twice.
        pickPlace(screen, R.id.office_txt, "Koramangala 5th Block", "12.9352", "77.6180");
        // When home and office are the same place, a snackbar shows and no screen starts.
        click(screen.get(), R.id.btn_locaton);
        assertEquals(screen.get().getString(R.string.same_location_error_msg), snackbarText(screen.get()));
        assertNull(shadowOf(screen.get()).peekNextStartedActivity());

        pickPlace(screen, R.id.office_txt, "Electronic City Phase 1", "12.8458", "77.6630");
        click(screen.get(), R.id.btn_locaton);
        waitFor("the update reply", () -> shadowOf(screen.get()).peekNextStartedActivity() != null);
        // The home screen is started with CLEAR_TASK, so Back cannot return to the location
        // screen.
        assertTrue((shadowOf(screen.get()).peekNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        follow(screen, MainActivity.class);
        assertEquals("Koramangala 5th Block", PrefUtils.getHome());
        assertEquals("12.8458", PrefUtils.getOfficeLat());
        // Saved on the server too: the next login brings the places back.
        assertEquals("Electronic City Phase 1", TestSupport.logIn(mobile, PASSWORD).getmOffice());
    }

    @Test
    public void j5ResetAForgottenPassword() {
        String mobile = TestSupport.newMobile();
        TestSupport.register("Dev Menon", mobile, PASSWORD);
        ActivityController<LoginActivity> login = TestSupport.start(LoginActivity.class);
        click(login.get(), R.id.txt_forgot_password);
        ActivityController<ForgetPasswordActivity> forget = follow(login, ForgetPasswordActivity.class);
        type(forget.get(), R.id.input_mobile_no, mobile);
        click(forget.get(), R.id.btn_update);
        waitFor("the OTP request", () -> shadowOf(forget.get()).peekNextStartedActivity() != null);
        ActivityController<ForgetOtpActivity> otp = follow(forget, ForgetOtpActivity.class);

        // Mistake: a wrong OTP; the server's message shows.
        String code = otpFor(mobile);
        // The wrong code is "2222" when the real one is "1111", and "1111" otherwise. This way it
        // never matches by chance.
        type(otp.get(), R.id.otp_text, code.equals("1111") ? "2222" : "1111");
        click(otp.get(), R.id.btn_otp);
        waitFor("the rejection", () -> "Invalid OTP".equals(snackbarText(otp.get())));
        // Resend becomes visible after a rejected code.
        assertEquals(View.VISIBLE, otp.get().findViewById(R.id.otp_resend).getVisibility());

        type(otp.get(), R.id.otp_text, code);
        click(otp.get(), R.id.btn_otp);
        waitFor("the OTP check", () -> shadowOf(otp.get()).peekNextStartedActivity() != null);
        ActivityController<CreatePasswordActivity> create = follow(otp, CreatePasswordActivity.class);
        type(create.get(), R.id.input_password, "fresh99");
        type(create.get(), R.id.input_reEnterPassword, "fresh99");
        click(create.get(), R.id.btn_update);
        assertEquals(create.get().getString(R.string.password_created_msg), promptText(awaitPrompt()));
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(create.get().isFinishing());
        // The create screen is destroyed so that login can be restarted as the foreground
        // activity.
        create.pause().stop().destroy();

        // Back on the login screen, the new password is accepted.
        login.restart().resume();
        type(login.get(), R.id.input_mail_no, mobile);
        type(login.get(), R.id.input_Password, "fresh99");
        click(login.get(), R.id.btn_signin);
        waitFor("the login reply", () -> shadowOf(login.get()).peekNextStartedActivity() != null);
        follow(login, OtpActivity.class);
    }

    @Test
    public void j20ProfilePasswordAndLogout() {
        // loggedInUser sets up a user who is already logged in and returns that user's mobile
        // number.
        String mobile = TestSupport.loggedInUser();
        ActivityController<MainActivity> main = TestSupport.start(MainActivity.class);
        shadowOf(main.get()).clickMenuItem(R.id.action_profile);
        ActivityController<ProfileActivity> profile = follow(main, ProfileActivity.class);
        assertEquals(mobile, ((TextView) profile.get().findViewById(R.id.contact_txt)).getText().toString());

        // Mistake: the user's own number as the emergency number.
        type(profile.get(), R.id.econtact_txt, mobile);
        click(profile.get(), R.id.btn_profile);
        assertEquals("Enter Different Mobile Number", snackbarText(profile.get()));

        // Another number, and a new home from the in-app picker (Places stand-in).
        String emergency = TestSupport.newMobile();
        type(profile.get(), R.id.econtact_txt, emergency);
        // The in-app picker turns the query into the full place name, and its coordinates become
        // the home latitude checked below.
        pickPlaceInApp(profile, R.id.home_txt, "Hebbal");
        assertEquals("Hebbal Flyover", ((TextView) profile.get().findViewById(R.id.home_txt)).getText().toString());
        click(profile.get(), R.id.profile_save_img);
        assertEquals("Updated successfully", promptText(awaitPrompt()));
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(emergency, LoginShared.getLoginEmobile(profile.get()));
        assertEquals("13.0358", PrefUtils.getHomeLat());
        // After the save, the profile screen starts again. The new copy shows the saved emergency
        // number.
        profile = follow(profile, ProfileActivity.class);
        assertEquals(emergency, ((EditText) profile.get().findViewById(R.id.econtact_txt)).getText().toString());

        shadowOf(profile.get()).clickMenuItem(R.id.action_change_password);
        ActivityController<ChangePasswordActivity> change = follow(profile, ChangePasswordActivity.class);
        type(change.get(), R.id.input_oldpassword, PASSWORD);
        type(change.get(), R.id.input_password, "newpass7");
        type(change.get(), R.id.input_reEnterPassword, "newpass7");
        click(change.get(), R.id.btn_update);
        assertEquals(change.get().getString(R.string.password_change_msg), promptText(awaitPrompt()));
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        // A successful password change finishes its screen. The profile is then brought back to
        // the front.
        assertTrue(change.get().isFinishing());
        change.pause().stop().destroy();
        profile.restart().resume();

        shadowOf(profile.get()).clickMenuItem(R.id.action_logout);
        // Logout asks for confirmation, and the positive button confirms it.
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The current profile activity is kept in a variable, because follow below replaces
        // profile with a new controller.
        ProfileActivity last = profile.get();
        waitFor("the logout", () -> shadowOf(last).peekNextStartedActivity() != null);
        // Logout opens login with CLEAR_TASK and clears the stored ids. The server still accepts
        // the changed password, with status "1".
        assertTrue((shadowOf(last).peekNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        follow(profile, LoginActivity.class);
        assertNull(LoginShared.getId(last));
        assertNull(PrefUtils.getEmpId());
        assertEquals("1", TestSupport.logIn(mobile, "newpass7").getmStatus());
    }
}
