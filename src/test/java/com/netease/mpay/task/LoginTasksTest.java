/*
 * Runs each login task against the loopback server and collects what its callback reports in one
 * list. Four anonymous callbacks append either a failure value or a success object to outcomes.
 * await drains the main looper until an entry appears and removes the oldest, so tests read
 * outcomes in the order they were reported. Several tests chain tasks that depend on server state
 * left by an earlier one: an SMS code read back through server.issuedCode, a verification that
 * unlocks token login, a scan code that confirms only once. The last test stops the server to see
 * what stays stored.
 */
package com.netease.mpay.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.mpay.GuestLoginRunner;
import com.netease.mpay.params.BaseParams;
import com.netease.mpay.params.LoginSuccessResult;
import com.netease.mpay.server.entity.UplinkSms;
import com.netease.mpay.server.response.GameConfigResponse;
import com.netease.mpay.server.response.LoginResponse;
import com.netease.mpay.server.response.urslogin.RelatedMobilesResponse;
import com.netease.mpay.storage.LocalStore;
import com.netease.mpay.storage.model.Account;
import com.netease.mpay.task.core.TaskCallback;
import com.netease.mpay.task.core.error.ErrorCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import com.netease.mpay.SdkTestBase;

/**
 * The login SDK's tasks against the login server stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTasksTest extends SdkTestBase {
    /**
     * Shared by every callback. await removes index 0, so this list works first in, first out. If
     * 1000 rounds pass with nothing reported, remove(0) throws IndexOutOfBoundsException and the
     * test fails there.
     */
    final List<Object> outcomes = new ArrayList<Object>();

    /** Runs the main looper until a task's callback reports, and hands back what it reported. */
    Object await() throws InterruptedException {
        for (int i = 0; i < 1000 && outcomes.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return outcomes.remove(0);
    }

    final LoginTask.Listener listener = new LoginTask.Listener() {
        @Override
        public void onFailure(ErrorCode code, String info) {
            // Failures are recorded as "CODE: info", such as "ERR_SERVER: wrong email or
            // password".
            outcomes.add(code + ": " + info);
        }

        @Override
        public void onLoginSuccess(String token, LoginResponse response) {
            // Every listener success also checks that the token handed over equals the response's
            // sessionToken.
            assertEquals(token, response.sessionToken);
            outcomes.add(response);
        }
    };

    final LoginTask.Callback callback = new LoginTask.Callback() {
        @Override
        public void onLoginFailed(ErrorCode code, String info) {
            // The login callback records only the bare ErrorCode, so tests compare these with
            // ErrorCode constants rather than strings.
            outcomes.add(code);
        }

        @Override
        public void onLoginSuccess(String token, LoginResponse response) {
            outcomes.add(response);
        }
    };

    final TaskCallback taskCallback = new TaskCallback() {
        @Override
        public void onFailure(ErrorCode code, String message) {
            outcomes.add(code);
        }

        @Override
        public void onSuccess(Object result) {
            outcomes.add(result);
        }
    };

    final SmsCodeTask.Listener smsListener = new SmsCodeTask.Listener() {
        @Override
        public void onSent() {
            outcomes.add("sent");
        }

        @Override
        public void onFailure(String info, UplinkSms uplink) {
            // A failed send records the uplink SMS the task hands back, so the test can read its
            // number and content.
            outcomes.add(uplink);
        }
    };

    LoginResponse emailLogin(String email, String password) throws InterruptedException {
        new EmailLoginTask(activity, GAME, game, email, password, false, listener).execute();
        return (LoginResponse) await();
    }

    /** Logs in as the program finishes a login: stored as the game's current account. */
    Account stored(LoginResponse response) {
        // Built the same way a finished login screen builds its result, then read back from the
        // local store by the response's accountId.
        new BaseParams(game, null).buildResult(activity, new LoginSuccessResult(response.sessionToken, response));
        return new LocalStore(activity, GAME).accountStore().getAccount(response.accountId);
    }

    @Test
    public void emailLoginChecksThePassword() throws Exception {
        new EmailLoginTask(activity, GAME, game, "alice@example.com", "wrong", false, listener).execute();
        assertEquals("ERR_SERVER: wrong email or password", await());

        LoginResponse response = emailLogin("alice@example.com", "alice-pass");
        assertEquals("1001", response.accountId);
        assertFalse(response.needsMobileVerify() || response.needsSetPassword() || response.needsOnlineAccountCheck());
        Account account = stored(response);
        assertEquals(response.sessionToken, account.token);
        assertTrue(account.loggedIn && account.valid);
        // The login also saves the server's deviceId in the user-info store.
        assertEquals(response.deviceId, new LocalStore(activity, GAME).userInfoStore().load().deviceId);
    }

    @Test
    public void smsCodeLogsInByMobileAndRegistersANewNumber() throws Exception {
        new SmsCodeTask(activity, GAME, game, new SmsCodeTask.Request("13600000006", null), true, smsListener).execute();
        assertEquals("sent", await());
        String code = server.issuedCode("13600000006");
        // Picks a code certain to differ from the issued one. If the issued code is "000000" it
        // sends "111111", otherwise "000000".
        new MobileLoginTask(activity, GAME, game, "13600000006", code.equals("000000") ? "111111" : "000000", null, true, listener).execute();
        assertEquals("ERR_SERVER: wrong SMS code", await());
        new MobileLoginTask(activity, GAME, game, "13600000006", code, null, true, listener).execute();
        LoginResponse response = (LoginResponse) await();
        assertEquals("13600000006", response.accountName);
        // The new number becomes an account named by the number that still needs a password set.
        assertTrue(response.needsSetPassword());

        // For this second number the server does not report a send. The listener instead gets an
        // uplink SMS whose content is "LOGIN " followed by the code the server issued.
        new SmsCodeTask(activity, GAME, game, new SmsCodeTask.Request("13700000007", null), true, smsListener).execute();
        UplinkSms uplink = (UplinkSms) await();
        assertEquals("1069000000", uplink.number);
        assertEquals("LOGIN " + server.issuedCode("13700000007"), uplink.content);
    }

    @Test
    public void guestLoginKeepsThisDevicesGuestUntilReset() throws Exception {
        // The first two runs, with the fourth argument false, return the same guest accountId. A
        // run with it true returns a different one.
        new GuestLoginRunner(activity, GAME, "u1", false, callback).run();
        LoginResponse guest = (LoginResponse) await();
        new GuestLoginRunner(activity, GAME, "u1", false, callback).run();
        assertEquals(guest.accountId, ((LoginResponse) await()).accountId);
        new GuestLoginRunner(activity, GAME, "u1", true, callback).run();
        assertFalse(guest.accountId.equals(((LoginResponse) await()).accountId));
    }

    @Test
    public void relatedMobilesOfAnEmailAccount() throws Exception {
        new RelatedMobilesTask(activity, GAME, game, "carol@example.com", taskCallback).execute();
        RelatedMobilesResponse response = (RelatedMobilesResponse) await();
        assertEquals(2, response.mobiles.size());
        assertEquals("13800000002", response.mobiles.get(0).mobile);
        new RelatedMobilesTask(activity, GAME, game, "nobody@example.com", taskCallback).execute();
        assertEquals(ErrorCode.ERR_SERVER, await());
    }

    @Test
    public void tokenLoginNeedsAValidTokenAndTheSmsVerification() throws Exception {
        LoginResponse carol = emailLogin("carol@example.com", "carol-pass");
        // carol's login asks for SMS verification of 13800000002. Token login reports
        // ERR_SMS_VERIFY until a mobile login with the issued code clears it. After that the same
        // stored account logs in as 1002, and a forged token gives ERR_LOGOUT.
        assertEquals("13800000002", carol.getVerifyInfo());
        Account account = stored(carol);
        new TokenLoginTask(activity, GAME, "1.0", account, true, callback).execute();
        assertEquals(ErrorCode.ERR_SMS_VERIFY, await());

        new SmsCodeTask(activity, GAME, game, new SmsCodeTask.Request("13800000002", null), true, smsListener).execute();
        // Only waits for the send to be reported. The code itself is read from the server on the
        // next line.
        await();
        new MobileLoginTask(activity, GAME, game, "13800000002", server.issuedCode("13800000002"), null, true, listener).execute();
        assertFalse(((LoginResponse) await()).needsMobileVerify());
        new TokenLoginTask(activity, GAME, "1.0", account, true, callback).execute();
        assertEquals("1002", ((LoginResponse) await()).accountId);

        account.token = "forged";
        new TokenLoginTask(activity, GAME, "1.0", account, true, callback).execute();
        assertEquals(ErrorCode.ERR_LOGOUT, await());
    }

    @Test
    public void scanLoginConfirmsACodeOnce() throws Exception {
        Account alice = stored(emailLogin("alice@example.com", "alice-pass"));
        ScanLoginTask.Callback scanCallback = new ScanLoginTask.Callback() {
            @Override
            public void onLoginFailed(ErrorCode code, String message) {
                outcomes.add(code);
            }

            @Override
            public void onLoginSuccess(String token, Account account) {
                outcomes.add(account.uid + " " + token);
            }
        };
        // The first confirmation of "SCAN-7F3A" reports alice's uid and stored token. A second
        // confirmation of the same code fails with ERR_SERVER.
        new ScanLoginTask(activity, GAME, "1.0", alice.uid, null, "SCAN-7F3A", scanCallback).execute();
        assertEquals("1001 " + alice.token, await());
        new ScanLoginTask(activity, GAME, "1.0", alice.uid, null, "SCAN-7F3A", scanCallback).execute();
        assertEquals(ErrorCode.ERR_SERVER, await());
    }

    @Test
    public void gameConfigAndWebLinkFromTheServerAndKeptWhenItIsDown() throws Exception {
        // The config is read from the server. Login type 3 is off, type 4 carries a web URL ending
        // "/web/facebook", and the bind options and game-account count follow the seed.
        GameConfigResponse config = GameConfigResponse.load(activity, GAME);
        assertFalse(config.getLoginType(3).enabled);
        assertTrue(config.getLoginType(4).webLoginUrl.endsWith("/web/facebook"));
        assertTrue(config.getLoginType(5).enabled);
        assertNull(config.getLoginType(1).webLoginUrl);
        assertTrue(config.getBindOption(2).enabled);
        assertFalse(config.getBindOption(1).enabled);
        assertEquals(3, config.getGameAccounts(activity).size());
        new WebLinkTask(activity, GAME, WebLinkTask.LinkType.ONLINE_ACCOUNT_INDEX, taskCallback).execute();
        assertTrue(((String) await()).endsWith("/web/online_account_index"));

        // With the server stopped, load still returns the earlier config, which the local store
        // also holds with appId "app-g100". An email login then fails with ERR_RETRY.
        server.stop();
        assertFalse(GameConfigResponse.load(activity, GAME).getLoginType(3).enabled);
        assertEquals("app-g100", new LocalStore(activity, GAME).gameConfigs().get().appId);
        new EmailLoginTask(activity, GAME, game, "alice@example.com", "alice-pass", false, listener).execute();
        assertEquals("ERR_RETRY: Network busy. Try again.", await());
    }
}
