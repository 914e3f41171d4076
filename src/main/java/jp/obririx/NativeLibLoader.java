/*
 * Loads three native libraries when the class is first used, then on create passes the application
 * context and a storage root path to native code. It also initializes the download managers and
 * the NtSdk stack, requests storage and phone-state permissions, switches to fullscreen, and
 * registers a purchase-update receiver. Each later lifecycle callback calls super and then
 * forwards the event to NtSdk.getUniSDK() and, for some events, to UnisdkNtGmBridge. NtSdk.create
 * runs in onCreate before any of these forwarding callbacks. onDestroy releases the receiver and
 * SDKs and then ends the process.
 */
package jp.obririx;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.netease.betastudio.DCToolPlugin;
import com.netease.betastudio.NtPatchDownloadMgr;
import com.netease.betastudio.NtSdk;
import com.netease.ntunisdk.base.SdkMgr;
import com.netease.unisdk.gmbridge.UnisdkNtGmBridge;

import jp.obririx.android.common.IabBroadcastReceiver;
import jp.obririx.android.common.KonamiId;
import jp.obririx.android.common.iab.KonamiIabBaseNativeActivity;
import jp.quaroto.com.NtDownloadMgr;
import jp.quaroto.com.utils.DeviceUtil;

public class NativeLibLoader extends KonamiIabBaseNativeActivity {
	private static final String LOG_TAG = "PesApplication";
	/**
	 * Request code used by both permission requests; whatever it is, the results are handed to
	 * PermissionRequest in onRequestPermissionsResult.
	 */
	private static final int REQUEST_EXTERNAL_STORAGE = 1;
	private static final int SIGN_IN_STATE_NONE                               = 0;
	private static final int SIGN_IN_STATE_AUTHENTICATION                     = 2;
	private Handler mHandler;
	private IabBroadcastReceiver mIabReceiver;
	/**
	 * Dismissed and set to null in onPause, so no popup stays attached across a pause.
	 */
	private PopupWindow mPopupWindow;

