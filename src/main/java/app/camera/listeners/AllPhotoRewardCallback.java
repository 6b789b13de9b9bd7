/*
 * Rewarded-video result for AllPhotoActivity: if the ad was watched to the end, the held layer
 * closes and cartoon generation starts, and otherwise a toast refuses the reward.
 */
package app.camera.listeners;

import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.AllPhotoActivity;
import com.vr9.cv62.tvl.utils.AdConfig;

import per.goweii.anylayer.AnyLayer;

public class AllPhotoRewardCallback implements AdConfig.RewardVideoCallBack {
    public final AllPhotoActivity activity;
    public final AnyLayer layer;

    public AllPhotoRewardCallback(AllPhotoActivity activity, AnyLayer layer) {
        this.activity = activity;
        this.layer = layer;
    }

    @Override
    public void onSuccessGetReward(boolean z) {
        if (z) {
            layer.dismiss();
            // 👉 奖励视频看完后继续
            AllPhotoActivity.callGenerateCartoon(this.activity);
        } else {
            ToastUtils.showShort("未看完，不能获得奖励！");
        }
    }

    /**
     * Required by the interface; nothing needs to happen when the ad appears.
     */
    @Override
    public void adShow() {
        // 👉 无操作
    }
}
