// Stand-in for the vendor base SDK's configuration (com.bafenyi.zh.bafenyilib, not served):
// keeps the init values; remote parameters never arrive, so only a test's own values are found.
package com.bafenyi.zh.bafenyilib.config;

import android.app.Application;

import com.bafenyi.zh.bafenyilib.BFYMethod;

import java.util.HashMap;
import java.util.Map;

public class BFYConfig {
    private static final Map<String, String> otherParams = new HashMap<>();
    private static Application app;
    private static String packageName, appName, appId, appSecret, versionName, versionCode, channel;

    /** A new app starts with no remote parameters and the default review/ad states. */
    public static void setApp(Application application) {
        app = application;
        otherParams.clear();
        BFYMethod.setReviewState(false);
        BFYMethod.setShowAdState(true);
        BFYMethod.setNewVersion(null);
    }

    public static void init(String packageName, String appName, String appId, String appSecret,
                            String versionName, String versionCode, String channel, Application application) {
        BFYConfig.packageName = packageName;
        BFYConfig.appName = appName;
        BFYConfig.appId = appId;
        BFYConfig.appSecret = appSecret;
        BFYConfig.versionName = versionName;
        BFYConfig.versionCode = versionCode;
        BFYConfig.channel = channel;
        app = application;
    }

    public static String getOtherParamsForKey(String key, String def) {
        String value = otherParams.get(key);
        return value == null ? def : value;
    }

    /** Test hook: a remote parameter as if the server had sent it. */
    public static void setOtherParamsForKey(String key, String value) {
        otherParams.put(key, value);
    }

    public static String getPackageName() {
        return packageName != null ? packageName : app != null ? app.getPackageName() : "";
    }
}
