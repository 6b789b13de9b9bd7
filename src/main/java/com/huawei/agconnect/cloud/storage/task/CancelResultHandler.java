/*
 * Relays a task's canceled outcome to one OnCanceledListener on a chosen executor. The task calls
 * onComplete when it finishes, or right away if it had already finished; this handler ignores
 * every other outcome, then posts a runnable that unregisters storage tasks from the active task
 * manager and calls the listener. cancel() and that runnable share lockObject, so once cancel()
 * clears the listener, a runnable still waiting in the executor skips the callback.
 */
package com.huawei.agconnect.cloud.storage.task;

import com.huawei.agconnect.cloud.storage.core.AgcActiveTaskManager;
import com.huawei.agconnect.cloud.storage.core.StorageTask;
import com.huawei.hmf.tasks.ExecuteResult;
import com.huawei.hmf.tasks.OnCanceledListener;
import com.huawei.hmf.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Dispatches task cancellation to an {@link OnCanceledListener}.
 *
 */
public class CancelResultHandler<TResult> implements ExecuteResult<TResult> {
    public OnCanceledListener cancelListener;

    public final Object lockObject = new Object();

    public Executor executor;

    public CancelResultHandler(Executor executor, OnCanceledListener cancelListener) {
        this.cancelListener = cancelListener;
        this.executor = executor;
    }

    @Override
    public void cancel() {
        synchronized (lockObject) {
            cancelListener = null;
        }
    }

    @Override
    public final void onComplete(final Task<TResult> completedTask) {
        // Success and failure outcomes reach this handler too, because the task runs every queued
        // continuation on completion.
        if (!completedTask.isCanceled()) {
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lockObject) {
                    if (cancelListener != null) {
                        if (completedTask instanceof AbstractStorageTask) {
                            StorageTask task = (StorageTask) completedTask;
                            AgcActiveTaskManager.getInstance().unRegister(task);
                        }
                        cancelListener.onCanceled();
                    }
                }
            }
        });
    }
}
