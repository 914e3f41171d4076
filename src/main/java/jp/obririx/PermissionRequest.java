/*
 * Asks the user for storage read access through a polling state machine whose stage lives in the
 * static ShowDialogStep. The host calls PermissionRequestCheck repeatedly, and it returns false
 * until access is granted. Stage 0 checks access and shows an explanatory dialog (stage 1); OK
 * sets stage 2, which fires the system request (stage 3). onRequestPermissionsResult moves to
 * stage 4, which either restarts at 0 or opens app settings (stage 5), and onActivityResult resets
 * to 0 when the user returns. The Context passed in must be an Activity, since it is cast for
 * dialogs, requests and settings.
 */
package jp.obririx;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.Locale;

public class PermissionRequest {

	private static String LOG_TAG = "PesApplication";

	/**
	 * Only index 0 is read anywhere, so the grant check, the rationale check and grantResults[0]
	 * all refer to this single entry.
	 */
	private static String[] PermTable = { "android.permission.READ_EXTERNAL_STORAGE" };
	/**
	 * Set true only by a granted result; case 4 of PermissionRequestCheck reads it to decide
	 * whether the settings screen is needed.
	 */
	private static boolean PermResult = false;
	/**
	 * Shared by the runtime request and the settings launch, so both callbacks recognise their own
	 * results by this one code.
	 */
	private static int PermRequestCode = 10573;
	/**
	 * Stages 1, 3 and 5 match no case in the switch, so polling just returns false while the
	 * dialog, the system prompt or settings is open.
	 */
	private static int ShowDialogStep = 0;

