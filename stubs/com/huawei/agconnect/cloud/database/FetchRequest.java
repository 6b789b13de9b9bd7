// Stands in for com.huawei.agconnect.cloud.database.FetchRequest (AGConnect Cloud DB): the SQL a query builds.
package com.huawei.agconnect.cloud.database;

import java.util.ArrayList;
import java.util.List;

public class FetchRequest {
    private final String tableName;
    private StringBuilder sqlRequest = new StringBuilder();
    private StringBuilder order = new StringBuilder();
    private String limit = "";
    private String offset = "";
    private String targetFields = "*";
    private String stashedTargetFields;
    private String queryCondition;
    private String nativeSql;
    private final List<Object> selectionArgs = new ArrayList<>();
    private final List<SnapshotCondition> subscriptionConditions = new ArrayList<>();

    public FetchRequest(String tableName, Class<?> clazz) {
        this.tableName = tableName;
    }

    /**
     * A condition as a snapshot listener would match it.
     */
    public static class SnapshotCondition {
        final String fieldName;
        final FieldType fieldType;
        final String conditionType;
        final DataValue value;

        public SnapshotCondition(String conditionType) {
            this(null, null, conditionType, null);
        }

        public SnapshotCondition(String fieldName, FieldType fieldType, String conditionType, DataValue value) {
            this.fieldName = fieldName;
            this.fieldType = fieldType;
            this.conditionType = conditionType;
            this.value = value;
        }
    }


    public StringBuilder getSqlRequest() {
        return sqlRequest;
    }

    public void setSqlRequest(StringBuilder sqlRequest) {
        this.sqlRequest = sqlRequest;
    }

    public void addSelectionArgs(Object arg) {
        selectionArgs.add(arg);
    }

    public List<Object> getSelectionArgs() {
        return selectionArgs;
    }

    public StringBuilder getOrder() {
        return order;
    }

    public void setOrder(StringBuilder order) {
        this.order = order;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setQueryCondition(String queryCondition) {
        this.queryCondition = queryCondition;
    }

    public void stashTargetFields() {
        stashedTargetFields = targetFields;
        targetFields = "";
    }

    public String getTargetFields() {
        return targetFields;
    }

    public void setTargetFields(String targetFields) {
        this.targetFields = targetFields;
    }

    public void revertTargetFields() {
        targetFields = stashedTargetFields;
    }

    public void addSubscriptionCondition(SnapshotCondition condition) {
        subscriptionConditions.add(condition);
    }

    /**
     * Joins the parts into one SELECT. Every predicate starts with its relation (" AND ..."),
     * the first one too, so the WHERE clause opens with a true term.
     */
    public void generateNativeFetchRequest() {
        nativeSql = "SELECT " + targetFields + " FROM \"" + tableName + "\" WHERE 1 = 1" + sqlRequest + order
                + limit + offset;
    }

    public String getNativeSql() {
        return nativeSql;
    }
}
