package com.beltelor.gl;

import android.content.Context;
import android.os.Handler;

import com.beltelor.facetrack.CameraThread;
import com.beltelor.facetrack.ProcessAndRenderThread;
import com.beltelor.facetrack.ULSTracker;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The hub of the facetrack copy of the pipeline (which the app does not start). Its drawing is
 * GlRenderer's.
 */
public class UlsRenderer {
    public static ProcessAndRenderThread mRenderThread;
    public static CameraThread mCameraThread;
    public static ULSTracker mULSTracker;
    public static Handler mMainThreadHandler;
    public static UlsRenderer ulsrender;
    public static boolean mbUseRecordingHint;
    public static boolean mbShowMask;
    public static boolean mbShowGlasses;
    public static boolean mbShowMesh;
    public static boolean mbShowShape;
    public static boolean mbShowPupils;
    public static boolean mbShowPose;
    public static boolean mbShowPitchRollYaw;
    /** Angle of the eye line plus 90 degrees. */
    public static float faceAngle;

    private static List<String> maskFiles = new ArrayList<String>();
    private static double lensAlpha = 1.0;
    private static double glassesPitch;
    private static double glassesShiftRatio;

    private final GlRenderer renderer;

    public UlsRenderer(Context context) {
        renderer = new GlRenderer(context);
    }

    public static List<String> getMaskFile() {
        return maskFiles;
    }

    public static void setMaskFile(List<String> files) {
        maskFiles = files;
    }

    public static void setDevice(String name) {
        GlRenderer.setDevice(name);
    }

    public static void setLensAlpha(double alpha) {
        lensAlpha = alpha;
    }

    public static void setRootScale(double scale) {
        GlRenderer.setScale(scale);
    }

    public static void setGlassesPitch(double degrees) {
        glassesPitch = degrees;
    }

    public static void setGlassesShiftRatio(double ratio) {
        glassesShiftRatio = ratio;
    }

    public static void loadGlassesFile(String modelFile, String lensFile, String frameFile) {
        GlRenderer.initModel(modelFile, lensFile, frameFile);
    }

    public void ulsSurfaceCreated(GL10 gl, EGLConfig config) {
        renderer.onSurfaceCreated(gl, config);
    }

    public void ulsSurfaceChanged(GL10 gl, int width, int height) {
        renderer.onSurfaceChanged(gl, width, height);
    }

    public void ulsDrawFrame(GL10 gl) {
        renderer.onDrawFrame(gl);
    }

    public void setTrackParam(int width, int height, float[] shape, float[] confidence, float[] pupils, float[] gaze,
                              float[] pose, float quality) {
        renderer.updateFace(width, height, shape, confidence, pupils, gaze, pose, quality, true);
    }

    public float getAngle(float x1, float y1, float x2, float y2) {
        return renderer.computeAngle(x1, y1, x2, y2);
    }
}
