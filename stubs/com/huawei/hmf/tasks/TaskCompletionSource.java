// Stands in for com.huawei.hmf.tasks.TaskCompletionSource (Huawei HMF tasks library): the producer side of a Task.
package com.huawei.hmf.tasks;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class TaskCompletionSource<TResult> {
    private final TaskImpl<TResult> task = new TaskImpl<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.complete(result, null);
    }

    public void setException(Exception e) {
        task.complete(null, e);
    }

    /**
     * Listeners go to their executor once the task completes (at once if it already has).
     * A completion source cannot cancel, so canceled listeners never run.
     */
    private static final class TaskImpl<TResult> extends Task<TResult> {
        private final Object lock = new Object();
        private List<Runnable> pending = new ArrayList<>();
        private volatile boolean complete;
        private TResult result;
        private Exception exception;

        void complete(TResult result, Exception e) {
            List<Runnable> calls;
            synchronized (lock) {
                // Only the first result or exception counts
                if (complete) {
                    return;
                }
                this.result = result;
                this.exception = e;
                complete = true;
                calls = pending;
                pending = null;
            }
            for (Runnable call : calls) {
                call.run();
            }
        }

        private Task<TResult> add(Executor executor, Runnable call) {
            synchronized (lock) {
                if (!complete) {
                    pending.add(() -> executor.execute(call));
                    return this;
                }
            }
            executor.execute(call);
            return this;
        }

        @Override
        public boolean isComplete() {
            return complete;
        }

        @Override
        public boolean isSuccessful() {
            return complete && exception == null;
        }

        @Override
        public boolean isCanceled() {
            return false;
        }

        @Override
        public TResult getResult() {
            return result;
        }

        @Override
        public <E extends Throwable> TResult getResultThrowException(Class<E> clazz) throws E {
            if (clazz != null && clazz.isInstance(exception)) {
                throw clazz.cast(exception);
            }
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }

        @Override
        public Exception getException() {
            return exception;
        }

        @Override
        public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
            return addOnSuccessListener(TaskExecutors.uiThread(), listener);
        }

        @Override
        public Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<TResult> listener) {
            return add(executor, () -> {
                if (isSuccessful()) {
                    listener.onSuccess(result);
                }
            });
        }

        @Override
        public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<TResult> listener) {
            // The activity argument is ignored in this stub, so the listener stays registered
            // until the task completes. In the HMF tasks library, an activity-scoped listener is
            // removed when that activity stops.
            return addOnSuccessListener(TaskExecutors.uiThread(), listener);
        }

        @Override
        public Task<TResult> addOnFailureListener(OnFailureListener listener) {
            return addOnFailureListener(TaskExecutors.uiThread(), listener);
        }

        @Override
        public Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener) {
            return add(executor, () -> {
                if (exception != null) {
                    listener.onFailure(exception);
                }
            });
        }

        @Override
        public Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener) {
            return addOnFailureListener(TaskExecutors.uiThread(), listener);
        }

        @Override
        public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
            return addOnCompleteListener(TaskExecutors.uiThread(), listener);
        }

        @Override
        public Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
            return add(executor, () -> listener.onComplete(this));
        }

        @Override
        public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
            return addOnCompleteListener(TaskExecutors.uiThread(), listener);
        }

        @Override
        public Task<TResult> addOnCanceledListener(OnCanceledListener listener) {
            return this;
        }

        @Override
        public Task<TResult> addOnCanceledListener(Executor executor, OnCanceledListener listener) {
            return this;
        }

        @Override
        public Task<TResult> addOnCanceledListener(Activity activity, OnCanceledListener listener) {
            return this;
        }
    }
}
