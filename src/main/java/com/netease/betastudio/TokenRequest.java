/*
 * Gives the bridge whatever string was last put in the public token field, which is null until it
 * is set.
 */
package com.netease.betastudio;

import com.netease.unisdk.gmbridge.UnisdkNtGmBridge;

public class TokenRequest implements UnisdkNtGmBridge.ITokenRequest {
    public String token;

    @Override
    public String getToken() {
        return token;
    }
}
