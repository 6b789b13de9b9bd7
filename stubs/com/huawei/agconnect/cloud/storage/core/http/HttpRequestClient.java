// Stands in for com.huawei.agconnect.cloud.storage.core.http.HttpRequestClient (AGConnect cloud storage SDK): sends a request.
package com.huawei.agconnect.cloud.storage.core.http;

import com.huawei.agconnect.cloud.storage.core.http.request.RequestBuilder;
import com.huawei.agconnect.cloud.storage.core.net.connection.HttpURLConnectionFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequestClient {
    // the request got no answer
    public static final int ERROR_NO_RESPONSE = -1;

    private final RequestBuilder builder;
    private final HttpURLConnectionFactory factory;
    private final URL url;
    private HttpURLConnection connection;
    private int statusCode;
    private int errorCode;

    public HttpRequestClient(RequestBuilder builder, HttpURLConnectionFactory factory, URL url) {
        this.builder = builder;
        this.factory = factory;
        this.url = url;
    }

    /**
     * Sends the request on a new connection; true when the server answered 2xx.
     */
    public boolean execute() {
        disconnect();
        try {
            connection = builder.open(factory, url);
            statusCode = connection.getResponseCode();
            errorCode = 0;
        } catch (IOException e) {
            statusCode = 0;
            errorCode = ERROR_NO_RESPONSE;
        }
        return statusCode / 100 == 2;
    }

    public void disconnect() {
        if (connection != null) {
            connection.disconnect();
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
