package com.huawei.agconnect.cloud.database;

import android.util.Log;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class provides a series of methods for querying data in the {@code CloudDBZone}.
 *
 * @param <T> Developer-defined data object type.
 */

public class CloudDBZoneQuery<T extends CloudDBZoneObject> {

    // Marks that no offset is set.
    public static final int INVALID_OFFSET = -1;
    /**
     * Upper bound enforced by checkAllQueryTypeCount; the 31st counted step throws.
     */
    public static final int MAX_QUERY_TYPE_COUNT = 30;
    public static final String TAG = "CloudDBZoneQuery";

    /**
     * Guards native request generation and the target-field stash in getAggregateFetchRequest.
     */
    public final Object lock = new Object();

    public FetchRequest mFetchRequest;
    public Class<T> mClazz;

    /**
     * Selection query rule for the query interface in the {@code cloudDBZone}.
     */
    public enum CloudDBZoneQueryPolicy {
        POLICY_QUERY_FROM_LOCAL_ONLY(1), // query from local.

        POLICY_QUERY_FROM_CLOUD_ONLY(2), // query from cloud.

        POLICY_QUERY_DEFAULT(3);

        /**
         * 1 for local only, 2 for cloud only, 3 for default.
         */
        public final int sourceIndex;

        CloudDBZoneQueryPolicy(int sourceIndex) {
            this.sourceIndex = sourceIndex;
        }

        /**
         * Obtains the index of CloudDBZoneQueryPolicy.
         *
         * @return index.
         */
        public int getIndex() {
            return this.sourceIndex;
        }
    }

    /**
     * The user's conditions in call order. Generation copies them and never edits them.
     */
    public JSONArray queryConditions; // query predicate.
    /**
     * Null until the first generate call, then rebuilt on every call.
     */
    public JSONArray tempConditions; // temp query condition.
    /**
     * The user's OrderBy fields, plus primary keys appended while pagination is generated.
     */
    public final List<String> allOrderBys = new ArrayList<>(); // all order by fields.
    public boolean isSorted = false;
    public boolean isPaginate = false;
    public boolean hasLimit = false;

    public List<String> primaryKeys = new ArrayList<>();
    /**
     * At most one per query; updatePaginateInfo throws on a second.
     */
    public T paginateObject = null;
    public PaginateQueryType paginateType;
    /**
     * The last step taken. The and, or, group and pagination syntax checks read it.
     */
    public QueryConditionType lastQueryType = PredicateQueryType.DEFAULT_TYPE;
    /**
     * Direction of the latest OrderBy, or ORDER_BY_ASC.getConditionType() once primary keys open an unsorted
     * clause.
     */
    public String paginateOrderByType = null;
    /**
     * Holds only '(' and ')'. It is checked for nesting when the query is generated.
     */
    public final StringBuilder allGroupStr = new StringBuilder();
    /**
     * Non-zero inside an open group, where OrderBy, limit and pagination are rejected.
     */
    public int beginGroupCount = 0;
    public int allQueryTypeCount = 0;
    /**
     * Cleared by beginGroup and or so the next predicate gets no relation prefix.
     */
    public boolean needAppendAnd = true;

    /**
     * Definition of AggregateQueryResult.
     */
    public static class AggregateQueryResult<E extends Number> {
        /**
         * Null until assigned, so getNumberResult returns null before then.
         */
        public E result;

        /**
         * Obtains the aggregate result.
         *
         * @return Number Result.
         */
        public Number getNumberResult() {
            return result;
        }
    }

    /**
     * Leaves mFetchRequest, mClazz and queryConditions null, and the builder methods dereference
     * them. Only instances from where() or the two-argument constructor can build queries.
     */
    public CloudDBZoneQuery() {}

    public CloudDBZoneQuery(FetchRequest fetchRequest, Class<T> clazz) {
        mFetchRequest = fetchRequest;
        mClazz = clazz;
        queryConditions = new JSONArray();
        // Pagination appends these keys to the sort, and a pagination EqualTo may not use them.
        primaryKeys = SchemaHelper.getPrimaryKeys(clazz);
    }

    /**
     * Creates a {@code CloudDBZoneQuery} object to query data meeting the specified conditions
     * from the {@code CloudObjectType} table.
     *
     * @param clazz Data object class name {@code CloudObjectType}, which cannot be empty.
     * @param <T>   Data object type.
     * @return {@code CloudDBZoneQuery} object.
     */
    public static <T extends CloudDBZoneObject> CloudDBZoneQuery<T> where(@NonNull Class<T> clazz) {
        ArgumentChecks.checkNotNull(clazz, "Entity class must not be null.");
        // The class's simple name is used as the table name.
        FetchRequest fetchRequest = new FetchRequest(clazz.getSimpleName(), clazz);
        return new CloudDBZoneQuery<T>(fetchRequest, clazz);
    }

    /**
     * Adds an AND query condition.
     *
     * @return Current AND query condition.
     */
    public CloudDBZoneQuery<T> and() {
        // Writes nothing to the SQL or to queryConditions; only lastQueryType and the count
        // change. The next predicate's appendRelationType already joins with the AND relation.
        checkBaseQueryTypeBefore(RelationType.AND);
        lastQueryType = RelationType.AND;
        checkAllQueryTypeCount();
        return this;
    }

    /**
     * Adds a beginGroup query condition.
     *
     * @return Current beginGroup query condition.
     */
    public CloudDBZoneQuery<T> beginGroup() {
        // The JSON marker goes in first. Then the SQL gets the AND relation and "(", and the group
        // string gets "(".
        addBeginGroupCondition();
        StringBuilder builder = mFetchRequest.getSqlRequest();
        appendRelationType(builder, RelationType.AND);
        builder.append("(");
        mFetchRequest.setSqlRequest(builder);
        allGroupStr.append("(");
        addQueryCondition(RelationType.BEGIN_GROUP);
        // Cleared after appendRelationType re-armed it, so the first predicate inside the group
        // gets no prefix.
        needAppendAnd = false;
        beginGroupCount++;
        return this;
    }

    /**
     * Adds a beginsWith query condition.
     *
     * @param field Database field name. The value must be a string type field and cannot be empty.
     * @param value Value to be matched.
     * @return Query condition that the field value starts with the matched value.
     */
    public CloudDBZoneQuery<T> beginsWith(@NonNull String field, @NonNull String value) {
        ArgumentChecks.checkNotNull(value, "Value must not be null.");

        checkFieldValidity(field, FieldType.OBJECT_FIELD_TYPE_STRING);
        ArgumentChecks.checkStringLength(value);
        ArgumentChecks.checkLegalString(value);
        addQueryCondition(field, PredicateQueryType.BEGINS_WITH,
                FieldType.OBJECT_FIELD_TYPE_STRING, value);
        StringBuilder builder = mFetchRequest.getSqlRequest();
        appendRelationType(builder, RelationType.AND);
        builder.append(jointQuotation(field)).append(" like ? ");
        mFetchRequest.setSqlRequest(builder);
        // The wildcard goes into the bound arg, not the SQL text. For example "ab" is bound as
        // "ab%".
        mFetchRequest.addSelectionArgs(value + "%");
        return this;
    }

    /**
     * Adds a beginsWith Text query condition.
     *
     * @param field Database field name. The value must be a Text type field and cannot be empty.
     * @param value Text to be matched.
     * @return Query condition that the field value starts with the matched value.
     */
    public CloudDBZoneQuery<T> beginsWith(@NonNull String field, @NonNull Text value) {
        ArgumentChecks.checkNotNull(value, "Value must not be null.");
        checkFieldValidity(field, FieldType.OBJECT_FIELD_TYPE_TEXT);
        ArgumentChecks.checkLegalString(value.get());
        addQueryCondition(field, PredicateQueryType.BEGINS_WITH,
                FieldType.OBJECT_FIELD_TYPE_STRING, value.get());
        StringBuilder builder = mFetchRequest.getSqlRequest();
        appendRelationType(builder, RelationType.AND);
        builder.append(jointQuotation(field)).append(" like ? ");
        mFetchRequest.setSqlRequest(builder);
        mFetchRequest.addSelectionArgs(value.get() + "%");
        return this;
    }

    public void checkQueryConditionValidity() {
        // A query may not end on and() or or(), and its groups must balance.
        if (lastQueryType == RelationType.OR || lastQueryType == RelationType.AND) {
            throw new IllegalArgumentException("near \"" + lastQueryType.getConditionType() + "\": syntax error.");
        }
        if (!checkGroupDirectionValidity(allGroupStr.toString())) {
            throw new IllegalArgumentException("The query beginGroup and endGroup should come in pairs with right direction.");
        }
    }

    /**
     * Adds a contains query condition.
     *
     * @param field Database field name. The value must be a string type field and cannot be null.
     * @param value Value to be matched.
     * @return Query condition that the field value contains the matched value.
     */
    public CloudDBZoneQuery<T> contains(@NonNull String field, @NonNull String value) {
        ArgumentChecks.checkNotNull(value, "Value must not be null.");
        checkFieldValidity(field, FieldType.OBJECT_FIELD_TYPE_STRING);
        ArgumentChecks.checkStringLength(value);
        ArgumentChecks.checkLegalString(value);
        addQueryCondition(field, PredicateQueryType.CONTAINS,
                FieldType.OBJECT_FIELD_TYPE_STRING, value);
        StringBuilder builder = mFetchRequest.getSqlRequest();
        appendRelationType(builder, RelationType.AND);
        builder.append(jointQuotation(field)).append(" like ? ");
        mFetchRequest.setSqlRequest(builder);
        // For example "ab" is bound as "%ab%".
        mFetchRequest.addSelectionArgs('%' + value + '%');
        return this;
    }

    /**
     * Adds a contains Text query condition.
     *
     * @param field Database field name. The value must be a Text type field and cannot be null.
     * @param value Text to be matched.
     * @return Query condition that the field value contains the matched value.
     */
    public CloudDBZoneQuery<T> contains(@NonNull String field, @NonNull Text value) {
        ArgumentChecks.checkNotNull(value, "Value must not be null.");
        FieldType type = FieldType.OBJECT_FIELD_TYPE_TEXT;
        checkFieldValidity(field, type);
        ArgumentChecks.checkLegalString(value.get());
        addQueryCondition(field, PredicateQueryType.CONTAINS, type, value.get());
        StringBuilder builder = mFetchRequest.getSqlRequest();
        appendRelationType(builder, RelationType.AND);
        builder.append(jointQuotation(field)).append(" like ? ");
        mFetchRequest.setSqlRequest(builder);
        mFetchRequest.addSelectionArgs("%" + value.get() + "%");
        return this;
    }

    /**
     * Adds an endAt query condition.
     *
     * @param object Object in pagination mode used as the query criteria.
     * @return Query condition that ends at the given object in the sort order.
     */
    public CloudDBZoneQuery<T> endAt(T object) {
        updatePaginateInfo(object, PaginateQueryType.END_AT);
        return this;
    }

    /**
     * Adds an endBefore query condition.
     *
     * @param object Object in pagination mode used as the query criteria.
     * @return Query condition that ends before the given object in the sort order.
     */
    public CloudDBZoneQuery<T> endBefore(T object) {
        updatePaginateInfo(object, PaginateQueryType.END_BEFORE);
        return this;
    }

    /**
     * Adds an endGroup query condition.
     *
     * @return Current endGroup query condition.
     */
    public CloudDBZoneQuery<T> endGroup() {
        addEndGroupCondition();
        // An empty group, with endGroup straight after beginGroup, throws. So does endGroup
        // directly after and() or or().
        if (lastQueryType == RelationType.BEGIN_GROUP) {
            throw new IllegalArgumentException("near \"" + RelationType.END_GROUP.getConditionType() + "\": syntax error.");
        }
        verifyQueryConditionTypeShouldNotNearByOrAnd(RelationType.END_GROUP.getConditionType());
        StringBuilder builder = mFetchRequest.getSqlRequest();
        // No relation prefix before ")". needAppendAnd stays set, so the next predicate is joined
        // with AND.
        builder.append(")");
        mFetchRequest.setSqlRequest(builder);
        allGroupStr.append(")");
        addQueryCondition(RelationType.END_GROUP);
        beginGroupCount--;
        return this;
    }

