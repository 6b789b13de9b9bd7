/*
 * Drives phone-number sign-in against AppGallery Connect Auth and leaves the work after login to
 * subclasses. startLogin either opens the verification-code screen or, for a user who is already
 * signed in, goes straight to onLoginRequired. requestVerifyCode and signInWithPhone carry out the
 * code step, and a successful sign-in also ends in onLoginRequired. A subclass's setup must assign
 * the auth handle, the connect instance and the initialized flag before any method here touches
 * auth. Each network request shows one loading layer, which its listeners dismiss.
 */
package account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bafenyi.login.BfyLoginGetVerifyCodeActivity;
import com.bafenyi.login.R;
import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.auth.AGCAuthException;
import com.huawei.agconnect.auth.AGConnectAuth;
import com.huawei.agconnect.auth.AGConnectAuthCredential;
import com.huawei.agconnect.auth.PhoneAuthProvider;
import com.huawei.agconnect.auth.SignInResult;
import com.huawei.agconnect.auth.VerifyCodeResult;
import com.huawei.agconnect.auth.VerifyCodeSettings;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskExecutors;

import account.listener.LoginResultListener;
import account.listener.VerifyCodeCallback;
import com.blankj.utilcode.util.SPUtils;

import java.util.Locale;

import per.goweii.anylayer.AnyLayer;

public abstract class BaseAccountManager {

    /**
     * Package-private so CloudDbManager can build its cloud database handle on the same connect
     * instance and auth session. Both stay null until PhoneAccountManager.initialize assigns them,
     * so initialize must run before any method that reads auth.
     */
    AGConnectInstance connectInstance;
    AGConnectAuth auth;
    /**
     * Listener for the current login attempt. onLoginRequired passes it on to the cloud login
     * record, so it must be set before that call.
     */
    public LoginResultListener callback;

    /**
     * Holds only the most recently shown loading layer, and dismissLoading acts on that one alone.
     */
    private AnyLayer loadingLayer;
    /**
     * Shared by all subclasses. getInstance below returns it as it is, so it is null until
     * something such as PhoneAccountManager.getInstance fills it.
     */
    public static BaseAccountManager instance;
    /**
     * Set by PhoneAccountManager.initialize. The login paths log a line and stop while it is still
     * false.
     */
    public boolean initialized = false;

    public static synchronized BaseAccountManager getInstance() {
        return instance;
    }


    /**
     * 调起登录,跳转到登录页面完成登录
     *
     * @param listener 回调
     */
    public void startLogin(BFYBaseActivity activity, LoginResultListener listener) {
        this.callback = listener;
        // A signed-in user skips the code screen. If setup has run, the login is recorded at once
        // through onLoginRequired; if not, only a log line is written.
        if (isLoggedIn()) {
            if (!initialized) {
                Log.i("Bfy-login", "账号模块未初始化********请在application中调用initialize方法");
                return;
            }
            onLoginRequired(activity);
        } else {
            // The user is not signed in, so the verification-code screen opens. The listener stays
            // in callback for use after sign-in.
            activity.startActivity(new Intent(activity, BfyLoginGetVerifyCodeActivity.class));
        }
    }

    /**
     * Subclass hook that runs once a user is signed in. PhoneAccountManager uses it to record the
     * login in the cloud database with the stored callback.
     */
    public abstract void onLoginRequired(Activity activity);

    /**
     * 获取用户唯一标识
     */
    public String getUid2() {
        // With no current user, a toast is shown and an empty uid is returned instead of null, so
        // callers that build queries always get a string.
        if (auth.getCurrentUser() == null) {
            ToastUtils.showShort("未登录");
            return "";
        }
        return auth.getCurrentUser().getUid();
    }


    /**
     * 连接是否已登录
     */
    public boolean isLoggedIn() {
        return auth.getCurrentUser() != null;
    }


    /**
     * 注销登录
     */
    public void logout() {
        // signOut is called only when a user is present, so a second logout makes no call to auth.
        if (isLoggedIn()) {
            auth.signOut();
        }
    }

    /**
     * 注销账号，删除云端用户信息
     */
    public abstract void deleteAccount(Activity activity);


