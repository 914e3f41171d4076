/*
 * The constructor copies the scan fields out, so missing or wrong params fail when the args are
 * built.
 */
package com.netease.mpay.intent;

import android.content.Intent;

import com.netease.mpay.params.ScanLoginParams;
import com.netease.mpay.server.response.ScanLoginInfo;

/**
 * The scan-to-log-in screen's ScanLoginParams, read back from its Intent.
 */
public class ScanLoginArgs extends BaseArgs {
    public final ScanLoginInfo scanInfo;
    public final String loginCode;

    public ScanLoginArgs(Intent intent) {
        super(intent);
        // A null params (an Intent not made by put) throws NullPointerException here, and another
        // screen's params throw ClassCastException.
        scanInfo = launch().scanInfo;
        loginCode = launch().loginCode;
    }

    private ScanLoginParams launch() {
        return (ScanLoginParams) params;
    }

    public String getGameVersion() {
        return launch().gameVersion;
    }
}
