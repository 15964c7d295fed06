/*
 * Tests the online works screens: the work list, the detail, the template works, the script works
 * and the personal page. It also tests FileDownloader and DownloadImage, with servers and blob
 * storage up for the whole class. Each test registers fresh users through user(), named from the
 * static counter users, and publishes works through publish() before opening a screen. ids() and
 * set() turn adapter rows and published ids into Long sets for comparisons that ignore order,
 * skipping null items such as the footer. clearUser logs out after each test, and tests that stop
 * the servers restart them in finally blocks.
 */
package com.valronor.magicmirror.activity;

import static com.valronor.magicmirror.AppTestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valronor.business.business.ScriptBiz;
import com.valronor.business.business.TemplateBiz;
import com.valronor.business.entity.ScriptEntity;
import com.valronor.business.entity.TemplateEntity;
import com.valronor.business.entity.UserInfoEntity;
import com.valronor.business.entity.WorkListEntity;
import com.valronor.business.http.HttpConfig;
import com.valronor.business.http.MaskHttp;
import com.valronor.business.http.PublishHttp;
import com.valronor.business.http.ScriptHttp;
import com.valronor.magicmirror.R;
import com.valronor.magicmirror.base.BaseApplication;
import com.valronor.magicmirror.download.DownloadCallback;
import com.valronor.magicmirror.download.DownloadImage;
import com.valronor.magicmirror.download.DownloadTask;
import com.valronor.magicmirror.download.FileDownloader;
import com.valronor.magicmirror.fragment.MediaPlayerFragment;
import com.valronor.magicmirror.utils.StorageUtils;
import com.valronor.magicmirror.widget.lrc.LrcView;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The online works screens as the app joins them, against the server replacement and Azurite; every work is
 * first published through PublishHttp.
 */
@RunWith(RobolectricTestRunner.class)
public class WorksTest {
    @ClassRule
    public static final TestRule SERVERS = servers(true);
    /**
     * Counts the users made in this run; it only grows, so names go works1, works2 and so on and
     * never repeat within the class.
     */
    private static int users;

    @After
    public void clearUser() {
        logOut();
    }

    /** A new user on the server, logged in on the device when login is set. */
    private static UserInfoEntity user(boolean login) throws Exception {
        // The third call, for example, registers works3 with the name as both of register's
        // arguments.
        String name = "works" + (++users);
        UserInfoEntity user = new UserInfoEntity();
        // The id comes from the server, so works published under it are found by that id later.
        user.setUserId(register(name, name));
        user.setNickName(name);
        if (login) {
            BaseApplication.setUserInfo(user);
        }
        return user;
    }

