/*
 * Static helpers that take the caller's Context: they read package metadata and the version code,
 * return storage paths, read bundled assets into memory, toggle the keep-screen-on flag, and
 * background, kill or restart the app. Any method that casts the Context to Activity throws
 * ClassCastException for any other kind of Context. Window and clipboard changes are posted with
 * runOnUiThread, so callers may be on any thread. Restarting takes two calls in order: PesReboot
 * sets a static flag and finishes the activity, then PesRebootCheck relaunches the same Activity
 * class and kills the process, but only if that flag is set.
 */
package jp.obririx;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;

////////////////////////////////////////////////////////////////
//	Utilities for Android OS.
////////////////////////////////////////////////////////////////
public class AndroidUtil
{
	/**
	 * Only PesReboot sets this and only PesRebootCheck reads it; being static it lasts as long as
	 * the process, so the process kill after a relaunch resets it.
	 */
	static private boolean RebootFlag = false;

	////////////////////////////////////////
	//	設定値
	////////////////////////////////////////
	// AndroidManifest.xmlの<meta-data>設定値取得
	static public String getMetaData( Context context, String valueName )
	{
		String	retStr = "";
		ApplicationInfo	appInfo;
		try
		{
			// GET_META_DATA is the flag that makes the returned ApplicationInfo carry its metaData
			// Bundle.
			appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		}
		catch(PackageManager.NameNotFoundException e)
		{
			return	retStr;
		}
		// Appending to the empty string turns any value type into text, so an integer entry comes
		// back as digits, and a key that is not present appends the text null.
		retStr += appInfo.metaData.get(valueName);
		return	retStr;
	}

	////////////////////////////////////////
	//	フォルダ
	////////////////////////////////////////
	// アプリケーション内ディレクトリパス/data/data/<パッケージ名>/files
	static public String getApplicationDirectory( Context context )
	{
		return	context.getFilesDir().getPath();
	}

	// アプリケーション内ディレクトリパス/data/data/<パッケージ名>/cache
	static public String getCacheDirectory( Context context )
	{
		return	context.getCacheDir().getPath();
	}

	// 外部メモリ上のアプリケーション内ディレクトリ
	static public String getExternalFilesDirectory( Context context )
	{
		return	context.getExternalFilesDir(null).getPath();
	}

	// 外部メモリディレクトリ
	static public String getExternalStorageDirectory( Context context )
	{
		return	Environment.getExternalStorageDirectory().getPath();
	}

	// OSバージョン
	static public int getOSVersion()
	{
		return	Build.VERSION.SDK_INT;
	}

	// バージョンコードを取得
	static public int getAppVersionCode( Context context )
	{
		int	versionCode = 0;
		PackageInfo	packageInfo;
		try
		{
			packageInfo	= context.getPackageManager().getPackageInfo( context.getPackageName(), 0 );
		}
		catch(PackageManager.NameNotFoundException e)
		{
			return	versionCode;
		}
		// Drops the last two decimal digits and keeps the next six: a versionCode of 123456789
		// becomes 1234567, then 234567.
		versionCode = (packageInfo.versionCode / 100) % 1000000;
		return	versionCode;
	}

	// メイン拡張ファイルパス
	static public String getMainExpansionFilePath( Context context )
	{
		// Builds main.<ExpVersionMain>.<package>.obb inside the OBB directory; with ExpVersionMain
		// set to 5 the name is main.5.<package>.obb.
		return	context.getObbDir() + "/main." + AndroidUtil.getMetaData(context, "ExpVersionMain") + "." + context.getPackageName() + ".obb";
	}

	////////////////////////////////////////
	//	Assets
	////////////////////////////////////////

	// アセット内のファイル存在確認
	static public boolean isExistAssetFile( Context context, String fileName )
	{
		boolean	isExist = false;
		InputStream inputStream;
		try
		{
			AssetManager assetManager = context.getResources().getAssets();
			// Opening the asset is the existence test; the stream is closed right away, and any
			// IOException, a missing file included, gives false.
			inputStream = assetManager.open(fileName);
			inputStream.close();
			isExist = true;
		}
		catch(IOException e)
		{
			isExist = false;
		}
		return	isExist;
	}

