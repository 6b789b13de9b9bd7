// Stands in for com.huawei.agconnect.AGConnectInstance (AGConnect core SDK): the app's context with its AGConnect options.
package com.huawei.agconnect;

import android.content.Context;

public class AGConnectInstance {
    private final AGConnectOptions options;

    private AGConnectInstance(AGConnectOptions options) {
        this.options = options;
    }

    public static AGConnectInstance buildInstance(AGConnectOptions options) {
        return new AGConnectInstance(options);
    }

    public Context getContext() {
        return options.getContext();
    }

    public AGConnectOptions getOptions() {
        return options;
    }
}
