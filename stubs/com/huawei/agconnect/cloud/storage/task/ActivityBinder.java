// Stands in for com.huawei.agconnect.cloud.storage.task.ActivityBinder (AGConnect cloud storage SDK).
package com.huawei.agconnect.cloud.storage.task;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.huawei.hmf.tasks.ExecuteResult;

/**
 * Ties a listener's handler to an activity: once the activity is destroyed the listener is not called.
 */
public final class ActivityBinder {
    private ActivityBinder() {
    }

    public static void bind(Activity activity, ExecuteResult<?> executeResult) {
        Application application = activity.getApplication();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity destroyed) {
                if (destroyed == activity) {
                    executeResult.cancel();
                    application.unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
    }
}
