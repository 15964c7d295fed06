package com.beltelor.qiwei;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.beltelor.camera.CameraHandler;
import com.beltelor.camera.CameraThread;
import com.beltelor.camera.RenderHandler;
import com.beltelor.camera.RenderThread;
import com.beltelor.camera.TrackerController;
import com.beltelor.gl.GlRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera preview: a SurfaceView drawn by the render thread, with the face tracker, the mask
 * or glasses and the filters. When the surface is created it starts the tracker, the render thread
 * and the camera thread (front camera); on pause both threads stop. Horizontal swipes go to the
 * listener.
 */
public class QiWeiFragment extends Fragment implements SurfaceHolder.Callback {
    /** The tracker's licence key; no key is in the tree, so the vendor's check stays refused. */
    private static final String LICENSE_KEY = "";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private List<FilterEnum> filters = new ArrayList<FilterEnum>();
    private PreviewGestureListener listener;
    private SurfaceHolder surfaceHolder;

    /** The gesture listener (swipe right: onSwipeRight, swipe left: onSwipeLeft). */
    public void setGestureListener(PreviewGestureListener listener) {
        this.listener = listener;
    }

    /** The filters, in the order of their index in selectFilter. Set before the view exists. */
    public void setFilters(List<FilterEnum> filters) {
        this.filters = filters;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SurfaceView view = new SurfaceView(getActivity());
        view.getHolder().addCallback(this);
        final GestureDetector detector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (listener == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                if (velocityX > 0) {
                    listener.onSwipeRight();
                } else {
                    listener.onSwipeLeft();
                }
                return true;
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
        return view;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        TrackerController.resizeView(width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pause that kept the surface gets no new surfaceCreated.
        if (surfaceHolder != null) {
            startPreview();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (GlRenderer.cameraThread != null) {
            TrackerController.stopThreads();
        }
        if (GlRenderer.renderThread != null) {
            TrackerController.stopRenderThread();
        }
    }

    /**
     * The tracker comes first: the render thread's initGl uses it.
     */
    private void startPreview() {
        if (GlRenderer.renderThread != null) {
            return;
        }
        Activity activity = getActivity();
        if (GlRenderer.tracker == null) {
            TrackerController.initTracker(activity, LICENSE_KEY, activity.getPackageName());
        }
        TrackerController.startRenderThread(new RenderThread(surfaceHolder, activity, filters));
        TrackerController.startCameraThread(new CameraThread(activity), true);
    }

    private static RenderHandler renderHandler() {
        RenderThread thread = GlRenderer.renderThread;
        return thread == null ? null : thread.getHandler();
    }

    /** Selects the filter at this index of the list. */
    public void selectFilter(int index) {
        RenderHandler handler = renderHandler();
        if (handler != null) {
            handler.requestFilter(index);
        }
    }

    /** Drops a recording that was too short: the recorder is stopped. */
    public void cancelRecording() {
        stopRecording();
    }

    /** Puts the mask image on the face instead of the glasses. */
    public void showMask(String maskPath) {
        GlRenderer.setMaskPath(maskPath);
        GlRenderer.showMask = true;
        GlRenderer.showModel = false;
    }

    /** Puts the glasses (legs, lenses and frame files) on the face instead of the mask. */
    public void showGlasses(String legPath, String lensPath, String framePath) {
        TrackerController.initModel(legPath, lensPath, framePath);
        GlRenderer.showModel = true;
        GlRenderer.showMask = false;
    }

    /**
     * Writes the next frame to photoPath; the callback is told on the main thread.
     */
    public void takePhoto(String photoPath, final FrameCallback callback) {
        RenderThread thread = GlRenderer.renderThread;
        if (thread == null) {
            callback.onCaptureFailed();
            return;
        }
        thread.scheduleCapture(photoPath, new FrameCallback() {
            @Override
            public void onCaptured() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCaptured();
                    }
                });
            }

            @Override
            public void onCaptureFailed() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCaptureFailed();
                    }
                });
            }
        });
    }

    /** Starts recording the preview into videoPath. */
    public void startRecording(String videoPath) {
        RenderHandler handler = renderHandler();
        if (handler != null) {
            handler.requestRecordingStart(videoPath);
        }
    }

    /** Stops the recording. */
    public void stopRecording() {
        RenderHandler handler = renderHandler();
        if (handler != null) {
            handler.requestRecordingStop();
        }
    }

    /** Switches between the front and the back camera. */
    public void switchCamera() {
        CameraHandler handler = GlRenderer.cameraManager.getCameraHandler();
        if (handler != null) {
            handler.switchCamera(640, 480);
        }
    }
}
