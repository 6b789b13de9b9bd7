// Stands in for com.huawei.agconnect.AGConnectOptionsBuilder (AGConnect core SDK): reads assets/agconnect-services.json.
package com.huawei.agconnect;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AGConnectOptionsBuilder {
    private AGCRoutePolicy routePolicy = AGCRoutePolicy.UNKNOWN;

    public AGConnectOptionsBuilder setRoutePolicy(AGCRoutePolicy routePolicy) {
        this.routePolicy = routePolicy;
        return this;
    }

    public AGConnectOptions build(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        try (InputStream in = context.getAssets().open("agconnect-services.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new AGConnectOptions(appContext, new JSONObject(out.toString("UTF-8")), routePolicy);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("agconnect-services.json cannot be read", e);
        }
    }
}
