// Stands in for com.huawei.agconnect.cloud.database.AggregateQueryType (AGConnect Cloud DB): aggregate queries.
package com.huawei.agconnect.cloud.database;

public enum AggregateQueryType {
    COUNT("count");

    // the SQL function, also the condition type in the JSON conditions
    private final String function;

    AggregateQueryType(String function) {
        this.function = function;
    }

    public String getConditionType() {
        return function;
    }

    /**
     * Whether a JSON condition type is an aggregate.
     */
    public static boolean isAggregate(String conditionType) {
        for (AggregateQueryType type : values()) {
            if (type.function.equals(conditionType)) {
                return true;
            }
        }
        return false;
    }
}
