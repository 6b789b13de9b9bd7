// Replacement for AnyLayer 2.5.0's AnimHelper (per.goweii.anylayer, not served): slide and fade
// animators for a layer's content or background.
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimHelper {

    private static int screenHeight(View target) {
        return target.getResources().getDisplayMetrics().heightPixels;
    }

    private static int screenWidth(View target) {
        return target.getResources().getDisplayMetrics().widthPixels;
    }

    public static Animator createBottomInAnim(View target) {
        return ObjectAnimator.ofFloat(target, "translationY", screenHeight(target), 0);
    }

    public static Animator createBottomOutAnim(View target) {
        return ObjectAnimator.ofFloat(target, "translationY", target.getTranslationY(), screenHeight(target));
    }

    public static Animator createRightInAnim(View target) {
        return ObjectAnimator.ofFloat(target, "translationX", screenWidth(target), 0);
    }

    public static Animator createRightOutAnim(View target) {
        return ObjectAnimator.ofFloat(target, "translationX", target.getTranslationX(), screenWidth(target));
    }

    public static Animator createAlphaInAnim(View target) {
        return ObjectAnimator.ofFloat(target, "alpha", 0f, 1f);
    }

    public static Animator createAlphaOutAnim(View target) {
        return ObjectAnimator.ofFloat(target, "alpha", target.getAlpha(), 0f);
    }
}
