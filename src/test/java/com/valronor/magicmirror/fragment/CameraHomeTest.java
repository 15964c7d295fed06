/*
 * Robolectric tests drive the app's start (launcher, advertisement, camera home) and the camera's
 * strip, material screen and filter panel against a server rule shared by the whole class. Before
 * each test the static renderer state is cleared, and the test waits until the app's own start-up
 * fetch has filled the template, area, advertisement and glasses tables. The flow tests follow the
 * chain of started intents: each screen is built from the intent the previous one started, read
 * with nextStarted. Picks are checked through the paths and flags they leave in GlRenderer's
 * static fields, with waitFor covering results that arrive after the click. The remaining tests
 * check the loaders, timers, touch strip, ring drawing and advertisement countdown on their own.
 */
package com.valronor.magicmirror.fragment;

import static com.valronor.magicmirror.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltelor.camera.CameraPipelineTest;
import com.beltelor.camera.RenderHandler;
import com.beltelor.camera.RenderThread;
import com.beltelor.camera.TrackerController;
import com.beltelor.facetrack.ULSTracker;
import com.beltelor.gl.GlRenderer;
import com.valronor.business.business.ActivityAreaBiz;
import com.valronor.business.business.AdvertisementBiz;
import com.valronor.business.business.BaseBiz;
import com.valronor.business.business.GlassesBiz;
import com.valronor.business.business.TemplateBiz;
import com.valronor.business.entity.AdvertisementEntity;
import com.valronor.business.entity.CameraSelectEntity;
import com.valronor.business.entity.MaterialEntity;
import com.valronor.magicmirror.R;
import com.valronor.magicmirror.activity.AdvertisementActivity;
import com.valronor.magicmirror.activity.MainActivity1;
import com.valronor.magicmirror.activity.MaterialActivity;
import com.valronor.magicmirror.activity.PhotoPreviewActivity;
import com.valronor.magicmirror.activity.WelcomActivity;
import com.valronor.magicmirror.utils.StorageUtils;
import com.valronor.magicmirror.widget.RoundProgressBar;
import com.valronor.magicmirror.widget.SlidingSwitchView;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The start (launcher, advertisement, camera home) and the camera's pickers as the app joins them, against
 * the server replacement: the catalogue comes from the app's own fetch at start (BaseApplication).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the welcome animation runs as views are drawn
public class CameraHomeTest {
    /**
     * Started once for the class, so every test sees the same catalogue that the app fetched at
     * start; tests that delete rows change it for later tests in the same run.
     */
    @ClassRule
    public static final TestRule SERVER = servers(false);
    /**
     * The application the start-up fetch runs in; the Biz lookups below read their tables through
     * it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void awaitCatalogue() throws Exception {
        // GlRenderer keeps the chosen mask and model in static fields that outlive a test, so they
        // are cleared here; a later non-null mask path then proves a pick made in this test.
        GlRenderer.setMaskPath(null);
        GlRenderer.initModel(null, null, null);
        // All four tables must be non-empty before any test reads a first row or counts list
        // entries, otherwise the tests would race the start-up fetch.
        waitFor(50, 20, () -> !TemplateBiz.findAll(app).isEmpty() && !ActivityAreaBiz.findActivity(app).isEmpty()
                && !AdvertisementBiz.findIsOnline(app).isEmpty() && !GlassesBiz.findAll(app).isEmpty());
    }

    /** The camera home's strip of templates and glasses, opened by the panel's material button. */
    private static CameraSwitchFragment openStrip(MainActivity1 home) {
        // The camera fragment is hosted in cameraLayout; its panel (photoVideoFragment) and strip
        // (switchFragment) are fields toggled by hide and show.
        CameraFragment camera = (CameraFragment) home.getSupportFragmentManager().findFragmentById(R.id.cameraLayout);
        camera.photoVideoFragment.getView().findViewById(R.id.photo).performClick();
        // The click only schedules the fragment transaction; idling the main looper runs it before
        // the hidden states are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(camera.switchFragment.isHidden());
        assertTrue(camera.photoVideoFragment.isHidden());
        return camera.switchFragment;
    }

