// Stands in for com.huawei.agconnect.cloud.database.CloudDBZoneConfig (AGConnect Cloud DB): which zone to open and how.
package com.huawei.agconnect.cloud.database;

public class CloudDBZoneConfig {
    final String zoneName;
    final CloudDBZoneSyncProperty syncProperty;
    final CloudDBZoneAccessProperty accessProperty;
    // kept in a file on the device; otherwise in memory until the zone closes
    boolean persistenceEnabled = true;

    public enum CloudDBZoneSyncProperty {
        /**
         * Only the cloud cache mode exists in this stub; the SDK also offers
         * CLOUDDBZONE_LOCAL_ONLY.
         */
        CLOUDDBZONE_CLOUD_CACHE
    }

    public enum CloudDBZoneAccessProperty {
        CLOUDDBZONE_PUBLIC
    }

    public CloudDBZoneConfig(String zoneName, CloudDBZoneSyncProperty syncProperty,
                             CloudDBZoneAccessProperty accessProperty) {
        this.zoneName = zoneName;
        this.syncProperty = syncProperty;
        this.accessProperty = accessProperty;
    }

    public void setPersistenceEnabled(boolean persistenceEnabled) {
        this.persistenceEnabled = persistenceEnabled;
    }
}