    /**
     * Adds an endsWith query condition.
     *
     * @param field Database field name. The value must be a string type field and cannot be empty.
     * @param value Value to be matched.
     * @return Query condition that the field value ends with the matched value.
     */
    public CloudDBZoneQuery<T> endsWith(@NonNull String field, @NonNull String value) {
        ArgumentChecks.checkNotNull(value, "Value must not be null.");

        checkFieldValidity(field, FieldType.OBJECT_FIELD_TYPE_STRING);
        ArgumentChecks.checkStringLength(value);
        ArgumentChecks.checkLegalString(value);
        addQueryCondition(field, PredicateQueryType.ENDS_WITH,
                FieldType.OBJECT_FIELD_TYPE_STRING, value);
        StringBuilder builder = mFetchRequest.getSqlRequest();
        appendRelationType(builder, RelationType.AND);
        builder.append(jointQuotation(field)).append(" like ? ");
        mFetchRequest.setSqlRequest(builder);
        // For example "ab" is bound as "%ab".
        mFetchRequest.addSelectionArgs('%' + value);
        return this;
    }

    /**
     * Adds an endsWith Text query condition.
     *
     * @param field Database field name. The value must be a Text type field and cannot be empty.
     * @param value Text to be matched.
     * @return Query condition that the field value ends with the matched value.
     */
    public CloudDBZoneQuery<T> endsWith(@NonNull String field, @NonNull Text value) {
        ArgumentChecks.checkNotNull(value, "Value must not be null.");
        checkFieldValidity(field, FieldType.OBJECT_FIELD_TYPE_TEXT);
        ArgumentChecks.checkLegalString(value.get());
        addQueryCondition(field, PredicateQueryType.ENDS_WITH,
                FieldType.OBJECT_FIELD_TYPE_STRING, value.get());
        StringBuilder builder = mFetchRequest.getSqlRequest();
        appendRelationType(builder, RelationType.AND);
        builder.append(jointQuotation(field)).append(" like ? ");
        mFetchRequest.setSqlRequest(builder);
        mFetchRequest.addSelectionArgs("%" + value.get());
        return this;
    }

    /**
     * Adds an equalTo Boolean query condition.
     *
     * @param field Database field name. The value must be a Boolean type field and cannot be empty.
     * @param value Boolean value to be matched.
     * @return Query condition that the field value is equal to the matched value.
     */
    public CloudDBZoneQuery<T> equalTo(@NonNull String field, boolean value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_BOOLEAN;
        checkFieldValidity(field, type);
        // The arg is added before the SQL fragment. Both only append, so args stay in placeholder
        // order.
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(field, PredicateQueryType.EQUAL_TO, type, value);
        return fieldEqualTo(field);
    }

    /**
     * Rules for paginated queries: no OrderBy field may repeat, no condition type outside ConditionTypeSet.PAGINATION is
     * allowed, and every EqualTo must come before the first OrderBy.
     */
    private void verifyPaginationQuery() throws JSONException {
        // Compares list size with set size. For example [age, age] gives 2 against 1 and throws.
        if (allOrderBys.size() != new HashSet<>(allOrderBys).size()) {
            throw new IllegalArgumentException("The query of pagination OrderBy has duplicate field.");
        }
        boolean hasOrderBy = false;
        for (int i = 0; i < queryConditions.length(); i++) {
            JSONObject jsonObject = queryConditions.getJSONObject(i);
            String conditionType = jsonObject.getString("conditionType");
            if (AggregateQueryType.isAggregate(conditionType)) {
                throw new IllegalArgumentException("The query condition of pagination does not support aggregate query.");
            }
            if (!ConditionTypeSet.PAGINATION.contains(conditionType)) {
                throw new IllegalArgumentException("The query condition of pagination " +
                        "only support EqualTo, OrderBy, Limit.");
            }
            if (PredicateQueryType.EQUAL_TO.getConditionType().equals(conditionType)) {
                if (hasOrderBy) {
                    throw new IllegalArgumentException("The EqualTo must be before OrderBy in the query of pagination.");
                }
                verifyConditionEqualTo(jsonObject);
            }
            if (PredicateQueryType.ORDER_BY.getConditionType().equals(conditionType)) {
                verifyConditionOrderBy(jsonObject);
                hasOrderBy = true;
            }
        }
    }

    private void verifyConditionOrderBy(@NonNull JSONObject jsonObject) throws JSONException {
        // split("#")[0] drops a "#ope" suffix, so "price#ope" is looked up as "price".
        String fieldName = jsonObject.getString("fieldName").split("#")[0];
        Field field = CloudDBZoneObjectSchema.getFieldByName(fieldName, mClazz);
        // paginateOrderByType holds the direction of the last OrderBy, and every OrderBy must
        // match it. Mixing ascending and descending throws, because the local bound uses one
        // comparison operator.
        if (!paginateOrderByType.equals(jsonObject.getString("value"))) {
            throw new IllegalArgumentException("The query of pagination OrderBy support only one type.");
        }
        FieldType fieldType = ArgumentChecks.getFieldType(field.getGenericType().toString());
        // These field types cannot be used for pagination order.
        if (fieldType == FieldType.OBJECT_FIELD_TYPE_BYTE_ARRAY ||
                fieldType == FieldType.OBJECT_FIELD_TYPE_TEXT ||
                fieldType == FieldType.OBJECT_FIELD_TYPE_BOOLEAN) {
            throw new IllegalArgumentException("The query of pagination OrderBy " +
                    "field does not support ByteArray, Boolean, Text.");
        }
    }

    private void verifyConditionEqualTo(@NonNull JSONObject jsonObject) throws JSONException {
        String fieldName = jsonObject.getString("fieldName").split("#")[0];
        // A pagination EqualTo may not target a primary key, a field already in the order clause,
        // or a Text field.
        if (primaryKeys.contains(fieldName)) {
            throw new IllegalArgumentException("The query condition EqualTo field of pagination does not support primary key.");
        }
        StringBuilder orderByFields = mFetchRequest.getOrder();
        if (orderByFields.toString().contains(jointQuotation(fieldName))) {
            throw new IllegalArgumentException("The query condition of pagination EqualTo " +
                    "field can not be the same with OrderBy field.");
        }
        Field field = CloudDBZoneObjectSchema.getFieldByName(fieldName, mClazz);
        FieldType fieldType = ArgumentChecks.getFieldType(field.getGenericType().toString());
        if (fieldType == FieldType.OBJECT_FIELD_TYPE_TEXT) {
            throw new IllegalArgumentException("The query of pagination EqualTo " +
                    "field does not support Text.");
        }
    }

    /**
     * Adds the equalTo criteria for the specified field.
     *
     * @param field Database field name. The value must be a byte type field and cannot be empty.
     * @param value Value to be matched.
     * @return Query condition that the field value is equal to the matched value.
     */
    public CloudDBZoneQuery<T> equalTo(@NonNull String field, byte value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_BYTE;
        checkFieldValidity(field, type);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(field, PredicateQueryType.EQUAL_TO, type, value);
        return fieldEqualTo(field);
    }

    /**
     * Adds an equalTo short query condition.
     *
     * @param field Database field name. The value must be a short type field and cannot be empty.
     * @param value Short value to be matched.
     * @return Query condition that the field value is equal to the matched value.
     */
    public CloudDBZoneQuery<T> equalTo(@NonNull String field, short value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_SHORT;
        checkFieldValidity(field, type);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(field, PredicateQueryType.EQUAL_TO, type, value);
        return fieldEqualTo(field);
    }

    /**
     * Adds an equalTo int query condition.
     *
     * @param field Database field name. The value must be a integer type field and cannot be empty.
     * @param value Integer value to be matched.
     * @return Query condition that the field value is equal to the matched value.
     */
    public CloudDBZoneQuery<T> equalTo(@NonNull String field, int value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_INT;
        checkFieldValidity(field, type);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(field, PredicateQueryType.EQUAL_TO, type, value);
        return fieldEqualTo(field);
    }

    /**
     * Adds an equalTo long query condition.
     *
     * @param field Database field name. The value must be a long integer type field and cannot be empty.
     * @param value Long integer value to be matched.
     * @return Query condition that the field value is equal to the matched value.
     */
    public CloudDBZoneQuery<T> equalTo(@NonNull String field, long value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_LONG;
        checkFieldValidity(field, type);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(field, PredicateQueryType.EQUAL_TO, type, value);
        return fieldEqualTo(field);
    }

    /**
     * Adds an equalTo float query condition.
     *
     * @param field Database field name. The value must be a float type field and cannot be empty.
     * @param value Float value to be matched.
     * @return Query condition that the field value is equal to the matched value.
     */
    public CloudDBZoneQuery<T> equalTo(@NonNull String field, float value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_FLOAT;
        checkFieldValidity(field, type);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(field, PredicateQueryType.EQUAL_TO, type, value);
        return fieldEqualTo(field);
    }

    /**
     * Adds an equalTo double query condition.
     *
     * @param field Database field name. The value must be a double type field and cannot be empty.
     * @param value Double value to be matched.
     * @return Query condition that the field value is equal to the matched value.
     */
    public CloudDBZoneQuery<T> equalTo(@NonNull String field, double value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_DOUBLE;
        checkFieldValidity(field, type);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(field, PredicateQueryType.EQUAL_TO, type, value);
        return fieldEqualTo(field);
    }

    /**
     * Adds an equalTo string query condition.
     *
     * @param field Database field name. The value must be a string type field and cannot be empty.
     * @param value String to be matched.
     * @return Query condition that the field value is equal to the matched value.
     */
    public CloudDBZoneQuery<T> equalTo(@NonNull String field, @NonNull String value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_STRING;
        checkFieldValidity(field, type);
        ArgumentChecks.checkNotNull(value, "Value must not be null.");
        ArgumentChecks.checkStringLength(value);
        ArgumentChecks.checkLegalString(value);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(field, PredicateQueryType.EQUAL_TO, type, value);
        return fieldEqualTo(field);
    }

    /**
     * Adds an equalTo Text query condition.
     *
     * @param field Database field name. The value must be a text type field and cannot be empty.
     * @param value Text to be matched.
     * @return Query condition that the field value is equal to the matched value.
     */
    public CloudDBZoneQuery<T> equalTo(@NonNull String field, @NonNull Text value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_TEXT;
        checkFieldValidity(field, type);
        ArgumentChecks.checkNotNull(value, "Value must not be null.");
        ArgumentChecks.checkLegalString(value.get());
        mFetchRequest.addSelectionArgs(value.get());
        addQueryCondition(field, PredicateQueryType.EQUAL_TO, type, value.get());
        return fieldEqualTo(field);
    }

    /**
     * Adds a equalTo Date query condition.
     *
     * @param field Database field name. The value must be a date type field and cannot be empty.
     * @param value Date to be matched.
     * @return Query condition that the field value is equal to the matched value.
     */
    public CloudDBZoneQuery<T> equalTo(@NonNull String field, @NonNull Date value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_DATE;
        checkFieldValidity(field, type);
        ArgumentChecks.checkNotNull(value, "Value must not be null.");
        // Dates are compared as epoch milliseconds from getTime(), in both the arg and the JSON
        // value.
        mFetchRequest.addSelectionArgs(value.getTime());
        addQueryCondition(field, PredicateQueryType.EQUAL_TO, type, value.getTime());
        return fieldEqualTo(field);
    }

    /**
     * Runs only when a pagination object was set. The order matters. Verification must see the
     * user's conditions before primary keys are added. supplementsOrderByFields must fill
     * allOrderBys before the cloud entry, the SQL bound and the args are built from it. The SQL
     * bound is written before its args, so the args follow every predicate arg.
     */
    private void generatePaginationCondition(String dbName, long version,
                                             boolean isNeedEncryption) throws JSONException {
        if (paginateObject == null) {
            return;
        }
        verifyPaginationQuery();
        supplementsOrderByFields();
        supplementsCloudPaginateQuery(dbName, version, isNeedEncryption);
        supplementsLocalPaginateQuery();
        addLocalPaginateQueryArgs();
    }

