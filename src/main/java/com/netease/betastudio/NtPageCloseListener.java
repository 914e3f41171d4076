/*
 * Implements the bridge's page-close callback with an empty body, so a close triggers nothing.
 */
package com.netease.betastudio;

import com.netease.unisdk.gmbridge.UnisdkNtGmBridge;

public class NtPageCloseListener implements UnisdkNtGmBridge.IPageCloseListener {
    @Override
    public void onClosed() {
    }
}
