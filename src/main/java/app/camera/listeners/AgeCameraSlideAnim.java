/*
 * Supplies AnyLayer with AnimHelper's bottom slide-in and slide-out animators for the view passed
 * in; the activity argument is not stored.
 */
package app.camera.listeners;

import android.animation.Animator;
import android.view.View;

import com.vr9.cv62.tvl.AgeCameraActivity;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.LayerManager;

/**
 * 底部滑入/滑出动画
 */
public class AgeCameraSlideAnim implements LayerManager.IAnim {
    public AgeCameraSlideAnim(AgeCameraActivity activity) {
    }

    @Override
    public Animator inAnim(View view) {
        return AnimHelper.createBottomInAnim(view);
    }

    @Override
    public Animator outAnim(View view) {
        return AnimHelper.createBottomOutAnim(view);
    }
}
