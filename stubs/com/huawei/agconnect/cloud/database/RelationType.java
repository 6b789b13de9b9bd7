// Stands in for com.huawei.agconnect.cloud.database.RelationType (AGConnect Cloud DB): relations and groups of predicates.
package com.huawei.agconnect.cloud.database;

public enum RelationType implements QueryConditionType {
    AND("AND"),
    OR("OR"),
    BEGIN_GROUP("BeginGroup"),
    END_GROUP("EndGroup");

    private final String name;

    RelationType(String name) {
        this.name = name;
    }

    @Override
    public String getConditionType() {
        return name;
    }
}
