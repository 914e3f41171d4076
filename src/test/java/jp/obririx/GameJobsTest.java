/*
 * Exercises the game's Java entry points the way the native engine calls them, on an activity from
 * GameTestBase's start. It checks their effects on Robolectric shadows and on the engine calls
 * that calls() records as text. Network work goes to servers inside the test: a LoginServer for
 * the login SDK, and serve for downloads, with await and awaitCall used before asserting on
 * answers. Helpers open the next SDK screen, click past the SDK's double-click guard and fill the
 * email form. Several tests swap global state (locale, security manager, log stream) and restore
 * it in finally blocks.
 */
package jp.obririx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.betastudio.NtDownload;
import com.netease.betastudio.NtDownloadHttp;
import com.netease.betastudio.NtPatchDownloadMgr;
import com.netease.mpay.SdkActivity;
import com.netease.mpay.intent.BaseArgs;
import com.netease.mpay.task.core.HttpTask;
import com.netease.mpay.widget.RIdentifier.IdRes;
import com.netease.ntunisdk.base.SdkMgr;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import jp.obririx.android.common.AppliLink;
import jp.obririx.android.common.BroadcastPermitter;
import jp.obririx.android.common.KWebDialog;
import jp.obririx.android.common.KonamiId;
import jp.obririx.android.common.NetworkStatusNotifier;
import jp.obririx.android.common.NotificationSender;
import jp.obririx.android.common.Reachability;
import jp.quaroto.com.utils.DeviceUtil;

import loginserver.LoginServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Each job that the game's Java side offers the engine, called as the engine calls it on the running activity. */
public class GameJobsTest extends GameTestBase {
    /** The login from the started activity through the login SDK's screens (stand-in server on loopback) to the engine. */
    @Test
    public void loginRunsThroughTheLoginSdkToTheEngine() throws Exception {
        Activity activity = start();
        // Port 0 lets the server pick a free port, which is read back with port(). The seed file
        // gives the server its data.
        LoginServer server = new LoginServer(0, new File("stubs/loginserver/seed.json"));
        try {
            // Points the SDK's HttpTask server metadata at the loopback server, so the SDK's
            // requests go to this process.
            shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo
                    .metaData.putString(HttpTask.SERVER_KEY, "http://127.0.0.1:" + server.port());
            // Drops earlier started intents, so open reads the screen that authenticate starts.
            shadowOf(activity).clearNextStartedActivities();
            GameHelperManager.authenticate(activity, false);
            assertTrue(GameHelperManager.isSigninDialogOpen());
            SdkActivity login = open(activity);
            assertEquals("g100", new BaseArgs(login.getIntent()).params.getGameId());
            View shortcuts = login.findViewById(IdRes.loginOtherChannelTwo);
            // The first shortcut in the other-channel row leads to the email login screen, which
            // is opened next.
            click(shortcuts.findViewById(IdRes.loginOtherChannelFirst), IdRes.loginTypeIcon);
            SdkActivity email = open(login);
            emailLogin(email, "alice@example.com", "wrong");
            // A wrong password is answered with a toast, and the screen stays open.
            assertEquals("wrong email or password", ShadowToast.getTextOfLatestToast());
            emailLogin(email, "alice@example.com", "alice-pass");
            String token = GameHelperManager.getAccessToken();
            assertEquals("1001", GameHelperManager.getCurrentPlayerId());
            // Success reaches the engine as nativeLoginCallback with 1 and 0 first, then the
            // player id, GetUdid's value and the token.
            assertTrue(calls().contains("nativeLoginCallback(1, 0, \"1001\", \"" + GameHelperManager.GetUdid() + "\", \"" + token + "\")"));
            assertFalse(GameHelperManager.isSigninDialogOpen());

            // again: the saved account is offered and logs in
            GameHelperManager.authenticate(activity, false);
            login = open(activity);
            // The second run shows the saved account's name, so one click on its login button logs
            // in without the form.
            assertEquals("alice@example.com", ((TextView) login.findViewById(IdRes.loginUsername)).getText().toString());
            click(login.findViewById(IdRes.loginWithUser), IdRes.login);
            await(login);
            // Two success callbacks for the same player: one from the form, one from the saved
            // account.
            assertEquals(2, calls().stream().filter(call -> call.startsWith("nativeLoginCallback(1, 0, \"1001\"")).count());
        } finally {
            // Stopped in finally, so a failed assertion does not leave the port bound.
            server.stop();
        }
        assertEquals("netease/netease/ad/stand-in", GameHelperManager.GetLoginChannel() + "/"
                + GameHelperManager.GetAppChannel() + "/" + GameHelperManager.GetPlatform() + "/"
                + GameHelperManager.GetSDKVersion());
        // Of the three values, the second ends up as the SDK's HOST_ID property.
        GameHelperManager.SetUserParams(7, 8, 9);
        assertEquals(8, SdkMgr.getInst().getPropInt("HOST_ID", 0));
        // Only called; nothing is asserted about it, so it only has to not throw.
        GameHelperManager.OpenUserCenter();

        // signed out, the login screen opens again; closed with back, the engine hears of the cancel
        GameHelperManager.signOut();
        // Signing out empties the token and player id rather than leaving them null.
        assertEquals("", GameHelperManager.getAccessToken());
        assertEquals("", GameHelperManager.getCurrentPlayerId());
        GameHelperManager.authenticate(activity, false);
        open(activity).onBackPressed();
        // The cancel is reported as 0 and 1 with three empty strings, and the sign-in flag clears.
        assertTrue(calls().contains("nativeLoginCallback(0, 1, \"\", \"\", \"\")"));
        assertFalse(GameHelperManager.isSigninDialogOpen());
        // Prints the engine calls, so a run's log shows the whole exchange.
        for (String call : calls()) {
            System.out.println("engine <- " + call);
        }
    }

