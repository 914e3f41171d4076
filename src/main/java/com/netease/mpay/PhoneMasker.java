package com.netease.mpay;

/**
 * Phone numbers as the screens show them.
 */
public class PhoneMasker {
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
