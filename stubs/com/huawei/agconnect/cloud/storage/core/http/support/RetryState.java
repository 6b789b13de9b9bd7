// Stands in for com.huawei.agconnect.cloud.storage.core.http.support.RetryState (AGConnect cloud storage SDK): tries left.
package com.huawei.agconnect.cloud.storage.core.http.support;

import com.huawei.agconnect.cloud.storage.core.StorageReference;

public class RetryState {
    public final StorageReference reference;
    public int remaining;

    public RetryState(StorageReference reference, int retryTimes) {
        this.reference = reference;
        this.remaining = retryTimes;
    }
}
