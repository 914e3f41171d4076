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
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.netease.mpay.intent.BaseArgs;
import com.netease.mpay.intent.LoginResult;
import com.netease.mpay.intent.Result;
import com.netease.mpay.params.MobileLoginParams;
import com.netease.mpay.params.MobileVerifyParams;
import com.netease.mpay.params.UrsLoginParams;
import com.netease.mpay.params.game.GameInfo;
import com.netease.mpay.storage.LocalStore;
import com.netease.mpay.task.core.HttpTask;
import com.netease.mpay.widget.RIdentifier;
import com.netease.mpay.widget.RIdentifier.IdRes;
import com.netease.mpay.widget.RIdentifier.StringRes;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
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

import loginserver.LoginServer;

/**
 * The login screens as AuthLoginManager launches them in the SDK's host, with the login server
 * stand-in on loopback: the main screen, email login, email to related mobile, SMS verification and
 * the mobile number with its code.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    final GameInfo game = new GameInfo("g100", "u1");
    final AuthLoginManager manager = AuthLoginManager.getInstance();
    final List<String> events = new ArrayList<String>();
    LoginServer server;
    FragmentActivity caller;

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

    @Before
    public void setUp() throws Exception {
        caller = Robolectric.setupActivity(FragmentActivity.class);
        RIdentifier.init(caller);
        serve(null, null);
    }

    /** (Re)starts the server; loginTypes replaces the seed's login types, uplink its uplink mobiles. */
    void serve(String loginTypes, String uplink) throws Exception {
        if (server != null) {
            server.stop();
        }
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(new File("stubs/loginserver/seed.json").toPath()), "UTF-8"));
        if (loginTypes != null) {
            seed.getJSONObject("config").put("login_types", new JSONObject(loginTypes));
        }
        if (uplink != null) {
            seed.getJSONArray("uplink_mobiles").put(uplink);
        }
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes("UTF-8"));
        server = new LoginServer(0, file);
        shadowOf(caller.getPackageManager()).getInternalMutablePackageInfo(caller.getPackageName()).applicationInfo.metaData
                .putString(HttpTask.SERVER_KEY, "http://127.0.0.1:" + server.port());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the screen the activity started last in the host, as Android would. */
    static SdkActivity open(Activity from) {
        return Robolectric.buildActivity(SdkActivity.class, shadowOf(from).peekNextStartedActivity()).setup().get();
    }

    static String target(Activity from) {
        Intent next = shadowOf(from).peekNextStartedActivity();
        return next == null ? null : next.getStringExtra(SdkActivity.TARGET);
    }

    static void await(Callable<Boolean> done) throws Exception {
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
        ShadowToast.reset();
    }

    /** Clicks, past the double-click guard of the view's listener. */
    static void click(View root, int id) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(View root, int box, int field, String text) {
        ((TextView) root.findViewById(box).findViewById(field)).setText(text);
    }

    static View root(Activity host) {
        return host.getWindow().getDecorView();
    }

    static Result result(Activity host) {
        return Result.from(shadowOf(host).getResultCode(), shadowOf(host).getResultIntent());
    }

    /** Hands the result of the screen run from the host back to it. */
    static void handBack(Activity host, Activity screen) {
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        shadowOf(host).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    static boolean shown(Activity host, int id) {
        return host.findViewById(id).getVisibility() == View.VISIBLE;
    }

    String text(int res, Object... args) {
        return caller.getString(res, args);
    }

    /** The email screen's form: account and password, then its button. */
    static void emailLogin(Activity host, String email, String password) {
        View form = host.findViewById(IdRes.loginUrs);
        ((TextView) form.findViewById(IdRes.ursEmail)).setText(email);
        type(form, IdRes.ursPasswordBox, IdRes.input, password);
        click(form, IdRes.login);
    }

    @Test
    public void mainScreenOffersChannelsThenLogsTheSavedAccountIn() throws Exception {
        manager.launchSimpleLogin(caller, game, false, callback, 3);
        SdkActivity login = open(caller);
        shadowOf(caller).getNextStartedActivity();
        assertTrue(shown(login, IdRes.loginWithNoneUser));
        assertFalse(shown(login, IdRes.loginWithUser));
        click(login.findViewById(IdRes.loginWithNoneUser), IdRes.loginLogin);
        awaitToast(text(StringRes.loginInputMobile));

        // the email shortcut opens the email screen, whose login ends the main screen too
        View shortcuts = login.findViewById(IdRes.loginOtherChannelTwo);
        assertEquals(text(StringRes.loginChannelUrs), ((TextView) shortcuts.findViewById(IdRes.loginOtherChannelFirst)
                .findViewById(IdRes.loginTypeName)).getText().toString());
        click(shortcuts.findViewById(IdRes.loginOtherChannelFirst), IdRes.loginTypeIcon);
        assertEquals("UrsLoginActivity", target(login));
        SdkActivity email = open(login);
        emailLogin(email, "alice@example.com", "alice-pass");
        awaitFinish(email);
        handBack(login, email);
        assertTrue(login.isFinishing());
        assertEquals("1001", ((LoginResult) result(login)).account.uid);
        assertEquals("login 1", events.remove(0));

        // the next time, the saved account is offered and logs in with its token
        manager.launchSimpleLogin(caller, game, false, callback, 3);
        login = open(caller);
        assertTrue(shown(login, IdRes.loginWithUser));
        assertEquals("alice@example.com", ((TextView) login.findViewById(IdRes.loginUsername)).getText().toString());
        click(login.findViewById(IdRes.loginWithUser), IdRes.login);
        awaitFinish(login);
        assertEquals("1001", ((LoginResult) result(login)).account.uid);
        assertEquals("login 1", events.remove(0));
    }
}
