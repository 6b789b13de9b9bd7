// Stands in for com.huawei.agconnect.cloud.storage.core.StorageException (AGConnect cloud storage SDK).
package com.huawei.agconnect.cloud.storage.core;

public class StorageException extends Exception {
    private final int errorCode;

    StorageException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * The error code is the client's own one when it has one, otherwise the HTTP status.
     */
    public static StorageException fromHttpCodeAndRequestId(int httpCode, int errCode, String requestId) {
        return new StorageException(errCode != 0 ? errCode : httpCode,
                "request " + requestId + " failed: http status " + httpCode + ", error " + errCode);
    }
}
