/*
 * Relays any finished outcome of a task (success, failure or cancellation) to one
 * OnCompleteListener on a chosen executor. The task invokes onComplete when it finishes, or
 * immediately if it already has; the posted runnable unregisters storage tasks from the active
 * task manager and then calls the listener. Clearing the listener through cancel() under the
 * shared lockObject makes a runnable still queued in the executor skip the callback.
 */
package com.huawei.agconnect.cloud.storage.task;

import com.huawei.agconnect.cloud.storage.core.AgcActiveTaskManager;
import com.huawei.agconnect.cloud.storage.core.StorageTask;
import com.huawei.hmf.tasks.ExecuteResult;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Dispatches task completion to an {@link OnCompleteListener}.
 *
 */
public class CompleteResultHandler<T> implements ExecuteResult<T> {
    public OnCompleteListener<T> completeListener;

    public final Object lockObject = new Object();

    public Executor executor;

    public CompleteResultHandler(Executor executor, OnCompleteListener<T> listener) {
        this.completeListener = listener;
        this.executor = executor;
    }

    @Override
    public void cancel() {
        synchronized (lockObject) {
            completeListener = null;
        }
    }

    @Override
    public final void onComplete(final Task<T> task) {
        // Guards against being invoked on a task that has not yet reached any complete state.
        if (!task.isComplete()) {
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lockObject) {
                    if (completeListener != null) {
                        if (task instanceof AbstractStorageTask) {
                            StorageTask storageTask = (StorageTask) task;
                            AgcActiveTaskManager.getInstance().unRegister(storageTask);
                        }
                        completeListener.onComplete(task);
                    }
                }
            }
        });
    }
}
