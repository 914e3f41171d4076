/*
 * Holds one Wi-Fi multicast lock across calls so the app can receive broadcast packets while
 * enabled. EnableBroadcasting creates the lock once and acquires it only if not held, and
 * DisableBroadcasting releases it only if held.
 */
package jp.obririx.android.common;

import android.content.Context;
import android.net.wifi.WifiManager;

public final class BroadcastPermitter
{
	static final String TAG = "PESAM_BroadcastPermitter";

	//取得したロックを解放まで保持する
	private static WifiManager.MulticastLock s_multicastLock;

	//ブロードキャスト許可
	public static void EnableBroadcasting(Context context)
	{
		WifiManager _wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		
		try{
			Log("Enable Broacasting");
			// The lock is created once and reused by later enables.
			if ( s_multicastLock == null )
				s_multicastLock = _wifiManager.createMulticastLock(TAG);
			Log("multicastLock.acquire");
			// The isHeld check keeps repeated enables to a single acquire, which matters because
			// such locks are reference-counted by default.
			if ( !s_multicastLock.isHeld() )
				s_multicastLock.acquire();
		}catch(NullPointerException e){
			// A null Wi-Fi manager leads here, leaving broadcasting disabled.
			Log(" multicastLock.acquire nullexception!");
		}
	}

	//ブロードキャスト不許可
	public static void DisableBroadcasting(Context context)
	{
		try{
			Log("Disacle Broacasting");
			Log("multicastLock.release");
			// Before any enable, or when already released, nothing happens.
			if ( s_multicastLock != null && s_multicastLock.isHeld() )
				s_multicastLock.release();
		}catch(NullPointerException e){
			Log(" multicastLock.acquire nullexception!");
		}
	}

	/**
	 * Its body is empty, so the log messages go nowhere.
	 */
	private static void Log(String m_log)
	{
	}
}