	// アセット内のファイルサイズ
	static public int AssetFileSize( Context context, String fileName )
	{
		InputStream inputStream;
		int	FileSize = 0;
		try
		{
			AssetManager assetManager = context.getResources().getAssets();
			inputStream = assetManager.open(fileName);
			// available() is used as the asset's length, and a failed open returns 0, the same
			// value as an empty asset.
			FileSize = inputStream.available();
			inputStream.close();
		}
		catch(IOException e)
		{
			FileSize = 0;
		}
		return	FileSize;
	}

	// アセットファイル読み込み
	static public byte[] AssetFileRead( Context context, String fileName )
	{
		InputStream inputStream;
		byte[]	assetFile;
		try
		{
			AssetManager assetManager = context.getResources().getAssets();
			inputStream = assetManager.open(fileName);
			// The buffer is sized from available() and filled by one read call.
			assetFile = new byte[inputStream.available()];
			inputStream.read(assetFile);
			inputStream.close();
		}
		catch(IOException e)
		{
			// On failure the caller gets a one-byte array holding 0 rather than null.
			assetFile = new byte[]{0};
		}
		return	assetFile;
	}

	////////////////////////////////////////
	//	デバイス制御
	////////////////////////////////////////

	// スリープ状態の防止設定
	static public void KeepScreenON( final Context context )
	{
		((Activity)context).runOnUiThread(new Runnable()
		{
			// FLAG_KEEP_SCREEN_ON keeps the display awake only while this activity's window is
			// shown; KeepScreenOFF clears the same flag.
			public void run()
			{
				((Activity)context).getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
			}
		});
	}

	// スリープ状態許可設定
	static public void KeepScreenOFF( final Context context )
	{
		((Activity)context).runOnUiThread(new Runnable()
		{
			public void run()
			{
				((Activity)context).getWindow().clearFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
			}
		});
	}

	////////////////////////////////////////
	//	アプリ処理
	////////////////////////////////////////
	// アプリの中断
	static public void PesStop( Context context )
	{
		// プロセスのバックグラウンド移動
		((Activity)context).moveTaskToBack( true );
	}

	// アプリの終了
	static public void PesExit( Context context )
	{
		// プロセスの強制中断
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	// アプリの再起動
	static public void PesReboot( Context context )
	{
		// リブートフラグを立て、アクティビティを終了
		RebootFlag=true;
		((Activity)context).finish();
	}

	// リブートフラグ確認
	static public void PesRebootCheck( Context context )
	{
		// フラグが立っていれば再起動
		if(RebootFlag)
		{
			// インテントオブジェクトの生成
			Intent i = new Intent();
			// 起動するActivityの指定
			i.setClass((Activity)context, ((Activity)context).getClass());
			// Activityの呼び出し
			((Activity)context).startActivity(i);
			// プロセスの強制終了
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	////////////////////////////////////////
	//	文字列アクセス
	////////////////////////////////////////
	// クリップボードへテキストをセット
	static public boolean SetTextOnClipboard( final Context context, final String text )
	{
		((Activity)context).runOnUiThread(new Runnable()
		{
			public void run()
			{
				try
				{
					// Wraps the text in a one-item ClipData with the plain-text MIME type and the
					// label text_data, then makes it the primary clip.
					ClipData.Item item = new ClipData.Item( text );
					String[] mimeType = new String[1];
					mimeType[0] = ClipDescription.MIMETYPE_TEXT_PLAIN;
					ClipData cd = new ClipData( new ClipDescription( "text_data", mimeType ), item );
					ClipboardManager cm = (ClipboardManager) ((Activity)context).getSystemService( Context.CLIPBOARD_SERVICE );
					cm.setPrimaryClip( cd );
				}catch(Exception e){}
			}
		});
		// Returns true before the posted task has run, and that task swallows every exception, so
		// the value does not report whether the clipboard was set.
		return	true;
	}

}