	/**
	 * Each language has a pair of halves with the app name inserted between them, because word
	 * order around the name differs per language.
	 */
	private static String ENG_Str1 = "The file on the device cannot be accessed. In order to play ";
	private static String ENG_Str2 = ", access to the file on your device is required. Please give your permission for the file to be accessed in order to continue enjoying the game."; // ENG(UK)
	private static String FRA_Str1 = "Il n'est pas possible d'accéder au fichier sur l'appareil. Afin de jouer à ";
	private static String FRA_Str2 = ", il est nécessaire d'accéder au fichier sur votre appareil. Veuillez donner votre autorisation afin de pouvoir accéder au fichier pour continuer à profiter du jeu."; // FRA
	private static String GER_Str1 = "Der Zugriff auf die Gerätedatei ist nicht möglich. Zugriff auf die Gerätedatei ist erforderlich, um ";
	private static String GER_Str2 = " spielen zu können. Bitte erlauben Sie den Zugriff auf die Datei, damit Sie weiterhin Spaß an dem Spiel haben können."; // GER
	private static String ITA_Str1 = "Non è possibile accedere ai file sul dispositivo. Per poter giocare a ";
	private static String ITA_Str2 = ", è necessario l'accesso ai file sul dispositivo. Dai l'autorizzazione all'accesso ai file per continuare a giocare."; // ITA
	private static String SPA_Str1 = "No es posible acceder al archivo en tu dispositivo. Para poder jugar a ";
	private static String SPA_Str2 = " es necesario acceder al archivo en tu dispositivo. Permite el acceso al archivo para poder seguir disfrutando del juego."; // SPA
	private static String JPN_Str1 = "端末上のファイルにアクセスできません。";
	private static String JPN_Str2 = " をプレイするには、端末上のファイルへのアクセスが必要です。プレイを続ける場合、端末上のファイルへのアクセスを許可してください。"; // JPN
	private static String KOR_Str1 = "단말기 파일에 접근할 수 없습니다. ";
	private static String KOR_Str2 = "를 플레이하려면 단말기 파일에 접근해야 합니다. 계속 플레이하려면 단말기 파일에 접근하는 것을 승인하여 주십시오."; // KOR
	private static String CHI_Str1 = "無法訪問裝置上的檔案。玩 ";
	private static String CHI_Str2 = " 須存取你裝置上的檔案。請授予遊戲存取檔案的權限,以繼續暢玩遊戲。"; // CHI
	private static String USE_Str1 = "The file on the device cannot be accessed. In order to play ";
	private static String USE_Str2 = ", access to the file on your device is required. To continue enjoying the game, please give your permission for the file to be accessed."; // ENG(US)
	private static String POR_Str1 = "Não é possível aceder ao ficheiro no dispositivo. Para jogar ";
	private static String POR_Str2 = ", é preciso aceder ao ficheiro no teu dispositivo. Deixa-nos aceder ao ficheiro para poderes continuar a jogar."; // POR
	private static String MEX_Str1 = "No es posible acceder al archivo en tu dispositivo. Para poder jugar a ";
	private static String MEX_Str2 = " es necesario acceder al archivo en tu dispositivo. Permite el acceso al archivo para poder seguir disfrutando del juego."; // MEX
	private static String RUS_Str1 = "Не удается получить доступ к файлу на вашем устройстве. Чтобы приложение ";
	private static String RUS_Str2 = " могло работать, необходим доступ к файлу на вашем устройстве. Разрешите доступ к файлу, чтобы продолжить игру."; // RUS
	private static String GRE_Str1 = "Δεν είναι δυνατή η πρόσβαση στο αρχείο που βρίσκεται στη συσκευή. Για να παίξετε ";
	private static String GRE_Str2 = ", απαιτείται πρόσβαση στο αρχείο που βρίσκεται στη συσκευή σας. Δώστε δικαίωμα πρόσβασης στο αρχείο, προκειμένου να συνεχίσετε να απολαμβάνετε το παιχνίδι."; // GRE
	private static String SWE_Str1 = "Det går inte att komma åt filen på enheten. För att du ska kunna spela ";
	private static String SWE_Str2 = " måste du bevilja åtkomst till filen på din enhet. Vänligen godkänn denna åtkomst för att fortsätta spela."; // SWE
	private static String NLD_Str1 = "Het bestand op het apparaat kan niet worden geopend. Om ";
	private static String NLD_Str2 = " te kunnen spelen, is toegang tot het bestand op je apparaat vereist. Geef toestemming om het bestand te openen zodat je van het spel kunt blijven genieten."; // NLD
	private static String BRA_Str1 = "Não foi possível acessar o arquivo no dispositivo. Para jogar ";
	private static String BRA_Str2 = ", é necessário acesso ao arquivo no seu dispositivo. Permita o acesso ao arquivo para poder continuar aproveitando o jogo."; // BRA
	private static String TUR_Str1 = "Cihazdaki dosyaya erişilemiyor. ";
	private static String TUR_Str2 = " oynayabilmek için cihazınızdaki dosyaya erişim gereklidir. Oyunu keyifle oynamaya devam edebilmek için lütfen ilgili dosyaya erişilmesine izin verin."; // TUR
	private static String ZHA_Str1 = "无法访问设备上的文件。玩 ";
	private static String ZHA_Str2 = " 须访问你设备上的文件。请授予游戏访问文件,以继续畅玩游戏。"; // ZHA

