/*
 * Animator listener for the picker preview screen. It takes the preview activity when constructed
 * and overrides only the end-of-animation hook.
 */
package picker.preview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.bafenyi.imagecuttingsix.imagepicker.activity.PickerPreviewActivity;

public class PreviewAnimEndListener extends AnimatorListenerAdapter {
    public PreviewAnimEndListener(PickerPreviewActivity activity) {
        
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }
}
