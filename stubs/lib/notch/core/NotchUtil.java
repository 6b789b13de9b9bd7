// Stand-in for the notch-screen helper (lib.notch.core, not served): lays the window out into the
// cutout and reads the window's display cutout (no cutout: hasNotch false, no rects).
package lib.notch.core;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

public class NotchUtil {
    private static final NotchUtil INSTANCE = new NotchUtil();

    public static class NotchInfo {
        public boolean hasNotch;
        public List<Rect> rects = new ArrayList<>();
    }

    public interface NotchCallback {
        void onResult(NotchInfo info);
    }

    public static NotchUtil getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        }
    }

    /** Answers once the decor view is attached (its insets are known then). */
    public void getNotchInfo(Activity activity, NotchCallback cb) {
        View decorView = activity.getWindow().getDecorView();
        decorView.post(() -> {
            NotchInfo info = new NotchInfo();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowInsets insets = decorView.getRootWindowInsets();
                DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
                if (cutout != null && !cutout.getBoundingRects().isEmpty()) {
                    info.hasNotch = true;
                    info.rects = cutout.getBoundingRects();
                }
            }
            cb.onResult(info);
        });
    }
}
