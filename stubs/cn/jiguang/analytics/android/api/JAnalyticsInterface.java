// Stand-in for the JAnalytics SDK (cn.jiguang, not on Maven Central): init records the context,
// onEvent logs the event.
package cn.jiguang.analytics.android.api;

import android.content.Context;
import android.util.Log;

public class JAnalyticsInterface {
    private static Context context;

    public static void init(Context context) {
        JAnalyticsInterface.context = context.getApplicationContext();
    }

    public static void onEvent(Context context, Event event) {
        // The JAnalytics SDK uploads events; this just logs.
        Log.i("JAnalytics", "onEvent " + event);
    }
}
