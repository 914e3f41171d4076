/*
 * Handles the view-online-accounts button of the prompt shown by handleLoginResponse. It keeps the
 * state needed to finish the login later. On click it opens the web links page with the
 * online-account link type and attaches an OnlineAccountCallback, which reads these fields to
 * finish the step once the page reports back.
 */
package com.netease.mpay;

import android.app.Activity;
import android.content.DialogInterface;

import com.dodola.rocoo.Hack;

class OnlineAccountClickListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final com.netease.mpay.params.BaseParams loginParams;
    final String sessionId;
    final com.netease.mpay.server.response.LoginResponse responseData;
    final Integer requestCode;
    final AuthLoginManager.ActivityResultCallback resultCallback;
    final AuthLoginManager manager;

    OnlineAccountClickListener(AuthLoginManager manager, Activity activity, com.netease.mpay.params.BaseParams loginParams, String sessionId,
            com.netease.mpay.server.response.LoginResponse responseData, Integer requestCode, AuthLoginManager.ActivityResultCallback resultCallback) {
        this.manager = manager;
        this.activity = activity;
        this.loginParams = loginParams;
        this.sessionId = sessionId;
        this.responseData = responseData;
        this.requestCode = requestCode;
        this.resultCallback = resultCallback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The page itself gets no launch callback or request code; the stored requestCode is used
        // only when OnlineAccountCallback finishes the step.
        ActivityLauncher.launch(activity, ActivityLauncher.ActivityType.WebLinksActivity,
                new com.netease.mpay.params.WebLinksParams(loginParams.getGameInfo(),
                    com.netease.mpay.task.WebLinkTask.LinkType.ONLINE_ACCOUNT_INDEX).withListener(new OnlineAccountCallback(this)),
                null, null);
    }
}
