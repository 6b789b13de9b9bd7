/*
 * Wraps BFYAdMethod's reward video call, passing its show and reward events on to the app's
 * RewardVideoCallBack.
 */
package com.vr9.cv62.tvl.utils;

import android.app.Activity;

import com.bfy.adlibrary.BFYAdMethod;

public class AdUtil {

    /**
     * 播放激励视频，结果交给 callBack
     */
    public static void showRewardVideoAd(Activity activity, String adId, boolean isFull, AdConfig.RewardVideoCallBack callBack) {
        BFYAdMethod.showRewardVideoAd(activity, new BFYAdMethod.RewardVideoAdCallBack() {
            @Override
            public void onShow() {
                callBack.adShow();
            }

            @Override
            public void onReward(boolean rewarded) {
                callBack.onSuccessGetReward(rewarded);
            }
        });
    }
}
