// Stands in for the Cloud DB SDK's condition-type sets (AGConnect Cloud DB), named from CloudDBZoneQuery's rules.
package com.huawei.agconnect.cloud.database;

import static com.huawei.agconnect.cloud.database.PredicateQueryType.*;

public enum ConditionTypeSet {
    // EQUALITY, LIST, NULL_CHECK: what an encrypted field still allows (equality, a list of values, null checks)
    EQUALITY(EQUAL_TO, NOT_EQUAL_TO),
    LIST(IN),
    // types whose value is encrypted for an encrypted field
    ENCRYPTED_VALUE(EQUAL_TO, NOT_EQUAL_TO, IN),
    NULL_CHECK(IS_NULL, IS_NOT_NULL),
    // what a paginated query admits
    PAGINATION(EQUAL_TO, ORDER_BY, LIMIT_CONDITION),
    // predicates, after which and() / or() may follow
    PREDICATE(BEGINS_WITH, CONTAINS, ENDS_WITH, EQUAL_TO, NOT_EQUAL_TO, GREATER_THAN, GREATER_THAN_OR_EQUAL_TO, LESS_THAN,
            LESS_THAN_OR_EQUAL_TO, IN, IS_NULL, IS_NOT_NULL);

    private final PredicateQueryType[] types;

    ConditionTypeSet(PredicateQueryType... types) {
        this.types = types;
    }

    public boolean contains(String conditionType) {
        for (PredicateQueryType type : types) {
            if (type.getConditionType().equals(conditionType)) {
                return true;
            }
        }
        return false;
    }
}
