// Stands in for com.huawei.hmf.tasks.OnSuccessListener (Huawei HMF tasks library): the success callback.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
