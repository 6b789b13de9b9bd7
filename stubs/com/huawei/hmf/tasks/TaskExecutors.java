// Stands in for com.huawei.hmf.tasks.TaskExecutors (Huawei HMF tasks library): executors for task listeners.
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    // Posts to the main looper, so a listener never runs inside the call that added it
    private static final Executor UI_THREAD = command -> new Handler(Looper.getMainLooper()).post(command);

    private TaskExecutors() {
    }

    public static Executor uiThread() {
        return UI_THREAD;
    }
}
