/*
 * Shows a splash ad inside the container view and passes finish as the callback, so this screen
 * closes when the ad library reports the ad is over.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.bfy.adlibrary.BFYAdMethod;
import com.vr9.cv62.tvl.base.BaseActivity;

/**
 * 回到前台时的开屏广告页，广告结束后关闭
 */
public class SplashAdActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_splash_ad;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        FrameLayout flContainer = findViewById(R.id.flContainer);
        BFYAdMethod.showSplashAd(this, flContainer, this::finish);
    }
}
