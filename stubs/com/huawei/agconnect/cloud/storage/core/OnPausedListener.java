// Stands in for com.huawei.agconnect.cloud.storage.core.OnPausedListener (AGConnect cloud storage SDK).
package com.huawei.agconnect.cloud.storage.core;

public interface OnPausedListener<TResult> {
    void onPaused(TResult state);
}