	@SuppressLint("InlinedApi")
	private static String[] PERMISSIONS_STORAGE = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE
	};

	@SuppressLint("InlinedApi")
	private static String[] PERMISSIONS_PHONE = {
			Manifest.permission.READ_PHONE_STATE
	};

	static {
		// Loaded in this order during class initialization, before any native method below can be
		// called.
		System.loadLibrary("avs2-core");
		System.loadLibrary("afp-core");
		System.loadLibrary("Solution");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Stage markers go to native code before and after the context, root path and download
		// managers are set up.
		nativeShowFlag("00000");

		// Passes the application context rather than the Activity, so native code keeps a context
		// that does not end with this Activity instance.
		nativeSetContext(this.getApplicationContext());
		nativeSetRootPath(DeviceUtil.getInnerSDCardPath());
		NtDownloadMgr.getInstance().Init(this);
		NtPatchDownloadMgr.getInstance().Init(this);

		nativeShowFlag("11111");

		NtSdk.create(this);
		NtSdk.getNtSdkInstance().initCrashSdk(this);
		GameHelperManager.create(this);
		DCToolPlugin.GetInstance().setDctoolConfig(this);

		Uri uri = this.getIntent().getData();
		if (uri != null) {
			uri.getQueryParameter("ADXID");
		}

		// On API 23 and later these may show system prompts, and the answers arrive later in
		// onRequestPermissionsResult. Below API 23 nothing is requested here.
		verifyStoragePermissions(this);
		verifyPhoneStatePermissions(this);

		// Immersive mode is applied again on every system UI visibility change, so the bars hide
		// again after the user reveals them.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setImmersiveSticky();
			View decorView = getWindow().getDecorView();
			decorView.setOnSystemUiVisibilityChangeListener(
					new View.OnSystemUiVisibilityChangeListener() {
				@Override
				public void onSystemUiVisibilityChange(int visibility) {
					setImmersiveSticky();
				}
			});
		}

		// Created on the main thread in onCreate. It must exist before onWindowFocusChanged posts
		// to it.
		mHandler = new Handler();

		// Listens for the billing PURCHASES_UPDATED broadcast. It is unregistered in onDestroy, so
		// registration and removal must stay paired.
		mIabReceiver = new IabBroadcastReceiver();
		IntentFilter promoFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
		registerReceiver(mIabReceiver, promoFilter);
		// FLAG_KEEP_SCREEN_ONを抑制
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public static void verifyStoragePermissions(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Only the write permission is checked, but both read and write are requested when it
			// is missing.
			int permission = ActivityCompat.checkSelfPermission(activity,
					Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if (permission != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(
						activity,
						PERMISSIONS_STORAGE,
						REQUEST_EXTERNAL_STORAGE
				);
			}
		}
	}

	public static void verifyPhoneStatePermissions(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int permission = ActivityCompat.checkSelfPermission(activity,
					Manifest.permission.READ_PHONE_STATE);
			if (permission != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(
						activity,
						PERMISSIONS_PHONE,
						REQUEST_EXTERNAL_STORAGE
				);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mIabReceiver);
		GameHelperManager.destroy();
		UnisdkNtGmBridge.ntDestroy();
		SdkMgr.destroyInst();

		// Ends the whole process after teardown, so static and native state is not reused by a
		// later launch.
		System.exit(0);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event, with repeat count 0, opens the exit view and is consumed.
		// Repeats from a held key go to super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {

			//ネットイース退出画面表示処理
			NtSdk.ntOpenExitView();
			return true;
		}
		else {
			return super.onKeyDown(keyCode, event);
		}
	}

	protected void onStart() {
		super.onStart();
		NtSdk.getUniSDK().handleOnStart();
	}

	protected void onRestart() {
		super.onRestart();
		NtSdk.getUniSDK().handleOnRestart();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		NtSdk.getUniSDK().handleOnConfigurationChanged(newConfig);
	}

	protected void onStop() {
		super.onStop();
		NtSdk.getUniSDK().handleOnStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
		NtSdk.getUniSDK().handleOnPause();
		UnisdkNtGmBridge.ntOnPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reads getIntent() on every resume. onNewIntent calls setIntent first, so this sees the
		// latest intent's data.
		KonamiId.setUri(getIntent().getData());
		hideToolbar();
		NtSdk.getUniSDK().handleOnResume();
		UnisdkNtGmBridge.ntOnResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent() calls, such as the one in onResume,
		// return this one.
		setIntent(intent);
		KonamiId.setUri(intent.getData());
		NtSdk.getUniSDK().handleOnNewIntent(intent);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		if (hasFocus) {
			// Hiding runs 100 ms after focus returns, not right away.
			Runnable delayFunc = new Runnable() {
				@Override
				public void run() {
					hideToolbar();
				}
			};
			// 少し遅延させてからメニューを消す
			mHandler.postDelayed(delayFunc, 100);
		}
		NtSdk.getUniSDK().handleOnWindowFocusChanged(hasFocus);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		NtSdk.getUniSDK().handleOnActivityResult(requestCode, resultCode, data);
		UnisdkNtGmBridge.ntOnActivityResult(requestCode, resultCode, data);
	}


	@Override
	public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
		// super is not called. Only the request code and grant results are passed on.
		PermissionRequest.onRequestPermissionsResult(requestCode, grantResults);
	}


	@SuppressLint("InlinedApi")
	private void hideToolbar() {
		// API 11 to 13 gets low profile, API 14 to 18 gets low profile plus fullscreen, and API 19
		// and later gets immersive sticky. Below 11 nothing changes.
		int SDK_INT = android.os.Build.VERSION.SDK_INT;
		//3.0以上はメニューを消す
		if (SDK_INT >= Build.VERSION_CODES.HONEYCOMB && SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
		} else if (SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && SDK_INT < Build.VERSION_CODES.KITKAT) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
					| View.SYSTEM_UI_FLAG_FULLSCREEN);
		} else if (SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setImmersiveSticky();
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@SuppressLint("InlinedApi")
	void setImmersiveSticky() {
		// Sticky immersive with hidden status and navigation bars. The layout flags keep content
		// laid out behind the bars, so it does not jump when they appear.
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
	}

	/**
	 * Implemented in one of the libraries loaded by the static block.
	 */
	public native static void nativeShowFlag(String stage);
	private native void nativeSetContext(Context context);
	private native void nativeSetRootPath(String path);
}
