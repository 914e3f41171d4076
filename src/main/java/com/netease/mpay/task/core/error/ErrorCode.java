package com.netease.mpay.task.core.error;

/**
 * Why a request to the login server failed. The server names its refusals with these names;
 * ERR_RETRY is a request that did not get through (worth trying again as it is).
 */
public enum ErrorCode {
    ERR_RETRY,
    ERR_SERVER,
    ERR_LOGOUT,
    ERR_SMS_VERIFY,
    ERR_SET_PASS
}
