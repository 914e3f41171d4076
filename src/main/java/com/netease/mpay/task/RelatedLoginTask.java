package com.netease.mpay.task;

import android.content.Context;

/**
 * Logs in to an account that has a mobile account's number as its mobile, with that mobile
 * account's login.
 */
public class RelatedLoginTask extends LoginTask {
    public RelatedLoginTask(Context context, String gameId, String accountId, String sessionToken, String relatedId, Listener listener) {
        super(context, gameId, "login/related", listener, null);
        form.put("uid", accountId);
        form.put("token", sessionToken);
        form.put("related", relatedId);
    }
}
