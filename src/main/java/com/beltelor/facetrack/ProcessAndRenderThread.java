/*
 * Runs a dedicated thread that owns an EGL context and, for each camera frame delivered through a
 * SurfaceTexture, runs the face tracker and draws the camera image with face overlays onto a
 * window surface. Callers start the thread and call waitUntilReady before using getHandler.
 * surfaceCreated must run before frames arrive, because it builds the window surface, source
 * texture and renderers and then passes the texture to the camera thread. Each onFrameAvailable
 * latches the frame, lets runTracker refresh the shared tracking fields, draws from those fields,
 * optionally saves a screenshot, and swaps buffers. The tracker, the camera thread and the glasses
 * renderer are reached through static fields of UlsRenderer.
 */
package com.beltelor.facetrack;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;

import com.beltelor.gl.GLRendering;
import com.beltelor.gl.UlsRenderer;
import com.beltelor.glassestryon.utils.EglCore;
import com.beltelor.glassestryon.utils.EglSurface;
import com.beltelor.glassestryon.utils.GlUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Calendar;
import java.util.Date;

public class ProcessAndRenderThread extends Thread implements SurfaceTexture.OnFrameAvailableListener {
    private EglCore mEglCore;
    private EglSurface mWindowSurface;
    /**
     * Set by surfaceChanged and used as the viewport on every frame; saveFrame also uses it as the
     * read size.
     */
    int mSurfaceHeight;
    int mSurfaceWidth;
    private SurfaceTexture mSurfaceTexture;
    private GLRenderMask mMaskRender;
    private GLRendering mRenderer;
    private boolean mDeviceSupportsFaceDetection;
    private boolean mFaceDetectionOn;

    private int mTextureName;
    private int mCameraRotation;

    /**
     * Size of the tracker's input image, 640x480 from the constructor; it is passed to tracker
     * initialisation and to every draw call.
     */
    private int TI_WIDTH;
    private int TI_HEIGHT;

    /**
     * Per-frame tracking results written by runTracker and read by onFrameAvailable on the same
     * thread; all are set to null when tracking fails, so drawing code checks for null first.
     */
    private float[] mShape;
    private float[] mShape3D;
    private float[] mConfidence;
    /**
     * Six values: three rotation angles, then the image translation x and y, then the image scale.
     */
    private float[] mPose;
    private float mPoseQuality;
    private int m_pointCount;
    private float[] mPupils;
    private float[] mGaze;

    /**
     * Guards mReady, the handshake between run and waitUntilReady.
     */
    private Object mLockObject = new Object();
    private boolean mReady;
    /**
     * Volatile because other threads read it through getHandler while run assigns it on this
     * thread.
     */
    private volatile RenderHandler mHandler;
    private long mTimingMS;
    private int mTimingCounter;
    /**
     * runTracker forces the tracking status to false unless this still holds its constructor
     * value.
     */
    private int modelId;
    private boolean mbShowFacePointAndGaze;
    private boolean mShouldRecord;

    OnTakePicListener onTakePicListener;
    private boolean isTakePic;
    private String photoPath;

    private long  debugLastFrameTime;

    private SurfaceHolder mSurfaceHolder;

    private int count;
    private Context ulsContext;

    public ProcessAndRenderThread(SurfaceHolder holder,Context c) {
        this.mSurfaceHolder = holder;
        mDeviceSupportsFaceDetection = false;
        mShouldRecord = false;
        ulsContext = c;

        mTextureName = -1;
        TI_WIDTH = 640;
        TI_HEIGHT = 480;
        mPoseQuality = 0f;
        m_pointCount = 0;

        mReady = false;

        mTimingMS = 0;
        mTimingCounter = 0;
        modelId = 746;
        mbShowFacePointAndGaze = true;

        isTakePic = false;

        Calendar cal = Calendar.getInstance();

        cal.get(Calendar.YEAR);
        cal.get(Calendar.MONTH);
        cal.get(Calendar.DAY_OF_MONTH);

        debugLastFrameTime = 0;

        count = 0;
    }

