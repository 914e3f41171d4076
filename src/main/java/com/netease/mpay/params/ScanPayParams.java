package com.netease.mpay.params;

import android.os.Bundle;

import com.netease.mpay.params.game.GameInfo;

/**
 * The scan-to-pay screen's launch: the game's version, the scanned pay code as read (a JSON
 * object, see intent.ScanPayArgs) and the settings handed on to the payment service.
 */
public class ScanPayParams extends BaseParams {
    public final String gameVersion;
    public final String payCode;
    public final Bundle paySettings;

    public ScanPayParams(GameInfo gameInfo, String gameVersion, String payCode, Bundle paySettings) {
        super(gameInfo, null);
        this.gameVersion = gameVersion;
        this.payCode = payCode;
        this.paySettings = paySettings;
    }
}
