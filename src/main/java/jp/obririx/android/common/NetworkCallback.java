package jp.obririx.android.common;

import android.net.ConnectivityManager;
import android.net.Network;

/**
 * ネットワーク（WiFi、MOBILE）状態変更コールバック
 */
public final class NetworkCallback extends ConnectivityManager.NetworkCallback
{
    /**
     * Network 喪失時に通知されます。<br>
     * 
     * @param network Network
     */
    @Override
    public void onLost( final Network network )
    {
        super.onLost( network );
        // Notifies native code after the base class runs. The Network argument is not passed on.
        nativeOnLost();
    }
    
    /**
     * Network が喪失しようとしているときに通知されます。<br>
     * 
     * @param network      Network
     * @param maxMsToLive  このNetwork が喪失するまでの猶予(? msec)
     */
    @Override
    public void onLosing( Network network, int maxMsToLive )
    {
        super.onLosing( network, maxMsToLive );
        // maxMsToLive is also not passed on, so native code gets no grace period.
        nativeOnLosing();
    }
    
    /**
     * ネットワークの喪失の通知
     */
    public native void nativeOnLost();
    
    /**
     * ネットワークの喪失の猶予の通知
     */
    public native void nativeOnLosing();
}
