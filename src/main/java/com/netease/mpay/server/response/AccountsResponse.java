package com.netease.mpay.server.response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The server's list of accounts to choose from ("accounts"), with its help text ("help").
 */
public class AccountsResponse {
    public final ArrayList<Item> items = new ArrayList<Item>();
    public final String help;

    public AccountsResponse(JSONObject answer) throws JSONException {
        JSONArray accounts = answer.getJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            items.add(new Item(accounts.getJSONObject(i).getString("name"), accounts.getJSONObject(i).getString("value")));
        }
        help = answer.optString("help", null);
    }

    /**
     * One account: the name shown and the value reported when it is picked.
     */
    public static class Item {
        public String name;
        public String value;

        public Item(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
