/*
 * Runs the network layer against a local HttpServer on a free port, which answers every path with
 * the status and body the test has set and records the headers of the last request. setUp points
 * Constants.baseHttp at that server and clears BaseRetrofitClient's built client, so the client is
 * rebuilt for the new address; tearDown stops the server and restores both. Requests go through
 * MainModle.checkVersional. One test reads the result synchronously and checks the signing headers
 * and the time copied into MyApplication.sysTime. The other subscribes on the main thread through
 * failureOf and checks what ModelResultObserver.onFailure gets for a server error code and for an
 * HTTP error.
 */
package com.nortenia.android.net.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nortenia.android.acount.AccountInfo;
import com.nortenia.android.acount.AccountManager;
import com.nortenia.android.app.Constants;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.model.VersionModel;
import com.nortenia.android.net.retrofit.exception.ModelException;
import com.nortenia.android.presenter.modle.MainModle;
import com.nortenia.util.util.GsonUtil;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The rules every request and response passes: signed headers, the envelope's state code, and
 * the failure path that ends in ModelResultObserver.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {

    private HttpServer server;
    private String baseHttp;
    /**
     * status and body are written by the test thread and read by the server's handler thread,
     * hence volatile.
     */
    private volatile int status;
    private volatile String body;
    /**
     * Holds the headers of the most recent request; they are set on the server's thread and read
     * by the test after the call.
     */
    private final AtomicReference<Headers> requestHeaders = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which getAddress reads back to build the base
        // URL; a backlog of 0 uses the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requestHeaders.set(exchange.getRequestHeaders());
            // Every path gets the same reply, so the test's status and body come back whichever
            // endpoint the client calls.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Saved so that tearDown can restore the base URL for other tests.
        baseHttp = Constants.baseHttp;
        Constants.baseHttp = "http://127.0.0.1:" + server.getAddress().getPort();
        // Without this step the client could keep a base URL built before setUp changed it.
        unbuildClient();
    }

    @After
    public void tearDown() throws Exception {
        server.stop(0);
        Constants.baseHttp = baseHttp;
        unbuildClient();
    }

    /**
     * Earlier tests in this JVM may have built the shared client; drop it, as at app start, so
     * the client is built on first use from the current Constants.baseHttp.
     */
    private static void unbuildClient() throws Exception {
        // Reflection reaches the private mRetrofit field on the singleton, and setting it to null
        // makes the next call build a fresh client.
        Field retrofit = BaseRetrofitClient.class.getDeclaredField("mRetrofit");
        retrofit.setAccessible(true);
        retrofit.set(BaseRetrofitClient.getInstance(), null);
    }

    @Test
    public void successfulResponsePassesWithSignedHeaders() throws Exception {
        AccountInfo account = GsonUtil.getInstance().getServerBean(
                "{\"userId\":\"42\",\"token\":\"tk\",\"sId\":\"s1\"}", AccountInfo.class);
        // Saving this account makes userId 42, token tk and sid s1 appear as request headers.
        AccountManager.getInstance().saveAccountInfoFormModel(account);
        status = 200;
        body = "{\"state\":{\"code\":0,\"msg\":\"ok\"},\"time\":1700000000123,"
                + "\"data\":{\"versionCode\":\"3\"}}";

        // blockingFirst waits on the calling thread for the single response, so no looper idling
        // is needed here.
        VersionModel model = new MainModle().checkVersional().blockingFirst();

        assertEquals("3", model.data.getVersionCode());
        // On success, the envelope's time field is copied into MyApplication.sysTime.
        assertEquals(1700000000123L, MyApplication.sysTime);
        Headers headers = requestHeaders.get();
        String id = headers.getFirst("id");
        String timestamp = headers.getFirst("timestamp");
        // id is the timestamp header followed by exactly three digits; for example, timestamp
        // 1700000000 with id 1700000000123 matches.
        assertTrue(id.matches(timestamp + "\\d{3}"));
        // sign is the lowercase hex MD5 of id, private_key and timestamp joined by colons.
        assertEquals(md5(id + ":" + Constants.private_key + ":" + timestamp), headers.getFirst("sign"));
        assertEquals("42", headers.getFirst("userId"));
        assertEquals("tk", headers.getFirst("token"));
        assertEquals("s1", headers.getFirst("sid"));
        assertEquals("android", headers.getFirst("platform"));
    }

    @Test
    public void failingResponsesEndInOnFailure() {
        status = 200;
        // A state code of 2002 makes the envelope a failure even with HTTP 200. The message keeps
        // only the text before ';', giving "Wrong password", and the time 5 is still copied to
        // sysTime.
        body = "{\"state\":{\"code\":2002,\"msg\":\"Wrong password;detail\"},\"time\":5}";
        ModelException serverError = failureOf();
        assertEquals(2002, serverError.mCode);
        assertEquals("Wrong password", serverError.mMessage);
        assertEquals(5L, MyApplication.sysTime);
        // The base observer shows the server's message.
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());

        // A 500 status with a non-JSON body also ends in onFailure, with the HTTP status as its
        // code.
        status = 500;
        body = "oops";
        ModelException httpError = failureOf();
        assertEquals(500, httpError.mCode);
    }

    /**
     * Subscribes as the presenters do (results on the main thread) and returns what onFailure got.
     */
    private ModelException failureOf() {
        final AtomicReference<ModelException> failure = new AtomicReference<>();
        // A one-element array lets the anonymous observer set a flag that the enclosing method
        // reads.
        final boolean[] succeeded = {false};
        new MainModle().checkVersional().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<VersionModel>() {
                    @Override
                    public void onSuccess(VersionModel versionModel) {
                        succeeded[0] = true;
                    }

                    @Override
                    public void onFailure(ModelException e) {
                        // Calling super keeps the base observer's handling, including the toast
                        // the caller asserts.
                        super.onFailure(e);
                        failure.set(e);
                    }
                });
        // Results are delivered on the main looper, which Robolectric runs only when it is idled,
        // so the loop idles it until a result arrives or ten seconds of real time pass.
        long end = System.currentTimeMillis() + 10000;
        while (failure.get() == null && !succeeded[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(succeeded[0]);
        assertNotNull(failure.get());
        return failure.get();
    }

    private static String md5(String s) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        // BigInteger with signum 1 reads the digest as positive, and %032x pads with leading zeros
        // to the full 32 hex digits.
        return String.format("%032x", new BigInteger(1, digest));
    }
}
