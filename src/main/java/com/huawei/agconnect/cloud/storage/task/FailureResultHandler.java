/*
 * Relays a task's stored exception to one OnFailureListener on a chosen executor. The task invokes
 * onComplete when it finishes; the handler acts only when an exception is present, then posts a
 * runnable that, for storage tasks, reports the exception unless the task counts as canceled and
 * unregisters the task from the active task manager. cancel() clears the listener under the same
 * lock the runnable holds, so a queued runnable then does nothing.
 */
package com.huawei.agconnect.cloud.storage.task;

import com.huawei.agconnect.cloud.storage.core.AgcActiveTaskManager;
import com.huawei.agconnect.cloud.storage.core.StorageTask;
import com.huawei.hmf.tasks.ExecuteResult;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Dispatches task failure to an {@link OnFailureListener}.
 *
 */
public class FailureResultHandler<T> implements ExecuteResult<T> {
    public OnFailureListener failureListener;

    public final Object lockObject = new Object();

    public Executor executor;

    public FailureResultHandler(Executor executor, OnFailureListener failureListener) {
        this.failureListener = failureListener;
        this.executor = executor;
    }

    @Override
    public void cancel() {
        synchronized (lockObject) {
            failureListener = null;
        }
    }

    @Override
    public final void onComplete(final Task<T> task) {
        // A successful task, or one ended by cancel() which stores no exception, produces no
        // callback here.
        if (task.getException() == null) {
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lockObject) {
                    if (failureListener != null) {
                        if (task instanceof AbstractStorageTask) {
                            StorageTask storageTask = (StorageTask) task;
                            // Canceled storage tasks do not report a failure
                            if (!storageTask.isCanceled() && task.getException() != null) {
                                failureListener.onFailure(task.getException());
                            }
                            // Unregistration happens even when the report is suppressed, since
                            // setException can mark a task canceled while still storing its
                            // exception.
                            AgcActiveTaskManager.getInstance().unRegister(storageTask);
                        } else {
                            failureListener.onFailure(task.getException());
                        }
                    }
                }
            }
        });
    }
}
