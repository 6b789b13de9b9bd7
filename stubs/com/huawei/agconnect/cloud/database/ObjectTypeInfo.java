// Stands in for com.huawei.agconnect.cloud.database.ObjectTypeInfo (AGConnect Cloud DB): the object types to register.
package com.huawei.agconnect.cloud.database;

import java.util.ArrayList;
import java.util.List;

public class ObjectTypeInfo {
    int formatVersion;
    int objectTypeVersion;
    List<Class<?>> objectTypes = new ArrayList<>();

    public void setFormatVersion(int formatVersion) {
        this.formatVersion = formatVersion;
    }

    public void setObjectTypeVersion(int objectTypeVersion) {
        this.objectTypeVersion = objectTypeVersion;
    }

    public void setObjectTypes(List<Class<?>> objectTypes) {
        this.objectTypes = objectTypes;
    }
}
