/*
 * A process-wide singleton that routes login requests to the login activity for each login type
 * code and handles what comes back. Most launch methods first call checkLoginAvailable, which
 * reads the game's cached config and either handles the request itself (a disabled message or a
 * web login page) or lets the native activity start. handleLoginStep dispatches a LoginStep by its
 * type code, and handleLoginResponse picks the follow-up after a server login: mobile verify, set
 * password, or the online-account choice. finishLoginStep turns a step result into an activity
 * result for the caller. The class also keeps shared state: dialog holders, Weibo SSO settings, a
 * weak reference to the current activity, and per-page entry times that isEnterAllowed uses to
 * throttle repeated entries.
 */
package com.netease.mpay;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.GameConfigResponse;
import com.netease.mpay.server.response.LoginTypeConfig;
import com.netease.mpay.storage.LocalStore;
import com.netease.mpay.storage.model.Account;
import com.netease.mpay.storage.model.UserInfo;
import com.netease.mpay.task.core.error.ErrorCode;
import com.netease.mpay.widget.AlertHelper;
import com.netease.mpay.widget.RIdentifier;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class AuthLoginManager {
    public static com.netease.mpay.widget.DialogHolder sharedDialogHolder = new com.netease.mpay.widget.DialogHolder();

    public static Boolean enabled = false;
    private static AuthLoginManager instance;

    /**
     * Static and shared across the process. setFrequencyCheckEnabled changes it for every caller,
     * and while it is false isEnterAllowed lets every page in.
     */
    private static Boolean frequencyCheckEnabled = true;

    /**
     * Held weakly so that storing the current activity does not keep it alive after it is
     * destroyed; read back through getCurrentActivity.
     */
    private static WeakReference activityRef = null;

    /**
     * authDialogHolder and cancelDialogHolder are the only holders that releaseViews dismisses; it
     * leaves the others untouched.
     */
    public com.netease.mpay.widget.DialogHolder authDialogHolder = new com.netease.mpay.widget.DialogHolder();
    public com.netease.mpay.widget.DialogHolder cancelDialogHolder = new com.netease.mpay.widget.DialogHolder();

    public com.netease.mpay.widget.DialogHolder retryDialogHolder = new com.netease.mpay.widget.DialogHolder();
    public com.netease.mpay.widget.DialogHolder errorDialogHolder = new com.netease.mpay.widget.DialogHolder();
    public com.netease.mpay.widget.DialogHolder verifyDialogHolder = new com.netease.mpay.widget.DialogHolder();
    public com.netease.mpay.widget.DialogHolder bindDialogHolder = new com.netease.mpay.widget.DialogHolder();
    public com.netease.mpay.widget.DialogHolder progressDialogHolder = new com.netease.mpay.widget.DialogHolder();
    public com.netease.mpay.widget.DialogHolder webDialogHolder = new com.netease.mpay.widget.DialogHolder();
    public com.netease.mpay.widget.DialogHolder tipDialogHolder = new com.netease.mpay.widget.DialogHolder();

    /**
     * Weibo SSO settings read by launchWeiboLogin. SSO is used only when weiboSsoAvailable is true
     * and both strings are non-null; otherwise the web Weibo activity is launched.
     */
    public String weiboAppKey;
    public String weiboRedirectUri;
    public boolean weiboSsoAvailable = false;

    /**
     * Last entry time per page name, in SystemClock.elapsedRealtime milliseconds. isEnterAllowed
     * writes it on each entry that passes the throttle and never removes entries, so the map grows
     * by one entry per distinct page name.
     */
    private final HashMap<String, Long> lastEnterTimes = new HashMap<String, Long>();

    public interface DismissCallback {
        public void onDismiss();
    }

    public interface ActivityResultCallback {
        public void onActivityResult(int requestCode, int resultCode, Intent data, com.netease.mpay.intent.Result result);
    }

    /**
     * Login options for launchLoginActivity. This base class holds only the callback; the subclass
     * chosen decides which LoginParams flags get filled.
     */
    private class BaseLoginContext {
        AuthenticationCallback callback;

        BaseLoginContext(AuthenticationCallback callback) {
            this.callback = callback;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Used by launchSimpleLogin. It carries only keepLogin, so autoLogin, autoVerify and
     * verifyCode stay false or null.
     */
    private class SimpleLoginContext extends BaseLoginContext {
        boolean keepLogin;

        SimpleLoginContext(boolean keepLogin, AuthenticationCallback callback) {
            super(callback);
            this.keepLogin = keepLogin;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Used by launchExtendedLogin. It carries autoLogin, forceVerify and verifyCode and leaves
     * keepLogin false.
     */
    private class ExtendedLoginContext extends BaseLoginContext {
        boolean autoLogin;
        boolean forceVerify;
        String verifyCode;

        ExtendedLoginContext(boolean autoLogin, boolean forceVerify, String verifyCode, AuthenticationCallback callback) {
            super(callback);
            this.autoLogin = autoLogin;
            this.forceVerify = forceVerify;
            this.verifyCode = verifyCode;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    private AuthLoginManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Creates the instance on first use. The unlocked fast path returns an existing instance, and
     * the locked block checks again before constructing, so a thread that waited on the lock
     * reuses the instance another thread just made.
     */
    public static AuthLoginManager getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (AuthLoginManager.class) {
            instance = (instance != null) ? instance : new AuthLoginManager();
        }
        return instance;
    }

    /**
     * Unpacks the context into LoginParams; fields the context type does not carry keep their
     * defaults of false or null. For example, a SimpleLoginContext with keepLogin true yields
     * autoVerify false, keepLogin true, autoLogin false and verifyCode null. The context's
     * callback always travels in the params.
     */
    private void launchLoginActivity(Activity activity, com.netease.mpay.params.game.GameInfo app, BaseLoginContext loginContext,
            ActivityLauncher.LaunchCallback launchCallback, Integer requestCode) {
        boolean autoLogin = false;
        boolean autoVerify = false;
        boolean keepLogin = false;
        String verifyCode = null;

        if (loginContext instanceof ExtendedLoginContext) {
            autoVerify = ((ExtendedLoginContext) loginContext).forceVerify;
            autoLogin = ((ExtendedLoginContext) loginContext).autoLogin;
            verifyCode = ((ExtendedLoginContext) loginContext).verifyCode;
        } else if (loginContext instanceof SimpleLoginContext) {
            keepLogin = ((SimpleLoginContext) loginContext).keepLogin;
        }

        ActivityLauncher.launch(activity, ActivityLauncher.ActivityType.LoginActivity, new com.netease.mpay.params.LoginParams(app, autoVerify,
                keepLogin, autoLogin, verifyCode, loginContext.callback), launchCallback, requestCode);
    }

    /**
     * Always builds the result through loginParams.buildResult, but hands it on only when both
     * requestCode and resultCallback are non-null. If either is missing, the result is built and
     * dropped.
     */
    void finishLoginStep(Activity activity, com.netease.mpay.params.BaseParams loginParams, com.netease.mpay.intent.Result stepResult,
            Integer requestCode, ActivityResultCallback resultCallback) {
        com.netease.mpay.intent.Result result = loginParams.buildResult(activity, stepResult);
        if (requestCode != null && resultCallback != null) {
            resultCallback.onActivityResult(requestCode, result.getResultCode(), result.getData(), result);
        }
    }

    /**
     * Null-safe hook shared by the dialog paths. AuthCancelClickListener and the message branches
     * of loginWithBindCheck call it so the caller learns that the dialog flow has ended.
     */
    void notifyDialogFinished(AuthenticationCallback callback) {
        if (callback != null) {
            callback.onDialogFinish();
        }
    }

    /**
     * Type code 4 is the code that handleLoginStep routes here. forceLogin skips
     * checkLoginAvailable, so a disabled type or a configured web login URL is ignored. When the
     * check returns true, it has already shown a message or opened the web page, so nothing more
     * is launched.
     */
    private void launchFacebookLogin(@NonNull Activity activity, @NonNull com.netease.mpay.params.game.GameInfo app, @Nullable String
            availableAccountIdentity, @Nullable String query, @NonNull boolean forceLogin, @Nullable Integer requestCode) {
        if (forceLogin || !checkLoginAvailable(activity, app, 4, availableAccountIdentity, requestCode)) {
            ActivityLauncher.launch(activity, ActivityLauncher.ActivityType.FacebookLoginActivity,
                    new com.netease.mpay.params.FacebookLoginParams(app, query, forceLogin, null),
                    null, requestCode);
        }
    }

    /**
     * Uses the same gate as launchFacebookLogin with type code 5: forceLogin bypasses the config
     * check, and otherwise the Google activity starts only when checkLoginAvailable returns false.
     */
    private void launchGoogleLogin(@NonNull Activity activity, @NonNull com.netease.mpay.params.game.GameInfo app, @NonNull boolean resetPlus,
            @NonNull boolean resetContacts, @NonNull boolean forceLogin, @Nullable String availableAccountIdentity, @Nullable
            Integer requestCode) {
        if (forceLogin || !checkLoginAvailable(activity, app, 5, availableAccountIdentity, requestCode)) {
            ActivityLauncher.launch(activity, ActivityLauncher.ActivityType.GoogleLoginActivity,
                    new com.netease.mpay.params.GoogleLoginParams(app, forceLogin, resetContacts, resetPlus, null),
                    null, requestCode);
        }
    }

    /**
     * Maps two error codes to a recovery screen built from the stored account: ERR_SMS_VERIFY
     * opens mobile verification and ERR_SET_PASS opens password setting for the LOGIN purpose.
     * Recovery happens only when the account and its uid are present. Any other code, or a missing
     * account, falls through to dismissCallback so the caller can close its UI.
     */
    public void notifyErrorCode(Activity activity, com.netease.mpay.params.BaseParams loginParams, ErrorCode errorCode,
            @Nullable Account accountRecord, ActivityLauncher.LaunchCallback launchCallback, Integer launchCode,
            DismissCallback dismissCallback) {
        boolean processed = false;
        switch(errorCode) {
            case ERR_SMS_VERIFY:
                if (accountRecord != null && !TextUtils.isEmpty(accountRecord.uid)) {
                    getInstance().launchVerifyMobile(activity, new com.netease.mpay.params.MobileVerifyParams(loginParams.getGameInfo(),
                            accountRecord.uid, accountRecord.getVerifyInfo(), true, loginParams.callback), launchCallback, launchCode);
                    processed = true;
                }
                break;
            case ERR_SET_PASS:
                if (accountRecord != null && !TextUtils.isEmpty(accountRecord.uid)) {
                    getInstance().launchSetPassword(activity, new com.netease.mpay.params.MobileSetPassParams(loginParams.getGameInfo(),
                            accountRecord.uid, accountRecord.username, accountRecord.token, true,
                            com.netease.mpay.params.MobileParams.Purpose.LOGIN, loginParams.callback),
                            launchCallback, launchCode);
                    processed = true;
                }
                break;
            default:
                break;

        }
        // processed stays false for unhandled codes and for handled codes without a usable
        // account. So when dismissCallback is given, exactly one of a launch or onDismiss happens.
        if (!processed && dismissCallback != null) {
            dismissCallback.onDismiss();
        }
    }

    /**
     * The holders are public fields and can be reassigned, so a null holder is skipped rather than
     * dereferenced.
     */
    private void dismissDialog(com.netease.mpay.widget.DialogHolder dialogHolder) {
        if (dialogHolder != null) {
            dialogHolder.dismiss();
        }
    }

    /**
     * Clears the cached views and releases the skin resources for this activity, then dismisses
     * only the auth and cancel dialogs.
     */
    public void releaseViews(Activity activity) {
        ViewCache.get(activity).clear();
        com.netease.mpay.widget.ResourceCache.get(activity, SkinConfig.current).release(activity);
        dismissDialog(authDialogHolder);
        dismissDialog(cancelDialogHolder);
    }

    /**
     * Type 1 goes through launchUrsLogin with fresh params and no saved account data. Types 4 and
     * 5 take the default Facebook and Google paths, which force login and so skip the config
     * check. Any other type does nothing.
     */
    public void loginByType(Activity activity, com.netease.mpay.params.game.GameInfo app, int type, AuthenticationCallback callback, Integer requestCode) {
        switch(type) {
            case 1:
                getInstance().launchUrsLogin(activity, new com.netease.mpay.params.UrsLoginParams(app, null, null, null, false, callback),requestCode);
                break;
            case 4:
                getInstance().launchDefaultLogin(activity, app, requestCode);
                break;
            case 5:
                getInstance().launchDefaultGoogleLogin(activity, app, requestCode);
                break;
            default:
                break;
        }
    }

    /** @noinspection ConstantConditions*/
    public void loginWithBindCheck(final Activity activity, final com.netease.mpay.params.game.GameInfo app, final AuthenticationCallback callback,
            ActivityLauncher.LaunchCallback launchCallback, Integer launchCode) {
        // The config, the stored account for this user and the device binding record are read up
        // front. The branches below pick one outcome from them: a message followed by
        // notifyDialogFinished, the bind screen, or a bind confirmation dialog.
        GameConfigResponse config = GameConfigResponse.load(activity, app.gameId);
        LocalStore store = new LocalStore(activity, app.gameId);
        Account accountRecord = store.accountStore().getAccount(app.userId);
        UserInfo bindingRecord = store.userInfoStore().load();

        AlertHelper dialog = new AlertHelper(activity);
        // Without a binding record that carries both deviceKey and deviceId, the user gets the
        // same not-logged-in message as when no valid account exists.
        if (bindingRecord == null || bindingRecord.deviceKey == null || bindingRecord.deviceId == null) {
            dialog.showMessage(activity.getString(RIdentifier.StringRes.bindNotLoggedIn));
            notifyDialogFinished(callback);
        } else if (accountRecord != null && accountRecord.loggedIn && accountRecord.valid) {
            // Binding needs a logged-in, valid account whose type is not restricted and equals 2,
            // which is the code handleLoginStep runs through GuestLoginRunner. Any other type gets
            // the unsupported message.
            if (com.netease.mpay.storage.util.LoginTypes.isRestricted(accountRecord.loginType)) {
                dialog.showMessage(activity.getString(RIdentifier.StringRes.bindNotLoggedIn));
                notifyDialogFinished(callback);
            } else if (accountRecord.loginType != 2) {
                dialog.showMessage(activity.getString(RIdentifier.StringRes.bindUnsupported));
                notifyDialogFinished(callback);
            } else if (GameConfigResponse.load(activity, app.gameId).getBindOption(2).enabled) {
                ArrayList currentGameAccounts = config.getGameAccounts(activity);
                if (currentGameAccounts != null && currentGameAccounts.size() >= 1) {
                    ActivityLauncher.launch(activity, ActivityLauncher.ActivityType.BindActivity,
                            new com.netease.mpay.params.BaseParams(app, callback),
                            launchCallback, launchCode);
                } else {
                    new AlertHelper(activity).showConfirm(activity.getString(RIdentifier.StringRes.loginNeedBind),
                            activity.getString(RIdentifier.StringRes.bindConfirm),
                            new AuthCancelClickListener(this, callback));
                }
            } else {
                // Bind option 2 is disabled: show the need-bind message and end the flow.
                dialog.showMessage(activity.getString(RIdentifier.StringRes.loginNeedBind));
                notifyDialogFinished(callback);
            }
        } else {
            dialog.showMessage(activity.getString(RIdentifier.StringRes.bindNotLoggedIn));
            notifyDialogFinished(callback);
        }
    }

    /**
     * Forced Facebook path with no account identity or query, so the config check is skipped.
     */
    public void launchDefaultLogin(Activity activity, com.netease.mpay.params.game.GameInfo app, Integer requestCode) {
        launchFacebookLogin(activity, app, null, null, true, requestCode);
    }

    /**
     * Public entry that never forces login, so checkLoginAvailable always runs first.
     */
    public void launchGoogleLogin(Activity activity, com.netease.mpay.params.game.GameInfo app, boolean resetPlus, boolean resetContacts,
            String availableAccountIdentity, Integer requestCode) {
        launchGoogleLogin(activity, app, resetPlus, resetContacts, false, availableAccountIdentity, requestCode);
    }

    /**
     * Carries only keepLogin and passes no launch callback.
     */
    public void launchSimpleLogin(Activity activity, com.netease.mpay.params.game.GameInfo app, boolean keepLogin, AuthenticationCallback callback, Integer requestCode) {
        launchLoginActivity(activity, app, new SimpleLoginContext(keepLogin, callback), null, requestCode);
    }

    /**
     * Forced Google path with both reset flags off and no identity.
     */
    public void launchDefaultGoogleLogin(Activity activity, com.netease.mpay.params.game.GameInfo app, Integer requestCode) {
        launchGoogleLogin(activity, app, false, false, true, null, requestCode);
    }

    /**
     * Runs the config check for type 9 first. If it passes, the Weixin activity starts only when
     * the auth class reports support and the app is installed; otherwise an unavailable message is
     * shown.
     */
    public void launchWeixinLogin(@NonNull Activity activity, @NonNull com.netease.mpay.params.game.GameInfo app,
            @Nullable String availableAccountIdentity, @Nullable Integer requestCode) {
        if (!checkLoginAvailable(activity, app, 9, availableAccountIdentity, requestCode)) {
            if (!com.netease.mpay.auth.WeixinAuth.isSupported(activity) || !AppChecker.isWeixinInstalled(activity)) {
                new AlertHelper(activity).showMessage(activity.getString(RIdentifier.StringRes.weixinUnavailable));
            } else {
                ActivityLauncher.launch(activity, ActivityLauncher.ActivityType.WeixinLoginActivity,
                        new com.netease.mpay.params.BaseParams(app, null), null, requestCode);
            }
        }
    }

    /**
     * Same flow as launchWeixinLogin, for type 10 with the QQ checks and message.
     */
    public void launchQqLoginWithCheck(@NonNull Activity activity, @NonNull com.netease.mpay.params.game.GameInfo app,
            @Nullable String availableAccountIdentity, @Nullable Integer requestCode) {
        if (!checkLoginAvailable(activity, app, 10, availableAccountIdentity, requestCode)) {
            if (!com.netease.mpay.auth.QqAuth.isSupported(activity) || !AppChecker.isQqInstalled(activity)) {
                new AlertHelper(activity).showMessage(activity.getString(RIdentifier.StringRes.qqUnavailable));
            } else {
                ActivityLauncher.launch(activity, ActivityLauncher.ActivityType.QQLoginActivity,
                        new com.netease.mpay.params.BaseParams(app, null), null, requestCode);
            }
        }
    }

    /**
     * forceLogin skips the config check and also forces the web Weibo activity even when SSO
     * settings are present. Example: with forceLogin false, weiboSsoAvailable true, the key and
     * redirect URI set, and the check returning false, the SSO activity starts with those two
     * strings.
     */
    public void launchWeiboLogin(@NonNull Activity activity, @NonNull com.netease.mpay.params.game.GameInfo app,
            @Nullable String availableAccountIdentity, @NonNull boolean forceLogin, @Nullable Integer requestCode) {
        if (forceLogin || !checkLoginAvailable(activity, app, 3, availableAccountIdentity, requestCode)) {
            if (forceLogin || !this.weiboSsoAvailable || this.weiboAppKey == null || this.weiboRedirectUri == null) {
                ActivityLauncher.launch(activity, ActivityLauncher.ActivityType.WeiboLoginActivity,
                        new com.netease.mpay.params.BaseParams(app, null), null, requestCode);
            } else {
                ActivityLauncher.launch(activity, ActivityLauncher.ActivityType.WeiboSSOLoginActivity,
                        new com.netease.mpay.params.WeiboSsoParams(app, this.weiboAppKey,
                        this.weiboRedirectUri, null), null, requestCode);
            }
        }

    }

    /**
     * autoVerify is stored as the context's forceVerify and reaches LoginParams as autoVerify.
     */
    public void launchExtendedLogin(Activity activity, com.netease.mpay.params.game.GameInfo app, boolean autoLogin, boolean autoVerify, String verifyCode,
            ActivityLauncher.LaunchCallback launchCallback, AuthenticationCallback callback, Integer requestCode) {
        launchLoginActivity(activity, app, new ExtendedLoginContext(autoLogin, autoVerify, verifyCode, callback), launchCallback, requestCode);
    }

    /**
     * The first string goes to checkLoginAvailable as the account identity and the second becomes
     * the Facebook query. handleLoginStep passes the step's token and secret here. This path is
     * never forced.
     */
    public void launchLoginWithTokens(Activity activity, com.netease.mpay.params.game.GameInfo app,
            String accessToken, String expiresToken, Integer requestCode) {
        launchFacebookLogin(activity, app, accessToken, expiresToken, false, requestCode);
    }

    /**
     * A plain launch without a config check; notifyErrorCode and handleLoginResponse use it.
     */
    public void launchVerifyMobile(Activity activity, com.netease.mpay.params.MobileVerifyParams verifyParams,
            ActivityLauncher.LaunchCallback launchCallback, Integer launchCode) {
        ActivityLauncher.launch(activity, ActivityLauncher.ActivityType.MobileVerifyActivity, verifyParams, launchCallback, launchCode);
    }

    public void launchSetPassword(Activity activity, com.netease.mpay.params.MobileSetPassParams setPassParams,
            ActivityLauncher.LaunchCallback launchCallback, Integer launchCode) {
        ActivityLauncher.launch(activity, ActivityLauncher.ActivityType.MobileSetPassActivity, setPassParams, launchCallback, launchCode);
    }

    /**
     * Runs the config check for type 7 with the given identity before opening the mobile number
     * entry screen.
     */
    public void launchMobileLogin(Activity activity, com.netease.mpay.params.MobileLoginParams mobileParams, String availableAccountIdentity, Integer requestCode) {
        if (!checkLoginAvailable(activity, mobileParams.getGameInfo(), 7, availableAccountIdentity, requestCode)) {
            ActivityLauncher.launch(activity, ActivityLauncher.ActivityType.EnterMobileActivity, mobileParams, null, requestCode);
        }
    }

    /**
     * The config check runs only for params built from a saved record (fromRecord), with
     * accountToken as the identity. Other URS params open the activity directly.
     */
    public void launchUrsLogin(@NonNull Activity activity, com.netease.mpay.params.UrsLoginParams ursParams, @Nullable Integer requestCode) {
        if (!ursParams.fromRecord || !checkLoginAvailable(activity, ursParams.getGameInfo(), 1, ursParams.accountToken, requestCode)) {
            ActivityLauncher.launch(activity, ActivityLauncher.ActivityType.UrsLoginActivity, ursParams, null, requestCode);
        }
    }

    /**
     * Writes the static flag, so the change applies to the whole process.
     */
    public void setFrequencyCheckEnabled(boolean enabled) {
        frequencyCheckEnabled = enabled;
    }

    public boolean isFrequencyCheckEnabled() {
        return frequencyCheckEnabled;
    }

    /**
     * Checks the response in a fixed order: mobile verification, then password setting, then the
     * online-account prompt. Only when none applies does it finish with a LoginSuccessResult. The
     * first match wins, so a response that needs both verification and a password opens only
     * verification here.
     */
    public void handleLoginResponse(Activity activity, com.netease.mpay.params.BaseParams loginParams, String sessionId,
            com.netease.mpay.server.response.LoginResponse responseData, ActivityLauncher.LaunchCallback launchCallback, Integer launchCode,
            ActivityResultCallback resultCallback) {
        if (responseData.needsMobileVerify()) {
            AuthLoginManager.getInstance().launchVerifyMobile(activity, new com.netease.mpay.params.MobileVerifyParams(loginParams.getGameInfo(),
                            responseData.accountId, responseData.getVerifyInfo(), false, loginParams.callback),
                    launchCallback, launchCode);
        } else if (responseData.needsSetPassword()) {
            AuthLoginManager.getInstance().launchSetPassword(activity,
                    new com.netease.mpay.params.MobileSetPassParams(loginParams.getGameInfo(), responseData.accountId,
                            responseData.accountName, responseData.sessionToken, responseData.needPasswordReset,
                            com.netease.mpay.params.MobileParams.Purpose.LOGIN, loginParams.callback),
                    launchCallback, launchCode);
        } else if (responseData.needsOnlineAccountCheck()) {
            // responseData.accountName is formatted into the prompt text. Both buttons end in a
            // success result: continue finishes at once, while view first opens the online-account
            // page.
            String msg = String.format(activity.getString(RIdentifier.StringRes.onlineAccountPrompt), responseData.accountName);
            String dismissLabel = activity.getString(RIdentifier.StringRes.continueLogin);
            DialogInterface.OnClickListener dismissListener =
                    new RetryLoginClickListener(this, activity, loginParams, sessionId, responseData, launchCode, resultCallback);
            String confirmLabel = activity.getString(RIdentifier.StringRes.viewOnlineAccounts);
            DialogInterface.OnClickListener confirmListener =
                    new OnlineAccountClickListener(this, activity, loginParams, sessionId, responseData, launchCode, resultCallback);

            new AlertHelper(activity).showChoice(msg, confirmLabel, confirmListener, dismissLabel, dismissListener, false);
        } else {
            finishLoginStep(activity, loginParams, new com.netease.mpay.params.LoginSuccessResult(sessionId, responseData), launchCode, resultCallback);
        }
    }

    /**
     * Returns true when it handled the request itself, so callers must not launch their own
     * activity. A disabled type shows a message, and an enabled type with a non-empty webLoginUrl
     * opens the web login page with that URL and availableAccountIdentity. False means the native
     * login may go ahead; for example, an enabled type with an empty webLoginUrl returns false.
     */
    public boolean checkLoginAvailable(@NonNull Activity activity, @NonNull com.netease.mpay.params.game.GameInfo app, @NonNull
            int loginType, @Nullable String availableAccountIdentity, @Nullable Integer requestCode) {
        LoginTypeConfig loginTypeConfig =
                GameConfigResponse.load(activity, app.gameId).getLoginType(loginType);
        if (!loginTypeConfig.enabled) {
            new AlertHelper(activity).showMessage(activity.getString(RIdentifier.StringRes.loginTypeDisabled));
            return true;
        } else if (!TextUtils.isEmpty(loginTypeConfig.webLoginUrl)) {
            ActivityLauncher.launch(activity, ActivityLauncher.ActivityType.WebLinksActivity, new com.netease.mpay.params.WebLinksParams(app,
                                    com.netease.mpay.task.WebLinkTask.LinkType.WEB_LOGIN)
                            .withUrl(loginTypeConfig.webLoginUrl, availableAccountIdentity),
                    null, requestCode);
            return true;
        }

        return false;
    }

    /**
     * Relaunches login for a saved account. It returns false and does nothing when the account or
     * its uid is missing, or when its type is not 3, 4, 5, 9 or 10. Otherwise it builds a
     * LoginStep from the record, dispatches it, and returns true.
     */
    public boolean launchLoginForRecord(Activity activity, com.netease.mpay.params.game.GameInfo app, Account
            account, Integer requestCode) {
        if (account == null || TextUtils.isEmpty(account.uid)) {
            return false;
        }

        switch(account.loginType) {
            case 3:
            case 4:
            case 5:
            case 9:
            case 10:
                // The step's token is the account uid and its secret is the username, so for type
                // 4 these become the identity and query of the Facebook path. No callback or
                // result callback is passed.
                handleLoginStep(activity, new com.netease.mpay.params.BaseParams(app, null), new
                        LoginStep(account.loginType, account, null, false, false, false), requestCode, null);
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Dispatches by loginType code, and each case forwards the step's token as the account
     * identity for the config check. Type 2 builds a GuestLoginRunner with resetGuest and a
     * LoginResultCallback that finishes the step, and calls run() directly.
     */
    public void handleLoginStep(Activity activity, com.netease.mpay.params.BaseParams loginParams, @NonNull LoginStep loginStep,
            Integer launchCode, ActivityResultCallback resultCallback) {

        switch (loginStep.loginType) {
            case 4:
                launchLoginWithTokens(activity, loginParams.getGameInfo(), loginStep.token,
                        loginStep.secret, launchCode);
                break;
            case 1:
                launchUrsLogin(activity, new com.netease.mpay.params.UrsLoginParams(loginParams.getGameInfo(), loginStep.account,
                        loginStep.extra, loginStep.token, true, loginParams.callback), launchCode);
                break;
            case 3:
                launchWeiboLogin(activity, loginParams.getGameInfo(), loginStep.token, false, launchCode);
                break;
            case 5:
                launchGoogleLogin(activity, loginParams.getGameInfo(), loginStep.resetPlus,
                        loginStep.resetContacts, loginStep.token, launchCode);
                break;
            case 9:
                launchWeixinLogin(activity, loginParams.getGameInfo(), loginStep.token, launchCode);
                break;
            case 10:
                launchQqLoginWithCheck(activity, loginParams.getGameInfo(), loginStep.token, launchCode);
                break;
            case 7:
                launchMobileLogin(activity, new com.netease.mpay.params.MobileLoginParams(loginParams.getGameInfo(), loginStep.account,
                        loginStep.extra, loginParams.callback),
                        loginStep.token, launchCode);
                break;
            case 2:
                new GuestLoginRunner(activity, loginParams.getGameId(), loginParams.getUserId(), loginStep.resetGuest, new LoginResultCallback(this, activity,
                        loginParams, launchCode, resultCallback)).run();
                break;
            default:
                // Unknown types get only the config check, which shows a disabled message or opens
                // a web login page and otherwise does nothing. The returned flag is ignored.
                checkLoginAvailable(activity, loginParams.getGameInfo(), loginStep.loginType, loginStep.token, launchCode);
                break;
        }
    }

    /**
     * Throttles entry to the same page. A null name, or disabled checking, always allows entry. An
     * entry within 2000 ms of the last recorded one for that name is refused and logged, and the
     * recorded time is not updated. Example: an entry at 10000 ms followed by one at 11500 gives
     * elapsed 1500 and is refused; an entry at 12100 gives 2100, passes, and records 12100.
     */
    public boolean isEnterAllowed(String pageName) {
        if (pageName == null) {
            return true;
        }
        if (!frequencyCheckEnabled) {
            return true;
        }

        Long lastEnterTime = lastEnterTimes.get(pageName);
        if (lastEnterTime != null) {
            long elapsed = SystemClock.elapsedRealtime() - lastEnterTime;
            if (elapsed < 2000) {
                ErrorLog.log("Enter " + pageName + " too frequent");
                return false;
            }
        }
        // The time is recorded before the readiness check, so an entry refused because SdkState is
        // not ready still starts a new 2000 ms window.
        lastEnterTimes.put(pageName, SystemClock.elapsedRealtime());
        return SdkState.getInstance().isReady();
    }

    /**
     * Arguments for one handleLoginStep dispatch. token is used as the account identity in config
     * checks, and secret is used only by the type 4 path.
     */
    public static class LoginStep {
        public int loginType;
        @Nullable
        public String account;
        @Nullable
        public String extra;
        @Nullable
        public String token;
        @Nullable
        public String secret;
        public boolean resetGuest;
        public boolean resetPlus;
        public boolean resetContacts;

        /**
         * After delegating, it fills the step from a saved account: token gets the uid, account
         * the display name from getDisplayName(false), and secret the username. extra is set even
         * when accountRecord is null.
         */
        public LoginStep(int loginType, @Nullable Account accountRecord, String extra,
                boolean resetGuest, boolean resetPlus, boolean resetContacts) {
            this (loginType, resetGuest, resetPlus, resetContacts);
            if (accountRecord != null) {
                this.token = accountRecord.uid;
                this.account = accountRecord.getDisplayName(false);
                this.secret = accountRecord.username;
            }
            this.extra = extra;
        }

        /**
         * Leaves token, account, secret and extra null.
         */
        public LoginStep(int loginType, boolean resetGuest, boolean resetPlus, boolean resetContacts) {
            this(loginType, null, null,null,
                    null, resetGuest, resetPlus, resetContacts);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public LoginStep(int loginType, String token, String account, String secret,
                String extra, boolean resetGuest, boolean resetPlus, boolean resetContacts) {
            this.loginType = loginType;
            this.token = token;
            this.account = account;
            this.secret = secret;
            this.extra = extra;
            this.resetGuest = resetGuest;
            this.resetPlus = resetPlus;
            this.resetContacts = resetContacts;
        }
    }

    /**
     * Returns null when no activity was set, when it has been garbage-collected, or when it is
     * finishing, so callers must handle null.
     */
    public Activity getCurrentActivity() {
        Activity activity = null;
        if (activityRef != null) {
            activity = (Activity) activityRef.get();
            if (activity != null && activity.isFinishing()) {
                activity = null;
            }
        }

        return activity;
    }

    /**
     * Replaces the previous reference; the reference is static and shared by all callers.
     */
    public void setCurrentActivity(Activity activity) {
        activityRef = new WeakReference(activity);
    }
}
