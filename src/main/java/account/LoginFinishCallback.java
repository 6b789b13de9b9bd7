/*
 * Completes the new-user branch of login once the freshly built record has gone through the
 * upsert. Both outcomes close the zone, pass true to the login listener, show the success toast
 * and finish the activity.
 */
package account;

import android.app.Activity;

import com.bafenyi.login.UserInfo;
import com.blankj.utilcode.util.ToastUtils;
import com.huawei.agconnect.cloud.database.CloudDBZone;

import account.listener.LoginResultListener;

public class LoginFinishCallback implements UserOperationCallback {
    private final LoginResultCallback owner;
    private final CloudDBZone zone;
    private final LoginResultListener callback;
    private final Activity activity;

    public LoginFinishCallback(LoginResultCallback owner, CloudDBZone zone, LoginResultListener callback, Activity activity) {
        this.owner = owner;
        this.zone = zone;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        owner.manager.closeZone(zone);
        // Passes true here, while LoginResultCallback passes false when a stored record already
        // existed.
        callback.onLoginResult(true);
        ToastUtils.showShort("登录成功");
        activity.finish();
    }

    @Override
    public void onFaild() {
        owner.manager.closeZone(zone);
        callback.onLoginResult(true);
        ToastUtils.showShort("登录成功");
        activity.finish();
    }
}
