/*
 * Tests StorageTask's listener dispatch and state changes through the minimal Upload subclass. It
 * also tests StorageRequestTask's retry loop through Request, which runs against connections that
 * answer from a scripted list of status codes. Listeners registered without an executor run only
 * when the main looper is idled. Those given the deferring executor run only when the test drains
 * its queue, which lets the order of both groups be checked. Every listener appends to the calls
 * list, so each assertion compares the full event sequence.
 */
package com.huawei.agconnect.cloud.storage.task;

import android.app.Application;
import android.os.Looper;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.AGConnectOptionsBuilder;
import com.huawei.agconnect.cloud.storage.core.AGCStorageManagement;
import com.huawei.agconnect.cloud.storage.core.StorageException;
import com.huawei.agconnect.cloud.storage.core.StorageReference;
import com.huawei.agconnect.cloud.storage.core.StorageTask;
import com.huawei.agconnect.cloud.storage.core.http.HttpRequestClient;
import com.huawei.agconnect.cloud.storage.core.http.support.RetryState;
import com.huawei.agconnect.cloud.storage.core.net.connection.HttpURLConnectionFactory;
import com.huawei.hmf.tasks.TaskCompletionSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.Executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AbstractStorageTaskTest {

    /**
     * getSnapshot exposes the raw currentState, so the listener strings show state numbers.
     * progress() makes the protected reportProgress callable from the test.
     */
    static class Upload extends StorageTask<String> {
        @Override
        public String getSnapshot() {
            return "state " + currentState.get();
        }

        void progress() {
            reportProgress();
        }
    }

    /**
     * Shared by all listeners of a test. JUnit makes a new instance per test method, so the list
     * starts empty each time.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * These three listeners have no executor, so they fire only when the main looper runs.
     */
    private Upload listenedTask() {
        Upload task = new Upload();
        task.addOnFailureListener(e -> calls.add("failure " + e.getMessage()));
        task.addOnCanceledListener(() -> calls.add("canceled"));
        task.addOnCompleteListener(t -> calls.add("complete"));
        return task;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reportsEachStateOnceOnItsExecutor() {
        Upload task = listenedTask();
        List<Runnable> queued = new ArrayList<>();
        // This executor only queues runnables, so those listeners stay silent until the test runs
        // the queue.
        Executor later = queued::add;
        task.addOnProgressListener(later, s -> calls.add("progress " + s));
        task.addOnPausedListener(s -> calls.add("paused " + s));
        task.addOnSuccessListener(later, r -> calls.add("success " + r));
        task.progress();
        assertTrue(task.pause());
        assertTrue(task.resume());
        // The second setResult is ignored: success is reported once, with "done". A pause after
        // completion returns false.
        task.setResult("done");
        task.setResult("again");
        assertFalse(task.pause());
        // Nothing fires synchronously, whatever the executor.
        assertTrue(calls.isEmpty());
        queued.forEach(Runnable::run);
        idle();
        // The queued listeners run first: two progress reports seen at state 1, then success. The
        // main-looper ones follow: paused at state 2, then complete.
        assertEquals(Arrays.asList("progress state 1", "progress state 1", "success done", "paused state 2", "complete"),
                calls);
        // a listener added after the task finished still hears of it
        calls.clear();
        // A listener added after completion is still called once the looper runs.
        task.addOnSuccessListener(r -> calls.add("late " + r));
        // A new lambda was never registered, so the removal matches nothing and "never" is never
        // recorded.
        task.removeOnSuccessListener(r -> calls.add("never"));
        idle();
        assertEquals(Arrays.asList("late done"), calls);
    }

    @Test
    public void failureAndCancelReachTheirListeners() {
        // A plain failure reaches the failure listener, then the complete listener.
        listenedTask().setException(new IOException("lost"));
        idle();
        assertEquals(Arrays.asList("failure lost", "complete"), calls);

        calls.clear();
        Upload stopped = listenedTask();
        // A StorageException built with this code is delivered as a cancellation. The failure
        // listener does not run, yet getException returns the same object.
        StorageException canceled = StorageException.fromHttpCodeAndRequestId(0, 11010, "r1");
        stopped.setException(canceled);
        idle();
        assertEquals(Arrays.asList("canceled", "complete"), calls);
        assertSame(canceled, stopped.getException());

        calls.clear();
        Upload task = listenedTask();
        // cancel succeeds once, and the second call returns false.
        assertTrue(task.cancel());
        assertFalse(task.cancel());
        idle();
        assertEquals(Arrays.asList("canceled", "complete"), calls);
    }

    /**
     * Counts scheduleRun calls and completes the source with "sent" when execute() succeeds. It
     * returns false otherwise, which lets the base task decide whether to retry.
     */
    static class Request extends StorageRequestTask<String> {
        final URL url = new URL("https://agc-storage.example.invalid/file");
        int tries;

        Request(StorageReference ref, HttpURLConnectionFactory factory, TaskCompletionSource<String> source)
                throws IOException {
            super(ref, factory, source);
        }

        @Override
        public HttpRequestClient createHttpRequestClient() {
            // The request builder and the connection factory come from the superclass, so every
            // attempt goes through the scripted factory.
            return new HttpRequestClient(requestBuilder, factory, url);
        }

        @Override
        public boolean scheduleRun(HttpRequestClient client, RetryState retry) {
            tries++;
            if (client.execute()) {
                taskSource.setResult("sent");
                return true;
            }
            return false;
        }
    }

    /**
     * Each connection answers the next scripted status. run() is synchronous, so the attempt count
     * can be checked right after it.
     */
    private static TaskCompletionSource<String> run(int expectedTries, Integer... statuses) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        StorageReference ref = new StorageReference(new AGCStorageManagement(
                AGConnectInstance.buildInstance(new AGConnectOptionsBuilder().build(app))));
        Deque<Integer> answers = new ArrayDeque<>(Arrays.asList(statuses));
        // connect and disconnect do nothing, so no network is touched.
        HttpURLConnectionFactory factory = url -> new HttpURLConnection(url) {
            @Override
            public int getResponseCode() {
                return answers.poll();
            }

            @Override
            public void connect() {
            }

            @Override
            public void disconnect() {
            }

            @Override
            public boolean usingProxy() {
                return false;
            }
        };
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        Request request = new Request(ref, factory, source);
        request.run();
        assertEquals(expectedTries, request.tries);
        return source;
    }

    @Test
    public void requestRetriesThenReportsTheError() throws IOException {
        // Three 500 answers end the retries with a 500 error, and the trailing 200 is never read.
        assertEquals(500, ((StorageException) run(3, 500, 500, 500, 200).getTask().getException()).getErrorCode());
        // A 429 is not retried.
        assertEquals(429, ((StorageException) run(1, 429, 200).getTask().getException()).getErrorCode());
        // A 503 is retried once, and the 200 that follows completes the source.
        assertEquals("sent", run(2, 503, 200).getTask().getResult());
    }
}
