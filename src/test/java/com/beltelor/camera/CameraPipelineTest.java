package com.beltelor.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;

import com.beltelor.facetrack.ULSTracker;
import com.beltelor.filter.FilterFactory;
import com.beltelor.filter.GlFilter;
import com.beltelor.gl.GlRenderer;
import com.beltelor.qiwei.FilterEnum;
import com.beltelor.qiwei.FrameCallback;
import com.beltelor.qiwei.QiWeiFragment;
import com.beltelor.record.VideoRecorder;

import org.junit.After;
import org.opencv.core.Mat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The pipeline under Robolectric's camera and GL/EGL fakes: everything runs, nothing is drawn.
 * MaskRenderer's OpenCV Mat is backed by the device's OpenCV library: org.opencv is instrumented
 * so its natives do nothing, and ShadowMat gives each Mat a non-zero handle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "org.opencv", shadows = CameraPipelineTest.ShadowMat.class)
public class CameraPipelineTest {
    @Implements(Mat.class)
    public static class ShadowMat {
        @Implementation
        protected static long n_Mat() {
            return 1;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<String>();

    /** A render thread that is never started; what reaches it is written to calls. */
    private class FakeRenderThread extends RenderThread {
        private final RenderHandler handler = new RenderHandler(this) {
            @Override
            public void requestFilter(int index) {
                calls.add("filter " + index);
            }

            @Override
            public void requestRecordingStart(String path) {
                calls.add("record " + path);
            }

            @Override
            public void requestRecordingStop() {
                calls.add("stop");
            }

            @Override
            public void requestCameraState(int rotation, boolean previewing) {
                calls.add("rotation " + rotation + " " + previewing);
            }

            @Override
            public void requestFaceRect(RectF faceRect, int rotation) {
                calls.add("face " + faceRect.toShortString() + " " + rotation);
            }
        };

        FakeRenderThread() {
            super(null, null, new ArrayList());
        }

        @Override
        public RenderHandler getHandler() {
            return handler;
        }

        @Override
        public void scheduleCapture(String path, FrameCallback callback) {
            calls.add("capture " + path);
        }
    }

    @After
    public void clearHub() {
        GlRenderer.renderThread = null;
        GlRenderer.cameraThread = null;
        GlRenderer.instance = null;
        GlRenderer.tracker = null;
    }

    @Test
    public void filterFactoryGivesEachFilterEnumItsFilter() {
        List<String> tints = Arrays.asList("CyanTintFilter", "MagentaTintFilter", "SoftMagentaFilter", "YellowTintFilter",
                "BrightBoostFilter", "GreenBoostFilter", "WarmBoostFilter", "PinkBoostFilter");
        for (FilterEnum filterEnum : FilterEnum.values()) {
            String name = filterEnum.name();
            String expected = "GlFilter";
            if (name.startsWith("RGB_")) {
                expected = tints.get(Integer.parseInt(name.substring(4)) - 1);
            } else if (filterEnum != FilterEnum.NO_FILTER) {
                StringBuilder camel = new StringBuilder();
                for (String word : name.split("_")) {
                    camel.append(word.charAt(0)).append(word.substring(1).toLowerCase());
                }
                expected = camel + "Filter";
            }
            GlFilter filter = FilterFactory.createFilter(context, filterEnum);
            assertEquals(name, expected, filter.getClass().getSimpleName());
            // MaskRenderer's contract: the 2D variant with scaling; OverlayRenderer's: the OES one.
            assertTrue(name, filter.getFragmentShader().contains("sampler2D inputImageTexture"));
            assertTrue(name, filter.getFragmentShader().contains("scaling"));
            assertTrue(name, filter.getExternalFragmentShader().contains("samplerExternalOES inputImageTexture"));
        }
    }

    @Test
    public void cameraThreadOpensTheFrontCameraAndPassesAFaceDetectionOn() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        GlRenderer.renderThread = new FakeRenderThread();
        GlRenderer.instance = new GlRenderer(context);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CameraThread cameraThread = new CameraThread(activity);

        TrackerController.startCameraThread(cameraThread, true);
        GlRenderer.cameraManager.getCameraHandler().startPreview(new SurfaceTexture(1));
        awaitIdle(cameraThread.getHandler());

        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        Field field = CameraThread.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera.Size size = ((Camera) field.get(cameraThread)).getParameters().getPreviewSize();
        assertEquals(640, size.width);
        assertEquals(480, size.height);

        Camera.Face face = new Camera.Face();
        face.score = 80;
        face.rect = new Rect(-200, -200, 200, 200);
        cameraThread.onFaceDetection(new Camera.Face[]{face}, null);
        // front camera at 270 degrees is shown at 90; -1000..1000 maps onto 640 x 480 on both axes
        assertEquals(Arrays.asList("rotation 90 true", "face [256.0,192.0][384.0,288.0] 90"), calls);

        cameraThread.getHandler().requestQuit();
        cameraThread.join();
    }

    private static void awaitIdle(Handler handler) throws InterruptedException {
        final CountDownLatch idle = new CountDownLatch(1);
        handler.post(new Runnable() {
            @Override
            public void run() {
                idle.countDown();
            }
        });
        assertTrue(idle.await(30, TimeUnit.SECONDS));
    }

    @Test
    public void qiWeiFragmentCallsReachTheRenderThread() {
        GlRenderer.renderThread = new FakeRenderThread();
        QiWeiFragment preview = new QiWeiFragment();

        preview.showMask("/mask/1.png");
        assertEquals("/mask/1.png", GlRenderer.getMaskPath());
        assertTrue(GlRenderer.showMask);
        preview.showGlasses("/glasses/2", "/glasses/2_lens.png", "/glasses/2_frame.png");
        assertEquals(Arrays.asList("/glasses/2", "/glasses/2_lens.png", "/glasses/2_frame.png"),
                Arrays.asList(GlRenderer.modelPath, GlRenderer.lensPath, GlRenderer.framePath));
        assertTrue(GlRenderer.showModel);
        assertFalse(GlRenderer.showMask);

        preview.selectFilter(3);
        preview.takePhoto("/photo/x.jpg", null);
        preview.startRecording("/video/y.mp4");
        preview.stopRecording();
        preview.cancelRecording();
        assertEquals(Arrays.asList("filter 3", "capture /photo/x.jpg", "record /video/y.mp4", "stop", "stop"), calls);
    }

    @Test
    public void stoppingAPausedRecordingReleasesTheRecorder() throws Exception {
        RenderThread renderThread = new RenderThread(null, null, new ArrayList());
        File video = File.createTempFile("video", ".mp4");
        video.deleteOnExit();
        renderThread.recorder = new VideoRecorder(video.getPath()); // as startRecording leaves it
        renderThread.pauseRecording();
        renderThread.setRecording(false, "");
        assertNull(renderThread.recorder);
    }
}
