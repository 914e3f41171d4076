package com.netease.mpay.params.game;

/**
 * The game an SDK call is made for: its id at the login server and the id of the user playing it.
 */
public class GameInfo {
    public String gameId;
    public String userId;

    public GameInfo(String gameId, String userId) {
        this.gameId = gameId;
        this.userId = userId;
    }
}
