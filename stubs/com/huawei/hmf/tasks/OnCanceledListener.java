// Stands in for com.huawei.hmf.tasks.OnCanceledListener (Huawei HMF tasks library): the cancel callback.
package com.huawei.hmf.tasks;

public interface OnCanceledListener {
    void onCanceled();
}
