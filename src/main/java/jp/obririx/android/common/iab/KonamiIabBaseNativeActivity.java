package jp.obririx.android.common.iab;

import android.app.Activity;

/**
 * The base of the game's launcher activity. The engine draws through its native libraries, which
 * NativeLibLoader loads, so this stays a plain Activity without a content view. The lifecycle
 * methods keep their protected access, which NativeLibLoader's overrides rely on.
 */
public abstract class KonamiIabBaseNativeActivity extends Activity {
}
