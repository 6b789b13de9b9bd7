// Stands in for com.huawei.agconnect.cloud.database.CloudDBZoneObjectSchema (AGConnect Cloud DB): field lookup.
package com.huawei.agconnect.cloud.database;

import java.lang.reflect.Field;

public class CloudDBZoneObjectSchema {
    public static Field getFieldByName(String fieldName, Class<?> clazz) {
        try {
            return clazz.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("The field " + fieldName + " does not exist.");
        }
    }
}
