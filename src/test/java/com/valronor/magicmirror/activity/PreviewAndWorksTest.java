/*
 * Tests the photo preview's publish, login prompt, share and delete, the my works grid, and the
 * video preview's progress ticks under Robolectric, with servers and blob storage up for the whole
 * class. Photos are copied from the shared PHOTO file into the works folder under names of the
 * form template_glasses_time. detail() reads a published work back from the server through the
 * same BaseHttp call the app makes. Login state is set straight on BaseApplication in each test.
 */
package com.valronor.magicmirror.activity;

import static com.valronor.magicmirror.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.valronor.business.entity.UserInfoEntity;
import com.valronor.business.http.BaseHttp;
import com.valronor.magicmirror.R;
import com.valronor.magicmirror.base.BaseApplication;
import com.valronor.magicmirror.utils.StorageUtils;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The photo preview (publish, share, delete) and my works, against the server replacement and Azurite.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewAndWorksTest {
    @ClassRule
    public static final TestRule SERVERS = servers(true);
    private final Application app = RuntimeEnvironment.getApplication();

    /** A photo in the works folder, named as the camera names it (template 2, no glasses, its time). */
    private static File photo(String name) throws Exception {
        // Files.copy is called without a replace option, so it throws if a file of that name is
        // already there.
        File file = new File(StorageUtils.photoDirectory(), name);
        file.getParentFile().mkdirs();
        Files.copy(PHOTO.toPath(), file.toPath());
        return file;
    }

    private static String detail(int userId, int contentId) throws Exception {
        Map<String, Object> content = new HashMap<>();
        content.put("UserId", userId);
        content.put("ContentId", contentId);
        AtomicReference<String> data = new AtomicReference<>();
        // The answer comes back through the callback into data, so the method polls until it is
        // set.
        BaseHttp.send("Content/SearchHotContentDetail", content, true, into(data));
        waitFor(50, 20, () -> data.get() != null);
        // substring(3) drops the first three characters of the answer, leaving the JSON body the
        // callers parse.
        return data.get().substring(3);
    }

    private static PhotoPreviewActivity preview(Intent intent) {
        return Robolectric.buildActivity(PhotoPreviewActivity.class, intent).setup().get();
    }

    @Test
    public void publishUploadsThePhotoForTheUserThenItsShareIsRecorded() throws Exception {
        UserInfoEntity user = new UserInfoEntity();
        // register returns the new user's id on the server, which publish uploads under.
        user.setUserId(register("publisher", "secret"));
        BaseApplication.setUserInfo(user);
        File photo = photo("2_0_2016010112000000.jpg");

        PhotoPreviewActivity preview = preview(new Intent(app, PhotoPreviewActivity.class)
                .putExtra("photoLocal", photo.getPath()).putExtra("fromIntent", "fromCamera"));
        preview.findViewById(R.id.publish_button).performClick();
        // Publishing starts ShareActivity carrying the new content id.
        Intent share = nextStarted();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        int contentId = share.getIntExtra("contentId", 0);
        // the published photo is marked as shared in its name
        assertEquals(new File(photo.getParent(), "2_0_2016010112000000_1.jpg").getPath(), share.getStringExtra("photoLocal"));
        // The original file is gone because the publish renamed it with the _1 suffix.
        assertFalse(photo.exists());

        String published = detail(user.getUserId(), contentId);
        // The template id 2 from the photo's name is sent as the only mask, and the image URL
        // points into Azurite's development account.
        assertEquals("[2]", JSON.parseObject(published).getJSONArray("MaskIds").toString());
        assertTrue(JSON.parseObject(published).getString("ContentUrl").contains("/devstoreaccount1/"));

        ShareActivity shareScreen = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        ((ViewGroup) shareScreen.findViewById(R.id.qq_share_fragment)).getChildAt(0).performClick();
        waitFor(50, 20, () -> JSON.parseObject(detail(user.getUserId(), contentId)).getIntValue("ShareCount") == 1);
    }

    @Test
    public void publishAsksForLoginWhenLoggedOut() throws Exception {
        BaseApplication.clearUserInfo();
        PhotoPreviewActivity preview = preview(new Intent(app, PhotoPreviewActivity.class)
                .putExtra("photoLocal", photo("2_0_2016010112000000.jpg").getPath()).putExtra("fromIntent", "fromCamera"));
        preview.findViewById(R.id.publish_button).performClick();
        // The login fragment is added through a posted transaction, so the looper is idled before
        // the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(preview.getSupportFragmentManager().findFragmentByTag("LoginFragment"));
        // No activity is started when logged out; publish shows login in place.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void myWorksListsThePhotosOpensOneAndItsDeleteRemovesIt() throws Exception {
        File photo = photo("3_0_2016010112000000.jpg");
        new File(photo.getParent(), "notes.txt").createNewFile(); // no work: its name has no leading id

        MyWorksActivity works = Robolectric.setupActivity(MyWorksActivity.class);
        works.findViewById(R.id.tabIcon2).performClick(); // 照片作品
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) works.photoWorksFragment.getView().findViewById(R.id.local_works_gridview);
        // Only the .jpg counts as a work, so the grid holds one item.
        waitFor(50, 20, () -> grid.getAdapter().getCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The item must be on screen before the tap.
        assertTrue(grid.getChildAt(0).getGlobalVisibleRect(new Rect())); // the photo is on screen
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent open = nextStarted();
        assertEquals(PhotoPreviewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(photo.getPath(), open.getStringExtra("photoLocal"));

        PhotoPreviewActivity preview = preview(open);
        // the action deletes the work, and its label says so
        assertEquals("删除本地", ((TextView) preview.findViewById(R.id.action_text)).getText().toString());
        // Opened from my works, the action deletes the local file and returns to MyWorksActivity.
        preview.findViewById(R.id.action_text).performClick();
        assertFalse(photo.exists());
        assertEquals(MyWorksActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void videoPreviewShowsPlayingWithProgressAndStopsItsTicksWhenClosed() throws Exception {
        UserInfoEntity user = new UserInfoEntity();
        user.setUserId(1);
        BaseApplication.setUserInfo(user);
        ActivityController<VideoPreviewActivity> controller = Robolectric.buildActivity(VideoPreviewActivity.class,
                new Intent(app, VideoPreviewActivity.class).putExtra("videoLocalPath", PHOTO.getPath())).setup();
        VideoPreviewActivity preview = controller.get();
        // The playing state starts the progress ticks, so the bar moves above 0.
        preview.setPlayingState();
        assertEquals("正在播放", preview.statusText.getText().toString());
        waitFor(() -> preview.progressBar.getProgress() > 0);
        controller.pause().stop().destroy();
        // After destroy the wait passes only once no VideoProgressThread is alive, which shows
        // closing stops the ticks.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof VideoProgressThread));
        BaseApplication.clearUserInfo();
    }
}
