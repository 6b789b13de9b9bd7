package account.listener;

/**
 * 验证码发送成功的回调。
 */
public interface VerifyCodeCallback {
    void onSuccess();
}
