package com.netease.mpay.task;

import android.content.Context;

import com.netease.mpay.params.game.GameInfo;

/**
 * Logs in with a mobile number and the SMS code sent to it; register lets the server make an
 * account for a number it does not know.
 */
public class MobileLoginTask extends LoginTask {
    public MobileLoginTask(Context context, String gameId, GameInfo gameInfo, String mobile, String captcha, String captchaId,
            boolean register, Listener listener) {
        super(context, gameId, "login/mobile", listener, null);
        form.put("mobile", mobile);
        form.put("code", captcha);
        form.put("captcha_id", captchaId);
        form.put("register", String.valueOf(register));
    }
}
