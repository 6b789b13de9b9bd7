// Stands in for com.huawei.agconnect.cloud.database.CloudDBZoneObjectList (AGConnect Cloud DB): the objects of a snapshot.
package com.huawei.agconnect.cloud.database;

import com.huawei.agconnect.cloud.database.exceptions.AGConnectCloudDBException;

import java.util.List;

public class CloudDBZoneObjectList<T> {
    private List<T> objects;
    private int next;

    CloudDBZoneObjectList(List<T> objects) {
        this.objects = objects;
    }

    public boolean hasNext() throws AGConnectCloudDBException {
        checkReleased();
        return next < objects.size();
    }

    public T next() throws AGConnectCloudDBException {
        checkReleased();
        if (next >= objects.size()) {
            throw new AGConnectCloudDBException("No more objects in the snapshot.", AGConnectCloudDBException.FAILED_PRECONDITION);
        }
        return objects.get(next++);
    }

    void release() {
        objects = null;
    }

    private void checkReleased() throws AGConnectCloudDBException {
        if (objects == null) {
            throw new AGConnectCloudDBException("The snapshot has been released.", AGConnectCloudDBException.FAILED_PRECONDITION);
        }
    }
}
