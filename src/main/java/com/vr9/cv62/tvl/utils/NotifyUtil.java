/*
 * Keeps a static map from request code to callback, which links permissionRequest to the later
 * onRequestPermissionsResult so the answer reaches the code that asked. Each code holds one
 * callback until its result arrives.
 */
package com.vr9.cv62.tvl.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * 运行时权限申请：已授权直接回调，否则向系统申请，结果由 BaseActivity.onRequestPermissionsResult 转回
 */
public class NotifyUtil {

    /**
     * Reusing a requestCode before its result arrives replaces the earlier callback, which then
     * never fires.
     */
    private static final Map<Integer, PermissionCallback> pending = new HashMap<>();

    public interface PermissionCallback {
        void onResult(boolean isGrant);
    }

    public static void permissionRequest(Activity activity, String tag, int requestCode, String rationale,
                                         String[] permissions, PermissionCallback callback) {
        // An empty permissions array counts as granted and calls back at once.
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onResult(true);
            return;
        }
        Log.i(tag, "request permission: " + rationale);
        //告知用户权限用途
        Toast.makeText(activity, rationale, Toast.LENGTH_LONG).show();
        // Registered before the system request, so the result can never arrive ahead of its
        // callback.
        pending.put(requestCode, callback);
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        // remove makes each callback fire at most once. Codes with no entry, such as those from
        // unrelated requests, are ignored.
        PermissionCallback callback = pending.remove(requestCode);
        if (callback == null) {
            return;
        }
        // An empty result array, which the system sends when the request is interrupted, counts as
        // denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        callback.onResult(granted);
    }
}
