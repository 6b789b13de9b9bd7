// Stands in for com.huawei.agconnect.cloud.storage.task.ProgressResultHandler (AGConnect cloud storage SDK).
package com.huawei.agconnect.cloud.storage.task;

import com.huawei.agconnect.cloud.storage.core.OnProgressListener;
import com.huawei.agconnect.cloud.storage.core.StorageTask;
import com.huawei.hmf.tasks.ExecuteResult;
import com.huawei.hmf.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Dispatches a running storage task's progress to an {@link OnProgressListener}.
 */
public class ProgressResultHandler<T> implements ExecuteResult<T> {
    public OnProgressListener<T> progressListener;

    public final Object lockObject = new Object();

    public Executor executor;

    public ProgressResultHandler(Executor executor, OnProgressListener<T> progressListener) {
        this.progressListener = progressListener;
        this.executor = executor;
    }

    @Override
    public void cancel() {
        synchronized (lockObject) {
            progressListener = null;
        }
    }

    @Override
    public final void onComplete(final Task<T> task) {
        if (!(task instanceof StorageTask) || !((StorageTask<T>) task).isInProgress()) {
            return;
        }
        // The state is taken now; the listener may run later on its executor.
        final T snapshot = ((StorageTask<T>) task).getSnapshot();

        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lockObject) {
                    if (progressListener != null) {
                        progressListener.onProgress(snapshot);
                    }
                }
            }
        });
    }
}
