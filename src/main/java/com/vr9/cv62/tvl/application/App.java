/*
 * Sets up the process-wide application object. It installs MultiDex and hands the application to
 * BFYConfig. In the main process only, it also configures BFYConfig, starts the account,
 * analytics, push, crash and ad SDKs once a stored app version exists, and registers activity
 * lifecycle callbacks. The callbacks count started activities to detect foreground and background
 * transitions; each transition posts an EventBus message through BaseActivity and sends a JPush
 * analytics event. On a return to the foreground, a chain of guards decides whether to open
 * SplashAdActivity, sharing lastAdTime and configReady with isWithinInterval and initConfig.
 */
package com.vr9.cv62.tvl.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.android.api.JPushInterface;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.tencent.bugly.crashreport.CrashReport;
import com.vr9.cv62.tvl.SplashActivity;
import com.vr9.cv62.tvl.SplashAdActivity;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.push.activity.BrowserUrlActivity;
import com.vr9.cv62.tvl.utils.CommonUtil;

import account.PhoneAccountManager;
import com.blankj.utilcode.util.AppUtils;
import com.vr9.cv62.tvl.utils.JPushUtil;

/**
 * 功能：①全局唯一变量定义与获取。
 * ②确定第三方SDK Key（极光、Bugly）。
 * ③应用启动调用BFY类与负责配置云变量。
 */

public class App extends Application {

    /**
     * Started activities minus stopped ones; rising to one or falling to zero marks a foreground
     * or background transition.
     */
    public int activeCount = 0;
    /**
     * Starts false, so the first activity of a launch never enters the foreground ad path; only a
     * recorded trip to the background sets it.
     */
    public boolean inBackground = false;//是否运行在后台

    /**
     * Static and shared by the whole process; any nonzero value suppresses the foreground ad in
     * onActivityStarted.
     */
    public static int adBlockCounter = 0;

    /**
     * Set only by initConfig; while false, the foreground path stops right after the analytics and
     * EventBus steps.
     */
    public boolean configReady = false;

    public static boolean launched = false;

    public static boolean hasNewVersion = false;

    /**
     * Assigned in onCreate, so getInstance returns null before the application has been created.
     */
    public static App instance;
    /**
     * Product names that BaseActivity's purchase dialog passes to PayUtil.setGoodInfo.
     */
    public static String goodNameSingle = "购买单次";
    public static String goodNameThree = "购买3次";
    public static String goodNameTen = "购买10次";
    public static String goodNameTwenty = "购买20次";
    public String keepAliveTitle = "保活标题-已不开启";
    public String keepAliveContent = "保活内容-已不开启";

    public static synchronized App getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run here, before any class from a secondary dex file is loaded,
        // which is earlier than onCreate.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Runs in every process, before the main-process check below.
        BFYConfig.setApp(this);
        //多进程应用初始化，如果是webView，需要加一个调用以解决bug，高版本的安卓可以开启多个相同的应用。
        if (getCurrentProcessName().equals(getPackageName())) {
            // Everything in this block runs only in the main process, whose name equals the
            // package name. Since API 28 a WebView data directory may be used by only one process,
            // so a process whose name differs from the package name gets its own suffix.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String processName = getProcessName(this);
                if (!getPackageName().equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
            // Runs on every main-process start, so configReady is already true before any activity
            // starts.
            initConfig();
            // While no app_version string is stored in preferences, none of the SDKs in initSdks
            // are initialized during this start.
            if (!PreferenceUtil.getString("app_version", "").equals("")) {
                initSdks();
            }
            registerLifecycleCallbacks();
        }


    }

    /**
     * Initializes account, analytics, push, crash reporting and ads in that order, all with the
     * static instance, so it must run after onCreate has set it. The ad SDK receives the package
     * name with "_android" appended and the local ad JSON from CommonUtil.
     */
    public void initSdks() {
        PhoneAccountManager.getInstance().initialize(instance);
        JAnalyticsInterface.init(instance);
        JPushInterface.init(instance);
        CrashReport.initCrashReport(instance, "YOUR_BUGLY_APP_ID", false);
        BFYAdMethod.initAd(instance, AppUtils.getAppPackageName() + "_android", true, CommonUtil.getLocalAdJson(), true);
    }

