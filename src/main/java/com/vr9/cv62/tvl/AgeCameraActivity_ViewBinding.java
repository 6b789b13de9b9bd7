package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cgfay.camera.widget.CameraMeasureFrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AgeCameraActivity_ViewBinding implements Unbinder {
    public AgeCameraActivity target;

    public View ivCameraFlashView;
    public View ivCameraFlipView;
    public View ivCameraTakeView;
    public View ivCameraTakeOverView;
    public View tvRestartView;
    public View ivCancelView;

    @UiThread
    public AgeCameraActivity_ViewBinding(final AgeCameraActivity target, View source) {
        this.target = target;

        target.mPreviewLayout = Utils.findRequiredViewAsType(source, R.id.layout_camera_preview, "field 'mPreviewLayout'", CameraMeasureFrameLayout.class);
        target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
        target.iv_face_t = Utils.findRequiredViewAsType(source, R.id.iv_face_t, "field 'iv_face_t'", ImageView.class);
        target.csl_photo_crop = Utils.findRequiredViewAsType(source, R.id.csl_photo_crop, "field 'csl_photo_crop'", ConstraintLayout.class);
        target.iv_test = Utils.findRequiredViewAsType(source, R.id.iv_test, "field 'iv_test'", ImageView.class);
        target.iv_test_mb = Utils.findRequiredViewAsType(source, R.id.iv_test_mb, "field 'iv_test_mb'", ImageView.class);
        target.csl_bottom_gone = Utils.findRequiredViewAsType(source, R.id.csl_bottom_gone, "field 'csl_bottom_gone'", ConstraintLayout.class);
        target.csl_bottom_over = Utils.findRequiredViewAsType(source, R.id.csl_bottom_over, "field 'csl_bottom_over'", ConstraintLayout.class);
        // 既是字段又是点击目标的按钮，找到后同时挂上点击
        ivCameraFlashView = bindClick(source, R.id.iv_camera_flash, "iv_camera_flash");
        target.iv_camera_flash = Utils.castView(ivCameraFlashView, R.id.iv_camera_flash, "field 'iv_camera_flash'", ImageView.class);
        ivCameraTakeView = bindClick(source, R.id.iv_camera_take, "iv_camera_take");
        target.iv_camera_take = Utils.castView(ivCameraTakeView, R.id.iv_camera_take, "field 'iv_camera_take'", ImageView.class);
        ivCameraTakeOverView = bindClick(source, R.id.iv_camera_take_over, "iv_camera_take_over");
        target.iv_camera_take_over = Utils.castView(ivCameraTakeOverView, R.id.iv_camera_take_over, "field 'iv_camera_take_over'", ImageView.class);
        tvRestartView = bindClick(source, R.id.tv_restart, "tv_restart");
        target.tv_restart = Utils.castView(tvRestartView, R.id.tv_restart, "field 'tv_restart'", TextView.class);
        ivCancelView = bindClick(source, R.id.iv_cancel, "iv_cancel");
        target.iv_cancel = Utils.castView(ivCancelView, R.id.iv_cancel, "field 'iv_cancel'", ImageView.class);
        ivCameraFlipView = bindClick(source, R.id.iv_camera_flip, "iv_camera_flip");
        target.iv_camera_flip = Utils.castView(ivCameraFlipView, R.id.iv_camera_flip, "field 'iv_camera_flip'", ImageView.class);
    }

    private View bindClick(View source, int id, String name) {
        View view = Utils.findRequiredView(source, id, "field '" + name + "' and method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        return view;
    }

    @Override
    @CallSuper
    public void unbind() {
        AgeCameraActivity target = this.target;
        // 只能解绑一次
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPreviewLayout = null;
        target.iv_screen = null;
        target.iv_face_t = null;
        target.csl_photo_crop = null;
        target.iv_test = null;
        target.iv_test_mb = null;
        target.iv_camera_flash = null;
        target.csl_bottom_gone = null;
        target.csl_bottom_over = null;
        target.iv_camera_take = null;
        target.iv_camera_take_over = null;
        target.tv_restart = null;
        target.iv_cancel = null;
        target.iv_camera_flip = null;

        // 去掉点击，按钮不再持有页面
        for (View view : new View[]{ivCameraFlashView, ivCameraFlipView, ivCameraTakeView, ivCameraTakeOverView, tvRestartView, ivCancelView}) {
            view.setOnClickListener(null);
        }
        ivCameraFlashView = null;
        ivCameraFlipView = null;
        ivCameraTakeView = null;
        ivCameraTakeOverView = null;
        tvRestartView = null;
        ivCancelView = null;
    }
}
