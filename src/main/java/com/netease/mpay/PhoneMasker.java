package com.netease.mpay;

import android.content.Context;
import android.util.Patterns;

import com.netease.mpay.server.response.AccountInfo;

/**
 * Phone numbers and account names as the screens show and check them.
 */
public class PhoneMasker {
    public static boolean isValidEmail(String text) {
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    /**
     * Fills a template's %1$s with the name of a login type (1 is the email account).
     */
    public static String formatWithTemplate(Context context, String gameId, int templateId, int loginType) {
        return context.getString(templateId, new AccountInfo(loginType, null).getName(context));
    }

    /**
     * Hides the middle of the number and keeps a country code ("852-") whole: "13812345678" gives
     * "138****5678"; a number of 7 or fewer characters keeps only its last 4.
     */
    public static String mask(String phone) {
        if (phone == null) {
            return "";
        }
        int dash = phone.indexOf('-') + 1;
        String code = phone.substring(0, dash);
        String number = phone.substring(dash);
        int keepStart = number.length() > 7 ? 3 : 0;
        int keepEnd = Math.min(4, number.length());
        StringBuilder masked = new StringBuilder(number.substring(0, keepStart));
        for (int i = keepStart; i < number.length() - keepEnd; i++) {
            masked.append('*');
        }
        return code + masked + number.substring(number.length() - keepEnd);
    }
}
