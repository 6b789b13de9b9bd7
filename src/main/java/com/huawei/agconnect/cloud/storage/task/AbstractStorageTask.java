package com.huawei.agconnect.cloud.storage.task;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.huawei.agconnect.cloud.storage.core.OnPausedListener;
import com.huawei.agconnect.cloud.storage.core.OnProgressListener;
import com.huawei.agconnect.cloud.storage.core.StorageException;
import com.huawei.agconnect.cloud.storage.internal.common.util.Preconditions;
import com.huawei.hmf.tasks.ExecuteResult;
import com.huawei.hmf.tasks.OnCanceledListener;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskExecutors;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base task for cloud storage operations, managing state and listener callbacks.
 *
 */
public abstract class AbstractStorageTask<TResult> extends Task<TResult> {
    /**
     * Constant for not started tasks
     */
    public static final int NOT_STARTED = 0;

    /**
     * Constant for in-progress tasks.
     */
    public static final int IN_PROGRESS = 1;

    /**
     * Constant for paused tasks.
     */
    public static final int PAUSED = 1 << 1;

    /**
     * Constant for failed tasks.
     */
    public static final int FAILURE = 1 << 2;

    /**
     * Constant for successful tasks.
     */
    public static final int SUCCESS = 1 << 3;

    /**
     * Constant for canceled tasks.
     */
    public static final int CANCELED = 1 << 4;

    /**
     * Constant for completed tasks, including successful, failed, and canceled tasks.
     */
    public static final int COMPLETE = FAILURE | SUCCESS | CANCELED;

    /**
     * TAG of logs printed
    */
    public static final String TAG = AbstractStorageTask.class.getSimpleName();

    /**
     * Returned result when a task is successfully executed
     */
    public volatile TResult finalResult;

    /**
     * Reasons why the task was completed
     */
    public volatile Exception mException;

    /**
     * AtomicInteger representing the current task status.
     */
    public AtomicInteger currentState = new AtomicInteger(NOT_STARTED);

    /**
     * Callback after the task is executed
     */
    public Set<ExecuteResult<TResult>> continuations = new CopyOnWriteArraySet<>();

    /**
     * Mapping between listeners and callbacks
     */
    public Map<Object, ExecuteResult<TResult>> listenerMapping = new ConcurrentHashMap<>();

    /**
     * Object for lock management
     */
    public final Object lockObject = new Object();

    /**
     * Add a cancellation listener to the current task.
     *
     * @param executor Thread pool where the listener callback continuation result is executed
     * @param onCanceledListener Canceling the callback function
     * @return Current task
     */
    @Override
    public Task<TResult> addOnCanceledListener(Executor executor, OnCanceledListener onCanceledListener) {
        CancelResultHandler<TResult> executeResult = new CancelResultHandler<>(executor, onCanceledListener);
        // Keyed by listener instance so the remove methods can find the handler; adding the same
        // listener again replaces its entry.
        listenerMapping.put(onCanceledListener, executeResult);
        return continueWithTask(executeResult);
    }

    @Override
    public Task<TResult> addOnSuccessListener(Executor executor,
        OnSuccessListener<TResult> onSuccessListener) {
        SuccessResultHandler<TResult> executeResult = new SuccessResultHandler<>(executor, onSuccessListener);
        listenerMapping.put(onSuccessListener, executeResult);
        return continueWithTask(executeResult);
    }

    /**
     * current task state is complete
     *
     * @return boolean
     */
    @Override
    public boolean isComplete() {
        // States are single bits. COMPLETE is FAILURE | SUCCESS | CANCELED = 4 | 8 | 16 = 28.
        // NOT_STARTED (0), IN_PROGRESS (1) and PAUSED (2) share no bit with it, so they read as
        // not complete.
        return (currentState.get() & COMPLETE) != 0;
    }

    /**
     * current task state is successful
     *
     * @return boolean
     */
    @Override
    public boolean isSuccessful() {
        // Every transition in this class replaces the whole value with a single bit.
        return (currentState.get() & SUCCESS) == SUCCESS;
    }

    /**
     * current task state is in progress
     *
     * @return boolean
     */
    public abstract boolean isInProgress();

    /**
     * current task state is paused
     *
     * @return boolean
     */
    public abstract boolean isPaused();

    /**
     * current task state is canceled
     *
     * @return boolean
     */
    @Override
    public boolean isCanceled() {
        return (currentState.get() & CANCELED) == CANCELED;
    }

