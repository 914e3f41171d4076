/*
 * Connects native game code to two sign-in helpers: static methods forward to one shared instance
 * that holds a GameHelper, a NeteaseUniSDK and the main Activity. create must run first, because
 * until then those fields are null and the forwarding methods throw NullPointerException. The
 * instance is the listener for both helpers. Login results therefore arrive in onLoginSucceeded or
 * onLoginFailed, are cached in static fields and are passed on through nativeLoginCallback, which
 * needs its native library loaded before it is called.
 */
package jp.obririx;

import android.app.Activity;
import android.content.res.AssetManager;

import com.netease.betastudio.NtSimpleDialog;
import com.netease.ntunisdk.base.SdkMgr;

import java.io.IOException;
import java.io.InputStream;

import jp.obririx.pesactionmobile.GameHelper;
import jp.obririx.pesactionmobile.NeteaseUniSDK;

public final class GameHelperManager implements GameHelper.GameHelperListener , NeteaseUniSDK.GameHelperListener {

	private static final GameHelperManager sInstance = new GameHelperManager();
	private String mAccessToken = "";

	private GameHelper mHelper;
	private NeteaseUniSDK uniSDK;
	private Activity mActivity = null;
	
	static final String LOG_TAG = "GameHelperManager";
    static NtSimpleDialog m_currentDialog = null;
    static int  m_selectedIndex;
    static String   m_string;

	// jni method
	public native void nativeLoginCallback(int loginType, int result, String uid, String deviceId, String token);

	public static void create( Activity activity ) {

        if (sInstance.mHelper == null)
        {
            // The activity is stored only on the first call, so a later create with a different
            // activity leaves GetMainActivity, AssetFileRead and ShowServerList using the first
            // one.
            GameHelperManager.sInstance.mActivity = activity;
            
		    sInstance.mHelper = new GameHelper(activity, 1);
		    sInstance.mHelper.setup( sInstance );
		    sInstance.mHelper.enableDebugLog( false );
		    sInstance.mHelper.setConnectOnStart( false );
        }
        
        // for NetEase SDK
        if (sInstance.uniSDK == null)
        {
        	sInstance.uniSDK = new NeteaseUniSDK(activity);
		    sInstance.uniSDK.init(sInstance);
        }
	}

	public static void StartDownload(String checkString){
        SdkMgr.getDLInst().extendFunc(checkString);
	}
	
	public static GameHelperManager GetInst(){
		return	sInstance;
	}
	public static Activity GetMainActivity()
	{
		return	sInstance.mActivity;
	}

	public static void destroy() {
	}

	public static GameHelper getGameHelper() {
		return	sInstance.mHelper;
	}

	public static NeteaseUniSDK getUniSDK() {
		return	sInstance.uniSDK;
	}
	
	public static void beginUserInitiatedSignIn(boolean isRunOnUIThread) {
		sInstance.mHelper.beginUserInitiatedSignIn(isRunOnUIThread);
	}

	public static void signOut() {
		sInstance.mHelper.signOut();
		// Clears the cached player id and token, but leaves DeviceID as it was.
		userID = tokenID = "";
	}

	public static void enableDebugLog( boolean enabled ) {
		sInstance.mHelper.enableDebugLog( enabled );
	}

	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {
		// did nothing
	}
	
	public static void reconnectClient() {
		sInstance.mHelper.reconnectClient();
	}
	
	public static boolean hasSignInError() {
		return sInstance.mHelper.hasSignInError();
	}
	
	public static GameHelper.SignInFailureReason getSignInError() {
		return sInstance.mHelper.getSignInError();
	}

	public static boolean isSignedIn() {
		return false;
	}
	
	public static boolean isSigninDialogOpen() {
		return sInstance.uniSDK.isSigninDialogOpen();
	}
	
	public static boolean isSignInCanceled() {
		return false;
	}

	public static void authenticate( Activity activity, boolean isRunOnUIThread )
	{
		// isSignedIn returns false, so every call starts the SDK login; the outcome comes back
		// through onLoginSucceeded or onLoginFailed.
		if(!isSignedIn())
		{
			sInstance.uniSDK.LoginSDK();
		}
	}

	static private String userID = "";
	static private String tokenID = "";
	static private String DeviceID = "";
	public static String getCurrentPlayerId() {
		return userID;
	}

	public static String getAccessToken() {
		return tokenID;
	}
	
	public static String GetLoginChannel() {
		return sInstance.uniSDK.getChannel();
	}

	public static String GetAppChannel() {
		return sInstance.uniSDK.getAppChannel();
	}
	
	public static String GetPlatform() {
		return sInstance.uniSDK.getPlatform();
	}
	
	public static String GetSDKVersion() {
		return sInstance.uniSDK.getSDKVersion();
	}
	
	public static String GetUdid() {
		return sInstance.uniSDK.getUdid();
	}
	
	public static void OpenUserCenter() {
		sInstance.uniSDK.OpenUserCenter();
	}
	
	public static byte[] AssetFileRead( final String fileName )
	{
		InputStream inputStream;
		byte[]	assetFile;
		try
		{
			// Works like AndroidUtil.AssetFileRead but reads through the stored main activity, so
			// create must have run; a failed open gives a one-byte array holding 0.
			AssetManager assetManager = GameHelperManager.GetMainActivity().getResources().getAssets();
			inputStream = assetManager.open(fileName);
			assetFile = new byte[inputStream.available()];
			inputStream.read(assetFile);
			inputStream.close();
		}
		catch(IOException e)
		{
			assetFile = new byte[]{0};
		}
		return	assetFile;
	}
	
	@Override
	public void onLoginSucceeded(int LoginType, String uid, String deviceId, String token) {
		userID = uid;
		tokenID = token;
		DeviceID = deviceId;
		// The ids are cached before the native call, so getCurrentPlayerId and getAccessToken
		// already return them. The result argument is 0 here, while onLoginFailed passes its error
		// code in that slot.
		nativeLoginCallback(LoginType, 0, uid, deviceId, token);
	}
	
	@Override
	public void onLoginFailed(int errorCode) {
		// Sends login type 0 and empty strings, and leaves the cached ids from any earlier login
		// unchanged.
		nativeLoginCallback(0, errorCode, "", "", "");
	}
	
    public static void SetUserParams(int roleid, int host_id, int aid)
    {
        sInstance.uniSDK.SetUserParams(roleid, host_id, aid);
    }
    
    // shows the comma-separated server list in a selection dialog
    public static void ShowServerList(String checkString, int defaultValue){
        // Both arguments go into static fields because the Runnable reads them later on the UI
        // thread, so a second call made before it runs replaces both.
        m_string = checkString;
        m_selectedIndex = defaultValue;
        if (!"".equals(m_string))
        {
            Activity activity = GameHelperManager.GetMainActivity();

            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Splitting on commas means "a,b,c" with defaultValue 1 passes three entries
                    // and 1 to ShowDialog.
                    String[] arr = m_string.split(",");
                    if (m_currentDialog == null)
                    {
                        // One dialog is created on the first call and reused after that, bound to
                        // the activity stored by create.
                        m_currentDialog  = new NtSimpleDialog( GameHelperManager.GetMainActivity());
                    }
                    m_currentDialog.ShowDialog(arr,m_selectedIndex);
                }
            });
        }
    }
}
