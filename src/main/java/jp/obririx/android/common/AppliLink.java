/*
 * Wraps the Applilink SDK. Static hooks start it in sandbox or release mode and forward resume and
 * activity results, while an instance drives the app list, a rectangle ad shown in a popup over
 * the activity, and a status refresh. Opening, closing and showing or hiding the ad area are
 * posted to the UI thread and gated by an atomic displaying flag. SDK close and failure callbacks
 * reach closeAdArea through the most recently built instance, which is held in a static field.
 * startUpdateInformation starts three queries whose callbacks fill the status fields and each
 * clear one bit of a pending mask, so callers poll isCheckingInformation until it is false before
 * trusting the getters.
 */
package jp.obririx.android.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.concurrent.atomic.AtomicBoolean;

import jp.applilink.sdk.applilink.ApplilinkNetwork;
import jp.applilink.sdk.common.ApplilinkConsts;
import jp.applilink.sdk.common.ApplilinkListenerContainer;
import jp.applilink.sdk.common.ApplilinkWebViewListener;
import jp.applilink.sdk.common.ApplilinkWebViewListener3;
import jp.applilink.sdk.common.network.ApplilinkNetworkHandler;
import jp.applilink.sdk.recommend.RecommendNetwork;
import jp.obririx.AndroidUtil;

public class AppliLink
{
	private static final String LOG_TAG = "PesApplication";
	private static final String LOG_PREFIX = "Applilink / ";

	//
	// アプリリンク
	//
	private static final String APP_ID = "113";
	public static void onCreate(final Context context)
	{
		// Any nonzero MasterBuild value selects RELEASE, for example 1, and 0 keeps SANDBOX; a
		// value parseInt cannot read as a decimal integer throws NumberFormatException here.
		int masterBuild = Integer.parseInt(AndroidUtil.getMetaData(context, "MasterBuild"));
		ApplilinkConsts.Environment env = ApplilinkConsts.Environment.SANDBOX;
		if ( masterBuild != 0 )
			env = ApplilinkConsts.Environment.RELEASE;

		ApplilinkNetwork.initialize(context, APP_ID, env, new ApplilinkNetworkHandler() {
			@Override
			public void onSuccess(Object result)
			{
			}

			@Override
			public void onFailure(Throwable e)
			{
			}
		});
	}

	public static void onResume()
	{
		ApplilinkNetwork.resume();
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data)
	{
        ApplilinkNetwork.handleActivityResult(requestCode, resultCode, data);
	}

	//
	// アプリリンク / インスタンス側
	//
	private static AppliLink s_instance;
	/**
	 * Each construction overwrites s_instance, so SDK ad-close callbacks act on the most recently
	 * built object, and the state fields start out not checking, not displaying and with a zero
	 * unread count.
	 */
	public AppliLink()
	{
		if ( s_instance != null )
		{
		}
		s_instance = this;

		m_isCheckingInformation = 0;
		m_canDisplayAppList = new AtomicBoolean(false);
		m_canDisplayAdArea = new AtomicBoolean(false);
		m_unreadCount = 0;
		m_isDisplayingAdArea = new AtomicBoolean(false);
	}

	public final void setUserId(int userId)
	{
		// The id is sent as its decimal string, so 42 becomes "42".
		ApplilinkNetwork.setUserId(userId + "");
	}

	public final void openAppList(final Activity activity, String adLocation)
	{
		RecommendNetwork.openAppList(activity, adLocation, new ApplilinkWebViewListener3()
		{
			@Override public void onOpened(ApplilinkListenerContainer container) {}
			@Override public void onLoaded(ApplilinkListenerContainer container) {}
			@Override public void onFailed(ApplilinkListenerContainer container, int errorCode, String errorMessage, Throwable cause) {}
			@Override public void onClosed(ApplilinkListenerContainer container) {}
			@Override public void onClosedWithError(ApplilinkListenerContainer container, int errorCode, String errorMessage) {}
			@Override public void onFailedOpen(ApplilinkListenerContainer container, int errorCode, String errorMessage, Throwable cause) {}
			@Override public void onSoundUseStarted(ApplilinkListenerContainer container) {}
			@Override public void onSoundUseFinished(ApplilinkListenerContainer container) {}
		});
	}

	/**
	 * Alpha 0 makes the ad container fully transparent behind the SDK's content.
	 */
	private static final int m_adAreaBgColor = Color.argb(0, 0, 0, 0);
	private LinearLayout m_linearLayoutForAdArea;
	private PopupWindow m_popupWindowForAdArea;   
	
