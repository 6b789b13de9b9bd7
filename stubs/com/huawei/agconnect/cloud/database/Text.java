// Stands in for com.huawei.agconnect.cloud.database.Text (AGConnect Cloud DB): a long string field value.
package com.huawei.agconnect.cloud.database;

public class Text {
    private final String value;

    public Text(String value) {
        this.value = value;
    }

    public String get() {
        return value;
    }
}
