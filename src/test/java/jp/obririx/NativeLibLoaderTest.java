/*
 * Each test launches NativeLibLoader through Robolectric's full create, start and resume lifecycle
 * with start(), then checks what it did from outside. The checks cover the native calls written to
 * the per-test record file, the billing receiver registered on the application, the permission
 * requests, and how the back key is handled. Permission grants made on the shared application
 * persist across the several start() calls in one test, and each call builds a new activity.
 */
package jp.obririx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import java.util.Arrays;
import java.util.List;

import jp.obririx.android.common.IabBroadcastReceiver;
import jp.quaroto.com.utils.DeviceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

/** The launcher activity, started as Android starts it; the engine stand-in records its native calls. */
public class NativeLibLoaderTest extends GameTestBase {

    /** Also the README's start: it prints what the engine was told. */
    @Test
    public void startsAndHandsTheEngineItsContextAndRootPath() throws Exception {
        NativeLibLoader activity = start();
        List<String> calls = calls();
        for (String call : calls) {
            System.out.println("engine <- " + call);
        }
        // The whole list is compared, so an extra, missing or reordered native call fails the
        // test, not just a missing one.
        assertEquals(Arrays.asList(
                "nativeShowFlag(\"00000\")",
                "nativeSetContext(" + activity.getApplicationContext().getClass().getName() + ")",
                "nativeSetRootPath(\"" + DeviceUtil.getInnerSDCardPath() + "\")",
                "nativeShowFlag(\"11111\")"), calls);
        assertTrue(shadowOf(activity.getApplication()).hasReceiverForIntent(
                new Intent("com.android.vending.billing.PURCHASES_UPDATED")));
        // Beyond any receiver matching the purchases-updated action, the first match must be an
        // IabBroadcastReceiver.
        assertTrue(shadowOf(activity.getApplication()).getReceiversForIntent(
                new Intent("com.android.vending.billing.PURCHASES_UPDATED")).get(0) instanceof IabBroadcastReceiver);
    }

    @Test
    public void asksForStorageAndPhoneOnlyWhileNotGranted() {
        ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
        // the phone request comes second, so it is the last one seen
        ShadowActivity.PermissionsRequest request = shadowOf(start()).getLastRequestedPermission();
        // With nothing granted, the phone request is the last one seen, and it uses request code
        // 1.
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);
        assertEquals(1, request.requestCode);

        app.grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // After only phone state is granted, the storage pair becomes the last request, so the
        // phone request is no longer made.
        request = shadowOf(start()).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        app.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once phone state and write storage are granted, this start requests nothing at all.
        assertNull(shadowOf(start()).getLastRequestedPermission());
    }

    @Test
    public void backOpensTheExitViewButARepeatedBackDoesNot() {
        NativeLibLoader activity = start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // A back press with repeat count 1 must not open any dialog.
        activity.dispatchKeyEvent(KeyEvent.changeTimeRepeat(back, back.getEventTime(), 1));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The same back press with repeat count 0 shows the exit dialog and leaves the activity
        // running.
        activity.dispatchKeyEvent(back);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(activity.isFinishing());
    }
}
