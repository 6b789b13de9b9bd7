/*
 * Handles the cloud lookup made at login. A found record is cached, the zone is closed, the screen
 * is finished and false goes to the listener. With no record, a new one gets the signed-in uid and
 * a creation time from the server clock. It is then upserted through LoginFinishCallback, which
 * closes the zone and finishes the screen.
 */
package account;

import android.app.Activity;
import android.util.Log;

import com.bafenyi.login.UserInfo;
import com.bafenyi.zh.bafenyilib.request.BFYRequest;
import com.blankj.utilcode.util.ToastUtils;
import com.huawei.agconnect.cloud.database.CloudDBZone;

import account.listener.LoginResultListener;

import java.util.Date;

public class LoginResultCallback implements UserInfoCallback {
    private final Activity activity;
    private final LoginResultListener callback;
    /**
     * Public so that LoginFinishCallback can close the zone through this owner's manager.
     */
    public final CloudDbManager manager;
    public final CloudDBZone zone;

    public LoginResultCallback(CloudDbManager manager, CloudDBZone zone, Activity activity, LoginResultListener callback) {
        this.manager = manager;
        this.zone = zone;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        if (userInfo != null) {
            manager.setUserInfo(manager.getInstance(), userInfo);
            manager.closeZone(zone);
            ToastUtils.showShort("登录成功");
            activity.finish();
            callback.onLoginResult(false);
        } else {
            //获取服务器时间戳，作为新用户的创建时间
            BFYRequest.getTimeStamp((has, res) -> {
                Log.i("Bfy-account", "onSuccess: " + has + "sss" + res);
                manager.setUserInfo(manager.getInstance(), new UserInfo());
                manager.getUserInfo(manager.getInstance()).setUid(PhoneAccountManager.getInstance().getUid2());
                // has tells whether the server returned a time. If it did not, the device clock is
                // used.
                if (has) {
                    manager.getUserInfo(manager.getInstance())
                            .setCreateDate(new Date(Long.parseLong(res) * 1000L));
                } else {
                    manager.getUserInfo(manager.getInstance()).setCreateDate(new Date());
                }
                // Moves to the UI thread before the upsert, so the Handler created in
                // upsertUserInfo binds to the main looper.
                activity.runOnUiThread(() -> manager.upsertUserInfo(manager, manager.getUserInfo(manager.getInstance()), zone, new LoginFinishCallback(this, zone, callback, activity)));
            });
        }
    }

    @Override
    public void onFaild() {
        // A failed query only closes the zone. The login listener is not called and the activity
        // stays open.
        manager.closeZone(zone);
    }
}