    /**
     * If the stored exception is an instance of cls, it is thrown as that type. Any other
     * exception is logged and null is returned instead of the result. With no exception, the
     * result is returned, which is null before setResult.
     */
    @Override
    public final <E extends Throwable> TResult getResultThrowException(Class<E> cls) throws E {
        if (cls != null && cls.isInstance(mException)) {
            throw cls.cast(mException);
        }
        if (mException != null) {
            Log.e(TAG, "called getResultThrowException() failed, an error occurs: ", mException);
            return null;
        }
        return finalResult;
    }

    /**
     * Obtains the exception that completed the task, if any.
     *
     * @return Exception of the task, or null
     */
    @Override
    public Exception getException() {
        return mException;
    }

    /**
     * Marks a task as successful and sets its result.
     *
     * @param result Task result
     */
    public final void setResult(TResult result) {
        // Only the first of setResult, setException and cancel takes effect; later calls return
        // without changing state or result.
        synchronized (lockObject) {
            if (isComplete()) {
                return;
            }

            currentState.set(SUCCESS);
            finalResult = result;

            // Wakes any thread waiting on lockObject, then runs the queued listeners while the
            // lock is still held.
            lockObject.notifyAll();
            runContinuations();
        }
    }

    /**
     * current task state canceling
     *
     * @return boolean
     */
    public boolean cancel() {
        // Returns false if the task already finished, including after an earlier cancel. Returns
        // true only for the call that moved it to CANCELED.
        synchronized (lockObject) {
            if (isComplete()) {
                return false;
            }

            // Canceling stores no exception, so getException stays null for a task canceled this
            // way.
            currentState.set(CANCELED);

            lockObject.notifyAll();
            runContinuations();
            return true;
        }
    }

    //Continuation to record listener callbacks
    public Task<TResult> continueWithTask(ExecuteResult<TResult> continueCallback) {
        boolean isComplete;
        // The completion check and the queueing share lockObject with the state change. Each
        // callback is either queued and later run by runContinuations, or sees the finished state
        // and runs here; never both and never neither.
        synchronized (lockObject) {
            isComplete = isComplete();
            if (!isComplete) {
                continuations.add(continueCallback);
            }
        }
        // Called outside the lock. The cancel, complete and failure handlers only check the state
        // here and post the listener call to their executor.
        if (isComplete) {
            continueCallback.onComplete(this);
        }
        return this;
    }

    public abstract boolean pause();

    public abstract boolean resume();

