/*
 * Handles the start-up lookup of the signed-in user's record. A found record is cached and the
 * zone is closed. With none, a fresh record with the current uid and the device time as its
 * creation date is cached and upserted. A failed query only closes the zone.
 */
package account;

import com.bafenyi.login.UserInfo;
import com.huawei.agconnect.cloud.database.CloudDBZone;

import java.util.Date;

public class UserQueryCallback implements UserInfoCallback {
    private final CloudDbManager manager;
    private final CloudDBZone zone;

    public UserQueryCallback(CloudDbManager manager, CloudDBZone zone) {
        this.manager = manager;
        this.zone = zone;
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        if (userInfo != null) {
            manager.setUserInfo(manager.getInstance(), userInfo);
            manager.closeZone(zone);
        } else {
            //云端没有用户信息,新建userInfo并保存到云端
            manager.setUserInfo(manager.getInstance(), new UserInfo());
            manager.getUserInfo(manager.getInstance()).setUid(PhoneAccountManager.getInstance().getUid2());
            manager.getUserInfo(manager.getInstance()).setCreateDate(new Date());
            // The inner callback leaves the cache alone, so the new record stays cached even if
            // the upsert fails. Either way the zone is closed.
            manager.upsertUserInfo(manager, manager.getUserInfo(manager.getInstance()), zone, new UserOperationCallback() {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    manager.closeZone(zone);
                }

                @Override
                public void onFaild() {
                    manager.closeZone(zone);
                }
            });
        }
    }

    @Override
    public void onFaild() {
        manager.closeZone(zone);
    }
}
