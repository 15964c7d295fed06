package com.valronor.magicmirror;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.valronor.business.entity.WorkDetailEntity;
import com.valronor.business.entity.WorkListEntity;
import com.valronor.business.http.BaseHttp;
import com.valronor.business.http.BlobUpload;
import com.valronor.business.http.HttpCallback;
import com.valronor.business.http.HttpConfig;
import com.valronor.business.http.PublishHttp;
import com.valronor.business.http.UserHttp;
import com.valronor.business.http.WorksHttp;
import com.valronor.magicmirror.base.BaseApplication;

import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.AppServer;

/**
 * What the tests share: the server replacement (and Azurite) on the free ports that the build puts into
 * HttpConfig.HTTP_ROOT and BlobUpload's connection string, bounded waits that run the main looper, callbacks
 * that put their answer into an AtomicReference, and the server calls and sign-in steps of several tests.
 */
public final class AppTestSupport {
    public static final File DATA = new File("stubs/server-data");
    /** The photo that the tests publish. */
    public static final File PHOTO = new File(DATA, "files/content_1.png");
    public static AppServer server;
    private static Process azurite;

    private AppTestSupport() {
    }

    /** Starts the server replacement, and Azurite too when blobs is set. */
    public static void startServers(boolean blobs) throws Exception {
        server = AppServer.start(URI.create(HttpConfig.HTTP_ROOT).getPort(), DATA);
        if (!blobs) {
            return;
        }
        Matcher blob = Pattern.compile("BlobEndpoint=http://127.0.0.1:(\\d+)/").matcher(BlobUpload.storageConnectionString);
        assertTrue(blob.find());
        azurite = new ProcessBuilder("node", ".azurite/node_modules/.bin/azurite-blob", "--blobHost", "127.0.0.1",
                "--blobPort", blob.group(1), "--inMemoryPersistence", "--skipApiVersionCheck", "--disableTelemetry",
                "--silent").redirectErrorStream(true).redirectOutput(new File("target/azurite.log")).start();
        for (int i = 0; ; i++) {
            try (Socket s = new Socket("127.0.0.1", Integer.parseInt(blob.group(1)))) {
                break;
            } catch (IOException e) {
                assertTrue("Azurite did not start: " + e, i < 600 && azurite.isAlive());
                Thread.sleep(50);
            }
        }
    }

    /** Stops the server replacement and Azurite if it runs. */
    public static void stopServers() throws InterruptedException {
        server.stop();
        if (azurite != null) {
            azurite.destroy();
            azurite.waitFor();
            azurite = null;
        }
    }

    /** As a @ClassRule: the servers (see startServers) run for the whole test class. */
    public static TestRule servers(boolean blobs) {
        return (base, description) -> new Statement() {
            @Override
            public void evaluate() throws Throwable {
                try {
                    startServers(blobs);
                    base.evaluate();
                } finally {
                    stopServers();
                }
            }
        };
    }

    /**
     * Runs the main looper, its clock moved on step ms a round (0: only what is due), and real time (pause ms a
     * round, for the worker threads) until the condition holds; fails after about 30 s.
     */
    public static void waitFor(long step, long pause, Callable<Boolean> condition) throws Exception {
        for (long i = 0; i < 30000 / pause && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            Thread.sleep(pause);
        }
        assertTrue("timed out", condition.call());
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        waitFor(0, 10, condition);
    }

    public static <T> T await(AtomicReference<T> ref) throws Exception {
        waitFor(() -> ref.get() != null);
        return ref.get();
    }

    /** The next activity started on the application, the clock moved on 50 ms a round meanwhile. */
    public static Intent nextStarted() throws Exception {
        Intent[] next = new Intent[1];
        waitFor(50, 20, () -> next[0] != null
                || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A callback that puts "ok " and the data, or "failed " and the message, into ref. */
    public static BaseHttp.HttpCallback into(AtomicReference<String> ref) {
        return new BaseHttp.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                ref.set("ok " + data);
            }

            @Override
            public void onFailure(String msg) {
                ref.set("failed " + msg);
            }
        };
    }

    /** A callback that puts the answer into ref; a failure leaves it empty. */
    public static <T> HttpCallback<T> to(AtomicReference<T> ref) {
        return new HttpCallback<T>() {
            @Override
            public void onSuccess(T t) {
                ref.set(t);
            }

            @Override
            public void onFailure(T t) {
            }
        };
    }

    /** Registers a user on the server: the new id, 0 when the name is taken. */
    public static int register(String name, String password) throws Exception {
        AtomicReference<String> r = new AtomicReference<>();
        UserHttp.register(name, password, into(r));
        return JSON.parseObject(await(r).substring(3)).getIntValue("Id");
    }

    /** Publishes PHOTO as userId's work with that mask: its content id. */
    public static int publish(int userId, int maskId) throws Exception {
        AtomicReference<String> r = new AtomicReference<>();
        PublishHttp.saveContentPhoto(PHOTO.getPath(), userId, maskId, 0, into(r));
        return Integer.parseInt(await(r).substring(3));
    }

    /** The first page of owner's works in that order (type) as viewer sees them. */
    public static List<WorkListEntity> works(int owner, int type, int viewer) throws Exception {
        AtomicReference<List<WorkListEntity>> r = new AtomicReference<>();
        WorksHttp.getWorks(owner, type, 0, 0, 0, 1, viewer, "", to(r));
        return await(r);
    }

    public static WorkDetailEntity detail(int viewer, int contentId) throws Exception {
        AtomicReference<WorkDetailEntity> r = new AtomicReference<>();
        WorksHttp.getWorkDetail(viewer, contentId, to(r));
        return await(r);
    }

    /** Signs in as uid with the QQ stand-in through the login dialog that activity has been asked to show. */
    public static void qqLogin(FragmentActivity activity, String uid) throws Exception {
        System.setProperty("umeng.qq.uid", uid);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment login = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("LoginFragment");
        ((ViewGroup) login.getDialog().findViewById(R.id.qq_login_button_container)).getChildAt(0).performClick();
        waitFor(() -> BaseApplication.isLoggedIn() && !login.isAdded());
    }

    /** Logs the user out and clears the sign-in stand-in's identities (the umeng.* properties). */
    public static void logOut() {
        BaseApplication.clearUserInfo();
        System.getProperties().stringPropertyNames().stream().filter(name -> name.startsWith("umeng."))
                .forEach(System::clearProperty);
    }

    /** Drags view down by distance from y 10 (down, move, up). */
    public static void pull(View view, float distance) {
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            MotionEvent event = MotionEvent.obtain(now, now, action, 100,
                    action == MotionEvent.ACTION_DOWN ? 10 : 10 + distance, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
