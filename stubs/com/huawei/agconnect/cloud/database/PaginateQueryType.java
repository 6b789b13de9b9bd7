// Stands in for com.huawei.agconnect.cloud.database.PaginateQueryType (AGConnect Cloud DB): pagination steps.
package com.huawei.agconnect.cloud.database;

public enum PaginateQueryType implements QueryConditionType {
    START_AT("StartAt"),
    START_AFTER("StartAfter"),
    END_AT("EndAt"),
    END_BEFORE("EndBefore");

    private final String name;

    PaginateQueryType(String name) {
        this.name = name;
    }

    @Override
    public String getConditionType() {
        return name;
    }
}