    /**
     * Checks that the '(' and ')' in allGroupStr pair up and nest. For example "(())()" passes,
     * while ")(" and "(()" fail. Any character other than '(' is treated as a closer.
     */
    private boolean checkGroupDirectionValidity(@NonNull String groupStr) {
        Deque<Character> deque = new LinkedList<>();
        for (int i = 0; i < groupStr.length(); i++) {
            char ch = groupStr.charAt(i);
            if (ch == '(') {
                deque.push(')');
            } else {
                if (deque.isEmpty() || deque.peek() != ch) {
                    return false;
                } else {
                    deque.pop();
                }
            }
        }
        return deque.isEmpty();
    }

    /**
     * For field age this appends "age" = ? after the relation prefix.
     */
    private CloudDBZoneQuery<T> fieldEqualTo(@NonNull String field) {
        StringBuilder builder = mFetchRequest.getSqlRequest();
        appendRelationType(builder, RelationType.AND);
        builder.append(jointQuotation(field)).append(" = ? ");
        mFetchRequest.setSqlRequest(builder);
        return this;
    }

    private CloudDBZoneQuery<T> fieldGreaterThan(@NonNull String field) {
        StringBuilder builder = mFetchRequest.getSqlRequest();
        appendRelationType(builder, RelationType.AND);
        builder.append(jointQuotation(field)).append(" > ? ");
        mFetchRequest.setSqlRequest(builder);
        return this;
    }

    private CloudDBZoneQuery<T> fieldGreaterThanOrEqualTo(@NonNull String field) {
        StringBuilder builder = mFetchRequest.getSqlRequest();
        appendRelationType(builder, RelationType.AND);
        builder.append(jointQuotation(field)).append(" >= ? ");
        mFetchRequest.setSqlRequest(builder);
        return this;
    }

    /**
     * selectionStr is written into the SQL text as given, so no args are bound for it.
     */
    private CloudDBZoneQuery<T> fieldIn(@NonNull String field, @NonNull String selectionStr) {
        StringBuilder builder = mFetchRequest.getSqlRequest();
        appendRelationType(builder, RelationType.AND);
        builder.append(jointQuotation(field)).append(" IN ").append(" ( ").append(selectionStr).append(" )");
        mFetchRequest.setSqlRequest(builder);
        return this;
    }

    /**
     * One placeholder per value. For example {"a","b"} gives "name" IN ( ? ,? ), with args a then
     * b.
     */
    private CloudDBZoneQuery<T> fieldIn(String field, String[] values) {
        StringBuilder builder = mFetchRequest.getSqlRequest();
        appendRelationType(builder, RelationType.AND);
        builder.append(jointQuotation(field));
        builder.append(" IN ");
        builder.append(" ( ");
        int valuesLen = values.length;
        for (int i = 0; i < valuesLen; i++) {
            mFetchRequest.addSelectionArgs(values[i]);
            if (i < valuesLen - 1) {
                builder.append("? ,");
            } else {
                builder.append("? )");
            }
        }
        mFetchRequest.setSqlRequest(builder);
        return this;
    }

    private CloudDBZoneQuery<T> fieldIn(String field, Float[] values) {
        StringBuilder builder = mFetchRequest.getSqlRequest();
        appendRelationType(builder, RelationType.AND);
        builder.append(jointQuotation(field));
        builder.append(" IN ");
        builder.append(" ( ");
        int valuesLen = values.length;
        for (int i = 0; i < valuesLen; i++) {
            mFetchRequest.addSelectionArgs(values[i].floatValue());
            if (i < valuesLen - 1) {
                builder.append("? ,");
            } else {
                builder.append("? )");
            }
        }
        mFetchRequest.setSqlRequest(builder);
        return this;
    }

    private CloudDBZoneQuery<T> fieldLessThan(@NonNull String field) {
        StringBuilder builder = mFetchRequest.getSqlRequest();
        appendRelationType(builder, RelationType.AND);
        builder.append(jointQuotation(field)).append(" < ? ");
        mFetchRequest.setSqlRequest(builder);
        return this;
    }

    private CloudDBZoneQuery<T> fieldLessThanOrEqualTo(@NonNull String field) {
        StringBuilder builder = mFetchRequest.getSqlRequest();
        appendRelationType(builder, RelationType.AND);
        builder.append(jointQuotation(field)).append(" <= ? ");
        mFetchRequest.setSqlRequest(builder);
        return this;
    }

    private CloudDBZoneQuery<T> fieldNotEqualTo(@NonNull String field) {
        StringBuilder builder = mFetchRequest.getSqlRequest();
        appendRelationType(builder, RelationType.AND);
        builder.append(jointQuotation(field)).append(" != ? ");
        mFetchRequest.setSqlRequest(builder);
        return this;
    }

    /**
     * For example {1, 2, 3} becomes "1, 2, 3". A null array gives "".
     */
    private String buildFetchString(Object[] values) {
        String fetchString = "";
        if (values == null) {
            return fetchString;
        }
        fetchString = Arrays.toString(values);
        return fetchString.substring(1, fetchString.length() - 1);
    }

    /**
     * Generates the query condition.
     *
     * @param dbName           Database name passed to the field encryption.
     * @param version          Version passed to the field encryption.
     * @param isNeedEncryption Whether the encryption field needs to be processed.
     */
    public void generateQueryCondition(String dbName, long version, boolean isNeedEncryption) {
        // Work on a temporary copy of the query conditions.
        try {
            // tempConditions is rebuilt from queryConditions first, because the encryption and
            // pagination steps write into it.
            generateTempQueryConditions();
            // Encryption runs before the pagination entry is appended, so that pass only sees the
            // user's conditions. supplementsCloudPaginateQuery handles the pagination values
            // itself.
            encryptionQueryCondition(dbName, version, isNeedEncryption);
            generatePaginationCondition(dbName, version, isNeedEncryption);
            // The syntax checks run last here, after pagination. A trailing and() or or(), or
            // unbalanced groups, throws.
            checkQueryConditionValidity();
            JSONObject query = new JSONObject();
            query.put("queryConditions", tempConditions);
            String queryConditionStr = query.toString();
            mFetchRequest.setQueryCondition(queryConditionStr);
        } catch (JSONException e) {
            // Any JSON failure surfaces as an IllegalArgumentException with no message.
            throw new IllegalArgumentException();
        }
    }

    /**
     * Generates an aggregate query condition.
     *
     * @param dbName           Database name passed to the field encryption.
     * @param version          Version passed to the field encryption.
     * @param isNeedEncryption Whether the encryption field needs to be processed.
     */
    public void generateAggregateQueryCondition(String dbName, long version, boolean isNeedEncryption) {
        // Work on a temporary copy of the query conditions.
        try {
            // Aggregates only verify pagination. No pagination entry, order extension or SQL bound
            // is generated for them.
            if (paginateObject != null) {
                verifyPaginationQuery();
            }
            generateTempQueryConditions();
            // Here the syntax check runs before encryption, the reverse of generateQueryCondition.
            checkQueryConditionValidity();
            encryptionQueryCondition(dbName, version, isNeedEncryption);
            JSONObject query = new JSONObject();
            query.put("queryConditions", tempConditions);
            String queryConditionStr = query.toString();
            mFetchRequest.setQueryCondition(queryConditionStr);
        } catch (JSONException e) {
            Log.w(TAG, "generate query condition failed.");
            throw new IllegalArgumentException();
        }
    }

    /**
     * Obtain the aggregate query fetchRequest.
     *
     * @param field            Field Name.
     * @param type             Aggregate Query Type.
     * @param dbName           Database name passed to the field encryption.
     * @param version          Version passed to the field encryption.
     * @param isNeedEncryption Whether the encryption field needs to be processed.
     * @return fetchRequest Fetch request.
     */

    public FetchRequest getAggregateFetchRequest(@NonNull String field, AggregateQueryType type,
                                                 String dbName, long version,
                                                 boolean isNeedEncryption) {
        // COUNT accepts any declared field. Other aggregates need a numeric field type and must
        // pass checkSupportForEncryptField under type.name().
        Field targetField = checkFieldValidity(field);
        if (type != AggregateQueryType.COUNT) {
            checkNumericFieldTypeValidity(targetField);
            checkSupportForEncryptField(SchemaHelper.isEncryptedField(targetField), type.name());
        }
        // This entry stays in queryConditions and counts toward MAX_QUERY_TYPE_COUNT, once per
        // call.
        addQueryCondition(field, type.getConditionType());
        // Target fields are stashed, then extended: for field price the suffix is type.getConditionType() +
        // ("price"). They are used to generate the native request and then reverted, also when that
        // throws. All of this holds the lock, so getFetchRequest never generates while the
        // aggregate target is in place.
        synchronized (lock) {
            mFetchRequest.stashTargetFields();
            String targetFieldsStr = mFetchRequest.getTargetFields();
            targetFieldsStr = targetFieldsStr + type.getConditionType() + "(\"" + field + "\")";
            mFetchRequest.setTargetFields(targetFieldsStr);
            try {
                generateAggregateQueryCondition(dbName, version, isNeedEncryption);
                mFetchRequest.generateNativeFetchRequest();
            } finally {
                mFetchRequest.revertTargetFields();
            }
        }
        return mFetchRequest;
    }

    /**
     * Generates the native fetch request and returns it.
     *
     * @return Fetch request.
     */
    public FetchRequest getFetchRequest() {
        // Same lock as getAggregateFetchRequest, so a native request is never generated while
        // aggregate target fields are set.
        synchronized (lock) {
            mFetchRequest.generateNativeFetchRequest();
        }
        return mFetchRequest;
    }

    /**
     * Obtains the names of the fields used in OrderBy conditions.
     *
     * @return Field name list as a string.
     */

