package com.beltelor.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Handler;

import com.beltelor.camera.CameraHandler;
import com.beltelor.camera.CameraThread;
import com.beltelor.camera.RenderHandler;
import com.beltelor.camera.RenderThread;
import com.beltelor.facetrack.ULSTracker;
import com.beltelor.filter.GlFilter;
import com.beltelor.filter.TextureLoader;
import com.beltelor.glassestryon.utils.GlUtils;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The hub of the camera pipeline. Its statics hold the camera thread, the render thread, the
 * tracker and what is shown (mask or glasses); the camera thread's events are passed on to the
 * render thread's handler from here. The instance, made by the render thread, draws the glasses:
 * the frame, the lenses and the two legs as textured quads placed on the tracked face.
 */
public class GlRenderer {
    public static CameraThread cameraThread;
    public static RenderThread renderThread;
    public static ULSTracker tracker;
    /** Handler of the main thread, set by TrackerController.initTracker. */
    public static Handler handler;
    public static final CameraManager cameraManager = new CameraManager();
    public static GlRenderer instance;

    public static boolean previewFlag;
    public static boolean updateFlag;
    /** Whether the camera's recording hint is switched off while tracking (no device needs it yet). */
    public static boolean toggleRecordingHint;
    public static boolean showMask;
    public static boolean showModel;
    public static boolean showShape;
    public static boolean showPoints;
    public static boolean showPupils;
    public static boolean showPose;
    public static float faceAngle;

    /** The glasses files: the legs (model file), the lenses and the frame. */
    public static String modelPath;
    public static String lensPath;
    public static String framePath;

    private static String maskPath;
    private static String device;
    private static double threshold;
    private static double scale = 1.0;
    private static double yawOffset;
    private static double rollOffset;

    private static final String FRAGMENT_SHADER = "precision mediump float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "void main() {\n" +
            "  gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}\n";

    /** Index of each part in the texture arrays, drawn in this order (back to front). */
    private static final int LEGS = 0, LENS = 1, FRAME = 2;

    private final Context context;
    private int program;
    private final int[] uniforms = new int[2];
    private final String[] loadedPaths = new String[3];
    private final int[] textures = new int[3];
    /** Height over width of each loaded image. */
    private final float[] aspects = new float[3];
    private final MeshRenderer quad = new MeshRenderer();

    private int frameWidth;
    private int frameHeight;
    private float[] shape;
    private float[] pose;
    private float poseQuality;

    public GlRenderer(Context context) {
        this.context = context;
    }

    /**
     * Gives the camera thread's handler, so the render thread can drive the camera.
     */
    public static class CameraManager {
        public CameraHandler getCameraHandler() {
            CameraThread thread = cameraThread;
            return thread == null ? null : thread.getHandler();
        }
    }

    public static class Companion {
        public static GlRenderer getInstance() {
            return instance;
        }
    }

    /** Glasses are drawn only when the pose quality is at least this. */
    public static void setThreshold(double value) {
        threshold = value;
    }

    /** Size of the glasses relative to the eyes (1 = default). */
    public static void setScale(double value) {
        scale = value;
    }

    /** Degrees added to the tracked yaw of the glasses. */
    public static void setYawOffset(double value) {
        yawOffset = value;
    }

    /** Degrees added to the tracked roll of the glasses. */
    public static void setRollOffset(double value) {
        rollOffset = value;
    }

    public static void setDevice(String name) {
        device = name;
    }

    /** The model (legs) file of the glasses. */
    public static void loadModel(String path) {
        modelPath = path;
    }

    public static void initModel(String modelFile, String lensFile, String frameFile) {
        modelPath = modelFile;
        lensPath = lensFile;
        framePath = frameFile;
    }

    /**
     * The PNG that MaskRenderer puts on the face. The same String object is returned until
     * another path is set, so MaskRenderer loads each image once.
     */
    public static String getMaskPath() {
        return maskPath;
    }

    public static void setMaskPath(String path) {
        maskPath = path;
    }

    private static RenderHandler renderHandler() {
        RenderThread thread = renderThread;
        return thread == null ? null : thread.getHandler();
    }

    // Events of the camera thread, passed on to the render thread.

    public void setFrontCamera(boolean front) {
        RenderHandler h = renderHandler();
        if (h != null) {
            h.requestMirror(front);
        }
    }

    /**
     * With hardware face detection the tracker is seeded by onFaceDetected; without it the render
     * thread resets the tracker on every frame.
     */
    public void setFaceDetectionEnabled(boolean enabled) {
        RenderHandler h = renderHandler();
        if (h != null) {
            h.requestFaceDetectionEnabled(enabled);
        }
    }

    public void setCameraState(int orientation, boolean previewing) {
        RenderHandler h = renderHandler();
        if (h != null) {
            h.requestCameraState(orientation, previewing);
        }
    }

    public void onFaceDetected(RectF rect, int angle) {
        RenderHandler h = renderHandler();
        if (h != null) {
            h.requestFaceRect(rect, angle);
        }
    }

    // Drawing, on the render thread.

    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        program = GlUtils.createProgram(GlFilter.VERTEX_SHADER, FRAGMENT_SHADER, new String[]{"position", "textureCoord"},
                new int[]{1, 2}, new String[]{"matrix", "inputImageTexture"}, uniforms);
    }

