/*
 * The single test boots the launcher activity and hands each newly started screen to follow.
 * follow idles the looper, answers a new permission request and recursively opens the next started
 * screen, so the activity variable holds the screen a user would see. Taps from app.click rerun
 * follow, and the final decor view is rendered for the report.
 */
package com.vr9.cv62.tvl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way Android does (App, then the manifest's launcher activity), follows the
 * screens it opens, prints the class and visible texts of the one that shows and writes a screenshot.
 * Not a test (surefire skips it); run by exec:exec. -Dapp.click=id1,id2 taps those views first
 * (0.9 s apart; an empty entry only waits);
 * a permission the app asks for is allowed, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        // Only this class runs. Each failure prints its trace to stderr, and the exit code is 1 on
        // any failure, else 0.
        Result r = JUnitCore.runClasses(StartApp.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Installed before the launcher starts, so gallery saves during the run go to
        // MediaStoreDevice.
        MediaStoreDevice.install();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
        // resolveActivity finds this package's MAIN/LAUNCHER entry; with none it returns null and
        // ri.activityInfo throws.
        ResolveInfo ri = ctx.getPackageManager().resolveActivity(main, 0);
        Activity activity = open(main.setClassName(ctx, ri.activityInfo.name));
        // The -1 limit keeps empty entries, so an unset property gives one empty entry and one
        // wait, and "a,,b" waits an extra 0.9 s before b.
        for (String id : System.getProperty("app.click", "").split(",", -1)) {
            // as a user taps: the app ignores taps less than 0.8 s apart, and its clock runs meanwhile
            Thread.sleep(900);
            // Sleep moves wall-clock time, and idleMainLooper moves the looper's clock and runs
            // what falls due.
            ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
            if (id.isEmpty()) {
                continue;
            }
            // The name is resolved as an id of this package and searched only in the current
            // screen's window.
            int res = ctx.getResources().getIdentifier(id, "id", ctx.getPackageName());
            View v = activity.getWindow().getDecorView().findViewById(res);
            System.out.println("tap " + id + (v == null ? " (not shown)" : v.isEnabled() ? "" : " (disabled)"));
            if (v != null && v.isEnabled()) {
                v.performClick();
                activity = follow(activity);
            }
        }
        View decor = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(decor, texts);
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // Under NATIVE graphics mode this draw renders real pixels, at the size the decor was laid
        // out.
        decor.draw(new Canvas(bmp));
        File out = new File(System.getProperty("app.screenshot", "target/app-screenshot.png")).getAbsoluteFile();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("Screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        System.out.println("Texts: " + texts);
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null) {
            StringBuilder said = new StringBuilder();
            // Texts from a custom toast view come first; with no view, or no text in it,
            // ShadowToast's recorded text is printed.
            if (toast.getView() != null) {
                collectTexts(toast.getView(), said);
            }
            System.out.println("Toast: " + (said.length() > 0 ? said : ShadowToast.getTextOfLatestToast()));
        }
        System.out.println("Screenshot " + bmp.getWidth() + "x" + bmp.getHeight() + " -> " + out);
    }

    /**
     * Static so that the same request, which getLastRequestedPermission keeps returning, is
     * answered only once across follow calls.
     */
    private static ShadowActivity.PermissionsRequest answered;

    private static Activity open(Intent intent) throws Exception {
        // The intent is passed to the new activity so it sees its extras; a class that is not an
        // Activity throws ClassCastException.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        return follow(activity);
    }

    /** Opens the screen that the current one started, as Android would, until none is started. */
    private static Activity follow(Activity activity) throws Exception {
        // Runs posted work first so that starts and permission requests made from it are recorded.
        ShadowLooper.idleMainLooper();
        // the system's permission prompt: the user taps "allow"
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        if (asked != null && !asked.equals(answered)) {
            answered = asked;
            System.out.println("allow " + String.join(", ", asked.requestedPermissions));
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            // A new int array is all zeros, which is PackageManager.PERMISSION_GRANTED, so every
            // permission is reported granted to the activity.
            int[] results = new int[asked.requestedPermissions.length];
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
            ShadowLooper.idleMainLooper();
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // An intent without a component, such as a VIEW to a web page, is still taken off the
        // queue but ignored, and the current screen stays.
        if (next != null && next.getComponent() != null) {
            return open(next);
        }
        return activity;
    }

    private static void collectTexts(View v, StringBuilder out) {
        // A hidden view skips its whole subtree, INVISIBLE as well as GONE.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            // Texts are joined with " | " and newlines are flattened: "A\nB" then "C" gives "A B |
            // C".
            out.append(out.length() > 0 ? " | " : "").append(((TextView) v).getText().toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTexts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