    /**
     * Adds a failure listener to the current task.
     *
     * @param executor Thread pool where the listener callback continuation result is executed
     * @param listener Failure callback function
     * @return Current task
     */
    @Override
    public Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener) {
        FailureResultHandler<TResult> executeResult = new FailureResultHandler<>(executor, listener);
        listenerMapping.put(listener, executeResult);
        return continueWithTask(executeResult);
    }

    /**
     * Sets an exception cause to mark the task.
     *
     * @param e Abnormal cause
     */
    public final void setException(Exception e) {
        synchronized (lockObject) {
            if (isComplete()) {
                return;
            }
            if (e != null) {
                if (e instanceof StorageException) {
                    int errorCode = ((StorageException) e).getErrorCode();
                    // A StorageException with code 11010 ends the task as CANCELED rather than
                    // FAILURE. Cancel listeners fire and failure listeners skip it, while the
                    // exception is still stored.
                    currentState.set(errorCode == 11010 ? CANCELED : FAILURE);
                } else {
                    currentState.set(FAILURE);
                }
            }
            mException = e;
            lockObject.notifyAll();
            runContinuations();
        }
    }

    /**
     * Adds a completion listener to the current task.
     *
     * @param executor Thread pool where the listener callback continuation result is executed
     * @param listener Completion callback function
     * @return Current task
     */
    @Override
    public Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        CompleteResultHandler<TResult> executeResult = new CompleteResultHandler<>(executor, listener);
        listenerMapping.put(listener, executeResult);
        return continueWithTask(executeResult);
    }

    /**
     * Remove a cancellation listener from the current task.
     *
     * @param onCanceledListener Canceling the callback function
     * @return Current task
     */
    public Task<TResult> removeOnCanceledListener(OnCanceledListener onCanceledListener) {
        return removeListener(onCanceledListener);
    }

    /**
     * Adds a progress listener to the current task.
     *
     * @param executor Thread pool where the listener callback continuation result is executed
     * @param onProgressListener Progress callback function
     * @return Current task
     */
    public Task<TResult> addOnProgressListener(Executor executor, OnProgressListener<TResult> onProgressListener) {
        // Both arguments are checked before anything is registered.
        Preconditions.checkNotNull(onProgressListener);
        Preconditions.checkNotNull(executor);
        ProgressResultHandler<TResult> executeResult = new ProgressResultHandler<>(executor, onProgressListener);
        listenerMapping.put(onProgressListener, executeResult);
        return continueWithTask(executeResult);
    }

    /**
     * Remove a completion listener from the current task.
     *
     * @param listener Completion callback function
     * @return Current task
     */
    public Task<TResult> removeOnCompleteListener(OnCompleteListener<TResult> listener) {
        return removeListener(listener);
    }

    /**
     * Remove a failure listener from the current task.
     *
     * @param listener failure callback function entity
     * @return Current task
     */
    public Task<TResult> removeOnFailureListener(OnFailureListener listener) {
        return removeListener(listener);
    }

    /**
     * Remove a progress listener from the current task.
     *
     * @param onProgressListener Progress callback function
     * @return Current task
     */
    public Task<TResult> removeOnProgressListener(OnProgressListener<TResult> onProgressListener) {
        return removeListener(onProgressListener);
    }

    /**
     * Remove a success listener from the current task.
     *
     * @param listener Success callback function
     * @return Current task
     */
    public Task<TResult> removeOnSuccessListener(OnSuccessListener<TResult> listener) {
        return removeListener(listener);
    }

    /**
     * Remove a pause listener from the current task.
     *
     * @param listener Pause callback function
     * @return Current task
     */
    public Task<TResult> removeOnPausedListener(OnPausedListener<TResult> listener) {
        return removeListener(listener);
    }

    /**
     * Remove a listener from the current task.
     *
     * @param listener Callback function to remove
     * @return Current task
     */
    private Task<TResult> removeListener(Object listener) {
        Preconditions.checkNotNull(listener);
        // An unregistered listener yields null, and removing null from the set changes nothing.
        ExecuteResult<TResult> continuation = listenerMapping.remove(listener);
        synchronized (lockObject) {
            // Under the lock, a removal lands either before completion runs the callbacks or after
            // it, not while they run.
            continuations.remove(continuation);
        }
        return this;
    }

    /**
     * Adds a successful listener to the current task.
     *
     * @param onSuccessListener Success callback function
     * @return Current task
     */
    @Override
    public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> onSuccessListener) {
        // Listeners added without an executor or an activity are called on the UI thread.
        return addOnSuccessListener(TaskExecutors.uiThread(), onSuccessListener);
    }

    /**
     * Adds a completion listener to the current task.
     *
     * @param listener Completion callback function
     * @return Current task
     */
    @Override
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(TaskExecutors.uiThread(), listener);
    }

    /**
     * Adds a failure listener to the current task.
     *
     * @param onFailureListener Failure callback function
     * @return Current task
     */
    @Override
    public Task<TResult> addOnFailureListener(OnFailureListener onFailureListener) {
        return addOnFailureListener(TaskExecutors.uiThread(), onFailureListener);
    }

    /**
     * Adds a cancellation listener to the current task.
     *
     * @param onCanceledListener Canceling the callback function
     * @return Current task
     */
    @Override
    public Task<TResult> addOnCanceledListener(OnCanceledListener onCanceledListener) {
        return addOnCanceledListener(TaskExecutors.uiThread(), onCanceledListener);
    }

    /**
     * Adds a failure listener to the current task.
     *
     * @param activity Activity the listener is bound to
     * @param listener Failure callback function
     * @return Current task
     */
    @Override
    public Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener) {
        // Activity-bound listeners always use the UI thread executor.
        FailureResultHandler<TResult> executeResult = new FailureResultHandler<>(
            TaskExecutors.uiThread(), listener);
        // Bound before continueWithTask, so the binding is in place even when the task is already
        // complete and the handler runs at once.
        ActivityBinder.bind(activity, executeResult);
        listenerMapping.put(listener, executeResult);
        return continueWithTask(executeResult);
    }

    /**
     * Adds a completion listener to the current task.
     *
     * @param listener Completion callback function
     * @return Current task
     */
    @Override
    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        CompleteResultHandler<TResult> executeResult = new CompleteResultHandler<>(
            TaskExecutors.uiThread(), listener);
        ActivityBinder.bind(activity, executeResult);
        listenerMapping.put(listener, executeResult);
        return continueWithTask(executeResult);
    }

    /**
     * Adds a cancellation listener to the current task.
     *
     * @param activity Activity the listener is bound to
     * @param listener Canceling the callback function
     * @return Current task
     */
    @Override
    public Task<TResult> addOnCanceledListener(Activity activity, OnCanceledListener listener) {
        CancelResultHandler<TResult> executeResult = new CancelResultHandler<>(
            TaskExecutors.uiThread(), listener);
        ActivityBinder.bind(activity, executeResult);
        listenerMapping.put(listener, executeResult);
        return continueWithTask(executeResult);
    }

    /**
     * Adds a pause listener to the current task.
     *
     * @param listener Pause callback function
     * @return Current task
     */
    public Task<TResult> addOnPausedListener( OnPausedListener<TResult> listener) {
        return addOnPausedListener(TaskExecutors.uiThread(), listener);
    }

    /**
     * Adds a Pause listener to the current task.
     *
     * @param listener Pause callback function
     * @return Current task
     */
    public Task<TResult> addOnPausedListener(@NonNull Activity activity, OnPausedListener<TResult> listener) {
        PauseResultHandler<TResult> executeResult = new PauseResultHandler<>(
                TaskExecutors.uiThread(), listener);
        ActivityBinder.bind(activity, executeResult);
        listenerMapping.put(listener, executeResult);
        return continueWithTask(executeResult);
    }

    /**
     * Adds a Pause listener to the current task.
     *
     * @param executor task thread pool
     * @param listener Pause callback function
     * @return Current task
     */
    public Task<TResult> addOnPausedListener( @NonNull Executor executor, OnPausedListener<TResult> listener) {
        PauseResultHandler<TResult> executeResult = new PauseResultHandler<>(executor, listener);
        listenerMapping.put(listener, executeResult);
        return continueWithTask(executeResult);
    }

    /**
     * Add a progress listener to the current task
     *
     * @param listener Progress callback function
     * @return Current task
     */
    public Task<TResult> addOnProgressListener(@NonNull OnProgressListener<TResult> listener) {
        Preconditions.checkNotNull(listener);
        return addOnProgressListener(TaskExecutors.uiThread(), listener);
    }

    /**
     * Adds a progress listener to the current task.
     *
     * @param listener Activity the listener is bound to
     * @param onProgressListener Progress callback function
     * @return Current task
     */
    @NonNull
    public Task<TResult> addOnProgressListener(Activity listener, OnProgressListener<TResult> onProgressListener) {
        Preconditions.checkNotNull(onProgressListener);
        Preconditions.checkNotNull(listener);
        ProgressResultHandler<TResult> executeResult = new ProgressResultHandler<>(TaskExecutors.uiThread(),
            onProgressListener);
        ActivityBinder.bind(listener, executeResult);
        listenerMapping.put(onProgressListener, executeResult);
        return continueWithTask(executeResult);
    }

    /**
     * Adds a successful listener to the current task.
     *
     * @param listener Success callback function
     * @return Current task
     */
    @Override
    public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<TResult> listener) {
        SuccessResultHandler<TResult> executeResult = new SuccessResultHandler<>(
                TaskExecutors.uiThread(), listener);
        ActivityBinder.bind(activity, executeResult);
        listenerMapping.put(listener, executeResult);
        return continueWithTask(executeResult);
    }

    // Callback Continuation Execution
    private void runContinuations() {
        // Called only with lockObject held, from setResult, cancel or setException, after the
        // state has changed.
        synchronized (lockObject) {
            // Nothing to run when no callback is queued.
            if (continuations == null || continuations.size() <= 0) {
                return;
            }
            for (ExecuteResult<TResult> continuation : continuations) {
                // Each callback is isolated. An exception from one is logged and the rest still
                // run.
                try {
                    continuation.onComplete(this);
                } catch (Exception e) {
                    Log.e("AGC", "fail to execute continuation callback.");
                }
            }
            // Cleared after the single run so handlers and listeners are not kept. Completion
            // happens at most once, so the set is not needed again.
            continuations.clear();
            listenerMapping.clear();
        }
    }
}
