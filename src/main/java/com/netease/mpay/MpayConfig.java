package com.netease.mpay;

/**
 * A game's SDK configuration, kept per app label by MpayConfigCache.
 */
public class MpayConfig {
}
