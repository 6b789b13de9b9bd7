// Stands in for com.huawei.agconnect.cloud.storage.core.http.request.RequestBuilder (AGConnect cloud storage SDK).
package com.huawei.agconnect.cloud.storage.core.http.request;

import android.content.Context;

import com.huawei.agconnect.cloud.storage.core.net.connection.HttpURLConnectionFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class RequestBuilder {
    private int requestTimeout;
    private int downloadTimeout;
    private boolean enabled;

    public RequestBuilder(Context context) {
    }

    public RequestBuilder setRequestTimeout(int requestTimeout) {
        this.requestTimeout = requestTimeout;
        return this;
    }

    public RequestBuilder setDownloadTimeout(int downloadTimeout) {
        this.downloadTimeout = downloadTimeout;
        return this;
    }

    public RequestBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /**
     * Opens a connection with the timeouts set here; a builder that is not enabled opens none.
     */
    public HttpURLConnection open(HttpURLConnectionFactory factory, URL url) throws IOException {
        if (!enabled) {
            throw new IOException("requests are not enabled");
        }
        HttpURLConnection connection = factory.create(url);
        connection.setConnectTimeout(requestTimeout);
        connection.setReadTimeout(downloadTimeout);
        return connection;
    }
}
