/*
 * Drives the scan-to-log-in and scan-to-pay screens end to end under Robolectric. Each test logs
 * accounts in at the loopback server and stores them through the same result-building path a
 * finished login screen uses. It then opens an SdkActivity from the intent that ActivityLauncher
 * started on the base activity. The await helpers sleep briefly and drain the main looper, up to
 * 1000 rounds, so that server replies posted back from other threads land before the test reads
 * the host's result, its next started screen or its latest dialog. Assertions check result types,
 * the request codes of follow-up login screens, and dialog messages.
 */
package com.netease.mpay.codescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.mpay.ActivityLauncher;
import com.netease.mpay.SdkActivity;
import com.netease.mpay.intent.BaseArgs;
import com.netease.mpay.intent.CancelResult;
import com.netease.mpay.intent.ErrorResult;
import com.netease.mpay.intent.FinishResult;
import com.netease.mpay.intent.LoginResult;
import com.netease.mpay.intent.RedirectResult;
import com.netease.mpay.intent.Result;
import com.netease.mpay.params.BaseParams;
import com.netease.mpay.params.LoginSuccessResult;
import com.netease.mpay.params.ScanLoginParams;
import com.netease.mpay.params.ScanPayParams;
import com.netease.mpay.server.response.LoginResponse;
import com.netease.mpay.server.response.ScanLoginInfo;
import com.netease.mpay.storage.LocalStore;
import com.netease.mpay.widget.RIdentifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import com.netease.mpay.SdkTestBase;

