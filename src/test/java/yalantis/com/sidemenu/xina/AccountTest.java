/*
 * Tests the account screens end to end against the local backend that AppTestSupport starts for
 * each test: sign-up with a mailed OTP, log in and out, forgotten and reset passwords, password
 * change, profile editing, package states and the push token. Tests move through the UI with the
 * menu helpers. They force failures by setting an endpoint's HTTP status on the server, and read
 * mailed codes and stored tokens straight from it. Results are checked through toasts, field
 * errors, the shared preferences and the next started activity, and each asynchronous reply is
 * awaited with waitFor.
 */
package yalantis.com.sidemenu.xina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.firebase.iid.FirebaseInstanceId;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import yalantis.com.sidemenu.xina.Activity.MainActivity;
import yalantis.com.sidemenu.xina.Activity.Splash;
import yalantis.com.sidemenu.xina.Services.FirebaseServiceClass;
import yalantis.com.sidemenu.xina.fragment.ChangePassword;
import yalantis.com.sidemenu.xina.fragment.EditProfileFrag;
import yalantis.com.sidemenu.xina.fragment.ForgetPassword;
import yalantis.com.sidemenu.xina.fragment.LoginFrag;
import yalantis.com.sidemenu.xina.fragment.Profile;
import yalantis.com.sidemenu.xina.fragment.RegisterFrag;
import yalantis.com.sidemenu.xina.fragment.ResetPassword;

public class AccountTest extends AppTestSupport {

    /**
     * Calls the login endpoint directly, without the UI; the pair counts as working only when the
     * reply's success is 200.
     */
    private static boolean loginWorks(String email, String password) throws Exception {
        return api().getlogin(email, password, "").execute().body().getSuccess() == 200;
    }

    /**
     * Checks on the server that the change took effect: the new password logs in and secret1, the
     * one these tests register with, no longer does.
     */
    private static void assertPasswordChanged(String email, String newPassword) throws Exception {
        assertTrue(loginWorks(email, newPassword));
        assertFalse(loginWorks(email, "secret1"));
    }

    /** Logs a new account in and opens that entry of Settings. */
    private static MainActivity openSetting(String email, int entry) throws Exception {
        // Registering through the API and then logging in through the UI leaves a real user id in
        // the preferences before Settings opens.
        register(email, "secret1");
        MainActivity home = logIn(email, "secret1");
        // Index 6, the last of the seven drawer items, is the one that leads to the Settings
        // entries.
        tapMenu(home, 6);
        click(content(home).getView(), entry);
        // Commits the transaction from the click now, so content() returns the new screen and not
        // the old one.
        home.getFragmentManager().executePendingTransactions();
        return home;
    }

    /** Opens the login screen from the menu and follows one of its links. */
    private static View openFromLogin(MainActivity activity, int link) {
        // While no one is logged in, drawer item 2 opens the login screen; once a user is logged
        // in, the same item logs out.
        tapMenu(activity, 2);
        click(content(activity).getView(), link);
        activity.getFragmentManager().executePendingTransactions();
        return content(activity).getView();
    }

    /** Fills the register form with good fields for that e-mail. */
    private static void fillRegister(View form, String email) {
        // These values pass every form check: a name and nickname, a valid e-mail, and a
        // six-character password with a matching confirmation.
        type(form, R.id.name, "Ann");
        type(form, R.id.nickname, "annie");
        type(form, R.id.email, email);
        type(form, R.id.password, "secret1");
        type(form, R.id.confirmpassword, "secret1");
    }

