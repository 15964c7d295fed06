/*
 * Turns camera requests from any thread into messages and runs them on the looper this handler is
 * bound to, calling the matching CameraThread method for each. Width, height, facing and texture
 * travel in the message's arg1, arg2 and obj fields. The thread is held weakly, so a message that
 * arrives after the thread object is gone is logged and dropped rather than handled.
 */
package com.beltelor.camera;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

public class CameraHandler extends Handler {

    /**
     * Message codes: each public method sends one, and handleMessage maps it back, so every value
     * must stay distinct.
     */
    private static final int MSG_START_PREVIEW = 0;
    private static final int MSG_OPEN_CAMERA = 1;
    private static final int MSG_QUIT = 2;
    private static final int MSG_RESUME_PREVIEW = 3;
    private static final int MSG_PAUSE_PREVIEW = 4;
    private static final int MSG_SWITCH_CAMERA = 5;

    /**
     * Weak, so queued messages do not keep the CameraThread reachable; get() returning null is
     * handled in handleMessage.
     */
    private WeakReference cameraThread;

    /**
     * CameraThread.run creates this after Looper.prepare, so the no-argument Handler constructor
     * binds it to the camera thread's looper.
     */
    public CameraHandler(CameraThread cameraThread) {
        this.cameraThread = new WeakReference(cameraThread);
    }

    /**
     * Handled by CameraThread.shutdown, which quits the looper, so messages still queued behind
     * this one are not processed.
     */
    public void requestQuit() {
        this.sendMessage(this.obtainMessage(MSG_QUIT));
    }

    public void switchCamera(int width, int height) {
        this.sendMessage(this.obtainMessage(MSG_SWITCH_CAMERA,width,height));
    }

    /**
     * The facing flag is boxed into obj and unboxed by the cast in handleMessage.
     */
    public void openCamera(int width, int height, boolean front) {
        this.sendMessage(this.obtainMessage(MSG_OPEN_CAMERA,width,height,Boolean.valueOf(front)));
    }

    public void startPreview(SurfaceTexture st) {
        this.sendMessage(this.obtainMessage(MSG_START_PREVIEW, st));
    }

    public void resumePreview() {
        this.sendMessage(this.obtainMessage(MSG_RESUME_PREVIEW));
    }

    public void pausePreview() {
        this.sendMessage(this.obtainMessage(MSG_PAUSE_PREVIEW));
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        // Null once the thread object has been collected; the message is then only logged.
        CameraThread cameraThread = (CameraThread)this.cameraThread.get();
        if(cameraThread == null) {
            Log.w("TrackerFragment", "CameraHandler.handleMessage: cameraThread is null");
        } else {
            switch(msg.what) {
                case MSG_OPEN_CAMERA:
                    cameraThread.openCamera(msg.arg1,msg.arg2,(boolean)msg.obj);
                    break;
                case MSG_START_PREVIEW:
                    cameraThread.startPreview((SurfaceTexture)msg.obj);
                    break;
                case MSG_QUIT:
                    cameraThread.shutdown();
                    break;
                case MSG_PAUSE_PREVIEW:
                    cameraThread.pausePreview();
                    break;
                case MSG_RESUME_PREVIEW:
                    cameraThread.resumePreview();
                    break;
                case MSG_SWITCH_CAMERA:
                    cameraThread.switchCamera(msg.arg1,msg.arg2);
                    break;
                default:
                    // Only reached for a what outside the six codes above; the exception is thrown
                    // on the looper thread.
                    throw new RuntimeException("unknown msg " + what);
            }
        }
    }
}
