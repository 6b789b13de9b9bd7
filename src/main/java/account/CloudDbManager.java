/*
 * Keeps the signed-in user's record in an AppGallery Connect Cloud DB zone and caches it in
 * memory. Each cloud read or write opens the zone through openZone and runs one query, upsert or
 * delete against it. The result goes to a callback object that updates the cached record and
 * closes that zone. The uid and the database handle both depend on PhoneAccountManager's connect
 * instance and auth session, so that manager must be initialized first. initialize loads the
 * record at start-up, recordLogin loads it at each login, and saveUserInfo and deleteUserInfo
 * write the cached record.
 */
package account;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.bafenyi.login.UserInfo;
import com.huawei.agconnect.cloud.database.AGConnectCloudDB;
import com.huawei.agconnect.cloud.database.CloudDBZone;
import com.huawei.agconnect.cloud.database.CloudDBZoneConfig;
import com.huawei.agconnect.cloud.database.CloudDBZoneObjectList;
import com.huawei.agconnect.cloud.database.CloudDBZoneQuery;
import com.huawei.agconnect.cloud.database.CloudDBZoneSnapshot;
import com.huawei.agconnect.cloud.database.exceptions.AGConnectCloudDBException;
import com.huawei.hmf.tasks.Task;

import account.listener.LoginResultListener;
import com.blankj.utilcode.util.SPUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CloudDbManager {
    //AGC配置
    private static final String CLOUD_DB_ZONE_NAME = "AnimeFaceCamera";


    /**
     * Created on the first openZone call and reused after that. closeZone depends on it having
     * been set.
     */
    private AGConnectCloudDB cloudDb;
    /**
     * Rebuilt on every openZone call.
     */
    private CloudDBZoneConfig zoneConfig;

    private static CloudDbManager instance;

    /**
     * Cached record of the signed-in user. It stays null until a query, upsert or delete callback
     * stores one.
     */
    private UserInfo userInfo;

    /**
     * Lazily created singleton. The method is synchronized so that concurrent first calls share
     * one instance.
     */
    public static synchronized CloudDbManager getInstance() {
        if (instance == null) {
            instance = new CloudDbManager();
        }
        return instance;
    }

    /**
     * 保存用户信息
     */
    public void saveUserInfo(UserOperationCallback callback) {
        // If the zone fails to open, the callback gets onFaild.
        openZone(zone -> {
            // Saves the record cached in the singleton. UpsertCallback caches the saved record
            // again, reports to the caller and closes the zone.
            upsertUserInfo(getInstance().userInfo, zone, new UpsertCallback(this, callback, zone));
        }, callback::onFaild);
    }

    /**
     * Static accessors that let the callback classes read and replace the cache. setUserInfo
     * returns the record it stored.
     */
    static UserInfo getUserInfo(CloudDbManager manager) {
        return manager.userInfo;
    }

    static UserInfo setUserInfo(CloudDbManager manager, UserInfo userInfo) {
        manager.userInfo = userInfo;
        return userInfo;
    }

    /**
     * Never returns null. With no cached record it returns a new empty UserInfo but does not store
     * it, so changes made to that object are not kept.
     */
    public UserInfo getUserInfo() {
        if (userInfo == null) {
            return new UserInfo();
        }
        return userInfo;
    }

    /**
     * 使用已经打开的zone，保存、更新UserInfo
     */
    private void upsertUserInfo(UserInfo userInfo, CloudDBZone zone, UserOperationCallback callback) {
        // Stamps the record with the current uid before writing. Without a signed-in user, getUid2
        // gives an empty string.
        userInfo.setUid(PhoneAccountManager.getInstance().getUid2());
        // The write is posted 200 ms later on the Looper of the calling thread, so this method
        // must be called on a thread that has a Looper.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            Task<Integer> upsertTask = zone.executeUpsert(userInfo);
            upsertTask.addOnSuccessListener(cloudDBZoneResult -> {
                callback.onSuccess(userInfo);
            }).addOnFailureListener(e -> {
                Log.i("Bfy-account", "upsertUserInfo: " + e.getMessage());
                callback.onFaild();
            });
        }, 200);
    }

    /**
     * Static bridge that lets the callback classes reach the private upsert.
     */
    static void upsertUserInfo(CloudDbManager manager, UserInfo userInfo, CloudDBZone zone, UserOperationCallback callback) {
        manager.upsertUserInfo(userInfo, zone, callback);
    }

    public void initialize(Context context) {
        //初始化
        AGConnectCloudDB.initialize(context);
        //已经登录的，查询用户信息
        if (PhoneAccountManager.getInstance().isLoggedIn()) {
            openZone(zone -> {
                // UserQueryCallback caches the record it finds, or creates and upserts a new one.
                queryUserInfo(zone, new UserQueryCallback(this, zone));
            }, null);
        }
    }

    public void recordLogin(Activity activity, LoginResultListener callback) {
        //用户登录，记录本次登录时间，并获取用户信息
        SPUtils.getInstance().put("UserLoginDate",new Date().getTime());

        // PhoneAccountManager.initialize compares the time just stored under UserLoginDate with
        // its 60-day limit. If the zone fails to open, the login listener is never called.
        openZone(zone -> {
            queryUserInfo(zone, new LoginResultCallback(this, zone, activity, callback));
        }, null);
    }

    public void deleteUserInfo(UserOperationCallback callback) {
        this.openZone(zone -> {
                    // Deletes the singleton's cached record. DeleteCallback forwards the result
                    // and closes the zone.
                    deleteUserInfo(getInstance().userInfo, zone, new DeleteCallback(this, callback, zone));
                }, callback::onFaild
        );

    }

    private void queryUserInfo(CloudDBZone zone, UserInfoCallback callback) {
        // Matches on the uid field and reads from the cloud only, not from any local copy.
        CloudDBZoneQuery<UserInfo> userInfoQuery = CloudDBZoneQuery.where(UserInfo.class).equalTo("uid", PhoneAccountManager.getInstance().getUid2());
        Task<CloudDBZoneSnapshot<UserInfo>> queryTask = zone.executeQuery(userInfoQuery,
                CloudDBZoneQuery.CloudDBZoneQueryPolicy.POLICY_QUERY_FROM_CLOUD_ONLY);
        queryTask.addOnSuccessListener(snapshot -> {
            CloudDBZoneObjectList<UserInfo> snapshotObjects = snapshot.getSnapshotObjects();
            List<UserInfo> infoList = new ArrayList<>();
            try {
                // Drains the snapshot into a list. Only the first match is passed on, and an empty
                // result passes null, which the callbacks treat as a new user.
                while (snapshotObjects.hasNext()) {
                    UserInfo info = snapshotObjects.next();
                    infoList.add(info);
                }
                if (infoList.size() > 0) {
                    callback.onSuccess(infoList.get(0));
                } else {
                    callback.onSuccess(null);
                }
            } catch (AGConnectCloudDBException e) {
                Log.i("Bfy-account", "onFailure: 查询失败" + e.getMessage());
                callback.onFaild();
            }
            // Released after the callback, on both the found path and the exception path.
            snapshot.release();
        }).addOnFailureListener(e -> {
            Log.i("Bfy-account", "onFailure: 查询失败" + e.getMessage());
            callback.onFaild();
        });
    }

    private void deleteUserInfo(UserInfo userInfo, CloudDBZone zone, UserOperationCallback callback) {
        // Uses the same 200 ms delay as upsertUserInfo, so it also needs a Looper on the calling
        // thread.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            Task<Integer> deleteTask = zone.executeDelete(userInfo);
            deleteTask.addOnSuccessListener(cloudDBZoneResult -> callback.onSuccess(userInfo))
                    .addOnFailureListener(e -> {
                        Log.i("Bfy-account", "upsertUserInfo: " + e.getMessage());
                        callback.onFaild();
                    });
        }, 200);

    }

    /**
     * onFailed, if given, runs when the zone cannot be opened.
     */
    private void openZone(ZoneOpenCallback callback, Runnable onFailed) {
        // The database handle is built once, on the shared connect instance and auth session, and
        // the UserInfo type is registered at that time. If registration fails, the error is logged
        // and the handle is still used.
        if (cloudDb == null) {
            cloudDb = AGConnectCloudDB.getInstance(PhoneAccountManager.getInstance().connectInstance, PhoneAccountManager.getInstance().auth);
            try {
                // 创建objectType
                cloudDb.createObjectType(CloudDbObjectTypes.buildObjectTypeInfo());
            } catch (AGConnectCloudDBException e) {
                Log.i("Bfy-account", "init: " + e.getMessage());
            }
        }

        // Every time the zone is opened, it gets cloud-cache sync, public access and local
        // persistence.
        zoneConfig = new CloudDBZoneConfig(CLOUD_DB_ZONE_NAME, CloudDBZoneConfig.CloudDBZoneSyncProperty.CLOUDDBZONE_CLOUD_CACHE, CloudDBZoneConfig.CloudDBZoneAccessProperty.CLOUDDBZONE_PUBLIC);
        zoneConfig.setPersistenceEnabled(true);
        Task<CloudDBZone> openDBZoneTask = cloudDb.openCloudDBZone2(zoneConfig, true);
        // The zone is handed to the caller, which must close it.
        openDBZoneTask.addOnSuccessListener(zone -> {
            Log.i("Bfy-account", "Open cloudDBZone success");
            callback.onZoneOpened(zone);
        }).addOnFailureListener(e -> {
            Log.w("Bfy-account", "Open cloudDBZone failed for " + e.getMessage());
            // Without onFailed, an open failure is only logged and the caller's callback never
            // runs.
            if (onFailed != null) {
                onFailed.run();
            }
        });
    }

    /**
     * Close errors are logged and swallowed, so callers can close the zone on every path without
     * handling exceptions.
     */
    void closeZone(CloudDBZone zone) {
        try {
            cloudDb.closeCloudDBZone(zone);
        } catch (AGConnectCloudDBException e) {
            Log.w("Bfy-account", "closeCloudDBZone: " + e.getMessage());
        }
    }

}
