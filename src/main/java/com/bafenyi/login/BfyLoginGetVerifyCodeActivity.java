package com.bafenyi.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;

import account.PhoneAccountManager;

/**
 * 手机号 + 短信验证码登录页。由 startLogin 打开，登录结果报给 startLogin 保存的回调。
 */
public class BfyLoginGetVerifyCodeActivity extends AppCompatActivity {

    private EditText etPhone;
    private EditText etCode;
    private TextView tvGetCode;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bfylogin_activity_get_verify_code);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        tvGetCode = findViewById(R.id.tv_get_code);
        findViewById(R.id.tv_close).setOnClickListener(v -> onBackPressed());
        tvGetCode.setOnClickListener(v -> {
            String phone = checkedPhone();
            if (phone != null) {
                PhoneAccountManager.getInstance().requestVerifyCode(this, phone, this::startCountDown);
            }
        });
        findViewById(R.id.tv_login).setOnClickListener(v -> {
            String phone = checkedPhone();
            if (phone == null) {
                return;
            }
            String code = etCode.getText().toString().trim();
            if (code.isEmpty()) {
                ToastUtils.showShort("请输入验证码");
                return;
            }
            PhoneAccountManager.getInstance().signInWithPhone(this, phone, code, null);
        });
    }

    // 手机号为空或不是 11 位 1 开头的号码时提示并返回 null
    private String checkedPhone() {
        String phone = etPhone.getText().toString().trim();
        if (phone.isEmpty()) {
            ToastUtils.showShort("请输入手机号");
            return null;
        }
        if (!phone.matches("1\\d{10}")) {
            ToastUtils.showShort("请输入正确的手机号");
            return null;
        }
        return phone;
    }

    // 发送间隔 60 秒，期间不能再次获取
    private void startCountDown() {
        tvGetCode.setEnabled(false);
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                tvGetCode.setEnabled(true);
                tvGetCode.setText("获取验证码");
            }
        }.start();
    }

    @Override
    public void onBackPressed() {
        // 未登录就离开，告诉调起登录的页面
        if (!PhoneAccountManager.getInstance().isLoggedIn() && PhoneAccountManager.getInstance().callback != null) {
            PhoneAccountManager.getInstance().callback.onLoginCancel();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
