// Stands in for com.huawei.agconnect.exception.AGCException (AGConnect core SDK): an error with a numeric code.
package com.huawei.agconnect.exception;

public class AGCException extends Exception {
    private final String errMsg;
    private final int code;

    public AGCException(String errMsg, int errCode) {
        super(errMsg);
        this.errMsg = errMsg;
        this.code = errCode;
    }

    public int getCode() {
        return code;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
