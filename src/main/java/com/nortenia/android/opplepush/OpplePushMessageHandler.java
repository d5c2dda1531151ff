/*
 * Flattens the top-level JSON object into a String map: primitives become their string value, and
 * nested objects, arrays and JSON null become their JSON text, so data reaches the dispatcher as
 * one string to parse again. Empty or unparseable content returns before either dispatcher call.
 */
package com.nortenia.android.opplepush;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nortenia.android.push.PushMessageDispatcher;
import com.nortenia.util.util.GALogger;

import java.util.HashMap;
import java.util.Map;

/**
 * OPPO 透传消息：内容是 {extType, clickType, data:{type, busData}} 的 JSON，
 * 转成 Map 交给 PushMessageDispatcher，先更新审核状态，再打开对应界面
 */
public class OpplePushMessageHandler {

    private static final String TAG = OpplePushMessageHandler.class.getSimpleName();

    public static void handleMessage(Context context, String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        try {
            // A top-level array or primitive makes getAsJsonObject throw, which lands in the catch
            // just like malformed text.
            JsonObject json = new JsonParser().parse(content).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                JsonElement value = entry.getValue();
                // 对象按 JSON 文本放入，其余取字符串值
                map.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        } catch (Exception e) {
            GALogger.e(TAG, "bad push content: " + content);
            return;
        }
        PushMessageDispatcher.getInstance().handleVideoCheck(map);
        PushMessageDispatcher.getInstance().dispatchMessage(map);
    }
}