    @Test
    public void launcherShowsTheOnlineAdvertisementThenTheCamera() throws Exception {
        // The launcher intent is resolved from the manifest, so this checks which activity the app
        // declares as its entry point.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomActivity.class.getName(), launcher.getComponent().getClassName());
        // get(0) relies on the @Before wait having seen at least one online advertisement.
        int advertisement = AdvertisementBiz.findIsOnline(app).get(0).getAdvertisementId();
        // the app downloads the online advertisement's picture at start
        waitFor(50, 20, () -> new File(StorageUtils.advertisementFile(advertisement)).length() > 0);

        WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class, launcher).setup().get();
        // setup runs the welcome activity through resume, and its animation ends in the start of
        // the advertisement screen, read here as the next started intent.
        Intent next = nextStarted();
        assertEquals(AdvertisementActivity.class.getName(), next.getComponent().getClassName());
        // The id travels as the "advertisementId" extra; the default 0 would show that the extra
        // is missing.
        assertEquals(advertisement, next.getIntExtra("advertisementId", 0));
        assertTrue(welcome.isFinishing());

        AdvertisementActivity ad = Robolectric.buildActivity(AdvertisementActivity.class, next).setup().get();
        // By the time setup returns, the countdown has already started the camera home and stopped
        // with "1" on screen.
        assertEquals(MainActivity1.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("1", ((TextView) ad.findViewById(R.id.countdownTextView)).getText().toString());
        // The picture shown is the file downloaded at start, decoded into a BitmapDrawable.
        assertTrue(((ImageView) ad.findViewById(R.id.adImageView)).getDrawable() instanceof BitmapDrawable);
        assertTrue(ad.isFinishing());
    }

    @Test
    public void launcherOpensTheCameraWhenNoAdvertisementIsOnline() throws Exception {
        // With the advertisement table empty the welcome has no advertisement to show and goes
        // straight to the camera home.
        BaseBiz.deleteAll(app, new AdvertisementEntity());
        Robolectric.setupActivity(WelcomActivity.class);
        assertEquals(MainActivity1.class.getName(), nextStarted().getComponent().getClassName());
    }

