/*
 * Tests how BaseHttp.send turns server answers into callbacks, using an in-process HttpServer
 * bound to the port of HttpConfig.HTTP_ROOT, so requests reach it without changing any
 * configuration. The handler records each request as method, path and body, and replies with the
 * status and body the test has set. The private send helper passes {"UserId":7} and blocks,
 * running the main looper, until one of the callbacks has filled its result.
 */
package com.valronor.business.http;

import static com.valronor.magicmirror.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/** BaseHttp.send as the Http classes call it, against a small server of the test's at HttpConfig.HTTP_ROOT (127.0.0.1). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseHttpTest {
    /**
     * A new server is created before each test and stopped after it, which frees the port for the
     * next one.
     */
    private HttpServer server;
    /**
     * Written on the server's handler thread and read on the test thread, hence the atomic holder.
     */
    private final AtomicReference<String> request = new AtomicReference<>();
    /**
     * Both fields are volatile because the test thread sets them and the handler thread reads
     * them. The status defaults to 200, and each test sets answer before it sends.
     */
    private volatile int status = 200;
    private volatile String answer;

    @Before
    public void startServer() throws Exception {
        // A backlog of 0 lets the system choose its default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(HttpConfig.HTTP_ROOT).getPort()), 0);
        // The root context receives every path, so each operation name reaches the same handler.
        server.createContext("/", exchange -> {
            request.set(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            // With an empty answer the length is 0, which HttpServer treats as a chunked body;
            // closing the stream below ends it and completes the exchange.
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops at once, without waiting for open exchanges.
        server.stop(0);
    }

    /** Sends op and returns "ok: data" or "failed: msg" once the callback has been called on the main looper. */
    private static String send(String op) throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        BaseHttp.send(op, Collections.<String, Object>singletonMap("UserId", 7), true, new BaseHttp.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                // This checks that onSuccess is delivered on the main looper, not on the network
                // thread.
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                result.set("ok: " + data);
            }

            @Override
            public void onFailure(String msg) {
                result.set("failed: " + msg);
            }
        });
        // await idles the main looper until the callback has been called, and fails after about 30
        // s.
        return await(result);
    }

    @Test
    public void theDataOfAnAnswerWithCode200GoesToOnSuccess() throws Exception {
        // The answer envelope has Code, Data and Des fields; for Code 200, the Data part is handed
        // on as JSON text.
        answer = "{\"Code\":200,\"Data\":[{\"Id\":1}],\"Des\":\"\"}";
        assertEquals("ok: [{\"Id\":1}]", send(HttpConfig.GET_MASKS));
        // The operation name becomes the request path, the call is a POST, and the parameter map
        // is sent as a JSON body.
        assertEquals("POST /Mask/GetMasks {\"UserId\":7}", request.get());
    }

    @Test
    public void anotherCodeGivesOnFailureWithDes() throws Exception {
        answer = "{\"Code\":500,\"Des\":\"用户不存在\"}";
        // For any Code other than 200, Des becomes the failure message.
        assertEquals("failed: 用户不存在", send(HttpConfig.SAVE_USER));
    }

    @Test
    public void anHttpErrorOrNoServerGivesOnFailure() throws Exception {
        status = 503;
        answer = "";
        // An HTTP error with an empty body fails with the status's reason phrase, here for 503.
        assertEquals("failed: Service Unavailable", send(HttpConfig.SAVE_USER));
        // Once the server is stopped, the connection itself fails; only the prefix is checked
        // because the message varies.
        server.stop(0);
        assertTrue(send(HttpConfig.SAVE_USER).startsWith("failed: "));
    }
}
