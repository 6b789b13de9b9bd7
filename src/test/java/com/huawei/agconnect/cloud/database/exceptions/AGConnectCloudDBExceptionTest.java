/*
 * Checks that AGConnectCloudDBException keeps its code and builds its message as "code: <code>
 * message: <text>".
 */
package com.huawei.agconnect.cloud.database.exceptions;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AGConnectCloudDBExceptionTest {

    @Test
    public void messageHoldsCodeAndMessage() {
        AGConnectCloudDBException e = new AGConnectCloudDBException("zone closed", 5);
        assertEquals("code: 5 message: zone closed", e.getMessage());
        assertEquals(5, e.getCode());
    }
}
