// Stands in for com.huawei.agconnect.auth.AGConnectUser (AGConnect auth SDK): the signed-in user.
package com.huawei.agconnect.auth;

/**
 * Holds only the uid, unlike the SDK's user, which also gives the phone and display name.
 */
public class AGConnectUser {
    private final String uid;

    AGConnectUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