/**
 * The scan-to-log-in and scan-to-pay screens, opened through the SDK's host as a caller opens them,
 * with the login server stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class CodeScannerTest extends SdkTestBase {

    /** Logs in at the server (path, then form fields and values). */
    LoginResponse login(String path, String... form) throws Exception {
        // The form varargs must alternate field names and values, because post reads them in
        // pairs.
        return new LoginResponse(post(path, form));
    }

    LoginResponse alice() throws Exception {
        // The email login the tests reuse for a fresh session token; the tests expect its account
        // uid to be "1001".
        return login("login/email", "email", "alice@example.com", "password", "alice-pass");
    }

    /** Stores a login with the token given, as a login screen launched with these params ends. */
    LoginSuccessResult store(BaseParams params, LoginResponse response, String token) {
        // The token is passed apart from the response so a test can store one the server does not
        // hold, such as "expired" or "stale", and so reach the logout paths.
        LoginSuccessResult result = new LoginSuccessResult(token, response);
        params.buildResult(activity, result);
        return result;
    }

    ActivityController<SdkActivity> open(ActivityLauncher.ActivityType type, BaseParams params) {
        // Under Robolectric the launch is only recorded on the base activity's shadow, with
        // request code 1. The next line builds the SdkActivity from that recorded intent, so the
        // host sees the same extras a caller's launch would carry.
        ActivityLauncher.launch(activity, type, params, null, 1);
        return Robolectric.buildActivity(SdkActivity.class, shadowOf(activity).getNextStartedActivityForResult().intent).setup();
    }

    SdkActivity scanLogin(String code) {
        // The ScanLoginInfo of "PC" and "PES" is what produces the title "Log in to PES on PC"
        // asserted in the first test.
        return open(ActivityLauncher.ActivityType.ScanLoginActivity,
                new ScanLoginParams(game, "1.0", new ScanLoginInfo("PC", "PES"), code)).get();
    }

    SdkActivity scanPay(String code) {
        // Only scan-pay is given window focus before it is handed back. The back-press case at the
        // end of the pay test opens its screen without focus.
        return open(ActivityLauncher.ActivityType.ScanPayActivity, new ScanPayParams(game, "1.0", code, null)).windowFocusChanged(true).get();
    }

    static void idle() throws InterruptedException {
        // idle only runs what is already posted to the main looper. The 10 ms sleep gives the HTTP
        // thread time to post its reply between drains.
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the host has finished; the result it set. */
    static Result await(SdkActivity host) throws InterruptedException {
        // The loop is bounded at 1000 rounds, which is at least 10 s of sleeping. If the host
        // never finishes, result reads whatever code and intent the shadow holds at that point
        // instead of hanging.
        for (int i = 0; i < 1000 && !host.isFinishing(); i++) {
            idle();
        }
        return result(host);
    }

    /** Runs the main looper until the host has started a screen (its request code is -1 for no result). */
    static ShadowActivity.IntentForResult awaitScreen(SdkActivity host) throws InterruptedException {
        // peek leaves the started intent queued so the loop can test for it. The get below
        // consumes it, so a later awaitScreen waits for the next start rather than seeing this one
        // again.
        for (int i = 0; i < 1000 && shadowOf(host).peekNextStartedActivityForResult() == null; i++) {
            idle();
        }
        return shadowOf(host).getNextStartedActivityForResult();
    }

    static AlertDialog awaitDialog() throws InterruptedException {
        for (int i = 0; i < 1000 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            idle();
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Clearing the latest dialog makes the next awaitDialog wait for a new dialog instead of
        // returning this one a second time.
        ShadowAlertDialog.reset();
        return dialog;
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static String target(Intent intent) {
        // TARGET names the screen the host's intent asks for, such as "LoginActivity" or
        // "UrsLoginActivity".
        return intent.getStringExtra(SdkActivity.TARGET);
    }

    @Test
    public void scanLoginConfirmsTheCodeWithThePickedAccount() throws Exception {
        LoginResponse alice = alice();
        store(new BaseParams(game, null), alice, alice.sessionToken);
        store(new BaseParams(game, null), login("login/guest"), "guest-token");
        SdkActivity host = scanLogin("SCAN-7F3A");
        assertEquals("Log in to PES on PC", text(host.findViewById(RIdentifier.IdRes.loginScancodeTitle)));
        assertTrue(text(host.findViewById(RIdentifier.IdRes.loginChosenUsername)).startsWith("guest "));

        host.findViewById(RIdentifier.IdRes.loginPopupList).performClick();
        ListView list = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(RIdentifier.IdRes.loginList);
        // The adapter builds the row at position 1 (alice). performItemClick passes that row with
        // position 1 and id 1, as a tap on it would.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("alice@example.com", text(row.findViewById(RIdentifier.IdRes.loginUsername)));
        list.performItemClick(row, 1, 1);
        // Advances the looper clock by 60 ms so that delayed posts queued by the item click run
        // before the chosen name is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        assertEquals("alice@example.com", text(host.findViewById(RIdentifier.IdRes.loginChosenUsername)));

        host.findViewById(RIdentifier.IdRes.loginLogin).performClick();
        LoginResult result = (LoginResult) await(host);
        assertEquals("1001", result.account.uid);
        assertEquals(alice.sessionToken, result.token);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Logged in to PES"));
    }

    @Test
    public void scanPayPaysTheOrderWithTheSavedAccount() throws Exception {
        LoginResponse alice = alice();
        store(new BaseParams(game, null), alice, alice.sessionToken);
        // Marks order O-1 as paid, so a code naming O-1 ends with FinishResult. The pay test
        // further down leaves O-2 unmarked and gets an ErrorResult for it.
        ScanPayment.setPaid("O-1");
        assertTrue(await(scanPay("{\"uid\":\"1001\",\"order_id\":\"O-1\",\"payer_type\":1}")) instanceof FinishResult);
    }

    @Test
    public void scanLoginWithAnExpiredTokenLogsInFirstAndShowsOtherErrorsThenBackCancels() throws Exception {
        store(new BaseParams(game, null), alice(), "expired");
        SdkActivity host = scanLogin("SCAN-7F3A");
        host.findViewById(RIdentifier.IdRes.loginLogin).performClick();
        ShadowActivity.IntentForResult step = awaitScreen(host);
        assertEquals(6, step.requestCode);
        assertEquals("UrsLoginActivity", target(step.intent));
        assertNull(new LocalStore(activity, GAME).accountStore().getAccount("1001").token);
        LoginResponse fresh = alice();
        // The login screen's params are read back from its own intent, so the stored result
        // matches what that screen would have built before it is fed to the host.
        LoginSuccessResult login = store(new BaseArgs(step.intent).params, fresh, fresh.sessionToken);
        shadowOf(host).receiveResult(step.intent, login.getResultCode(), login.getData());
        assertEquals(login.token, ((LoginResult) await(host)).token);

        host = scanLogin("SCAN-0000");
        host.findViewById(RIdentifier.IdRes.loginLogin).performClick();
        assertEquals("the code has expired", shadowOf(awaitDialog()).getMessage().toString());
        assertFalse(host.isFinishing());
        host.onBackPressed();
        assertTrue(await(host) instanceof CancelResult);
    }

    @Test
    public void scanLoginWithoutAccountOffersALoginAndALogoutOffersToLogInAgain() throws Exception {
        SdkActivity host = scanLogin("SCAN-7F3A");
        assertEquals(host.getString(RIdentifier.StringRes.scancodeNoAccount), text(host.findViewById(RIdentifier.IdRes.loginScancodeTitle)));
        assertEquals(View.GONE, host.findViewById(RIdentifier.IdRes.loginWithOther).getVisibility());
        host.findViewById(RIdentifier.IdRes.loginLogin).performClick();
        Intent loginScreen = awaitScreen(host).intent;
        assertEquals("LoginActivity", target(loginScreen));

        // the login ends with a token the server no longer holds: the code's confirmation logs out
        store(new BaseArgs(loginScreen).params, alice(), "stale");
        AlertDialog logout = awaitDialog();
        assertEquals("login expired, please log in again", shadowOf(logout).getMessage().toString());
        logout.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowActivity.IntentForResult step = awaitScreen(host);
        assertEquals("UrsLoginActivity", target(step.intent));
        // Re-login after a logout uses request code 6. LoginActivity, started from the pay
        // screen's no-account offer, uses 2.
        assertEquals(6, step.requestCode);

        // turned, the screen lists the stored account and its button logs that one in again
        host.onConfigurationChanged(host.getResources().getConfiguration());
        assertEquals("alice@example.com", text(host.findViewById(RIdentifier.IdRes.loginChosenUsername)));
        host.findViewById(RIdentifier.IdRes.loginLogin).performClick();
        assertEquals("UrsLoginActivity", target(awaitScreen(host).intent));
    }

    @Test
    public void scanPayUnpaidRedirectNoAccountInvalidCodeAndBack() throws Exception {
        LoginResponse alice = alice();
        store(new BaseParams(game, null), alice, alice.sessionToken);
        ErrorResult unpaid = (ErrorResult) await(scanPay("{\"uid\":\"1001\",\"order_id\":\"O-2\",\"payer_type\":1}"));
        assertEquals(activity.getString(RIdentifier.StringRes.scancodePayFailure), unpaid.message);
        assertTrue(await(scanPay("{\"uid\":\"1001\",\"redirect\":\"http://127.0.0.1/pay\"}")) instanceof RedirectResult);

        SdkActivity host = scanPay("{\"uid\":\"1002\",\"order_id\":\"O-3\",\"payer_type\":1}");
        AlertDialog offer = awaitDialog();
        assertEquals(activity.getString(RIdentifier.StringRes.scancodePayNoAccount), shadowOf(offer).getMessage().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowActivity.IntentForResult login = awaitScreen(host);
        assertEquals("LoginActivity", target(login.intent));
        assertEquals(2, login.requestCode);
        shadowOf(host).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertTrue(await(host) instanceof CancelResult);
        host = scanPay("{\"uid\":\"1002\",\"order_id\":\"O-3\"}");
        awaitDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(await(host) instanceof CancelResult);

        ErrorResult invalid = (ErrorResult) await(scanPay("not a code"));
        assertEquals(activity.getString(RIdentifier.StringRes.scancodeErrPayNoUser), invalid.message);

        host = open(ActivityLauncher.ActivityType.ScanPayActivity, new ScanPayParams(game, "1.0", "{\"uid\":\"1001\",\"redirect\":\"x\"}", null)).get();
        host.onBackPressed();
        assertTrue(await(host) instanceof CancelResult);
    }
}