    @Override
    public void run(){
        // Prepares a message queue on this thread; Looper.loop below then blocks and dispatches
        // messages until shutdown quits it.
        Looper.prepare();

        mHandler = new RenderHandler(this);
        mEglCore = new EglCore(null);

        // mReady becomes true only after the handler and the EGL core exist, so a caller returning
        // from waitUntilReady gets a non-null handler.
        synchronized (mLockObject) {
            mReady = true;
            mLockObject.notify();
        }

        Log.d("TrackerFragment", "render looper started");
        Looper.loop();
        Log.d("TrackerFragment", "render looper quit");

        // GL objects are released here, on the thread that owns the context, after the loop has
        // ended.
        releaseGL();

        mEglCore.release();
        mHandler = null;

        synchronized (mLockObject) {
            mReady = false;
        }

    }

    public void waitUntilReady() {
        synchronized (mLockObject) {
            // The loop re-checks mReady after every wake-up, so spurious or swallowed interrupts
            // only lead to waiting again.
            while (!mReady) {
                try {
                    mLockObject.wait();
                } catch (Exception e) {
                }
            }
        }
    }

    public void setRecording(boolean recording){
        mShouldRecord = recording;
    }


    public RenderHandler getHandler() {
        return mHandler;
    }

    void shutdown() {
        // Quits the looper of the calling thread, so this only ends the render loop when it is
        // called on this thread.
        Looper.myLooper().quit();
    }

    void surfaceCreated(){
        try {
            // The window surface must be current before any GL call, because texture creation and
            // the renderers below need a current context.
            mWindowSurface = new EglSurface(mEglCore);
            mWindowSurface.createWindowForSurface(mSurfaceHolder.getSurface());
            mWindowSurface.makeCurrent();


            if (!createSourceTexture()) {
                // This exception is caught by the catch at the end of this method, so a failure
                // only prints a stack trace and leaves the later objects unset.
                throw new RuntimeException("Error creating source texture");
            }
            mSurfaceTexture.setOnFrameAvailableListener(this);

            UlsRenderer.mULSTracker.activate();

            // The tracker reads its input from the same texture the camera fills, at the fixed
            // 640x480 tracking size.
            UlsRenderer.mULSTracker.initialise(mTextureName,TI_WIDTH,TI_HEIGHT);
            
            mRenderer = new GLRendering();

            mMaskRender = new GLRenderMask();

            UlsRenderer.ulsrender = new UlsRenderer(ulsContext);
            UlsRenderer.ulsrender.ulsSurfaceCreated(null,null);


            // This is done last, so the camera only starts feeding the texture once the listener
            // and renderers are in place.
            resetCameraWithSurface();

        }catch (Exception e) {
               e.printStackTrace();
        }
    }


    public void resetCameraWithSurface() {

        // Does nothing if the texture, the camera thread or its handler is not there yet; a later
        // call can pass the texture on.
        if (mSurfaceTexture != null) {
            if (UlsRenderer.mCameraThread != null) {
                CameraHandler ch = UlsRenderer.mCameraThread.getHandler();
                if (ch != null) {
                    ch.sendSetSurfaceTexture(mSurfaceTexture);
                }
            }
        }

    }

