// Stands in for com.huawei.agconnect.AGConnectOptions (AGConnect core SDK): the values of agconnect-services.json and the route.
package com.huawei.agconnect;

import android.content.Context;

import org.json.JSONObject;

public class AGConnectOptions {
    private final Context context;
    private final JSONObject services;
    private final AGCRoutePolicy routePolicy;

    AGConnectOptions(Context context, JSONObject services, AGCRoutePolicy routePolicy) {
        this.context = context;
        this.services = services;
        this.routePolicy = routePolicy;
    }

    Context getContext() {
        return context;
    }

    /**
     * Reads a value by its path in the JSON, e.g. "client/app_id"; null when the path is missing.
     */
    public String getString(String path) {
        JSONObject node = services;
        String[] names = path.split("/");
        for (int i = 0; i < names.length - 1 && node != null; i++) {
            node = node.optJSONObject(names[i]);
        }
        return node == null ? null : node.optString(names[names.length - 1], null);
    }

    public AGCRoutePolicy getRoutePolicy() {
        return routePolicy;
    }
}
