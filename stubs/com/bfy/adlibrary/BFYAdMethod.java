// Stand-in for the vendor ad SDK (com.bfy.adlibrary, not served): records its init arguments,
// a splash ad shows nothing and reports it finished, a reward video reports shown and rewarded.
package com.bfy.adlibrary;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class BFYAdMethod {
    private static Application app;
    private static String appKey, localAdJson;
    private static boolean b1, b2;

    public interface SplashAdCallBack {
        void onFinish();
    }

    public interface RewardVideoAdCallBack {
        void onShow();

        void onReward(boolean rewarded);
    }

    public static void initAd(Application app, String appKey, boolean b1, String localAdJson, boolean b2) {
        BFYAdMethod.app = app;
        BFYAdMethod.appKey = appKey;
        BFYAdMethod.b1 = b1;
        BFYAdMethod.localAdJson = localAdJson;
        BFYAdMethod.b2 = b2;
    }

    public static void showSplashAd(Activity activity, ViewGroup container, SplashAdCallBack cb) {
        new Handler(Looper.getMainLooper()).post(cb::onFinish);
    }

    public static void showRewardVideoAd(Activity activity, RewardVideoAdCallBack cb) {
        new Handler(Looper.getMainLooper()).post(() -> {
            cb.onShow();
            cb.onReward(true);
        });
    }
}
