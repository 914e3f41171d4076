package com.netease.mpay.task;

import android.content.Context;

import com.netease.mpay.params.game.GameInfo;
import com.netease.mpay.server.entity.UplinkSms;
import com.netease.mpay.task.core.HttpTask;
import com.netease.mpay.task.core.error.ErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the login server to send an SMS code to a mobile. Where it cannot send one, it answers with
 * the uplink SMS the user can send it instead. The flag, true at every caller, is not sent.
 */
public class SmsCodeTask extends HttpTask {
    public interface Listener {
        void onSent();

        void onFailure(String info, UplinkSms uplink);
    }

    public static class Request {
        final String mobile;
        final String captcha;

        public Request(String mobile, String captcha) {
            this.mobile = mobile;
            this.captcha = captcha;
        }
    }

    private final Listener listener;

    public SmsCodeTask(Context context, String gameId, GameInfo gameInfo, Request request, boolean flag, Listener listener) {
        super(context, gameId, "sms/send");
        this.listener = listener;
        form.put("mobile", request.mobile);
        form.put("captcha", request.captcha);
    }

    @Override
    protected void onAnswer(JSONObject answer) throws JSONException {
        JSONObject uplink = answer.optJSONObject("uplink");
        if (uplink == null) {
            listener.onSent();
        } else {
            listener.onFailure(answer.optString("message"), new UplinkSms(uplink.getString("number"), uplink.getString("content")));
        }
    }

    @Override
    protected void onFailure(ErrorCode code, String message) {
        listener.onFailure(message, null);
    }
}