    public String getIndexByQueryCondition() {
        // Reads tempConditions, so a generate call must run first. The result looks like "[age,
        // id]", with any "#ope" suffix stripped.
        List<String> indexList = new ArrayList<>();
        try {
            for (int i = 0; i < tempConditions.length(); i++) {
                Object conditionType = tempConditions.getJSONObject(i).get("conditionType");
                if (PredicateQueryType.ORDER_BY.getConditionType().equals(conditionType)) {
                    Object fieldName1 = tempConditions.getJSONObject(i).get("fieldName");
                    if (fieldName1 instanceof String) {
                        indexList.add(((String) fieldName1).split("#")[0]);
                    }
                }
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException();
        }
        return indexList.toString();
    }

    /**
     * Checks whether a pagination query condition has been set.
     *
     * @return Whether the query is paginated.
     */

    public boolean getPaginateFlag() {
        return isPaginate;
    }

    /**
     * Adds a greaterThan criteria for the specified field.
     *
     * @param field Database field name. The value must be a byte type field and cannot be empty.
     * @param value Value to be matched.
     * @return Query condition that the field value is greater than the matched value.
     */
    public CloudDBZoneQuery<T> greaterThan(@NonNull String field, byte value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_BYTE;
        checkFieldValidity(field, type);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(field, PredicateQueryType.GREATER_THAN, type, value);
        return fieldGreaterThan(field);
    }

    /**
     * Adds a greaterThan short query condition.
     *
     * @param field Database field name. The value must be a short type field and cannot be empty.
     * @param value Short value to be matched.
     * @return Query condition that the field value is greater than the matched value.
     */
    public CloudDBZoneQuery<T> greaterThan(@NonNull String field, short value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_SHORT;
        checkFieldValidity(field, type);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(field, PredicateQueryType.GREATER_THAN, type, value);
        return fieldGreaterThan(field);
    }

    /**
     * Adds a greaterThan integer query condition.
     *
     * @param field Database field name. The value must be a int type field and cannot be empty.
     * @param value Integer value to be matched.
     * @return Query condition that the field value is greater than the matched value.
     */
    public CloudDBZoneQuery<T> greaterThan(@NonNull String field, int value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_INT;
        checkFieldValidity(field, type);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(field, PredicateQueryType.GREATER_THAN, type, value);
        return fieldGreaterThan(field);
    }

    /**
     * Adds a greaterThan long integer query condition.
     *
     * @param field Database field name. The value must be a long integer type field and cannot be empty.
     * @param value Long integer value to be matched.
     * @return Query condition that the field value is greater than the matched value.
     */
    public CloudDBZoneQuery<T> greaterThan(@NonNull String field, long value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_LONG;
        checkFieldValidity(field, type);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(field, PredicateQueryType.GREATER_THAN, type, value);
        return fieldGreaterThan(field);
    }

    /**
     * Adds a greaterThan float query condition.
     *
     * @param field Database field name. The value must be a float type field and cannot be empty.
     * @param value Float value to be matched.
     * @return Query condition that the field value is greater than the matched value.
     */
    public CloudDBZoneQuery<T> greaterThan(@NonNull String field, float value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_FLOAT;
        checkFieldValidity(field, type);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(field, PredicateQueryType.GREATER_THAN, type, value);
        return fieldGreaterThan(field);
    }

    /**
     * Adds a greaterThan double query condition.
     *
     * @param field Database field name. The value must be a double type field and cannot be empty.
     * @param value Double value to be matched.
     * @return Query condition that the field value is greater than the matched value.
     */
    public CloudDBZoneQuery<T> greaterThan(@NonNull String field, double value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_DOUBLE;
        checkFieldValidity(field, type);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(field, PredicateQueryType.GREATER_THAN, type, value);
        return fieldGreaterThan(field);
    }

    /**
     * Adds a greaterThan string query condition.
     *
     * @param field Database field name. The value must be a string type field and cannot be empty.
     * @param value String to be matched.
     * @return Query condition that the field value is greater than the matched value.
     */
    public CloudDBZoneQuery<T> greaterThan(@NonNull String field, @NonNull String value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_STRING;
        checkFieldValidity(field, type);
        ArgumentChecks.checkNotNull(value, "Value must not be null.");
        ArgumentChecks.checkStringLength(value);
        ArgumentChecks.checkLegalString(value);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(field, PredicateQueryType.GREATER_THAN, type, value);
        return fieldGreaterThan(field);
    }

    /**
     * Adds a greaterThan Text query condition.
     *
     * @param field Database field name. The value must be a Text type field and cannot be empty.
     * @param value Text value to be matched.
     * @return Query condition that the field value is greater than the matched value.
     */
    public CloudDBZoneQuery<T> greaterThan(@NonNull String field, @NonNull Text value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_TEXT;
        checkFieldValidity(field, type);
        ArgumentChecks.checkNotNull(value, "Value must not be null.");
        ArgumentChecks.checkLegalString(value.get());
        mFetchRequest.addSelectionArgs(value.get());
        addQueryCondition(field, PredicateQueryType.GREATER_THAN, type, value.get());
        return fieldGreaterThan(field);
    }

    /**
     * Adds a greaterThan Date query condition.
     *
     * @param field Database field name. The value must be a date type field and cannot be empty.
     * @param value Date to be matched.
     * @return Query condition that the field value is greater than the matched value.
     */
    public CloudDBZoneQuery<T> greaterThan(@NonNull String field, @NonNull Date value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_DATE;
        checkFieldValidity(field, type);
        ArgumentChecks.checkNotNull(value, "Value must not be null.");
        mFetchRequest.addSelectionArgs(value.getTime());
        addQueryCondition(field, PredicateQueryType.GREATER_THAN, type, value.getTime());
        return fieldGreaterThan(field);
    }

    /**
     * Adds a greaterThanOrEqualTo query condition.
     *
     * @param field Database field name. The value must be a byte type field and cannot be empty.
     * @param value Value to be matched.
     * @return Query condition that the field value is greater than or equal to the matched value.
     */
    public CloudDBZoneQuery<T> greaterThanOrEqualTo(@NonNull String field, byte value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_BYTE;
        checkFieldValidity(field, type);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(field, PredicateQueryType.GREATER_THAN_OR_EQUAL_TO, type, value);
        return fieldGreaterThanOrEqualTo(field);
    }

    /**
     * Adds a greaterThanOrEqualTo short query condition.
     *
     * @param field Database field name. The value must be a short type field and cannot be empty.
     * @param value Short value to be matched.
     * @return Query condition that the field value is greater than or equal to the matched value.
     */
    public CloudDBZoneQuery<T> greaterThanOrEqualTo(@NonNull String field, short value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_SHORT;
        checkFieldValidity(field, type);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(field, PredicateQueryType.GREATER_THAN_OR_EQUAL_TO, type, value);
        return fieldGreaterThanOrEqualTo(field);
    }

    /**
     * Adds a greaterThanOrEqualTo integer query condition.
     *
     * @param field Database field name. The value must be a int type field and cannot be empty.
     * @param value Integer value to be matched.
     * @return Query condition that the field value is greater than or equal to the matched value.
     */
    public CloudDBZoneQuery<T> greaterThanOrEqualTo(@NonNull String field, int value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_INT;
        checkFieldValidity(field, type);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(field, PredicateQueryType.GREATER_THAN_OR_EQUAL_TO, type, value);
        return fieldGreaterThanOrEqualTo(field);
    }

    /**
     * Adds a greaterThanOrEqualTo long integer query condition.
     *
     * @param field Database field name. The value must be a long integer type field and cannot be empty.
     * @param value Long integer value to be matched.
     * @return Query condition that the field value is greater than or equal to the matched value.
     */
    public CloudDBZoneQuery<T> greaterThanOrEqualTo(@NonNull String field, long value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_LONG;
        checkFieldValidity(field, type);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(field, PredicateQueryType.GREATER_THAN_OR_EQUAL_TO, type, value);
        return fieldGreaterThanOrEqualTo(field);
    }

    /**
     * Adds a greaterThanOrEqualTo float query condition.
     *
     * @param field Database field name. The value must be a float type field and cannot be empty.
     * @param value Float value to be matched.
     * @return Query condition that the field value is greater than or equal to the matched value.
     */
    public CloudDBZoneQuery<T> greaterThanOrEqualTo(@NonNull String field, float value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_FLOAT;
        checkFieldValidity(field, type);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(field, PredicateQueryType.GREATER_THAN_OR_EQUAL_TO, type, value);
        return fieldGreaterThanOrEqualTo(field);
    }

    /**
     * Adds a greaterThanOrEqualTo double query condition.
     *
     * @param field Database field name. The value must be a double type field and cannot be empty.
     * @param value Double value to be matched.
     * @return Query condition that the field value is greater than or equal to the matched value.
     */
    public CloudDBZoneQuery<T> greaterThanOrEqualTo(@NonNull String field, double value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_DOUBLE;
        checkFieldValidity(field, type);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(field, PredicateQueryType.GREATER_THAN_OR_EQUAL_TO, type, value);
        return fieldGreaterThanOrEqualTo(field);
    }

    /**
     * Adds a greaterThanOrEqualTo string query condition.
     *
     * @param field Database field name. The value must be a string type field and cannot be empty.
     * @param value String to be matched.
     * @return Query condition that the field value is greater than or equal to the matched value.
     */
    public CloudDBZoneQuery<T> greaterThanOrEqualTo(@NonNull String field, @NonNull String value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_STRING;
        checkFieldValidity(field, type);
        ArgumentChecks.checkNotNull(value, "Value must not be null.");
        ArgumentChecks.checkStringLength(value);
        ArgumentChecks.checkLegalString(value);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(field, PredicateQueryType.GREATER_THAN_OR_EQUAL_TO, type, value);
        return fieldGreaterThanOrEqualTo(field);
    }

    /**
     * Adds a greaterThanOrEqualTo Text query condition.
     *
     * @param field Database field name. The value must be a Text type field and cannot be empty.
     * @param value Text value to be matched.
     * @return Query condition that the field value is greater than or equal to the matched value.
     */
    public CloudDBZoneQuery<T> greaterThanOrEqualTo(@NonNull String field, @NonNull Text value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_TEXT;
        checkFieldValidity(field, type);
        ArgumentChecks.checkNotNull(value, "Value must not be null.");
        ArgumentChecks.checkLegalString(value.get());
        mFetchRequest.addSelectionArgs(value.get());
        addQueryCondition(field, PredicateQueryType.GREATER_THAN_OR_EQUAL_TO, type, value.get());
        return fieldGreaterThanOrEqualTo(field);
    }

    /**
     * Adds a greaterThanOrEqualTo Date query condition.
     *
     * @param field Database field name. The value must be a date type field and cannot be empty.
     * @param value Date to be matched.
     * @return Query condition that the field value is greater than or equal to the matched value.
     */
    public CloudDBZoneQuery<T> greaterThanOrEqualTo(@NonNull String field, @NonNull Date value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_DATE;
        checkFieldValidity(field, type);
        ArgumentChecks.checkNotNull(value, "Value must not be null.");
        mFetchRequest.addSelectionArgs(value.getTime());
        addQueryCondition(field, PredicateQueryType.GREATER_THAN_OR_EQUAL_TO, type, value.getTime());
        return fieldGreaterThanOrEqualTo(field);
    }

    /**
     * Defines the field range within which the data object to be queried.
     *
     * @param field Database field name. The value must be a Byte type field and cannot be empty.
     * @param set   Field range within which the data object to be queried. It cannot be null.
     * @return Query condition that the field value falls within the range.
     */
    public CloudDBZoneQuery<T> in(@NonNull String field, @NonNull Byte[] set) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_BYTE;
        checkFieldValidity(field, type);
        ArgumentChecks.checkNotNull(set, "Values must not be null.");
        addQueryCondition(field, PredicateQueryType.IN, type, new JSONArray(Arrays.asList(set)));
        // Values reach the SQL text through buildFetchString, so no selection args are added here.
        return fieldIn(field, buildFetchString(set));
    }

