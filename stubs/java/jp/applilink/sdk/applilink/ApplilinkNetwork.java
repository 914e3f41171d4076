/* Stand-in for the Applilink ad SDK (not served): set-up succeeds and there is nothing to show. */
package jp.applilink.sdk.applilink;

import android.content.Context;
import android.content.Intent;

import jp.applilink.sdk.common.ApplilinkConsts;
import jp.applilink.sdk.common.network.ApplilinkNetworkHandler;

public class ApplilinkNetwork {
    public static void initialize(Context context, String appId, ApplilinkConsts.Environment environment,
            ApplilinkNetworkHandler handler) {
        handler.onSuccess(null);
    }

    public static void resume() {
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void setUserId(String userId) {
    }
}
