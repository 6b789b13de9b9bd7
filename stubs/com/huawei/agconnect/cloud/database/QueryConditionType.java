// Stands in for the Cloud DB SDK's query-step type (AGConnect Cloud DB): names a step of a query.
package com.huawei.agconnect.cloud.database;

public interface QueryConditionType {
    /**
     * The step's name in the JSON conditions (for relations and sort directions also its SQL word).
     */
    String getConditionType();
}
