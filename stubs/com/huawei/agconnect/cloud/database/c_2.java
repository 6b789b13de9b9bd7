// Stands in for the Cloud DB SDK's condition-type sets (AGConnect Cloud DB, obfuscated c_2), named from CloudDBZoneQuery's rules.
package com.huawei.agconnect.cloud.database;

import static com.huawei.agconnect.cloud.database.PredicateQueryType.*;

public enum c_2 {
    // a, b, d: what an encrypted field still allows (equality, a list of values, null checks)
    a(EQUAL_TO, NOT_EQUAL_TO),
    b(IN),
    // types whose value is encrypted for an encrypted field
    c(EQUAL_TO, NOT_EQUAL_TO, IN),
    d(IS_NULL, IS_NOT_NULL),
    // what a paginated query admits
    e(EQUAL_TO, ORDER_BY, LIMIT_CONDITION),
    // predicates, after which and() / or() may follow
    g(BEGINS_WITH, CONTAINS, ENDS_WITH, EQUAL_TO, NOT_EQUAL_TO, GREATER_THAN, GREATER_THAN_OR_EQUAL_TO, LESS_THAN,
            LESS_THAN_OR_EQUAL_TO, IN, IS_NULL, IS_NOT_NULL);

    private final PredicateQueryType[] types;

    c_2(PredicateQueryType... types) {
        this.types = types;
    }

    public boolean a(String conditionType) {
        for (PredicateQueryType type : types) {
            if (type.a().equals(conditionType)) {
                return true;
            }
        }
        return false;
    }
}
