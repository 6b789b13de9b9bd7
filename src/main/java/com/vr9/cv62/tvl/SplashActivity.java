/*
 * Decides at launch whether to ask for consent. A stored app_version preference means the user
 * agreed earlier, and the main screen opens at once; otherwise the consent panel is shown.
 * Agreeing records the current version name, starts the SDKs through App, then opens the main
 * screen. Declining closes this screen, and the two document links open without leaving it.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.AppUtils;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;

/**
 * 启动页：首次启动需同意用户协议和隐私政策，之后直接进入首页
 */
public class SplashActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Any non-empty stored value counts as agreement. It is not compared to the current
        // version, so an app update does not ask again.
        if (!PreferenceUtil.getString("app_version", "").equals("")) {
            goMain();
            return;
        }
        findViewById(R.id.clConsent).setVisibility(View.VISIBLE);
        addClick(new int[]{R.id.tvAgree, R.id.tvDisagree, R.id.tvUserAgreement, R.id.tvPrivacy}, v -> {
            switch (v.getId()) {
                case R.id.tvAgree:
                    // This write is what makes every later launch take the shortcut above.
                    PreferenceUtil.put("app_version", AppUtils.getAppVersionName());
                    App.getInstance().initSdks();
                    goMain();
                    break;
                case R.id.tvDisagree:
                    finish();
                    break;
                case R.id.tvUserAgreement:
                    BFYMethod.openUrl(this, com.bafenyi.zh.bafenyilib.util.Enum.UrlType.UrlTypeUserAgreement);
                    break;
                case R.id.tvPrivacy:
                    BFYMethod.openUrl(this, com.bafenyi.zh.bafenyilib.util.Enum.UrlType.UrlTypePrivacy);
                    break;
            }
        });
    }

    /**
     * finish removes the splash screen, so Back from the main screen does not return here.
     */
    private void goMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
