package jp.obririx.android.common.iab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import jp.obririx.AndroidUtil;
import jp.obririx.PermissionRequest;
import jp.obririx.android.common.AppliLink;

/**
 * The base of the game's launcher activity. The engine draws through its native libraries, which
 * NativeLibLoader loads, so this stays a plain Activity without a content view. The lifecycle
 * methods keep their protected access, which NativeLibLoader's overrides rely on. It hands the
 * lifecycle on to the parts that nothing else calls: the Applilink ads, the storage-permission
 * check back from the settings screen, and the restart that AndroidUtil.PesReboot asks for.
 */
public abstract class KonamiIabBaseNativeActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppliLink.onCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppliLink.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppliLink.onActivityResult(requestCode, resultCode, data);
        PermissionRequest.onActivityResult(requestCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AndroidUtil.PesRebootCheck(this);
    }
}
