/*
 * Holds the callback contract that AdUtil uses to report when a reward video shows and what its
 * reward outcome was.
 */
package com.vr9.cv62.tvl.utils;

public class AdConfig {

    /**
     * 激励视频回调
     */
    public interface RewardVideoCallBack {
        void adShow();

        void onSuccessGetReward(boolean rewarded);
    }
}
