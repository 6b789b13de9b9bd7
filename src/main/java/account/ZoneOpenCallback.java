/*
 * Receives a cloud database zone once CloudDbManager.openZone has opened it.
 */
package account;

import com.huawei.agconnect.cloud.database.CloudDBZone;

public interface ZoneOpenCallback {
    void onZoneOpened(CloudDBZone zone);
}
