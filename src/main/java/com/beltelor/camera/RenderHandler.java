/*
 * Carries requests from other threads onto the render thread's looper. Each request method packs
 * its arguments into a Message's what, arg1, arg2 or obj. handleMessage runs on the render thread,
 * unpacks them and calls the matching RenderThread method, so GL and tracker work stays on that
 * one thread. The thread is held only weakly, so once it has been collected, queued messages are
 * dropped with a warning. A code that handleMessage does not list ends in a RuntimeException on
 * the render thread.
 */
package com.beltelor.camera;

import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

public class RenderHandler extends Handler{
    private static final int MSG_INIT_GL              = 0;
    private static final int MSG_SURFACE_CHANGED      = 1;
    private static final int MSG_QUIT                 = 2;
    private static final int MSG_ATTACH_TEXTURE       = 3;
    private static final int MSG_SET_CAMERA_STATE     = 10;
    private static final int MSG_SET_FACE_RECT        = 11;
    private static final int MSG_SET_FACE_DETECTION   = 12;
    private static final int MSG_RESET_TRACKER        = 13;
    private static final int MSG_MIRROR_FACE          = 14;
    private static final int MSG_SELECT_FILTER        = 15;
    private static final int MSG_QIWEI                = 16;
    private static final int MSG_START_RECORD         = 17;
    private static final int MSG_STOP_RECORD          = 18;
    private static final int MSG_PAUSE_RECORD     = 19;
    private static final int MSG_RESUME_RECORD    = 20;




    /**
     * Weak so that queued messages do not keep the render thread reachable; it is read once per
     * message in handleMessage.
     */
    private WeakReference<RenderThread> mWeakRenderThread;
    /**
     * Constructor. Prepare a new {link RenderHandler} instance.
     *
     * @param rt render thread that should receive messages from this handler.
     */
    public RenderHandler(RenderThread rt) {
        mWeakRenderThread = new WeakReference(rt);
    }

    public void requestInit() {
        sendMessage(obtainMessage(MSG_INIT_GL));
    }

    public void requestFilter(int index) {
        // index is boxed into obj; handleMessage unboxes it as Integer.
        sendMessage(obtainMessage(MSG_SELECT_FILTER, index));
    }

    public void requestViewSize(int w, int h) {
        sendMessage(obtainMessage(MSG_SURFACE_CHANGED, w, h));
    }

    public void requestCameraState(int rotation, boolean previewing) {
        // Message args are ints, so previewing travels as 1 or 0 in arg2, and handleMessage turns
        // any non-zero value back into true.
        sendMessage(obtainMessage(MSG_SET_CAMERA_STATE, rotation, previewing ? 1 : 0));
    }

    public void requestFaceRect(RectF faceRect, int rotation) {
        // Only the RectF reference travels in obj, so the render thread reads the rectangle as it
        // is when the message is handled; arg2 is not read.
        sendMessage(obtainMessage(MSG_SET_FACE_RECT, rotation, 0, faceRect));
    }

    public void requestRecordingStart(String path) {
        // The path rides in obj and is cast back to String before setRecording(true, path) creates
        // the file on the render thread.
        sendMessage(obtainMessage(MSG_START_RECORD, path));

    }
    public void requestFaceDetectionEnabled(boolean enabled) {
        // arg1 carries the flag as 1 or 0; handleMessage does not read the zero in arg2.
        sendMessage(obtainMessage(MSG_SET_FACE_DETECTION, (enabled) ? 1 : 0, 0));
    }

    /**
     * Sent as MSG_ATTACH_TEXTURE, which handleMessage maps to attachTexture.
     */
    public void requestAttachTexture() {
        sendMessage(obtainMessage(MSG_ATTACH_TEXTURE));
    }


    public void requestMirror(boolean mirror) {
        // The primitive is autoboxed to Boolean in obj, which handleMessage casts back before
        // calling setMirror.
        sendMessage(obtainMessage(MSG_MIRROR_FACE, mirror));
    }

    /**
     * Sends the "exit" message, which tells the render thread to halt.
     */
    public void requestQuit() {
        // Handled by quitLooper, which ends Looper.loop in RenderThread.run so that thread
        // releases its surfaces and EGL context.
        sendMessage(obtainMessage(MSG_QUIT));
    }

    public void requestRecordingStop() {
        sendMessage(obtainMessage(MSG_STOP_RECORD));
    }



    /**
     * Handles a message on the render thread.
     * <p>
     * Will not be called if the looper goes away.
     */
    @Override  // runs on RenderThread
    public void handleMessage(Message inputMessage) {
        int what = inputMessage.what;

        // The render thread may already have been collected; in that case the message is logged
        // and dropped instead of dispatched.
        RenderThread renderThread = mWeakRenderThread.get();
        if (renderThread == null) {
            Log.w("TrackerFragment", "RenderHandler.handleMessage: weak ref is null");
            return;
        }

        switch (what) {

            case MSG_RESET_TRACKER:
                renderThread.resetTracker();
                break;

            case MSG_INIT_GL:
                renderThread.initGl();
                break;
            case MSG_QIWEI:

                break;
            case MSG_ATTACH_TEXTURE:
                renderThread.attachTexture();
                break;
            case MSG_SELECT_FILTER:
                renderThread.selectFilter((Integer) inputMessage.obj);
                break;
            case MSG_START_RECORD:
                renderThread.setRecording(true,(String) inputMessage.obj);
                break;
            case MSG_STOP_RECORD:
                // Stopping does not use the path, so an empty string is passed.
                renderThread.setRecording(false,"");
                break;
            case MSG_PAUSE_RECORD:
                renderThread.pauseRecording();
                break;
            case MSG_RESUME_RECORD:
                renderThread.resumeRecording();
                break;

            case MSG_SURFACE_CHANGED:
                renderThread.setViewSize(inputMessage.arg1, inputMessage.arg2);
                break;
            case MSG_SET_FACE_RECT:
                renderThread.updateFaceRect(inputMessage.arg1, (RectF) inputMessage.obj);
                break;
            case MSG_SET_CAMERA_STATE:
                renderThread.setCameraState(inputMessage.arg1, inputMessage.arg2 != 0);
                break;
            case MSG_SET_FACE_DETECTION:
                // setFaceDetectionEnabled does not read its second argument, so 0 is passed.
                renderThread.setFaceDetectionEnabled(inputMessage.arg1 != 0,0);
                break;
            case MSG_MIRROR_FACE:
                renderThread.setMirror((Boolean)inputMessage.obj);
                break;
            case MSG_QUIT:
                renderThread.quitLooper();
                break;
            default:
                // Any code not listed above lands here, and the exception propagates out of
                // Looper.loop on the render thread.
                throw new RuntimeException("RenderHandler - unknown message " + what);
        }
    }
}
