// Stands in for com.huawei.agconnect.cloud.storage.core.OnProgressListener (AGConnect cloud storage SDK).
package com.huawei.agconnect.cloud.storage.core;

public interface OnProgressListener<TResult> {
    void onProgress(TResult state);
}
