package com.netease.mpay;

/**
 * What the SDK's caller hands in to hear how a login ends.
 */
public interface AuthenticationCallback {
    void onDialogFinish();

    void onLoginSuccess(User user);

    void onEnterGame(String playerId, String extData);

    void onGuestBindSuccess(User user);

    void onLogout(String message);
}
