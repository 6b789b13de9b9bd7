// Stands in for the cloud storage SDK's storage settings (AGConnect cloud storage, AGCStorageManagement): timeouts and retries.
package com.huawei.agconnect.cloud.storage.core;

import com.huawei.agconnect.AGConnectInstance;

public class AGCStorageManagement {
    final AGConnectInstance instance;
    /**
     * Fixed in this stub, whereas the SDK lets setMaxRequestTimeout, setMaxDownloadTimeout and
     * setRetryTimes change them.
     */
    private final long maxRequestTimeout = 120_000L;
    private final long maxDownloadTimeout = 120_000L;
    private final int retryTimes = 3;

    public AGCStorageManagement(AGConnectInstance instance) {
        this.instance = instance;
    }

    public long getMaxRequestTimeout() {
        return maxRequestTimeout;
    }

    public long getMaxDownloadTimeout() {
        return maxDownloadTimeout;
    }

    public int getRetryTimes() {
        return retryTimes;
    }
}
