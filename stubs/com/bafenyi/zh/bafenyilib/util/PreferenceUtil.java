// Stand-in for the vendor base SDK's preference store (com.bafenyi.zh.bafenyilib, not served):
// hands on to blankj SPUtils.
package com.bafenyi.zh.bafenyilib.util;

import com.blankj.utilcode.util.SPUtils;

public class PreferenceUtil {

    public static String getString(String key, String def) {
        return SPUtils.getInstance().getString(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return SPUtils.getInstance().getBoolean(key, def);
    }

    public static int getInt(String key, int def) {
        return SPUtils.getInstance().getInt(key, def);
    }

    public static void put(String key, Object value) {
        SPUtils sp = SPUtils.getInstance();
        if (value instanceof Boolean) sp.put(key, (Boolean) value);
        else if (value instanceof Integer) sp.put(key, (Integer) value);
        else sp.put(key, String.valueOf(value));
    }
}
