package com.netease.mpay.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.netease.mpay.params.LoginSuccessResult;
import com.netease.mpay.server.response.GameConfigResponse;
import com.netease.mpay.server.response.LoginResponse;
import com.netease.mpay.storage.model.Account;
import com.netease.mpay.storage.model.AccountList;
import com.netease.mpay.storage.model.UserInfo;
import com.netease.mpay.widget.RIdentifier;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * What the SDK keeps on this device for one game, in SharedPreferences: the accounts that logged
 * in, this device's ids, and the last game config the login server sent.
 */
public class LocalStore {
    private final SharedPreferences prefs;
    private AccountStore accounts;

    /**
     * The file is named by a resource, so RIdentifier is set up first where no host has done it.
     */
    public LocalStore(Context context, String gameId) {
        RIdentifier.init(context);
        prefs = context.getSharedPreferences(context.getString(RIdentifier.string.loginSharedPreferenceFileKeyPrefix) + gameId,
                Context.MODE_PRIVATE);
    }

    /**
     * The same store for the life of this LocalStore, so its getAccountList keeps its first read.
     */
    public AccountStore accountStore() {
        if (accounts == null) {
            accounts = new AccountStore();
        }
        return accounts;
    }

    public UserInfoStore userInfoStore() {
        return new UserInfoStore();
    }

    public GameConfigStore gameConfigs() {
        return new GameConfigStore();
    }

    /**
     * Stores a login the server accepted: its account becomes the current one, and the device ids
     * the server sent are kept.
     */
    public void saveLogin(LoginSuccessResult result) {
        LoginResponse response = result.response;
        AccountList list = accountStore().loadAccountList();
        Account old = accountStore().getAccount(result.account.uid);
        if (old != null) {
            list.accounts.remove(old);
        }
        list.accounts.add(0, result.account);
        list.lastUid = result.account.uid;
        accountStore().save(list);
        if (response.deviceId != null) {
            prefs.edit().putString("device_id", response.deviceId).putString("device_key", response.deviceKey).apply();
        }
    }

    public class AccountStore {
        private AccountList list;

        public AccountList getAccountList() {
            return list != null ? list : loadAccountList();
        }

        /**
         * Reads the accounts again, for what was stored since the first read.
         */
        public AccountList loadAccountList() {
            list = new AccountList();
            list.lastUid = prefs.getString("last_uid", null);
            try {
                JSONArray stored = new JSONArray(prefs.getString("accounts", "[]"));
                for (int i = 0; i < stored.length(); i++) {
                    Account account = Account.fromJson(stored.getJSONObject(i));
                    account.loggedIn = account.uid.equals(list.lastUid);
                    list.accounts.add(account);
                }
            } catch (JSONException e) {
                list.accounts.clear();
            }
            return list;
        }

        void save(AccountList accounts) {
            JSONArray stored = new JSONArray();
            try {
                for (Account account : accounts.accounts) {
                    stored.put(account.toJson());
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            prefs.edit().putString("accounts", stored.toString()).putString("last_uid", accounts.lastUid).apply();
            list = null;
        }

        public Account getAccount(String uid) {
            for (Account account : getAccountList().accounts) {
                if (TextUtils.equals(uid, account.uid)) {
                    return account;
                }
            }
            return null;
        }

        /**
         * Forgets a saved account; when it was the current one, none is current.
         */
        public void remove(String uid) {
            AccountList stored = loadAccountList();
            stored.accounts.remove(getAccount(uid));
            if (TextUtils.equals(uid, stored.lastUid)) {
                stored.lastUid = null;
            }
            save(stored);
        }

        public List<Account> getAccountsOfType(int loginType) {
            ArrayList<Account> found = new ArrayList<Account>();
            for (Account account : getAccountList().accounts) {
                if (account.loginType == loginType) {
                    found.add(account);
                }
            }
            return found;
        }

        /**
         * Forgets the token of an account the server no longer accepts. Tokens are not kept per
         * game version, so the version does not narrow it.
         */
        public void invalidateToken(String uid, String gameVersion) {
            AccountList stored = loadAccountList();
            for (Account account : stored.accounts) {
                if (account.uid.equals(uid)) {
                    account.token = null;
                }
            }
            save(stored);
        }
    }

    public class UserInfoStore {
        /**
         * The client id is made on the first load and kept.
         */
        public UserInfo load() {
            UserInfo info = new UserInfo();
            info.clientId = prefs.getString("client_id", null);
            if (info.clientId == null) {
                info.clientId = UUID.randomUUID().toString();
                prefs.edit().putString("client_id", info.clientId).apply();
            }
            info.deviceId = prefs.getString("device_id", null);
            info.deviceKey = prefs.getString("device_key", null);
            return info;
        }
    }

    public class GameConfigStore {
        /**
         * The last config the server sent (GameConfigResponse.load), or the defaults before any.
         */
        public GameConfigResponse get() {
            return new GameConfigResponse(stored());
        }

        public void save(JSONObject config) {
            prefs.edit().putString("game_config", config.toString()).apply();
        }

        public JSONObject stored() {
            try {
                return new JSONObject(prefs.getString("game_config", "{}"));
            } catch (JSONException e) {
                return new JSONObject();
            }
        }
    }
}
