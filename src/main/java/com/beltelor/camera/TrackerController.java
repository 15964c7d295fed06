/*
 * Static facade that wires the app to GlRenderer's shared static state. initTracker loads the
 * native libraries and builds the ULSTracker. Before that, it uses a saved timestamp to decide
 * whether to start a background key check through KeyCheckTask and postForm. The start methods
 * publish a thread into a GlRenderer field, start it and wait until it can take requests. The stop
 * methods request a quit, join the thread and clear the field. Starting the render thread before
 * the camera thread lets startCameraThread request a texture attach; resizeView and
 * stopRenderThread need the render thread already set.
 */
package com.beltelor.camera;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.beltelor.facetrack.DetectionBasedTracker;
import com.beltelor.facetrack.ULSTracker;
import com.beltelor.facetrack.UlsFacePoseStabler;
import com.beltelor.gl.GlRenderer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Static entry points for starting and stopping the camera and render threads
 * and for configuring the face tracker.
 */
public class TrackerController {
    /**
     * Written by KeyCheckTask's thread, and stays null until that thread finishes. It holds the
     * response body, or an empty string when the request fails or the status is not 200.
     */
    static String keyCheckResult;

    /**
     * Joins every entry as key=value, each side URL-encoded in UTF-8, in HashMap iteration order.
     * For example {"license_key"="a b"} gives "license_key=a+b". Keys and values must be Strings,
     * or the casts throw ClassCastException.
     */
    private static String buildQuery(HashMap params) {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (Object entry : params.entrySet()) {
            // The flag puts "&" only between pairs, never before the first one.
            if (first) {
                first = false;
            } else {
                result.append("&");
            }

            try {
                result.append(URLEncoder.encode(((Map.Entry<String, String>) entry).getKey(), "UTF-8"));
                result.append("=");
                result.append(URLEncoder.encode(((Map.Entry<String, String>) entry).getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result.toString();
    }

    /**
     * Stops the camera thread and releases the pose stabler.
     */
    public static void stopThreads() {
        // ask threads to stop
        GlRenderer.cameraThread.getHandler().requestQuit();

        // wait for threads to actually stop
        try {
            // Needs a started camera thread with a handler, or the calls above throw
            // NullPointerException. The join blocks until the thread has handled the quit request,
            // so release below runs only after it has stopped.
            GlRenderer.cameraThread.join();
        } catch (InterruptedException ie) {
            // On interruption the field is not cleared and the stabler is not released.
            throw new RuntimeException("camera thread join in onPause was interrupted");
        }
        // clear the field
        GlRenderer.cameraThread = null;

        UlsFacePoseStabler.release();
    }

    public static void setThreshold(double value) {
        GlRenderer.setThreshold(value);
    }

    public static void resizeView(int width, int height) {
        // Throws if the render thread was never started. A null handler silently drops the size
        // request.
        RenderHandler h = GlRenderer.renderThread.getHandler();
        if (h != null) {
            h.requestViewSize(width, height);
        }
    }

    /**
     * Starts the camera thread and opens the camera at 640x480.
     *
     * @param cameraThread Camera's draw thread.
     */
    public static void startCameraThread(CameraThread cameraThread,boolean front) {
        // The field is set before start so that later calls through GlRenderer find this thread.
        GlRenderer.cameraThread = cameraThread;
        GlRenderer.cameraThread.setName("Camera thread");
        GlRenderer.cameraThread.start();
        // Waiting for the looper makes getHandler non-null before openCamera is sent. The camera
        // size is fixed at 640x480, with the front flag passed through.
        GlRenderer.cameraThread.awaitLooper();
        GlRenderer.cameraThread.getHandler().openCamera(640, 480, front);
        // The texture attach is only requested when a render thread with a handler already exists;
        // otherwise it is skipped.
        if ( GlRenderer.renderThread != null ) {
            RenderHandler rh = GlRenderer.renderThread.getHandler();
            if ( rh != null ) {
                rh.requestAttachTexture();
            }
        }
    }

    public static void startRenderThread(RenderThread renderThread) {
        GlRenderer.renderThread = renderThread;
        GlRenderer.renderThread.setName("Processing+Render thread");
        GlRenderer.renderThread.start();
        // Blocks until the thread's handler exists, so the init request below is not lost.
        GlRenderer.renderThread.waitUntilReady();
        RenderHandler hrh = GlRenderer.renderThread.getHandler();
        if (hrh != null) {
            hrh.requestInit();
        }
    }

    public static void loadModelFile(String externalPath) {
        File tFile = new File(externalPath);
        // A missing file is ignored without any error or log.
        if (tFile.exists()) {
            Log.e("JONAS", externalPath);
            GlRenderer.loadModel(externalPath);
        }
    }

    public static void initModel(String modeFilePath, String baseModePath, String faceModePath) {
        GlRenderer.initModel(modeFilePath, baseModePath, faceModePath);
    }

    public static void setPreviewFlag(boolean previewFlag_) {
        GlRenderer.previewFlag = previewFlag_;
    }

    public static boolean initTracker(Activity activity, String key, String appName) {
        boolean mustCheckKey = true;
        // Native libraries load before any native tracker call below.
        System.loadLibrary("detection_based_tracker");
        System.loadLibrary("UlsFacePoseStabler");
        GlRenderer.setDevice(Build.DEVICE);
        System.loadLibrary("curl");
        System.loadLibrary("opencv_java3");
        SharedPreferences preferences = activity.getSharedPreferences("uls_data", Activity.MODE_PRIVATE);
        // The default of 0 makes timeDiff equal the current epoch time, far above maxTime, so a
        // key check is started.
        long verifiedTime = preferences.getLong("key verified date", 0);
        // about 17 days in milliseconds
        int maxTime = 1471228928;
        Calendar verifiedDate = Calendar.getInstance();
        verifiedDate.setTimeInMillis(verifiedTime);
        Calendar today = Calendar.getInstance();
        long timeDiff = today.getTimeInMillis() - verifiedDate.getTimeInMillis();
        // For example, a key verified 10 days ago gives 864,000,000 ms, which is below maxTime, so
        // no check runs and the method returns true. At 20 days (1,728,000,000 ms) a check starts
        // and the method returns false.
        if (timeDiff < maxTime) {
            mustCheckKey = false;
            Log.d("TimeBomb","UlsFaceTracker key was checked in 7 days.");
        } else {
            // Asynchronous: the tracker is built below without waiting for the result.
            startKeyCheck(key);
        }
        GlRenderer.tracker = new ULSTracker(activity, key);

        // The native setup receives the app's native library directory and the tracker built just
        // above.
        DetectionBasedTracker.InitTrackModel(activity.getApplicationInfo().nativeLibraryDir, GlRenderer.tracker);
        // Bound to the main looper, so posts made through it run on the UI thread.
        GlRenderer.handler = new Handler(activity.getMainLooper());
        GlRenderer.tracker.setTrackMode(1);
        GlRenderer.tracker.setSticky(true);
        GlRenderer.tracker.setHighPrecision(true);
        return !mustCheckKey;
    }

    /**
     * Uses 15-second connect and read timeouts. The body is read only on HTTP 200, and its lines
     * are concatenated without separators, so "ok\ntrue" becomes "oktrue". Any exception is
     * printed and the text gathered so far is returned, usually "".
     */
    static String postForm(String url, HashMap params) {
        URL u = null;
        HttpURLConnection con = null;
        String result = "";

        try {
            u = new URL(url);
            con = (HttpURLConnection) u.openConnection();
            con.setReadTimeout(15000);
            con.setConnectTimeout(15000);
            con.setRequestMethod("POST");
            con.setDoInput(true);
            con.setDoOutput(true);
            OutputStream os = con.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write(buildQuery(params));
            writer.flush();
            writer.close();
            os.close();

            int status = con.getResponseCode();

            if (status == HttpURLConnection.HTTP_OK) {
                BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
                String inputLine;
                while ((inputLine = in.readLine()) != null) {
                    result += inputLine;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Each call starts a new thread that is never joined.
     */
    private static void startKeyCheck(String key) {
        Thread keyThread = new Thread(new KeyCheckTask(key));
        keyThread.start();
    }

    public static void stopRenderThread() {
        // Throws if renderThread is null. With a null handler there is no quit request and no
        // join, but the field is still cleared.
        RenderHandler rh = GlRenderer.renderThread.getHandler();
        if (rh != null) {
            rh.requestQuit();
            // wait for thread to actually stop
            try {
                GlRenderer.renderThread.join();
            } catch (InterruptedException ie) {
                throw new RuntimeException("renderthread shutdown join was interrupted", ie);
            }
        }
        // clear the field
        GlRenderer.renderThread = null;
    }

    public static void setScale(double scaleFactor) {
        GlRenderer.setScale(scaleFactor);
    }

    /**
     * Written directly to the GlRenderer field with no handler message.
     */
    public static void setUpdateFlag(boolean updateMode) {
        GlRenderer.updateFlag = updateMode;
    }

    public static void setYawOffset(double offsetY) {
        GlRenderer.setYawOffset(offsetY);
    }

    public static void setRollOffset(double offsetX) {
        GlRenderer.setRollOffset(offsetX);
    }
}
