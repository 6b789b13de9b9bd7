// Stands in for com.huawei.agconnect.cloud.database.CloudDBZoneSnapshot (AGConnect Cloud DB): a query's result.
package com.huawei.agconnect.cloud.database;

import java.util.List;

public class CloudDBZoneSnapshot<T> {
    private final CloudDBZoneObjectList<T> objects;

    CloudDBZoneSnapshot(List<T> objects) {
        this.objects = new CloudDBZoneObjectList<>(objects);
    }

    public CloudDBZoneObjectList<T> getSnapshotObjects() {
        return objects;
    }

    public void release() {
        objects.release();
    }
}
