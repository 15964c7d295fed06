/*
 * Carries requests from other threads onto the thread whose looper this handler is bound to, where
 * each message becomes a call on a ProcessAndRenderThread. Each send method packs its arguments
 * into a Message: ints go into arg1 and arg2, booleans become 1 or 0, and objects go into obj.
 * handleMessage unpacks them by message id, and messages are handled in the order they are sent.
 */
package com.beltelor.facetrack;

import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

public class RenderHandler extends Handler
{

  // Message ids for the UI thread to send to this thread.
  private static final int MSG_SURFACE_CREATED = 0;
  private static final int MSG_SURFACE_CHANGED = 1;
  private static final int MSG_SHUTDOWN = 2;
  private static final int MSG_RESET_CAMERA_WITH_SURFACE = 3;
  private static final int MSG_RESET_TRACKER = 11;
  private static final int MSG_UPDATE_TRACKER_CONFIG = 10;
  private static final int MSG_DEVICE_SUPPORTS_FACE_DETECTION = 12;
  private static final int MSG_RESET_TRACKER_BY_API = 13;
  private static final int MSG_TURN_CAMERA = 14;

  /**
   * Weak, so the handler does not keep the thread object reachable; once that object has been
   * collected, pending messages are dropped.
   */
  private WeakReference<ProcessAndRenderThread> mWeakRenderThread;

  /**
   * Constructor.  Keeps a weak reference to the RenderThread.
   */
  public RenderHandler(ProcessAndRenderThread rt)
  {
    mWeakRenderThread = new WeakReference<ProcessAndRenderThread>(rt);
  }

  public void sendSurfaceCreated()
  {
    sendMessage(obtainMessage(MSG_SURFACE_CREATED));
  }

  public void sendSurfaceChanged(int width, int height)
  {
    // Width goes in arg1 and height in arg2.
    sendMessage(obtainMessage(MSG_SURFACE_CHANGED, width, height));
  }

  public void sendResetCameraSurface()
  {
    sendMessage(obtainMessage(MSG_RESET_CAMERA_WITH_SURFACE));
  }


  public void sendShutdown()
  {
    sendMessage(obtainMessage(MSG_SHUTDOWN));
  }

  public void sendResetTracker(RectF boundingVertices, int cameraId) {
    // Camera id goes in arg1 and the rectangle in obj; arg2 is unused.
    sendMessage(obtainMessage(MSG_RESET_TRACKER, cameraId, 0, boundingVertices));
  }

  public void sendDeviceSupportsFaceDetection(boolean deviceSupportsFaceDetection)
  {
    sendMessage(obtainMessage(MSG_DEVICE_SUPPORTS_FACE_DETECTION, deviceSupportsFaceDetection? 1:0, 0));
  }

  public void sendUpdateTrackerConfig(int cameraId, boolean deviceSupportsFaceDetection)
  {
    sendMessage(obtainMessage(MSG_UPDATE_TRACKER_CONFIG, cameraId, deviceSupportsFaceDetection? 1:0));
  }

  public void sendResetTrackerByApi()
  {
    sendMessage(obtainMessage(MSG_RESET_TRACKER_BY_API));
  }

  public void sendTurnCamera(boolean turnLeft)
  {
    // The boolean is autoboxed into obj and cast back to Boolean in handleMessage.
    sendMessage(obtainMessage(MSG_TURN_CAMERA, turnLeft));
  }

  @Override
  public void handleMessage(Message msg)
  {
    int what = msg.what;

    ProcessAndRenderThread renderThread = mWeakRenderThread.get();
    if (renderThread == null) {
      Log.w("TrackerFragment", "RenderHandler.handleMessage: weak ref is null");
      return;
    }

    switch (what) {
      case MSG_SURFACE_CREATED:
        renderThread.surfaceCreated();
        break;
      case MSG_SURFACE_CHANGED:
        renderThread.surfaceChanged(msg.arg1, msg.arg2);
        break;
      case MSG_SHUTDOWN:
        renderThread.shutdown();
        break;
      case MSG_RESET_CAMERA_WITH_SURFACE:
        renderThread.resetCameraWithSurface();
        break;
      case MSG_RESET_TRACKER:
        renderThread.resetTracker(msg.arg1, (RectF)msg.obj);
        break;
      case MSG_DEVICE_SUPPORTS_FACE_DETECTION:
        // The second argument is always 0 for this message.
        renderThread.setDeviceSupportsFaceDetection(msg.arg1==0? false:true, 0);
        break;
      case MSG_UPDATE_TRACKER_CONFIG:
        // arg1 carries the camera id and arg2 the face-detection flag, as packed by
        // sendUpdateTrackerConfig.
        renderThread.updateTracking(msg.arg1, msg.arg2==0? false:true);
        break;
      case MSG_RESET_TRACKER_BY_API:
        // Unlike MSG_RESET_TRACKER, this calls the overload that takes no arguments.
        renderThread.resetTracker();
        break;
      case MSG_TURN_CAMERA:
        renderThread.turnCamera((Boolean)msg.obj);
        break;
      default:
        // Any id without a case is treated as a programming error and stops the looper thread with
        // an exception.
        throw new RuntimeException("RenderHandler - unknown message " + what);
    }
  }
}