    /**
     * Registers one anonymous callback for the whole application; only the started and stopped
     * events carry logic.
     */
    public final void registerLifecycleCallbacks() {
        // 注册应用周期回调
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // Example: when activity A opens B, B starts before A stops, so the count goes 1,
                // 2, 1 and never passes through zero, and no transition is reported.
                activeCount++;
                // Foreground transition: this is the first started activity after
                // onActivityStopped recorded a trip to the background.
                if (activeCount == 1 && inBackground) {
                    Log.e("MyApplication", "onActivityStarted: 应用进入前台");
                    inBackground = false;
                    //打点事件,应用进入前台
                    JPushUtil.jPushAnalyze("intoApp");
                    // Code 2 is posted on the default EventBus only when the activity is a
                    // BaseActivity; every registered BaseActivity and BaseFragment receives it.
                    if(activity instanceof BaseActivity){
                        ((BaseActivity) activity).postEventBus(2,null);
                    }
                    // Each guard below returns without showing the ad. The interval guard compares
                    // against lastAdTime, which was stamped on the way to the background. A return
                    // 500 ms later is suppressed. A return 2000 ms later passes and restamps
                    // lastAdTime, even if a later guard then returns.
                    if (!configReady) return;
                    //确定广告显示的间隔时长与处理逻辑
                    if (isWithinInterval(700)) return;
                    if (adBlockCounter != 0) return;
                    // banAd is a one-shot flag: when set, it suppresses exactly one foreground ad
                    // and is cleared.
                    if (PreferenceUtil.getBoolean("banAd", false)) {
                        PreferenceUtil.put("banAd", false);
                        return;
                    }
                    // The ad screen is never opened on top of the splash, splash-ad or browser
                    // screens.
                    if (activity instanceof SplashActivity
                            || activity instanceof BrowserUrlActivity
                            || activity instanceof SplashAdActivity) return;
                    //处理审核状态与状态广告控制
                    if (BFYMethod.isReviewState() || !BFYMethod.isShowAdState()) return;
                    // Only BFYBaseActivity subclasses get the ad. The Handler is created on the
                    // main thread, where lifecycle callbacks run, so the delayed task runs there
                    // too.
                    if (activity instanceof BFYBaseActivity) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // If the activity began finishing during the 100 ms delay, nothing
                                // is launched from it.
                                if (activity.isFinishing()) {
                                    return;
                                }
                                activity.startActivity(new Intent(activity, SplashAdActivity.class));
                            }
                        }, 100);
                    }
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                activeCount--;
                // Using <= 0 together with the inBackground flag reports the transition once, even
                // if the count falls below zero.
                if (activeCount <= 0 && !inBackground) {
                    Log.e("MyApplication", "onActivityStarted: 应用进入后台");
                    //打点事件,应用进入后台
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity)activity).postEventBus(3,null);
                    }
                    inBackground = true;
                    // Stamping here opens the window that isWithinInterval checks when the app
                    // returns.
                    lastAdTime = System.currentTimeMillis();
                    //根据变量是否打点
                    if (!PreferenceUtil.getBoolean("banService", false)) {
                        // banService is also one-shot: when it is set, this start event is
                        // skipped. It is cleared unconditionally afterwards.
                        JPushUtil.jPushAnalyze("start");
                    }
                    PreferenceUtil.put("banService", false);
                }
            }

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    public void initConfig() {
        // Passes the package name, app name, version name and the version code as a string, plus a
        // fixed channel string. configReady is set only after this call returns.
        BFYConfig.init(AppUtils.getAppPackageName(), AppUtils.getAppName(), "YOUR_BFY_APP_ID", "YOUR_BFY_APP_SECRET", AppUtils.getAppVersionName(), (AppUtils.getAppVersionCode() + ""), "baidu", instance);
        configReady = true;
    }


    public long lastAdTime = 0;

    /**
     * Returns true when fewer than minute milliseconds have passed since lastAdTime. Otherwise it
     * stores now as lastAdTime and returns false, so a false result restarts the window. Example
     * with 700 and lastAdTime 10000: at 10500 the gap is 500, giving true; at 10800 the gap is
     * 800, giving false and setting lastAdTime to 10800.
     */
    public final boolean isWithinInterval(int minute) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastAdTime < minute) {
            // Current time is within the interval
            return true;
        } else {
            lastAdTime = currentTime; // Update last ad time
            return false;
        }
    }

    /**
     * Returns null for a null context or when no running process has this pid.
     */
    public final String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * Keeps the name of the process matching this pid. If none matches, it falls back to an empty
     * name, which never equals the package name, so onCreate then skips main-process setup.
     */
    public final String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService
                (Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }

}
