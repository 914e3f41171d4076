package com.netease.mpay.params;

import com.netease.mpay.params.game.GameInfo;
import com.netease.mpay.server.response.ScanLoginInfo;

/**
 * The scan-to-log-in screen's launch: the game's version, and the scanned login code with the
 * client and game it names.
 */
public class ScanLoginParams extends BaseParams {
    public final String gameVersion;
    public final ScanLoginInfo scanInfo;
    public final String loginCode;

    public ScanLoginParams(GameInfo gameInfo, String gameVersion, ScanLoginInfo scanInfo, String loginCode) {
        super(gameInfo, null);
        this.gameVersion = gameVersion;
        this.scanInfo = scanInfo;
        this.loginCode = loginCode;
    }
}
