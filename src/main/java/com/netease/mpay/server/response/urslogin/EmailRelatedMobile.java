package com.netease.mpay.server.response.urslogin;

/**
 * A mobile number bound to an email account.
 */
public class EmailRelatedMobile {
    public final String mobile;

    public EmailRelatedMobile(String mobile) {
        this.mobile = mobile;
    }
}
