// Stands in for com.huawei.agconnect.cloud.database.DataValue (AGConnect Cloud DB): a typed value of a condition.
package com.huawei.agconnect.cloud.database;

public class DataValue {
    final FieldType type;
    final Object value;

    public DataValue(FieldType type, Object value) {
        this.type = type;
        this.value = value;
    }

    /**
     * The value as an encrypted field stores it. No field is encrypted here (see SchemaHelper.isEncryptedField), so nothing asks for it.
     */
    public Object encryptedObject(String dbName, long version, String tableName, String fieldName) {
        throw new UnsupportedOperationException("Field " + tableName + "." + fieldName + " is not encrypted.");
    }
}
