// Stands in for com.huawei.hmf.tasks.ExecuteResult (Huawei HMF tasks library): a continuation run when a task changes state.
package com.huawei.hmf.tasks;

public interface ExecuteResult<TResult> {
    void onComplete(Task<TResult> task);

    void cancel();
}
