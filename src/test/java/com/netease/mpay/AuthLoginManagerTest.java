/*
 * Drives AuthLoginManager from a host activity and uses Robolectric's shadows to check which
 * screen each call starts, which dialog it shows and which callbacks fire. Started intents are
 * decoded with BaseArgs to inspect the params a screen would receive, and dialogs are read and
 * then reset through message(). Both callbacks append to one events list, so assertions see the
 * order in which login success, finish and result notifications arrive. Calls that reach the login
 * server over loopback complete on another thread, so await() polls that list while idling the
 * main looper.
 */
package com.netease.mpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.netease.mpay.intent.BaseArgs;
import com.netease.mpay.intent.LoginResult;
import com.netease.mpay.intent.Result;
import com.netease.mpay.params.BaseParams;
import com.netease.mpay.params.LoginParams;
import com.netease.mpay.params.MobileSetPassParams;
import com.netease.mpay.params.MobileVerifyParams;
import com.netease.mpay.params.UrsLoginParams;
import com.netease.mpay.params.WebLinksParams;
import com.netease.mpay.params.game.GameInfo;
import com.netease.mpay.server.response.LoginResponse;
import com.netease.mpay.storage.model.Account;
import com.netease.mpay.task.core.error.ErrorCode;
import com.netease.mpay.widget.RIdentifier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * AuthLoginManager's jobs as the SDK's caller uses them, with the login server stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthLoginManagerTest extends SdkTestBase {
    /**
     * Held in a field so that every call in a test goes to one manager; the throttle test relies
     * on a second call seeing the first.
     */
    final AuthLoginManager manager = AuthLoginManager.getInstance();
    /**
     * Callback calls in arrival order: "finish" for onDialogFinish, "<type> <token>" for
     * onLoginSuccess (for example "1 t9"), and Result objects from resultCallback. Tests remove
     * entries from the front as they check them.
     */
    final List<Object> events = new ArrayList<Object>();

    final AuthenticationCallback callback = new AuthenticationCallback() {
        @Override
        public void onDialogFinish() {
            events.add("finish");
        }

        @Override
        public void onLoginSuccess(User user) {
            events.add(user.type + " " + user.token);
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

    /**
     * Its Result lands in events after the user entry, which is why tests remove the "1 t9" string
     * before the LoginResult.
     */
    final AuthLoginManager.ActivityResultCallback resultCallback = new AuthLoginManager.ActivityResultCallback() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data, Result result) {
            events.add(result);
        }
    };

    /** The screen launched last: its target, or null when none was. */
    Intent launched() {
        // getNextStartedActivity consumes the intent it returns, so each call moves past one
        // launch and gives null once none is left; a null means the call under test started
        // nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    static String target(Intent intent) {
        // SdkActivity hosts the screens started here, and this extra names which one, such as
        // "UrsLoginActivity".
        return intent.getStringExtra(SdkActivity.TARGET);
    }

    static BaseParams params(Intent intent) {
        // Rebuilds the params the screen would read from the intent, so tests can check the fields
        // the launch call put in.
        return new BaseArgs(intent).params;
    }

    String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String text = dialog == null ? null : shadowOf(dialog).getMessage().toString();
        // Reset after reading, so a dialog already checked is not seen again; a later call with no
        // new dialog returns null, which the last check of the availability test relies on.
        ShadowAlertDialog.reset();
        return text;
    }

    Object await() throws InterruptedException {
        // Up to 1000 rounds of 10 ms, about ten seconds; each round idles the main looper so that
        // callbacks posted by the background server call are delivered.
        for (int i = 0; i < 1000 && events.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If nothing arrived in time, remove(0) on the empty list throws and the test fails.
        return events.remove(0);
    }

    @Test
    public void eachLoginTypeStartsItsScreenWithItsParams() {
        // Type 1 with request code 5: the launch goes through startActivityForResult with that
        // code, and the intent carries the caller's callback object.
        manager.loginByType(activity, game, 1, callback, 5);
        assertEquals(5, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        Intent urs = launched();
        assertEquals("UrsLoginActivity", target(urs));
        assertEquals(callback, params(urs).callback);
        // Setting up SdkActivity with that same intent must not finish it at once, which shows the
        // params survive the trip through the intent.
        assertFalse(Robolectric.buildActivity(SdkActivity.class, urs).setup().get().isFinishing());
        manager.loginByType(activity, game, 4, callback, null);
        assertEquals("FacebookLoginActivity", target(launched()));
        manager.loginByType(activity, game, 5, callback, null);
        assertEquals("GoogleLoginActivity", target(launched()));
        manager.loginByType(activity, game, 2, callback, null);
        // Type 2 starts no screen from loginByType.
        assertNull(launched());

        // The boolean passed here lands in keepLogin.
        manager.launchSimpleLogin(activity, game, true, callback, null);
        assertTrue(((LoginParams) params(launched())).keepLogin);
        // The arguments after the game are autoLogin true, then keepLogin false, then the verify
        // code "code".
        manager.launchExtendedLogin(activity, game, true, false, "code", null, callback, null);
        LoginParams extended = (LoginParams) params(launched());
        assertTrue(extended.autoLogin && !extended.keepLogin);
        assertEquals("code", extended.verifyCode);
        // The default launchers choose the same screens that loginByType gave for types 4 and 5.
        manager.launchDefaultLogin(activity, game, null);
        assertEquals("FacebookLoginActivity", target(launched()));
        manager.launchDefaultGoogleLogin(activity, game, null);
        assertEquals("GoogleLoginActivity", target(launched()));
        manager.launchGoogleLogin(activity, game, false, false, null, null);
        assertEquals("GoogleLoginActivity", target(launched()));
        manager.launchWeiboLogin(activity, game, null, true, null);
        assertEquals("WeiboLoginActivity", target(launched()));
        manager.launchUrsLogin(activity, new UrsLoginParams(game, "a@b.c", null, "1001", true, callback), null);
        assertEquals("UrsLoginActivity", target(launched()));
        manager.launchMobileLogin(activity, new com.netease.mpay.params.MobileLoginParams(game, "139", null, callback), null, null);
        assertEquals("EnterMobileActivity", target(launched()));
        manager.launchVerifyMobile(activity, new MobileVerifyParams(game, "1002", "138", false, callback), null, null);
        assertEquals("MobileVerifyActivity", target(launched()));
        manager.launchSetPassword(activity, new MobileSetPassParams(game, "1003", "139", "t", false,
                com.netease.mpay.params.MobileParams.Purpose.LOGIN, callback), null, null);
        assertEquals("MobileSetPassActivity", target(launched()));

        // While the two packages are not installed on the shadow package manager, these launches
        // show an unavailable message instead of a screen; message() also clears the first dialog
        // before the second check.
        manager.launchWeixinLogin(activity, game, null, null);
        assertNull(launched());
        assertEquals(activity.getString(RIdentifier.StringRes.weixinUnavailable), message());
        manager.launchQqLoginWithCheck(activity, game, null, null);
        assertEquals(activity.getString(RIdentifier.StringRes.qqUnavailable), message());
        // Installing PackageInfo entries that carry only the package names is enough for the same
        // calls to start their screens.
        for (String app : new String[] {"com.tencent.mm", "com.tencent.mobileqq"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(activity.getPackageManager()).installPackage(info);
        }
        manager.launchWeixinLogin(activity, game, null, null);
        assertEquals("WeixinLoginActivity", target(launched()));
        manager.launchQqLoginWithCheck(activity, game, null, null);
        Intent qq = launched();
        assertEquals("QQLoginActivity", target(qq));
    }

    @Test
    public void availabilityShowsDisabledOpensWebLoginOrGoesOn() {
        // For type 3, checkLoginAvailable shows the disabled message and returns true, meaning the
        // check dealt with it itself; nothing is launched.
        assertTrue(manager.checkLoginAvailable(activity, game, 3, null, null));
        assertEquals(activity.getString(RIdentifier.StringRes.loginTypeDisabled), message());
        assertNull(launched());
        // With false as the fourth argument, this launcher ends on the same disabled message,
        // whereas the earlier launch with true started its screen.
        manager.launchWeiboLogin(activity, game, null, false, null);
        assertNull(launched());
        assertEquals(activity.getString(RIdentifier.StringRes.loginTypeDisabled), message());

        // The tokens lead to WebLinksActivity instead of a login screen.
        manager.launchLoginWithTokens(activity, game, "fb-token", "fb-expires", null);
        Intent web = launched();
        assertEquals("WebLinksActivity", target(web));
        WebLinksParams page = (WebLinksParams) params(web);
        // The page URL is the server's loopback address plus the configured web login path, and
        // the first token becomes the page's identity.
        assertEquals("http://127.0.0.1:" + server.port() + "/web/facebook", page.url);
        assertEquals("fb-token", page.identity);

        // Type 1 is available: false tells the caller to go on, and there is neither a launch nor
        // a dialog.
        assertFalse(manager.checkLoginAvailable(activity, game, 1, null, null));
        assertNull(launched());
        assertNull(message());
    }

    LoginResponse response(String json) throws Exception {
        // Builds a response with token t9 and a type 1 account, uid 1009; the argument finishes
        // the JSON. For example, ,"verify_mobile":"138"}} adds a field inside the account and
        // closes both objects, while },"set_password":true} closes the account first, so the field
        // sits at top level.
        return new LoginResponse(new JSONObject("{\"token\":\"t9\",\"account\":{\"uid\":\"1009\",\"type\":1,\"username\":\"dan\"" + json));
    }

    @Test
    public void loginResponseLeadsToVerifySetPasswordOnlineChoiceOrSuccess() throws Exception {
        BaseParams login = new BaseParams(game, callback);
        // verify_mobile inside the account leads to SMS verification, with that number as
        // verifyInfo.
        manager.handleLoginResponse(activity, login, "t9", response(",\"verify_mobile\":\"138\"}}"), null, 3, resultCallback);
        MobileVerifyParams verify = (MobileVerifyParams) params(launched());
        assertEquals("138", verify.verifyInfo);
        // set_password at top level opens the set-password screen, holding the session token
        // passed in.
        manager.handleLoginResponse(activity, login, "t9", response("},\"set_password\":true}"), null, 3, resultCallback);
        assertEquals("t9", ((MobileSetPassParams) params(launched())).sessionToken);
        // Neither step reports a login yet, because both wait for their screens.
        assertTrue(events.isEmpty());

        // online_account shows a choice dialog that names the account's username.
        manager.handleLoginResponse(activity, login, "t9", response("},\"online_account\":true}"), null, 3, resultCallback);
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(choice).getMessage().toString().contains("dan"));
        // The negative button goes on with the login: onLoginSuccess fires first, then the result
        // callback with a LoginResult for uid 1009.
        choice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1 t9", events.remove(0));
        assertEquals("1009", ((LoginResult) events.remove(0)).account.uid);
        manager.handleLoginResponse(activity, login, "t9", response("},\"online_account\":true}"), null, 3, resultCallback);
        // The positive button opens the online-account index page instead, and the login is held
        // until that page's listener reports back.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebLinksParams page = (WebLinksParams) params(launched());
        assertEquals(com.netease.mpay.task.WebLinkTask.LinkType.ONLINE_ACCOUNT_INDEX, page.linkType);
        assertTrue(events.isEmpty());
        // Even onFailure from the page, here with "closed", completes the held login.
        page.listener.onFailure("closed");
        assertEquals("1 t9", events.remove(0));
        assertTrue(events.remove(0) instanceof LoginResult);

        // A response with no extra field succeeds at once and saves the account, making 1009 the
        // last uid in the game's local account store.
        manager.handleLoginResponse(activity, login, "t9", response("}}"), null, 3, resultCallback);
        assertEquals("1 t9", events.remove(0));
        assertTrue(events.remove(0) instanceof LoginResult);
        assertEquals("1009", new com.netease.mpay.storage.LocalStore(activity, GAME).accountStore().getAccountList().lastUid);
    }

    @Test
    public void errorCodeLeadsToVerifyOrSetPasswordElseDismisses() {
        BaseParams login = new BaseParams(game, callback);
        Account account = new Account();
        account.uid = "1002";
        account.username = "carol";
        account.verifyMobile = "138";
        AuthLoginManager.DismissCallback dismiss = new AuthLoginManager.DismissCallback() {
            @Override
            public void onDismiss() {
                events.add("dismiss");
            }
        };
        // ERR_SMS_VERIFY with an account opens verification with the account's verifyMobile, and
        // ERR_SET_PASS opens set-password under its username; neither calls the dismiss callback.
        manager.notifyErrorCode(activity, login, ErrorCode.ERR_SMS_VERIFY, account, null, null, dismiss);
        assertEquals("138", ((MobileVerifyParams) params(launched())).verifyInfo);
        manager.notifyErrorCode(activity, login, ErrorCode.ERR_SET_PASS, account, null, null, dismiss);
        assertEquals("carol", ((MobileSetPassParams) params(launched())).accountName);
        assertTrue(events.isEmpty());
        // ERR_LOGOUT, and ERR_SMS_VERIFY without an account, each end in onDismiss, which gives
        // two events and no launch.
        manager.notifyErrorCode(activity, login, ErrorCode.ERR_LOGOUT, account, null, null, dismiss);
        manager.notifyErrorCode(activity, login, ErrorCode.ERR_SMS_VERIFY, null, null, null, dismiss);
        assertEquals(2, events.size());
        assertNull(launched());
    }

    @Test
    public void guestRecordLogsInThroughTheServerThenBindCheckOpensBind() throws Exception {
        // Before any login in this test, the bind check shows bindNotLoggedIn and reports
        // onDialogFinish.
        manager.loginWithBindCheck(activity, game, callback, null, null);
        assertEquals(activity.getString(RIdentifier.StringRes.bindNotLoggedIn), message());
        assertEquals("finish", events.remove(0));

        // LoginStep with type 2 and request code 4 goes to the server on a background thread, so
        // both events are awaited: first the user entry, then the LoginResult.
        manager.handleLoginStep(activity, new BaseParams(game, callback), new AuthLoginManager.LoginStep(2, false, false, false), 4,
                resultCallback);
        String user = (String) await();
        assertTrue(user.startsWith("2 "));
        LoginResult guest = (LoginResult) await();
        // Putting the new account's uid into the GameInfo makes the bind check open BindActivity.
        manager.loginWithBindCheck(activity, new GameInfo(GAME, guest.account.uid), callback, null, null);
        assertEquals("BindActivity", target(launched()));

        Account stored = new com.netease.mpay.storage.LocalStore(activity, GAME).accountStore().getAccount(guest.account.uid);
        stored.loginType = 4;
        // A stored record with loginType 4 relaunches through a web page, and the call returns
        // true.
        assertTrue(manager.launchLoginForRecord(activity, game, stored, null));
        assertEquals("WebLinksActivity", target(launched()));
        stored.loginType = 2;
        // With loginType 2 the same record returns false.
        assertFalse(manager.launchLoginForRecord(activity, game, stored, null));
    }

    @Test
    public void releaseViewsClosesTheSignInDialogs() {
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage("signing in").show();
        // The dialog is placed in the holder by hand so that releaseViews has one to dismiss.
        manager.authDialogHolder.dialog = dialog;
        manager.releaseViews(activity);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pageEntryIsThrottledForTwoSecondsUnlessTheCheckIsOff() {
        Robolectric.buildActivity(SdkActivity.class).setup();
        assertTrue(manager.isEnterAllowed("login"));
        // A second entry under the same key is refused at once, while a different key keeps its
        // own timer.
        assertFalse(manager.isEnterAllowed("login"));
        assertTrue(manager.isEnterAllowed("bind"));
        // Advancing the shadow clock by exactly 2000 ms is enough to allow the key again.
        ShadowSystemClock.advanceBy(Duration.ofMillis(2000));
        assertTrue(manager.isEnterAllowed("login"));
        manager.setFrequencyCheckEnabled(false);
        // The finally block turns the check back on, because the manager is shared with the other
        // tests.
        try {
            assertTrue(manager.isEnterAllowed("login"));
        } finally {
            manager.setFrequencyCheckEnabled(true);
        }
    }
}
