// Stands in for com.huawei.agconnect.cloud.storage.task.PauseResultHandler (AGConnect cloud storage SDK).
package com.huawei.agconnect.cloud.storage.task;

import com.huawei.agconnect.cloud.storage.core.OnPausedListener;
import com.huawei.agconnect.cloud.storage.core.StorageTask;
import com.huawei.hmf.tasks.ExecuteResult;
import com.huawei.hmf.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Dispatches a paused storage task's state to an {@link OnPausedListener}.
 */
public class PauseResultHandler<T> implements ExecuteResult<T> {
    public OnPausedListener<T> pausedListener;

    public final Object lockObject = new Object();

    public Executor executor;

    public PauseResultHandler(Executor executor, OnPausedListener<T> pausedListener) {
        this.pausedListener = pausedListener;
        this.executor = executor;
    }

    @Override
    public void cancel() {
        synchronized (lockObject) {
            pausedListener = null;
        }
    }

    @Override
    public final void onComplete(final Task<T> task) {
        if (!(task instanceof StorageTask) || !((StorageTask<T>) task).isPaused()) {
            return;
        }
        // The state is taken now; the listener may run later on its executor.
        final T snapshot = ((StorageTask<T>) task).getSnapshot();

        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lockObject) {
                    if (pausedListener != null) {
                        pausedListener.onPaused(snapshot);
                    }
                }
            }
        });
    }
}
