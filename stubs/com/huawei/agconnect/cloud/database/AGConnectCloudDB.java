// Stands in for com.huawei.agconnect.cloud.database.AGConnectCloudDB (AGConnect Cloud DB).
// Small working replacement: a zone is a SQLite database on the device, an object type a table in it.
package com.huawei.agconnect.cloud.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.auth.AGConnectAuth;
import com.huawei.agconnect.cloud.database.exceptions.AGConnectCloudDBException;
import com.huawei.hmf.tasks.Task;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AGConnectCloudDB {
    private static Context context;
    private static final Map<AGConnectInstance, AGConnectCloudDB> INSTANCES = new HashMap<>();

    private final Map<String, Class<?>> objectTypes = new LinkedHashMap<>();
    private int objectTypeVersion;

    private AGConnectCloudDB() {
    }

    public static void initialize(Context context) {
        AGConnectCloudDB.context = context.getApplicationContext();
    }

    /**
     * The zones are on this device, so the signed-in user does not change what they hold.
     */
    public static synchronized AGConnectCloudDB getInstance(AGConnectInstance instance, AGConnectAuth auth) {
        AGConnectCloudDB cloudDB = INSTANCES.get(instance);
        if (cloudDB == null) {
            cloudDB = new AGConnectCloudDB();
            INSTANCES.put(instance, cloudDB);
        }
        return cloudDB;
    }

    /**
     * Registers object types: CloudDBZoneObject classes with a primary key. Zones opened later get a table for each.
     */
    public void createObjectType(ObjectTypeInfo info) throws AGConnectCloudDBException {
        for (Class<?> clazz : info.objectTypes) {
            objectTypes.put(clazz.getSimpleName(), clazz);
        }
        objectTypeVersion = info.objectTypeVersion;
    }

    public Task<CloudDBZone> openCloudDBZone2(CloudDBZoneConfig config, boolean allowCreate) {
        try {
            File file = context.getDatabasePath(config.zoneName);
            file.getParentFile().mkdirs();
            // allowCreate is ignored, so a missing zone is always created, whereas Cloud DB
            // creates a zone only when allowCreate is true.
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
            for (Class<?> clazz : objectTypes.values()) {
                db.execSQL(createTableSql(clazz));
            }
            return CloudDBZone.complete(new CloudDBZone(config, db, objectTypeVersion), null);
        } catch (SQLException e) {
            return CloudDBZone.complete(null, new AGConnectCloudDBException(e.getMessage(), AGConnectCloudDBException.UNKNOWN));
        }
    }

    public void closeCloudDBZone(CloudDBZone zone) throws AGConnectCloudDBException {
        zone.close();
    }

    // e.g. CREATE TABLE IF NOT EXISTS "UserInfo" ("uid" TEXT NOT NULL, "vipNum" INTEGER, PRIMARY KEY ("uid"))
    private static String createTableSql(Class<?> clazz) {
        List<String> keys = SchemaHelper.getPrimaryKeys(clazz);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(clazz.getSimpleName()).append("\" (");
        for (Field field : SchemaHelper.getFields(clazz)) {
            sql.append('"').append(field.getName()).append("\" ")
                    .append(ArgumentChecks.getFieldType(field.getGenericType().toString()).sqlType)
                    .append(keys.contains(field.getName()) ? " NOT NULL, " : ", ");
        }
        sql.append("PRIMARY KEY (\"").append(String.join("\", \"", keys)).append("\"))");
        return sql.toString();
    }
}
