// Stand-in for the vendor base SDK's server requests (com.bafenyi.zh.bafenyilib, not served):
// the server time is the device clock, in seconds, answered on the main looper.
package com.bafenyi.zh.bafenyilib.request;

import android.os.Handler;
import android.os.Looper;

public class BFYRequest {

    public interface TimeStampCallback {
        void onResult(boolean has, String res);
    }

    public static void getTimeStamp(TimeStampCallback cb) {
        String seconds = String.valueOf(System.currentTimeMillis() / 1000L);
        new Handler(Looper.getMainLooper()).post(() -> cb.onResult(true, seconds));
    }
}
