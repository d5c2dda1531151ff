// Stand-in for Umeng common (com.umeng.umsdk:common is not served), which the served push 6.0.1 calls at run time: builds the envelope of a log report; nothing is sent from this machine.
package com.umeng.commonsdk.stateless;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class UMSLEnvelopeBuild {

    public static Context mContext;

    public JSONObject buildSLBaseHeader(Context context) {
        JSONObject header = new JSONObject();
        try {
            header.put("package_name", context.getPackageName());
        } catch (JSONException ignored) {
            // a literal key never fails
        }
        return header;
    }

    public JSONObject buildSLEnvelope(Context context, JSONObject header, JSONObject body, String path) {
        JSONObject envelope = new JSONObject();
        try {
            envelope.put("header", header);
            envelope.put("body", body);
            envelope.put("path", path);
        } catch (JSONException ignored) {
            // literal keys never fail
        }
        return envelope;
    }
}
