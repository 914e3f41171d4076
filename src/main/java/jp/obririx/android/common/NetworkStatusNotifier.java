/*
 * Checks that Wi-Fi or mobile data is available and, if so, requests a network of that transport
 * with internet capability, registering a NetworkCallback that passes loss events on to native
 * code. RegisterCallback() stores the manager and callback that UnregisterCallback() later uses,
 * so it must be called first.
 */
package jp.obririx.android.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;

/**
 * ネットワーク（WiFi、MOBILE）状態変更コールバック登録、解除クラス
 */
public final class NetworkStatusNotifier
{
    /*
     * TAG
     */
    static final String TAG = "PESAM_NETWORK";

    /*
     * ConnectivityManager
     */
    ConnectivityManager mConnMgr= null;

    /*
     * API Level 21用コールバック
     */
    NetworkCallback mCallback = null;

    /*
     * ログレベル
     */
    int mLogLevel = 0;

    /**
     * ネットワーク（WiFi、MOBILE）状態変更コールバック登録
     * 
     * @param context     ApplicationContext
     * @param canUseWifi  WiFiを利用するしない true:WiFiの利用可否をみる false:Mobileの利用可否をみる
     * @return true: コールバック登録成功(そのタイミングで利用可能か否かは問わない) false:利用可(ネットワーク)なし
     */
    @SuppressWarnings( "deprecation" )
    public boolean RegisterCallback( Context context, boolean canUseWifi )
    {
        // ConnectivityManagerのインスタンスを生成
        mConnMgr =
                ( ConnectivityManager )context
                        .getSystemService( context.CONNECTIVITY_SERVICE );

        // canUseWifが true でWiFiが利用可能か
        if ( canUseWifi )
        {
            NetworkInfo info =
                    mConnMgr
                            .getNetworkInfo( ConnectivityManager.TYPE_WIFI );
            // Availability is checked, not connection; when the chosen type is missing or
            // unavailable the method returns false and registers no callback.
            if ( info == null || !info.isAvailable() )
            {
                if ( info == null )
                {
                    Log( "info is null !" );
                }
                else if ( !info.isAvailable() )
                {
                    Log( "info.isAvailable() false !" );
                }

                Log( "Wi-Fi is not available." );
                return false;
            }
        }
        else
        {
            // Mobileが利用可能か
            NetworkInfo info =
                    mConnMgr
                            .getNetworkInfo( ConnectivityManager.TYPE_MOBILE );
            if ( info == null || !info.isAvailable() )
            {
                if ( info == null )
                {
                    Log( "info is null !" );
                }
                else if ( !info.isAvailable() )
                {
                    Log( "info.isAvailable() false !" );
                }

                Log( "MOBILE is not available" );
                return false;
            }
        }

        Log( "canUseWifi : " + canUseWifi );

        // リクエストの生成
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        // The request asks for internet capability on exactly one transport: Wi-Fi when canUseWifi
        // is true, cellular otherwise.
        builder.addCapability( NetworkCapabilities.NET_CAPABILITY_INTERNET );
        // falseの場合はMobile決め打ち
        builder.addTransportType(
                ( canUseWifi ) ? NetworkCapabilities.TRANSPORT_WIFI
                        : NetworkCapabilities.TRANSPORT_CELLULAR );
        NetworkRequest req = builder.build();

        // コールバック登録
        mCallback = new NetworkCallback();
        // The request stays active until this same callback object is unregistered, which is why
        // it is kept in mCallback.
        mConnMgr.requestNetwork( req, mCallback );

        return true;
    }

    /**
     * ログレベル
     * 
     * @param lv ログ出力レベル
     */
    public void SetLogLevel( int lv )
    {
        mLogLevel = lv;
    }

    /**
     * ネットワーク（WiFi、MOBILE）状態変更コールバック解除
     * RegisterCallback() で登録したコールバックを解除。
     */
    public void UnregisterCallback()
    {
        // Does nothing when no callback was ever registered, as mCallback is then still null.
        if ( mCallback != null )
        {
            try
            {
                mConnMgr.unregisterNetworkCallback( mCallback );
                Log( "UnregisterCallback() done." );
            }
            catch ( IllegalArgumentException e )
            {
                // The framework throws IllegalArgumentException for a callback that isn't
                // registered; it is logged and ignored, and mCallback isn't cleared, so a repeat
                // call tries again.
                Log( e.getMessage() );
            }
        }
    }

    //
    // private Methods
    //

    /**
     * ログ出力用（出力処理は持たない）
     * @param message メッセージ
     */
    private void Log( String message )
    {
        if ( mLogLevel == 0 )
        {
        }
    }
}
