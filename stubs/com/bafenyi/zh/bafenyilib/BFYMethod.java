// Stand-in for the vendor base SDK's method collection (com.bafenyi.zh.bafenyilib, not served):
// review/ad states (test may change them), agreement pages and the store page as VIEW intents,
// an update check that finds no update unless a test announced one.
package com.bafenyi.zh.bafenyilib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BFYMethod {
    private static boolean reviewState = false;
    private static boolean showAdState = true;
    private static Enum.ShowUpdateType nextUpdateType = Enum.ShowUpdateType.ShowUpdateTypeNone;

    public interface UpdateTypeCallback {
        void onResult(Enum.ShowUpdateType type);
    }

    public static boolean isReviewState() {
        return reviewState;
    }

    public static boolean isShowAdState() {
        return showAdState;
    }

    /** Test hook. */
    public static void setReviewState(boolean review) {
        reviewState = review;
    }

    /** Test hook. */
    public static void setShowAdState(boolean showAd) {
        showAdState = showAd;
    }

    /** Test hook: getUpdateType reports a newer version from now on (null: none). */
    public static void setNewVersion(Boolean forced) {
        nextUpdateType = forced == null ? Enum.ShowUpdateType.ShowUpdateTypeNone : forced ? Enum.ShowUpdateType.ShowUpdateTypeForceUpdate : Enum.ShowUpdateType.ShowUpdateTypeUpdate;
    }

    /** The versions of the given dependency lines ('group:name:version'), joined with commas. */
    public static String getRelyVersion(String[] gradleDependencyLines) {
        Pattern pattern = Pattern.compile("'[^':]+:[^':]+:([^'@:]+)(@\\w+)?'");
        List<String> versions = new ArrayList<>();
        for (String line : gradleDependencyLines) {
            if (line.trim().startsWith("//")) continue;
            Matcher m = pattern.matcher(line);
            if (m.find()) versions.add(m.group(1));
        }
        return String.join(",", versions);
    }

    public static void openUrl(Activity activity, Enum.UrlType type) {
        String page = type == Enum.UrlType.UrlTypePrivacy ? "privacy" : "user-agreement";
        String url = "https://example.com/" + BFYConfig.getPackageName() + "/" + page + ".html";
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void getUpdateType(boolean b1, boolean b2, UpdateTypeCallback cb) {
        Enum.ShowUpdateType type = nextUpdateType;
        new Handler(Looper.getMainLooper()).post(() -> cb.onResult(type));
    }

    public static void updateApk(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
