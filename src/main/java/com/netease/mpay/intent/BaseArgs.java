package com.netease.mpay.intent;

import android.content.Intent;

import com.netease.mpay.params.BaseParams;
import com.netease.mpay.params.game.GameInfo;

import java.util.HashMap;

/**
 * A screen's launch params read back from its Intent. The params hold the caller's callbacks, which
 * no Intent can carry, so the Intent carries a key into this process's table of launched params.
 */
public class BaseArgs {
    private static final String KEY = "com.netease.mpay.params";
    private static final HashMap<Long, BaseParams> launched = new HashMap<Long, BaseParams>();
    private static long lastKey;

    /**
     * Null when the Intent was not made by put.
     */
    public final BaseParams params;

    public BaseArgs(Intent intent) {
        synchronized (launched) {
            params = launched.get(intent.getLongExtra(KEY, 0));
        }
    }

    public String getGameId() {
        return params.getGameId();
    }

    public GameInfo getGameInfo() {
        return params.getGameInfo();
    }

    public static Intent put(Intent intent, BaseParams params) {
        synchronized (launched) {
            launched.put(++lastKey, params);
            return intent.putExtra(KEY, lastKey);
        }
    }

    /**
     * Drops the params of a screen that has finished.
     */
    public static void release(Intent intent) {
        synchronized (launched) {
            launched.remove(intent.getLongExtra(KEY, 0));
        }
    }
}
