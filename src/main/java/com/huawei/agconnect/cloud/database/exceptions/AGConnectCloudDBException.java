package com.huawei.agconnect.cloud.database.exceptions;

import com.huawei.agconnect.exception.AGCException;

/**
 * Definition of a CloudDBException.
 *
 */
public class AGConnectCloudDBException extends AGCException {
    /**
     * Fixed value keeps the serialized form compatible across builds whose fields stay the same.
     */
    public static final long serialVersionUID = 1L;

    /**
     * Successful operation
     *
     * @deprecated error code has been deprecated
     */
    @Deprecated
    public static final int OK = 0;

    /**
     * Cloud DB resource depletion
     *
     * @deprecated error code has been deprecated
     */
    @Deprecated
    public static final int RESOURCE_EXHAUSTED = 1;

    /**
     * Database request timeout
     *
     * @deprecated error code has been deprecated
     */
    @Deprecated
    public static final int TIMEOUT = 2;

    /**
     * The operation is rejected because the system is not in a state required for the operation's execution
     *
     * @deprecated error code has been deprecated
     */
    @Deprecated
    public static final int FAILED_PRECONDITION = 3;

    /**
     * Access permission restriction
     *
     * @deprecated error code has been deprecated
     */
    @Deprecated
    public static final int PERMISSION_DENIED = 4;

    /**
     * Unknown error
     *
     * @deprecated error code has been deprecated
     */
    @Deprecated
    public static final int UNKNOWN = 5;

    /**
     * Data size overflow
     *
     * @deprecated error code has been deprecated
     */
    @Deprecated
    public static final int DATA_SIZE_OVERFLOW = 6;

    /**
     * user defined key don't meet requirement
     *
     * @deprecated error code has been deprecated
     */
    @Deprecated
    public static final int USER_KEY_ILLEGALITY = 7;

    /**
     * The data encryption key has changed
     *
     * @deprecated error code has been deprecated
     */
    @Deprecated
    public static final int DATA_ENCRYPTION_KEY_CHANGED = 8;

    /**
     * Creates an exception with the specified detailed error code value and error message.
     *
     * @param errMsg Error message describing this exception.
     * @param errCode Detailed error code value of this exception.
     */
    public AGConnectCloudDBException(String errMsg, int errCode) {
        // Any int is accepted here; the code is not checked against the deprecated constants
        // above.
        super(errMsg, errCode);
    }

    /**
     * Obtains the detailed error code of this exception.
     *
     * @return Specific error code value of the exception.
     */
    @Override
    public int getCode() {
        // Overridden only to delegate, so callers of this type get the code passed to the
        // constructor.
        return super.getCode();
    }

    /**
     * Obtains the error message of this exception.
     *
     * @return Error message of the exception.
     */
    @Override
    public String getErrMsg() {
        // Returns the message given to the constructor, without the code prefix that getMessage
        // adds.
        return super.getErrMsg();
    }

    /**
     * Overrides the getMessage method in the superclass and returns the error message, including the exception
     * information and specific error code.
     *
     * @return Information about the exception, including the specific error code and error message.
     */
    @Override
    public String getMessage() {
        // Example: code 5 with message "x" gives "code: 5 message: x". A null message prints as
        // "null".
        return "code: " + getCode() + " message: " + getErrMsg();
    }
}
