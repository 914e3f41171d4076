package com.netease.mpay.server.response;

import android.content.Context;
import android.widget.ImageView;

import com.netease.mpay.image.ImageLoader;
import com.netease.mpay.widget.RIdentifier;

import org.json.JSONObject;

/**
 * One login type in the game's config: enabled or not, the web page that replaces its screen when
 * set, and its logo's address ("logo").
 */
public class LoginTypeConfig {
    public final int loginType;
    public final boolean enabled;
    public final String webLoginUrl;
    private final String logoUrl;

    LoginTypeConfig(int loginType, JSONObject json) {
        this.loginType = loginType;
        enabled = json == null || json.optBoolean("enabled", true);
        webLoginUrl = json == null ? null : json.optString("web_login_url", null);
        logoUrl = json == null ? null : json.optString("logo", null);
    }

    /**
     * Shows the type's logo from the config's address, or the default icon where it names none.
     */
    public void loadLogo(Context context, String gameId, ImageView view) {
        if (logoUrl == null) {
            view.setImageResource(RIdentifier.drawable.icUsercenterDefault);
        } else {
            new ImageLoader(context, "netease_mpay_logos", RIdentifier.drawable.icUsercenterDefault).load(logoUrl, view);
        }
    }
}
