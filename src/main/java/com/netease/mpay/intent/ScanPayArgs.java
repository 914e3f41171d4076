package com.netease.mpay.intent;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.mpay.params.ScanPayParams;
import com.netease.mpay.storage.model.Account;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The scan-to-pay screen's ScanPayParams, read back from its Intent, with the scanned pay code
 * parsed: {"uid": payer, "order_id": id, "payer_type": login type} is an order to pay,
 * {"uid": payer, "redirect": address} a redirect; anything else leaves payCode null.
 */
public class ScanPayArgs extends BaseArgs {
    public final PayCode payCode;

    public ScanPayArgs(Intent intent) {
        super(intent);
        payCode = parse(launch().payCode);
    }

    private static PayCode parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            PayCode code;
            if (json.has("order_id")) {
                OrderCode order = new OrderCode();
                order.order.orderId = json.getString("order_id");
                order.order.payer.loginType = json.optInt("payer_type");
                code = order;
            } else if (json.has("redirect")) {
                code = new RedirectCode();
            } else {
                return null;
            }
            code.userId = json.optString("uid", null);
            return code;
        } catch (JSONException e) {
            return null;
        }
    }

    private ScanPayParams launch() {
        return (ScanPayParams) params;
    }

    public String getGameVersion() {
        return launch().gameVersion;
    }

    public Bundle getPaySettings() {
        return launch().paySettings;
    }

    /**
     * A scanned pay code; valid when it names its payer.
     */
    public abstract static class PayCode {
        String userId;

        public boolean isValid() {
            return !TextUtils.isEmpty(userId);
        }

        public String getUserId() {
            return userId;
        }
    }

    public static class OrderCode extends PayCode {
        public final Order order = new Order();

        @Override
        public boolean isValid() {
            return super.isValid() && !TextUtils.isEmpty(order.orderId);
        }
    }

    public static class RedirectCode extends PayCode {
    }

    /**
     * An order to pay and its payer's account (its login type).
     */
    public static class Order {
        public String orderId;
        public final Account payer = new Account();
    }
}
