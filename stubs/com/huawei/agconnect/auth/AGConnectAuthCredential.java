// Stands in for com.huawei.agconnect.auth.AGConnectAuthCredential (AGConnect auth SDK): what a sign-in presents.
package com.huawei.agconnect.auth;

public class AGConnectAuthCredential {
    final String countryCode;
    final String phone;
    final String verifyCode;

    AGConnectAuthCredential(String countryCode, String phone, String verifyCode) {
        this.countryCode = countryCode;
        this.phone = phone;
        this.verifyCode = verifyCode;
    }
}
