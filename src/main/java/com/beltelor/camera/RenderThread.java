/*
 * Runs a looper thread that owns the EGL context and draws each camera frame with face-tracking
 * overlays to the display surface; it can also render the frame into a video recorder. A caller
 * starts the thread, blocks in waitUntilReady until run has built the handler and EglCore, and
 * then drives it through RenderHandler messages. The first of these is initGl, which makes the
 * display surface current, creates the camera SurfaceTexture and the renderers, and starts
 * preview. Each new camera frame reaches onFrameAvailable, which latches the texture and lets
 * updateTracking fill the shape, translation and quality fields. drawFrame then reads those fields
 * for the display and, while recording, again for the encoder surface. Much state is shared
 * through GlRenderer's static tracker, instance, camera manager and show flags, and quitting the
 * looper makes run release the surfaces and the EGL context.
 */
package com.beltelor.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;

import com.beltelor.facetrack.UlsFacePoseStabler;
import com.beltelor.gl.GlRenderer;
import com.beltelor.gl.OverlayRenderer;
import com.beltelor.glassestryon.utils.EglCore;
import com.beltelor.glassestryon.utils.EglSurface;
import com.beltelor.glassestryon.utils.GlUtils;
import com.beltelor.qiwei.FrameCallback;
import com.beltelor.record.RecordSurfaceSink;
import com.beltelor.record.RecordTrack;
import com.beltelor.record.VideoRecorder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class RenderThread extends Thread implements SurfaceTexture.OnFrameAvailableListener {
    /**
     * Created in run; volatile so that a thread returning from waitUntilReady sees it through
     * getHandler.
     */
    private volatile RenderHandler handler;
    private EglCore eglCore;
    private EglSurface recordSurface;
    /**
     * Guards ready, which run sets true once the handler and EglCore exist and false after the
     * looper has quit.
     */
    private Object lock = new Object();
    private boolean ready = false;

    private boolean faceDetectionEnabled = false;

    private SurfaceTexture cameraTexture;

    /**
     * Stays -1 until createSourceTexture succeeds; the same id goes to the tracker and to
     * overlayRenderer for drawing the camera image.
     */
    private int textureId = -1;

    private SurfaceHolder surfaceHolder;
    private EglSurface inputSurface;

    private OverlayRenderer overlayRenderer;
    private MaskRenderer faceOverlay;

    private Context context;

    // Initial frame dimensions.
    private int frameWidth = 640, frameHeight = 480;

    // Tracking variables.
    private float poseQuality = 0f;
    private int pointCount = 0;

    /**
     * Running sum, in milliseconds, of tracker update times over up to ten frames; it is reset
     * together with frameCount when the average is posted.
     */
    private long frameTimeSum = 0;
    private int frameCount = 0;

    /**
     * Only the value 746 makes hasFace follow the tracker's update result in updateTracking;
     * nothing in this class changes it.
     */
    private int modelId = 746;

    private int rotation;
    private boolean previewing;
    private boolean recording;
    private File recordFile;
    /**
     * Set by startRecording and cleared by stopRecording; pauseRecording and resumeRecording only
     * toggle its paused state.
     */
    VideoRecorder recorder;
    /**
     * Display surface size from setViewSize; drawFrame sets its viewport from it, and setMirror
     * passes it to GlRenderer. Both are zero until the first size message.
     */
    int viewWidth;
    int viewHeight;
    /**
     * Fitted rectangle inside the 1080x1440 recording canvas; startRecording computes it, and the
     * second draw uses it for the viewport and the scissor.
     */
    private Rect viewport;
    FrameCallback captureCallback;
    private String outputPath;


    List filters = new ArrayList();


    // Initialise with surface holder and filter list.
    public RenderThread(SurfaceHolder surfaceHolder, Context context, List filters) {
        this.surfaceHolder = surfaceHolder;
        this.context = context;
        this.filters = filters;

        viewport = new Rect();

    }


    /**
     * Gates the shape, point and pupil overlays in drawFrame; nothing in this class sets it false.
     */
    private boolean drawEnabled = true;
    private boolean pendingInit = false;

    /**
     * Set by scheduleCapture; onFrameAvailable saves the next drawn frame to outputPath and then
     * clears it, so one request yields at most one file.
     */
    private boolean hasPendingPath = false;



    /**
     * Reads the current framebuffer as RGBA into a width*height*4 buffer, flips it upright and
     * writes it to filename as a JPEG at quality 90. Success, or any exception, is reported to
     * captureCallback when one is set, and the stream is closed either way. The EGL context must
     * be current on this thread.
     */
    private void saveFrame(final String filename, int width, int height) {
        final ByteBuffer buf = ByteBuffer.allocate(width * height * 4);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.rewind();

        Date date1 = new Date();
        // glReadPixels returns rows bottom-up; flipBuffer reverses them so that the bitmap's first
        // row is the top of the image.
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf);

        Date date2 = new Date();
        flipBuffer(buf, width, height);
        Date date3 = new Date();
        // Logs the read and flip durations in milliseconds.
        Log.e("MENG", "width:"+width+"height:"+height+"时间："+(date2.getTime()-date1.getTime()+"-"+(date3.getTime()-date2.getTime())));


        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(new File(filename)));
            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            buf.rewind();
            // ARGB_8888 bitmaps hold their bytes in RGBA order in memory, so the GL_RGBA buffer
            // copies in without conversion.
            bmp.copyPixelsFromBuffer(buf);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            bmp.recycle();
            if (captureCallback != null) {
                captureCallback.onCaptured();
            }
        } catch (Exception e) {
            if (captureCallback != null) {
                captureCallback.onCaptureFailed();
            }
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                }
            }
        }
    }


    // Flips the read-back pixels vertically, row by row.
    private void flipBuffer(ByteBuffer buffer, int width, int height) {
        // Swaps row i with row height-1-i for the first height/2 rows. get reads row i into row
        // and moves position to its end, so limit - position is the start of the mirrored row.
        // With width 2 and height 4 (8-byte rows, limit 32), the first pass reads bytes 0-7 and
        // position becomes 8; bytes 24-31 then move to 0-7 and the saved row goes to 24-31. The
        // second pass swaps 8-15 with 16-23. A middle row of an odd height stays in place.
        byte[] row = new byte[width * 4];
        for (int i=0; i<(height / 2); i++) {
            buffer.get(row);
            System.arraycopy(buffer.array(), buffer.limit() - buffer.position(), buffer.array(), buffer.position() - (4 * width), width*4);
            System.arraycopy(row, 0, buffer.array(), buffer.limit() - buffer.position(), width*4);
        }
        buffer.rewind();
    }


    /**
     * Tracking results written by updateTracking and read by drawFrame within the same
     * onFrameAvailable call; all are null when the last update found no face.
     */
    private float[] shape;
    private float[] shape3D;
    private float[] confidence;
    private float[] pupils;
    private float[] gaze;
    /**
     * Package-visible so FpsReporter can read it; updateTracking lays it out as three rotation
     * angles, two image coordinates and a scale.
     */
    float[] translation;



    /**
     * Reflects the first 66 (x, y) points through the frame centre, flipping both axes: in a
     * 640x480 frame, (100, 50) becomes (540, 430). Both arrays need at least 132 floats.
     */
    private void mirrorShape(float[] newShape, float[] shape) {
        for (int i = 0; i < 66; i++) {
            newShape[i * 2] = frameWidth - shape[i * 2];
            newShape[i * 2 + 1] = frameHeight - shape[i * 2 + 1];
        }
    }

    // Final destruction.

    private void releaseResources() {
        // Runs after the looper quits. It releases the display surface, drops both overlay
        // renderers and the shared GlRenderer instance, and detaches the context; run releases
        // EglCore afterwards. A failure is printed, and the remaining steps are skipped.
        try{
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
        overlayRenderer = null;
        faceOverlay = null;
        GlRenderer.instance = null;

        eglCore.makeNothingCurrent();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Creates the source texture and the SurfaceTexture bound to it.
     */
    private boolean createSourceTexture() {
        boolean succeed = false;
        // Reset first so that a failed call leaves textureId at -1.
        textureId = -1;

        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GlUtils.checkGlError("glGenTextures");

        // checkGlError runs first and glGetError is read again here; only a clean result leads to
        // creating the SurfaceTexture.
        if (GLES20.glGetError() != GLES20.GL_NO_ERROR) {
            Log.e("TrackerFragment", "glGenTextures failed creating srcTexture");
        } else {

            textureId = textures[0];
            Log.e("MENG1:", "" + textureId);
            // Camera frames sent to this SurfaceTexture reach textureId each time updateTexImage
            // runs.
            cameraTexture = new SurfaceTexture(textureId);

            succeed = true;
        }

        return succeed;

    }

    /**
     * Update tracking information through camera image, scale in, roll, pitch, yaw, translation in x and y and facial shape.
     */
    private void updateTracking() {
        try {
            boolean hasFace = false;

            // Without face detection and while previewing, the tracker is reset before every update.
            if (!faceDetectionEnabled && previewing) {
                resetTracker();
            }

            long t1 = System.currentTimeMillis();
            // update works on the texture latched just before in onFrameAvailable; its duration
            // feeds the ten-frame average below.
            boolean updated = GlRenderer.tracker.update();
            long t2 = System.currentTimeMillis();

            if(modelId == 746) {
                hasFace = updated;
            }
            // Average the tracking time over ten frames.
            frameCount++;
            frameTimeSum += t2 - t1;
            if (frameCount == 10) {
                // Average milliseconds per tracker update: ten updates totalling 250 ms give 25.0.
                // The value is posted to GlRenderer.handler inside an FpsReporter.
                final float fps = frameTimeSum / 10.0f;
                frameCount = 0;
                frameTimeSum = 0;
                GlRenderer.handler.post(new FpsReporter(this, fps));
            }

            if (!hasFace) {
                try {
                    // With no face and not previewing, preview resumes; with a face and previewing,
                    // it pauses. Camera errors are ignored.
                    if (!previewing) {
                        CameraHandler cameraHandler = GlRenderer.cameraManager.getCameraHandler();
                        if (cameraHandler != null) {
                            cameraHandler.resumePreview();
                        }
                    }
                } catch (Exception ex) {
                }
                // Clearing every result makes drawFrame take its no-face branch and skip the pose
                // overlay.
                shape = null;
                shape3D = null;
                confidence = null;
                translation = null;
                poseQuality = 0;
                pupils = null;
                gaze = null;
                pointCount = 0;
            } else {
                try {
                    if (previewing) {
                        CameraHandler cameraHandler = GlRenderer.cameraManager.getCameraHandler();
                        if (cameraHandler != null) {
                            cameraHandler.pausePreview();
                        }
                    }
                } catch (Exception ex) {
                }
                shape = GlRenderer.tracker.getShape();
                shape3D = GlRenderer.tracker.getShape3D();
                confidence = GlRenderer.tracker.getConfidence();
                // When the tracker reports no image translation, translation becomes null, and
                // pose-based drawing is skipped even though shape is set.
                float[] t = GlRenderer.tracker.getTranslationInImage();

                pointCount = GlRenderer.tracker.getNumberOfPoints();

                if (t != null) {
                    translation = new float[6];
                    float[] r = GlRenderer.tracker.getRotationAngles();
                    translation[0] = r[0]; // rx
                    translation[1] = r[1]; // ry
                    translation[2] = r[2]; // rz
                    translation[3] = t[0];  // px
                    translation[4] = t[1];  // py
                    translation[5] = GlRenderer.tracker.getScaleInImage(); // s
                } else {
                    translation = null;
                }
                poseQuality = GlRenderer.tracker.getPoseQuality();
                gaze = GlRenderer.tracker.getGaze();
                pupils = GlRenderer.tracker.getPupils();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sizes the recording viewport, builds a VideoRecorder with a RecordSurfaceSink and a
     * RecordTrack, and starts it. It then wraps the sink's input surface in an EglSurface for
     * onFrameAvailable to draw into. If prepare or start throws IOException, it returns before
     * recordSurface exists, so no frames are drawn for the recorder.
     */
    private void startRecording() {
        int surfaceWidth = inputSurface.getWidth();
        int surfaceHeight = inputSurface.getHeight();
        // proportion is height over width. For a 1080x1920 surface it is about 1.78, and 1080 *
        // 1.78 = 1920 exceeds 1440, so the height is pinned at 1440 and the width becomes 1440 /
        // 1.78 = 810. startX is then (1080 - 810) / 2 = 135, giving a viewport from (135, 0) to
        // (945, 1440). A 1080x1080 surface instead gives 1080x1080 at startY 180.
        float proportion = (float) surfaceHeight / surfaceWidth;
        int canvasWidth;
        int canvasHeight;
        // Fit the surface's aspect ratio into a 1080x1440 canvas.
        if (1440 > 1080 * proportion) {
            canvasWidth = 1080;
            canvasHeight = (int) (1080 * proportion);
        } else {
            canvasHeight = 1440;
            canvasWidth = (int) (1440 / proportion);
        }
        int startX = (1080 - canvasWidth) / 2;
        int startY = (1440 - canvasHeight) / 2;
        viewport.set(startX, startY, canvasWidth + startX, canvasHeight + startY);

        try {
            // recordFile must already be set; setRecording assigns it just before calling here.
            recorder = new VideoRecorder(recordFile.getAbsolutePath());
            new RecordSurfaceSink(recorder, null, surfaceWidth, surfaceHeight);
            new RecordTrack(recorder, null);
            recorder.prepare();
            recorder.startRecording();
        } catch (IOException ioe) {
            Log.e("MediaRecorder", "startCapture:", ioe);
            return;
        }

        recordSurface = new EglSurface(eglCore, ((RecordSurfaceSink) recorder.getVideoSink()).getInputSurface(), true);
    }

    private void stopRecording() {
        // Each step checks for null, so a stop when nothing was started, or a second stop, does
        // nothing.
        if (recorder != null) {
            recorder.stopRecording();
            recorder = null;
        }
        if (recordSurface != null) {
            recordSurface.release();
            recordSurface = null;
        }
    }

    // Waits until the render thread is ready.

    public void waitUntilReady() {
        synchronized (lock) {
            // The loop covers spurious wakeups; an interrupt is swallowed, and waiting goes on
            // until run sets ready.
            while (!ready) {
                try {
                    lock.wait();
                } catch (Exception e) {
                }
            }
        }
    }

    void selectFilter(int index) {
        // Both renderers exist only after initGl, so a filter request has to be queued after the
        // init message.
        overlayRenderer.selectFilter(index);
        faceOverlay.selectFilter(index);
    }

    /**
     * Sets view size.
     */
    void setViewSize(int width, int height) {
        try {
            viewWidth = width;
            viewHeight = height;
            // GlRenderer.instance comes from initGl; a failure here is only logged, and the new
            // size stays stored.
            GlRenderer.instance.onSurfaceChanged(null, width, height);
            GLES20.glViewport(0, 0, viewWidth, viewHeight);
        } catch (Exception e) {
            Log.e("MENG", e.getStackTrace().toString());
        }
    }

    /**
     * Updates face rectangle, and starts tracking if needed.
     */
    void updateFaceRect(int rotation, RectF newRect) {
        try {
            // The rectangle is truncated to whole pixels to seed the tracker at the given
            // rotation, and the tracker is then activated.
            GlRenderer.tracker.resetWithFaceRect((int) newRect.left, (int) newRect.top, (int) newRect.width(), (int) newRect.height(), rotation);
            GlRenderer.tracker.activate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void setCameraState(int rotation, boolean previewing) {
        // drawFrame reads rotation to orient the overlays, and resetTracker uses it too. In
        // updateTracking, previewing decides whether the tracker is reset each frame and which
        // preview call is made.
        this.rotation = rotation;
        this.previewing = previewing;
    }

    public void scheduleCapture(String path, FrameCallback qiweiCallback) {
        // Only the request is recorded here; the capture happens in the next onFrameAvailable,
        // which clears hasPendingPath afterwards.
        this.captureCallback = qiweiCallback;
        this.hasPendingPath = true;
        this.outputPath = path;
    }

    private boolean mirrorHorizontal = true;

    void setMirror(boolean mirrorHorizontal) {
        this.mirrorHorizontal = mirrorHorizontal;
        // GlRenderer receives the current viewWidth and viewHeight, which are zero until
        // setViewSize has run.
        overlayRenderer.setMirror(mirrorHorizontal);
        GlRenderer.instance.setMirror(mirrorHorizontal, viewWidth, viewHeight);
    }

    /**
     * Sets whether the camera detects faces; without it, while previewing, the tracker is reset
     * on every frame.
     */
    void setFaceDetectionEnabled(boolean enabled, int ignored) {
        faceDetectionEnabled = enabled;
    }

    /**
     * A repeated start is ignored; a stop always runs, since pauseRecording also clears recording.
     * recordingPath is used only when starting.
     */
    public void setRecording(boolean recording, String recordingPath) {
        if (recording != this.recording || !recording) {
            if (recording) {
                this.recordFile = new File(recordingPath);
                startRecording();
            } else {
                stopRecording();
            }
            // Stored even when startRecording failed; in that case onFrameAvailable skips
            // recording because recordSurface is null.
            this.recording = recording;
        }
    }

    public RenderHandler getHandler() {
        return handler;
    }

    void quitLooper() {
        // myLooper is the calling thread's looper, so this stops the render loop only when called
        // on the render thread, as RenderHandler and onFrameAvailable do.
        Looper.myLooper().quit();
    }

    /**
     * Initializes textures, overlay renderers, tracking GlRenderer etc.
     */
    void initGl() {
        try {
            // The display surface is made current first because texture creation needs a current
            // context.
            inputSurface = new EglSurface(eglCore, surfaceHolder.getSurface(), false);
            inputSurface.makeCurrent();

            if (!createSourceTexture()) {
                throw new RuntimeException("Error creating source texture");
            }

            cameraTexture.setOnFrameAvailableListener(this);

            GlRenderer.tracker.activate();
            // The tracker is set up to read camera frames from textureId at the initial 640x480
            // frame size.
            GlRenderer.tracker.initialise(textureId, frameWidth, frameHeight);

            overlayRenderer = new OverlayRenderer(this.context, this.filters);
            faceOverlay = new MaskRenderer(this.context, this.filters);

            GlRenderer.instance = new GlRenderer(this.context);
            GlRenderer.instance.onSurfaceCreated((GL10) null, (EGLConfig) null);

            // Starts preview now if a camera handler already exists; otherwise a later
            // MSG_ATTACH_TEXTURE tries again.
            attachTexture();

        } catch (Exception e) {
            // A failure is only printed, and the looper keeps running with whatever had been
            // created.
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until both the texture and a camera handler exist; MSG_ATTACH_TEXTURE repeats
     * it.
     */
    public void attachTexture() {
        if (cameraTexture != null && GlRenderer.cameraManager != null) {
            CameraHandler cameraHandler = GlRenderer.cameraManager.getCameraHandler();
            if (cameraHandler != null) {
                cameraHandler.startPreview(cameraTexture);
            }
        }
    }

    /**
     * Draw frame.
     */
    public void drawFrame() {
        // The viewport is set on every draw, including the second draw into the recording surface.
        GLES20.glViewport(0, 0, viewWidth, viewHeight);

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GlUtils.checkGlError("Clear target");

        // A rotation of 90 is kept; other values become 180 - rotation, so 0 maps to 180, 180 to 0
        // and 270 to -90.
        int newRotation = rotation == 90 ? rotation : (180 - rotation);

        overlayRenderer.drawCameraFrame(textureId, newRotation, frameWidth, frameHeight, shape, confidence, pupils, gaze, translation, poseQuality);

        // With no shape, GlRenderer still receives the cleared data, and after this branch only
        // the pose check runs.
        if (shape == null) {
            Log.d("FacePoseStabler", "Face pose is NOT stabled.");
            GlRenderer.instance.updateFace(frameWidth, frameHeight, shape, confidence, pupils, gaze, translation, poseQuality, this.mirrorHorizontal);
        } else {
            Log.d("FacePoseStabler", "Face pose is stabled.");
            // The stabiliser gets the angles in the order translation[1], translation[2],
            // translation[0], then the scale; it is skipped when translation is null.
            float[] stablePose = translation == null ? null : UlsFacePoseStabler.calStablePose(1, GlRenderer.tracker.getNumberOfPoints(), shape, translation[1], translation[2], translation[0], translation[5]);
            // The mask needs points, a translation, a positive quality and the showMask flag.
            if (pointCount > 0 && translation != null && poseQuality > 0) {
                if(GlRenderer.showMask)
                    faceOverlay.drawMask(shape, confidence, 5f, newRotation, frameWidth, frameHeight);
            }

            if (GlRenderer.showModel && stablePose != null) {
                // pose reorders the stabilised values and keeps the raw image position: pose[3]
                // and pose[4] come from translation, the others from stablePose.
                float[] pose = new float[6];
                if (this.mirrorHorizontal) {
                    pose[0] = stablePose[2];
                    pose[1] = stablePose[0];
                } else {
                    pose[0] = stablePose[2];
                    pose[1] = stablePose[0];
                }
                pose[2] = stablePose[1];
                pose[3] = translation[3];
                pose[4] = translation[4];
                pose[5] = stablePose[3];

                if (this.mirrorHorizontal) {
                    GlRenderer.instance.updateFace(frameWidth, frameHeight, shape, confidence, pupils, gaze, pose, poseQuality, this.mirrorHorizontal);
                } else {
                    // Without horizontal mirroring, GlRenderer gets a copy of the 66 points
                    // reflected by mirrorShape; shape itself stays unchanged for the overlays
                    // below.
                    float[] newShape = new float[66 * 2];
                    mirrorShape(newShape, shape);
                    GlRenderer.instance.updateFace(frameWidth, frameHeight, newShape, confidence, pupils, gaze, pose, poseQuality, this.mirrorHorizontal);
                }

                GlRenderer.instance.onDrawFrame(null);
            }
            // The angle comes from points 39 and 42 (array entries 78, 79 and 84, 85), offset by
            // 90 and stored in a static field.
            GlRenderer.faceAngle = GlRenderer.instance.computeAngle(shape[78], shape[79], shape[84], shape[85]) + 90;

            if (drawEnabled) {
                if(GlRenderer.showShape)
                    overlayRenderer.drawShape(shape, newRotation, frameWidth, frameHeight);

                // Blending is on only for the point drawing and is turned off again in both
                // branches below.
                GLES20.glEnable(GLES20.GL_BLEND);
                if(GlRenderer.showPoints)
                    overlayRenderer.drawPoints(shape, confidence, 5f, newRotation, frameWidth, frameHeight);

                if (pupils != null && GlRenderer.showPupils) {
                    float[] trans1 = {0, 0};
                    // Inter-pupil distance divided by 14, floored at 1, minus 1: pupils 70 pixels
                    // apart give 70 / 14 - 1 = 4, and any distance under 14 pixels gives 0.
                    float saturation = Math.max(1f, (float) Math.sqrt((pupils[0] - pupils[2]) * (pupils[0] - pupils[2]) + (pupils[1] - pupils[3]) * (pupils[1] - pupils[3])) / 14f) - 1f;
                    overlayRenderer.drawPoints(pupils, trans1, saturation, newRotation, frameWidth, frameHeight);
                    GLES20.glDisable(GLES20.GL_BLEND);
                    if (gaze != null) {
                        // Two segments, each starting at a pupil and extending 50 times its gaze
                        // components; gaze entries 0, 1 and 3, 4 are used.
                        float[] gaze_point = {pupils[0], pupils[1], pupils[0] + 50 * gaze[0], pupils[1] + 50 * gaze[1], pupils[2], pupils[3], pupils[2] + 50 * gaze[3], pupils[3] + 50 * gaze[4]};
                        overlayRenderer.drawShape(gaze_point, newRotation, frameWidth, frameHeight);
                    }
                } else {
                    GLES20.glDisable(GLES20.GL_BLEND);
                }
            }
        }

        // Drawn in either branch, but only when translation is set and the pose quality is
        // positive.
        if (translation != null && poseQuality > 0 && GlRenderer.showPose) {
            overlayRenderer.drawPose(translation, poseQuality, newRotation, frameWidth, frameHeight);
        }
        GLES20.glFlush();
    }

    public void resetTracker() {
        // Resets using the rotation last given by setCameraState; a failure is printed and
        // tracking goes on.
        try {
            GlRenderer.tracker.resetTracker(rotation);
            GlRenderer.tracker.activate();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    boolean released = false;

    public void pauseRecording() {
        // With recording false, onFrameAvailable stops drawing into recordSurface while the
        // recorder is paused; setRecording(false) can still stop it afterwards.
        this.recording = false;
        if (this.recorder != null) {
            this.recorder.setPaused(true);
        }
    }

    public void resumeRecording() {
        // Drawing into the recorder resumes only if recordSurface exists, since onFrameAvailable
        // checks both.
        this.recording = true;
        if (this.recorder != null) {
            this.recorder.setPaused(false);
        }
    }

    /**
     * Implements SurfaceTexture.OnFrameAvailableListener. Updates tracking, draws the frame
     * and, while recording, draws it again into the recording surface.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        try {
            // This System.nanoTime value, not the camera timestamp, becomes the encoder frame's
            // presentation time.
            long timestamp = System.nanoTime();

            long timestamp2 = cameraTexture.getTimestamp();
            // Latches the newest camera frame into textureId; it must come before updateTracking
            // and drawFrame, which both work on that texture.
            cameraTexture.updateTexImage();

            updateTracking();

            boolean swapResult;
            drawFrame();
            // Save snapshot if needed.
            if (hasPendingPath) {
                // The snapshot is read from the display surface after drawing and before the swap
                // (after it the back buffer is undefined), sized from the holder's surface frame.
                int width = surfaceHolder.getSurfaceFrame().width();
                int height = surfaceHolder.getSurfaceFrame().height();
                saveFrame(outputPath, width, height);
                hasPendingPath = false;
            }
            // The swap result is acted on only after the recording pass, so the encoder frame is
            // still drawn when this swap fails.
            swapResult = inputSurface.swapBuffers();
            if (recording && recordSurface != null) {
                RecordSurfaceSink sink = (RecordSurfaceSink) recorder.getVideoSink();
                // The sink is told that a frame is coming before the frame is drawn and swapped.
                sink.frameAvailableSoon();
                {

                    // Drawing now targets the recording surface, with the same renderers and
                    // textures.
                    recordSurface.makeCurrent();

                    GLES20.glClearColor(0, 0, 0, 1);
                    // This clear blackens the whole recording surface before the scissor is
                    // enabled, so everything outside viewport stays black.
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

                    GLES20.glViewport(viewport.left, viewport.top, viewport.width(), viewport.height());
                    GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
                    // The scissor confines the second drawFrame to the fitted rectangle.
                    GLES20.glScissor(viewport.left, viewport.top, viewport.width(), viewport.height());
                    {
                        drawFrame();
                    }
                    GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
                    recordSurface.setPresentationTime(timestamp);
                    recordSurface.swapBuffers();
                }
                // Switch back to the display surface so the next frame uses it.
                GLES20.glViewport(0, 0, inputSurface.getWidth(), inputSurface.getHeight());
                // The display surface must be current again before the next frame's texture update
                // and draw.
                inputSurface.makeCurrent();


            }


            // A failed display swap ends the looper, which makes run release everything.
            if (!swapResult) {
                Log.e("TrackerFragment", "swapBuffers failed, killing renderer thread");
                quitLooper();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Thread entry point.
     */
    @Override
    public void run() {
        // prepare must come before the handler is built so that RenderHandler binds to this
        // thread's looper.
        Looper.prepare();
        handler = new RenderHandler(this);
        eglCore = new EglCore(null, 3);
        synchronized (lock) {
            ready = true;
            // Wakes a caller blocked in waitUntilReady.
            lock.notify();
        }

        Log.d("TrackerFragment", "render looper started");
        Looper.loop();
        Log.d("TrackerFragment", "render looper quit");

        // Releases in order: surfaces and renderers while the context is still alive, then the
        // EglCore itself.
        releaseResources();

        eglCore.release();

        // getHandler returns null from here on.
        handler = null;
        synchronized (lock) {
            ready = false;
        }
    }
}
