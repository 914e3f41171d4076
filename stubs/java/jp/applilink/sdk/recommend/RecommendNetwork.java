/*
 * Stand-in for the Applilink ad SDK's recommendations (not served):
 * there are no ads, so the app list and ad area fail to open, both report status 0 (cannot show)
 * and the unread count is 0.
 */
package jp.applilink.sdk.recommend;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewGroup;

import jp.applilink.sdk.common.ApplilinkConsts;
import jp.applilink.sdk.common.ApplilinkListenerContainer;
import jp.applilink.sdk.common.ApplilinkWebViewListener;
import jp.applilink.sdk.common.ApplilinkWebViewListener3;
import jp.applilink.sdk.common.network.ApplilinkNetworkHandler;

public class RecommendNetwork {
    private static final String NO_ADS = "no ads";

    public static void openAppList(Activity activity, String location, ApplilinkWebViewListener3 listener) {
        listener.onFailedOpen(new ApplilinkListenerContainer(), -1, NO_ADS, null);
    }

    public static void openAdArea(Activity activity, ViewGroup parent, Rect rect, ApplilinkConsts.AdModel model,
            String location, ApplilinkConsts.AdVerticalAlign align, ApplilinkWebViewListener listener) {
        listener.OnFailedOpen(new IllegalStateException(NO_ADS));
    }

    public static void closeAdArea(Activity activity, ViewGroup parent) {
    }

    public static void setAdAreaVisible(Activity activity, ViewGroup parent, boolean visible) {
    }

    public static void getAppListStatus(ApplilinkNetworkHandler handler) {
        handler.onSuccess(0);
    }

    public static void getUnreadCount(ApplilinkConsts.AdModel model, String location, ApplilinkNetworkHandler handler) {
        handler.onSuccess(0);
    }

    public static void getAdStatus(ApplilinkConsts.AdModel model, ApplilinkNetworkHandler handler) {
        handler.onSuccess(0);
    }
}
