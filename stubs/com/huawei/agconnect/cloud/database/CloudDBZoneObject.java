// Stands in for com.huawei.agconnect.cloud.database.CloudDBZoneObject (AGConnect Cloud DB): base of object types.
// An object type is stored in a table named after its class; its primary key is marked with @PrimaryKey.
package com.huawei.agconnect.cloud.database;

import java.lang.reflect.Field;

/**
 * This stub has no constructor argument, whereas the SDK's object types call super with their own
 * class.
 */
public abstract class CloudDBZoneObject {

    /**
     * Checks the String and Text values of an object as the query checks values.
     */
    public void checkStringFieldValid(CloudDBZoneObject object) {
        for (Field field : SchemaHelper.getFields(object.getClass())) {
            Object value;
            try {
                value = field.get(object);
            } catch (IllegalAccessException e) {
                throw new IllegalArgumentException("Get input query object field value failed.");
            }
            if (value instanceof String) {
                ArgumentChecks.checkStringLength((String) value);
                ArgumentChecks.checkLegalString((String) value);
            } else if (value instanceof Text) {
                ArgumentChecks.checkLegalString(((Text) value).get());
            }
        }
    }
}
