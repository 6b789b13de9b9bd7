// Stands in for com.huawei.agconnect.auth.PhoneAuthProvider (AGConnect auth SDK): makes phone credentials.
package com.huawei.agconnect.auth;

public class PhoneAuthProvider {
    /**
     * Sign-in by SMS code; the password is not used for that.
     */
    public static AGConnectAuthCredential credentialWithVerifyCode(String countryCode, String phone, String password,
                                                                   String verifyCode) {
        return new AGConnectAuthCredential(countryCode, phone, verifyCode);
    }
}
