/*
 * Posts status-bar notifications that open the NativeLibLoader activity, either at once or after a
 * delay through AlarmManager. sendAfterward() schedules a broadcast to NotificationAlarmReceiver
 * carrying the message, and onReceive() takes the message back out of such an intent and posts it
 * with sendImmediately(). Notification IDs and alarm request codes each cycle from 0 to 19 in
 * static counters, so the 21st notification replaces the first, and cancelAll() reaches each
 * scheduled alarm by looping over those 20 codes.
 */
package jp.obririx.android.common;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Build;

import java.util.Calendar;

import jp.obririx.NativeLibLoader;

/**
 * Androidのステータスバーにメッセージを表示させる。<br/>
 *
 */
public final class NotificationSender
{
    /** BroadcastReceiver が受信するアクション */
    public static final String ACTION = "jp.obririx.pesactionmobile.NOTIFICATION";

    /** 通知に表示するメッセージ */
    private static final String SEND_DELAY_INTENT_NAME = "message";
    
    /** 通知ID （同時に表示される通知の数の目安） */
    private static final int NOTIFICATION_ID_MAX = 20;
    /** アラームリクエストコード（同時にセットされる通知の数の目安） */
    private static final int ALARM_REQUEST_CODE_MAX = 20;

    /** 次回の通知ID */
    private static int s_notificationId = 0;
    /** 次のアラームリクエストコード */
    private static int s_alarmRequestCode = 0;

    /**
     * ログ出力（何も出力しない）
     * @param log
     */
    public static final void Log(String log)
    {
    }

    /**
     * ステータスバーへ通知を表示
     * @param context
     * @param message 表示するメッセージ
     */
    public static void sendImmediately(Context context, String message)
    {
        // Resources are found by name at run time, so the app must define string app_name and
        // drawable notify_icon; getIdentifier returns 0 for a missing name, and getString(0) then
        // throws.
        Resources res = context.getResources();
        String packageName = context.getPackageName();

        // アプリ名
        String title = res.getString(res.getIdentifier("app_name", "string", packageName));

        // アイコン (ステータスバーに表示される)
        int iconResId = res.getIdentifier("notify_icon", "drawable", packageName);

        // アイコン (通知に表示される)
        int largeIconResId = res.getIdentifier("icon", "drawable", packageName);

        // NotificationBuilder を作成
        Notification.Builder mBuilder = new Notification.Builder(context)
                .setSmallIcon(iconResId)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setStyle(new Notification.BigTextStyle().bigText(message));

        // The large icon is optional: when no drawable named icon exists, getIdentifier gives 0
        // and it is skipped.
        if (largeIconResId != 0)
        {
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIconResId));
        }

        /* ----------------- */
        // システムバージョンごとの処理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            mBuilder.setColor( 0xFF5AB4EC ); // ロリポップで表示されるアイコンの背景色
        }
        /* ----------------- */

        // 通知デフォルト(表示/音/バイブレーション)
        mBuilder.setDefaults(Notification.DEFAULT_ALL);

        // 通知をクリックした時にアプリを起動するアクティビティ
        Intent resultIntent = new Intent(context, NativeLibLoader.class);
        // バックグランドで実行されているインスタンスを利用
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, updated in place; the flags bring a running instance to the front instead
        // of stacking a new one.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);

        // ステータスバーに表示
        NotificationManager mNotifyMgr = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with an ID already shown replaces that notification, so at most 20 from this
        // method stay visible.
        mNotifyMgr.notify(s_notificationId, mBuilder.build());

        Log("通知を NotificationManager に伝えた(notification id = " + s_notificationId + ")");

        // Example: after ID 19 is used the counter becomes 20, reaches the limit and wraps to 0.
        s_notificationId++;
        if (s_notificationId >= NOTIFICATION_ID_MAX)
        {
            s_notificationId = 0;
        }
    }

    /**
     * 任意秒後に通知する
     * @param context
     * @param message 表示するメッセージ
     * @param delaySec 通知までの時間（秒）
     */
    @SuppressWarnings("deprecation")
    public static void sendAfterward(Context context, String message, int delaySec)
    {
        // 通知日時を計算
        Calendar cal = Calendar.getInstance();
        // Fire time is the current time plus delaySec seconds; zero or a negative value gives a
        // time already past, which AlarmManager fires right away.
        cal.add(Calendar.SECOND, delaySec);

        Intent intent = new Intent(context, NotificationAlarmReceiver.class);
        intent.setAction(ACTION);
        // onReceive() reads the message back with the same extra key.
        intent.putExtra(SEND_DELAY_INTENT_NAME, message);
        // Extras don't make PendingIntents distinct, so the request code does: up to 20 alarms can
        // wait at once, and the 21st reuses code 0, replacing that alarm's message and time.
        PendingIntent pendingIntent = PendingIntent
                .getBroadcast(context, s_alarmRequestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Log("通知を AlarmManager にセットした(request code = " + s_alarmRequestCode + ")");

        s_alarmRequestCode++;
        if (s_alarmRequestCode >= ALARM_REQUEST_CODE_MAX)
        {
            s_alarmRequestCode = 0;
        }
        
        //AlarmManagerの取得
        AlarmManager am = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
        // 通知のセット
        am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
    }

    /**
     * 通知をセットした AlarmManager から送出された Broadcast を受信する Receiver からこの
     * メソッドが呼ばれる
     *
     * @param context ApplicationContext
     * @param intent 受信した Intent
     */
    public static void onReceive(Context context, Intent intent)
    {
        // A missing extra gives null, which is passed on as the notification text.
        String message = intent.getStringExtra(SEND_DELAY_INTENT_NAME);
        // ステータスバーへ通知を表示
        sendImmediately(context, message);
    }
    
    /**
     * 全ての通知をキャンセルする
     * 
     * @param context
     */
    public static void cancelAll(Context context)
    {
        NotificationManager mNotifyMgr = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears every notification the app has posted, then the pending alarms below.
        mNotifyMgr.cancelAll();

        // Class and action must match sendAfterward()'s intent for getBroadcast to return the same
        // PendingIntents; extras aren't compared.
        Intent intent = new Intent(context, NotificationAlarmReceiver.class);
        intent.setAction(ACTION);
        
        //AlarmManagerへセットしてあるものをキャンセル
        AlarmManager am = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
        // Which codes hold alarms isn't tracked, so all 20 are cancelled; cancelling a code with
        // no alarm does nothing.
        for (int i = 0 ;i < ALARM_REQUEST_CODE_MAX ; i++)
        {
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, i, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            am.cancel(pendingIntent);
        }
        Log("キャンセルした");
    }
}
