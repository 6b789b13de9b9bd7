/*
 * Drives two-step loading text for AgeCameraActivity. It shows text now, then 1200 ms later shows
 * label followed by three dots, resets the dot count and posts the activity's dotsRunnable after
 * 400 ms. Both steps stop early once the activity reports it is destroyed or its loading text view
 * is null.
 */
package app.camera.listeners;

import android.os.Handler;

import com.vr9.cv62.tvl.AgeCameraActivity;

public class TypingTextRunnable implements Runnable {
    public final AgeCameraActivity activity;
    public final String text;
    public final String label;

    public TypingTextRunnable(AgeCameraActivity activity, String text, String label) {
        this.activity = activity;
        this.text = text;
        this.label = label;
    }

    @Override
    public void run() {
        if (AgeCameraActivity.isDestroyed(this.activity) || AgeCameraActivity.getLoadingText(this.activity) == null) {
            return;
        }

        // 👉 显示当前文案
        AgeCameraActivity.getLoadingText(this.activity).setText(this.text);

        // 👉 延迟 1200ms 后显示标签文案，并启动省略号动画
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This is checked again because the activity may be destroyed during the 1200 ms
                // wait.
                if (AgeCameraActivity.isDestroyed(activity) || AgeCameraActivity.getLoadingText(activity) == null) {
                    return;
                }
                AgeCameraActivity.getLoadingText(activity).setText(label + "...");
                AgeCameraActivity.setDotCount(activity, 0);
                activity.handler.postDelayed(activity.dotsRunnable, 400);
            }
        }, 1200);
    }
}
