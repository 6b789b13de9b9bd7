// Stands in for com.huawei.agconnect.cloud.storage.core.StorageReference (AGConnect cloud storage SDK): a file in the storage.
package com.huawei.agconnect.cloud.storage.core;

import com.huawei.agconnect.AGConnectInstance;

public class StorageReference {
    private final AGCStorageManagement storage;

    public StorageReference(AGCStorageManagement storage) {
        this.storage = storage;
    }

    public AGConnectInstance getAGConnectInstance() {
        return storage.instance;
    }

    public AGCStorageManagement getStorage() {
        return storage;
    }
}
