// Stands in for the Cloud DB SDK's argument checks (AGConnect Cloud DB).
package com.huawei.agconnect.cloud.database;

import org.json.JSONArray;

import java.util.Date;

public final class ArgumentChecks {
    // longest value of a String field; longer values go into a Text field
    static final int STRING_MAX_LENGTH = 200;

    private ArgumentChecks() {
    }

    public static void checkNotNull(Object o, String msg) {
        if (o == null) {
            throw new IllegalArgumentException(msg);
        }
    }

    /**
     * A value for a String field must fit it.
     */
    public static void checkStringLength(String value) {
        if (value.length() > STRING_MAX_LENGTH) {
            throw new IllegalArgumentException("The String value is longer than " + STRING_MAX_LENGTH + ".");
        }
    }

    /**
     * A String or Text value must be present and hold no NUL character.
     */
    public static void checkLegalString(String value) {
        if (value == null || value.indexOf('\0') >= 0) {
            throw new IllegalArgumentException("The value is null or contains an illegal character.");
        }
    }

    /**
     * The field type of a field, from its Field.getGenericType().toString().
     */
    public static FieldType getFieldType(String genericTypeName) {
        for (FieldType type : FieldType.values()) {
            for (Class<?> javaType : type.javaTypes) {
                if (javaType.toString().equals(genericTypeName)) {
                    return type;
                }
            }
        }
        throw new IllegalArgumentException("The field type " + genericTypeName + " is not supported.");
    }

    /**
     * Dates in the JSON conditions: epoch milliseconds.
     */
    public static Object datesToJson(Date[] dates) {
        JSONArray array = new JSONArray();
        for (Date date : dates) {
            array.put(date.getTime());
        }
        return array;
    }
}
