/*
 * Owns a legacy android.hardware.Camera on a dedicated looper thread and drives it in response to
 * CameraHandler messages. run prepares the looper, creates the handler and wakes awaitLooper;
 * callers must start the thread and wait there before getHandler returns non-null. openCamera
 * opens the first camera of the requested facing and configureCamera sets orientation, sizes, a
 * face-coordinate matrix and face detection; startPreview then binds a SurfaceTexture. Preview
 * state and face rectangles are pushed to the GlRenderer singleton, and shutdown releases the
 * camera and ends the loop.
 */
package com.beltelor.camera;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Face;
import android.hardware.Camera.FaceDetectionListener;
import android.hardware.Camera.Parameters;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import com.beltelor.gl.GlRenderer;

public class CameraThread extends Thread  implements FaceDetectionListener {
    private Activity activity;
    /**
     * Set to true by configureCamera when the hardware reports face detection; no shown code sets
     * it back to false.
     */
    private boolean faceDetectionEnabled = false;
    private int displayOrientation;
    private Camera camera;
    /**
     * Kept by startPreview so switchCamera can restart preview on the same texture.
     */
    SurfaceTexture surfaceTexture;
    /**
     * Written by run on this thread and read from other threads through getHandler; null before
     * the looper starts and after it ends.
     */
    private volatile CameraHandler handler;
    /**
     * Monitor guarding looperReady for the handoff between run and awaitLooper.
     */
    private Object lock = new Object();
    private boolean looperReady = false;
    private Matrix faceMatrix;
    /**
     * Index of the camera last opened by openCamera.
     */
    private int cameraId = 0;
    private int cameraCount = 0;
    /**
     * True from configureCamera until pausePreview; its value is passed to the renderer with every
     * state change.
     */
    private volatile boolean previewing;

