// Stands in for com.huawei.agconnect.cloud.storage.core.AgcActiveTaskManager (AGConnect cloud storage SDK): the running tasks.
package com.huawei.agconnect.cloud.storage.core;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AgcActiveTaskManager {
    private static final AgcActiveTaskManager INSTANCE = new AgcActiveTaskManager();

    private final Set<StorageTask<?>> activeTasks = ConcurrentHashMap.newKeySet();

    public static AgcActiveTaskManager getInstance() {
        return INSTANCE;
    }

    public void register(StorageTask<?> task) {
        activeTasks.add(task);
    }

    public void unRegister(StorageTask<?> task) {
        activeTasks.remove(task);
    }
}
