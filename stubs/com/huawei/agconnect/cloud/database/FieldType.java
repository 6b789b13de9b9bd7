// Stands in for com.huawei.agconnect.cloud.database.FieldType (AGConnect Cloud DB): the field types of object types.
package com.huawei.agconnect.cloud.database;

public enum FieldType {
    OBJECT_FIELD_TYPE_BOOLEAN(0, "INTEGER", boolean.class, Boolean.class),
    OBJECT_FIELD_TYPE_BYTE(1, "INTEGER", byte.class, Byte.class),
    OBJECT_FIELD_TYPE_SHORT(2, "INTEGER", short.class, Short.class),
    OBJECT_FIELD_TYPE_INT(3, "INTEGER", int.class, Integer.class),
    OBJECT_FIELD_TYPE_LONG(4, "INTEGER", long.class, Long.class),
    OBJECT_FIELD_TYPE_FLOAT(5, "REAL", float.class, Float.class),
    OBJECT_FIELD_TYPE_DOUBLE(6, "REAL", double.class, Double.class),
    OBJECT_FIELD_TYPE_STRING(7, "TEXT", String.class),
    OBJECT_FIELD_TYPE_TEXT(8, "TEXT", Text.class),
    OBJECT_FIELD_TYPE_DATE(9, "INTEGER", java.util.Date.class),
    OBJECT_FIELD_TYPE_BYTE_ARRAY(10, "BLOB", byte[].class);

    private final int code;
    // column type of the field in a zone's SQLite table
    final String sqlType;
    final Class<?>[] javaTypes;

    FieldType(int code, String sqlType, Class<?>... javaTypes) {
        this.code = code;
        this.sqlType = sqlType;
        this.javaTypes = javaTypes;
    }

    public int getCode() {
        return code;
    }

    public static FieldType fromCode(int code) {
        for (FieldType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown field type code " + code + ".");
    }
}
