/*
 * Drives two-step loading text for AllPhotoActivity. run shows text at once. After 1100 ms it
 * swaps in label, resets the dot count to 0 and posts the activity's dotsRunnable on the
 * activity's handler 400 ms later. Each step first requires isTestEnabled to be false and the
 * loading text view to exist; otherwise nothing changes.
 */
package app.camera.listeners;

import android.os.Handler;

import com.vr9.cv62.tvl.AllPhotoActivity;

public class AllPhotoTypingTextRunnable implements Runnable {
    public final AllPhotoActivity activity;
    public final String text;
    public final String label;

    public AllPhotoTypingTextRunnable(AllPhotoActivity activity, String text, String label) {
        this.activity = activity;
        this.text = text;
        this.label = label;
    }

    @Override
    public void run() {
        if(!AllPhotoActivity.isTestEnabled(this.activity)){
            if (AllPhotoActivity.getLoadingText(this.activity) != null) {
                // 👉 显示当前文案
                AllPhotoActivity.getLoadingText(this.activity).setText(this.text);

                // A new Handler binds to the looper of the thread calling run, so run must be
                // called on a thread with a looper, normally the main one.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The checks are repeated because the activity's state can change during
                        // the 1100 ms delay.
                        if(!AllPhotoActivity.isTestEnabled(activity)){
                            if (AllPhotoActivity.getLoadingText(activity) != null) {
                                // 👉 延迟 1100ms 后显示标签文案，并启动省略号动画
                                AllPhotoActivity.getLoadingText(activity).setText(label );
                                AllPhotoActivity.setDotCount(activity, 0);
                                activity.handler.postDelayed(activity.dotsRunnable, 400L);
                            }
                        }
                    }
                }, 1100L);
            }
        }
    }
}
