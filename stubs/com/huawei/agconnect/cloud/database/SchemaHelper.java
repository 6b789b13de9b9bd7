// Stands in for the Cloud DB SDK's schema helper (AGConnect Cloud DB): the stored fields of an object type.
package com.huawei.agconnect.cloud.database;

import com.huawei.agconnect.cloud.database.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public final class SchemaHelper {
    private SchemaHelper() {
    }

    /**
     * The fields stored for a class: its own declared fields, neither static nor transient.
     */
    static List<Field> getFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Field field : clazz.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * Names of the primary-key fields: those marked {@link PrimaryKey}, in declaration order.
     */
    public static List<String> getPrimaryKeys(Class<?> clazz) {
        List<String> keys = new ArrayList<>();
        for (Field field : getFields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                keys.add(field.getName());
            }
        }
        return keys;
    }

    /**
     * Whether a field is encrypted: a zone here is a database on the device that keeps every field plain.
     */
    public static boolean isEncryptedField(Field field) {
        return false;
    }
}
