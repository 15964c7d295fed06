/*
 * Wraps a face-tracking and glasses/mask try-on renderer behind static calls that write into
 * shared static state on UlsRenderer. initialize loads native libraries, checks a locally stored
 * verification timestamp, and creates the tracker and the main-thread handler. The show, set and
 * load methods then forward display options and asset files to UlsRenderer. Camera and
 * processing/render threads are started, sent surface events and shut down through their handlers,
 * and each start blocks until its thread is ready. When the stored timestamp is too old, a
 * background thread posts the activation key form-encoded to a server and keeps the raw reply in a
 * static field.
 */
package com.beltelor.facetrack;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.beltelor.gl.UlsRenderer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UlsGlassesTryOn {
    /**
     * Returns true only when the stored verification time lies within the fixed threshold of now;
     * otherwise it starts the background key check and returns false, but it creates and
     * configures the tracker in both cases.
     */
    public static boolean initialize(Activity activity, String sActivationKey, String sDeviceName)
    {
        // required 2 libraries for launching ULSFaceTracker: "curl", "opencv_java"
        System.loadLibrary("detection_based_tracker");
        System.loadLibrary("UlsFacePoseStabler");
        UlsRenderer.setDevice(Build.DEVICE);

        // check time limit; the key is re-verified with the server when the last verification is too old
        boolean bReturnVal = false;
        System.loadLibrary("curl");
        System.loadLibrary("opencv_java3");

        // The preference file is opened with mode 0 (private). A missing timestamp reads as 0, so
        // on first run the elapsed time is the whole current epoch time in milliseconds, which
        // exceeds the threshold and starts the server check.
        SharedPreferences sharedPreferencesUls = activity.getSharedPreferences(SHARED_PREFERENCES_FILE_NAME, 0);
        long lDateInMillis = sharedPreferencesUls.getLong(SHARED_PREFERENCES_KEY_VERIFIED_DATE, 0);
        Calendar calKeyVerifiedDate = Calendar.getInstance();
        calKeyVerifiedDate.setTimeInMillis(lDateInMillis);
        Calendar calNow = Calendar.getInstance();
        // Both values are epoch milliseconds. If the clock is set back before the stored time, the
        // difference is negative and the check also passes.
        if (calNow.getTimeInMillis() - calKeyVerifiedDate.getTimeInMillis() < 1471228928l)
        {
            // let go
            bReturnVal = true;
            Log.d("TimeBomb", "UlsFaceTracker key was checked in 7 days.");
        }
        else
        {
            // Runs asynchronously, so its result is not known when this method returns.
            startThreadCheckKey(sActivationKey);
        }

        // The tracker must be stored in UlsRenderer first, because InitTrackModel receives it
        // together with the app's native library directory.
        UlsRenderer.mULSTracker = new ULSTracker(activity, sActivationKey);
        DetectionBasedTracker.InitTrackModel(activity.getApplicationInfo().nativeLibraryDir,
                UlsRenderer.mULSTracker);
        //Init Handler object
        UlsRenderer.mMainThreadHandler = new Handler(activity.getMainLooper());

        // We want our ULSFaceTracker in FaceTrack mode
        UlsRenderer.mULSTracker.setTrackMode(1);
        // We want our TrackedFaces to persist throughout different stages of processing
        UlsRenderer.mULSTracker.setSticky(true);
        // In order to keep track of faces, we need to use a high accuracy mode
        UlsRenderer.mULSTracker.setHighPrecision(true);

        return bReturnVal;
    }

    public static void showGlasses(boolean on) {
        UlsRenderer.mbShowGlasses = on;
    }

    public static void showMesh(boolean on) {
        UlsRenderer.mbShowMesh = on;
    }

    public static void showPupils(boolean on) {
        UlsRenderer.mbShowPupils = on;
    }

    public static void showPose(boolean on) {
        UlsRenderer.mbShowPose = on;
    }

    public static void showShape(boolean on) {
        UlsRenderer.mbShowShape = on;
    }

    public static void showMask(boolean on)
    {
        UlsRenderer.mbShowMask = on;
    }

    public static void setLensAlpha(double dAlpha)
    {
        UlsRenderer.setLensAlpha(dAlpha);
    }

    public static void setScale(double dScale)
    {
        UlsRenderer.setRootScale(dScale);
    }

    public static void setPitch(double dPitchInDegree)
    {
        UlsRenderer.setGlassesPitch(dPitchInDegree);
    }

    public static void loadGlassesFile(String sFileGlassesLRF, String sFileGlassesLens,
                                       String sFileGlassesFrame)
    {
        UlsRenderer.loadGlassesFile(sFileGlassesLRF, sFileGlassesLens, sFileGlassesFrame);
    }

    public static void loadMaskFile(List<String> sFileMask)
    {
        UlsRenderer.setMaskFile(sFileMask);
    }

    public static void setGlassesShiftRatio(double dGlassesShiftRatio)
    {
        UlsRenderer.setGlassesShiftRatio(dGlassesShiftRatio);
    }

    /**
     * The order matters: the thread is started and waitUntilReady blocks, so getHandler is only
     * called after the thread signals readiness. The open request passes 640 by 480. If a render
     * thread already exists, for example when only the camera is restarted, it is told to reset
     * its camera surface.
     */
    public static void startCameraThread(CameraThread camThread)
    {
        UlsRenderer.mCameraThread = camThread;
        UlsRenderer.mCameraThread.setName("Camera thread");
        UlsRenderer.mCameraThread.start();
        UlsRenderer.mCameraThread.waitUntilReady();
        // kick things off to make sure we get something
        CameraHandler ch = UlsRenderer.mCameraThread.getHandler();
        ch.sendOpenCamera(640, 480, true);

        // Send a signal to RenderThread to re-allocate TextureID, re-intialize Camera Surface
        if (UlsRenderer.mRenderThread != null)
        {
            RenderHandler rh = UlsRenderer.mRenderThread.getHandler();
            if (rh != null) {
                rh.sendResetCameraSurface();
            }
        }
    }

    /**
     * Expects startCameraThread to have run; with mCameraThread null the first line throws
     * NullPointerException. After sending shutdown it blocks until the camera thread exits, then
     * clears the reference and releases the pose stabler. An interrupt during the join is rethrown
     * as a RuntimeException without its cause.
     */
    public static void stopCameraThread()
    {
        CameraHandler ch = UlsRenderer.mCameraThread.getHandler();
        ch.sendShutdown();
        try {
            UlsRenderer.mCameraThread.join();
        } catch(InterruptedException ie) {
            throw new RuntimeException("camera thread join in onPause was interrupted");
        }
        UlsRenderer.mCameraThread = null;
        UlsFacePoseStabler.release();
    }

    /**
     * Uses the same start-then-wait pattern as the camera thread. The surface-created message is
     * sent only if the handler is non-null.
     */
    public static void startProcessAndRenderThread(ProcessAndRenderThread thread)
    {
        UlsRenderer.mRenderThread = thread;
        UlsRenderer.mRenderThread.setName("Processing+Render thread");
        UlsRenderer.mRenderThread.start();
        UlsRenderer.mRenderThread.waitUntilReady();
        RenderHandler rh = UlsRenderer.mRenderThread.getHandler();
        if (rh != null) {
            rh.sendSurfaceCreated();
        }
    }

    /**
     * Requires startProcessAndRenderThread to have run. The new width and height are sent to the
     * render thread as a message, so the resize is handled on that thread rather than here.
     */
    public static void onSurfaceChanged(int width, int height)
    {
        // flag our render thread that the Surface changed
        RenderHandler rh = UlsRenderer.mRenderThread.getHandler();
        if (rh != null) {
            rh.sendSurfaceChanged(width, height);
        }
    }

    /**
     * The join happens only when a handler exists, but the static reference is cleared either way.
     * After this, onSurfaceChanged throws until the thread is started again.
     */
    public static void stopProcessAndRenderThread()
    {
        // shut down the render thread and wait for it to finish
        RenderHandler rh = UlsRenderer.mRenderThread.getHandler();
        if (rh != null) {
            rh.sendShutdown();
            try {
                UlsRenderer.mRenderThread.join();
            } catch(InterruptedException ie) {
                // not expected
                throw new RuntimeException("renderthread shutdown join was interrupted", ie);
            }
        }
        UlsRenderer.mRenderThread = null;
    }

    /**
     * Only makes the three readouts visible and sets the flag; nothing in this class turns them
     * off again.
     */
    public static void showPitchRollYawDegree(TextView pitch, TextView roll, TextView yaw)
    {
        pitch.setVisibility(View.VISIBLE);
        roll.setVisibility(View.VISIBLE);
        yaw.setVisibility(View.VISIBLE);
        UlsRenderer.mbShowPitchRollYaw = true;
    }

    /**
     * The reply is stored in msHttpResp. An empty string means a non-200 status or a failed
     * request.
     */
    private static void startThreadCheckKey(final String sActivationKey)
    {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("license_key", sActivationKey);
                msHttpResp = performHttpPost(SERVER_URL, params);
            }
        });
        thread.start();
    }

    /**
     * On status 200 it returns the body lines joined without separators; on any other status it
     * returns an empty string. Any exception is printed, and whatever was read before it is
     * returned. Connect and read each time out after 15 seconds.
     */
    private static String performHttpPost(String requestURL, HashMap<String, String> postDataParams)
    {
        URL url;
        String response = "";
        try {
            url = new URL(requestURL);
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(os, "UTF-8"));
            writer.write(getPostDataString(postDataParams));

            writer.flush();
            // The writer is closed before getResponseCode, so the whole form body has been written
            // before the status is read.
            writer.close();
            os.close();

            int responseCode = conn.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK)
            {
                String line;
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                while ((line = br.readLine()) != null) {
                    response += line;
                }
            }
            else
            {
                response = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }


    /**
     * Builds form-urlencoded text, with pairs in HashMap iteration order. For example,
     * {license_key="a b"} gives "license_key=a+b". If encoding throws, that pair may be left
     * partly appended.
     */
    private static String getPostDataString(HashMap<String, String> params) {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The flag places "&" only between pairs, so an empty map yields "".
            if (first)
                first = false;
            else
                result.append("&");
            try {
                result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                result.append("=");
                result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result.toString();
    }

    //members
    private static final String SERVER_URL = "http://api.vendor.example:3000/partners/checkkey/";
    private static final int LOOP_ACCESS_KEY_SERVER = 3;
    private static final String SHARED_PREFERENCES_FILE_NAME = "uls_data";
    private static final String SHARED_PREFERENCES_KEY_VERIFIED_DATE = "key verified date";
    private static final String KEY_OK = "OK", KEY_EXPIRED = "Conflict", KEY_NOT_FOUND = "Not Found";
    private static String msHttpResp;
}
