// Stands in for com.huawei.agconnect.cloud.database.PredicateQueryType (AGConnect Cloud DB): predicate, sort and limit steps.
package com.huawei.agconnect.cloud.database;

public enum PredicateQueryType implements QueryConditionType {
    DEFAULT_TYPE(""),
    BEGINS_WITH("BeginsWith"),
    CONTAINS("Contains"),
    ENDS_WITH("EndsWith"),
    EQUAL_TO("EqualTo"),
    NOT_EQUAL_TO("NotEqualTo"),
    GREATER_THAN("GreaterThan"),
    GREATER_THAN_OR_EQUAL_TO("GreaterThanOrEqualTo"),
    LESS_THAN("LessThan"),
    LESS_THAN_OR_EQUAL_TO("LessThanOrEqualTo"),
    IN("In"),
    IS_NULL("IsNull"),
    IS_NOT_NULL("IsNotNull"),
    ORDER_BY("OrderBy"),
    // sort directions: their SQL words
    ORDER_BY_ASC("asc"),
    ORDER_BY_DESC("desc"),
    LIMIT_CONDITION("Limit");

    private final String name;

    PredicateQueryType(String name) {
        this.name = name;
    }

    @Override
    public String getConditionType() {
        return name;
    }
}
