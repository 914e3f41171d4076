/*
 * Builds the mobiles list from the server's "mobiles" array, one entry per string, in array order.
 */
package com.netease.mpay.server.response.urslogin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The mobiles bound to an email account.
 */
public class RelatedMobilesResponse {
    public final ArrayList<EmailRelatedMobile> mobiles = new ArrayList<EmailRelatedMobile>();

    public RelatedMobilesResponse(JSONObject answer) throws JSONException {
        // A missing "mobiles" key throws JSONException; an empty array leaves the list empty.
        JSONArray list = answer.getJSONArray("mobiles");
        for (int i = 0; i < list.length(); i++) {
            mobiles.add(new EmailRelatedMobile(list.getString(i)));
        }
    }
}