    public CameraThread(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns the degrees for setDisplayOrientation from the screen rotation and the sensor
     * mounting; any exception yields 0. Front example: orientation 270 at ROTATION_90 gives (270 +
     * 90) % 360 = 0, then (360 - 0) % 360 = 0.
     */
    private int computeDisplayOrientation(Camera.CameraInfo camInfo) {
        int degrees = 0;
        try {
          int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
          switch (rotation) {
            case Surface.ROTATION_0:
              degrees = 0;
              break;
            case Surface.ROTATION_90:
              degrees = 90;
              break;
            case Surface.ROTATION_180:
              degrees = 180;
              break;
            case Surface.ROTATION_270:
              degrees = 270;
              break;
          }
          if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            int result = (camInfo.orientation + degrees) % 360;
            result = (360 - result) % 360; // compensate the mirror
            return result;
          } else { // back-facing
            // Back example: orientation 90 at ROTATION_0 gives degrees 180 and (90 - 180 + 360) %
            // 360 = 270.
            degrees += 180;
            return ((camInfo.orientation - degrees) + 360) % 360;
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        return 0;
    }

    /**
     * Does nothing when no camera is open; otherwise stops preview, stops face detection, releases
     * and clears the field.
     */
    private void releaseCamera() {
        try {
            if (camera != null) {
                camera.stopPreview();
                try {
                    // Wrapped on its own so a failure here still lets release and the null
                    // assignment run.
                    if (faceDetectionEnabled)
                    camera.stopFaceDetection();
                } catch (Exception e) {

                }
                camera.release();
                camera = null;
                Log.d("TrackerFragment","Camera released");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks the caller until run has created the handler; the loop re-checks the flag after each
     * wakeup, and interrupts are swallowed so waiting continues.
     */
    public void awaitLooper() {
        synchronized (lock) {
            while (!looperReady) {
                try {
                    lock.wait();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * cameraId still names the camera just released, so its facing decides which side opens next.
     * Reopens at w x h and reuses the SurfaceTexture from the last startPreview.
     */
    void switchCamera(int w, int h) {
        try {
            releaseCamera();
            CameraInfo ci = new CameraInfo();
            Camera.getCameraInfo(cameraId, ci);
            if (ci.facing == CameraInfo.CAMERA_FACING_BACK) {
                openCamera(w, h, true);
                startPreview(surfaceTexture);
                // The renderer is told the new facing only after preview has been restarted on the
                // reopened camera.
                GlRenderer.Companion.getInstance().setFrontCamera(true);
            } else {
                openCamera(w, h, false);
                startPreview(surfaceTexture);
                GlRenderer.Companion.getInstance().setFrontCamera(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void openCamera(int w, int h, boolean front) {
        try {
            // Any camera already open is released first, since only one Camera instance is kept.
            if (camera != null) {
                releaseCamera();
            }
            CameraInfo c = new CameraInfo();
            cameraCount = Camera.getNumberOfCameras();
            // Takes the first camera with the requested facing; break leaves c holding that
            // camera's info for configureCamera. If none match, camera stays null and
            // configureCamera's own catch absorbs the failure.
            for (int i = 0; i < cameraCount; i++) {
                Camera.getCameraInfo(i, c);
                if (front) {
                    if (c.facing == CameraInfo.CAMERA_FACING_FRONT) {
                        camera = Camera.open(i);
                        cameraId = i;
                        break;
                    }
                } else {
                    if (c.facing == CameraInfo.CAMERA_FACING_BACK) {
                        camera = Camera.open(i);
                        cameraId = i;
                        break;
                    }
                }
            }
            configureCamera(c, w, h);
        } catch (Exception e) {
        }
    }

    /**
     * Must follow openCamera, since it uses the camera field directly.
     */
    void startPreview(SurfaceTexture st) {
        try {
            // Stored before binding, so switchCamera can reuse the texture even if this binding
            // fails.
            this.surfaceTexture = st;
            try {
                // If binding throws, including when no camera is open, the method returns without
                // touching the renderer or starting preview.
                camera.setPreviewTexture(st);
            } catch (Exception e) {
                return;
            }
            GlRenderer renderer = GlRenderer.Companion.getInstance();
            if (renderer != null) {
                renderer.setFaceDetectionEnabled(this.faceDetectionEnabled);
                // Passes the previewing value configureCamera left, normally true.
                renderer.setCameraState(this.displayOrientation, previewing);
            }
            camera.startPreview();
            if (this.faceDetectionEnabled) {
                // Face detection is started only after startPreview, as the Camera API requires a
                // running preview for it.
                camera.startFaceDetection();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void configureCamera(Camera.CameraInfo info, int width, int height) {
        try {
            // Stored in a field because startPreview, pausePreview and resumePreview all send it
            // to the renderer.
            this.displayOrientation = computeDisplayOrientation(info);
            camera.setDisplayOrientation(displayOrientation);
            faceMatrix = new Matrix();
            // Maps Camera.Face coordinates, which span -1000..1000, into preview pixels: scale
            // first, then move the origin to the centre. For width 640, x = -1000 gives -320 + 320
            // = 0 and x = 1000 gives 640; for height 480, y = -1000 gives 0 and y = 1000 gives 480.
            faceMatrix.postScale(width / 2000f, height / 2000f);
            faceMatrix.postTranslate(width / 2f, height / 2f);
            Camera.Parameters parameters = camera.getParameters();
            // Preview and picture use the same size; if the camera rejects it, setParameters
            // throws and the listener and previewing steps below are skipped.
            parameters.setPreviewSize(width, height);
            parameters.setPictureSize(width, height);
            // A maximum above zero means the camera supports hardware face detection.
            if (parameters.getMaxNumDetectedFaces() > 0) {
                faceDetectionEnabled = true;
            }
            // With this flag set, the recording hint is cleared here, set by pausePreview and
            // cleared again by resumePreview.
            if (GlRenderer.toggleRecordingHint) {
                parameters.setRecordingHint(false);
            }
            camera.setParameters(parameters);
            if (faceDetectionEnabled) {
                camera.setFaceDetectionListener(this);
            }
            // Marked as previewing before preview actually starts; startPreview forwards this
            // value.
            previewing = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null until run has created the handler; call awaitLooper first.
     */
    public CameraHandler getHandler() {
        return handler;
    }

    void shutdown() {
        releaseCamera();
        // Runs on this thread via the handler, so myLooper is this thread's looper and quitting it
        // ends Looper.loop in run.
        Looper.myLooper().quit();
    }
    
    /**
     * Only acts when paused; repeated calls while previewing do nothing.
     */
    void resumePreview() {

        try {
            if (!previewing) {

                Parameters parameters;
                try {
                    if (GlRenderer.toggleRecordingHint) {
                        // With the flag set, preview is stopped, the recording hint is cleared and
                        // preview restarted.
                        camera.stopPreview();
                        parameters = camera.getParameters();
                        parameters.setRecordingHint(false);
                        camera.setParameters(parameters);
                        camera.startPreview();
                    }
                    if (faceDetectionEnabled) {
                        camera.startFaceDetection();
                    }
                } catch (RuntimeException e) {

                }

                // Runtime failures above are swallowed so the state still flips to previewing and
                // the renderer is updated.
                previewing = true;
                GlRenderer renderer = GlRenderer.Companion.getInstance();
                if (renderer != null) {
                    renderer.setCameraState(this.displayOrientation, previewing);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only acts while previewing; with the flag set, preview is restarted with the recording hint
     * on rather than left stopped.
     */
    void pausePreview() {
        try {
            if (previewing) {
                if (GlRenderer.toggleRecordingHint) {
                    camera.stopPreview();

                    Parameters parameters = camera.getParameters();
                    parameters.setRecordingHint(true);
                    camera.setParameters(parameters);
                    camera.startPreview();
                }
                if (faceDetectionEnabled) {
                    camera.stopFaceDetection();
                }
                // Reached only if the steps above did not throw; otherwise previewing stays true.
                previewing = false;
                GlRenderer renderer = GlRenderer.Companion.getInstance();
                if (renderer != null) {
                    renderer.setCameraState(
                            this.displayOrientation, previewing);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first face is used; faces scoring 50 or less (Camera.Face scores run 1 to 100) are
     * ignored.
     */
    @Override
    public void onFaceDetection(Face[] faces, Camera camera) {
        try {
            if (faces.length > 0) {
                if (faces[0].score <= 50) {
                return;
            }
            RectF rect = new RectF(faces[0].rect);
            // faceMatrix, built in configureCamera, converts the face rectangle into preview
            // pixels.
            faceMatrix.mapRect(rect);
            int angle = displayOrientation;
            if (faces[0].leftEye != null && faces[0].rightEye != null ) {
               }
            // skip detections with an implausible aspect ratio
            float fixThreshold = 2f;
            // Example: a 300 by 100 rectangle has ratio 3 and is dropped; a 100 by 150 rectangle
            // has ratio 0.67 and is kept.
            float ratio = rect.width() / rect.height();
            if (ratio > fixThreshold || ratio < 1 / fixThreshold) {
                return;
            }


            GlRenderer.Companion.getInstance().onFaceDetected(rect, angle);
          }
        } catch (Exception e) {
            // Exceptions from the callback are logged so they do not propagate into the camera
            // callback.
            Log.e("JDOE", Log.getStackTraceString(e));
        }
    }

    @Override
    public void run() {
        // A looper must exist before the Handler is constructed, as the handler binds to it.
        Looper.prepare();
		handler = new CameraHandler(this);
		synchronized (lock) {
			looperReady = true;
			// Wakes a caller blocked in awaitLooper.
			lock.notify();
		}
		Log.d("TrackerFragment","Camera thread looper started");
		// Blocks here processing messages until shutdown quits the looper.
		Looper.loop();
		// Once the loop ends, the handler is cleared and looperReady reset so the thread no longer
		// advertises a live handler.
		handler = null;
		Log.d("TrackerFragment","Camera thread looper finished");
		synchronized (lock) {
			looperReady = false;
		}
    }
}
