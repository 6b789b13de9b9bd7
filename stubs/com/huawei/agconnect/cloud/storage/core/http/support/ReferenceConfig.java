// Stands in for com.huawei.agconnect.cloud.storage.core.http.support.ReferenceConfig (AGConnect cloud storage SDK).
package com.huawei.agconnect.cloud.storage.core.http.support;

public class ReferenceConfig {
    private static final ReferenceConfig INSTANCE = new ReferenceConfig();

    public static ReferenceConfig getInstance() {
        return INSTANCE;
    }
}
