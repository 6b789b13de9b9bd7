// Stands in for com.huawei.agconnect.cloud.storage.core.net.connection.HttpURLConnectionFactory (AGConnect cloud storage SDK).
package com.huawei.agconnect.cloud.storage.core.net.connection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public interface HttpURLConnectionFactory {
    HttpURLConnection create(URL url) throws IOException;
}
