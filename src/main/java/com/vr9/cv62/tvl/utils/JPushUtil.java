/*
 * Sends count events to JAnalytics with the app instance as context and logs each event name at
 * error level under one tag. The new-user variants send only when the newUser preference is true,
 * and it defaults to false.
 */
package com.vr9.cv62.tvl.utils;

import android.util.Log;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.Event;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.application.App;

import java.util.HashMap;

/**
 * 统计
 */
public class JPushUtil {

    /*
     * 上报自定义计数事件
     */
    public static void jPushAnalyze(String eventName) {
        Event event = new CountEvent(eventName);
        // The event name is both key and value of its single attribute.
        event.addKeyValue(eventName, eventName);
        JAnalyticsInterface.onEvent(App.getInstance(), event);
        Log.e("adfwz", eventName);
    }


    /*
     * 仅对新用户上报自定义计数事件
     */
    public static void jPushNewUserAnalyze(String eventName) {
        if (!PreferenceUtil.getBoolean("newUser", false)) return;
        jPushAnalyze(eventName);
    }

    /*
     * 仅对新用户上报带附加参数的自定义计数事件
     */
    public static void jPushNewUserAnalyze(String eventName, String type, String subType) {
        if (!PreferenceUtil.getBoolean("newUser", false)) return;
        jPushAnalyze(eventName, type, subType);
    }


    /*
     * 上报带附加参数的自定义计数事件
     */
    public static void jPushAnalyze(String eventName, String type, String subType) {
        // Only this variant catches exceptions from building or sending the event; the name is
        // logged either way.
        try {
            HashMap<String, String> map = new HashMap<>();
            // The extras map holds a single entry, type mapped to subType.
            map.put(type, subType);
            Event event = new CountEvent(eventName);
            event.addExtMap(map);
            JAnalyticsInterface.onEvent(App.getInstance(), event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("adfwz", eventName);
    }


}
