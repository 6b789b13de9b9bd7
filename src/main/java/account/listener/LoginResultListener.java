package account.listener;

/**
 * 登录结果回调。onLoginResult 的参数为 true 表示新建了云端用户信息，false 表示已有用户。
 */
public interface LoginResultListener {
    void onLoginResult(boolean isNewUser);

    // 用户未登录就离开了登录页
    void onLoginCancel();
}