	//ポップアップウィンドウ内のlinearlayoutを広告の表示先にする
	public final void openAdArea(final Activity activity, int x, int y, int w, int h)
	{
		// A second open while the flag is set is ignored, so only one popup and layout pair is
		// held at a time.
		if ( m_isDisplayingAdArea.get() == true )
			return;

		// The local Runnable copies the arguments into fields through set, which returns this so
		// it can be built and posted in one expression.
		class Runnable_openAdArea implements Runnable
		{
			private Activity activity;
			private int x, y, w, h;

			private Runnable_openAdArea set(Activity m_activity, int m_x, int m_y, int m_w, int m_h)
			{
				activity = m_activity;
				x = m_x;
				y = m_y;
				w = m_w;
				h = m_h;
				return this;
			}

			@Override
			public void run()
			{
				//画面の実サイズを取得
				WindowManager m_wm = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
				Display disp = m_wm.getDefaultDisplay();

				Point m_realSize = new Point();
				// getRealSize gives the full display size including system bar areas, and its
				// height becomes the reference for converting y below.
				disp.getRealSize( m_realSize );
				int pivotY = m_realSize.y;

				//--- 表示先はアプリが用意 ---
				m_linearLayoutForAdArea
					= new LinearLayout(activity);
				m_linearLayoutForAdArea.setLayoutParams(
					new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
				m_linearLayoutForAdArea.setBackgroundColor(m_adAreaBgColor);

				m_popupWindowForAdArea = new PopupWindow(activity);
				m_popupWindowForAdArea.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				m_popupWindowForAdArea.setContentView(m_linearLayoutForAdArea);
				// The popup uses the caller's w and h; with a real height of 1920 and y = 100 the
				// drop-down offset is -1820, placing the popup 100 pixels down and x pixels
				// across.
				m_popupWindowForAdArea.setWidth(w);
				m_popupWindowForAdArea.setHeight(h);
				//デコールビューの下端が基準になるため画面の高さを引いて上端からの位置にする
				m_popupWindowForAdArea.showAsDropDown(
					activity.getWindow().getDecorView(),
					x,
					-pivotY + y);
				// Set once the popup is shown, so closeAdArea dismisses it even when the SDK then
				// fails to open the area.
				m_isDisplayingAdArea.set(true);

				// The SDK draws the rectangle ad into the layout inside the popup, at location
				// "ADL_TOP" and vertically centered, and reports lifecycle events to the listener
				// below.
				RecommendNetwork.openAdArea(
					activity,
					m_linearLayoutForAdArea,
					new Rect(0,0,0,0),
					ApplilinkConsts.AdModel.AREA_RECTANGLE,
					"ADL_TOP",
					ApplilinkConsts.AdVerticalAlign.MIDDLE,
					// 広告表示時のライフサイクル操作などをフックするためのコールバック
					new ApplilinkWebViewListener()
					{
						// set stores the activity in this field so each close path can pass it on
						// to closeAdArea.
						private Activity activity;

						public ApplilinkWebViewListener set(Activity m_activity)
						{
							activity = m_activity;
							return this;
						}

						@Override public void OnOpened()
						{
							// The flag is already true from the line above, so this only confirms
							// it.
							m_isDisplayingAdArea.set(true);
						}

						@Override
						public void OnClosedWithError(int errorCode, String errorMessage)
						{
							// Close with error, failed open and normal close all take the same
							// path, removing the popup and clearing the flag through the static
							// instance.
							onDisappearAdArea(activity);
						}

						@Override
						public void OnFailedOpen(Throwable cause)
						{
							onDisappearAdArea(activity);
						}

						@Override
						public void OnClosed()
						{
							onDisappearAdArea(activity);
						}
					}.set(activity));
			}
		}

		activity.runOnUiThread(new Runnable_openAdArea().set(activity, x, y, w, h));
	}
	
	//広告が閉じられたときに表示領域を片付ける
	private static void onDisappearAdArea(Activity activity)
	{
		// If no instance has been built yet, the close request is dropped.
		if ( s_instance != null )
			s_instance.closeAdArea(activity);
	}

	public final void closeAdArea(final Activity activity)
	{
		// Nothing is posted when no ad area is showing, so calling this repeatedly is harmless.
		if ( m_isDisplayingAdArea.get() == true )
		{
			class Runnable_closeAdArea implements Runnable
			{
				private Activity activity;

				private Runnable_closeAdArea set(Activity m_activity)
				{
					activity = m_activity;
					return this;
				}

				@Override
				public void run()
				{
					//--- 表示先はアプリが用意 ---
					if ( m_linearLayoutForAdArea != null )
					{
						// The SDK is told to close the area before the layout reference is
						// dropped, and the null checks keep a second queued run from acting again.
						RecommendNetwork.closeAdArea(activity, m_linearLayoutForAdArea);
						m_linearLayoutForAdArea = null;
					}
					if ( m_popupWindowForAdArea != null )
					{
						m_popupWindowForAdArea.dismiss();
						m_popupWindowForAdArea = null;
					}

					// The flag is cleared last, after both views are released, which lets a later
					// openAdArea pass its guard.
					m_isDisplayingAdArea.set(false);
				}
			}

			activity.runOnUiThread(new Runnable_closeAdArea().set(activity));
		}
	}

	public final void setAdAreaVisible(final Activity activity, boolean isVisible)
	{
		// Visibility requests are ignored unless an ad area is showing.
		if ( m_isDisplayingAdArea.get() == true )
		{
			class Runnable_setAdAreaVisible implements Runnable
			{
				private Activity activity;
				private boolean isVisible;

				private Runnable_setAdAreaVisible set(Activity m_activity, boolean visible)
				{
					activity = m_activity;
					isVisible = visible;
					return this;
				}

				@Override
				public void run()
				{
					//--- 表示先はアプリが用意 ---
					if ( m_linearLayoutForAdArea != null )
					{
						RecommendNetwork.setAdAreaVisible(
							activity,
							m_linearLayoutForAdArea,
							isVisible);
					}
					if ( m_popupWindowForAdArea != null )
					{
						// A hidden area is also made untouchable so it does not take input, and
						// update() applies the change to the popup already on screen.
						m_popupWindowForAdArea.setTouchable(isVisible);
						m_popupWindowForAdArea.update();
					}
				}
			}

			activity.runOnUiThread(new Runnable_setAdAreaVisible().set(activity, isVisible));
		}
	}

	/**
	 * Bit mask of queries still pending, nonzero until every callback has answered.
	 */
	private int m_isCheckingInformation;
	private AtomicBoolean m_canDisplayAppList;
	private AtomicBoolean m_canDisplayAdArea;
	private int m_unreadCount;

	public final void startUpdateInformation(final Activity activity)
	{
		// Each callback clears its own bit on success or failure, so checking ends after all
		// three respond.
		m_isCheckingInformation = BIT_CHECKING_ALL;
		// Earlier results are reset first, so a failed query leaves false or 0 rather than a stale
		// value.
		m_canDisplayAppList.set(false);
		m_canDisplayAdArea.set(false);
		m_unreadCount = 0;

		RecommendNetwork.getAppListStatus(new ApplilinkNetworkHandler(){
			@Override
			public void onSuccess(Object object) {
				if ( object instanceof Integer )
				{
					Integer status = (Integer)object;
					// Only status 1 enables the app list; any other value or a non-Integer result
					// leaves it false.
					switch ( status.intValue() )
					{
					case 1:
						m_canDisplayAppList.set(true);
						break;
					}
				}

				// Starting from 7, once the app list and unread count have answered the mask is 4,
				// and isCheckingInformation stays true until the ad status clears it.
				m_isCheckingInformation &= ~BIT_CHECKING_APP_LIST_STATUS;
			}

			@Override
			public void onFailure(Throwable error) {
				m_isCheckingInformation &= ~BIT_CHECKING_APP_LIST_STATUS;
			}
		});

		RecommendNetwork.getUnreadCount(
			ApplilinkConsts.AdModel.LIST,
			"ADL_OTHER",
			new ApplilinkNetworkHandler(){
				@Override
				public void onSuccess(Object object) {
					if ( object instanceof Integer )
					{
						// A non-Integer result leaves the count at the 0 set at start.
						m_unreadCount = (Integer)object;
					}

					m_isCheckingInformation &= ~BIT_CHECKING_UNREAD_COUNT;
				}

				@Override
				public void onFailure(Throwable error) {
					m_isCheckingInformation &= ~BIT_CHECKING_UNREAD_COUNT;
				}
			});

		RecommendNetwork.getAdStatus(
			ApplilinkConsts.AdModel.AREA_RECTANGLE,
			new ApplilinkNetworkHandler(){
				@Override
				public void onSuccess(Object object) {
					if ( object instanceof Integer )
					{
						Integer adStatus = (Integer)object;
						switch ( adStatus.intValue() )
						{
						// As with the app list, only status 1 allows the ad area.
						case 1:
							m_canDisplayAdArea.set(true);
							break;
						}
					}

					m_isCheckingInformation &= ~BIT_CHECKING_AD_STATUS;
				}

				@Override
				public void onFailure(Throwable error) {
					m_isCheckingInformation &= ~BIT_CHECKING_AD_STATUS;
				}
			});
	}

	/**
	 * Each query owns one bit, valued 1, 2 and 4, so BIT_CHECKING_ALL equals 7.
	 */
	private static final int BIT_CHECKING_APP_LIST_STATUS = (1<<0);
	private static final int BIT_CHECKING_UNREAD_COUNT = (1<<1);
	private static final int BIT_CHECKING_AD_STATUS = (1<<2);
	private static final int BIT_CHECKING_ALL
		=	BIT_CHECKING_APP_LIST_STATUS
		|	BIT_CHECKING_UNREAD_COUNT
		|	BIT_CHECKING_AD_STATUS;

	/**
	 * True from startUpdateInformation until all three callbacks have cleared their bits, whether
	 * each succeeded or failed.
	 */
	public final boolean isCheckingInformation()
	{
		return m_isCheckingInformation != 0;
	}

	public final boolean canDisplayAppList()
	{
		return m_canDisplayAppList.get();
	}

	public final boolean canDisplayAdArea()
	{
		return m_canDisplayAdArea.get();
	}

	/**
	 * Reads 0 until the unread-count query succeeds with an Integer.
	 */
	public final int getUnreadCount()
	{
		return m_unreadCount;
	}

	/**
	 * Written on the UI thread by open and close, read from any caller thread by the guards and
	 * the getter.
	 */
	private AtomicBoolean m_isDisplayingAdArea;

	public final boolean isDisplayingAdArea()
	{
		return m_isDisplayingAdArea.get();
	}
}
