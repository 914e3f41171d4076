package com.netease.mpay.server.response;

import android.content.Context;

import com.netease.mpay.data.model.GameConfig;
import com.netease.mpay.storage.LocalStore;
import com.netease.mpay.task.core.HttpTask;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The game's config from the login server: per login type whether it is enabled and its web-login
 * address ("login_types", keyed by type), and per login type whether an account of it can be bound
 * ("bind_options"). A type the config does not name is enabled; a bind option it does not name is
 * not.
 */
public class GameConfigResponse extends GameConfig {
    public static class BindOption {
        public final boolean enabled;

        BindOption(boolean enabled) {
            this.enabled = enabled;
        }
    }

    private final JSONObject loginTypes;
    private final JSONObject bindOptions;

    public GameConfigResponse(JSONObject json) {
        super(json);
        loginTypes = json.has("login_types") ? json.optJSONObject("login_types") : new JSONObject();
        bindOptions = json.has("bind_options") ? json.optJSONObject("bind_options") : new JSONObject();
    }

    /**
     * Asks the server for the config and keeps it; without an answer, the one kept last. The
     * request runs on a thread of its own (no network on the main thread), and load waits for it.
     */
    public static GameConfigResponse load(final Context context, final String gameId) {
        final LocalStore.GameConfigStore store = new LocalStore(context, gameId).gameConfigs();
        Thread request = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    store.save(HttpTask.request(context, gameId, "config", new HashMap<String, String>()));
                } catch (HttpTask.TaskException e) {
                    // the kept config stands
                }
            }
        });
        request.start();
        try {
            request.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return new GameConfigResponse(store.stored());
    }

    public LoginTypeConfig getLoginType(int loginType) {
        return new LoginTypeConfig(loginType, loginTypes.optJSONObject(String.valueOf(loginType)));
    }

    public BindOption getBindOption(int loginType) {
        return new BindOption(bindOptions.optBoolean(String.valueOf(loginType)));
    }

    /**
     * The enabled login types other than guest (2): the kinds of account a game account can be.
     */
    public ArrayList<LoginTypeConfig> getGameAccounts(Context context) {
        ArrayList<LoginTypeConfig> accounts = new ArrayList<LoginTypeConfig>();
        for (Iterator<String> types = loginTypes.keys(); types.hasNext(); ) {
            LoginTypeConfig type = getLoginType(Integer.parseInt(types.next()));
            if (type.enabled && type.loginType != 2) {
                accounts.add(type);
            }
        }
        return accounts;
    }
}
