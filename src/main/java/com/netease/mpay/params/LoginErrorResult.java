/*
 * A login failure, which Result.from reads back as a plain ErrorResult.
 */
package com.netease.mpay.params;

import com.netease.mpay.intent.ErrorResult;

public class LoginErrorResult extends ErrorResult {
    public LoginErrorResult(String message, boolean flag) {
        super(message, flag);
    }
}