    public void onSurfaceChanged(GL10 unused, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    public void setMirror(boolean mirror, int viewWidth, int viewHeight) {
        MeshRenderer.setMirror(mirror);
    }

    /**
     * The face to put the glasses on: shape in frame pixels (66 points), pose as
     * [pitch, yaw, roll (radians), x, y, scale]. A null shape means no face.
     */
    public void updateFace(int width, int height, float[] shape, float[] confidence, float[] pupils, float[] gaze,
                           float[] pose, float quality, boolean mirror) {
        this.frameWidth = width;
        this.frameHeight = height;
        this.shape = shape;
        this.pose = pose;
        this.poseQuality = quality;
    }

    /** Angle in degrees of the line from (x1, y1) to (x2, y2). */
    public float computeAngle(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }

    /**
     * Draws the glasses on the last face given to updateFace.
     */
    public void onDrawFrame(GL10 unused) {
        if (shape == null || pose == null || poseQuality < threshold || program <= 0) {
            return;
        }
        loadTexture(LEGS, modelPath);
        loadTexture(LENS, lensPath);
        loadTexture(FRAME, framePath);
        if (textures[FRAME] == 0) {
            return;
        }
        // Model space: the frame spans x -1..1 at z 0, the legs run back to z -2; y points down
        // like the frame pixels. It is placed between the inner eye corners (points 39 and 42),
        // half as wide again as the outer corners (36 and 45) are apart.
        float centerX = (shape[78] + shape[84]) / 2f;
        float centerY = (shape[79] + shape[85]) / 2f;
        float eyes = (float) Math.hypot(shape[90] - shape[72], shape[91] - shape[73]);
        float half = (float) (0.75 * eyes * scale);
        float[] model = new float[16];
        Matrix.setIdentityM(model, 0);
        // Frame pixels to the clip square at z = 1, as MaskRenderer maps the mask.
        Matrix.translateM(model, 0, -1f, -1f, 1f);
        Matrix.scaleM(model, 0, 2f / frameWidth, 2f / frameHeight, 2f / frameWidth);
        Matrix.translateM(model, 0, centerX, centerY, 0f);
        Matrix.rotateM(model, 0, (float) (computeAngle(shape[72], shape[73], shape[90], shape[91]) + rollOffset), 0f, 0f, 1f);
        Matrix.rotateM(model, 0, (float) (Math.toDegrees(pose[1]) + yawOffset), 0f, 1f, 0f);
        Matrix.rotateM(model, 0, (float) Math.toDegrees(pose[0]), 1f, 0f, 0f);
        Matrix.scaleM(model, 0, half, half, half);
        // The frames come in the sensor's orientation, turned by 90 degrees on screen; the back
        // camera's shape arrives turned by 180 degrees, which makes up for its other rotation.
        float[] rotation = new float[16];
        Matrix.setRotateM(rotation, 0, 90f, 0f, 0f, 1f);
        float[] mvp = new float[16];
        float[] viewModel = new float[16];
        // multiplyMM's result may not overlap an operand, so the products alternate between the two.
        Matrix.multiplyMM(mvp, 0, rotation, 0, model, 0);
        Matrix.multiplyMM(viewModel, 0, MeshRenderer.viewMatrix, 0, mvp, 0);
        Matrix.multiplyMM(mvp, 0, MeshRenderer.projectionMatrix, 0, viewModel, 0);

        GLES20.glUseProgram(program);
        GLES20.glUniformMatrix4fv(uniforms[0], 1, false, mvp, 0);
        GLES20.glUniform1i(uniforms[1], 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        if (textures[LEGS] != 0) {
            float legHalf = aspects[LEGS];
            for (int side = -1; side <= 1; side += 2) {
                // u runs from the hinge (0) to the ear (1) on both sides.
                drawQuad(LEGS, new float[]{side, -legHalf, 0f, side, -legHalf, -2f, side, legHalf, 0f, side, legHalf, -2f},
                        new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f});
            }
        }
        float frameHalf = aspects[FRAME];
        float[] front = {-1f, -frameHalf, 0f, 1f, -frameHalf, 0f, -1f, frameHalf, 0f, 1f, frameHalf, 0f};
        float[] frontCoords = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};
        if (textures[LENS] != 0) {
            drawQuad(LENS, front, frontCoords);
        }
        drawQuad(FRAME, front, frontCoords);
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);
        GlUtils.checkGlError("draw glasses");
    }

    private void drawQuad(int part, float[] vertices, float[] texCoords) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[part]);
        quad.setVertices(vertices);
        quad.setTexCoords(texCoords);
        quad.draw();
    }

    /**
     * (Re)loads the image of one part when its path has changed; a file that doesn't decode
     * leaves that part out.
     */
    private void loadTexture(int part, String path) {
        if (path == null ? loadedPaths[part] == null : path.equals(loadedPaths[part])) {
            return;
        }
        loadedPaths[part] = path;
        if (textures[part] != 0) {
            GLES20.glDeleteTextures(1, textures, part);
            textures[part] = 0;
        }
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            aspects[part] = (float) bitmap.getHeight() / bitmap.getWidth();
            textures[part] = TextureLoader.loadTexture(bitmap, -1, true);
        }
    }
}