    @Test
    public void registerChecksFieldsThenMailsOtpAndStoresTheUser() {
        MainActivity activity = launch();
        View form = openFromLogin(activity, R.id.rgstr);
        assertTrue(content(activity) instanceof RegisterFrag);

        // The name and confirmation are left empty, so one click must flag three fields at once.
        type(form, R.id.email, "bad");
        type(form, R.id.password, "abc");
        click(form, R.id.register);
        assertEquals("Fill name", error(form, R.id.name));
        assertEquals("Email is not valid", error(form, R.id.email));
        assertEquals("Password does not match", error(form, R.id.confirmpassword));
        // Now only the length rule fails: abc has three characters, fewer than six. The terms box
        // is ticked, so the terms toast is not what stops the send.
        type(form, R.id.confirmpassword, "abc");
        ((CheckBox) form.findViewById(R.id.checkbox)).setChecked(true);
        click(form, R.id.register);
        assertEquals("Password length should not be less than 6 characters", error(form, R.id.password));
        assertNull("nothing is sent", ShadowAlertDialog.getLatestAlertDialog());
        ((CheckBox) form.findViewById(R.id.checkbox)).setChecked(false);

        // All fields are good but the terms box is clear, so the form refuses with a toast and not
        // a field error.
        fillRegister(form, "ann@example.com");
        click(form, R.id.register);
        assertEquals("Terms and Condition are mandatory", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.checkbox).performClick();
        click(form, R.id.register);

        // The dialog's input is awaited together with the mailed code, because the dialog appears
        // only once the server has sent that code.
        waitFor(() -> server.lastOtp("ann@example.com") != null && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.edit1) != null);
        AlertDialog otp = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) otp.findViewById(R.id.edit1)).setText(server.lastOtp("ann@example.com"));
        otp.findViewById(R.id.submitOTP).performClick();
        waitFor(() -> content(activity) instanceof LoginFrag);
        // The nickname and package state are stored from the user-detail fetch that follows the
        // OTP check, the step the next test fails through detail_user.php.
        assertEquals("annie", prefs().getString("nickname", null));
        assertEquals("not_active", prefs().getString("packageStateOne", null));

        View again = openFromLogin(activity, R.id.rgstr);
        fillRegister(again, "ann@example.com");
        again.findViewById(R.id.checkbox).performClick();
        click(again, R.id.register);
        waitFor(() -> "Email is already registered".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Clicks, then waits until the screen has shown that many toasts in all; returns the last. */
    private static String clickForToasts(View root, int id, int toasts) {
        click(root, id);
        // Counting all toasts, rather than reading the latest one, tells a new toast apart from an
        // earlier one with the same text.
        waitFor(() -> ShadowToast.shownToastCount() == toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registerShowsServerErrorStatusesAtEachStep() {
        MainActivity activity = launch();
        View form = openFromLogin(activity, R.id.rgstr);
        fillRegister(form, "ann@example.com");
        form.findViewById(R.id.checkbox).performClick();
        server.setStatus("register.php", 500);
        // Count 1: the failed register call gives one toast.
        assertEquals("Network Error", clickForToasts(form, R.id.register, 1));

        server.setStatus("register.php", 200);
        server.setStatus("send_otp.php", 500);
        // With register.php passing, this click adds two toasts, taking the count from 1 to 3, and
        // the last one is Network Error from send_otp.php.
        assertEquals("Network Error", clickForToasts(form, R.id.register, 3));

        server.setStatus("send_otp.php", 200);
        server.setStatus("compare_otp.php", 500);
        type(form, R.id.email, "bo@example.com");
        // Once mailing works, two more toasts take the count to 5, ending with the OTP notice.
        assertEquals("OTP sent on your email", clickForToasts(form, R.id.register, 5));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.edit1) != null);
        View otp = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        type(otp, R.id.edit1, server.lastOtp("bo@example.com"));
        // A failing compare_otp.php adds one toast: 6.
        assertEquals("Network Error", clickForToasts(otp, R.id.submitOTP, 6));

        server.setStatus("compare_otp.php", 200);
        server.setStatus("detail_user.php", 500);
        // The OTP matches but the detail fetch fails, adding two toasts for 8; the same dialog's
        // button is then pressed again to finish.
        assertEquals("Network Error", clickForToasts(otp, R.id.submitOTP, 8));
        server.setStatus("detail_user.php", 200);
        click(otp, R.id.submitOTP);
        waitFor(() -> content(activity) instanceof LoginFrag);
    }

    @Test
    public void logInStoresTheUserAndTheMenuOffersLogOut() throws Exception {
        // register() creates the account with token t0 before the UI login.
        register("bob@example.com", "secret1");
        MainActivity home = logIn("bob@example.com", "secret1");

        assertNotNull(prefs().getString("userid", null));
        assertEquals("bob@example.com", prefs().getString("email", null));
        assertEquals("0", prefs().getString("userlogin", null));
        LinearLayout menu = openMenu(home);
        // Once a user is logged in, drawer item 2 shows the lout image; that item logs out in the
        // next test.
        assertEquals(R.drawable.lout, shadowOf(((ImageView) menu.getChildAt(2)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void logInRejectsBadFieldsWrongPasswordAndServerErrorsAndOutlivesARotation() throws Exception {
        register("bob@example.com", "secret1");
        MainActivity activity = launch();
        tapMenu(activity, 2);
        View login = content(activity).getView();

        type(login, R.id.loginemail, "bob@");
        type(login, R.id.loginpassword, "secret1");
        click(login, R.id.login);
        assertEquals("Email Is Not Valid", error(login, R.id.loginemail));
        type(login, R.id.loginemail, "bob@example.com");
        type(login, R.id.loginpassword, "short");
        click(login, R.id.login);
        assertEquals("Password length should not be less than 6", error(login, R.id.loginpassword));
        // The token is still the t0 that register() set: neither rejected form sent a login that
        // could replace it.
        assertEquals("t0", server.tokenOf("bob@example.com"));

        type(login, R.id.loginpassword, "wrong-password");
        click(login, R.id.login);
        waitFor(() -> "Wrong email or password".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password clears the e-mail field and stores no user id.
        assertEquals("", text(login, R.id.loginemail));
        assertNull(prefs().getString("userid", null));

        type(login, R.id.loginemail, "bob@example.com");
        type(login, R.id.loginpassword, "secret1");
        server.setStatus("log_in.php", 500);
        click(login, R.id.login);
        // The login screen's error text ends with a space, unlike most other screens, and the
        // match is exact.
        waitFor(() -> "Network Error ".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(prefs().getString("userid", null));

        server.setStatus("log_in.php", 200);
        click(login, R.id.login);
        // The activity is recreated while the login reply is in flight. waitForReplies then
        // delivers the reply, and the test passes as long as this throws nothing.
        activity.recreate();
        waitForReplies();
    }

    @Test
    public void logOutClearsPreferencesAndRestartsAtSplash() throws Exception {
        register("bob@example.com", "secret1");
        MainActivity home = logIn("bob@example.com", "secret1");

        // For a logged-in user, item 2 logs out.
        tapMenu(home, 2);

        assertNull(prefs().getString("email", null));
        assertTrue(prefs().getAll().isEmpty());
        Intent splash = shadowOf(home).getNextStartedActivity();
        assertEquals(Splash.class.getName(), splash.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK clears the existing task before Splash starts, so no old screen
        // stays behind it.
        assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void forgotPasswordMailsOtpAndResetsThePassword() throws Exception {
        register("cy@example.com", "secret1");
        MainActivity activity = launch();
        View form = openFromLogin(activity, R.id.gotoforget);
        assertTrue(content(activity) instanceof ForgetPassword);

        // An empty e-mail is caught before any request is made.
        click(form, R.id.chngpssforget);
        assertEquals("Enter email ", error(form, R.id.emailtextforget));
        type(form, R.id.emailtextforget, "nobody@example.com");
        // An unknown e-mail is refused by the server and shown as a toast.
        click(form, R.id.chngpssforget);
        waitFor(() -> "Please enter registered email address".equals(ShadowToast.getTextOfLatestToast()));

        type(form, R.id.emailtextforget, "cy@example.com");
        server.setStatus("send_otp.php", 500);
        // Count 2: the earlier refusal toast plus Network Error from send_otp.php.
        assertEquals("Network Error", clickForToasts(form, R.id.chngpssforget, 2));
        server.setStatus("send_otp.php", 200);
        server.setStatus("compare_otp.php", 500);
        // Mailing works but the OTP check fails, so the screen stays on ForgetPassword; the next
        // call asks for a new code.
        enterMailedOtp(form, "cy@example.com");
        waitFor(() -> "Network Error".equals(ShadowToast.getTextOfLatestToast()));
        server.setStatus("compare_otp.php", 200);
        enterMailedOtp(form, "cy@example.com");
        waitFor(() -> content(activity) instanceof ResetPassword);

        View reset = content(activity).getView();
        type(reset, R.id.nwpss, "newpass1");
        type(reset, R.id.cnfrmps, "newpass1");
        server.setStatus("reset_password.php", 500);
        click(reset, R.id.chngps);
        // The wait also covers the latest dialog closing, so the retry does not start while the
        // failed attempt still shows it.
        waitFor(() -> "Network Error".equals(ShadowToast.getTextOfLatestToast()) && !ShadowAlertDialog.getLatestAlertDialog().isShowing());
        server.setStatus("reset_password.php", 200);
        click(reset, R.id.chngps);
        waitFor(() -> content(activity) instanceof LoginFrag);
        assertPasswordChanged("cy@example.com", "newpass1");
    }

    /** Asks for an OTP on the forget screen and types the mailed one into its dialog. */
    private void enterMailedOtp(View form, String email) {
        click(form, R.id.chngpssforget);
        // The dialog must be showing and must hold the OTP input, so an older dialog, such as one
        // closed after a failure, is not picked up.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.edit1) != null);
        Dialog otp = ShadowDialog.getLatestDialog();
        ((EditText) otp.findViewById(R.id.edit1)).setText(server.lastOtp(email));
        otp.findViewById(R.id.submitOTP).performClick();
    }

    @Test
    public void forgotPasswordOutlivesRotationsWhileWaiting() throws Exception {
        register("cy@example.com", "secret1");
        MainActivity activity = launch();
        View form = openFromLogin(activity, R.id.gotoforget);
        type(form, R.id.emailtextforget, "cy@example.com");
        click(form, R.id.chngpssforget);
        waitFor(() -> "OTP sent on your email".equals(ShadowToast.getTextOfLatestToast()));
        // The activity is recreated just after the code is mailed. Two seconds of looper time then
        // pass, so any delayed step of the old screen runs against a destroyed activity.
        activity.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // A new launch repeats the flow, and enterMailedOtp asks for a new code, whose value
        // lastOtp returns.
        MainActivity again = launch();
        View form2 = openFromLogin(again, R.id.gotoforget);
        type(form2, R.id.emailtextforget, "cy@example.com");
        enterMailedOtp(form2, "cy@example.com");
        waitFor(() -> content(again) instanceof ResetPassword);
        View reset = content(again).getView();
        type(reset, R.id.nwpss, "newpass1");
        type(reset, R.id.cnfrmps, "newpass1");
        click(reset, R.id.chngps);
        // The activity is recreated while reset_password.php is in flight, and the new password
        // must still be stored on the server.
        again.recreate();
        waitForReplies();
        assertPasswordChanged("cy@example.com", "newpass1");
    }

    @Test
    public void changePasswordNeedsTheOldOneAndLogsOut() throws Exception {
        MainActivity home = openSetting("dee@example.com", R.id.settingchangepassword);
        assertTrue(content(home) instanceof ChangePassword);
        View form = content(home).getView();

        type(form, R.id.oldpasswordtext, "secret1");
        type(form, R.id.newpasswordtext, "newpass1");
        // A confirmation that does not match is caught in the form.
        type(form, R.id.cnfrmpasswordtext, "other");
        click(form, R.id.chngpss);
        assertEquals("Password does not match", error(form, R.id.cnfrmpasswordtext));

        // A wrong old password is refused by the server, with a toast prefixed by the screen's
        // name, and the screen stays open.
        type(form, R.id.oldpasswordtext, "not-it");
        type(form, R.id.cnfrmpasswordtext, "newpass1");
        click(form, R.id.chngpss);
        waitFor(() -> "ChangePassword => Network Error".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(content(home) instanceof ChangePassword);

        type(form, R.id.oldpasswordtext, "secret1");
        // A 500 gives a plain Network Error toast, unlike the refused old password above.
        server.setStatus("change_password.php", 500);
        click(form, R.id.chngpss);
        waitFor(() -> "Network Error".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(content(home) instanceof ChangePassword);
        server.setStatus("change_password.php", 200);
        click(form, R.id.chngpss);
        // A successful change logs the user out: the preferences empty, Splash starts next, and
        // the content becomes LoginFrag.
        waitFor(() -> content(home) instanceof LoginFrag);
        assertTrue(prefs().getAll().isEmpty());
        assertEquals(Splash.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertPasswordChanged("dee@example.com", "newpass1");
    }

    @Test
    public void editProfileChecksFieldsAndTheProfileShowsTheNewName() throws Exception {
        MainActivity home = openSetting("eve@example.com", R.id.settingprofile);
        assertTrue(content(home) instanceof EditProfileFrag);
        View form = content(home).getView();

        // With both fields empty, the click gives two field errors and sends no request.
        click(form, R.id.submitUserProfile);
        assertEquals("Please enter name", error(form, R.id.userProfileName));
        assertEquals("Please enter nick name", error(form, R.id.userProfileNickName));

        type(form, R.id.userProfileName, "Eve Adams");
        type(form, R.id.userProfileNickName, "evie");
        server.setStatus("update_profile.php", 500);
        click(form, R.id.submitUserProfile);
        // Like the login screen, this error text ends with a space.
        waitFor(() -> "Network Error ".equals(ShadowToast.getTextOfLatestToast()));
        server.setStatus("update_profile.php", 200);
        click(form, R.id.submitUserProfile);
        // Saving starts a new MainActivity. The test opens it and checks that the profile screen
        // at item 5 fetches the new name.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        MainActivity again = open(home, MainActivity.class);
        tapMenu(again, 5);
        View profile = content(again).getView();
        waitFor(() -> text(profile, R.id.profilename).equals("Eve Adams"));
        assertEquals("evie", text(profile, R.id.profilenickname));
    }

    @Test
    public void profileShowsPackageStatesAndTheTimeLeftOfAnActiveOne() throws Exception {
        MainActivity visitor = launch();
        // Without a login, the profile item shows a dialog instead of a screen.
        tapMenu(visitor, 5);
        assertEquals("Please Perform Login First", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        register("fay@example.com", "secret1");
        MainActivity home = logIn("fay@example.com", "secret1");
        // Turns on package 3 for this user directly on the server; below, it shows as gambleState
        // Active.
        api().userPackageInfo(prefs().getString("userid", null), "3").execute();
        server.setStatus("detail_user.php", 500);
        tapMenu(home, 5);
        waitFor(() -> "Network Error".equals(ShadowToast.getTextOfLatestToast()));
        server.setStatus("detail_user.php", 200);
        // An e-mail the server does not know makes the detail fetch fail again; the test only
        // waits for a second toast.
        prefs().edit().putString("email", "gone@example.com").commit();
        tapMenu(home, 5);
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        prefs().edit().putString("email", "fay@example.com").commit();
        tapMenu(home, 5);
        assertTrue(content(home) instanceof Profile);
        View profile = content(home).getView();
        waitFor(() -> text(profile, R.id.profileemail).equals("fay@example.com"));
        assertEquals("Active", text(profile, R.id.gambleState));
        assertEquals("Not Active", text(profile, R.id.smokeState));

        click(profile, R.id.gambleState);
        // Tapping an active package toasts its whole days left, for example 30 days left.
        assertTrue(ShadowToast.getTextOfLatestToast().matches("\\d+ days left"));
    }

    @Test
    public void tokenRefreshIsStoredAndSentWithLogIn() throws Exception {
        // Starting the token service stores the current Firebase token under token_id.
        Robolectric.buildService(FirebaseServiceClass.class).create().startCommand(0, 1);
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, prefs().getString("token_id", null));

        register("gus@example.com", "secret1");
        logIn("gus@example.com", "secret1");
        // The login sends the stored token, which replaces the t0 that register() set on the
        // server.
        assertEquals(token, server.tokenOf("gus@example.com"));
    }
}
