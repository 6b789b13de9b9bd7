// Stands in for com.huawei.agconnect.cloud.storage.internal.common.util.Preconditions (AGConnect cloud storage SDK).
package com.huawei.agconnect.cloud.storage.internal.common.util;

public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T object) {
        if (object == null) {
            throw new NullPointerException();
        }
        return object;
    }
}