    /**
     * 请求验证码
     */
    public void requestVerifyCode(Context context, String phoneNum, @androidx.annotation.NonNull VerifyCodeCallback callback) {
        // The loading layer stays up until one of the task listeners below dismisses it.
        showLoading(context, "");
        // Codes are requested with a 60-second resend interval and the China locale.
        VerifyCodeSettings settings = new VerifyCodeSettings.Builder()
                .action(1001)
                .sendInterval(60)
                .locale(Locale.CHINA)
                .build();

        // Country code 86 is fixed, so phoneNum is the national number alone.
        Task<VerifyCodeResult> task = auth.requestVerifyCode("86", phoneNum, settings);
        // Both listeners run on the UI thread, which the toasts and the layer dismissal rely on.
        task.addOnSuccessListener(TaskExecutors.uiThread(), verifyCodeResult -> {
            dismissLoading();
            ToastUtils.showShort("验证码已发送，请注意查收。");
            callback.onSuccess();
        }).addOnFailureListener(TaskExecutors.uiThread(), e -> {
            dismissLoading();
            ToastUtils.showShort("验证码发送失败，请检查网络。");
        });
    }

    /**
     * Each call builds and shows a new layer over the given context and stores it in loadingLayer,
     * replacing any earlier reference.
     */
    private void showLoading(Context context, String text) {
        loadingLayer = AnyLayer.with(context)
                .contentView(R.layout.bfylogin_dialog_loading)
                // 点击外部区域是否可以关闭
                .cancelableOnTouchOutside(false)
                // 点击返回键是否可以关闭
                .cancelableOnClickKeyBack(false)
                // 背景颜色
                .backgroundColorInt(0x4D000000)
                .bindData(layer -> {
                    TextView tvText = layer.getView(R.id.tv_text);
                    ImageView ivLoading = layer.getView(R.id.ivLoading);
                    // An empty text keeps whatever text the layout defines.
                    if (!text.equals("")) {
                        tvText.setText(text);
                    }
                    // Spins the icon about its own centre at constant speed, one full turn per
                    // 1000 ms. It restarts without end because a repeat count of -1 means
                    // infinite.
                    RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(1000);
                    rotateAnimation.setInterpolator(new LinearInterpolator());
                    rotateAnimation.setRepeatCount(-1);
                    rotateAnimation.setRepeatMode(Animation.RESTART);
                    ivLoading.startAnimation(rotateAnimation);
                });
        loadingLayer.show();
    }

    /**
     * 登录
     *
     * @param activity 短信上下文
     * @param phone    手机号
     * @param code     验证码
     * @param listener 回调
     */
    public void signInWithPhone(Activity activity, String phone, String code, LoginResultListener listener) {
        // A null listener keeps the one stored by startLogin, so the result still reaches the
        // caller that began the flow.
        if (listener != null) {
            this.callback = listener;
        }
        showLoading(activity, "");
        AGConnectAuthCredential credential = PhoneAuthProvider.credentialWithVerifyCode("86", phone, "", code);
        Task<SignInResult> signInTask = auth.signIn(credential);
        signInTask.addOnSuccessListener(signInResult -> {
            dismissLoading();
            // Checked only after sign-in succeeds. Without setup the user ends up signed in, but
            // no login record is made and the phone number is not stored.
            if (!initialized) {
                Log.i("Bfy-login", "账号模块未初始化********请在application中调用initialize方法");
                return;
            }
            // Keeps the phone number locally under userPhoneNum before the cloud login record is
            // made.
            SPUtils.getInstance().put("userPhoneNum", phone);
            onLoginRequired(activity);
        }).addOnFailureListener(e -> {
            dismissLoading();
            // Treats the failure as an AGCAuthException and uses its code to tell a wrong
            // verification code from every other failure.
            if (((AGCAuthException) e).getCode() == AGCAuthException.VERIFY_CODE_ERROR) {
                ToastUtils.showShort("验证码输入有误");
            } else {
                ToastUtils.showShort("登录失败，请检查网络");
            }
        });
    }

    private void dismissLoading() {
        // Covers the case where no layer has been shown yet.
        if (loadingLayer != null) {
            loadingLayer.dismiss();
        }
    }


}
