/*
 * Account confirmation page shown in the single-related mobile layout. The constructor hands the
 * title, account and certificate number to AccountPageBase. bindItems then fills two rows: the
 * mobile row from the base class's subtitle and selectable state, and a row that cannot be
 * selected showing the certificate item's name and value.
 */
package com.netease.mpay.view;

import android.app.Activity;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.AccountsResponse;
import com.netease.mpay.widget.RIdentifier;

public class RealNameAuthPage extends AccountPageBase {
    private AccountsResponse.Item certificate;

    public RealNameAuthPage(Activity activity, PageListener host, String miniAccount, boolean manual, String certificateNo, AccountsResponse.Item certificate) {
        super(activity, activity.findViewById(RIdentifier.id.loginMobileSingleRelated),
                host, activity.getString(RIdentifier.string.confirmMobileLogin),
                miniAccount, manual, certificateNo
        );
        // bindItems reads certificate without a null check, so callers must pass one.
        this.certificate = certificate;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void bindItems() {
        bindItem(rootView.findViewById(RIdentifier.id.loginMobileItem), 7, subtitle, selectable, null, false);
        bindItem(rootView.findViewById(RIdentifier.id.loginRelatedItem), 1, certificate.name, false, certificate.value, false);
    }
}