    /** Runs the SDK's screen that the activity started last in the SDK's host, as Android would. */
    private static SdkActivity open(Activity from) {
        // Takes the intent Robolectric recorded from the host's startActivity and runs SdkActivity
        // with it through create, start and resume. The TARGET extra is printed to show which
        // screen opened.
        Intent next = shadowOf(from).getNextStartedActivity();
        System.out.println("screen: " + next.getStringExtra(SdkActivity.TARGET));
        return Robolectric.buildActivity(SdkActivity.class, next).setup().get();
    }

    /** Clicks, past the double-click guard of the SDK's views. */
    private static void click(View root, int id) {
        // Advancing the system clock, not the looper, moves the time that the guard compares
        // against.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // Clearing toasts first means await stops only on a toast that this click causes.
        ShadowToast.reset();
        root.findViewById(id).performClick();
        // Runs the click's posted work before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits at most 5 s for the login server's answer: a message, or the screen's end. */
    private static void await(Activity host) throws Exception {
        // Up to 500 rounds of 10 ms, about 5 s in all. The loop ends on a new toast or when the
        // screen finishes. On a timeout it returns quietly and leaves the caller's assertions to
        // fail.
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null && !host.isFinishing(); i++) {
            // A real sleep, since the server answers on another thread. Idling then runs what that
            // answer posted to the main looper.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Fills the SDK's email form and sends it. */
    private static void emailLogin(Activity host, String email, String password) throws Exception {
        View form = host.findViewById(IdRes.loginUrs);
        ((TextView) form.findViewById(IdRes.ursEmail)).setText(email);
        ((TextView) form.findViewById(IdRes.ursPasswordBox).findViewById(IdRes.input)).setText(password);
        click(form, IdRes.login);
        await(host);
    }

    @Test
    public void aDeepLinkCodeComesFromTheLaunchAndFromANewIntent() {
        Uri first = Uri.parse("com.netease.pes://id/konamiid?code=A");
        // The launch intent's data carries code A, which is read while the activity starts.
        ActivityController<NativeLibLoader> controller =
                Robolectric.buildActivity(NativeLibLoader.class, new Intent(Intent.ACTION_VIEW, first)).setup();
        assertEquals("A", KonamiId.getCode());
        // The new intent's code is asserted only after a pause and resume, the path an activity
        // takes when it is brought back with an intent.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("com.netease.pes://id/konamiid?code=B")));
        controller.pause().resume();
        assertEquals("B", KonamiId.getCode());
    }

    @Test
    public void theServerListShowsTheGivenChoiceAndReportsATap() throws Exception {
        start();
        // An empty list with index 0 opens no dialog.
        GameHelperManager.ShowServerList("", 0);
        assertNull(ShadowDialog.getLatestDialog());

        // The comma-separated names become three rows, with index 1 checked.
        GameHelperManager.ShowServerList("a,b,c", 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.getListView();
        assertEquals(3, list.getCount());
        assertEquals(1, list.getCheckedItemPosition());
        // A tap reports its index and name to the engine and closes the dialog.
        shadowOf(list).performItemClick(2);
        assertTrue(calls().contains("nativeOnClickItemCallBack(2, \"c\")"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void patchFilesDownloadUnderTheRootPath() throws Exception {
        start();
        byte[] patch = new byte[10000];
        // Seeded with 1, so every run serves the same 10000 bytes.
        new java.util.Random(1).nextBytes(patch);
        Map<String, byte[]> files = new HashMap<>();
        files.put("/version", "v1\n\nv2\n".getBytes(StandardCharsets.UTF_8));
        files.put("/a.bin", patch);
        // The keys of files are the paths served under base.
        String base = serve(files);

        NtPatchDownloadMgr.CheckToDownload(base + "/version", "patch/version.txt");
        // Only non-empty lines are reported, each followed by an escaped CR LF: the text v1, blank
        // line, v2 is reported as v1\r\nv2\r\n.
        awaitCall("nativeOnDownloadServerContent(\"" + base + "/version\", 200, \"v1\\r\\nv2\\r\\n\")");

        int sizeBefore = NtDownloadHttp.GetCurrentDownloadSize();
        // The file's MD5 is passed along, so the expected success depends on the bytes arriving
        // intact.
        NtPatchDownloadMgr.OnDownloadFile(base + "/a.bin", "patch/a.bin", "a.bin", md5(patch));
        awaitCall("nativeOnDownloadFile(\"a.bin\", true)");
        // Progress reports downloaded and total bytes, both 10000 at the end.
        assertTrue(calls().contains("nativeOnDownloadProgress(\"a.bin\", 10000, 10000)"));
        // The relative path given is resolved under DeviceUtil's inner SD card path.
        assertArrayEquals(patch, Files.readAllBytes(new File(DeviceUtil.getInnerSDCardPath() + "patch/a.bin").toPath()));
        // The running download-size counter grows with this transfer.
        assertTrue(NtDownloadHttp.GetCurrentDownloadSize() > sizeBefore);
    }

    @Test
    public void textAndServerListsAreFetched() throws Exception {
        start();
        Map<String, byte[]> files = new HashMap<>();
        files.put("/servers", "s1,s2".getBytes(StandardCharsets.UTF_8));
        String base = serve(files);
        NtDownload.GetText(7, base + "/servers");
        // GetText answers through nativeGetText with the caller's id 7, the URL, the HTTP status
        // and the body.
        assertTrue(calls().contains("nativeGetText(7, \"" + base + "/servers\", 200, \"s1,s2\")"));
        assertEquals("s1,s2", NtDownloadHttp.getInstance().GetServerUrlList(base + "/servers"));
        // A path the server lacks gives an empty string.
        assertEquals("", NtDownloadHttp.getInstance().GetServerUrlList(base + "/missing"));
        // StartDownload with an empty JSON object has no assertion; it only has to not throw.
        GameHelperManager.StartDownload("{}");
    }

    @Test
    public void networkStateAndLossReachTheEngine() throws Exception {
        Activity activity = start();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager shadowCm = shadowOf(cm);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // One connected Wi-Fi network is set both as the Wi-Fi entry and as the active network.
        shadowCm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowCm.setActiveNetworkInfo(wifi);
        assertTrue(Reachability.canUseWiFi(activity));
        assertTrue(Reachability.getCurrentNetworkInfo(activity).endsWith(":CONNECTED"));

        NetworkStatusNotifier notifier = new NetworkStatusNotifier();
        assertTrue(notifier.RegisterCallback(activity, true));
        // The callback that RegisterCallback added is taken from the shadow and driven by hand.
        ConnectivityManager.NetworkCallback callback = shadowCm.getNetworkCallbacks().iterator().next();
        // Losing and lost each reach the engine as their own native call.
        callback.onLosing(null, 100);
        callback.onLost(null);
        assertTrue(calls().containsAll(java.util.Arrays.asList("nativeOnLosing()", "nativeOnLost()")));
        notifier.UnregisterCallback();
        // Unregistering removes the callback from the connectivity manager.
        assertTrue(shadowCm.getNetworkCallbacks().isEmpty());

        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        BroadcastPermitter.EnableBroadcasting(activity);
        // Enabling takes one lock on the application context's WifiManager, and disabling releases
        // it.
        assertEquals(1, shadowOf(wifiManager).getActiveLockCount());
        BroadcastPermitter.DisableBroadcasting(activity);
        assertEquals(0, shadowOf(wifiManager).getActiveLockCount());
    }

    @Test
    public void notificationsArePostedNowAndByAlarmAndCancelled() throws Exception {
        Activity activity = start();
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));

        // Posted at once, with its text in EXTRA_TEXT and a content intent that opens
        // NativeLibLoader.
        NotificationSender.sendImmediately(activity, "now");
        Notification now = notifications.getAllNotifications().get(0);
        assertEquals("now", now.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(NativeLibLoader.class.getName(),
                shadowOf(now.contentIntent).getSavedIntent().getComponent().getClassName());

        NotificationSender.sendAfterward(activity, "later", 60);
        // Firing the scheduled alarm's PendingIntent by hand and idling posts the delayed
        // notification, making two.
        alarms.getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, notifications.size());

        NotificationSender.cancelAll(activity);
        // cancelAll removes both posted notifications and the pending alarm.
        assertEquals(0, notifications.size());
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void webPagesOpenAndReportLinkTaps() throws Exception {
        Activity activity = start();
        KWebDialog.open(activity, "caption", "http://page.example/", 0, 0, 100, 100);
        assertTrue(KWebDialog.isOpened());
        KWebDialog dialog = (KWebDialog) ShadowDialog.getLatestDialog();
        ViewGroup content = dialog.findViewById(android.R.id.content);
        // The WebView sits three levels under the content view, taking the first child at each
        // level.
        WebView web = (WebView) ((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getChildAt(0);
        assertEquals("http://page.example/", shadowOf(web).getLastLoadedUrl());
        // A link with the browser scheme is handled by the client, reported to the engine, and
        // opened as an https view intent.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "browser://shop.example/item"));
        assertTrue(calls().contains("callbackOnClickingUrl(\"browser://shop.example/item\")"));
        assertEquals("https://shop.example/item", shadowOf(activity).getNextStartedActivity().getDataString());
        // Cancelling the dialog clears the opened flag.
        dialog.cancel();
        assertFalse(KWebDialog.isOpened());

        // sPopup is private, so reflection reads which popup the class holds after each call.
        Field popupField = KWebDialog.class.getDeclaredField("sPopup");
        popupField.setAccessible(true);
        KWebDialog.openWebView(activity, "http://old.example/", 10, 20, 300, 200, 0, true);
        PopupWindow old = (PopupWindow) popupField.get(null);
        // Opening again replaces the held popup and dismisses the old one.
        KWebDialog.openWebView(activity, "http://news.example/", 10, 20, 300, 200, 0, false);
        PopupWindow popup = (PopupWindow) popupField.get(null);
        assertFalse(old.isShowing());
        assertTrue(popup.isShowing());
        // Opened with the last argument false, the content starts invisible until
        // setVisiblity(true).
        assertEquals(android.view.View.INVISIBLE, popup.getContentView().getVisibility());
        KWebDialog.setVisiblity(activity, true);
        assertEquals(android.view.View.VISIBLE, popup.getContentView().getVisibility());
        KWebDialog.close(activity);
        assertFalse(popup.isShowing());

        // openInBrowser starts a view intent for the URL as given.
        KWebDialog.openInBrowser(activity, "https://help.example/");
        assertEquals("https://help.example/", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void theAdsHaveNothingToShow() {
        Activity activity = start();
        AppliLink ads = new AppliLink();
        ads.setUserId(42);
        ads.startUpdateInformation(activity);
        // startUpdateInformation ends with nothing loading and nothing to show.
        assertFalse(ads.isCheckingInformation());
        assertFalse(ads.canDisplayAppList());
        assertFalse(ads.canDisplayAdArea());
        assertEquals(0, ads.getUnreadCount());
        ads.openAppList(activity, "ADL_OTHER");
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        // The window count before openAdArea; the same count after it shows that no window stayed.
        int shown = windows.getViews().size();
        ads.openAdArea(activity, 0, 0, 320, 50);
        // the area fails to open, so its popup closes again
        assertEquals(shown, windows.getViews().size());
        ads.setAdAreaVisible(activity, false);
        ads.closeAdArea(activity);
        // Hiding and closing an area that never opened leaves nothing displayed.
        assertFalse(ads.isDisplayingAdArea());
    }

    @Test
    public void androidUtilAnswersAndActsOnTheActivity() throws Exception {
        NativeLibLoader activity = start();
        // The main expansion file path is the OBB directory plus a fixed file name.
        assertEquals(activity.getObbDir() + "/main.1.com.netease.pes.obb", AndroidUtil.getMainExpansionFilePath(activity));
        assertEquals(activity.getFilesDir().getPath(), AndroidUtil.getApplicationDirectory(activity));
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 123456789;
        // The test pins this mapping: a version code of 123456789 comes back as 234567.
        assertEquals(234567, AndroidUtil.getAppVersionCode(activity));

        String asset = "geoid_map/README.md";
        assertTrue(AndroidUtil.isExistAssetFile(activity, asset));
        assertEquals(AndroidUtil.AssetFileSize(activity, asset), AndroidUtil.AssetFileRead(activity, asset).length);
        // GameHelperManager's asset read gives the same bytes as AndroidUtil's.
        assertArrayEquals(AndroidUtil.AssetFileRead(activity, asset), GameHelperManager.AssetFileRead(asset));
        // A missing asset reads as a single zero byte, not as null or an empty array.
        assertArrayEquals(new byte[] {0}, AndroidUtil.AssetFileRead(activity, "missing"));
        assertFalse(AndroidUtil.isExistAssetFile(activity, "missing"));

        AndroidUtil.KeepScreenON(activity);
        // KeepScreenON sets FLAG_KEEP_SCREEN_ON on the window, and KeepScreenOFF clears it.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        AndroidUtil.KeepScreenOFF(activity);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertTrue(AndroidUtil.SetTextOnClipboard(activity, "copied"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copied", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        AndroidUtil.PesStop(activity);
        // PesStop sends the activity's task to the back.
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        // The hash is Build.SERIAL followed by the MAC string; the second argument does not appear
        // in the result.
        assertEquals(Build.SERIAL + GetDeviceHash.getMacAddressStringOS6(), new GetDeviceHash().get(activity, "salt"));
    }

    /** NativeLibLoader.onDestroy ends the process; the test stops that exit to see what came before it. */
    @Test
    public void pesRebootRestartsTheGameOnDestroy() {
        ActivityController<NativeLibLoader> controller = Robolectric.buildActivity(NativeLibLoader.class).setup();
        NativeLibLoader activity = controller.get();
        // PesReboot finishes the activity; the restart comes later, in onDestroy.
        AndroidUtil.PesReboot(activity);
        assertTrue(activity.isFinishing());
        // The manager allows every permission, so it can be removed again in finally, and it turns
        // System.exit into a SecurityException.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // destroy reaches the exit, which throws; catching it keeps the test running to the
            // checks below.
            controller.destroy();
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(null);
        }
        // Before exiting, onDestroy started NativeLibLoader again and killed the process.
        assertEquals(NativeLibLoader.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void theStoragePermissionCheckRunsThroughItsSteps() throws Exception {
        NativeLibLoader activity = start();
        Locale locale = Locale.getDefault();
        // A German locale, so the explanation dialog's localized text is what gets checked; the
        // old locale is restored in finally.
        Locale.setDefault(Locale.GERMANY);
        try {
            // Step one: without the permission the check returns false and shows an explanation
            // dialog.
            assertFalse(PermissionRequest.PermissionRequestCheck(activity));
        } finally {
            Locale.setDefault(locale);
        }
        AlertDialog explanation = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(explanation).getMessage().toString().startsWith("Der Zugriff"));
        assertTrue(shadowOf(explanation).getMessage().toString().contains("PES spielen"));
        explanation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Step two, after the explanation is accepted: a permission request with code 10573,
        // answered here as denied.
        assertFalse(PermissionRequest.PermissionRequestCheck(activity));
        assertEquals(10573, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(10573, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});

        // Step three, after the denial: the app details settings screen is started, and a further
        // check still returns false.
        assertFalse(PermissionRequest.PermissionRequestCheck(activity));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertFalse(PermissionRequest.PermissionRequestCheck(activity));

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Granting the permission and returning from settings makes the check pass.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        assertTrue(PermissionRequest.PermissionRequestCheck(activity));
    }

    private static boolean logged(File log, String line) throws Exception {
        // Logs the line again every 50 ms, up to 100 times or about 5 s, until the service's file
        // holds it.
        for (int i = 0; i < 100; i++) {
            Log.i("LogcatServiceTest", line);
            Thread.sleep(50);
            if (log.exists() && new String(Files.readAllBytes(log.toPath())).contains(line)) {
                return true;
            }
        }
        return false;
    }

    /** Bound as Android binds a started service; android.util.Log goes to the device's log (ANDROID_LOG). */
    @Test
    public void theLogcatServiceFillsItsLogUntilItsBreak() throws Exception {
        PrintStream deviceLog = ShadowLog.stream;
        // Robolectric's log output goes to the file named by ANDROID_LOG, appended and flushed on
        // each line, and is restored in finally.
        ShadowLog.stream = new PrintStream(new FileOutputStream(System.getenv("ANDROID_LOG"), true), true);
        try {
            ServiceController<LogcatService> controller =
                    Robolectric.buildService(LogcatService.class).create().startCommand(0, 1);
            ILogcatService service = (ILogcatService) controller.get().onBind(new Intent());
            File log = new File(Environment.getExternalStorageDirectory(), "PesActionMobile/DebugOutput/logcat.log");
            assertTrue(logged(log, "before the break"));
            service.setLogBreak();
            // the reader checks the break between lines, so one more line may pass
            Log.i("LogcatServiceTest", "one more");
            Thread.sleep(300);
            // After the break and a pause, this line must not reach the file.
            Log.i("LogcatServiceTest", "after the break");
            Thread.sleep(300);
            assertFalse(new String(Files.readAllBytes(log.toPath())).contains("after the break"));
        } finally {
            ShadowLog.stream = deviceLog;
        }
    }
}