    void surfaceChanged(int width,int height){
        try {
            mSurfaceWidth = width;
            mSurfaceHeight = height;
            UlsRenderer.ulsrender.ulsSurfaceChanged(null,width, height);

            // The viewport is also set again on every frame in onFrameAvailable.
            GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);
        } catch (Exception e) {
            Log.e("MENG",e.getStackTrace().toString());
        }
    }

    void turnCamera(boolean isFront){
        this.mRenderer.initialise(isFront);
    }

    private void releaseGL() {
        try {
            if (mWindowSurface != null) {
                mWindowSurface.releaseEglSurface();
                mWindowSurface = null;
            }
            mRenderer = null;

            mMaskRender = null;

            UlsRenderer.ulsrender = null;
            // Detaches the context from this thread before run calls mEglCore.release.
            mEglCore.makeNothingCurrent();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean createSourceTexture() {
        // Set up the 2D source texture
        boolean created = false;
        // Stays -1 and the method returns false when GL reports an error, so callers can tell that
        // no SurfaceTexture was made.
        mTextureName = -1;
        int[] textureNames = new int[1];
        GLES20.glGenTextures(1, textureNames, 0);
        GlUtils.checkGlError("glGenTextures");
        int err = GLES20.glGetError();
        if (err != GLES20.GL_NO_ERROR) {
            Log.e("TrackerFragment", "glGenTextures failed creating srcTexture");
        }
        else {
            mTextureName = textureNames[0];
            mSurfaceTexture = new SurfaceTexture(mTextureName);
            created = true;
        }
        return created;
    }


    void setDeviceSupportsFaceDetection (boolean supportsFaceDetection, int camera) {
        mDeviceSupportsFaceDetection = supportsFaceDetection;
    }

    void updateTracking(int cameraRotation,boolean faceDetectionOn) {
        mCameraRotation = cameraRotation;
        mFaceDetectionOn = faceDetectionOn;
    }


    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        try {
            long currTime = System.currentTimeMillis();
            debugLastFrameTime = currTime;

            // Latches the newest camera image into mTextureName before the tracker and the
            // renderers read it.
            mSurfaceTexture.updateTexImage();
            runTracker();


            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(0, info);


            GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            GlUtils.checkGlError("Clear target");

            // Rotation 90 is kept as it is; any other value becomes 180 minus the rotation, e.g.
            // 270 gives -90, 0 gives 180 and 180 gives 0.
            int shapeRotation = mCameraRotation;
            if (shapeRotation != 90) {
                shapeRotation = 180 - mCameraRotation;
            }

            // Draws the camera image plus the renderer's own overlays; a null shape or pose is
            // passed through as null when tracking failed.
            mRenderer.drawScene(mTextureName,
                    shapeRotation,
                    TI_WIDTH,
                    TI_HEIGHT,
                    mShape,
                    mConfidence,
                    mPupils,
                    mGaze,
                    mPose,
                    mPoseQuality);

            if(mShape == null){
                Log.d("FacePoseStabler","Face pose is NOT stabled.");
                // With no face, the glasses renderer is still given the cleared parameters, which
                // are all null or zero.
                UlsRenderer.ulsrender.setTrackParam(TI_WIDTH,
                        TI_HEIGHT,
                        mShape,
                        mConfidence,
                        mPupils,
                        mGaze,
                        mPose,
                        mPoseQuality
                );
            }else{
                Log.d("FacePoseStabler","Face pose is stabled.");
                // Takes rotation values 1, 2 and 0 plus the scale at index 5 from the current
                // pose; a null pose skips this and so also skips the glasses.
                float[] newPitchRollYawScale = mPose == null ? null : UlsFacePoseStabler.calStablePose(1,
                        UlsRenderer.mULSTracker.getNumberOfPoints(), mShape, mPose[1], mPose[2], mPose[0], mPose[5]);

                // The mask needs points, a pose and a positive pose quality, as well as the global
                // flag.
                if (m_pointCount > 0 && mPose != null && mPoseQuality > 0
                        && UlsRenderer.mbShowMask) {
                    mMaskRender.drawMask(
                            mShape,
                            mConfidence,
                            5.0f,
                            shapeRotation,
                            TI_WIDTH,
                            TI_HEIGHT);
                }

                if (UlsRenderer.mbShowGlasses && newPitchRollYawScale != null) {
                    float[] newPose = new float[6];
                    // Maps the four returned values back into the six-value pose layout; result
                    // index 2 goes to slot 0, index 0 to slot 1, index 1 to slot 2 and index 3 to
                    // slot 5, while translation slots 3 and 4 keep the tracker's values.
                    newPose[0] = newPitchRollYawScale[2];
                    newPose[1] = newPitchRollYawScale[0];
                    newPose[2] = newPitchRollYawScale[1];
                    newPose[3] = mPose[3];
                    newPose[4] = mPose[4];
                    newPose[5] = newPitchRollYawScale[3];

                    UlsRenderer.ulsrender.setTrackParam(TI_WIDTH,
                            TI_HEIGHT,
                            mShape,
                            mConfidence,
                            mPupils,
                            mGaze,
                            newPose,
                            mPoseQuality
                    );

                    UlsRenderer.ulsrender.ulsDrawFrame(null);
                }
                // Reads two x,y pairs at fixed offsets 78/79 and 84/85 of the flat shape array, so
                // the shape must hold at least 86 values.
                UlsRenderer.faceAngle =  90+ UlsRenderer.ulsrender.getAngle(mShape[78], mShape[79], mShape[84], mShape[85]);
                if (mbShowFacePointAndGaze) {
                    if (UlsRenderer.mbShowMesh) {
                        mRenderer.drawMesh(mShape, shapeRotation, TI_WIDTH, TI_HEIGHT);
                    }

                    // Blending stays on for the shape points and pupils, and is switched off on
                    // both branches below before anything else is drawn.
                    GLES20.glEnable(GLES20.GL_BLEND);

                    if (UlsRenderer.mbShowShape) {
                        mRenderer.drawShape(mShape, mConfidence, 5.0f, shapeRotation, TI_WIDTH, TI_HEIGHT);

                    }

                    if (mPupils != null && UlsRenderer.mbShowPupils) {
                        float[] quality = new float[2];
                        quality[0] = 0.0f;
                        quality[1] = 0.0f;

                        // For example, pupils at (100,200) and (142,200) are 42 apart, so k is 3
                        // and the point size is 2; pupils closer than 14 apart give size 0.
                        float distBetweenPupil = (float) Math.sqrt((mPupils[0] - mPupils[2]) * (mPupils[0] - mPupils[2]) +
                                (mPupils[1] - mPupils[3]) * (mPupils[1] - mPupils[3]));

                        float k = Math.max(1.0f, distBetweenPupil / 14);
                        mRenderer.drawShape(mPupils, quality, k - 1.0f, shapeRotation, TI_WIDTH, TI_HEIGHT);

                        GLES20.glDisable(GLES20.GL_BLEND);
                        if (mGaze != null) {

                            // Two segments from each pupil along its gaze, scaled by 50; the left
                            // one uses gaze indices 0 and 1 and the right one uses 3 and 4. A
                            // pupil at (100,200) with gaze (0.2,-0.1) ends at (110,195).
                            float[] gazept = new float[8];
                            float k1 = 50.0f;
                            gazept[0] = mPupils[0];
                            gazept[1] = mPupils[1];
                            gazept[2] = mPupils[0] + k1 * mGaze[0];
                            gazept[3] = mPupils[1] + k1 * mGaze[1];
                            gazept[4] = mPupils[2];
                            gazept[5] = mPupils[3];
                            gazept[6] = mPupils[2] + k1 * mGaze[3];
                            gazept[7] = mPupils[3] + k1 * mGaze[4];

                            mRenderer.drawMesh(gazept, shapeRotation, TI_WIDTH, TI_HEIGHT);
                        }
                    } else {

                        GLES20.glDisable(GLES20.GL_BLEND);
                    }

                }
            }



            if (mPose != null && mPoseQuality > 0
                    && UlsRenderer.mbShowPose) {
                mRenderer.drawPose(mPose, mPoseQuality, shapeRotation, TI_WIDTH, TI_HEIGHT);
            }

            GLES20.glFlush();

            // The screenshot is read before swapBuffers, because after a swap the back buffer's
            // contents are undefined under EGL.
            if(isTakePic){
                saveScreenShotToFile(photoPath, mSurfaceHolder.getSurfaceFrame().width(), mSurfaceHolder.getSurfaceFrame().height());
                isTakePic = false;
            }

            boolean swapped = mWindowSurface.swapBuffers();
            // A failed swap ends the render loop through shutdown.
            if (!swapped) {
                Log.e("TrackerFragment", "swapBuffers failed, killing renderer thread");
                shutdown();
            }

        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Swaps the coordinates of mirrored landmark pairs in mShape in place, such as contour, brow,
     * eye, nose and mouth pairs, which mirrors the shape left to right.
     */
    private void reverseAllPoint() {
        reverseData(0, 16);
        reverseData(1, 15);
        reverseData(2, 14);
        reverseData(3, 13);
        reverseData(4, 12);
        reverseData(5, 11);
        reverseData(6, 10);
        reverseData(7, 9);
        
        // brow
        reverseData(17, 26);
        reverseData(18, 25);
        reverseData(19, 24);
        reverseData(20, 23);
        reverseData(21, 22);
        
        // eye
        reverseData(36, 45);
        reverseData(37, 44);
        reverseData(38, 43);
        reverseData(39, 42);
        reverseData(40, 47);
        reverseData(41, 46);
        
        // nose
        reverseData(31, 35);
        reverseData(32, 34);
        
        // mouth
        reverseData(48, 54);
        reverseData(49, 53);
        reverseData(50, 52);
        reverseData(59, 55);
        reverseData(58, 56);
        reverseData(60, 63);
        reverseData(61, 62);
        reverseData(64, 65);
        
    }
    
    /**
     * Swaps the x and y of two landmarks through getX/getY and their index helpers; point 0 reads
     * as the constant (0,1) instead of from the array.
     */
    private void reverseData(int indexA, int indexB) {
        float tempax = getX(mShape, indexA);
        float tempay = getY(mShape, indexA);
        mShape[getXIndex(indexA)] = getX(mShape, indexB);
        mShape[getYIndex(indexA)] = getY(mShape, indexB);
        mShape[getXIndex(indexB)] = tempax;
        mShape[getYIndex(indexB)] = tempay;        
    }
    
    /**
     * Returns a larger copy of oldShape, sized to hold point 77 (153 floats), with points 67 to 77
     * placed above the brow points 17 to 27. oldShape must not be longer than 153. The angles are
     * in radians, as Math.cos and the degree conversions below show.
     */
    private float[] insertHeadPoint(float[] oldShape, float pitch, float yaw, float roll) {
        float[] shape = new float[getYIndex(77) + 1];
        for (int i = 0; i < oldShape.length; i++) {
            shape[i] = oldShape[i];
        }
        
        float x_42 = getX(shape, 42);
        float y_42 = getY(shape, 42);
        float x_39 = getX(shape, 39);
        float y_39 = getY(shape, 39);
        final double stanardEyePointDist = 5.0; // 标准数据中两个眼角点的距离
        final double standardDiff = 5.0; // 眼角点和额头点的初始距离
        // Both constants are 5.0, so ed is simply the distance between eye points 39 and 42;
        // corners at (100,200) and (160,200) give 60.
        final double ed = Math.sqrt((x_39 - x_42) * (x_39 - x_42) + (y_39 - y_42) * (y_39 - y_42)) * standardDiff / stanardEyePointDist;
        // A larger pitch raises eyeDist (60 at pitch 0, 120 at 60°), and ydiffByPith is 0 at yaw
        // 0.
        final float eyeDist = (float) (1 / Math.cos(pitch) * ed);
        final float ydiffByPith = (float) (eyeDist * (1 - Math.cos(yaw)));
        
        // At roll 0 both roll terms equal ed, e.g. a shift of 60 in x and 60 in y for the corners
        // above.
        final float xdiffByRoll = (float) (Math.cos(roll) * ed);
        final float ydiffByRoll = (float) ((1 + Math.sin(roll)) * ed);
        
        float ydiff = ydiffByPith + ydiffByRoll;
        // Yaw above 20 degrees scales the vertical shift by 1.4.
        if ((180 * yaw) / Math.PI > 20) {
            ydiff *= 1.4f;
        }
        
        // Extends the line through eye points 39 and 42 and takes its y at each brow point's x;
        // these are the base heights of the forehead points.
        final float slope_39_42 = (y_39 - y_42) / (x_39 - x_42);
        final float y_17 = computeY(slope_39_42, getX(shape, 17), x_42, y_42);
        final float y_18 = computeY(slope_39_42, getX(shape, 18), x_42, y_42);
        final float y_19 = computeY(slope_39_42, getX(shape, 19), x_42, y_42);
        final float y_20 = computeY(slope_39_42, getX(shape, 20), x_42, y_42);
        final float y_21 = computeY(slope_39_42, getX(shape, 21), x_42, y_42);
        final float y_22 = computeY(slope_39_42, getX(shape, 22), x_42, y_42);
        final float y_23 = computeY(slope_39_42, getX(shape, 23), x_42, y_42);
        final float y_24 = computeY(slope_39_42, getX(shape, 24), x_42, y_42);
        final float y_25 = computeY(slope_39_42, getX(shape, 25), x_42, y_42);
        final float y_26 = computeY(slope_39_42, getX(shape, 26), x_42, y_42);
        final float y_27 = computeY(slope_39_42, getX(shape, 27), x_42, y_42);
        // The brow-to-eye-line gap at point 24 scales every forehead height; the factors run from
        // 1.35 at the outer points up to 1.98 at the centre point 72.
        final float heightBrowToEye = Math.abs(getY(shape, 24) - y_24);

        shape[getXIndex(72)] = getX(shape, 27) + xdiffByRoll;
        shape[getYIndex(72)] = (float) (y_27 - 1.98 * heightBrowToEye + ydiff);
        
        // The outer points 67 and 77 get an extra 10 in x, outward from the face, unless roll
        // passes the thresholds of 100 and 90 degrees.
        if (Math.abs((180 * roll) / Math.PI) > 100) {
            shape[getXIndex(67)] = getX(shape, 17) + xdiffByRoll;
        } else {
            float adjustX = 10f;
            shape[getXIndex(67)] = getX(shape, 17) + xdiffByRoll - adjustX;
        }
        shape[getYIndex(67)] = (float) (y_17 - 1.35 * heightBrowToEye + ydiff);
        
        shape[getXIndex(68)] = getX(shape, 18) + xdiffByRoll;
        shape[getYIndex(68)] = (float) (y_18 - 1.8 * heightBrowToEye + ydiff);
        
        shape[getXIndex(69)] = getX(shape, 19) + xdiffByRoll;
        shape[getYIndex(69)] = (float) (y_19 - 1.85 * heightBrowToEye + ydiff);
        
        shape[getXIndex(70)] = getX(shape, 20) + xdiffByRoll;
        shape[getYIndex(70)] = (float) (y_20 - 1.93 * heightBrowToEye + ydiff);
        
        shape[getXIndex(71)] = getX(shape, 21) + xdiffByRoll;
        shape[getYIndex(71)] = (float) (y_21 - 1.96 * heightBrowToEye + ydiff);
        
        shape[getXIndex(73)] = getX(shape, 22) + xdiffByRoll;
        shape[getYIndex(73)] = (float) (y_22 - 1.96 * heightBrowToEye + ydiff);
        
        shape[getXIndex(74)] = getX(shape, 23) + xdiffByRoll;
        shape[getYIndex(74)] = (float) (y_23 - 1.93 * heightBrowToEye + ydiff);
        
        shape[getXIndex(75)] = getX(shape, 24) + xdiffByRoll;
        shape[getYIndex(75)] = (float) (y_24 - 1.85 * heightBrowToEye + ydiff);
        
        shape[getXIndex(76)] = getX(shape, 25) + xdiffByRoll;
        shape[getYIndex(76)] = (float) (y_25 - 1.8 * heightBrowToEye + ydiff);
        
        if (Math.abs((180 * roll) / Math.PI) < 90) {
            shape[getXIndex(77)] = getX(shape, 26) + xdiffByRoll;
        } else {
            float adjustX = 10f;
            shape[getXIndex(77)] = getX(shape, 26) + xdiffByRoll + adjustX;
        }
        shape[getYIndex(77)] = (float) (y_26 - 1.35 * heightBrowToEye + ydiff);
                
        return shape;
    }
    
    /**
     * Point-slope form: the y on the line through (x1, y1) with the given slope at x.
     */
    private float computeY(float slope, float x, float x1, float y1) {

        return (x - x1) * slope + y1;

    }
    
    /**
     * Index 0 maps to 0 and any other index i to 2(i-1), e.g. 42 gives 82; getYIndex adds one,
     * giving 83.
     */
    private int getXIndex(int ind) {
        return ind == 0 ? 0 : (ind - 1) * 2;
    }
    
    private int getYIndex(int ind) {
        return ind == 0 ? 1 : (ind - 1) * 2 + 1;
    }
    
    /**
     * Point 0 returns the constant 1 (and getX returns 0) without reading the array.
     */
    private float getY(float[] shape, int index) {
        return index == 0 ? 1 : shape[getYIndex(index)];
    }

    private float getX(float[] shape, int index) {
        return index == 0 ? 0 : shape[getXIndex(index)];
    }

    /**
     * Only sets a flag; the capture runs inside the next onFrameAvailable, on the render thread,
     * and the listener is called there.
     */
    public void takePicture(String path,OnTakePicListener takePicListener) {

        this.onTakePicListener = takePicListener;
        isTakePic = true;
        photoPath = path;
    }

    private void saveFrame(final String path) {

        int w = mSurfaceWidth, h = mSurfaceHeight;
        int bmpWidth=w,bmpHeight=h;
        int glWidth = w;
        int glHeight = h;
        int savedWidth = w;
        int savedHeight = h;

        // GL_RGBA bytes read into a native-order buffer become ints of the form 0xAABBGGRR on a
        // little-endian device, which setPixels reads as ARGB, so red and blue come out swapped.
        final ByteBuffer bb = ByteBuffer.allocateDirect(w*h*4);
        bb.order(ByteOrder.nativeOrder());

        Date start = new Date();
        GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, bb);
        Date end1 = new Date();
        Log.e("MENG","width:"+w+"height:"+h+"时间："+(end1.getTime()-start.getTime()));
        int pixelsBuffer[] = new int[w*h];
        bb.asIntBuffer().get(pixelsBuffer);

        // Start at the last row with a negative stride to flip the image vertically
        Bitmap bmp = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.RGB_565);
        bmp.setPixels(pixelsBuffer, w*h - w, -w, 0, 0, savedWidth, savedHeight);

        // Swap the red and blue channels.
        short sBuffer[] = new short[glWidth * glHeight];
        ShortBuffer sb = ShortBuffer.wrap(sBuffer);
        bmp.copyPixelsToBuffer(sb);
        for (int i = 0; i < w * h; ++i) {
            short v = sBuffer[i];
            // In RGB565 this moves the low 5 bits to the top and the top 5 bits to the bottom,
            // keeping the 6 green bits; e.g. 0xF800 becomes 0x001F.
            sBuffer[i] = (short) (((v & 0x1f) << 11) | (v & 0x7e0) | ((v & 0xf800) >> 11));
        }
        sb.rewind();
        bmp.copyPixelsFromBuffer(sb);


        FileOutputStream fos = null;
        File file = new File(path);
        try {
            fos = new FileOutputStream(file);
            // JPEG quality 30; the listener gets success only after compress and flush return.
            bmp.compress(Bitmap.CompressFormat.JPEG, 30, fos);
            fos.flush();

            if(onTakePicListener!=null){
                onTakePicListener.onTakePicSuccess();
            }
        } catch (Exception igonre) {
            if(onTakePicListener!=null)onTakePicListener.onTakePicFail();
        } finally {
            try {
                fos.close();
                bmp.recycle();
            } catch (Exception ununsed) {
            }
        }
    }

    synchronized public void startRecording(String filePath) {

    }

    synchronized public void endRecording() {
    }

    private void runTracker() {
        try
        {
            // When the device cannot detect faces itself but detection is on, the tracker is reset
            // with the stored rotation on every frame before it updates.
            if (!mDeviceSupportsFaceDetection && mFaceDetectionOn) {
                resetTracker();
            }

            long startMS = System.currentTimeMillis();

            boolean trackStatus = UlsRenderer.mULSTracker.update();

            long endMS = System.currentTimeMillis();

            // trackStatus is forced false unless modelId still holds 746, the value set in the
            // constructor.
            if(this.modelId!=746){
                trackStatus = false;
            }

            // Accumulates the update time over ten frames, e.g. 150 ms in total gives an average
            // of 15 ms, and then resets both accumulators.
            mTimingCounter++;
            mTimingMS += (endMS - startMS);

            if (mTimingCounter == 10) {
                final float avgUpdateMS = mTimingMS / 10.0f;
                mTimingCounter = 0;
                mTimingMS = 0;

                UlsRenderer.mMainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(mPose != null){
                        }
                    }
                });
            }

            if (!trackStatus) {
                // While tracking is lost, the camera thread is asked to start hardware face
                // detection, and every result field is cleared so drawing skips the face overlays.
                if (!mFaceDetectionOn){
                    try{
                        CameraHandler ch = UlsRenderer.mCameraThread.getHandler();
                        if (ch != null) {
                            ch.sendStartFaceDetection();

                        }
                    }catch (Exception e){

                    }
                }

                mShape = null;
                mShape3D = null;
                mConfidence = null;
                mPose = null;
                mPoseQuality = 0;
                mPupils = null;
                mGaze = null;
                m_pointCount = 0;

            }else {
                // Once tracking succeeds, hardware detection is stopped, because the tracker now
                // follows the face itself.
                if (mFaceDetectionOn) {
                    try{
                        CameraHandler ch = UlsRenderer.mCameraThread.getHandler();
                        if (ch != null) {
                            ch.sendStopFaceDetection();
                        }
                    }catch (Exception e){

                    }

                }

                mShape = UlsRenderer.mULSTracker.getShape();
                mShape3D = UlsRenderer.mULSTracker.getShape3D();
                mConfidence = UlsRenderer.mULSTracker.getConfidence();
                float xy[] = UlsRenderer.mULSTracker.getTranslationInImage();
                m_pointCount = UlsRenderer.mULSTracker.getNumberOfPoints();

                // A pose is only built when the tracker gives a translation; otherwise it is null
                // while the shape may still be set.
                if (xy != null) {
                    mPose = new float[6];
                    float angles[] = UlsRenderer.mULSTracker.getRotationAngles();
                    mPose[0] = angles[0];
                    mPose[1] = angles[1];
                    mPose[2] = angles[2];
                    mPose[3] = xy[0];
                    mPose[4] = xy[1];
                    mPose[5] = UlsRenderer.mULSTracker.getScaleInImage();
                } else {
                    mPose = null;
                }

                mPoseQuality = UlsRenderer.mULSTracker.getPoseQuality();
                mGaze = UlsRenderer.mULSTracker.getGaze();
                mPupils = UlsRenderer.mULSTracker.getPupils();   // left x, y, right x, y

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    void resetTracker(int trackType,RectF ro) {
        try {
            // Float rect edges are truncated to ints and passed as left, top, width and height,
            // then the tracker is activated again.
            UlsRenderer.mULSTracker.resetWithFaceRect((int)ro.left,(int)ro.top,(int)ro.width(),(int)ro.height(),trackType);
            UlsRenderer.mULSTracker.activate();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void resetTracker() {
        try {
            // Resets using the rotation last stored by updateTracking.
            UlsRenderer.mULSTracker.resetTracker(mCameraRotation );
            UlsRenderer.mULSTracker.activate();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showFacePointAndGaze(boolean yes) {
        mbShowFacePointAndGaze = yes;
    }

    /**
     * 保存所绘图画到文件
     */
    private void saveScreenShotToFile(String fsSavePathName, int nWindowWidth,
                                      int nWindowHeight) {
        // 堆缓存，flipGlesPixelBuf 需要访问其数组。
        ByteBuffer byBufPixel = ByteBuffer.allocate(nWindowWidth
                * nWindowHeight * 4);
        // 每像素4字节。
        byBufPixel.order(ByteOrder.LITTLE_ENDIAN); // 字节缓存设置为小序。
        // Reads the current back buffer; the holder's surface frame size is used here, not
        // mSurfaceWidth and mSurfaceHeight.
        byBufPixel.rewind(); // 将缓存指针指向头部。
        Date start = new Date();
        GLES20.glReadPixels(0, 0, nWindowWidth, nWindowHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, byBufPixel);

        Date end1 = new Date();
        // glReadPixels returns the bottom row first, so rows are flipped before the bitmap is
        // built.
        flipGlesPixelBuf(byBufPixel, nWindowWidth, nWindowHeight);

        Date end2 = new Date();
        Log.e("MENG","width:"+nWindowWidth+"height:"+nWindowHeight+
                "时间："+(end1.getTime()-start.getTime()+"-"+(end2.getTime()-end1.getTime())));

        Calendar.getInstance();

        BufferedOutputStream bos = null;
        /* 创建文件 */

        try {
            bos = new BufferedOutputStream(new FileOutputStream(new File(fsSavePathName)));
            Bitmap bitmap = Bitmap.createBitmap(nWindowWidth, nWindowHeight, Bitmap.Config.ARGB_8888);
            byBufPixel.rewind();
            // ARGB_8888 bitmaps store bytes in RGBA order, matching GL_RGBA unsigned bytes, so no
            // channel swap is needed here.
            bitmap.copyPixelsFromBuffer(byBufPixel);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            bitmap.recycle();

            // Called on the render thread; the fail callback runs if creating the file, the bitmap
            // or the JPEG throws.
            if(onTakePicListener!=null){
                onTakePicListener.onTakePicSuccess();
            }
        } catch (Exception e) {
            if(onTakePicListener!=null)onTakePicListener.onTakePicFail();
        } finally {
            try {
                if (bos != null)
                    bos.close();
            } catch (Exception e1) {
            }
        }

    }

    /***
     * OpenGL读取的像素刷新上下 调换。
     *
     * @param buf
     */
    private void flipGlesPixelBuf(ByteBuffer buf, int nWidth, int nHeight) {
        // Each pass reads row i into the temp array, advancing position to the next row, then
        // copies the mirrored row, which starts at limit minus position, into row i and the temp
        // row into the mirrored slot. For a height of 4, rows 0 and 3 swap, then rows 1 and 2; for
        // an odd height the middle row stays put.
        byte[] nBufTmp = new byte[nWidth * 4];
        for (int i = 0; i < nHeight / 2; ++i) {
            buf.get(nBufTmp);
            System.arraycopy(buf.array(), buf.limit() - buf.position(),
                    buf.array(), buf.position() - nWidth * 4, nWidth * 4);
            System.arraycopy(nBufTmp, 0, buf.array(), buf.limit() - buf.position(), nWidth * 4);
        }
        // Rewound so the caller can read the buffer again from its start.
        buf.rewind();
    }


    /**
     * Receives the outcome of a takePicture request, called on the render thread once the JPEG
     * write has finished or thrown.
     */
    public interface OnTakePicListener{
        void onTakePicSuccess();
        void onTakePicFail();
    }


}