	/**
	 * セキュリティ許可ダイアログ　結果取得
	 * @param requestCode リクエストコード
	 * @param grantResults 実行許可
	 */
	public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
		// Results for other request codes are ignored and leave the stage unchanged.
		if (requestCode == PermRequestCode){
			// システムは許可情報を grantResult のみ有効
			if ((0 < grantResults.length) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)){
				// 許可
				PermResult = true;
			}
			// アプリ設定の確認
			ShowDialogStep = 4;
		}
	}

	/**
	 * 設定画面から戻って来た時の対応
	 * @param requestCode リクエストコード
	 * @return true: そのまま処理を続行
	 */
	public static boolean onActivityResult(int requestCode){
		boolean ContinueFlag = false;
		// A matching code means the user is back from ShowSettings; stage 0 makes the next poll
		// check the permission again from scratch.
		if (requestCode == PermRequestCode){
			// アプリーション設定から戻って来た場合は再度確認する
			ShowDialogStep = 0;
			ContinueFlag = true;
		}
		// Returns true only for this class's own request code, which tells the caller it may keep
		// polling.
		return ContinueFlag;
	}

	/**
	 * セキュリティ許可チェック　ダイアログ
	 *
	 * @param context アプリケーションコンテキスト
	 * @return 許可されている場合 true
	 */
	public static boolean PermissionRequestCheck(Context context) {
		// Below Android M permissions are granted at install time, so the method skips the switch
		// and returns true.
		boolean RetFlag = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			switch (ShowDialogStep) {
				case 0:
					// If already granted, it returns true at once without touching the stage.
					if (!PermissionCheck(context)) {
						ShowDialogStep = 1;
						ShowDialog(context);
					} else {
						return RetFlag;
					}
					break;
				case 2:
					// Reached only after the dialog's OK button set stage 2, so the explanation is
					// always shown before the system prompt.
					ActivityCompat.requestPermissions((Activity) context, PermTable, PermRequestCode);
					ShowDialogStep = 3;
					break;
				// Reached after onRequestPermissionsResult; the stage drops to 0 first so that, if
				// access was granted or can be asked again, the next poll re-checks and may show
				// the dialog again.
				case 4:
					ShowDialogStep = 0;
					// ユーザが再確認せずに拒絶した場合　設定画面を表示
					if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, PermTable[0])
							&& (PermResult == false)){
						ShowSettings(context);
						ShowDialogStep = 5;
					}
					break;
			}
			// Every path through the switch except an already-granted check reports false to the
			// caller.
			RetFlag = false;
		}
		return RetFlag;
	}

	/**
	 * Marshmallow以降のセキュリティ許可　チェック
	 * @param context アプリケーションコンテキスト
	 * @return true - 許可されている
	 */
	public static boolean PermissionCheck(Context context) {

		// 権限が許可されているかどうかを確認
		int CheckRet = ContextCompat.checkSelfPermission(context, PermTable[0]);

		if (CheckRet == PackageManager.PERMISSION_GRANTED) {
			// 許可済み
			return true;
		}else{
			// 未許可
			return false;
		}
	}

	/**
	 * セキュリティ許可　ダイアログ表示
	 *
	 * @param context アプリケーションコンテキスト
	 */
	public static void ShowDialog(Context context){
		// アプリケーション名
		String AppName = "";
		// The app name comes from the manifest label resource. Any exception, such as a label with
		// no resource id, leaves the name empty, and the message still reads without it.
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			int stringId = packageInfo.applicationInfo.labelRes;
			AppName = context.getResources().getString(stringId);
		} catch (Exception e) {
			AppName = "";
		}
		// メッセージ文字列の設定
		String MsgStr = ENG_Str1 + AppName + ENG_Str2;
		// Locale.toString gives forms like "es_MX" or "en_US", and indexOf(...) == 0 tests it as a
		// prefix.
		String Lang = Locale.getDefault().toString();
		// None of the checks stop early, so a later, more specific match overwrites an earlier
		// one. For "es_MX", the "es" test sets the Spanish text, then "es_MX" replaces it with the
		// Mexican text; any unlisted language keeps the English default.
		if (Lang.indexOf("tr")       == 0) { MsgStr = TUR_Str1 + AppName + TUR_Str2; } // Turkish
		if (Lang.indexOf("nl")       == 0) { MsgStr = NLD_Str1 + AppName + NLD_Str2; } // Dutch
		if (Lang.indexOf("sv")       == 0) { MsgStr = SWE_Str1 + AppName + SWE_Str2; } // Swedish
		if (Lang.indexOf("el")       == 0) { MsgStr = GRE_Str1 + AppName + GRE_Str2; } // Greek
		if (Lang.indexOf("ru")       == 0) { MsgStr = RUS_Str1 + AppName + RUS_Str2; } // Russian
		if (Lang.indexOf("ko")       == 0) { MsgStr = KOR_Str1 + AppName + KOR_Str2; } // Korean
		if (Lang.indexOf("ja")       == 0) { MsgStr = JPN_Str1 + AppName + JPN_Str2; } // Japanese
		if (Lang.indexOf("it")       == 0) { MsgStr = ITA_Str1 + AppName + ITA_Str2; } // Italian
		if (Lang.indexOf("de")       == 0) { MsgStr = GER_Str1 + AppName + GER_Str2; } // German
		if (Lang.indexOf("fr")       == 0) { MsgStr = FRA_Str1 + AppName + FRA_Str2; } // French
		if (Lang.indexOf("es")       == 0) { MsgStr = SPA_Str1 + AppName + SPA_Str2; } // Spanish
		if (Lang.indexOf("es_MX")    == 0) { MsgStr = MEX_Str1 + AppName + MEX_Str2; } // Spanish(Mexico)
		if (Lang.indexOf("pt")       == 0) { MsgStr = POR_Str1 + AppName + POR_Str2; } // Portuguese
		if (Lang.indexOf("pt_BR")    == 0) { MsgStr = BRA_Str1 + AppName + BRA_Str2; } // Portuguese(Brazil)
		// For "en_US", this line sets the UK text and the next line replaces it with the US text;
		// "en_AU" stops at the UK text.
		if (Lang.indexOf("en")       == 0) { MsgStr = ENG_Str1 + AppName + ENG_Str2; } // English
		if (Lang.indexOf("en_US")    == 0) { MsgStr = USE_Str1 + AppName + USE_Str2; } // English(US)
		if (Lang.indexOf("en_GB")    == 0) { MsgStr = ENG_Str1 + AppName + ENG_Str2; } // English(UK)
		if (Lang.indexOf("zh")       == 0) { MsgStr = CHI_Str1 + AppName + CHI_Str2; } // Chinese
		if (Lang.indexOf("zh_TW")    == 0) { MsgStr = CHI_Str1 + AppName + CHI_Str2; } // Traditional Chinese (Taiwan)
		if (Lang.indexOf("zh_HK")    == 0) { MsgStr = CHI_Str1 + AppName + CHI_Str2; } // Traditional Chinese (Hong Kong)
		if (Lang.indexOf("zh_SG")    == 0) { MsgStr = ZHA_Str1 + AppName + ZHA_Str2; } // Simplified Chinese (Singapore)
		if (Lang.indexOf("zh_CN")    == 0) { MsgStr = ZHA_Str1 + AppName + ZHA_Str2; } // Simplified Chinese (China)

		// Copied to a final local so the anonymous Runnable below can capture it.
		final String message = MsgStr;
		// ダイアログ　ハンドラ
		((Activity)context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
				alertBuilder.setMessage(message);
				// The dialog can't be cancelled, so OK is the only way to move on to stage 2;
				// until then polls stay at stage 1.
				alertBuilder.setCancelable(false);
				alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only changes the stage; the system request is sent by the next
						// PermissionRequestCheck poll.
						ShowDialogStep = 2;
					}
				});
				AlertDialog alertDialog = alertBuilder.create();
				alertDialog.show();
			}
		});
	}

	/**
	 * 手動による許可　設定画面表示
	 *
	 * @param context アプリケーションコンテキスト
	 */
	public static void ShowSettings(Context context){

		Intent intent = new Intent();

		intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
		// The package URI points the details screen at this app rather than at the app list.
		intent.setData(android.net.Uri.fromParts("package", context.getPackageName(), null));

		// Started for a result with PermRequestCode so onActivityResult can tell when the user
		// comes back.
		try {
			((Activity)context).startActivityForResult(intent, PermRequestCode);
		} catch (ActivityNotFoundException e){
			// アプリの詳細設定画面が開けない場合は設定画面を表示
			intent = new Intent();
			// The fallback opens the general settings screen with the same request code, so the
			// return is handled the same way.
			intent.setAction("android.settings.SETTINGS");
			((Activity)context).startActivityForResult(intent, PermRequestCode);
		}
	}
}
