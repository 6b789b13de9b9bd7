// Stand-in for the JPush SDK (cn.jpush, not on Maven Central): init records the context.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static Context context;

    public static void init(Context context) {
        // No push registration, unlike JPush.
        JPushInterface.context = context.getApplicationContext();
    }
}
