// Stands in for com.huawei.agconnect.cloud.storage.task.SuccessResultHandler (AGConnect cloud storage SDK).
package com.huawei.agconnect.cloud.storage.task;

import com.huawei.agconnect.cloud.storage.core.AgcActiveTaskManager;
import com.huawei.agconnect.cloud.storage.core.StorageTask;
import com.huawei.hmf.tasks.ExecuteResult;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Dispatches task success to an {@link OnSuccessListener}.
 */
public class SuccessResultHandler<T> implements ExecuteResult<T> {
    public OnSuccessListener<T> successListener;

    public final Object lockObject = new Object();

    public Executor executor;

    public SuccessResultHandler(Executor executor, OnSuccessListener<T> successListener) {
        this.successListener = successListener;
        this.executor = executor;
    }

    @Override
    public void cancel() {
        synchronized (lockObject) {
            successListener = null;
        }
    }

    @Override
    public final void onComplete(final Task<T> task) {
        if (!task.isSuccessful()) {
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lockObject) {
                    if (successListener != null) {
                        if (task instanceof AbstractStorageTask) {
                            AgcActiveTaskManager.getInstance().unRegister((StorageTask<T>) task);
                        }
                        successListener.onSuccess(task.getResult());
                    }
                }
            }
        });
    }
}