    private static Set<Long> ids(ListAdapter adapter) {
        Set<Long> ids = new HashSet<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Null items, such as the footer, are skipped; the rest are WorkListEntity rows.
            if (adapter.getItem(i) != null) {
                // Ids are widened to long to compare with the sets that set() builds.
                ids.add((long) ((WorkListEntity) adapter.getItem(i)).getContentId());
            }
        }
        return ids;
    }

    private static Set<Long> set(List<Integer> ids) {
        Set<Long> set = new HashSet<>();
        ids.forEach(id -> set.add((long) id));
        return set;
    }

    private static void masksLoaded() throws Exception {
        // Asks for all masks with no callback, then polls the template table until it has rows; a
        // read that throws counts as not yet.
        MaskHttp.getAllMask(RuntimeEnvironment.getApplication(), null);
        waitFor(() -> {
            try {
                return TemplateBiz.findAll(RuntimeEnvironment.getApplication()).size() > 0;
            } catch (Exception e) {
                return false;
            }
        });
    }

    private static WorkDetailActivity openDetail(int contentId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkDetailActivity.class);
        intent.putExtra("intent_contentid", contentId);
        WorkDetailActivity activity = Robolectric.buildActivity(WorkDetailActivity.class, intent).setup().get();
        // workDetail is filled once the detail request returns, so callers read the screen only
        // after it is set.
        waitFor(() -> activity.workDetail != null);
        return activity;
    }

    @Test
    public void worksListShowsTheServersWorksLoadsTheNextPageAtTheEndAndATapOpensTheDetail() throws Exception {
        UserInfoEntity owner = user(false);
        List<Integer> published = new ArrayList<>();
        // Eleven works, one more than a page, so a second page exists.
        for (int i = 0; i < 11; i++) {
            published.add(publish(owner.getUserId(), 1));
        }
        WorkListActivity activity = Robolectric.setupActivity(WorkListActivity.class);
        assertEquals("作品", ((TextView) activity.findViewById(R.id.awla_title)).getText().toString());
        // the second tab shows the newest-first list
        activity.findViewById(R.id.tabIcon2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.firstListFragment.isVisible());
        ListView list = (ListView) activity.firstListFragment.getView();
        ListAdapter rows = list.getAdapter();
        // The first page holds the ten newest, so the first published work is left out and
        // subList(1, 11) covers the rest.
        waitFor(() -> rows.getCount() == 10 + 1); // a page and the footer
        assertTrue(ids(rows).containsAll(set(published.subList(1, 11))));

        // a work published meanwhile shifts no page: the next one starts from the first page's newest
        Thread.sleep(1000);
        int later = publish(owner.getUserId(), 1);
        // Scrolling to the last row and tapping the footer view built from the adapter asks for
        // the next page.
        list.setSelection(rows.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.getAdapter().getView(rows.getCount() - 1, null, list).performClick(); // the footer
        waitFor(() -> rows.getCount() > 10 + 1);
        assertTrue(ids(rows).containsAll(set(published)));
        // Rows minus the footer equal the distinct ids, so no work is repeated across the two
        // pages.
        assertEquals(rows.getCount() - 1, ids(rows).size());
        // The work published after the first page is not pulled in by the second page.
        assertTrue(!ids(rows).contains((long) later));

        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(0);
        assertTrue(row.getGlobalVisibleRect(new Rect())); // the first row is on screen
        // The row's image tap opens the detail with that row's item id as the content id.
        row.findViewById(R.id.id_img).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorkDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(rows.getItemId(0), opened.getIntExtra("intent_contentid", 0));
        WorkDetailActivity detail = openDetail(opened.getIntExtra("intent_contentid", 0));
        assertEquals(owner.getNickName(), detail.nickNameText.getText().toString());
        // The detail shows the owner's nickname, the same text as the list row.
        assertEquals(((TextView) row.findViewById(R.id.id_nickname)).getText(), detail.nickNameText.getText());
    }

    @Test
    public void detailsTemplateRowOpensItsWorksPraiseAsksForLoginAndThenChangesTheCountReportIsRecorded() throws Exception {
        // Masks are loaded first so the detail can build the row for the work's template 2.
        masksLoaded();
        UserInfoEntity owner = user(false);
        int work = publish(owner.getUserId(), 2);
        WorkDetailActivity activity = openDetail(work);
        // A freshly published work starts with no praise.
        assertEquals("0", activity.praiseCountText.getText().toString());
        waitFor(() -> activity.templateList.getAdapter().getCount() == 1);
        // the template row under the photo, scrolled into view whole, is tapped on screen
        shadowOf(Looper.getMainLooper()).idle();
        View row = activity.templateList.getChildAt(0);
        // Scrolled into view and required to show at full height before the tap, so the click
        // lands on a row fully on screen.
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect shown = new Rect();
        assertTrue(row.getGlobalVisibleRect(shown));
        assertEquals(row.getHeight(), shown.height());
        row.findViewById(R.id.id_face_img).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TemplateWorksActivity.class.getName(), opened.getComponent().getClassName());
        // The template row opens that template's works page with face id 2.
        assertEquals(2, opened.getIntExtra("intent_face_id", 0));

        // Logged out, the praise tap asks for login; after qqLogin the server still shows no
        // praise.
        activity.findViewById(R.id.nwd_appraise_icon).performClick();
        qqLogin(activity, "qq-works-praise");
        assertEquals(0, detail(owner.getUserId(), work).getPraiseCount());

        int viewer = BaseApplication.userInfo.getUserId();
        // The second tap, as the logged-in viewer, raises the shown count at once and the server's
        // count once the request lands.
        activity.findViewById(R.id.nwd_appraise_icon).performClick();
        assertEquals("1", activity.praiseCountText.getText().toString());
        waitFor(() -> detail(viewer, work).getPraiseCount() != 0);
        assertEquals(1, detail(viewer, work).getPraiseCount());
        // The server marks the work as praised by this viewer.
        assertTrue(detail(viewer, work).isPraise());

        activity.findViewById(R.id.nwd_report_text).performClick();
        // A successful report shows a toast, which is polled for.
        waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        // The owner's first work, read for this viewer, is flagged as reported.
        assertTrue(works(owner.getUserId(), 0, viewer).get(0).isReport());
    }

    @Test
    public void templateWorksPageListsOnlyThatTemplatesWorksAndCollectIsStoredForTheUser() throws Exception {
        masksLoaded();
        UserInfoEntity owner = user(false);
        List<Integer> ofFour = new ArrayList<>();
        // Two works of template 4 with one of template 3 between them; the page must list only the
        // two.
        ofFour.add(publish(owner.getUserId(), 4));
        publish(owner.getUserId(), 3);
        ofFour.add(publish(owner.getUserId(), 4));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplateWorksActivity.class);
        intent.putExtra("intent_face_id", 4);
        intent.putExtra("intent_title", "面具四");
        TemplateWorksActivity activity = Robolectric.buildActivity(TemplateWorksActivity.class, intent).setup().get();
        assertEquals("面具四", activity.titleView.getText().toString());
        ListAdapter rows = ((ListView) activity.worksFragment.getView()).getAdapter();
        // The two template 4 works plus the footer row.
        waitFor(() -> rows.getCount() == 2 + 1);
        assertEquals(set(ofFour), ids(rows));

        activity.findViewById(R.id.ntwa_collect_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Logged out, collect shows the login fragment instead of storing anything.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("LoginFragment") != null);

        UserInfoEntity fan = user(true);
        activity.findViewById(R.id.ntwa_collect_button).performClick();
        waitFor(() -> {
            try {
                // The fan's collect is stored in the template table for that user; a missing
                // template 4 or a failed read returns false so the poll goes on.
                for (TemplateEntity t : TemplateBiz.findAll(activity, fan.getUserId())) {
                    if (t.getTemplateId() == 4) {
                        return t.isCollect();
                    }
                }
            } catch (Exception e) {
                // not yet
            }
            return false;
        });
    }

    @Test
    public void scriptWorksPageDownloadsAudioAndLyricsIntoTheCacheAndShowsTheLines() throws Exception {
        AtomicReference<String> plays = new AtomicReference<>();
        ScriptHttp.getAllScript(RuntimeEnvironment.getApplication(), into(plays));
        await(plays);
        // The first stored play, read once the play list has been fetched into the database.
        ScriptEntity script = ScriptBiz.findAll(RuntimeEnvironment.getApplication(), 0).get(0);
        int id = script.getScriptId();
        // 605000 ms is 10 minutes 5 seconds, shown as 10:05 below.
        script.setSoundLength(605000);
        // The shadow player is told the cached sound file lasts 2000 ms so it can prepare the file
        // once downloaded.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(StorageUtils.soundFile(id)),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScriptWorksActivity.class);
        intent.putExtra("intent_script", script);
        ActivityController<ScriptWorksActivity> controller = Robolectric.buildActivity(ScriptWorksActivity.class, intent).setup();
        ScriptWorksActivity activity = controller.get();
        assertEquals("10:05", activity.durationText.getText().toString());

        // not on Wi-Fi: the download is confirmed first
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // LrcView's private rows field is read by reflection; it turns non-null once the lyrics
        // are parsed.
        Field rows = LrcView.class.getDeclaredField("rows");
        rows.setAccessible(true);
        waitFor(() -> rows.get(activity.lrcView) != null);
        File served = new File(DATA, "files");
        // The cached sound and lyrics must match the served files byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(served, "play_" + id + ".wav").toPath()),
                Files.readAllBytes(new File(StorageUtils.soundFile(id)).toPath()));
        assertArrayEquals(Files.readAllBytes(new File(served, "play_" + id + ".lrc").toPath()),
                Files.readAllBytes(new File(StorageUtils.scriptFile(id)).toPath()));
        // The served lyrics give three lines, and the progress bar is gone once both files are in.
        assertEquals(3, ((List<?>) rows.get(activity.lrcView)).size());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        // Destroying the screen stops its player before the next test.
        controller.destroy();
    }

    @Test
    public void personalPageListsTheUsersOwnWorks() throws Exception {
        // Another user's work, which must not appear on this user's page.
        publish(user(false).getUserId(), 1);
        UserInfoEntity me = user(true);
        List<Integer> mine = new ArrayList<>();
        mine.add(publish(me.getUserId(), 1));
        mine.add(publish(me.getUserId(), 2));
        PersonalActivity activity = Robolectric.setupActivity(PersonalActivity.class);
        assertEquals(me.getNickName(), activity.nicknameView.getText().toString());
        GridView grid = (GridView) activity.findViewById(R.id.contentGridView);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        assertEquals(set(mine), ids(grid.getAdapter()));
        // With works shown, the empty view is gone and loading has stopped.
        assertEquals(View.GONE, activity.findViewById(R.id.emptyView).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.loadingView).getVisibility());
    }

    @Test
    public void personalPageStopsLoadingWhenTheServerFails() throws Exception {
        UserInfoEntity helper = new UserInfoEntity();
        helper.setUserId(1); // the server's sample user, whose two works it has again when it starts
        BaseApplication.setUserInfo(helper);
        // The servers go down before the page opens, so its first page fails.
        stopServers();
        PersonalActivity activity = Robolectric.setupActivity(PersonalActivity.class);
        try {
            waitFor(() -> activity.findViewById(R.id.loadingView).getVisibility() == View.INVISIBLE);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyView).getVisibility());
        } finally {
            // Restarted in finally so a timed-out wait does not leave later tests without servers.
            startServers(true);
        }
        // the next pull asks for the failed first page again
        pull(activity.findViewById(R.id.refresh_view), 1990);
        GridView grid = (GridView) activity.findViewById(R.id.contentGridView);
        // The two works the sample user owns come in on the repeated request.
        waitFor(() -> grid.getAdapter().getCount() == 2);
    }

    @Test
    public void aFailedDownloadReportsTheErrorAndNoSuccess() throws Exception {
        DownloadTask task = new DownloadTask();
        // A single task whose file the server lacks.
        task.setUrl(HttpConfig.HTTP_ROOT + "files/missing.mp4");
        task.setPath(StorageUtils.videoFile(999));
        task.setSuffix(".temp");
        // Synchronized because the callbacks come from the downloader's thread.
        List<String> events = Collections.synchronizedList(new ArrayList<>());
        FileDownloader downloader = new FileDownloader(Collections.singletonList(task));
        downloader.setCallback(new DownloadCallback<List<DownloadTask>>() {
            @Override
            public void onProgress(List<DownloadTask> tasks) {
            }

            @Override
            public void onError(List<DownloadTask> tasks, Exception ex) {
                events.add("error");
            }

            @Override
            public void onComplete(List<DownloadTask> tasks) {
                events.add("complete");
            }
        });
        downloader.start();
        // After join() the download is over, so events holds every callback: exactly one error and
        // no complete.
        downloader.join();
        assertEquals(Collections.singletonList("error"), events);
    }

    @Test
    public void remoteVideoIsDownloadedAfterConfirmationAndOpenedAsVideo() throws Exception {
        UserInfoEntity owner = user(false);
        // A wav file uploaded as the video of a new work; the published id follows a
        // three-character prefix in the answer.
        File video = new File(DATA, "files/play_2.wav");
        AtomicReference<String> r = new AtomicReference<>();
        PublishHttp.saveContentVideo(video.getPath(), PHOTO.getPath(), owner.getUserId(), 0, new int[] {1}, into(r));
        int work = Integer.parseInt(await(r).substring(3));
        WorkDetailActivity activity = openDetail(work);
        shadowOf(Looper.getMainLooper()).idle();
        MediaPlayerFragment player = (MediaPlayerFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nwd_video_container);
        assertEquals(View.VISIBLE, activity.videoContainer.getVisibility());
        player.surfaceCreated(null); // Robolectric makes no surface: the callback the host would make
        // The play button on a remote video asks to confirm the download off Wi-Fi.
        player.getView().findViewById(R.id.material_preview_video_play).performClick();

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AtomicReference<Intent> viewer = new AtomicReference<>();
        waitFor(() -> {
            // getNextStartedActivity removes each intent it returns, so compareAndSet keeps the
            // first one rather than a later null.
            viewer.compareAndSet(null, shadowOf(activity).getNextStartedActivity());
            return viewer.get() != null;
        });
        assertEquals(Intent.ACTION_VIEW, viewer.get().getAction());
        assertEquals("video/*", viewer.get().getType());
        File saved = new File(StorageUtils.videoFile(work));
        // The saved file is opened with a file URI and matches the upload byte for byte.
        assertEquals("file://" + saved.getPath(), viewer.get().getDataString());
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(saved.toPath()));

        // Saved, it plays here; a new surface releases the old surface's player
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        View play = player.getView().findViewById(R.id.material_preview_video_play);
        play.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The private player and progress thread are read by reflection to check their state
        // afterwards.
        MediaPlayer first = (MediaPlayer) field(player, "mediaPlayer");
        Thread progress = (Thread) field(player, "progressThread");
        assertTrue(first.isPlaying());
        // A second surfaceCreated must release the first player, leaving it in END.
        player.surfaceCreated(null);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

        // a video the server does not have: the failed download gives the play button back
        player.setMaterialId(work + 1000);
        player.setVideoUrl(HttpConfig.HTTP_ROOT + "files/missing.mp4");
        play.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The failed download must show the play button again.
        waitFor(() -> play.getVisibility() == View.VISIBLE);

        // the player's end releases the last player and ends the progress thread
        MediaPlayer last = (MediaPlayer) field(player, "mediaPlayer");
        // Removing the fragment ends it; the progress thread must stop within 5 s and the last
        // player be released.
        activity.getSupportFragmentManager().beginTransaction().remove(player).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        progress.join(5000);
        assertFalse(progress.isAlive());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(last).getState());
    }

    @Test
    public void worksListAsksAgainForAFailedPageAndARecreatedListStartsAtTheFirstPage() throws Exception {
        stopServers();
        WorkListActivity activity = Robolectric.setupActivity(WorkListActivity.class);
        ListView list = (ListView) activity.secondListFragment.getView();
        ListAdapter rows = list.getAdapter();
        // The footer is the adapter's last view, tapped to ask for the next page.
        TextView footer = (TextView) rows.getView(rows.getCount() - 1, null, list);
        try {
            footer.performClick(); // after the first page, the next one fails too
            // The footer falls back to its normal hint once the request fails.
            waitFor(() -> footer.getText().toString().equals(activity.getString(R.string.xlistview_footer_hint_normal)));
        } finally {
            startServers(true);
        }
        UserInfoEntity owner = user(false);
        for (int i = 0; i < 11; i++) {
            publish(owner.getUserId(), 1);
        }
        footer.performClick();
        waitFor(() -> rows.getCount() == 10 + 1); // the first page, not the third
        Set<Long> firstPage = ids(rows);

        // Detaching and reattaching rebuilds the fragment's view and adapter.
        activity.getSupportFragmentManager().beginTransaction().detach(activity.secondListFragment).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.getSupportFragmentManager().beginTransaction().attach(activity.secondListFragment).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        ListAdapter again = ((ListView) activity.secondListFragment.getView()).getAdapter();
        waitFor(() -> again.getCount() == 10 + 1);
        // The rebuilt list loads the same first page, not a later one.
        assertEquals(firstPage, ids(again));
    }

    private static Object field(Object owner, String name) throws Exception {
        // Only fields declared on the object's own class are found; getDeclaredField throws
        // NoSuchFieldException for inherited ones.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void aBatchOfImagesWithAMissingOneReportsTheError() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        AtomicReference<String> r = new AtomicReference<>();
        // URLs and paths are paired by index; the second URL names a file the server lacks.
        DownloadImage.download(new String[] {HttpConfig.HTTP_ROOT + "files/ad_1.png", HttpConfig.HTTP_ROOT + "files/none.png"},
                new String[] {new File(dir, "ad.png").getPath(), new File(dir, "none.png").getPath()},
                new DownloadImage.OnDownloadImageListener() {
                    @Override
                    public void onSuccess() {
                        r.set("success");
                    }

                    @Override
                    public void onError() {
                        r.set("error");
                    }
                });
        // One failed image makes the whole batch report error.
        assertEquals("error", await(r));
    }

    @Test
    public void scriptWorksPagePlaysNothingWhenTheDownloadFailsOrTheScreenWasLeft() throws Exception {
        AtomicReference<String> plays = new AtomicReference<>();
        ScriptHttp.getAllScript(RuntimeEnvironment.getApplication(), into(plays));
        await(plays);
        // 9001 has a missing sound so its download fails; 9002 downloads, but the screen is left
        // first. Neither id is cached, so each asks to confirm.
        for (int id : new int[] {9001, 9002}) {
            ScriptEntity script = ScriptBiz.findAll(RuntimeEnvironment.getApplication(), 0).get(0);
            script.setScriptId(id); // not in the cache
            if (id == 9001) {
                script.setSoundUrl(HttpConfig.HTTP_ROOT + "files/missing.wav");
            }
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScriptWorksActivity.class);
            ActivityController<ScriptWorksActivity> controller = Robolectric.buildActivity(ScriptWorksActivity.class,
                    intent.putExtra("intent_script", script)).setup();
            ScriptWorksActivity activity = controller.get();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            if (id == 9001) {
                waitFor(() -> activity.progressBar.getVisibility() == View.GONE);
            } else {
                activity.findViewById(R.id.script_back_button).performClick(); // left while it downloads
                // The lyrics file appearing marks the download's end for 9002.
                waitFor(() -> new File(StorageUtils.scriptFile(id)).exists());
                // The sleep and idle let any start the finished download posts run before the
                // check.
                Thread.sleep(300);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // In both cases no player and no progress timer were made.
            assertEquals(null, activity.audioPlayer);
            assertEquals(null, activity.progressTimer);
            // Destroyed before the next id opens its own screen.
            controller.destroy();
        }
    }

    @Test
    public void worksListKeepsOneTabBarAndTwoListsWhenRecreated() throws Exception {
        ActivityController<WorkListActivity> controller = Robolectric.buildActivity(WorkListActivity.class).setup();
        controller.recreate();
        WorkListActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreate the manager holds three fragments, the tab bar and the two lists, with
        // none added twice.
        assertEquals(3, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f != null).count());
        activity.findViewById(R.id.tabIcon2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.firstListFragment.isVisible());
        // The tab still switches between the restored lists.
        assertTrue(!activity.secondListFragment.isVisible());
    }

    @Test
    public void detailIgnoresLikeAndReportTappedBeforeItArrives() throws Exception {
        // A logged-in viewer, so the taps are not turned into login prompts.
        user(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkDetailActivity.class);
        intent.putExtra("intent_contentid", publish(user(false).getUserId(), 1));
        // Only create() runs, so the detail request is still pending when praise and report are
        // tapped.
        WorkDetailActivity activity = Robolectric.buildActivity(WorkDetailActivity.class, intent).create().get();
        activity.praiseIcon.performClick();
        activity.reportIcon.performClick();
        waitFor(() -> activity.workDetail != null);
        // The early praise tap changed nothing once the detail arrived.
        assertEquals("0", activity.praiseCountText.getText().toString());
    }
}
