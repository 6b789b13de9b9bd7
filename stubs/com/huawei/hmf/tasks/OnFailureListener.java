// Stands in for com.huawei.hmf.tasks.OnFailureListener (Huawei HMF tasks library): the failure callback.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
