/*
 * Wraps a caller's callback for a cloud delete. Each outcome goes to the delegate first, and then
 * the zone opened for the delete is closed.
 */
package account;

import com.bafenyi.login.UserInfo;
import com.huawei.agconnect.cloud.database.CloudDBZone;

public class DeleteCallback implements UserOperationCallback {
    private final CloudDbManager manager;
    private final UserOperationCallback delegate;
    private final CloudDBZone zone;

    public DeleteCallback(CloudDbManager manager, UserOperationCallback delegate, CloudDBZone zone) {
        this.manager = manager;
        this.delegate = delegate;
        this.zone = zone;
    }

    /**
     * On success, the record handed back by the delete becomes the cached one before the delegate
     * is told.
     */
    @Override
    public void onSuccess(UserInfo userInfo) {
        // 注销
        manager.setUserInfo(manager.getInstance(), userInfo);
        delegate.onSuccess(userInfo);
        manager.closeZone(zone);
    }

    @Override
    public void onFaild() {
        delegate.onFaild();
        manager.closeZone(zone);
    }
}
