/*
 * Handles the face-cartoon result for AgeCameraActivity, and both outcomes dismiss the loading
 * dialog first. On failure a fail dialog is shown whose callback swaps csl_bottom_over back to
 * csl_bottom_gone, shows iv_face_t and reopens the camera. On success the image is stored and
 * control passes to CartoonActivity.
 */
package app.camera.listeners;

import android.view.View;

import com.vr9.cv62.tvl.AgeCameraActivity;
import com.vr9.cv62.tvl.CartoonActivity;
import com.vr9.cv62.tvl.utils.AiFaceUtil;
import com.vr9.cv62.tvl.utils.AppConstant;
import com.vr9.cv62.tvl.utils.DialogUtils;

public class AgeCameraFaceCallback implements AiFaceUtil.CartoomFaceCallback {
    public final AgeCameraActivity activity;

    public AgeCameraFaceCallback(AgeCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail() {
        AgeCameraActivity.invokeDismissDialog(this.activity);
        DialogUtils.showFailDialog(this.activity, 1, () -> {
            // 恢复界面到初始状态
            this.activity.csl_bottom_over.setVisibility(View.INVISIBLE);
            this.activity.csl_bottom_gone.setVisibility(View.VISIBLE);
            this.activity.iv_face_t.setVisibility(View.VISIBLE);
            AgeCameraActivity.getCameraController(this.activity).openCamera();
        });
    }

    @Override
    public void onSuccess(String resultImg) {
        AgeCameraActivity.invokeDismissDialog(this.activity);
        // A static field carries the image to the next screen, so it is set before that screen is
        // started.
        AppConstant.resultImg = resultImg;
        this.activity.finish();
        CartoonActivity.startActivity(this.activity);
    }
}
