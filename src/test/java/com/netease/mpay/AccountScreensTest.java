/*
 * Runs the SDK's account screens under Robolectric against the loopback login server from
 * SdkTestBase. Each test starts the flow through AuthLoginManager as a game would, then builds the
 * SdkActivity that the flow launched with host(). It drives the screen through click() and polls
 * server-backed work with await(). The two callbacks append to the shared events list, and the
 * tests remove events from its front to check their kind and order. Server state from post() and
 * the account fixtures carries across the steps of a test.
 */
package com.netease.mpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.mpay.intent.BaseArgs;
import com.netease.mpay.intent.LoginResult;
import com.netease.mpay.intent.Result;
import com.netease.mpay.params.BaseParams;
import com.netease.mpay.params.LoginSuccessResult;
import com.netease.mpay.params.MobileLoginParams;
import com.netease.mpay.params.game.GameInfo;
import com.netease.mpay.server.response.LoginResponse;
import com.netease.mpay.storage.LocalStore;
import com.netease.mpay.task.core.HttpTask;
import com.netease.mpay.widget.RIdentifier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The set-password, bind, web-page and account-choice screens, each in the SDK's host as the SDK
 * launches it, with the login server stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends SdkTestBase {
    /**
     * The manager is a process-wide singleton, so every test drives the same instance.
     */
    final AuthLoginManager manager = AuthLoginManager.getInstance();
    /**
     * Filled in the order the callbacks fire; tests take entries from index 0 so each check also
     * confirms the order.
     */
    final List<Object> events = new ArrayList<Object>();
    LoginResponse login;

    /**
     * Only login success and guest binding are recorded, with the user's type, as "login n" or
     * "bound n"; the other callbacks are ignored.
     */
    final AuthenticationCallback callback = new AuthenticationCallback() {
        @Override
        public void onDialogFinish() {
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
            events.add("bound " + user.type);
        }

        @Override
        public void onLogout(String message) {
        }
    };

    final AuthLoginManager.ActivityResultCallback resultCallback = new AuthLoginManager.ActivityResultCallback() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data, Result result) {
            // The Result object itself is recorded, so a test can cast it and read the account.
            events.add(result);
        }
    };

    /** The host of the screen that `from` launched last, started as Android starts it. */
    static SdkActivity host(Activity from) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call builds the
        // next screen launched. setup() runs it through create, start and resume.
        return Robolectric.buildActivity(SdkActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    static void click(View view) {
        // The clock moves on 600 ms before each click, so successive clicks are at least that far
        // apart in the app's time.
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        view.performClick();
        // Runs the work the click posted to the main thread before the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the tasks' answers arrive on the main thread until the condition holds. */
    static void await(Callable<Boolean> done) throws Exception {
        // Polls for at most 1000 rounds of 10 ms, about ten seconds. On timeout it returns quietly
        // and leaves the failure to the assertion that follows.
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void awaitFinish(final Activity host) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return host.isFinishing();
            }
        });
    }

    static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Resets the shadow so the next call sees only dialogs shown after this one; with none
        // shown it returns null.
        ShadowAlertDialog.reset();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    LoginResponse mobileLogin(String mobile) throws Exception {
        post("sms/send", "mobile", mobile);
        return new LoginResponse(post("login/mobile", "mobile", mobile, "code", server.issuedCode(mobile)));
    }

    /** The set-password screen of a mobile account logged in to, as the SDK opens it after that login. */
    SdkActivity setPasswordScreen(String mobile, final int shownId) throws Exception {
        // Kept in the field so a test can later use its session token against the server.
        login = mobileLogin(mobile);
        manager.handleLoginResponse(activity, new BaseParams(game, callback), login.sessionToken, login, null, 7, resultCallback);
        final SdkActivity host = host(activity);
        // The screen's content comes from server tasks, so this waits until the view named by
        // shownId is visible.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View shown = host.findViewById(shownId);
                return shown != null && shown.getVisibility() == View.VISIBLE;
            }
        });
        return host;
    }

    @Test
    public void setPasswordRefusesAnEmptyOneThenSetsItAtTheServer() throws Exception {
        // one account has this mobile too: the choice of the two comes first; the mobile's own goes on
        SdkActivity host = setPasswordScreen("13900000009", RIdentifier.id.loginMobileSingleRelated);
        assertEquals(View.GONE, host.findViewById(RIdentifier.f.bm).getVisibility());
        // Picks the mobile's own account so the set-password form applies to it.
        click(host.findViewById(RIdentifier.id.loginMobileItem));
        EditText field = (EditText) host.findViewById(RIdentifier.id.passEditor).findViewById(RIdentifier.id.input);
        // With the field still empty, Set must only raise the ask-for-password alert.
        click(host.findViewById(RIdentifier.id.set));
        assertEquals(host.getString(RIdentifier.string.loginInputPassword), alert());

        field.setText("secret-1");
        // A non-empty password goes to the server, and the screen finishes with the login result.
        click(host.findViewById(RIdentifier.id.set));
        awaitFinish(host);
        // 1003 is the mobile's own account, not the other one sharing its number.
        assertEquals("1003", ((LoginResult) result(host)).account.uid);
        assertEquals("login 7", events.remove(0));
        // the account has its password now: its token logs in without being asked for one
        post("login/token", "uid", "1003", "token", login.sessionToken);
    }

    @Test
    public void accountChoiceListsTheMobilesAccountsWithHelpAndLogsInToThePickedOne() throws Exception {
        SdkActivity host = setPasswordScreen("13900000008", RIdentifier.f.bm);
        assertEquals(View.GONE, host.findViewById(RIdentifier.id.loginMobileSingleRelated).getVisibility());
        // The alert shown here must name the mobile, as the help for the list.
        click(host.findViewById(RIdentifier.f.az));
        assertTrue(alert().contains("13900000008 as their mobile"));
        ListView list = (ListView) host.findViewById(RIdentifier.f.dM);
        // the mobile's own account first, checked, then the two others
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(RIdentifier.f.dA).getVisibility());
        // Position 2 is the last of the three rows.
        View erin = list.getAdapter().getView(2, null, list);
        assertEquals("erin@example.com", ((TextView) erin.findViewById(RIdentifier.f.bZ)).getText().toString());
        // Clicking a row logs in to that account directly, giving its uid and type.
        click(erin);
        awaitFinish(host);
        assertEquals("1006", ((LoginResult) result(host)).account.uid);
        assertEquals("login 1", events.remove(0));
    }

    /** The server has bound this device's guest: it has none left to bind. */
    void assertGuestBound() throws Exception {
        try {
            // bind=true asks the server to bind this device's guest to the email account; that
            // must be refused.
            post("login/email", "email", "carol@example.com", "password", "carol-pass", "bind", "true");
            // fail() throws an AssertionError, which the catch below does not take, so a server
            // that binds again fails the test.
            fail();
        } catch (HttpTask.TaskException e) {
            assertEquals("no guest account to bind", e.getMessage());
        }
    }

    /** Logs a guest in on this device and opens the bind screen for it, as the SDK's caller does. */
    SdkActivity bindScreen(String config) throws Exception {
        LoginResponse guest = new LoginResponse(post("login/guest"));
        // Stored locally as the current login, so loginWithBindCheck sees a guest on this device.
        new LocalStore(activity, GAME).saveLogin(new LoginSuccessResult(guest.sessionToken, guest));
        manager.loginWithBindCheck(activity, new GameInfo(GAME, guest.accountId), callback, null, 2);
        // The config is written after the launch but before host() builds the screen, so it is in
        // place when the screen is created.
        if (config != null) {
            new LocalStore(activity, GAME).gameConfigs().save(new JSONObject(config));
        }
        return host(activity);
    }

    @Test
    public void bindByEmailShowsTheServersRefusalThenBindsTheGuest() throws Exception {
        // Login type 1 alone is configured.
        final SdkActivity host = bindScreen("{\"login_types\":{\"1\":{}}}");
        // a lone email kind: the email form shows at once
        assertEquals(View.VISIBLE, host.findViewById(RIdentifier.IdRes.loginUrs).getVisibility());
        EditText email = (EditText) host.findViewById(RIdentifier.IdRes.ursEmail);
        EditText password = (EditText) host.findViewById(RIdentifier.IdRes.ursPasswordBox).findViewById(RIdentifier.id.input);
        email.setText("alice@example.com");
        password.setText("wrong");
        click(host.findViewById(RIdentifier.IdRes.login));
        // The server's refusal arrives from a task as a toast, so the test waits for one before
        // reading it.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        // The toast carries the server's own message.
        assertEquals("wrong email or password", ShadowToast.getTextOfLatestToast());

        password.setText("alice-pass");
        click(host.findViewById(RIdentifier.IdRes.login));
        awaitFinish(host);
        // The guest is bound to the email account, reported as type 1 with that account's uid.
        assertEquals("bound 1", events.remove(0));
        assertEquals("1001", ((LoginResult) result(host)).account.uid);
        assertGuestBound();
    }

    @Test
    public void bindScreenSendsMobileAndChannelsToTheirLoginsAndBindsWhatComesBack() throws Exception {
        // With no config saved, the screen uses its defaults.
        SdkActivity host = bindScreen(null);
        // email, Facebook and mobile: the mobile panel first, the others in the grid behind it
        assertEquals(View.VISIBLE, host.findViewById(RIdentifier.IdRes.bindWithMobile).getVisibility());
        assertEquals(View.GONE, host.findViewById(RIdentifier.IdRes.loginMoreChannel).getVisibility());
        // Sending with no mobile entered only raises a toast asking for one.
        click(host.findViewById(RIdentifier.IdRes.loginLogin));
        assertEquals(host.getString(RIdentifier.string.loginInputMobile), ShadowToast.getTextOfLatestToast());

        click(host.findViewById(RIdentifier.IdRes.otherBindChannel));
        GridView grid = (GridView) host.findViewById(RIdentifier.IdRes.loginChannels);
        // Email and Facebook are the two grid entries; mobile has its own panel.
        assertEquals(2, grid.getAdapter().getCount());
        click(grid.getAdapter().getView(0, null, grid).findViewById(RIdentifier.IdRes.loginChannelIcon));
        // The email screen is started for a result, so its login can come back to this screen.
        Intent email = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals("UrsLoginActivity", email.getStringExtra(SdkActivity.TARGET));
        // the email screen binds: launched without login params
        assertTrue(new BaseArgs(email).params.getClass() == BaseParams.class);
        click(grid.getAdapter().getView(1, null, grid).findViewById(RIdentifier.IdRes.loginChannelIcon));
        // The second channel opens a web screen, started without expecting a result.
        assertEquals("WebLinksActivity", shadowOf(host).getNextStartedActivity().getStringExtra(SdkActivity.TARGET));

        click(host.findViewById(RIdentifier.id.goBack));
        // goBack brings the mobile panel back into view.
        assertEquals(View.VISIBLE, host.findViewById(RIdentifier.IdRes.bindWithMobile).getVisibility());
        ((EditText) host.findViewById(RIdentifier.IdRes.editorMobile).findViewById(RIdentifier.f.ct)).setText("13800000001");
        click(host.findViewById(RIdentifier.IdRes.loginLogin));
        Intent mobile = shadowOf(host).getNextStartedActivity();
        // The entered number travels to the mobile login screen as the account in its params.
        assertEquals("13800000001", ((MobileLoginParams) new BaseArgs(mobile).params).account);
        // the mobile's login comes back and binds the guest to its account
        LoginResponse login = mobileLogin("13800000001");
        // The mobile screen's result is delivered as if that screen had finished, carrying a real
        // login from the server.
        shadowOf(host).receiveResult(mobile, Activity.RESULT_OK, new LoginSuccessResult(login.sessionToken, login).getData());
        awaitFinish(host);
        assertEquals("bound 1", events.remove(0));
        // After binding, the bind screen finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        assertGuestBound();
    }

    static WebView page(Activity host) {
        // The web screens put their WebView as the first child of the content view.
        return (WebView) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void webPagesOpenFromTheServerAndTellTheirListener() throws Exception {
        // A login built locally with online_account set, so the server is not asked for it.
        LoginResponse login = new LoginResponse(new JSONObject("{\"token\":\"t9\",\"online_account\":true,\"account\":{\"uid\":\"1009\",\"type\":1}}"));
        manager.handleLoginResponse(activity, new BaseParams(game, callback), "t9", login, null, 3, resultCallback);
        // The online-account login raises a dialog first; confirming it launches the web screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final SdkActivity online = host(activity);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page(online) instanceof WebView;
            }
        });
        WebView view = page(online);
        // The page comes from the loopback server's web path.
        assertEquals("http://127.0.0.1:" + server.port() + "/web/online_account_index", shadowOf(view).getLastLoadedUrl());
        shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
        // Going back after the page has loaded finishes the screen with RESULT_OK and fires the
        // callback.
        online.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(online).getResultCode());
        assertEquals("login 1", events.remove(0));
        // The login callback fires before the activity result, so the events list holds them in
        // that order.
        assertEquals("1009", ((LoginResult) events.remove(0)).account.uid);

        // a web login given by the config: the identity goes with it; a page that fails ends in its error
        manager.launchLoginWithTokens(activity, game, "fb-token", null, 4);
        SdkActivity web = host(activity);
        view = page(web);
        // The token passed in is sent as the identity query parameter of the Facebook page.
        assertEquals("http://127.0.0.1:" + server.port() + "/web/facebook?identity=fb-token", shadowOf(view).getLastLoadedUrl());
        // A load error toasts its description and finishes the screen with RESULT_FIRST_USER.
        shadowOf(view).getWebViewClient().onReceivedError(view, -2, "no route", shadowOf(view).getLastLoadedUrl());
        assertEquals("no route", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(web).getResultCode());

        // registration, from the email screen's register link
        manager.loginByType(activity, game, 1, callback, 5);
        SdkActivity email = host(activity);
        click(email.findViewById(RIdentifier.IdRes.register));
        // The registration screen is launched from the email screen, so it is read from that
        // activity's queue, not from the game's.
        final SdkActivity registration = host(email);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page(registration) instanceof WebView;
            }
        });
        // The register link opens the server's registration page.
        assertEquals("http://127.0.0.1:" + server.port() + "/web/registration", shadowOf(page(registration)).getLastLoadedUrl());
    }
}
