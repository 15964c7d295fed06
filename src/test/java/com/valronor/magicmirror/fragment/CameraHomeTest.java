package com.valronor.magicmirror.fragment;

import static com.valronor.magicmirror.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltelor.gl.GlRenderer;
import com.valronor.business.business.ActivityAreaBiz;
import com.valronor.business.business.AdvertisementBiz;
import com.valronor.business.business.BaseBiz;
import com.valronor.business.business.GlassesBiz;
import com.valronor.business.business.TemplateBiz;
import com.valronor.business.entity.AdvertisementEntity;
import com.valronor.business.entity.CameraSelectEntity;
import com.valronor.business.entity.MaterialEntity;
import com.valronor.business.http.GlassesHttp;
import com.valronor.magicmirror.R;
import com.valronor.magicmirror.activity.AdvertisementActivity;
import com.valronor.magicmirror.activity.MainActivity1;
import com.valronor.magicmirror.activity.MaterialActivity;
import com.valronor.magicmirror.activity.WelcomActivity;
import com.valronor.magicmirror.utils.StorageUtils;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;

/**
 * The start (launcher, advertisement, camera home) and the camera's pickers as the app joins them, against
 * the server replacement: the catalogue comes from the app's own fetch at start (BaseApplication).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the welcome animation runs as views are drawn
public class CameraHomeTest {
    @ClassRule
    public static final TestRule SERVER = servers(false);
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void awaitCatalogue() throws Exception {
        GlRenderer.setMaskPath(null);
        GlRenderer.initModel(null, null, null);
        waitFor(50, 20, () -> !TemplateBiz.findAll(app).isEmpty() && !ActivityAreaBiz.findActivity(app).isEmpty()
                && !AdvertisementBiz.findIsOnline(app).isEmpty());
    }

    /** Glasses are fetched only by the material lists' pull-down; done here as that does. */
    private void fetchGlasses() throws Exception {
        GlassesHttp.getAllGlasses(app, null);
        waitFor(50, 20, () -> !GlassesBiz.findAll(app).isEmpty());
    }

    @Test
    public void launcherShowsTheOnlineAdvertisementThenTheCamera() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomActivity.class.getName(), launcher.getComponent().getClassName());
        int advertisement = AdvertisementBiz.findIsOnline(app).get(0).getAdvertisementId();

        WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class, launcher).setup().get();
        Intent next = nextStarted();
        assertEquals(AdvertisementActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(advertisement, next.getIntExtra("advertisementId", 0));
        assertTrue(welcome.isFinishing());

        AdvertisementActivity ad = Robolectric.buildActivity(AdvertisementActivity.class, next).setup().get();
        assertEquals(MainActivity1.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("1", ((TextView) ad.findViewById(R.id.countdownTextView)).getText().toString());
        assertTrue(ad.isFinishing());
    }

    @Test
    public void launcherOpensTheCameraWhenNoAdvertisementIsOnline() throws Exception {
        BaseBiz.deleteAll(app, new AdvertisementEntity());
        Robolectric.setupActivity(WelcomActivity.class);
        assertEquals(MainActivity1.class.getName(), nextStarted().getComponent().getClassName());
    }

    private static View tab(CameraSwitchFragment strip, String title) {
        ViewGroup tabs = (ViewGroup) strip.switchView.getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (tabs.getChildAt(i) instanceof TextView && title.equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
                return tabs.getChildAt(i);
            }
        }
        throw new AssertionError("no tab " + title);
    }

    @Test
    public void glassesAndTemplatesPickedInTheStripAreDownloadedAndHandedToThePreview() throws Exception {
        fetchGlasses();
        MainActivity1 home = Robolectric.setupActivity(MainActivity1.class);
        CameraSwitchFragment strip = ((CameraFragment) home.getSupportFragmentManager().findFragmentById(R.id.cameraLayout)).switchFragment;
        waitFor(50, 20, () -> strip.fragments.size() == 4); // all templates, then the area, 面具 and 眼镜
        // the first list applies its first template by itself
        waitFor(50, 20, () -> GlRenderer.getMaskPath() != null);

        tab(strip, "眼镜").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CameraSelectActivityAreaFragment glasses = strip.fragments.get(3);
        assertEquals("眼镜", glasses.label);
        assertFalse(glasses.isHidden());
        assertTrue(strip.fragments.get(2).isHidden());
        waitFor(50, 20, () -> glasses.entities.size() == 3);
        int glassesId = glasses.entities.get(2).getId();
        glasses.listView.performItemClick(null, 2, 0);
        waitFor(50, 20, () -> StorageUtils.frameFile(glassesId).equals(GlRenderer.framePath));
        assertEquals(StorageUtils.glassesFile(glassesId), GlRenderer.modelPath);
        assertEquals(StorageUtils.lensFile(glassesId), GlRenderer.lensPath);
        for (String part : Arrays.asList(GlRenderer.modelPath, GlRenderer.lensPath, GlRenderer.framePath)) {
            assertTrue(part, new File(part).length() > 0);
        }

        tab(strip, "面具").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CameraSelectActivityAreaFragment masks = strip.fragments.get(2);
        assertFalse(masks.isHidden());
        waitFor(50, 20, () -> masks.entities.size() == 4);
        CameraSelectEntity mask = masks.entities.get(3);
        masks.listView.performItemClick(null, 3, 0);
        waitFor(50, 20, () -> StorageUtils.maskFile(mask.getId()).equals(GlRenderer.getMaskPath()));
        assertTrue(new File(GlRenderer.getMaskPath()).length() > 0);
        assertTrue(GlRenderer.showMask);
    }

    @Test
    public void glassesPickedInTheMaterialScreenAreAppliedOnTheCamera() throws Exception {
        fetchGlasses();
        ActivityController<MainActivity1> home = Robolectric.buildActivity(MainActivity1.class).setup();
        CameraSwitchFragment strip = ((CameraFragment) home.get().getSupportFragmentManager().findFragmentById(R.id.cameraLayout)).switchFragment;
        waitFor(50, 20, () -> strip.activityAreaFragment.entities.size() > 0);
        strip.onHeaderImgClick(null); // the strip's header image opens the material screen
        Intent open = nextStarted();
        assertEquals(MaterialActivity.class.getName(), open.getComponent().getClassName());

        MaterialActivity picker = Robolectric.buildActivity(MaterialActivity.class, open).setup().get();
        MaterialFragment pager = (MaterialFragment) picker.getSupportFragmentManager().findFragmentById(R.id.material_fragment);
        waitFor(50, 20, () -> pager.pagerAdapter != null);
        assertEquals(Arrays.asList("万圣节", "面具", "眼镜"), Arrays.asList(pager.pagerAdapter.getPageTitle(0),
                pager.pagerAdapter.getPageTitle(1), pager.pagerAdapter.getPageTitle(2)));
        pager.viewPager.setCurrentItem(2);
        PrefectureFragment page = pager.pagerAdapter.getFragments().get(2);
        waitFor(50, 20, () -> page.glassesData.size() == 3);
        MaterialEntity pick = page.glassesData.get(1);
        page.glassesFragment.listView.performItemClick(null, 1, 0);

        Intent back = nextStarted();
        assertEquals(MainActivity1.class.getName(), back.getComponent().getClassName());
        assertEquals(pick.getId(), ((MaterialEntity) back.getSerializableExtra("MaterialEntity")).getId());
        home.newIntent(back);
        waitFor(50, 20, () -> StorageUtils.frameFile(pick.getId()).equals(GlRenderer.framePath));
        // the glasses join the strip behind its first item and are the one selected
        assertEquals(pick.getId(), strip.activityAreaFragment.entities.get(1).getId());
        assertTrue(strip.activityAreaFragment.entities.get(1).isSelected());
    }
}
