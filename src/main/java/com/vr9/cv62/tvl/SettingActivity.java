/*
 * Settings screen: shows VIP, login and update status, and routes each row tap to login, payment,
 * web pages, update checks or other screens. updateVipViews sets the visibility of the VIP panels
 * from PhoneAccountManager's login state and CloudDbManager's remaining count. It runs in
 * initView, on every onResume and after the payment dialog calls back. onResume also compares the
 * privacy-policy value from remote config with the one stored when the policy was last opened, and
 * shows viewTag when they differ. Rapid taps on cl_about, counted by countRapidTap, make the
 * version text visible.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.utils.CommonUtil;

import account.CloudDbManager;
import account.PhoneAccountManager;
import account.listener.LoginResultListener;
import com.blankj.utilcode.util.AppUtils;
import app.camera.listeners.BuildDependencies;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.clVip)
    public ConstraintLayout clVip;
    @BindView(R.id.clVipNoLogin)
    public ConstraintLayout clVipNoLogin;
    @BindView(R.id.clVipLoginForHaveNum)
    public ConstraintLayout clVipLoginForHaveNum;
    @BindView(R.id.clVipLoginForNotHaveNum)
    public ConstraintLayout clVipLoginForNotHaveNum;
    @BindView(R.id.rl_about_loginout)
    public RelativeLayout rl_about_loginout;
    @BindView(R.id.tvVipNum)
    public TextView tvVipNum;
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.tvVersionCode)
    public TextView tvVersionCode;

    @BindView(R.id.iv_new_update)
    public ImageView iv_new_update;
    @BindView(R.id.cl_about)
    public ConstraintLayout cl_about;

    /**
     * State for countRapidTap. lastClickTime starts at 0, so the first tap always resets the count
     * and only sets the baseline.
     */
    public int clickCount = 0;
    public long lastClickTime;

    @BindView(R.id.viewTag)
    public View viewTag;

    @Override
    public int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);

        // INVISIBLE, unlike GONE, keeps the indicator's space when there is no new version.
        if (App.hasNewVersion) {
            iv_new_update.setVisibility(View.VISIBLE);
        } else {
            iv_new_update.setVisibility(View.INVISIBLE);
        }

        updateVipViews();
        // Builds "<version string> <app version name>/<value from BFYMethod.getRelyVersion>" from
        // three parts.
        tvVersionCode.setText(String.format("%s %s/%s", getString(R.string.version), AppUtils.getAppVersionName(), BFYMethod.getRelyVersion(BuildDependencies.dependencyLines)));



        cl_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap on the about block is counted; the version text is shown when
                // countRapidTap reports a full run.
                if (isEasterEggTriggered(SettingActivity.this)) {
                    tvVersionCode.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public final void updateVipViews() {
        // clVip depends only on CommonUtil.isShowAd, not on login state.
        clVip.setVisibility(CommonUtil.isShowAd() ?  View.VISIBLE : View.GONE);
        clVipNoLogin.setVisibility(PhoneAccountManager.getInstance().isLoggedIn() ? View.INVISIBLE : View.VISIBLE);
        rl_about_loginout.setVisibility(PhoneAccountManager.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE);
        // getUserInfo is read only when logged in, because && and || short-circuit on the login
        // check. Logged in with 3 uses, HaveNum is visible and NotHaveNum invisible; with 0 uses,
        // the reverse. Logged out, both are invisible and clVipNoLogin shows.
        clVipLoginForHaveNum.setVisibility(PhoneAccountManager.getInstance().isLoggedIn() && CloudDbManager.getInstance().getUserInfo().getVipNum() > 0 ? View.VISIBLE : View.INVISIBLE);
        clVipLoginForNotHaveNum.setVisibility(!PhoneAccountManager.getInstance().isLoggedIn() || CloudDbManager.getInstance().getUserInfo().getVipNum() > 0 ? View.INVISIBLE : View.VISIBLE);
        if (PhoneAccountManager.getInstance().isLoggedIn()) {
            // Set only when logged in; for example, vipNum 3 gives "当前剩余有效次数：3次".
            tvVipNum.setText("当前剩余有效次数：" + CloudDbManager.getInstance().getUserInfo().getVipNum() + "次");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // viewTag hides only when the stored value equals the current remote one. Opening the
        // privacy policy through rl_test_google stores the remote value, so the tag clears on the
        // next onResume.
        if (BFYConfig.getOtherParamsForKey("PrivacyPolicy", "").equals(PreferenceUtil.getString("PrivacyPolicy", ""))) {
            viewTag.setVisibility(View.GONE);
        } else {
            viewTag.setVisibility(View.VISIBLE);
        }
        // Refreshes the VIP panels each time the screen resumes; this refresh also covers the
        // ivLogin login, whose result callbacks here are empty.
        updateVipViews();
    }

    @OnClick({R.id.rl_setting_score, R.id.rl_setting_invited, R.id.rl_about_update, R.id.rl_about_notice, R.id.ivPayForNotHaveNum, R.id.ivPayForHaveNum, R.id.rl_about_loginout, R.id.ivLogin, R.id.iv_about_back, R.id.rl_test_google})
    public void onViewClicked(View view) {
        // Taps that isFastClick rejects are ignored for every button in this handler.
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_about_loginout:
                PhoneAccountManager.getInstance().openSecurityPage(this);
                break;
            case R.id.ivLogin:
                PhoneAccountManager.getInstance().startLogin(this, new LoginResultListener() {
                    @Override
                    public void onLoginResult(boolean success) {

                    }

                    @Override
                    public void onLoginCancel() {

                    }
                });
                break;
            case R.id.ivPayForNotHaveNum:
            case R.id.ivPayForHaveNum:
                // Both pay buttons open the same dialog, and its callback re-reads the VIP count.
                showPayManyDialog(() -> updateVipViews());
                break;
            case R.id.iv_about_back:
                finish();
                break;
            case R.id.rl_setting_score://客服与反馈
                startActivity(new Intent(SettingActivity.this, ContactUsActivity.class));
                break;
            case R.id.rl_setting_invited://用户功能协议
                BFYMethod.openUrl(this, com.bafenyi.zh.bafenyilib.util.Enum.UrlType.UrlTypeUserAgreement);
                break;
            case R.id.rl_test_google://隐私政策
                // Stored before the page opens, so the onResume comparison hides viewTag once the
                // page has been visited.
                PreferenceUtil.put("PrivacyPolicy", BFYConfig.getOtherParamsForKey("PrivacyPolicy", ""));
                BFYMethod.openUrl(this, com.bafenyi.zh.bafenyilib.util.Enum.UrlType.UrlTypePrivacy);
                break;
            case R.id.rl_about_update:
                // ShowUpdateTypeNone means no update is offered and only shows a toast; any other
                // type starts BFYMethod.updateApk.
                BFYMethod.getUpdateType(false, true, type -> {
                    if (type == com.bafenyi.zh.bafenyilib.util.Enum.ShowUpdateType.ShowUpdateTypeNone) {
                        ToastUtils.showLong(getResources().getString(R.string.lastest_version));
                    } else {
                        BFYMethod.updateApk(SettingActivity.this);
                    }
                });
                break;
            case R.id.rl_about_notice:
                startActivity(new Intent(SettingActivity.this, PrecautionsActivity.class));
                break;
        }
    }


    /**
     * Static entry point used by the cl_about listener; it delegates to the instance counter.
     */
    public static boolean isEasterEggTriggered(SettingActivity activity) {
        return activity.countRapidTap();
    }

    // True once five taps in a row have each come within 400 ms of the previous one
    public final boolean countRapidTap() {
        // Example: after a long pause, taps at 0, 300, 600, 900, 1200 and 1500 ms. The first tap
        // resets the count to 0, each following tap adds 1, and the sixth reaches 5 and returns
        // true. A gap of 400 ms or more resets the count, and that tap starts a new run. Math.abs
        // treats a clock that moved backwards like a forward gap.
        long currentTime = System.currentTimeMillis();
        if (Math.abs(currentTime - lastClickTime) < 400) {
            clickCount++;
        } else {
            clickCount = 0;
        }
        lastClickTime = currentTime;

        if (clickCount >= 5) {
            // Resetting on success means a full new run is needed to trigger again.
            clickCount = 0;
            return true;
        }
        return false;
    }

}
