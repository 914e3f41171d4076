/*
 * Shows web content over an Activity in one of two ways: a full-screen translucent Dialog whose
 * WebView is inset by padding to a given rectangle, or a PopupWindow whose WebView is placed at
 * given window coordinates. open(), openWebView(), setVisiblity() and close() post their work to
 * the Activity's UI thread, so the context passed in must be an Activity. Both kinds of WebView
 * share one client, which passes each URL it is asked to navigate to on to native code, opens URLs
 * whose scheme starts with "browser" outside the app as https, and turns off text selection after
 * each page load. A static flag tracks the dialog from open(), and a static field holds the one
 * popup from openWebView().
 */
package jp.obririx.android.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public class KWebDialog extends Dialog {

	static final String TAG = "KWebDialog";
	
    /**
     * Loaded into the WebView by setUpWebView(); only the constructor that takes a url replaces
     * this default.
     */
    private String mDefaultUrl = "http://www.portal.example";
	
	// Web Viewに渡す相対値
    private int mLeft   = 100;
    /**
     * Together with mLeft, these defaults are used by the constructors that take no rectangle;
     * setUpWebView() turns them into padding against the display size, so they are read as pixels.
     */
    private int mTop    = 50;
    private int mWidth  = 1000;
    private int mHeight = 480;

    private FrameLayout mContentFrameLayout;
    private WebView mWebView;
    private LinearLayout mWebViewContainer;
    
    /**
     * Set by open() before the dialog even exists and cleared in onStop(); popups from
     * openWebView() never change it.
     */
    private static boolean sIsOpened = false;
    /**
     * openWebView() closes the popup held here before it sets a new one, so close() and
     * setVisiblity() act on the one popup shown.
     */
    private static PopupWindow sPopup;
    
    /**
     * Every constructor passes this theme, so the dialog window itself is see-through and has no
     * title bar, and only the WebView area shows content.
     */
    private static final int DEFAULT_THEME =
    	android.R.style.Theme_Translucent_NoTitleBar;
	
	public KWebDialog(Context context) {
		super(context, DEFAULT_THEME);
	}
	
	/**
	 * caption is accepted but neither stored nor shown; x, y, w and h give the rectangle the
	 * WebView fills.
	 */
	public KWebDialog(Context context, String caption, String url,
			int x, int y, int w, int h) {
		super(context, DEFAULT_THEME);
	    mDefaultUrl = url;
	    mLeft   = x;
	    mTop    = y;
	    mWidth  = w;
	    mHeight = h;
	}
		
	/**
	 * Keeps the default URL and rectangle; onCreate() later calls setCanceledOnTouchOutside(true)
	 * whatever cancelable was given here.
	 */
	public KWebDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, DEFAULT_THEME);
		setCancelable(cancelable);
		setOnCancelListener(cancelListener);
	}
	
    /**
     * Static and stateless, so the same client type serves the dialog's WebView and each popup
     * WebView.
     */
    private static class MyWebViewClient extends WebViewClient {
    	@Override
    	public boolean shouldOverrideUrlLoading(WebView view, String url) {
    	    // web viewからUrlが選択されたときに独自スキームなら Intentを使う

    	    // コールバック
    	    callbackOnClickingUrl(url);
    	    
    	    Uri uri = Uri.parse(url);
    	    // indexOf(...) == 0 means the scheme starts with "browser"; any other scheme loads
    	    // inside the WebView.
    	    boolean use_intent = uri.getScheme().indexOf("browser") == 0;
    	    if (use_intent) {
                url = url.replaceFirst("browser", "https");
                Uri intent_uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, intent_uri);
                // Opens the rewritten URL in another activity via ACTION_VIEW; returning true
                // below tells the WebView not to load it itself.
                view.getContext().startActivity(intent);
    	    } else {
    	        // The default handling returns false, so the WebView loads the URL in place.
    	        return super.shouldOverrideUrlLoading(view, url);
    	    }
    	    return true;
    	}
        	
    	@Override
    	public void onPageStarted(WebView view, String url, Bitmap favicon) {
    		super.onPageStarted(view, url, favicon);
    	}
                	
    	@Override
    	public void onPageFinished(WebView view, String url) {
    	    super.onPageFinished(view, url);
    	    // Turns off the long-press callout and text selection on the page body; this needs
    	    // JavaScript, which both setUpWebView() and createWebView() enable.
    	    String javascript = 
    	    		"(function(){" +
    	    		"var e=document.getElementsByTagName('body')[0];" +
    	    		"e.style.setProperty('-webkit-touch-callout','none');" +
    	    		"e.style.setProperty('-webkit-user-select','none');" +
    	    		"})();";
    	    view.evaluateJavascript(javascript, null);
    	}
    }
    
	/**
	 * Builds the WebView and its padded container and adds them to mContentFrameLayout, so
	 * onCreate() must create that frame before calling this.
	 */
	@SuppressLint("SetJavaScriptEnabled")
    private void setUpWebView() {
    	mWebViewContainer = new LinearLayout(getContext());
    	mWebViewContainer.setOrientation(LinearLayout.VERTICAL);
        	
    	// onWindowFocusChanged の NullPointerException を無視する
    	mWebView = new WebView(getContext()) {
            // Only NullPointerException from the focus callback is swallowed; any other exception
            // still propagates.
            @Override
            public void onWindowFocusChanged(boolean hasWindowFocus) {
                try {
                    super.onWindowFocusChanged(hasWindowFocus);
                } catch (NullPointerException e) {
                }
            }
        };

    	mWebView.setWebViewClient(new MyWebViewClient());
            
		// JavaScriptを有効にする
    	mWebView.getSettings().setJavaScriptEnabled(true);
    	// Loading starts here, before the WebView is attached to any window.
    	mWebView.loadUrl(mDefaultUrl);
    	mWebView.setLayoutParams(
    		new FrameLayout.LayoutParams(
    			FrameLayout.LayoutParams.FILL_PARENT,
    			FrameLayout.LayoutParams.FILL_PARENT));
    	mWebView.getSettings().setSavePassword(false);
    	mWebView.getSettings().setSaveFormData(false);

        /* padding で実サイズを捉える */
    	WindowManager wm = (WindowManager) getContext().getSystemService(
    			Context.WINDOW_SERVICE);
    	Display display = wm.getDefaultDisplay();
    	DisplayMetrics metrics = new DisplayMetrics();
    	display.getMetrics(metrics);

    	int w = metrics.widthPixels;
    	int h = metrics.heightPixels;

    	// Padding turns the rectangle into insets: on a 1920x1080 display with the defaults (100,
    	// 50, 1000, 480), right = 1920 - 1100 = 820 and bottom = 1080 - 530 = 550, so the WebView
    	// is left 1000x480 at (100, 50).
    	int right  = w - (mLeft + mWidth);
    	int bottom = h - (mTop  + mHeight);

    	mWebViewContainer.setPadding(mLeft, mTop, right, bottom);
    	mWebViewContainer.addView(mWebView);
        mWebViewContainer.setBackgroundColor(Color.TRANSPARENT);

        // 背景クリックでとじる
        mWebViewContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	cancel();
            }
        });

    	mContentFrameLayout.addView(mWebViewContainer);
    }
    	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Hides the status bar while the dialog shows; requestWindowFeature() must come before
        // setContentView(), which it does below.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        mContentFrameLayout = new FrameLayout(getContext());

        // Taps outside the dialog window cancel it as well.
        setCanceledOnTouchOutside(true);

        setUpWebView();
        
        setContentView(mContentFrameLayout);
    }
        
    @Override
    public void dismiss() {
    	// mWebView is still null if the dialog is dismissed before it was first shown, since only
    	// onCreate() builds it.
    	if(mWebView != null) {
    		mWebView.stopLoading();
    	}
    	super.dismiss();
    }
    
    @Override
    protected void onStop() {
    	// Dialog.dismiss() stops the dialog, so cancel, back and background taps all end up here
    	// and reset the flag.
    	sIsOpened = false;
    	super.onStop();
    }
    
    // ## Static Methods ##

    public static boolean isOpened() {
    	// Reports true from the moment open() is called, even before the dialog has appeared on
    	// the UI thread.
    	return sIsOpened;
    }
    
    /**
     * 新しい KWebDialogを開く
     * 
     * @param context
     * @param caption
     * @param url
     * @param x
     * @param y
     * @param w
     * @param h
     */
    public static void open(final Context context, final String caption, final String url,
    		final int x, final int y, final int w, final int h) {
    	// Set on the caller's thread so isOpened() answers true at once, before the posted
    	// Runnable shows the dialog.
    	sIsOpened = true;
    	// Any Context that isn't an Activity makes this cast throw ClassCastException.
    	Activity activity = (Activity)context;
    	activity.runOnUiThread(new Runnable() {
            @Override
    		public void run() {
            	// dialog初期化
            	final Dialog dialog = new KWebDialog(context, caption, url, x, y, w, h);
            	// The listener is empty, so cancelling only dismisses the dialog.
            	dialog.setOnCancelListener(new OnCancelListener(){
                    @Override
    				public void onCancel(DialogInterface dialog) {
    				}
                });
            	dialog.show();
            }
    	});
    }
    
    /**
     * Same WebView setup as setUpWebView() but with no container or padding, since the PopupWindow
     * sets size and place.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private static WebView createWebView(final Activity activity, String url) {
    	// onWindowFocusChanged の NullPointerException を無視する
    	WebView web = new WebView(activity) {
            @Override
            public void onWindowFocusChanged(boolean hasWindowFocus) {
                try {
                    super.onWindowFocusChanged(hasWindowFocus);
                } catch (NullPointerException e) {
                }
            }
        };

    	web.setWebViewClient(new MyWebViewClient());
            
		// JavaScriptを有効にする
    	web.getSettings().setJavaScriptEnabled(true);
    	web.loadUrl(url);
    	web.setLayoutParams(
    		new FrameLayout.LayoutParams(
    			FrameLayout.LayoutParams.FILL_PARENT,
    			FrameLayout.LayoutParams.FILL_PARENT));
    	web.getSettings().setSavePassword(false);
    	web.getSettings().setSaveFormData(false);

        return web;
    }
    
    /**
     * PopupWindow で新しい WebViewを開く
     * 
     * @param context
     * @param url
     * @param x
     * @param y
     * @param w
     * @param h
     * @param duration フェードインの時間
     * @param visibility 表示するか
     */
    public static void openWebView(
    		final Context context, final String url,
    		final int x, final int y,
    		final int w, final int h,
    		final int duration,
    		final boolean visibility){
    	
    	final Activity activity = (Activity)context;
    	activity.runOnUiThread(new Runnable() {
            @Override
    		public void run() {
            	final WebView web = createWebView(activity, url);
            	
            	// Read before the popup is shown and used below to lift the popup's origin to the
            	// top of the window.
            	int decorHeight = activity.getWindow().getDecorView().getHeight();
                
            	// The popup this one replaces is closed first, as close() would.
            	close(activity);
            	// This Runnable already runs on the UI thread, so close() runs its own Runnable at
            	// once: the old popup is dismissed and sPopup is null before the new one is
            	// stored.
            	sPopup = new PopupWindow(context);
                
            	Animation fadein = new AlphaAnimation(0.0f, 1.0f);

                // Fades the WebView in over duration milliseconds; AccelerateInterpolator(3) keeps
                // it faint at first and brightens it sharply near the end.
                fadein.setDuration(duration);
                fadein.setInterpolator(new AccelerateInterpolator(3));
                web.startAnimation(fadein);

                web.setBackgroundColor(Color.WHITE);
	            // The popup's own background is transparent, so only the white WebView shows.
	            sPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	            sPopup.setContentView(web);
	            sPopup.setWidth(w);
	            sPopup.setHeight(h);
	            // showAsDropDown puts the popup below the anchor's bottom-left corner plus the
	            // offsets; the decor view spans the window, so subtracting its height makes (x, y)
	            // relative to the top-left. Example: decorHeight 1080 and y 50 give a y offset of
	            // -1030.
	            sPopup.showAsDropDown(activity.getWindow().getDecorView(), x, -decorHeight+y);
	
	            // 非表示指定なら不可視にする
	            if (!visibility) {
	                // The popup stays shown and in place; only its content is hidden, and
	                // setVisiblity() can show it again.
	                sPopup.getContentView().setVisibility(View.INVISIBLE);
	            }
            }
    	});
    }
    
    /**
     * PopupWindowで開いたWebViewの表示/非表示を切り替える
     *  
     * @param context
     * @param visibility
     */
    public static void setVisiblity(final Context context, final boolean visibility) {
    	final Activity activity = (Activity)context;
    	activity.runOnUiThread(new Runnable() {
            @Override
    		public void run() {
            	// Does nothing when no popup is open or it has already been closed.
            	if (sPopup != null) {
	                sPopup.getContentView().setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
            	}
            }
    	});
    }

    /**
     * PopupWindowで新しく開ているWebViewを閉じる
     * 
     * @param context
     */
    public static void close(final Context context) {
    	final Activity activity = (Activity)context;
    	activity.runOnUiThread(new Runnable() {
            @Override
    		public void run() {
	        	if (sPopup != null) {
	        		try {
	        			sPopup.dismiss();
	        		} catch(IllegalArgumentException e) {
	        			// dismiss 時の IllegalArgumentException は無視する
	        		}
		            // Cleared even when dismiss threw, so a later setVisiblity() or close() won't
		            // act on this popup.
		            sPopup = null;
	        	}
            }
    	});
    }

    /**
     * ブラウザを開く
     * 
     * @param context
     * @param url
     */
    public static void openInBrowser(final Context context, final String url) {
        // Runs on the caller's thread, unlike the other static methods, and opens url as given
        // without the scheme rewrite the client does.
        Uri intent_uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, intent_uri);
        context.startActivity(intent);
    }

    /**
     * URLがクリックされた際のコールバック
     * 
     * @param url
     */
    static native void callbackOnClickingUrl(String url);
    
}
