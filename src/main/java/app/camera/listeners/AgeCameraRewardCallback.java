/*
 * Rewarded-video callback for AgeCameraActivity: a fully watched video dismisses the held layer
 * and starts cartoon generation, and otherwise a toast says no reward was earned.
 */
package app.camera.listeners;

import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.AgeCameraActivity;
import com.vr9.cv62.tvl.utils.AdConfig;

import per.goweii.anylayer.AnyLayer;

public class AgeCameraRewardCallback implements AdConfig.RewardVideoCallBack {
    public final AgeCameraActivity activity;
    public final AnyLayer layer;

    public AgeCameraRewardCallback(AgeCameraActivity activity, AnyLayer layer) {
        this.activity = activity;
        this.layer = layer;
    }

    @Override
    public void adShow() {
        // 👉 无操作
    }

    @Override
    public void onSuccessGetReward(boolean z) {
        // z is the finished flag from the ad, and false leaves the layer open.
        if (z) {
            this.layer.dismiss();
            // 👉 奖励视频看完后继续
            AgeCameraActivity.invokeGenerateCartoon(this.activity);
        } else {
            ToastUtils.showShort("未看完，不能获得奖励！");
        }
    }
}