    private static View tab(CameraSwitchFragment strip, String title) {
        // The switch view's first child is the row of tab views; only TextView children are
        // matched, by their exact text.
        ViewGroup tabs = (ViewGroup) strip.switchView.getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (tabs.getChildAt(i) instanceof TextView && title.equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
                return tabs.getChildAt(i);
            }
        }
        // A missing tab fails the test with the title it looked for instead of returning null.
        throw new AssertionError("no tab " + title);
    }

    @Test
    public void thePanelOpensTheStripAndTheFilterPanelWhosePicksReachThePreview() throws Exception {
        MainActivity1 home = Robolectric.setupActivity(MainActivity1.class);
        CameraFragment camera = (CameraFragment) home.getSupportFragmentManager().findFragmentById(R.id.cameraLayout);
        CameraSwitchFragment strip = openStrip(home);
        waitFor(50, 20, () -> strip.fragments.size() == 4); // all templates, then the area, 面具 and 眼镜
        // the first list applies its first template by itself
        waitFor(50, 20, () -> GlRenderer.getMaskPath() != null);

        tab(strip, "眼镜").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tab order puts 眼镜 at index 3 and 面具 at 2, matching the order of tabs that the wait
        // above expects.
        CameraSelectActivityAreaFragment glasses = strip.fragments.get(3);
        assertEquals("眼镜", glasses.label);
        assertFalse(glasses.isHidden());
        assertTrue(strip.fragments.get(2).isHidden());
        // The server serves three glasses; index 2 is the last one. The click passes a null view
        // and id 0, so the list's handler must work from the position alone.
        waitFor(50, 20, () -> glasses.entities.size() == 3);
        int glassesId = glasses.entities.get(2).getId();
        glasses.listView.performItemClick(null, 2, 0);
        // The wait is on the frame path; once it is set, the model and lens paths are expected to
        // point at the same glasses' files in StorageUtils.
        waitFor(50, 20, () -> StorageUtils.frameFile(glassesId).equals(GlRenderer.framePath));
        assertEquals(StorageUtils.glassesFile(glassesId), GlRenderer.modelPath);
        assertEquals(StorageUtils.lensFile(glassesId), GlRenderer.lensPath);
        // Each of the three parts must be a downloaded, non-empty file; the path serves as the
        // failure message.
        for (String part : Arrays.asList(GlRenderer.modelPath, GlRenderer.lensPath, GlRenderer.framePath)) {
            assertTrue(part, new File(part).length() > 0);
        }

        tab(strip, "面具").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CameraSelectActivityAreaFragment masks = strip.fragments.get(2);
        assertFalse(masks.isHidden());
        // The 面具 list holds four entries; the last one (index 3) is picked, so the mask path must
        // change from the one the first template set.
        waitFor(50, 20, () -> masks.entities.size() == 4);
        CameraSelectEntity mask = masks.entities.get(3);
        masks.listView.performItemClick(null, 3, 0);
        waitFor(50, 20, () -> StorageUtils.maskFile(mask.getId()).equals(GlRenderer.getMaskPath()));
        assertTrue(new File(GlRenderer.getMaskPath()).length() > 0);
        // Picking a mask also turns on the renderer's showMask flag, not only its path.
        assertTrue(GlRenderer.showMask);

        // the tab's right button goes back to the panel, whose filter button opens the filters
        masks.getView().findViewById(R.id.iv_refresh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(camera.photoVideoFragment.isHidden());
        // skipHint is the panel's filter button; it swaps the panel for the filter fragment.
        camera.photoVideoFragment.getView().findViewById(R.id.skipHint).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(camera.filterFragment.isHidden());
        assertTrue(camera.switchFragment.isHidden());
        List<Integer> filters = new ArrayList<>();
        // A stub render thread whose handler records each requestFilter index instead of
        // rendering; it is never started, so the null holder and activity are not used.
        GlRenderer.renderThread = new RenderThread(null, null, camera.filterEnums) {
            @Override
            public RenderHandler getHandler() {
                return new RenderHandler(this) {
                    @Override
                    public void requestFilter(int index) {
                        filters.add(index);
                    }
                };
            }
        };
        try {
            camera.filterFragment.filterList.performItemClick(null, 1, 0);
        } finally {
            // Restored in finally so no later test renders through the stub.
            GlRenderer.renderThread = null;
        }
        // Exactly one filter request, carrying the clicked position 1.
        assertEquals(Arrays.asList(1), filters);
        assertTrue(camera.filterFragment.filterItems.get(1).isSelected());
        // img_back on the filter panel returns to the photo and video panel.
        camera.filterFragment.getView().findViewById(R.id.img_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(camera.photoVideoFragment.isHidden());
    }

    @Test
    public void glassesPickedInTheMaterialScreenAreAppliedOnTheCamera() throws Exception {
        // The controller is kept so the picker's result can be delivered to this same home with
        // newIntent.
        ActivityController<MainActivity1> home = Robolectric.buildActivity(MainActivity1.class).setup();
        CameraSwitchFragment strip = openStrip(home.get());
        // The area list must hold entries before its header image is clicked.
        waitFor(50, 20, () -> strip.fragments.size() == 4 && strip.activityAreaFragment.entities.size() > 0);
        // Only one tab is shown at a time; the loop clicks the shown tab's header once and stops.
        for (CameraSelectActivityAreaFragment tab : strip.fragments) {
            if (!tab.isHidden()) {
                tab.getView().findViewById(R.id.iv_head_select).performClick(); // the shown tab's header image
                break;
            }
        }
        Intent open = nextStarted();
        assertEquals(MaterialActivity.class.getName(), open.getComponent().getClassName());

        MaterialActivity picker = Robolectric.buildActivity(MaterialActivity.class, open).setup().get();
        MaterialFragment pager = (MaterialFragment) picker.getSupportFragmentManager().findFragmentById(R.id.material_fragment);
        // The pager adapter is created only after the material screen's data has loaded.
        waitFor(50, 20, () -> pager.pagerAdapter != null);
        assertEquals(Arrays.asList("万圣节", "面具", "眼镜"), Arrays.asList(pager.pagerAdapter.getPageTitle(0),
                pager.pagerAdapter.getPageTitle(1), pager.pagerAdapter.getPageTitle(2)));
        pager.viewPager.setCurrentItem(2);
        PrefectureFragment page = pager.pagerAdapter.getFragments().get(2);
        // The third page holds three materials; index 1 is picked.
        waitFor(50, 20, () -> page.materialData.size() == 3);
        MaterialEntity pick = page.materialData.get(1);
        page.materialFragment.listView.performItemClick(null, 1, 0);

        // The pick is sent back to the camera home as a serializable "MaterialEntity" extra.
        Intent back = nextStarted();
        assertEquals(MainActivity1.class.getName(), back.getComponent().getClassName());
        assertEquals(pick.getId(), ((MaterialEntity) back.getSerializableExtra("MaterialEntity")).getId());
        // Delivering the intent to the existing home lets the strip fetched earlier be checked
        // after the pick.
        home.newIntent(back);
        waitFor(50, 20, () -> StorageUtils.frameFile(pick.getId()).equals(GlRenderer.framePath));
        // the glasses join the strip behind its first item and are the one selected
        assertEquals(pick.getId(), strip.activityAreaFragment.entities.get(1).getId());
        assertTrue(strip.activityAreaFragment.entities.get(1).isSelected());
    }

    @Test
    @Config(instrumentedPackages = "org.opencv", shadows = CameraPipelineTest.ShadowMat.class)
    public void aPhotoTakenOnAFreshInstallReachesThePreviewWithItsFile() throws Exception {
        // The renderer reads its tracker from this static field; it is reset in finally so later
        // tests start without one.
        GlRenderer.tracker = new ULSTracker(null, "");
        MainActivity1 home = Robolectric.setupActivity(MainActivity1.class);
        CameraFragment camera = (CameraFragment) home.getSupportFragmentManager().findFragmentById(R.id.cameraLayout);
        // Robolectric creates no preview surface: the render thread is started on a fake one, as the preview does
        RenderThread renderThread = new RenderThread(new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Rect getSurfaceFrame() {
                // An 8 by 6 frame gives the render thread a small, non-empty surface size.
                return new Rect(0, 0, 8, 6);
            }
        }, home, camera.filterEnums);
        // Stopped in finally so a failing assertion leaves no render thread running into the next
        // test.
        TrackerController.startRenderThread(renderThread);
        try {
            pull(camera.photoVideoFragment.getView().findViewById(R.id.record), 0); // a short press takes a photo
            Thread.sleep(150); // the main thread is busy for a few of the record timer's 50 ms rounds
            waitFor(0, 1, () -> camera.loadingFragment != null); // the main looper runs at once, as on a device
            renderThread.getHandler().post(() -> renderThread.onFrameAvailable(null)); // the camera's next frame
            Intent preview = nextStarted();
            assertEquals(PhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
            // The preview gets the photo's path in the "photoLocal" extra; the file must be in the
            // photo directory and non-empty.
            File photo = new File(preview.getStringExtra("photoLocal"));
            assertEquals(new File(StorageUtils.photoDirectory()), photo.getParentFile());
            assertTrue(photo.length() > 0);
        } finally {
            TrackerController.stopRenderThread();
            GlRenderer.tracker = null;
        }
    }

    @Test
    public void theRecordTimerStopsOnANewPressAndWithTheView() throws Exception {
        ActivityController<MainActivity1> home = Robolectric.buildActivity(MainActivity1.class).setup();
        PhotoAndVideoFragment buttons = ((CameraFragment) home.get().getSupportFragmentManager()
                .findFragmentById(R.id.cameraLayout)).photoVideoFragment;
        View record = buttons.getView().findViewById(R.id.record);
        // One ACTION_DOWN at (10, 10) is dispatched twice, so the second press comes while the
        // first press's timer still runs.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        record.dispatchTouchEvent(down);
        Timer first = buttons.timer;
        record.dispatchTouchEvent(down); // a new press while the first one's timer runs
        Timer second = buttons.timer;
        // Destroying the home must cancel the second timer; the second press must already have
        // cancelled the first.
        home.destroy();
        for (Timer timer : Arrays.asList(first, second)) { // a cancelled timer takes no task
            // Timer.schedule throws IllegalStateException on a cancelled timer, which is how both
            // cancels are observed.
            assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 0));
        }
    }

    @Test
    public void theStripLoadersEndWhenTheLookupFails() throws Exception {
        // fragments that have left their activity (here: never had one), so every lookup throws
        CameraSelectFrameFragment frame = new CameraSelectFrameFragment();
        CameraSelectActivityAreaFragment area = new CameraSelectActivityAreaFragment();
        // Each loader is joined for at most five seconds; one still alive after that hung on the
        // failed lookup, and its class name reports which.
        for (Thread loader : Arrays.asList(new GlassesFrameLoadThread(frame), new TemplateFrameLoadThread(frame),
                new GlassesAreaLoadThread(area), new TemplateAreaLoadThread(area), new AreaListLoadThread(area))) {
            loader.start();
            loader.join(5000);
            assertFalse(loader.getClass().getSimpleName(), loader.isAlive());
        }
        // a preload cancelled once its fragment has gone (as on a recreate) tells nobody
        new CameraSelectToastListener(area, null).onFailure();
        // No toast at all may appear for the failure.
        assertEquals(null, ShadowToast.getLatestToast());
    }

    @Test
    public void aSwipeOnAStripWithoutTabsSelectsNothing() {
        // A fresh strip with no tabs added.
        SlidingSwitchView strip = new SlidingSwitchView(app);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // DOWN at x = 100, then MOVE and UP at x = 50: a 50 px swipe to the left with nothing
            // to select.
            strip.onTouch(strip, MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? 100 : 50, 10, 0));
        }
        // The selection stays at index 0 instead of moving or failing.
        assertEquals(0, strip.getCurrSelectedIndex());
    }

    @Test
    public void theRecordRingIsCentredInAViewTallerThanWide() {
        RoundProgressBar ring = new RoundProgressBar(app);
        // At full progress the arc is a whole ring, so its lowest point is drawn.
        ring.setProgress(ring.getMax());
        // The view is 100 wide and 200 tall, so its centre is (50, 100) and the checked pixel lies
        // straight below it.
        ring.layout(0, 0, 100, 200);
        Bitmap bitmap = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        ring.draw(new Canvas(bitmap));
        assertNotEquals(0, Color.alpha(bitmap.getPixel(50, 148))); // the full ring's bottom, 48 px below the centre
    }

    @Test
    public void anAdvertisementLeftBeforeItsCountdownEndsOpensNothing() throws Exception {
        // Built without an intent, so no advertisement id is given.
        ActivityController<AdvertisementActivity> ad = Robolectric.buildActivity(AdvertisementActivity.class).setup();
        ad.get().finish(); // back
        // Runs the activity through destroy so its countdown outlives the screen.
        ad.pause().stop().destroy();
        long end = System.currentTimeMillis() + 4000; // past the countdown's four ticks, a second apart
        // waitFor serves here only to let the time pass.
        waitFor(50, 20, () -> System.currentTimeMillis() > end);
        // No activity may have been started once the countdown would have ended.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