    /**
     * Defines the field range within which the data object to be queried.
     *
     * @param field Database field name. The value must be a Short type field and cannot be empty.
     * @param set   Field range within which the data object to be queried. It cannot be null.
     * @return Query condition that the field value falls within the range.
     */
    public CloudDBZoneQuery<T> in(@NonNull String field, @NonNull Short[] set) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_SHORT;
        checkFieldValidity(field, type);
        ArgumentChecks.checkNotNull(set, "Values must not be null.");
        addQueryCondition(field, PredicateQueryType.IN, type, new JSONArray(Arrays.asList(set)));
        return fieldIn(field, buildFetchString(set));
    }

    /**
     * Defines the field range within which the data object to be queried.
     *
     * @param field Database field name. The value must be a Integer type field and cannot be empty.
     * @param set   Field range within which the data object to be queried. It cannot be null.
     * @return Query condition that the field value falls within the range.
     */
    public CloudDBZoneQuery<T> in(@NonNull String field, @NonNull Integer[] set) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_INT;
        checkFieldValidity(field, type);
        ArgumentChecks.checkNotNull(set, "Values must not be null.");
        addQueryCondition(field, PredicateQueryType.IN, type, new JSONArray(Arrays.asList(set)));
        return fieldIn(field, buildFetchString(set));
    }

    /**
     * Defines the field range within which the data object to be queried.
     *
     * @param field Database field name. The value must be a Long type field and cannot be empty.
     * @param set   Field range within which the data object to be queried. It cannot be null.
     * @return Query condition that the field value falls within the range.
     */
    public CloudDBZoneQuery<T> in(@NonNull String field, @NonNull Long[] set) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_LONG;
        checkFieldValidity(field, type);
        ArgumentChecks.checkNotNull(set, "Values must not be null.");
        addQueryCondition(field, PredicateQueryType.IN, type, new JSONArray(Arrays.asList(set)));
        return fieldIn(field, buildFetchString(set));
    }

    /**
     * Defines the field range within which the data object to be queried.
     *
     * @param field Database field name. The value must be a Float type field and cannot be empty.
     * @param set   Field range within which the data object to be queried. It cannot be null.
     * @return Query condition that the field value falls within the range.
     */
    public CloudDBZoneQuery<T> in(@NonNull String field, @NonNull Float[] set) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_FLOAT;
        checkFieldValidity(field, type);
        ArgumentChecks.checkNotNull(set, "Values must not be null.");
        addQueryCondition(field, PredicateQueryType.IN, type, new JSONArray(Arrays.asList(set)));
        // Floats are bound as selection args instead of being written into the SQL text.
        return fieldIn(field, set);
    }

    /**
     * Defines the field range within which the data object to be queried.
     *
     * @param field Database field name. The value must be a Double type field and cannot be empty.
     * @param set   Field range within which the data object to be queried. It cannot be null.
     * @return Query condition that the field value falls within the range.
     */
    public CloudDBZoneQuery<T> in(@NonNull String field, @NonNull Double[] set) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_DOUBLE;
        checkFieldValidity(field, type);
        ArgumentChecks.checkNotNull(set, "Values must not be null.");
        addQueryCondition(field, PredicateQueryType.IN, type, new JSONArray(Arrays.asList(set)));
        return fieldIn(field, buildFetchString(set));
    }

    /**
     * Defines the field range within which the data object to be queried.
     *
     * @param field Database field name. The value must be a String type field and cannot be empty.
     * @param set   Field range within which the data object to be queried. It cannot be null.
     * @return Query condition that the field value falls within the range.
     */
    public CloudDBZoneQuery<T> in(@NonNull String field, @NonNull String[] set) {
        checkFieldValidity(field, FieldType.OBJECT_FIELD_TYPE_STRING);
        ArgumentChecks.checkNotNull(set, "Values must not be null.");
        for (String str : set) {
            ArgumentChecks.checkStringLength(str);
            ArgumentChecks.checkLegalString(str);
        }
        addQueryCondition(field, PredicateQueryType.IN, FieldType.OBJECT_FIELD_TYPE_STRING,
                new JSONArray(Arrays.asList(set)));
        return fieldIn(field, set);
    }

    /**
     * Defines the field range within which the data object to be queried.
     *
     * @param field Database field name. The value must be a Text type field and cannot be empty.
     * @param set   Field range within which the data object to be queried. It cannot be null.
     * @return Query condition that the field value falls within the range.
     */
    public CloudDBZoneQuery<T> in(@NonNull String field, @NonNull Text[] set) {
        checkFieldValidity(field, FieldType.OBJECT_FIELD_TYPE_TEXT);
        ArgumentChecks.checkNotNull(set, "Values must not be null.");
        int length = set.length;
        String[] values = new String[length];
        // Text values are unwrapped once and reused for both the JSON array and the args.
        for (int i = 0; i < length; i++) {
            values[i] = set[i].get();
        }
        for (Text txt : set) {
            ArgumentChecks.checkLegalString(txt.get());
        }
        addQueryCondition(field, PredicateQueryType.IN, FieldType.OBJECT_FIELD_TYPE_TEXT,
                new JSONArray(Arrays.asList(values)));
        return fieldIn(field, values);
    }

    /**
     * Defines the field range within which the data object to be queried.
     *
     * @param field Database field name. The value must be a Date type field and cannot be empty.
     * @param set   Field range within which the data object to be queried. It cannot be null.
     * @return Query condition that the field value falls within the range.
     */
    public CloudDBZoneQuery<T> in(@NonNull String field, @NonNull Date[] set) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_DATE;
        checkFieldValidity(field, type);
        ArgumentChecks.checkNotNull(set, "Values must not be null.");
        addQueryCondition(field, PredicateQueryType.IN, type, ArgumentChecks.datesToJson(set));
        // For example, dates at 1000 and 2000 ms give "1000,2000", with the last comma deleted.
        StringBuilder dateSet = new StringBuilder();
        for (Date value : set) {
            dateSet.append(value.getTime());
            dateSet.append(",");
        }
        dateSet.deleteCharAt(dateSet.length() - 1);
        return fieldIn(field, dateSet.toString());
    }

    /**
     * Adds an isNotNull query condition.
     *
     * @param field Database field name. The value must be a non-empty field.
     * @return Query condition that the field value is not null.
     */
    public CloudDBZoneQuery<T> isNotNull(@NonNull String field) {
        checkFieldValidity(field);
        addQueryCondition(field, PredicateQueryType.IS_NOT_NULL.getConditionType());
        StringBuilder builder = mFetchRequest.getSqlRequest();
        appendRelationType(builder, RelationType.AND);
        builder.append(jointQuotation(field)).append(" is not null ");
        mFetchRequest.setSqlRequest(builder);
        lastQueryType = PredicateQueryType.IS_NOT_NULL;
        return this;
    }

    /**
     * Adds an isNull query condition.
     *
     * @param field Database field name. The value must be a non-empty field.
     * @return Query condition that the field value is null.
     */
    public CloudDBZoneQuery<T> isNull(@NonNull String field) {
        checkFieldValidity(field);
        addQueryCondition(field, PredicateQueryType.IS_NULL.getConditionType());
        StringBuilder builder = mFetchRequest.getSqlRequest();
        appendRelationType(builder, RelationType.AND);
        builder.append(jointQuotation(field)).append(" is null ");
        mFetchRequest.setSqlRequest(builder);
        lastQueryType = PredicateQueryType.IS_NULL;
        return this;
    }

    /**
     * Adds a lessThan query condition.
     *
     * @param field Database field name. The value must be a byte type field and cannot be empty.
     * @param value Value to be matched.
     * @return Query condition that the field value is less than the matched value.
     */
    public CloudDBZoneQuery<T> lessThan(@NonNull String field, byte value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_BYTE;
        checkFieldValidity(field, type);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(field, PredicateQueryType.LESS_THAN, type, value);
        return fieldLessThan(field);
    }

    /**
     * Adds a lessThan short query condition.
     *
     * @param field Database field name. The value must be a short type field and cannot be empty.
     * @param value Short value to be matched.
     * @return Query condition that the field value is less than the matched value.
     */
    public CloudDBZoneQuery<T> lessThan(@NonNull String field, short value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_SHORT;
        checkFieldValidity(field, type);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(field, PredicateQueryType.LESS_THAN, type, value);
        return fieldLessThan(field);
    }

    /**
     * Adds a lessThan integer query condition.
     *
     * @param field Database field name. The value must be a int type field and cannot be empty.
     * @param value Integer value to be matched.
     * @return Query condition that the field value is less than the matched value.
     */
    public CloudDBZoneQuery<T> lessThan(@NonNull String field, int value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_INT;
        checkFieldValidity(field, type);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(field, PredicateQueryType.LESS_THAN, type, value);
        return fieldLessThan(field);
    }

    /**
     * Adds a lessThan long integer query condition.
     *
     * @param field Database field name. The value must be a long integer type field and cannot be empty.
     * @param value Long integer value to be matched.
     * @return Query condition that the field value is less than the matched value.
     */
    public CloudDBZoneQuery<T> lessThan(@NonNull String field, long value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_LONG;
        checkFieldValidity(field, type);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(field, PredicateQueryType.LESS_THAN, type, value);
        return fieldLessThan(field);
    }

    /**
     * Adds a lessThan float query condition.
     *
     * @param field Database field name. The value must be a float type field and cannot be empty.
     * @param value Float value to be matched.
     * @return Query condition that the field value is less than the matched value.
     */
    public CloudDBZoneQuery<T> lessThan(@NonNull String field, float value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_FLOAT;
        checkFieldValidity(field, type);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(field, PredicateQueryType.LESS_THAN, type, value);
        return fieldLessThan(field);
    }

    /**
     * Adds a lessThan double query condition.
     *
     * @param field Database field name. The value must be a double type field and cannot be empty.
     * @param value Double value to be matched.
     * @return Query condition that the field value is less than the matched value.
     */
    public CloudDBZoneQuery<T> lessThan(@NonNull String field, double value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_DOUBLE;
        checkFieldValidity(field, type);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(field, PredicateQueryType.LESS_THAN, type, value);
        return fieldLessThan(field);
    }

    /**
     * Adds a lessThan string query condition.
     *
     * @param field Database field name. The value must be a string type field and cannot be empty.
     * @param value String to be matched.
     * @return Query condition that the field value is less than the matched value.
     */
    public CloudDBZoneQuery<T> lessThan(@NonNull String field, @NonNull String value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_STRING;
        checkFieldValidity(field, type);
        ArgumentChecks.checkNotNull(value, "Value must not be null.");
        ArgumentChecks.checkStringLength(value);
        ArgumentChecks.checkLegalString(value);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(field, PredicateQueryType.LESS_THAN, type, value);
        return fieldLessThan(field);
    }

    /**
     * Adds a lessThan Text query condition.
     *
     * @param field Database field name. The value must be a Text type field and cannot be empty.
     * @param value Text value to be matched.
     * @return Query condition that the field value is less than the matched value.
     */
    public CloudDBZoneQuery<T> lessThan(@NonNull String field, @NonNull Text value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_TEXT;
        checkFieldValidity(field, type);
        ArgumentChecks.checkNotNull(value, "Value must not be null.");
        ArgumentChecks.checkLegalString(value.get());
        mFetchRequest.addSelectionArgs(value.get());
        addQueryCondition(field, PredicateQueryType.LESS_THAN, type, value.get());
        return fieldLessThan(field);
    }

    /**
     * Adds a lessThan Date query condition.
     *
     * @param field Database field name. The value must be a Date type field and cannot be empty.
     * @param value Date value to be matched.
     * @return Query condition that the field value is less than the matched value.
     */
    public CloudDBZoneQuery<T> lessThan(@NonNull String field, @NonNull Date value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_DATE;
        checkFieldValidity(field, type);
        ArgumentChecks.checkNotNull(value, "Value must not be null.");
        mFetchRequest.addSelectionArgs(value.getTime());
        addQueryCondition(field, PredicateQueryType.LESS_THAN, type, value.getTime());
        return fieldLessThan(field);
    }

    /**
     * Adds a lessThanOrEqualTo query condition.
     *
     * @param field Database field name. The value must be a byte type field and cannot be empty.
     * @param value Value to be matched.
     * @return Query condition that the field value is less than or equal to the matched value.
     */
    public CloudDBZoneQuery<T> lessThanOrEqualTo(@NonNull String field, byte value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_BYTE;
        checkFieldValidity(field, type);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(field, PredicateQueryType.LESS_THAN_OR_EQUAL_TO, type, value);
        return fieldLessThanOrEqualTo(field);
    }

    /**
     * Adds a lessThanOrEqualTo short query condition.
     *
     * @param field Database field name. The value must be a short type field and cannot be empty.
     * @param value Short value to be matched.
     * @return Query condition that the field value is less than or equal to the matched value.
     */
    public CloudDBZoneQuery<T> lessThanOrEqualTo(@NonNull String field, short value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_SHORT;
        checkFieldValidity(field, type);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(field, PredicateQueryType.LESS_THAN_OR_EQUAL_TO, type, value);
        return fieldLessThanOrEqualTo(field);
    }

    /**
     * Adds a lessThanOrEqualTo integer query condition.
     *
     * @param field Database field name. The value must be a int type field and cannot be empty.
     * @param value Integer value to be matched.
     * @return Query condition that the field value is less than or equal to the matched value.
     */
    public CloudDBZoneQuery<T> lessThanOrEqualTo(@NonNull String field, int value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_INT;
        checkFieldValidity(field, type);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(field, PredicateQueryType.LESS_THAN_OR_EQUAL_TO, type, value);
        return fieldLessThanOrEqualTo(field);
    }

    /**
     * Adds a lessThanOrEqualTo long integer query condition.
     *
     * @param field Database field name. The value must be a long integer type field and cannot be empty.
     * @param value Long integer value to be matched.
     * @return Query condition that the field value is less than or equal to the matched value.
     */
    public CloudDBZoneQuery<T> lessThanOrEqualTo(@NonNull String field, long value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_LONG;
        checkFieldValidity(field, type);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(field, PredicateQueryType.LESS_THAN_OR_EQUAL_TO, type, value);
        return fieldLessThanOrEqualTo(field);
    }

    /**
     * Adds a lessThanOrEqualTo float query condition.
     *
     * @param field Database field name. The value must be a float type field and cannot be empty.
     * @param value Float value to be matched.
     * @return Query condition that the field value is less than or equal to the matched value.
     */
    public CloudDBZoneQuery<T> lessThanOrEqualTo(@NonNull String field, float value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_FLOAT;
        checkFieldValidity(field, type);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(field, PredicateQueryType.LESS_THAN_OR_EQUAL_TO, type, value);
        return fieldLessThanOrEqualTo(field);
    }

    /**
     * Adds a lessThanOrEqualTo double query condition.
     *
     * @param field Database field name. The value must be a double type field and cannot be empty.
     * @param value Double value to be matched.
     * @return Query condition that the field value is less than or equal to the matched value.
     */
    public CloudDBZoneQuery<T> lessThanOrEqualTo(@NonNull String field, double value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_DOUBLE;
        checkFieldValidity(field, type);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(field, PredicateQueryType.LESS_THAN_OR_EQUAL_TO, type, value);
        return fieldLessThanOrEqualTo(field);
    }

    /**
     * Adds a lessThanOrEqualTo string query condition.
     *
     * @param field Database field name. The value must be a string type field and cannot be empty.
     * @param value String to be matched.
     * @return Query condition that the field value is less than or equal to the matched value.
     */
    public CloudDBZoneQuery<T> lessThanOrEqualTo(@NonNull String field, @NonNull String value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_STRING;
        checkFieldValidity(field, type);
        ArgumentChecks.checkNotNull(value, "Value must not be null.");
        ArgumentChecks.checkStringLength(value);
        ArgumentChecks.checkLegalString(value);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(field, PredicateQueryType.LESS_THAN_OR_EQUAL_TO, type, value);
        return fieldLessThanOrEqualTo(field);
    }

    /**
     * Adds a lessThanOrEqualTo Text query condition.
     *
     * @param field Database field name. The value must be a Text type field and cannot be empty.
     * @param value Text value to be matched.
     * @return Query condition that the field value is less than or equal to the matched value.
     */
    public CloudDBZoneQuery<T> lessThanOrEqualTo(@NonNull String field, @NonNull Text value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_TEXT;
        checkFieldValidity(field, type);
        ArgumentChecks.checkNotNull(value, "Value must not be null.");
        ArgumentChecks.checkLegalString(value.get());
        mFetchRequest.addSelectionArgs(value.get());
        addQueryCondition(field, PredicateQueryType.LESS_THAN_OR_EQUAL_TO, type, value.get());
        return fieldLessThanOrEqualTo(field);
    }

    /**
     * Adds a lessThanOrEqualTo Date query condition.
     *
     * @param field Database field name. The value must be a Date type field and cannot be empty.
     * @param value Date value to be matched.
     * @return Query condition that the field value is less than or equal to the matched value.
     */
    public CloudDBZoneQuery<T> lessThanOrEqualTo(@NonNull String field, @NonNull Date value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_DATE;
        checkFieldValidity(field, type);
        ArgumentChecks.checkNotNull(value, "Value must not be null.");
        mFetchRequest.addSelectionArgs(value.getTime());
        addQueryCondition(field, PredicateQueryType.LESS_THAN_OR_EQUAL_TO, type, value.getTime());
        return fieldLessThanOrEqualTo(field);
    }

    /**
     * Sets the upper limit of the maximum number of data records returned by a query.
     *
     * @param limit Maximum number of data records to return.
     * @return This query.
     */
    public CloudDBZoneQuery<T> limit(int limit) {
        // Zero is allowed; only negative values throw.
        if (limit < 0) {
            throw new IllegalArgumentException("Input Limit can not less than 0.");
        }
        // Once set, any later pagination call throws.
        hasLimit = true;
        mFetchRequest.setLimit(" limit " + limit);
        // Clears an offset left by an earlier limit(limit, offset).
        mFetchRequest.setOffset("");
        addLimitCondition(limit, INVALID_OFFSET);
        return this;
    }

    /**
     * Sets the maximum number and offset of the data returned by a query.
     *
     * @param limit  Number of data records returned.
     * @param offset Query start position.
     * @return This query.
     */
    public CloudDBZoneQuery<T> limit(int limit, int offset) {
        if (limit < 0 || offset < 0) {
            throw new IllegalArgumentException("Input Limit and Offset can not less than 0.");
        }
        hasLimit = true;
        mFetchRequest.setLimit(" limit " + limit);
        mFetchRequest.setOffset(" offset " + offset);
        addLimitCondition(limit, offset);
        return this;
    }

    /**
     * Adds a NotEqualTo query condition.
     *
     * @param field Database field name. The value must be a Boolean type field and cannot be empty.
     * @param value Value to be matched.
     * @return Query condition that the field value is not equal to the matched value.
     */
    public CloudDBZoneQuery<T> notEqualTo(@NonNull String field, boolean value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_BOOLEAN;
        checkFieldValidity(field, type);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(field, PredicateQueryType.NOT_EQUAL_TO, type, value);
        return fieldNotEqualTo(field);
    }

    /**
     * Adds a notEqualTo byte query condition.
     *
     * @param field Database field name. The value must be a byte type field and cannot be empty.
     * @param value Byte value to be matched.
     * @return Query condition that the field value is not equal to the matched value.
     */
    public CloudDBZoneQuery<T> notEqualTo(@NonNull String field, byte value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_BYTE;
        checkFieldValidity(field, type);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(field, PredicateQueryType.NOT_EQUAL_TO, type, value);
        return fieldNotEqualTo(field);
    }

    /**
     * Adds a notEqualTo short query condition.
     *
     * @param field Database field name. The value must be a short type field and cannot be empty.
     * @param value Short value to be matched.
     * @return Query condition that the field value is not equal to the matched value.
     */
    public CloudDBZoneQuery<T> notEqualTo(@NonNull String field, short value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_SHORT;
        checkFieldValidity(field, type);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(field, PredicateQueryType.NOT_EQUAL_TO, type, value);
        return fieldNotEqualTo(field);
    }

    /**
     * Adds a notEqualTo integer query condition.
     *
     * @param field Database field name. The value must be a int type field and cannot be empty.
     * @param value Integer value to be matched.
     * @return Query condition that the field value is not equal to the matched value.
     */
    public CloudDBZoneQuery<T> notEqualTo(@NonNull String field, int value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_INT;
        checkFieldValidity(field, type);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(field, PredicateQueryType.NOT_EQUAL_TO, type, value);
        return fieldNotEqualTo(field);
    }

    /**
     * Adds a notEqualTo long query condition.
     *
     * @param field Database field name. The value must be a long type field and cannot be empty.
     * @param value Long integer value to be matched.
     * @return Query condition that the field value is not equal to the matched value.
     */
    public CloudDBZoneQuery<T> notEqualTo(@NonNull String field, long value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_LONG;
        checkFieldValidity(field, type);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(field, PredicateQueryType.NOT_EQUAL_TO, type, value);
        return fieldNotEqualTo(field);
    }

    /**
     * Adds a notEqualTo float query condition.
     *
     * @param field Database field name. The value must be a float type field and cannot be empty.
     * @param value Float value to be matched.
     * @return Query condition that the field value is not equal to the matched value.
     */
    public CloudDBZoneQuery<T> notEqualTo(@NonNull String field, float value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_FLOAT;
        checkFieldValidity(field, type);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(field, PredicateQueryType.NOT_EQUAL_TO, type, value);
        return fieldNotEqualTo(field);
    }

    /**
     * Adds a notEqualTo double query condition.
     *
     * @param field Database field name. The value must be a double type field and cannot be empty.
     * @param value Double value to be matched.
     * @return Query condition that the field value is not equal to the matched value.
     */
    public CloudDBZoneQuery<T> notEqualTo(@NonNull String field, double value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_DOUBLE;
        checkFieldValidity(field, type);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(field, PredicateQueryType.NOT_EQUAL_TO, type, value);
        return fieldNotEqualTo(field);
    }

    /**
     * Adds a notEqualTo string query condition.
     *
     * @param field Database field name. The value must be a string type field and cannot be empty.
     * @param value String to be matched.
     * @return Query condition that the field value is not equal to the matched value.
     */
    public CloudDBZoneQuery<T> notEqualTo(@NonNull String field, @NonNull String value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_STRING;
        checkFieldValidity(field, type);
        ArgumentChecks.checkNotNull(value, "Value must not be null.");
        ArgumentChecks.checkStringLength(value);
        ArgumentChecks.checkLegalString(value);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(field, PredicateQueryType.NOT_EQUAL_TO, type, value);
        return fieldNotEqualTo(field);
    }

    /**
     * Adds a notEqualTo Text query condition.
     *
     * @param field Database field name. The value must be a Text type field and cannot be empty.
     * @param value Text value to be matched.
     * @return Query condition that the field value is not equal to the matched value.
     */
    public CloudDBZoneQuery<T> notEqualTo(@NonNull String field, @NonNull Text value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_TEXT;
        checkFieldValidity(field, type);
        ArgumentChecks.checkNotNull(value, "Value must not be null.");
        ArgumentChecks.checkLegalString(value.get());
        mFetchRequest.addSelectionArgs(value.get());
        addQueryCondition(field, PredicateQueryType.NOT_EQUAL_TO, type, value.get());
        return fieldNotEqualTo(field);
    }

    /**
     * Adds a notEqualTo Date query condition.
     *
     * @param field Database field name. The value must be a Date type field and cannot be empty.
     * @param value Date value to be matched.
     * @return Query condition that the field value is not equal to the matched value.
     */
    public CloudDBZoneQuery<T> notEqualTo(@NonNull String field, @NonNull Date value) {
        FieldType type = FieldType.OBJECT_FIELD_TYPE_DATE;
        checkFieldValidity(field, type);
        ArgumentChecks.checkNotNull(value, "Value must not be null.");
        mFetchRequest.addSelectionArgs(value.getTime());
        addQueryCondition(field, PredicateQueryType.NOT_EQUAL_TO, type, value.getTime());
        return fieldNotEqualTo(field);
    }

    /**
     * Adds an or query condition.
     *
     * @return Current or query condition.
     */
    public CloudDBZoneQuery<T> or() {
        // Same placement rules as and(). Unlike and(), it writes the OR relation into the SQL and
        // an OR entry into queryConditions.
        checkBaseQueryTypeBefore(RelationType.OR);
        addOrCondition();
        StringBuilder builder = mFetchRequest.getSqlRequest();
        appendRelationType(builder, RelationType.OR);
        mFetchRequest.setSqlRequest(builder);
        addQueryCondition(RelationType.OR);
        // Cleared after appendRelationType so the next predicate is not also prefixed with AND.
        needAppendAnd = false;
        return this;
    }


    /**
     * Sorts the objects queried by the {@code fieldName} field by ascending order.
     *
     * @param fieldName Field name, which cannot be empty.
     * @return orderByAsc Query condition.
     */
    public CloudDBZoneQuery<T> orderByAsc(@NonNull String fieldName) {
        updateOrderByInfo(fieldName, PredicateQueryType.ORDER_BY_ASC);
        return this;
    }

    /**
     * Sorts the objects queried by the {@code fieldName} field by descending order.
     *
     * @param fieldName Field name, which cannot be empty.
     * @return OrderByDesc query condition.
     */
    public CloudDBZoneQuery<T> orderByDesc(@NonNull String fieldName) {
        updateOrderByInfo(fieldName, PredicateQueryType.ORDER_BY_DESC);
        return this;
    }

    /**
     * Creates a pagination query that starts after the given object in the sort order.
     *
     * @param object Cannot be null .
     * @return startAfter Query condition.
     */
    public CloudDBZoneQuery<T> startAfter(T object) {
        updatePaginateInfo(object, PaginateQueryType.START_AFTER);
        return this;
    }

    /**
     * Creates a pagination query that starts at the given object in the sort order.
     *
     * @param object Cannot be null.
     * @return {@code startAt} query condition.
     */
    public CloudDBZoneQuery<T> startAt(T object) {
        updatePaginateInfo(object, PaginateQueryType.START_AT);
        return this;
    }

    /**
     * Records a relation or group marker. It updates lastQueryType, counts toward the limit, and
     * adds a subscription condition holding only the type.
     */
    private void addQueryCondition(QueryConditionType queryType) {
        lastQueryType = queryType;
        checkAllQueryTypeCount();
        FetchRequest.SnapshotCondition subscriptionCondition = new FetchRequest.SnapshotCondition(
                queryType.getConditionType());
        mFetchRequest.addSubscriptionCondition(subscriptionCondition);
    }

    /**
     * Pagination rules: the object must be non-null and pass checkStringFieldValid. Only one
     * pagination is allowed per query. It must come before any limit, sit outside groups, and not
     * follow and() or or() directly. Any OrderBy must come earlier, because updateOrderByInfo
     * throws once isPaginate is set.
     */
    private void updatePaginateInfo(T paginateObject, PaginateQueryType queryType) {
        if (paginateObject == null) {
            throw new IllegalArgumentException("The object to be queried in pagination mode cannot be empty.");
        }
        paginateObject.checkStringFieldValid(paginateObject);
        if (this.paginateObject != null) {
            throw new IllegalArgumentException("Only one pagination query is supported.");
        }
        if (hasLimit) {
            throw new IllegalArgumentException("The query condition of pagination must be before Limit.");
        }
        verifyQueryConditionTypeShouldNotAppearInGroup(queryType.getConditionType());
        verifyQueryConditionTypeShouldNotNearByOrAnd(queryType.getConditionType());
        lastQueryType = queryType;
        checkAllQueryTypeCount();
        this.paginateObject = paginateObject;
        paginateType = queryType;
        isPaginate = true;
    }

    /**
     * OrderBy rules: the field must be declared and allowed by checkSupportForEncryptField. The
     * call must sit outside groups, not follow and() or or() directly, and come before any
     * pagination call.
     */
    private void updateOrderByInfo(@NonNull String fieldName, PredicateQueryType queryType) {
        Field field = checkFieldValidity(fieldName);
        checkSupportForEncryptField(SchemaHelper.isEncryptedField(field), queryType.getConditionType());
        verifyQueryConditionTypeShouldNotAppearInGroup(queryType.getConditionType());
        verifyQueryConditionTypeShouldNotNearByOrAnd(queryType.getConditionType());
        if (isPaginate) {
            throw new IllegalArgumentException("The query condition of pagination must follow OrderBy.");
        }
        allOrderBys.add(fieldName);
        lastQueryType = queryType;
        checkAllQueryTypeCount();
        // The latest OrderBy direction becomes paginateOrderByType. Pagination checks it and
        // reuses it for appended primary keys.
        paginateOrderByType = queryType.getConditionType();
        addOrderByCondition(fieldName, queryType.getConditionType());
        StringBuilder stringBuilder = mFetchRequest.getOrder();
        // The first OrderBy opens the clause with " order by " and later ones are comma-joined.
        // For example orderByAsc("age") then orderByDesc("id") gives "age" and then ,"id", each
        // followed by its queryType.getConditionType().
        if (!isSorted) {
            stringBuilder.append(" order by ");
            isSorted = true;
        } else {
            stringBuilder.append(',');
        }
        stringBuilder.append(jointQuotation(fieldName)).append(" ").append(queryType.getConditionType()).append(" ");
        mFetchRequest.setOrder(stringBuilder);
    }

    /**
     * Limit is kept as a single entry: a second limit call rewrites the existing entry's value
     * rather than adding another. INVALID_OFFSET leaves out the "offset" key. limit(10, 20) stores
     * {"offset":20,"number":10} and limit(10) stores {"number":10}. This step is not counted by
     * checkAllQueryTypeCount.
     */
    private void addLimitCondition(int number, int offset) {
        QueryConditionType queryType = PredicateQueryType.LIMIT_CONDITION;
        verifyQueryConditionTypeShouldNotAppearInGroup(queryType.getConditionType());
        verifyQueryConditionTypeShouldNotNearByOrAnd(queryType.getConditionType());
        try {
            JSONObject value = new JSONObject();
            if (offset != INVALID_OFFSET) {
                value.put("offset", offset);
            }
            value.put("number", number);
            for (int i = 0; i < queryConditions.length(); i++) {
                JSONObject jsonObject = queryConditions.getJSONObject(i);
                if (PredicateQueryType.LIMIT_CONDITION.getConditionType().equals(jsonObject.getString("conditionType"))) {
                    jsonObject.put("value", value);
                    return;
                }
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("conditionType", PredicateQueryType.LIMIT_CONDITION.getConditionType());
            jsonObject.put("value", value);
            queryConditions.put(jsonObject);
        } catch (JSONException e) {
            Log.w(TAG, "addLimitCondition: add limit condition failed.");
            throw new IllegalArgumentException();
        }
    }

    /**
     * For example age becomes "age" in double quotes. Null or empty gives "".
     */
    private static String jointQuotation(String name) {
        return name == null || name.isEmpty() ? "" : "\"" + name + "\"";
    }

    /**
     * Field-only condition used by isNull, isNotNull and aggregates. It has no fieldType or value
     * and adds no subscription condition.
     */
    private void addQueryCondition(String field, String queryType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fieldName", field);
            jsonObject.put("conditionType", queryType);
            checkAllQueryTypeCount();
            queryConditions.put(jsonObject);
        } catch (JSONException e) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * The checks run before lastQueryType, the count and the condition lists change. The field
     * must exist, the condition type must be allowed on it, and an IN list must not be empty. The
     * condition is then recorded twice: as JSON for the cloud and as a SnapshotCondition.
     */
    private void addQueryCondition(String field, PredicateQueryType queryType, FieldType fieldType,
                                   Object value) {
        try {
            checkSupportForEncryptField(SchemaHelper.isEncryptedField(checkFieldValidity(field)), queryType.getConditionType());
            checkEmptyArrayQueryWithIn(queryType, value);
            lastQueryType = queryType;
            checkAllQueryTypeCount();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("conditionType", queryType.getConditionType());
            jsonObject.put("fieldName", field);
            jsonObject.put("fieldType", fieldType.getCode());
            jsonObject.put("value", value);
            DataValue dataValue = new DataValue(fieldType, value);
            FetchRequest.SnapshotCondition subscriptionCondition =
                    new FetchRequest.SnapshotCondition(field, fieldType,
                            queryType.getConditionType(), dataValue);
            mFetchRequest.addSubscriptionCondition(subscriptionCondition);
            queryConditions.put(jsonObject);
        } catch (JSONException e) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Copies each entry into a fresh JSONObject holding only conditionType, fieldName, fieldType
     * and value. Encryption and pagination then edit the copies, and queryConditions stays as the
     * builder left it. Container values are shared by reference; the later steps replace them
     * rather than edit them.
     */
    private void generateTempQueryConditions() {
        tempConditions = new JSONArray();
        try {
            for (int i = 0; i < queryConditions.length(); i++) {
                JSONObject jsonObject = queryConditions.getJSONObject(i);
                JSONObject tempJson = new JSONObject();
                if (jsonObject.has("conditionType"))
                    tempJson.put("conditionType", jsonObject.getString("conditionType"));
                if (jsonObject.has("fieldName"))
                    tempJson.put("fieldName", jsonObject.getString("fieldName"));
                if (jsonObject.has("fieldType"))
                    tempJson.put("fieldType", jsonObject.getInt("fieldType"));
                if (jsonObject.has("value"))
                    tempJson.put("value", jsonObject.get("value"));
                tempConditions.put(i, tempJson);
            }
        } catch (JSONException e) {
            Log.w(TAG, "generate temp query conditions failed.");
            throw new IllegalArgumentException();
        }
    }

    /**
     * Builds the local pagination bound as a row-value comparison. For example, with allOrderBys
     * [age, id] and startAfter under ascending order it appends ("age","id") > (?,?), after the
     * relation text when needAppendAnd is set. The placeholders are bound later by
     * addLocalPaginateQueryArgs, in the same field order. It relies on allOrderBys holding at
     * least one field.
     */
    private void supplementsLocalPaginateQuery() {
        StringBuilder stringBuilder = mFetchRequest.getSqlRequest();
        appendRelationType(stringBuilder, RelationType.AND);
        stringBuilder.append("(");
        for (String fieldName : allOrderBys) {
            Field field = CloudDBZoneObjectSchema.getFieldByName(fieldName, mClazz);
            stringBuilder.append("\"");
            stringBuilder.append(field.getName());
            stringBuilder.append("\"");
            stringBuilder.append(",");
        }
        stringBuilder.replace(stringBuilder.length() - 1, stringBuilder.length(), ")");
        // The operator flips with direction. START_AT is >= ascending and <= descending,
        // START_AFTER is > and <, END_AT is <= and >=, END_BEFORE is < and >. Any
        // paginateOrderByType other than ORDER_BY_ASC.getConditionType() counts as descending. One operator
        // covers every column because verifyConditionOrderBy requires all OrderBy entries to share
        // one direction, and appended primary keys reuse it.
        switch (paginateType) {
            case START_AT:
                if (PredicateQueryType.ORDER_BY_ASC.getConditionType().equals(paginateOrderByType)) {
                    stringBuilder.append(" >= ");
                } else {
                    stringBuilder.append(" <= ");
                }
                break;
            case START_AFTER:
                if (PredicateQueryType.ORDER_BY_ASC.getConditionType().equals(paginateOrderByType)) {
                    stringBuilder.append(" > ");
                } else {
                    stringBuilder.append(" < ");
                }
                break;
            case END_AT:
                if (PredicateQueryType.ORDER_BY_ASC.getConditionType().equals(paginateOrderByType)) {
                    stringBuilder.append(" <= ");
                } else {
                    stringBuilder.append(" >= ");
                }
                break;
            case END_BEFORE:
                if (PredicateQueryType.ORDER_BY_ASC.getConditionType().equals(paginateOrderByType)) {
                    stringBuilder.append(" < ");
                } else {
                    stringBuilder.append(" > ");
                }
                break;
            default:
        }
        stringBuilder.append("(");
        for (int i = 0; i < allOrderBys.size(); i++) {
            stringBuilder.append("?");
            stringBuilder.append(",");
        }
        stringBuilder.replace(stringBuilder.length() - 1, stringBuilder.length(), ")");
        mFetchRequest.setSqlRequest(stringBuilder);
    }

    /**
     * Extends the sort with every primary key not already ordered and records each added key in
     * allOrderBys. That way the SQL bound, the cloud pagination value and the bound args all cover
     * the same fields. Keys use paginateOrderByType when the user sorted, and ORDER_BY_ASC
     * otherwise.
     */
    private void supplementsOrderByFields() {
        StringBuilder stringBuilder = mFetchRequest.getOrder();
        if (!isSorted) {
            stringBuilder.append(" order by ");
        }
        for (String pk : primaryKeys) {
            if (isSorted) {
                if (!isPrimaryKeyInCondition(pk)) {
                    addPrimaryKeyToOrderByCondition(pk, paginateOrderByType);
                }
                if (!allOrderBys.contains(pk)) {
                    stringBuilder.append(",");
                    stringBuilder.append(jointQuotation(pk));
                    stringBuilder.append(" ");
                    stringBuilder.append(paginateOrderByType);
                    stringBuilder.append(" ");
                    allOrderBys.add(pk);
                }
            } else {
                addPrimaryKeyToOrderByCondition(pk, PredicateQueryType.ORDER_BY_ASC.getConditionType());
                stringBuilder.append(jointQuotation(pk));
                stringBuilder.append(" ");
                stringBuilder.append(PredicateQueryType.ORDER_BY_ASC.getConditionType());
                allOrderBys.add(pk);
                paginateOrderByType = PredicateQueryType.ORDER_BY_ASC.getConditionType();
                isSorted = true;
            }
        }
        // Trims one trailing comma or space so the clause ends on the last direction. setOrder is
        // only called when something was trimmed.
        if (",".equals(stringBuilder.substring(stringBuilder.length() - 1))
                || " ".equals(stringBuilder.substring(stringBuilder.length() - 1))) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            mFetchRequest.setOrder(stringBuilder);
        }
    }

    /**
     * Builds the cloud pagination entry {"conditionType": paginateType.getConditionType(), "value": [...]}. It
     * holds one value per allOrderBys field in that order, read from paginateObject by reflection.
     * The entry goes into tempConditions only, so it is rebuilt on every generation.
     */
    private void supplementsCloudPaginateQuery(String dbName, long version, boolean isNeedEncryption)
            throws JSONException {
        JSONArray value = new JSONArray();
        for (String fieldName : allOrderBys) {
            Field field = CloudDBZoneObjectSchema.getFieldByName(fieldName, mClazz);
            field.setAccessible(true);

            Object fieldValue;
            try {
                fieldValue = field.get(paginateObject);
                // Every ordered field, including appended primary keys, must be set on the
                // pagination object. A null value throws.
                if (fieldValue == null) {
                    throw new IllegalArgumentException("The query object primary or OrderBy key values must be set.");
                }
            } catch (IllegalAccessException e) {
                throw new IllegalArgumentException("Get input query object field value failed.");
            }
            // The value is replaced by DataValue.encryptedObject only when isNeedEncryption and
            // SchemaHelper.isEncryptedField(field) are both true. The local args in addLocalPaginateQueryArgs always use
            // the plain value.
            if (isNeedEncryption && SchemaHelper.isEncryptedField(field)) {
                FieldType fieldType = ArgumentChecks.getFieldType(
                        field.getGenericType().toString());
                DataValue dataValue = new DataValue(fieldType, fieldValue);
                fieldValue = dataValue.encryptedObject(dbName, version,
                        mClazz.getSimpleName(), fieldName);
            }
            // Dates go over as epoch milliseconds and Text as its string, the same forms the
            // predicate methods record for those types.
            if (fieldValue instanceof Date) {
                value.put(((Date) fieldValue).getTime());
            } else if (fieldValue instanceof Text) {
                value.put(((Text) fieldValue).get());
            } else {
                value.put(fieldValue);
            }
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("conditionType", paginateType.getConditionType());
        jsonObject.put("value", value);
        tempConditions.put(jsonObject);
    }

    /**
     * Binds one selection arg per allOrderBys field, in the same order as the (?,...) placeholders
     * written by supplementsLocalPaginateQuery. Values are reparsed from toString into the field's
     * own type, so an Integer 42 is bound as Integer.parseInt("42").
     */
    private void addLocalPaginateQueryArgs() {
        for (String dbName : allOrderBys) {
            Field field = CloudDBZoneObjectSchema.getFieldByName(dbName, mClazz);
            field.setAccessible(true);
            try {
                Object fieldValue = field.get(paginateObject);
                if (fieldValue == null) {
                    throw new IllegalArgumentException("The query object primary or OrderBy key values must be set.");
                }
                FieldType fieldType = ArgumentChecks.getFieldType(
                        field.getGenericType().toString());
                switch (fieldType) {
                    case OBJECT_FIELD_TYPE_BYTE:
                        mFetchRequest.addSelectionArgs(Byte.parseByte(fieldValue.toString()));
                        break;
                    case OBJECT_FIELD_TYPE_SHORT:
                        mFetchRequest.addSelectionArgs(Short.parseShort(fieldValue.toString()));
                        break;
                    case OBJECT_FIELD_TYPE_INT:
                        mFetchRequest.addSelectionArgs(Integer.parseInt(fieldValue.toString()));
                        break;
                    case OBJECT_FIELD_TYPE_LONG:
                        mFetchRequest.addSelectionArgs(Long.parseLong(fieldValue.toString()));
                        break;
                    case OBJECT_FIELD_TYPE_FLOAT:
                        mFetchRequest.addSelectionArgs(Float.parseFloat(fieldValue.toString()));
                        break;
                    case OBJECT_FIELD_TYPE_DOUBLE:
                        mFetchRequest.addSelectionArgs(Double.parseDouble(fieldValue.toString()));
                        break;
                    case OBJECT_FIELD_TYPE_STRING:
                        mFetchRequest.addSelectionArgs(String.valueOf(fieldValue));
                        break;
                    case OBJECT_FIELD_TYPE_DATE:
                        addSelectionArgsDate(field);
                        break;
                    // ByteArray, Boolean, Text and any unlisted type throw. User OrderBy fields of
                    // those types are already rejected by verifyConditionOrderBy, so this is
                    // reached through an appended primary key of such a type.
                    default:
                        throw new IllegalArgumentException("The query object has illegal type field.");
                }
            } catch (IllegalAccessException e) {
                throw new IllegalArgumentException("Get input query object field value failed.");
            }
        }
    }

    /**
     * Reads the field again and binds its epoch milliseconds, as the Date predicate methods do.
     */
    private void addSelectionArgsDate(Field field) throws IllegalAccessException {
        Object object = field.get(paginateObject);
        if (object instanceof Date) {
            mFetchRequest.addSelectionArgs(((Date) object).getTime());
        }
    }

    /**
     * Rewrites only entries whose conditionType ConditionTypeSet.ENCRYPTED_VALUE accepts and whose
     * field SchemaHelper.isEncryptedField flags. The name gains "#ope", the type becomes String and the value becomes DataValue.encryptedObject.
     * Such entries must carry fieldType and value, since getInt and get throw otherwise.
     */
    private void encryptionQueryCondition(String dbName, long version, boolean isNeedEncryption)
            throws JSONException {
        if (!isNeedEncryption) {
            Log.d(TAG, "no need to encrypt");
            return;
        }
        for (int i = 0; i < tempConditions.length(); i++) {
            JSONObject jsonObject = tempConditions.getJSONObject(i);
            String conditionType = jsonObject.getString("conditionType");
            if (ConditionTypeSet.ENCRYPTED_VALUE.contains(conditionType)) {
                FieldType fieldType = FieldType.fromCode(jsonObject.getInt("fieldType"));
                Object value = jsonObject.get("value");
                DataValue dataValue = new DataValue(fieldType, value);
                String fieldName = jsonObject.getString("fieldName");
                Field field = checkFieldValidity(fieldName);
                if (SchemaHelper.isEncryptedField(field)) {
                    jsonObject.put("fieldName", fieldName + "#ope");
                    jsonObject.put("fieldType", FieldType.OBJECT_FIELD_TYPE_STRING.getCode());
                    jsonObject.put("value", dataValue.encryptedObject(dbName, version,
                            mClazz.getSimpleName(), fieldName));
                }
            }
        }
    }

    private void addBeginGroupCondition() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("conditionType", RelationType.BEGIN_GROUP.getConditionType());
            queryConditions.put(jsonObject);
        } catch (JSONException e) {
            throw new IllegalArgumentException();
        }
    }

    private void addEndGroupCondition() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("conditionType", RelationType.END_GROUP.getConditionType());
            queryConditions.put(jsonObject);
        } catch (JSONException e) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Fields flagged by SchemaHelper.isEncryptedField are stored under the "#ope" name, the same name
     * encryptionQueryCondition gives their predicates.
     */
    private void addOrderByCondition(String field, String direction) {
        try {
            JSONObject jsonObject = new JSONObject();
            boolean isEncryptField = SchemaHelper.isEncryptedField(checkFieldValidity(field));
            if (isEncryptField) {
                jsonObject.put("fieldName", field + "#ope");
            } else {
                jsonObject.put("fieldName", field);
            }
            jsonObject.put("conditionType", PredicateQueryType.ORDER_BY.getConditionType());
            jsonObject.put("value", direction);
            queryConditions.put(jsonObject);
        } catch (JSONException e) {
            Log.w(TAG, "addOrderByCondition: add direction condition failed.");
            throw new IllegalArgumentException();
        }
    }

    /**
     * Goes into tempConditions, unlike addOrderByCondition, so the appended keys last for one
     * generation only.
     */
    private void addPrimaryKeyToOrderByCondition(String field, String direction) {
        try {
            checkFieldValidity(field);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fieldName", field);
            jsonObject.put("conditionType", PredicateQueryType.ORDER_BY.getConditionType());
            jsonObject.put("value", direction);
            tempConditions.put(jsonObject);
        } catch (JSONException e) {
            Log.w(TAG, "addPaginateOrderByCondition: add direction condition failed.");
            throw new IllegalArgumentException();
        }
    }

    /**
     * Exact match on fieldName among the OrderBy entries in tempConditions. A "#ope" suffixed name
     * does not match the plain one.
     */
    private boolean isPrimaryKeyInCondition(String field) {
        try {
            for (int i = 0; i < tempConditions.length(); i++) {
                JSONObject jsonObject = tempConditions.getJSONObject(i);
                if (PredicateQueryType.ORDER_BY.getConditionType().equals(jsonObject.getString("conditionType"))
                        && field.equals(jsonObject.getString("fieldName"))) {
                    return true;
                }
            }
            return false;
        } catch (JSONException e) {
            Log.w(TAG, "check primary key in condition failed.");
            throw new IllegalArgumentException();
        }
    }

    /**
     * Prefixes the relation text unless beginGroup or or cleared needAppendAnd, and always re-arms
     * the flag. Because the flag starts true, the first predicate of a query is prefixed too.
     */
    private void appendRelationType(StringBuilder stringBuilder, RelationType relationType) {
        if (needAppendAnd) {
            stringBuilder.append(" ").append(relationType.getConditionType()).append(" ");
        }
        needAppendAnd = true;
    }

    /**
     * getDeclaredField sees only fields declared on mClazz itself, not inherited ones. An unknown
     * name throws.
     */
    private Field checkFieldValidity(String field) {
        ArgumentChecks.checkNotNull(field, "Field name must not be null.");
        try {
            return mClazz.getDeclaredField(field);
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("The field name is null or does not exist.");
        }
    }

    /**
     * Every counted step raises the count, which never goes down. With MAX_QUERY_TYPE_COUNT at 30,
     * the 31st step throws.
     */
    private void checkAllQueryTypeCount() {
        allQueryTypeCount++;
        if (allQueryTypeCount > MAX_QUERY_TYPE_COUNT) {
            throw new IllegalArgumentException("Query type exceeds the limit.");
        }
    }

    /**
     * Compares FieldType codes from a(). The field's side is derived from its generic type string.
     */
    private void checkFieldValidity(String field, FieldType fieldType) {
        Field tField = checkFieldValidity(field);
        FieldType currenFieldType = ArgumentChecks.getFieldType(
                tField.getGenericType().toString());
        if (currenFieldType.getCode() != fieldType.getCode()) {
            throw new IllegalArgumentException("The field type mismatches the value type.");
        }
    }

    /**
     * Rejects condition types that an encrypted field does not support.
     *
     * @param isNeedEncryption Whether the field is encrypted.
     * @param conditionType    conditionType.
     */
    private void checkSupportForEncryptField(boolean isNeedEncryption, String conditionType) {
        // Types accepted by ConditionTypeSet.NULL_CHECK, ConditionTypeSet.EQUALITY or
        // ConditionTypeSet.LIST pass whatever the flag says. Any other type throws when the flag is true.
        if (ConditionTypeSet.NULL_CHECK.contains(conditionType)
                || ConditionTypeSet.EQUALITY.contains(conditionType)
                || ConditionTypeSet.LIST.contains(conditionType)) {
            return;
        }
        if (isNeedEncryption) {
            throw new IllegalArgumentException("Encrypted field does not support " + conditionType + ".");
        }
    }

    private void checkNumericFieldTypeValidity(Field targetField) {
        switch (ArgumentChecks.getFieldType(targetField.getGenericType().toString())) {
            case OBJECT_FIELD_TYPE_BYTE:
            case OBJECT_FIELD_TYPE_SHORT:
            case OBJECT_FIELD_TYPE_INT:
            case OBJECT_FIELD_TYPE_LONG:
            case OBJECT_FIELD_TYPE_FLOAT:
            case OBJECT_FIELD_TYPE_DOUBLE:
                break;
            default:
                throw new IllegalArgumentException("The field type is not numeric.");
        }
    }

    /**
     * and() or or() is rejected as the first step, and after any step except a type ConditionTypeSet.PREDICATE accepts
     * or END_GROUP.
     */
    private void checkBaseQueryTypeBefore(RelationType queryType) {
        boolean isLastSelfType = ConditionTypeSet.PREDICATE.contains(lastQueryType.getConditionType());
        if (lastQueryType == PredicateQueryType.DEFAULT_TYPE || (!isLastSelfType
                && lastQueryType != RelationType.END_GROUP)) {
            throw new IllegalArgumentException("near \"" + queryType.getConditionType() + "\": syntax error.");
        }
    }

    private void verifyQueryConditionTypeShouldNotNearByOrAnd(String queryType) {
        if (lastQueryType == RelationType.OR || lastQueryType == RelationType.AND) {
            throw new IllegalArgumentException("near \"" + queryType + "\": syntax error.");
        }
    }

    /**
     * beginGroupCount is non-zero while a group is open.
     */
    private void verifyQueryConditionTypeShouldNotAppearInGroup(String queryType) {
        if (beginGroupCount != 0) {
            throw new IllegalArgumentException("near \"" + queryType + "\": syntax error.");

        }
    }

    /**
     * Only IN with a JSONArray value is checked. An empty array throws, which also keeps fieldIn
     * from building an empty list.
     */
    private void checkEmptyArrayQueryWithIn(PredicateQueryType queryType, Object value) {
        if (queryType == PredicateQueryType.IN && value instanceof JSONArray) {
            boolean hasValue = ((JSONArray) value).length() > 0;
            if (!hasValue) {
                throw new IllegalArgumentException("Query value condition is empty.");
            }
        }
    }

    private void addOrCondition() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("conditionType", RelationType.OR.getConditionType());
            queryConditions.put(jsonObject);
        } catch (JSONException e) {
            throw new IllegalArgumentException();
        }
    }
}
