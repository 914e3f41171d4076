/*
 * Answers two static queries through ConnectivityManager: whether Wi-Fi is connected, and a text
 * summary of the active network. Each call fetches the manager again into the shared static field,
 * so nothing has to be set up first.
 */
package jp.obririx.android.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * ネットワーク到達性クラス
 */
public final class Reachability
{
    /*
     * TAG
     */
    static final String TAG = "PESAM_Reachability";
    
    /*
     * ConnectivityManager
     */
    static ConnectivityManager mConnMgr = null;
    
    /**
     * WiFi利用可否を調べる
     * 
     * @param context コンテキスト
     * @return true:WiFi利用可 false:WiFi利用不可
     */
    public static boolean canUseWiFi( Context context )
    {
        boolean ret = false;
        
        // ConnectivityManagerのインスタンスを生成
        mConnMgr =
                ( ConnectivityManager )context.
                getSystemService( Context.CONNECTIVITY_SERVICE );
        
        NetworkInfo info = mConnMgr.
                getNetworkInfo( ConnectivityManager.TYPE_WIFI );
        
        // Returns false both when there is no Wi-Fi info and when Wi-Fi exists but isn't
        // connected; being available isn't enough.
        if( info != null )
        {
            // WiFi利用可否
            ret = info.isConnected();
        }
        
        return ret;
    }
    
    /**
     * 現在のネットワーク状態を調べる
     * 
     * @param context コンテキスト
     * @return "種別:サブ種別:付加情報:詳細状態" の文字列、アクティブなネットワークがなければ空文字
     */
    public static String getCurrentNetworkInfo( Context context )
    {
        String ret = "";
        
        // ConnectivityManagerのインスタンスを生成
        mConnMgr =
                ( ConnectivityManager )context.
                getSystemService( Context.CONNECTIVITY_SERVICE );
        
        NetworkInfo info = mConnMgr.getActiveNetworkInfo();
        if(info != null)
        {
            // Fields are joined with ":", and a null extra info is written as the text null, e.g.
            // "MOBILE:LTE:null:CONNECTED".
            ret = info.getTypeName() + ":" + info.getSubtypeName() + ":" +
                    info.getExtraInfo() + ":" + info.getDetailedState();
        }
        
        return ret;
    }
}
