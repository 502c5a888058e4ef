/*
 * Exercises the account screens under Robolectric: each test starts real activities, types into
 * their views, clicks, and then checks the field errors, toasts, dialogs, started intents and
 * saved state that follow. setUp clears the shared Utils fields, starts an OtpGateway on a free
 * port, sets ApiClient's base URL property to it, fixes the device id and seeds a fresh JSON
 * database file whose path goes in the firebase.db.file property. tearDown stops the gateway and
 * clears both properties. Saved data is checked by parsing that file back with savedUsers. Started
 * screens are chained with assertOpened and follow, and OTP steps that finish on another thread
 * are polled with await.
 */
package com.quatevia.ms_sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatevia.ms_sheet.Model.UserModel;
import com.quatevia.ms_sheet.NumberVerify.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import otpgateway.OtpGateway;

/** Login, Google login, registration, password reset by OTP, the splash hand-off and app details. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * PHONE and PASSWORD belong to the active seeded user and INACTIVE_PHONE to the inactive one.
     * GOOGLE_EMAIL sits in the Google user's phone field, where the Google test finds it.
     */
    private static final String PHONE = "9876543210", PASSWORD = "secret1", INACTIVE_PHONE = "9123456789",
            GOOGLE_EMAIL = "known@example.com";

    /**
     * The file seed wrote last; reseeding replaces it, so savedUsers always reads the newest
     * database.
     */
    private File db;
    /**
     * Started fresh for each test, so lastCode only sees codes sent during that test.
     */
    private OtpGateway gateway;

    @Before
    public void setUp() throws Exception {
        // Utils keeps these as static fields that outlive one test in the same JVM; clearing them
        // keeps the later null checks meaningful.
        Utils.userModel = null;
        Utils.appDetailModel = null;
        Utils.progressDialog = null;
        // Port 0 asks for any free port, and getPort reports the one chosen.
        gateway = OtpGateway.start(0);
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + gateway.getPort() + "/");
        // Fixed here so the login test can expect "device-1" as the saved mobileid.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // No AppDetails at first; the app details test relies on this to see appDetailModel stay
        // null.
        seed(null);
    }

    @After
    public void tearDown() {
        // Stopping the gateway and clearing the properties keeps one test's server and file out of
        // the next test.
        gateway.stop();
        System.clearProperty(ApiClient.BASE_URL_PROPERTY);
        System.clearProperty("firebase.db.file");
    }

    // ---- helpers ----

    /** A fresh database file: an active user u1, an inactive u2, a Google user u3, and appDetails if given. */
    private void seed(Map<String, Object> appDetails) throws Exception {
        // LinkedHashMap keeps u1, u2 and u3 in this order in the written JSON.
        Map<String, Object> users = new LinkedHashMap<>();
        users.put("u1", new UserModel("u1", "A", PASSWORD, PHONE, Utils.Active));
        users.put("u2", new UserModel("u2", "B", "secret2", INACTIVE_PHONE, "InActive"));
        // The Google user keeps its id in the password slot and its email in the phone slot, the
        // same layout the Google test expects of a newly created user.
        users.put("u3", new UserModel("u3", "G", "gid-3", GOOGLE_EMAIL, Utils.Active));
        Map<String, Object> app = new LinkedHashMap<>();
        app.put(Utils.Users, users);
        if (appDetails != null) app.put(Utils.AppDetails, appDetails);
        // Each call makes a new temp file, so reseeding in the middle of a test starts from a
        // clean database rather than editing the old one.
        db = File.createTempFile("firebase", ".json");
        db.deleteOnExit();
        // The whole tree hangs under Utils.AppName_Ref, with users under Utils.Users and the
        // optional details under Utils.AppDetails.
        Files.writeString(db.toPath(), new Gson().toJson(Map.of(Utils.AppName_Ref, app)));
        System.setProperty("firebase.db.file", db.getPath());
    }

    /**
     * Reads and parses the file on every call, so it sees whatever the app wrote since the last
     * read.
     */
    private JsonObject savedUsers() throws Exception {
        return JsonParser.parseString(Files.readString(db.toPath())).getAsJsonObject()
                .getAsJsonObject(Utils.AppName_Ref).getAsJsonObject(Utils.Users);
    }

    private static <T extends Activity> T start(Class<T> type) {
        // setup takes the activity through create, start, resume and visible, so its views and
        // listeners are live when it is returned.
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Checks that from started expected, and returns the intent. */
    private static Intent assertOpened(Activity from, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so each started screen is checked
        // once; a second call gives the next intent or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Checks that from started expected, and starts it from that intent. */
    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Passing the captured intent keeps its extras, so the new screen sees what the previous
        // one sent it.
        return Robolectric.buildActivity(expected, assertOpened(from, expected)).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling after the click lets the handlers it posted run before the caller asserts.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for an answer that Retrofit delivers to the main looper from an OkHttp thread. */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about five seconds in all, each followed by an idle so
        // replies posted to the main looper get handled.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        // Checked once more after the loop; the message carries the latest toast, because the
        // screens report failures that way.
        assertTrue("timed out waiting for " + what + "; last toast: " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }

    private static CharSequence error(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getError();
    }

    private static Login_Screen login(String phone, String password) {
        // Each call starts a new login screen, so several calls in one test share no view state.
        Login_Screen a = start(Login_Screen.class);
        type(a, R.id.tv_phone, phone);
        type(a, R.id.tv_password, password);
        click(a, R.id.btn_login);
        return a;
    }

    // ---- tests ----

    @Test
    public void splashOpensLoginOrRestoresStoredUser() {
        // With no stored login, the splash goes to the login screen and leaves userModel unset.
        ActivitySplash splash = start(ActivitySplash.class);
        assertOpened(splash, Login_Screen.class);
        assertNull(Utils.userModel);

        // The stored flag and the Gson form of a user under "User" are what the splash needs to
        // skip login, restore Utils.userModel and finish itself.
        Utils.StoreInPref(splash);
        Utils.StoreString(splash, "User", new Gson().toJson(new UserModel("u1", "A", PASSWORD, PHONE, Utils.Active)));
        splash = start(ActivitySplash.class);
        assertOpened(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
        assertEquals("u1", Utils.userModel.getUserid());
        assertEquals(PHONE, Utils.userModel.getPhone());
    }

    @Test
    public void loginOfActiveUserOpensMainAndRecordsTheLogin() throws Exception {
        Login_Screen a = login(PHONE, PASSWORD);
        assertOpened(a, MainActivity.class);
        assertTrue(a.isFinishing());
        assertEquals("u1", Utils.userModel.getUserid());
        // The login writes the in-memory lastlogin and the device id from setUp back onto u1.
        JsonObject u1 = savedUsers().getAsJsonObject("u1");
        assertEquals(Utils.userModel.getLastlogin(), u1.get("lastlogin").getAsString());
        assertEquals("device-1", u1.get("mobileid").getAsString());
        // what the splash restores next time
        assertTrue(Utils.GetStoreInPref(a));
        assertEquals("u1", new Gson().fromJson(Utils.GetString(a, "User"), UserModel.class).getUserid());
    }

    @Test
    public void loginRefusesBadInputAndWrongPassword() {
        // Each bad input ends in an error on its own field, in this order: empty phone, nine
        // digits, a five-character password.
        Login_Screen a = login("", PASSWORD);
        assertEquals(a.getString(R.string.number_error), error(a, R.id.tv_phone).toString());
        a = login("987654321", PASSWORD);
        assertEquals(a.getString(R.string.min_ten), error(a, R.id.tv_phone).toString());
        a = login(PHONE, "12345");
        assertEquals(a.getString(R.string.min_6), error(a, R.id.tv_password).toString());
        // No toast yet, so none of the three refusals reached the user lookup.
        assertNull(ShadowToast.getTextOfLatestToast());
        // A valid phone with the wrong password reaches the lookup and is refused with a toast;
        // nothing is stored and no screen starts.
        a = login(PHONE, "secret9");
        assertEquals("User Not Found With This Credential", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(Utils.userModel);
        assertFalse(Utils.GetStoreInPref(a));
    }

    @Test
    public void loginOfInactiveUserShowsAdminDialog() {
        // The credentials are right but the status is InActive, so a dialog appears instead of the
        // main screen.
        Login_Screen a = login(INACTIVE_PHONE, "secret2");
        // The dialog is an androidx one, which ShadowDialog tracks, so it is read from there.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Admin InActive Your Account", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(Utils.userModel);
        assertFalse(Utils.GetStoreInPref(a));
    }

    /** Clicks google_login and answers the sign-in intent it started with data. */
    private static Login_Screen googleLogin(int resultCode, Intent data) {
        Login_Screen a = start(Login_Screen.class);
        click(a, R.id.google_login);
        // The intent started by the click is the sign-in request; receiveResult hands it back with
        // the given code and data, as if that screen had returned.
        Intent signIn = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(signIn, resultCode, data);
        idle();
        return a;
    }

    private static Intent signedIn(String id, String email, String name) {
        // zaa is called as it stands to build an account with the given id, email and display
        // name; the intent carries it with a success status.
        GoogleSignInAccount account = GoogleSignInAccount.zaa(id, null, email, name, null, null, null, 0L, id, new HashSet<>());
        return new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
    }

    @Test
    public void googleLoginFindsUserByEmailOrCreatesOne() throws Exception {
        // A known email maps to u3, so no record is added and the count stays at three.
        Login_Screen a = googleLogin(Activity.RESULT_OK, signedIn("gid-3", GOOGLE_EMAIL, "G"));
        assertOpened(a, MainActivity.class);
        assertEquals("u3", Utils.userModel.getUserid());
        assertEquals(Utils.userModel.getLastlogin(), savedUsers().getAsJsonObject("u3").get("lastlogin").getAsString());
        assertEquals(3, savedUsers().size());

        // An unknown email creates a user under the FirebaseAuth uid, with the email in phone, the
        // display name, and Active status.
        a = googleLogin(Activity.RESULT_OK, signedIn("gid-9", "new@example.com", "New Person"));
        assertOpened(a, MainActivity.class);
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals(uid, Utils.userModel.getUserid());
        JsonObject created = savedUsers().getAsJsonObject(uid);
        assertNotNull("new Google user not saved under its uid", created);
        assertEquals("new@example.com", created.get("phone").getAsString());
        assertEquals("New Person", created.get("name").getAsString());
        assertEquals(Utils.Active, created.get("status").getAsString());

        // Cleared because the previous step set a user, so the check below shows a cancelled
        // sign-in sets none.
        Utils.userModel = null;
        a = googleLogin(Activity.RESULT_CANCELED, new Intent());
        assertEquals(a.getString(R.string.Sign_in_cancel), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(Utils.userModel);
    }

    @Test
    public void registeredUserCanLogIn() throws Exception {
        Login_Screen login = start(Login_Screen.class);
        click(login, R.id.btn_register);
        Register_Screen r = follow(login, Register_Screen.class);
        type(r, R.id.tv_name, "Ravi");
        type(r, R.id.tv_phone, "9000000001");
        type(r, R.id.tv_password, "pass123");
        click(r, R.id.btn_register);
        assertEquals("Registered Successfully, Login Now", ShadowToast.getTextOfLatestToast());
        assertTrue(r.isFinishing());
        // The three seeded users plus the one just registered.
        assertEquals(4, savedUsers().size());

        Login_Screen a = login("9000000001", "pass123");
        assertOpened(a, MainActivity.class);
        assertEquals("9000000001", Utils.userModel.getPhone());
    }

    @Test
    public void registerRefusesPhoneAlreadyRegistered() throws Exception {
        // The whole file is compared before and after, so any write at all, not only a new user,
        // fails the test.
        String before = Files.readString(db.toPath());
        Register_Screen r = start(Register_Screen.class);
        type(r, R.id.tv_name, "Copy");
        type(r, R.id.tv_phone, PHONE);
        type(r, R.id.tv_password, "other12");
        click(r, R.id.btn_register);
        // The refusal shows on the phone field and the screen stays open.
        assertEquals("Already Registered With This Number", error(r, R.id.tv_phone).toString());
        assertFalse(r.isFinishing());
        assertEquals(before, Files.readString(db.toPath()));
    }

    @Test
    public void forgotPasswordResetsItThroughOtp() throws Exception {
        Login_Screen login = start(Login_Screen.class);
        click(login, R.id.tv_forgot_password);
        ForgotPassword forgot = follow(login, ForgotPassword.class);
        type(forgot, R.id.col0, PHONE);
        click(forgot, R.id.sendotp);
        // Send asks for confirmation first; only the positive button goes on to the OTP screen.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("OK, Send OTP", confirm.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // The OTP screen sends the code as it opens, and the gateway records it by phone number.
        ForgetPass_Otp_Activity otp = follow(forgot, ForgetPass_Otp_Activity.class);
        await("OTP sent", () -> "Success".equals(ShadowToast.getTextOfLatestToast()));
        String code = gateway.lastCode(PHONE);
        assertNotNull("no OTP sent to " + PHONE, code);

        // Picks a six-digit code that surely differs from the one sent.
        type(otp, R.id.tv_edit_otp, code.equals("000000") ? "111111" : "000000");
        click(otp, R.id.call_otp_verify);
        await("wrong OTP refused", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("OTP Mismatch"));
        assertNull(shadowOf(otp).getNextStartedActivity());

        type(otp, R.id.tv_edit_otp, code);
        click(otp, R.id.call_otp_verify);
        // peek leaves the intent queued, so follow can still take it.
        await("right OTP accepted", () -> shadowOf(otp).peekNextStartedActivity() != null);
        Change_PassWord_Activity2 change = follow(otp, Change_PassWord_Activity2.class);
        type(change, R.id.col2, "fresh99");
        click(change, R.id.login);
        // The new password is saved on u1, and the screen then hands back to login.
        assertEquals("fresh99", savedUsers().getAsJsonObject("u1").get("password").getAsString());

        Login_Screen again = follow(change, Login_Screen.class);
        type(again, R.id.tv_phone, PHONE);
        type(again, R.id.tv_password, "fresh99");
        click(again, R.id.btn_login);
        assertOpened(again, MainActivity.class);
        // The old password no longer opens the main screen.
        assertNull(shadowOf(login(PHONE, PASSWORD)).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordRefusesBadOrUnknownPhoneAndShortPassword() throws Exception {
        ForgotPassword f = start(ForgotPassword.class);
        // A ten-digit number that the screen still refuses.
        type(f, R.id.col0, "5876543210");
        click(f, R.id.sendotp);
        assertEquals("Wrong Phone No.", error(f, R.id.col0).toString());
        type(f, R.id.col0, "987654321");
        click(f, R.id.sendotp);
        assertEquals("Enter min 10 charachers", error(f, R.id.col0).toString());
        // Neither refusal got as far as the confirmation dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A well-formed number that is not in the database passes the checks but is refused after
        // confirming.
        type(f, R.id.col0, "9999999999");
        click(f, R.id.sendotp);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("The Phone number not found in our system", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(f).getNextStartedActivity());

        String before = Files.readString(db.toPath());
        // Started directly, with the phone in its "ph" extra.
        Change_PassWord_Activity2 c = Robolectric.buildActivity(Change_PassWord_Activity2.class,
                new Intent(RuntimeEnvironment.getApplication(), Change_PassWord_Activity2.class).putExtra("ph", PHONE)).setup().get();
        type(c, R.id.col2, "short");
        click(c, R.id.login);
        assertEquals("Enter min 6 characters", error(c, R.id.col2).toString());
        // Five characters are refused and the file stays unchanged.
        assertEquals(before, Files.readString(db.toPath()));
        assertNull(shadowOf(c).getNextStartedActivity());

        // the OTP service answers with an HTTP error: a toast, and the progress dialog goes
        HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        down.createContext("/", e -> {
            // Status 503 with length -1 sends the headers with no body.
            e.sendResponseHeaders(503, -1);
            e.close();
        });
        down.start();
        // From here on, new OTP screens talk to the failing server instead of the gateway.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + down.getAddress().getPort() + "/");
        // Opening the OTP screen is enough to start a send.
        Robolectric.buildActivity(ForgetPass_Otp_Activity.class, new Intent().putExtra("num", PHONE)).setup();
        await("error shown", () -> c.getString(R.string.something_went_wrong).equals(ShadowToast.getTextOfLatestToast()));
        // After the failure, Utils.progressDialog is back to null.
        assertNull(Utils.progressDialog);
        down.stop(0);
    }

    @Test
    public void appDetailsLoadOnLoginScreenOnlyWhenPresent() throws Exception {
        // setUp seeded no AppDetails, so nothing loads.
        start(Login_Screen.class);
        idle();
        assertNull(Utils.appDetailModel);

        // After reseeding with AppDetails, a new login screen loads them into
        // Utils.appDetailModel.
        seed(Map.of("twofactorkey", "KEY-42", "whatsappno", "9000000000"));
        start(Login_Screen.class);
        idle();
        assertNotNull(Utils.appDetailModel);
        assertEquals("KEY-42", Utils.appDetailModel.getTwofactorkey());
        assertEquals("9000000000", Utils.appDetailModel.getWhatsappno());
        ForgetPass_Otp_Activity otp = Robolectric.buildActivity(ForgetPass_Otp_Activity.class,
                new Intent().putExtra("num", PHONE)).setup().get();
        // The OTP screen takes its API_KEY from the loaded twofactorkey.
        assertEquals("KEY-42", otp.API_KEY);
        // let the send it starts at once finish before the gateway stops
        await("OTP sent", () -> "Success".equals(ShadowToast.getTextOfLatestToast()));
    }
}
