// Stands in for com.huawei.agconnect.auth.AGCAuthException (AGConnect auth SDK): a failed sign-in.
package com.huawei.agconnect.auth;

import com.huawei.agconnect.exception.AGCException;

public class AGCAuthException extends AGCException {
    public static final int VERIFY_CODE_ERROR = 203818129;

    public AGCAuthException(String errMsg, int errCode) {
        super(errMsg, errCode);
    }
}
