/*
 * Receives the face-cartoon result for AllPhotoActivity. Both outcomes close the activity's
 * production loading layer first. On failure the fail dialog is shown; on success the image is
 * stored in AppConstant.resultImg, CartoonActivity is opened and this activity finishes.
 */
package app.camera.listeners;

import com.vr9.cv62.tvl.AllPhotoActivity;
import com.vr9.cv62.tvl.CartoonActivity;
import com.vr9.cv62.tvl.utils.AiFaceUtil;
import com.vr9.cv62.tvl.utils.AppConstant;

public class AllPhotoFaceCallback implements AiFaceUtil.CartoomFaceCallback {
    public final AllPhotoActivity activity;

    public AllPhotoFaceCallback(AllPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail() {
        AllPhotoActivity.callDismissProductionLayer(activity);
        AllPhotoActivity.callShowFailDialog(activity);
    }

    @Override
    public void onSuccess(String resultImg) {
        // 👉 生成成功，关闭加载层
        AllPhotoActivity.callDismissProductionLayer(this.activity);

        AppConstant.resultImg = resultImg;
        CartoonActivity.startActivity(this.activity);
        this.activity.finish();
    }
}
