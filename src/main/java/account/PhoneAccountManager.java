/*
 * Account manager that sets up the AppGallery Connect instance and auth session on the China
 * route, signs out sessions whose last recorded login is too old, and ties login and account
 * deletion to CloudDbManager. initialize must run before any method that reaches auth or the cloud
 * database.
 */
package account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bafenyi.login.BfyAccountSecurityActivity;
import com.bafenyi.login.UserInfo;
import com.blankj.utilcode.util.ToastUtils;
import com.huawei.agconnect.AGCRoutePolicy;
import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.AGConnectOptionsBuilder;
import com.huawei.agconnect.auth.AGConnectAuth;

import com.blankj.utilcode.util.SPUtils;

import java.util.Date;

public class PhoneAccountManager extends BaseAccountManager {

    /**
     * Lazily fills the static instance field inherited from BaseAccountManager, so
     * BaseAccountManager.getInstance returns this same object afterwards.
     */
    public static synchronized PhoneAccountManager getInstance() {
        if (instance == null) {
            instance = new PhoneAccountManager();
        }
        return (PhoneAccountManager) instance;
    }

    @Override
    public void onLoginRequired(Activity activity) {
        // Passes on the listener stored by startLogin or signInWithPhone.
        CloudDbManager.getInstance().recordLogin(activity, callback);
    }

    @Override
    public void deleteAccount(Activity activity) {
        // On success the user is signed out locally and the screen closes. On failure the session
        // is kept.
        CloudDbManager.getInstance().deleteUserInfo(new UserOperationCallback() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                logout();
                activity.finish();
                ToastUtils.showShort("注销成功");
            }

            @Override
            public void onFaild() {
                ToastUtils.showShort("注销失败,请联系管理员");
            }
        });

    }

    public void openSecurityPage(Activity activity) {
        activity.startActivity(new Intent(activity, BfyAccountSecurityActivity.class));
    }

    public void initialize(Context context) {
        // The flag is set before the auth session is built. The connect instance and auth must
        // both exist before CloudDbManager.initialize below, which reads them.
        this.initialized = true;
        this.connectInstance = AGConnectInstance.buildInstance(new AGConnectOptionsBuilder()
                .setRoutePolicy(AGCRoutePolicy.CHINA)
                .build(context));
        this.auth = AGConnectAuth.getInstance(connectInstance);

        Log.i("Bfy-login", "initialize: "+new Date().getTime());
        long loginOutDate = SPUtils.getInstance().getLong("UserLoginDate", 0L);
        Log.i("Bfy-login", "initialize: "+loginOutDate);
        // Signs out when the last recorded login is more than 60 days old, which is 3600 * 24 * 60
        // = 5,184,000 s. A login stored 61 days ago gives 5,270,400 s and triggers it. A stored
        // value of 0 means no login was recorded, so the check is skipped.
        if ((new Date().getTime() - loginOutDate) / 1000
                > 3600 * 24 * 60 && loginOutDate != 0) {
            //过期
            SPUtils.getInstance().put("UserLoginDate",0L);
            auth.signOut();
        }

        // Called last, so the cloud lookup sees the session as it stands after any sign-out above.
        CloudDbManager.getInstance().initialize(context);

    }
}
