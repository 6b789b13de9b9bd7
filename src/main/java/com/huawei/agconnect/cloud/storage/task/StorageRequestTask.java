/*
 * Runs one storage HTTP request with retries on the calling thread. The constructor gathers the
 * storage's timeouts and retry count and builds a request builder; run then gets a client from
 * createHttpRequestClient and keeps calling scheduleRun with one shared RetryState until it
 * reports success, a throttling response ends the loop, or the retry budget runs out. Errors reach
 * the caller by setting an exception on taskSource.
 */
package com.huawei.agconnect.cloud.storage.task;

import android.content.Context;

import com.huawei.agconnect.cloud.storage.core.StorageException;
import com.huawei.agconnect.cloud.storage.core.StorageReference;
import com.huawei.agconnect.cloud.storage.core.net.connection.HttpURLConnectionFactory;
import com.huawei.hmf.tasks.TaskCompletionSource;

/**
 * Implementation of the request task
 *
 */
public abstract class StorageRequestTask<TResult> implements Runnable {
    public StorageReference reference;

    public com.huawei.agconnect.cloud.storage.core.http.request.RequestBuilder requestBuilder;

    public HttpURLConnectionFactory factory;

    public int retryTimes;

    public com.huawei.agconnect.cloud.storage.core.http.support.ReferenceConfig referenceConfig;

    // Request ID for the file request
    public String requestId;

    public TaskCompletionSource<TResult> taskSource;

    /**
     * Initializes request tasks.
     *
     * @param ref Storage reference the request works on
     * @param factory HTTP connection factory
     * @param storageTaskSource Cloud storage task data source
     */
    public StorageRequestTask(StorageReference ref, HttpURLConnectionFactory factory,
        TaskCompletionSource<TResult> storageTaskSource) {
        // The context is checked first, so a missing context throws IllegalArgumentException
        // before any field is assigned.
        Context context = ref.getAGConnectInstance().getContext();
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        this.reference = ref;
        this.factory = factory;
        this.taskSource = storageTaskSource;
        this.referenceConfig = com.huawei.agconnect.cloud.storage.core.http.support.ReferenceConfig.getInstance();
        // Both timeouts come from the storage's maximum values and are cast to int for the
        // builder.
        this.requestBuilder = new com.huawei.agconnect.cloud.storage.core.http.request.RequestBuilder(context)
                .setRequestTimeout((int) ref.getStorage().getMaxRequestTimeout())
                .setDownloadTimeout((int) ref.getStorage().getMaxDownloadTimeout())
                .setEnabled(true);
        this.retryTimes = ref.getStorage().getRetryTimes();
    }

    public abstract com.huawei.agconnect.cloud.storage.core.http.HttpRequestClient createHttpRequestClient();

    public abstract boolean scheduleRun(com.huawei.agconnect.cloud.storage.core.http.HttpRequestClient httpRequestClient,
        com.huawei.agconnect.cloud.storage.core.http.support.RetryState retry);

    /**
     * Ignores a null client, so it can be called whether or not a connection was created.
     */
    public void disConnectClient(com.huawei.agconnect.cloud.storage.core.http.HttpRequestClient client) {
        if (client != null) {
            client.disconnect();
        }
    }

    @Override
    public void run() {
        com.huawei.agconnect.cloud.storage.core.http.support.RetryState retry
                = new com.huawei.agconnect.cloud.storage.core.http.support.RetryState(reference, retryTimes);
        com.huawei.agconnect.cloud.storage.core.http.HttpRequestClient client = createHttpRequestClient();

        // scheduleRun returning true ends the loop; run itself sets no result on that path.
        while (!scheduleRun(client, retry)) {
            int errCode = client.getErrorCode();
            int statCode = client.getStatusCode();

            // Too frequent requests and exhausted retries end the task with an error
            if (errCode == 131017 || statCode == 429 || retry.remaining <= 1) {
                // Throttling (error 131017 or HTTP 429) fails at once without spending retries.
                // Otherwise, with remaining at 3, failures leave 2, then 1, and the third failure
                // meets remaining <= 1 and sets the exception, so three attempts are made in
                // total.
                StorageException requestException =
                    StorageException.fromHttpCodeAndRequestId(client.getStatusCode(), errCode, requestId);
                taskSource.setException(requestException);
                break;
            }
            if (--retry.remaining <= 0) {
                break;
            }
        }
    }
}
