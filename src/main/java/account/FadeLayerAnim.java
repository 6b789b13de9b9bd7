/*
 * Gives an AnyLayer layer fade-in and fade-out animators, built by AnimHelper's alpha helpers for
 * the view the layer passes in.
 */
package account;

import android.animation.Animator;
import android.view.View;

import com.bafenyi.login.BfyAccountSecurityActivity;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.LayerManager;

public class FadeLayerAnim implements LayerManager.IAnim{


    public FadeLayerAnim(BfyAccountSecurityActivity bfyLoginTestActivity) {

    }

    @Override
    public Animator inAnim(View target) {
        return AnimHelper.createAlphaInAnim(target);
    }

    @Override
    public Animator outAnim(View target) {
        return AnimHelper.createAlphaOutAnim(target);
    }
}
