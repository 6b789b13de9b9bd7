// Stands in for com.huawei.agconnect.cloud.storage.core.StorageTask (AGConnect cloud storage SDK): base of transfers.
package com.huawei.agconnect.cloud.storage.core;

import com.huawei.agconnect.cloud.storage.task.AbstractStorageTask;
import com.huawei.hmf.tasks.ExecuteResult;

public abstract class StorageTask<TResult> extends AbstractStorageTask<TResult> {

    protected StorageTask() {
        AgcActiveTaskManager.getInstance().register(this);
    }

    /**
     * The transfer's state now, as progress and pause listeners get it.
     */
    public abstract TResult getSnapshot();

    @Override
    public TResult getResult() {
        return finalResult;
    }

    @Override
    public boolean isInProgress() {
        return currentState.get() == IN_PROGRESS;
    }

    @Override
    public boolean isPaused() {
        return currentState.get() == PAUSED;
    }

    /**
     * A running transfer calls this as it moves on; the progress listeners hear of it.
     */
    protected boolean reportProgress() {
        return moveTo(IN_PROGRESS, NOT_STARTED, IN_PROGRESS);
    }

    @Override
    public boolean pause() {
        return moveTo(PAUSED, NOT_STARTED, IN_PROGRESS);
    }

    @Override
    public boolean resume() {
        return moveTo(IN_PROGRESS, PAUSED);
    }

    // Moves on from one of the given states and tells the handlers; each picks the states it reports
    private boolean moveTo(int state, int... from) {
        synchronized (lockObject) {
            int current = currentState.get();
            for (int s : from) {
                if (s == current) {
                    currentState.set(state);
                    for (ExecuteResult<TResult> continuation : continuations) {
                        continuation.onComplete(this);
                    }
                    return true;
                }
            }
            return false;
        }
    }
}
