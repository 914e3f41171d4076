package com.netease.mpay.server.response;

/**
 * The server's list of accounts to choose from.
 */
public class AccountsResponse {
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
