/*
 * Runs the login screens end to end the way a user would. AuthLoginManager launches them from the
 * host activity, open() builds the started SdkActivity in Robolectric, and helpers type into
 * fields, click buttons and wait for toasts, dialogs or the screen finishing. Server calls run off
 * the main thread, so each wait polls while idling the main looper. A screen's outcome is read
 * from its result and from the callback's events list, and when one screen starts another,
 * handBack delivers the inner result to the outer screen. serve() restarts the login server from
 * the seed file with changed login types or uplink mobiles, so one test can try several
 * configurations.
 */
package com.netease.mpay;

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
import android.widget.GridView;
import android.widget.TextView;

import com.netease.mpay.intent.BaseArgs;
import com.netease.mpay.intent.LoginResult;
import com.netease.mpay.params.MobileLoginParams;
import com.netease.mpay.params.MobileVerifyParams;
import com.netease.mpay.params.UrsLoginParams;
import com.netease.mpay.storage.LocalStore;
import com.netease.mpay.widget.RIdentifier;
import com.netease.mpay.widget.RIdentifier.IdRes;
import com.netease.mpay.widget.RIdentifier.StringRes;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The login screens as AuthLoginManager launches them in the SDK's host, with the login server
 * stand-in on loopback: the main screen, email login, email to related mobile, SMS verification and
 * the mobile number with its code.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest extends SdkTestBase {
    final AuthLoginManager manager = AuthLoginManager.getInstance();
    /**
     * Callback calls in order, either "finish" or "login <type>"; a single "login 1" after a
     * two-screen login shows that the success is reported once.
     */
    final List<String> events = new ArrayList<String>();

    final AuthenticationCallback callback = new AuthenticationCallback() {
        @Override
        public void onDialogFinish() {
            events.add("finish");
        }

        @Override
        public void onLoginSuccess(User user) {
            events.add("login " + user.type);
        }

        @Override
        public void onEnterGame(String playerId, String extData) {
        }

        @Override
        public void onGuestBindSuccess(User user) {
        }

        @Override
        public void onLogout(String message) {
        }
    };

    /** (Re)starts the server; loginTypes replaces the seed's login types, uplink its uplink mobiles. */
    void serve(String loginTypes, String uplink) throws Exception {
        // The seed file is read fresh on every call, so one call's changes do not carry into the
        // next.
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(new File("stubs/loginserver/seed.json").toPath()), "UTF-8"));
        if (loginTypes != null) {
            // Replaces the whole login_types object; for example, {"7":{}} leaves type 7 as the
            // only configured type.
            seed.getJSONObject("config").put("login_types", new JSONObject(loginTypes));
        }
        if (uplink != null) {
            // Appends to the seed's uplink mobile list rather than replacing it.
            seed.getJSONArray("uplink_mobiles").put(uplink);
        }
        // Written to a temporary file because the inherited serve takes a File; deleteOnExit
        // removes it when the JVM ends.
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes("UTF-8"));
        serve(file);
    }

    /** Runs the screen the activity started last in the host, as Android would. */
    static SdkActivity open(Activity from) {
        // peekNextStartedActivity leaves the intent in place, so target() still sees it and a
        // second open rebuilds the same screen from the same intent. Tests that need the following
        // launch drop this one with getNextStartedActivity.
        return Robolectric.buildActivity(SdkActivity.class, shadowOf(from).peekNextStartedActivity()).setup().get();
    }

    static String target(Activity from) {
        Intent next = shadowOf(from).peekNextStartedActivity();
        return next == null ? null : next.getStringExtra(SdkActivity.TARGET);
    }

    static void await(Callable<Boolean> done) throws Exception {
        // Polls up to 1000 times at 10 ms intervals, idling the main looper between checks so that
        // posted server responses reach the UI; the final assert fails the test if the condition
        // never held.
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    static void awaitFinish(final Activity host) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return host.isFinishing();
            }
        });
    }

    static void awaitToast(final String text) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Cleared so that the next wait for the same text needs a new toast.
        ShadowToast.reset();
    }

    /** Clicks, past the double-click guard of the view's listener. */
    static void click(View root, int id) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        root.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main thread before the test looks at the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks the field up inside its box, because the same field id, such as IdRes.input, appears
     * in more than one box.
     */
    static void type(View root, int box, int field, String text) {
        ((TextView) root.findViewById(box).findViewById(field)).setText(text);
    }

    static View root(Activity host) {
        return host.getWindow().getDecorView();
    }

    /** Hands the result of the screen run from the host back to it. */
    static void handBack(Activity host, Activity screen) {
        // Takes the host's pending startActivityForResult and feeds it the screen's result code
        // and intent, which runs the host's onActivityResult.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        shadowOf(host).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    static boolean shown(Activity host, int id) {
        return host.findViewById(id).getVisibility() == View.VISIBLE;
    }

    String text(int res, Object... args) {
        // With no arguments the plain getString is used, so the string is taken as it is rather
        // than formatted.
        return args.length == 0 ? activity.getString(res) : activity.getString(res, args);
    }

    /** The email screen's form: account and password, then its button. */
    static void emailLogin(Activity host, String email, String password) {
        // The form is found first because both the email screen and the main screen hold it under
        // IdRes.loginUrs.
        View form = host.findViewById(IdRes.loginUrs);
        ((TextView) form.findViewById(IdRes.ursEmail)).setText(email);
        type(form, IdRes.ursPasswordBox, IdRes.input, password);
        click(form, IdRes.login);
    }

    @Test
    public void mainScreenOffersChannelsThenLogsTheSavedAccountIn() throws Exception {
        // keepLogin is false and the request code is 3; once the screen is opened, its launch is
        // consumed from the host's list.
        manager.launchSimpleLogin(activity, game, false, callback, 3);
        SdkActivity login = open(activity);
        shadowOf(activity).getNextStartedActivity();
        // With no saved account the no-user panel shows, and tapping login with an empty mobile
        // field only toasts loginInputMobile.
        assertTrue(shown(login, IdRes.loginWithNoneUser));
        assertFalse(shown(login, IdRes.loginWithUser));
        click(login.findViewById(IdRes.loginWithNoneUser), IdRes.loginLogin);
        awaitToast(text(StringRes.loginInputMobile));

        // the email shortcut opens the email screen, whose login ends the main screen too
        View shortcuts = login.findViewById(IdRes.loginOtherChannelTwo);
        // The first shortcut in the second channel row is labelled as the email channel.
        assertEquals(text(StringRes.loginChannelUrs), ((TextView) shortcuts.findViewById(IdRes.loginOtherChannelFirst)
                .findViewById(IdRes.loginTypeName)).getText().toString());
        click(shortcuts.findViewById(IdRes.loginOtherChannelFirst), IdRes.loginTypeIcon);
        assertEquals("UrsLoginActivity", target(login));
        SdkActivity email = open(login);
        emailLogin(email, "alice@example.com", "alice-pass");
        awaitFinish(email);
        // The email screen's LoginResult goes back to the main screen, which then finishes with
        // the same uid; onLoginSuccess is reported once.
        handBack(login, email);
        assertTrue(login.isFinishing());
        assertEquals("1001", ((LoginResult) result(login)).account.uid);
        assertEquals("login 1", events.remove(0));

        // the next time, the saved account is offered and logs in with its token
        manager.launchSimpleLogin(activity, game, false, callback, 3);
        login = open(activity);
        // The account saved by the email login now fills the with-user panel, and its login needs
        // no password.
        assertTrue(shown(login, IdRes.loginWithUser));
        assertEquals("alice@example.com", ((TextView) login.findViewById(IdRes.loginUsername)).getText().toString());
        click(login.findViewById(IdRes.loginWithUser), IdRes.login);
        awaitFinish(login);
        assertEquals("1001", ((LoginResult) result(login)).account.uid);
        assertEquals("login 1", events.remove(0));
    }

    @Test
    public void autoLoginLogsTheSavedAccountInWithoutATap() throws Exception {
        // The token comes from a real email login against the server, so the saved account holds a
        // token the server accepts.
        save("1001", "alice@example.com", post("login/email", "email", "alice@example.com", "password", "alice-pass").getString("token"));
        // With autoLogin true, the screen logs the saved account in and finishes without any
        // click.
        manager.launchExtendedLogin(activity, game, true, false, null, null, callback, 3);
        SdkActivity login = open(activity);
        awaitFinish(login);
        assertEquals("1001", ((LoginResult) result(login)).account.uid);
        assertEquals("login 1", events.remove(0));
    }

    @Test
    public void noUserViewIsTheMobilePanelTheEmailFormOrTheGridFromTheLoginTypes() throws Exception {
        // With only type 7 configured, the other-channel row is hidden and the mobile panel's
        // country code field reads 86.
        serve("{\"7\":{}}", null);
        manager.launchSimpleLogin(activity, game, false, callback, 3);
        SdkActivity login = open(activity);
        shadowOf(activity).getNextStartedActivity();
        View panel = login.findViewById(IdRes.loginWithNoneUser);
        assertFalse(shown(login, IdRes.otherLoginChannel));
        assertEquals("86", ((TextView) panel.findViewById(RIdentifier.f.cq)).getText().toString());
        type(panel, IdRes.editorMobile, RIdentifier.f.ct, "13800000001");
        click(panel, IdRes.loginLogin);
        // Logging in with a typed number opens the mobile screen, with that number as the account.
        assertEquals("EnterMobileActivity", target(login));
        assertEquals("13800000001", ((MobileLoginParams) new BaseArgs(shadowOf(login).getNextStartedActivity()).params).account);

        // only email accounts: the email form logs in on this screen
        serve("{\"1\":{}}", null);
        manager.launchSimpleLogin(activity, game, false, callback, 3);
        login = open(activity);
        shadowOf(activity).getNextStartedActivity();
        assertTrue(shown(login, IdRes.loginUrs));
        // Register switches to the more-channel view and hides the form; back then returns to the
        // form instead of closing the screen.
        click(login.findViewById(IdRes.loginUrs), IdRes.register);
        assertTrue(shown(login, IdRes.loginMoreChannel));
        assertFalse(shown(login, IdRes.loginUrs));
        login.onBackPressed();
        assertTrue(shown(login, IdRes.loginUrs));
        emailLogin(login, "alice@example.com", "wrong");
        // The server's error text is shown as the toast unchanged.
        awaitToast("wrong email or password");
        emailLogin(login, "alice@example.com", "alice-pass");
        awaitFinish(login);
        assertEquals("1001", ((LoginResult) result(login)).account.uid);

        // no mobile login: the channel grid, whose channel opens its screen
        serve("{\"1\":{},\"4\":{\"web_login_url\":\"/web/facebook\"}}", null);
        // The earlier email login saved account 1001; removing it keeps the saved-account panel
        // from replacing the no-user view.
        new LocalStore(activity, "g100").accountStore().remove("1001");
        manager.launchSimpleLogin(activity, game, false, callback, 3);
        login = open(activity);
        assertTrue(shown(login, IdRes.loginMoreChannel));
        GridView grid = (GridView) login.findViewById(IdRes.loginChannels);
        // Two configured types give two grid cells, and the second cell opens WebLinksActivity;
        // type 4 is the one given a web_login_url.
        assertEquals(2, grid.getAdapter().getCount());
        click(grid.getAdapter().getView(1, null, grid), IdRes.loginChannelIcon);
        assertEquals("WebLinksActivity", target(login));
    }

    /**
     * Stores a type 1 login for game g100 as if the server had answered with this token; the token
     * "old" used below is later refused by the server.
     */
    void save(String uid, String username, String token) throws Exception {
        new LocalStore(activity, "g100").saveLogin(new com.netease.mpay.params.LoginSuccessResult(token, new com.netease.mpay.server.response
                .LoginResponse(new JSONObject("{\"token\":\"" + token + "\",\"account\":{\"uid\":\"" + uid + "\",\"type\":1,\"username\":\""
                + username + "\"}}"))));
    }

    static android.widget.ListView savedList(Activity login, View panel) {
        // Clicking the user item opens a popup, and the list is taken from the latest popup
        // window.
        click(panel, IdRes.loginUserItem);
        return (android.widget.ListView) shadowOf(login.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(IdRes.userList);
    }

    @Test
    public void savedAccountsArePickedAddedDeletedAndAnExpiredOneOpensItsScreen() throws Exception {
        save("1001", "alice@example.com", "old");
        save("1002", "carol@example.com", "old");
        manager.launchSimpleLogin(activity, game, false, callback, 3);
        SdkActivity login = open(activity);
        shadowOf(activity).getNextStartedActivity();
        View panel = login.findViewById(IdRes.loginWithUser);
        // Of the two saved accounts, the one saved later, 1002, is shown.
        assertEquals("carol@example.com", ((TextView) panel.findViewById(IdRes.loginUsername)).getText().toString());

        // add goes to the no-user view, and back returns
        click(panel, IdRes.loginWithOther);
        assertTrue(shown(login, IdRes.loginWithNoneUser));
        assertTrue(shown(login, IdRes.goBack));
        login.onBackPressed();
        assertTrue(shown(login, IdRes.loginWithUser));
        assertFalse(login.isFinishing());

        // the list: pick alice; delete carol after the confirmation, alice stays the selection
        android.widget.ListView list = savedList(login, panel);
        // Two saved accounts give three rows in the popup list.
        assertEquals(3, list.getAdapter().getCount());
        // Row 1 picks account 1001.
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals("alice@example.com", ((TextView) panel.findViewById(IdRes.loginUsername)).getText().toString());
        list = savedList(login, panel);
        // Deleting row 0, account 1002, asks for confirmation first; only after the positive
        // button is the account gone from the store, and the selection stays on 1001.
        click(list.getAdapter().getView(0, null, list), IdRes.iconDeleteUser);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text(RIdentifier.h.dz), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(new LocalStore(activity, "g100").accountStore().getAccount("1002"));
        assertEquals("alice@example.com", ((TextView) panel.findViewById(IdRes.loginUsername)).getText().toString());

        // the server no longer takes alice's token: the email screen opens with her account
        click(panel, IdRes.login);
        // The server refuses the saved token: a toast appears, then the email screen opens with
        // the account filled in, while the main screen stays open.
        awaitToast("login expired, please log in again");
        assertEquals("alice@example.com", ((UrsLoginParams) new BaseArgs(shadowOf(login).getNextStartedActivity()).params).account);
        assertFalse(login.isFinishing());
    }

    @Test
    public void emailScreenChecksTheFormAndHandsTheLoginBack() throws Exception {
        // Type 1 with request code 5 opens the email screen directly.
        manager.loginByType(activity, game, 1, callback, 5);
        SdkActivity email = open(activity);
        // The form checks come before any server call: an empty account and a malformed one each
        // get their own toast, the second built by PhoneMasker from a template with 1.
        emailLogin(email, "", "x");
        awaitToast(text(StringRes.loginErrNoInputAccount));
        emailLogin(email, "alice", "x");
        awaitToast(PhoneMasker.formatWithTemplate(activity, "g100", StringRes.loginErrFormatTemplate, 1));
        emailLogin(email, "alice@example.com", "wrong");
        awaitToast("wrong email or password");
        emailLogin(email, "alice@example.com", "alice-pass");
        awaitFinish(email);
        assertEquals("1001", ((LoginResult) result(email)).account.uid);
        assertEquals("login 1", events.remove(0));

        // register opens the registration screen; switch ends the screen with the login mode
        email = open(activity);
        click(email.findViewById(IdRes.loginUrs), IdRes.register);
        assertEquals("RegistrationActivity", target(email));
        click(email.findViewById(IdRes.loginUrs), IdRes.switchAccount);
        assertTrue(email.isFinishing());
        // Switch finishes with result code 1, Activity.RESULT_FIRST_USER, and loginMode true in
        // the result intent.
        assertEquals(1, shadowOf(email).getResultCode());
        assertTrue(shadowOf(email).getResultIntent().getBooleanExtra("loginMode", false));
    }

    @Test
    public void emailFindsItsMobileWhoseCodeLogsIn() throws Exception {
        // No number is given and the fourth argument is true, with request code 6; the page starts
        // on the email field.
        manager.launchVerifyMobile(activity, new MobileVerifyParams(game, "1001", null, true, callback), null, 6);
        SdkActivity page = open(activity);
        click(root(page), IdRes.loginUrsSms);
        // Asking for a code while the email field is empty shows a dialog built from
        // loginInputUrsTemplate.
        assertEquals(PhoneMasker.formatWithTemplate(activity, "g100", StringRes.loginInputUrsTemplate, 1), dialog());

        // erin's one mobile is also the mobile account 1005's own number: the code logs erin in
        ((TextView) page.findViewById(IdRes.ursEmail)).setText("erin@example.com");
        click(root(page), IdRes.loginUrsSms);
        awaitToast(text(StringRes.smsSendSuccess));
        // Once a code is sent, the SMS box appears for entering it.
        assertTrue(shown(page, IdRes.smsBox));
        ((TextView) page.findViewById(IdRes.loginSms)).setText("wrong");
        click(root(page), IdRes.smsLogin);
        awaitToast("wrong SMS code");
        ((TextView) page.findViewById(IdRes.loginSms)).setText(server.issuedCode("13900000008"));
        click(root(page), IdRes.smsLogin);
        awaitFinish(page);
        assertEquals("1006", ((LoginResult) result(page)).account.uid);
        assertEquals("login 1", events.remove(0));

        // carol has two mobiles: the first gets the code, which logs carol in
        page = open(activity);
        ((TextView) page.findViewById(IdRes.ursEmail)).setText("carol@example.com");
        click(root(page), IdRes.loginUrsSms);
        awaitToast(text(StringRes.smsSendSuccess));
        ((TextView) page.findViewById(IdRes.loginSms)).setText(server.issuedCode("13800000002"));
        click(root(page), IdRes.smsLogin);
        awaitFinish(page);
        assertEquals("1002", ((LoginResult) result(page)).account.uid);

        // where no SMS can be sent, the uplink SMS is offered instead
        serve(null, "13800000001");
        // After serve restarts the server with an uplink mobile, the same launch is opened once
        // more.
        page = open(activity);
        ((TextView) page.findViewById(IdRes.ursEmail)).setText("alice@example.com");
        click(root(page), IdRes.loginUrsSms);
        // The uplink dialog comes after an asynchronous server call, so the wait polls for its
        // exact text: the template filled with 1069000000 and with LOGIN followed by the code
        // issued for that mobile.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return String.format(text(StringRes.loginUploadSmsTemplate), "1069000000", "LOGIN " + server.issuedCode("13800000001"))
                        .equals(dialog());
            }
        });
    }

    String dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Gives null when no alert dialog has been shown; it does not reset, so a poll can read it
        // repeatedly.
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void smsVerificationSendsCountsDownAndItsCodeLogsIn() throws Exception {
        // dave verifies with 13900000009, the mobile account 1003's own number: the code logs dave in
        manager.launchVerifyMobile(activity, new MobileVerifyParams(game, "1004", "13900000009", false, callback), null, 6);
        SdkActivity page = open(activity);
        // With a number given and the flag false, the page sends a code as it opens.
        awaitToast(text(StringRes.smsSendSuccess));
        View sms = page.findViewById(IdRes.smsEditor);
        TextView send = (TextView) sms.findViewById(IdRes.loginGetSms);
        // Right after sending, the send button shows the countdown, starting at 60.
        assertEquals("60", send.getText().toString());
        assertTrue(shown(page, IdRes.skip));
        type(root(page), IdRes.smsEditor, IdRes.loginSms, "wrong");
        click(root(page), IdRes.verify);
        awaitToast("wrong SMS code");

        // Idling the looper for 61 seconds runs the whole countdown, after which the button reads
        // sendAgain and can be clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(text(StringRes.sendAgain), send.getText().toString());
        click(sms, IdRes.loginGetSms);
        awaitToast(text(StringRes.smsSendSuccess));
        type(root(page), IdRes.smsEditor, IdRes.loginSms, server.issuedCode("13900000009"));
        click(root(page), IdRes.verify);
        awaitFinish(page);
        // The result is for uid 1004, the account being verified.
        assertEquals("1004", ((LoginResult) result(page)).account.uid);
        assertEquals("login 1", events.remove(0));

        // a stored login the server refused cannot skip; a fresh one can, and ends without a login
        manager.launchVerifyMobile(activity, new MobileVerifyParams(game, "1002", "13800000002", true, callback), null, 6);
        // With the fourth argument true, the skip button is not shown.
        assertFalse(shown(open(activity), IdRes.skip));
        manager.launchVerifyMobile(activity, new MobileVerifyParams(game, "1002", "13800000002", false, callback), null, 6);
        page = open(activity);
        // Skip finishes the page with a FinishResult and onDialogFinish, and no login is reported.
        click(root(page), IdRes.skip);
        assertTrue(page.isFinishing());
        assertTrue(result(page) instanceof com.netease.mpay.intent.FinishResult);
        assertEquals("finish", events.remove(0));
    }

    @Test
    public void mobileNumberGetsACodeAgainAfterTheCountdownAndTheCodeLogsIn() throws Exception {
        manager.launchMobileLogin(activity, new MobileLoginParams(game, null, null, callback), null, 7);
        SdkActivity page = open(activity);
        View panel = page.findViewById(IdRes.loginWithNoneUser);
        // With no number, tapping login only toasts loginInputMobile.
        click(panel, IdRes.loginLogin);
        awaitToast(text(StringRes.loginInputMobile));
        type(panel, IdRes.editorMobile, RIdentifier.f.ct, "13800000001");
        click(panel, IdRes.loginLogin);
        awaitToast(text(StringRes.smsSendSuccess));
        assertTrue(shown(page, IdRes.mobileSmsLogin));
        assertFalse(shown(page, RIdentifier.f.cv));
        // After the code is sent, the SMS login view and the countdown are shown.
        assertTrue(shown(page, IdRes.countdown));
        TextView code = (TextView) page.findViewById(IdRes.smsEditor).findViewById(IdRes.editor);
        // Setting a six-character code submits it without a click; a wrong code is toasted and the
        // field is cleared.
        code.setText("000000");
        awaitToast("wrong SMS code");
        assertEquals("", code.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // After the 61-second countdown, the sendAgain control appears.
        assertTrue(shown(page, IdRes.sendAgain));
        click(root(page), IdRes.sendAgain);
        awaitToast(text(StringRes.smsSendSuccess));
        // The correct code also submits on its own and finishes the page with uid 1001.
        code.setText(server.issuedCode("13800000001"));
        awaitFinish(page);
        assertEquals("1001", ((LoginResult) result(page)).account.uid);
        assertEquals("login 1", events.remove(0));

        // a launch with the number goes straight to the code; typed as text, a new number's code
        // makes an account, which goes on to set its password
        manager.launchMobileLogin(activity, new MobileLoginParams(game, "13912345678", null, callback), null, 7);
        page = open(activity);
        // A number in the params makes the page send the code as it opens.
        awaitToast(text(StringRes.smsSendSuccess));
        // Assist switches to another entry view, where the code is typed and then submitted with a
        // button.
        click(root(page), IdRes.assist);
        assertTrue(shown(page, RIdentifier.f.cv));
        type(root(page), RIdentifier.f.cL, IdRes.input, server.issuedCode("13912345678"));
        click(root(page), RIdentifier.f.aI);
        final SdkActivity mobile = page;
        // A number with no account yet gets one from its code and goes on to set a password; that
        // launch follows a server call, so the test polls the target.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "MobileSetPassActivity".equals(target(mobile));
            }
        });
    }
}
