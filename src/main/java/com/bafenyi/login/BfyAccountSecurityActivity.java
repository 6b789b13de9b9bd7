package com.bafenyi.login;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;

import account.FadeLayerAnim;
import account.PhoneAccountManager;

import per.goweii.anylayer.AnyLayer;

/**
 * 账号与安全：显示登录的手机号，退出登录，注销账号。
 */
public class BfyAccountSecurityActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bfylogin_activity_account_security);
        ((TextView) findViewById(R.id.tv_phone)).setText(SPUtils.getInstance().getString("userPhoneNum"));
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_logout).setOnClickListener(v -> {
            PhoneAccountManager.getInstance().logout();
            finish();
        });
        findViewById(R.id.tv_delete_account).setOnClickListener(v -> AnyLayer.with(this)
                .contentView(R.layout.bfylogin_dialog_delete_account)
                .backgroundColorInt(0x4D000000)
                .contentAnim(new FadeLayerAnim(this))
                .onClickToDismiss(R.id.tv_cancel)
                .onClickToDismiss(R.id.tv_sure, (layer, view) -> PhoneAccountManager.getInstance().deleteAccount(this))
                .show());
    }
}
