// Stands in for com.huawei.agconnect.cloud.database.CloudDBZone (AGConnect Cloud DB).
// Small working replacement: an open zone is a SQLite database on the device; tasks complete on the main looper.
package com.huawei.agconnect.cloud.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.agconnect.cloud.database.exceptions.AGConnectCloudDBException;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CloudDBZone {
    private final CloudDBZoneConfig config;
    private final SQLiteDatabase db;
    private final int objectTypeVersion;

    CloudDBZone(CloudDBZoneConfig config, SQLiteDatabase db, int objectTypeVersion) {
        this.config = config;
        this.db = db;
        this.objectTypeVersion = objectTypeVersion;
    }

    /**
     * Writes the object; a row with the same primary key is replaced. The result is the number of objects written.
     */
    public <T extends CloudDBZoneObject> Task<Integer> executeUpsert(T object) {
        try {
            ContentValues values = new ContentValues();
            for (Field field : SchemaHelper.getFields(object.getClass())) {
                put(values, field.getName(), field.get(object));
            }
            // Rows go only into a SQLite table on the device, named after the object's simple
            // class name; the real zone upserts the object to Cloud DB.
            db.insertWithOnConflict(object.getClass().getSimpleName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
            return complete(1, null);
        } catch (RuntimeException | IllegalAccessException e) {
            return complete(null, new AGConnectCloudDBException(e.toString(), AGConnectCloudDBException.UNKNOWN));
        }
    }

    /**
     * Deletes the row with the object's primary key. The result is the number of objects deleted.
     */
    public <T extends CloudDBZoneObject> Task<Integer> executeDelete(T object) {
        try {
            List<String> keys = SchemaHelper.getPrimaryKeys(object.getClass());
            List<Object> args = new ArrayList<>();
            for (String key : keys) {
                Field field = CloudDBZoneObjectSchema.getFieldByName(key, object.getClass());
                field.setAccessible(true);
                args.add(field.get(object));
            }
            String where = "\"" + String.join("\" = ? AND \"", keys) + "\" = ?";
            return complete(db.delete(object.getClass().getSimpleName(), where, sqlArgs(args)), null);
        } catch (RuntimeException | IllegalAccessException e) {
            return complete(null, new AGConnectCloudDBException(e.toString(), AGConnectCloudDBException.UNKNOWN));
        }
    }

    /**
     * Runs the query's SQL with its selection args and maps the rows back to objects. Every policy reads
     * the same place: this zone's database.
     */
    public <T extends CloudDBZoneObject> Task<CloudDBZoneSnapshot<T>> executeQuery(CloudDBZoneQuery<T> query,
            CloudDBZoneQuery.CloudDBZoneQueryPolicy policy) {
        try {
            query.generateQueryCondition(config.zoneName, objectTypeVersion, false);
            FetchRequest request = query.getFetchRequest();
            List<T> objects = new ArrayList<>();
            try (Cursor cursor = db.rawQuery(request.getNativeSql(), sqlArgs(request.getSelectionArgs()))) {
                while (cursor.moveToNext()) {
                    objects.add(read(query.mClazz, cursor));
                }
            }
            return complete(new CloudDBZoneSnapshot<>(objects), null);
        } catch (RuntimeException | ReflectiveOperationException e) {
            return complete(null, new AGConnectCloudDBException(e.toString(), AGConnectCloudDBException.UNKNOWN));
        }
    }

    void close() {
        db.close();
    }

    /**
     * The task's result or exception is set before the task is returned, while the real zone
     * finishes its tasks asynchronously.
     */
    static <T> Task<T> complete(T result, Exception e) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        if (e == null) {
            source.setResult(result);
        } else {
            source.setException(e);
        }
        return source.getTask();
    }

    // Values as the columns hold them: booleans 1/0, floats widened as on writing
    private static String[] sqlArgs(List<Object> args) {
        String[] sqlArgs = new String[args.size()];
        for (int i = 0; i < sqlArgs.length; i++) {
            Object arg = args.get(i);
            if (arg instanceof Boolean) {
                sqlArgs[i] = (Boolean) arg ? "1" : "0";
            } else if (arg instanceof Float) {
                sqlArgs[i] = Double.toString((Float) arg);
            } else {
                sqlArgs[i] = String.valueOf(arg);
            }
        }
        return sqlArgs;
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1L : 0L);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        } else if (value instanceof Date) {
            values.put(column, ((Date) value).getTime());
        } else if (value instanceof Text) {
            values.put(column, ((Text) value).get());
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else {
            values.put(column, value.toString());
        }
    }

    private static <T> T read(Class<T> clazz, Cursor cursor) throws ReflectiveOperationException {
        Constructor<T> constructor = clazz.getDeclaredConstructor();
        constructor.setAccessible(true);
        T object = constructor.newInstance();
        for (Field field : SchemaHelper.getFields(clazz)) {
            int i = cursor.getColumnIndex(field.getName());
            if (i < 0 || cursor.isNull(i)) {
                continue;
            }
            Object value;
            switch (ArgumentChecks.getFieldType(field.getGenericType().toString())) {
                case OBJECT_FIELD_TYPE_BOOLEAN:
                    value = cursor.getLong(i) != 0;
                    break;
                case OBJECT_FIELD_TYPE_BYTE:
                    value = (byte) cursor.getLong(i);
                    break;
                case OBJECT_FIELD_TYPE_SHORT:
                    value = (short) cursor.getLong(i);
                    break;
                case OBJECT_FIELD_TYPE_INT:
                    value = (int) cursor.getLong(i);
                    break;
                case OBJECT_FIELD_TYPE_LONG:
                    value = cursor.getLong(i);
                    break;
                case OBJECT_FIELD_TYPE_FLOAT:
                    value = (float) cursor.getDouble(i);
                    break;
                case OBJECT_FIELD_TYPE_DOUBLE:
                    value = cursor.getDouble(i);
                    break;
                case OBJECT_FIELD_TYPE_TEXT:
                    value = new Text(cursor.getString(i));
                    break;
                case OBJECT_FIELD_TYPE_DATE:
                    value = new Date(cursor.getLong(i));
                    break;
                case OBJECT_FIELD_TYPE_BYTE_ARRAY:
                    value = cursor.getBlob(i);
                    break;
                default:
                    value = cursor.getString(i);
            }
            field.set(object, value);
        }
        return object;
    }
}
