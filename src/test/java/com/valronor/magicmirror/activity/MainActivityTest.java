/*
 * Drives MainActivity under Robolectric against the servers the class rule starts, covering the
 * left menu, each tab's fragment and title, the template, script, glasses, settings and
 * hot-collect tabs, the update dialog and recreation. Each test opens the screen with start(),
 * which waits until the camera fragment is visible, then taps menu rows with pick(). It reaches a
 * tab's lists through child() and list(), and reads their rows with row() and shows() once they
 * are laid out. Downloads are checked by counting files in the StorageUtils folders. clearUser
 * logs out after every test so no login carries into the next one.
 */
package com.valronor.magicmirror.activity;

import static com.valronor.magicmirror.AppTestSupport.into;
import static com.valronor.magicmirror.AppTestSupport.logOut;
import static com.valronor.magicmirror.AppTestSupport.pull;
import static com.valronor.magicmirror.AppTestSupport.qqLogin;
import static com.valronor.magicmirror.AppTestSupport.servers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.valronor.business.business.GlassesBiz;
import com.valronor.business.business.ScriptBiz;
import com.valronor.business.entity.GlassesEntity;
import com.valronor.business.entity.ScriptEntity;
import com.valronor.business.entity.TemplateEntity;
import com.valronor.business.entity.UserInfoEntity;
import com.valronor.business.http.ActivityAreaHttp;
import com.valronor.business.http.HttpConfig;
import com.valronor.magicmirror.AppTestSupport;
import com.valronor.magicmirror.R;
import com.valronor.magicmirror.base.BaseApplication;
import com.valronor.magicmirror.fragment.AccessoriesFragment;
import com.valronor.magicmirror.fragment.AppUpdateFragment;
import com.valronor.magicmirror.fragment.CameraFragment;
import com.valronor.magicmirror.fragment.DisplayFaceFragment;
import com.valronor.magicmirror.fragment.GlassesFragment;
import com.valronor.magicmirror.fragment.HomePageFragment;
import com.valronor.magicmirror.fragment.HotCollectMaterialFragment;
import com.valronor.magicmirror.fragment.HotWorksFragment;
import com.valronor.magicmirror.fragment.LocalWorksFragment;
import com.valronor.magicmirror.fragment.ScriptFragment;
import com.valronor.magicmirror.fragment.SettingFragment;
import com.valronor.magicmirror.fragment.TemplateFragment;
import com.valronor.magicmirror.utils.StorageUtils;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The sliding-menu main screen as Android starts it, with its tabs, against the local server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * As a ClassRule the servers wrap the whole class once rather than each test; this class
     * passes false where the other two test classes pass true.
     */
    @ClassRule
    public static final TestRule SERVER = servers(false);
    /**
     * The Robolectric application, used as the context for direct database reads through ScriptBiz
     * and GlassesBiz outside any activity.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void clearUser() {
        // Runs after every test, so a login made through qqLogin or setUserInfo cannot reach a
        // later test that expects the avatar to open login or the nickname to show a guest.
        logOut();
    }

    /** Waits as AppTestSupport does, the clock moved on 20 ms a round (the lists' timers run). */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Every wait in this class goes through here, so each one advances the main looper the
        // same way and the lists' timers keep firing while the condition is polled.
        AppTestSupport.waitFor(20, 10, condition);
    }

    private static MainActivity start() throws Exception {
        // setup() drives the activity through create, start and resume, but the camera fragment
        // only shows after that.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tests touch the menu and the title only after this wait, since both come in with the
        // fragments the camera tab adds.
        waitFor(() -> activity.cameraFragment != null && activity.cameraFragment.isVisible());
        return activity;
    }

    private static <T extends Fragment> T find(MainActivity activity, Class<T> type) {
        // Returns the first fragment of that class the manager holds, or null when it has never
        // been added; the tab test reads that null as not shown.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static ListView menu(MainActivity activity) {
        // Valid only once the left menu fragment has a view, which start() ensures by waiting for
        // the camera tab.
        return (ListView) activity.menuLeftFragment.getView().findViewById(R.id.left_menu_listview);
    }

    /** Taps the menu row with that tab's text. */
    private static void pick(MainActivity activity, int tab) {
        ListView menu = menu(activity);
        String text = activity.getString(tab);
        // Each row is built fresh from the adapter rather than read from the ListView's children,
        // so a row scrolled off screen is still found by its title text.
        for (int i = 0; i < menu.getCount(); i++) {
            View row = menu.getAdapter().getView(i, null, menu);
            if (text.equals(((TextView) row.findViewById(R.id.menu_title)).getText().toString())) {
                // The detached row and its adapter id are handed to performItemClick, which runs
                // the menu's item listener as a real tap would.
                menu.performItemClick(row, i, menu.getItemIdAtPosition(i));
                // Idles the main looper for 100 ms so the fragment switch and title change the
                // click posts have run before the caller asserts.
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                return;
            }
        }
        // A text that no row carries fails the test instead of silently picking nothing.
        throw new AssertionError("no menu row " + text);
    }

    /** The shown (all) or hidden (collected) list layout of a tab as it first opens. */
    private static View child(Fragment tab, int container, boolean shown) {
        // The container holds the all and collected layouts side by side with only one visible at
        // first.
        ViewGroup lists = (ViewGroup) tab.getView().findViewById(container);
        for (int i = 0; i < lists.getChildCount(); i++) {
            // Visibility is read at call time, so callers capture both layouts before switching;
            // after the collected tab is chosen, child(tab, c, true) would return the collected
            // layout instead.
            if ((lists.getChildAt(i).getVisibility() == View.VISIBLE) == shown) {
                return lists.getChildAt(i);
            }
        }
        throw new AssertionError("no list");
    }

    /** A tab's all (shown) or collected list, pulled down when asked. */
    private static ListView list(Fragment tab, int container, boolean shown, int listId, boolean pull) {
        // Picks the layout first so the pull acts on the refresh view that holds the wanted list.
        View refresh = child(tab, container, shown);
        if (pull) {
            // Pulling the refresh layout makes the tab ask the server for its list; unpulled lists
            // show only what the tab loads by itself.
            pull(refresh, 1990);
        }
        // The returned ListView is the one inside that refresh layout, so counts read later follow
        // its adapter.
        return (ListView) refresh.findViewById(listId);
    }

    private static View row(ListView list, int position) throws Exception {
        // getChildAt counts from the first row on screen, so position 0 is the top row laid out,
        // not necessarily adapter item 0.
        waitFor(() -> list.getChildCount() > position);
        return list.getChildAt(position);
    }

    private static boolean shows(ListView list, int position, int id) {
        // Returns false rather than throwing while the row is not laid out yet, so it can sit
        // inside waitFor; with no children shows(all, 0, id) is false at once.
        return list.getChildCount() > position && list.getChildAt(position).findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String title(MainActivity activity) {
        // The title fragment's text is what each pick must change to the tab's own string.
        return ((TextView) activity.homeTitleFragment.getView().findViewById(R.id.title_content_textview)).getText().toString();
    }

    @Test
    public void theMenuListsTheTabsAndEachPickShowsItsFragmentAndTitle() throws Exception {
        MainActivity activity = start();
        // The tab strings and the fragment classes are in the same order: picking tab i must show
        // fragment i and hide all the others.
        int[] tabs = {R.string.camera_tab, R.string.template_tab, R.string.script_tab, R.string.accessories_tab,
                R.string.hot_work_tab, R.string.my_works_tab, R.string.setting_tab, R.string.glasses_tab,
                R.string.hot_collect_material_tab, R.string.home_page_tab};
        List<Class<? extends Fragment>> shown = Arrays.asList(CameraFragment.class, TemplateFragment.class,
                ScriptFragment.class, AccessoriesFragment.class, HotWorksFragment.class, LocalWorksFragment.class,
                SettingFragment.class, GlassesFragment.class, HotCollectMaterialFragment.class, HomePageFragment.class);
        // The menu has exactly one row per tab listed here, no more.
        assertEquals(tabs.length, menu(activity).getCount());
        // The camera tab opens first, so its title shows before any pick.
        assertEquals("相机", title(activity));

        // Two rounds: in the second every fragment already exists, so each pick must show a reused
        // fragment and hide the one before it.
        for (int round = 0; round < 2; round++) {
            for (int i = 0; i < tabs.length; i++) {
                pick(activity, tabs[i]);
                assertEquals(activity.getString(tabs[i]), title(activity));
                for (Class<? extends Fragment> type : shown) {
                    Fragment fragment = find(activity, type);
                    // A fragment counts as shown only when added and not hidden; tabs never
                    // created are null and count as hidden.
                    boolean visible = fragment != null && fragment.isAdded() && !fragment.isHidden();
                    assertEquals(type.getSimpleName() + " on " + title(activity), type == shown.get(i), visible);
                }
            }
        }
        // Each tab's fragment is made once and reused.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HotWorksFragment).count());

        // The round-tab title of the template tab: its second pick shows the collected list.
        pick(activity, R.string.template_tab);
        // The template tab uses the round-tab title, whose second icon swaps the template
        // fragment's two list layouts.
        View round = activity.templateTitleFragment.getView();
        assertEquals("全部", ((TextView) round.findViewById(R.id.firstTab)).getText().toString());
        TemplateFragment templates = find(activity, TemplateFragment.class);
        // Both layouts are captured before the tap, since child() picks by visibility and would
        // return them swapped afterwards.
        View all = child(templates, R.id.templateContainer, true);
        View collected = child(templates, R.id.templateContainer, false);
        round.findViewById(R.id.tabIcon2).performClick();
        // The swap is posted, so the looper is idled before the visibilities are read.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, all.getVisibility());
        assertEquals(View.VISIBLE, collected.getVisibility());

        // Logged out, the avatar opens login.
        activity.menuLeftFragment.getView().findViewById(R.id.avatar).performClick();
        // With no user, the avatar starts LoginActivity; getNextStartedActivity reads the intent
        // the shadow recorded.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTemplateTabListsTheServersTemplatesAndACollectMovesOneIntoTheCollectedList() throws Exception {
        MainActivity activity = start();
        // The nickname asserted below is set through this property before the QQ login so the
        // menu's text can be compared with it.
        System.setProperty("umeng.qq.nickname", "小魔");
        // The login fragment must be on screen before qqLogin acts on it.
        activity.showLoginFragment();
        qqLogin(activity, "qq-main-1");
        assertEquals("小魔", ((TextView) activity.menuLeftFragment.getView().findViewById(R.id.nickname)).getText().toString());

        pick(activity, R.string.template_tab);
        TemplateFragment tab = find(activity, TemplateFragment.class);
        // Pulled so the tab fetches the server's templates; four is the count the server holds for
        // this test.
        ListView all = list(tab, R.id.templateContainer, true, R.id.contentLv, true);
        waitFor(() -> all.getCount() == 4);
        // The collected list is not pulled and starts empty for the newly logged-in user.
        ListView collected = list(tab, R.id.templateContainer, false, R.id.contentLv, false);
        assertEquals(0, collected.getCount());

        View first = row(all, 0);
        String name = ((TextView) first.findViewById(R.id.id_item_title)).getText().toString();
        // The collect tap puts the template into the collected list at once, without a reload,
        // which the count and the name match check.
        first.findViewById(R.id.id_item_collect_ico).performClick();
        assertEquals(1, collected.getCount());
        assertEquals(name, ((TemplateEntity) collected.getAdapter().getItem(0)).getName());

        // A tap on the thumbnail downloads the face image and shows it.
        first.findViewById(R.id.id_item_img).performClick();
        waitFor(() -> find(activity, DisplayFaceFragment.class) != null);
        // The count of one holds only while the mask folder starts empty for this test.
        assertEquals(1, new File(StorageUtils.maskDirectory()).list().length);
    }

    @Test
    public void theScriptTabDownloadsAndPlaysAPlayAndStopsIt() throws Exception {
        // Every media source reports 60000 ms with no preparation delay, so the shadow player can
        // start plays without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Waiting before start() makes the stored list full when the tab first reads it.
        waitFor(() -> ScriptBiz.findAll(context, 0).size() == 3); // the plays the app fetches at start
        MainActivity activity = start();
        pick(activity, R.string.script_tab);
        // Not pulled: the three plays are already stored and the tab shows them from the database.
        ListView all = list(find(activity, ScriptFragment.class), R.id.contentLayout, true, R.id.contentLv, false);
        waitFor(() -> all.getCount() == 3);

        View first = row(all, 0);
        first.findViewById(R.id.id_item_img).performClick();
        // Off Wi-Fi the download asks first.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming downloads the play; the two files in the script folder are its sound and its
        // lyrics.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The visible error container is what these checks take as the row playing.
        waitFor(() -> shows(all, 0, R.id.id_error_container));
        assertEquals(2, new File(StorageUtils.scriptDirectory()).list().length);

        row(all, 0).findViewById(R.id.id_item_img).performClick();
        // A tap on a playing row stops it and hides the container.
        waitFor(() -> !shows(all, 0, R.id.id_error_container));
        // Stopped, the play starts again from the cache and shows as playing.
        row(all, 0).findViewById(R.id.id_item_img).performClick();
        waitFor(() -> shows(all, 0, R.id.id_error_container));

        // A play whose sound the server does not have: the failed download ends, it is not asked again.
        ScriptEntity broken = ScriptBiz.findAll(context, 0).get(1);
        broken.setSoundUrl(HttpConfig.HTTP_ROOT + "files/none.wav");
        DbUtils.create(context, "magicmirror.db").saveOrUpdate(broken);
        // Leaving the tab and picking it again makes it reload from the database.
        pick(activity, R.string.camera_tab);
        pick(activity, R.string.script_tab);
        // Shown again, the tab reloads its list on a worker thread: tap once it holds the changed play.
        waitFor(() -> broken.getSoundUrl().equals(((ScriptEntity) all.getAdapter().getItem(1)).getSoundUrl()));
        for (int i = 0; i < 3; i++) {
            // Rows are matched by title, so the broken play is found wherever the reload puts it.
            if (((TextView) row(all, i).findViewById(R.id.id_item_title)).getText().toString().equals(broken.getName())) {
                row(all, i).findViewById(R.id.id_item_img).performClick();
                ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                // The dialog showing after the confirm; the later assertSame proves no new
                // confirmation replaced it after the failure.
                AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
                int position = i;
                // The lyrics come after the failed sound: by then the failure has been posted.
                waitFor(() -> new File(StorageUtils.scriptFile(broken.getScriptId())).exists()
                        && !shows(all, position, R.id.id_progress));
                // A further 500 ms of idling gives a repeated confirmation time to appear before
                // the check.
                ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
                assertSame(asked, ShadowAlertDialog.getLatestAlertDialog());
                // The failed play never reaches the playing state.
                assertFalse(shows(all, position, R.id.id_error_container));
            }
        }
    }

    @Test
    public void theGlassesTabDownloadsTheThreeImagesOfAPickAndAFailedOneStopsLoading() throws Exception {
        waitFor(() -> GlassesBiz.findAll(context).size() == 3); // the glasses the app fetches at start
        MainActivity activity = start();
        pick(activity, R.string.glasses_tab);
        GlassesFragment tab = find(activity, GlassesFragment.class);
        // Read without a pull, as the three stored glasses fill the list.
        ListView all = list(tab, R.id.glasses_container, true, R.id.content_view, false);
        waitFor(() -> all.getCount() == 3);

        // One pair of glasses whose frame image the server does not have.
        GlassesEntity broken = GlassesBiz.findAll(context).get(1);
        broken.setGlassesFrameUrl(HttpConfig.HTTP_ROOT + "files/none.png");
        DbUtils.create(context, "magicmirror.db").saveOrUpdate(broken);
        pick(activity, R.string.camera_tab);
        pick(activity, R.string.glasses_tab);

        for (int i = 0; i < 3; i++) {
            View row = row(all, i);
            // Takes the first pair that is not the broken one and stops; its tap downloads three
            // images into the glasses folder before the face display opens.
            if (!((TextView) row.findViewById(R.id.glasses_name)).getText().toString().equals(broken.getName())) {
                row.findViewById(R.id.glasses_cover).performClick();
                break;
            }
        }
        waitFor(() -> find(activity, DisplayFaceFragment.class) != null);
        // Three files holds only while the glasses folder starts empty for this test.
        assertEquals(3, new File(StorageUtils.glassesDirectory()).list().length);

        for (int i = 0; i < 3; i++) {
            View row = row(all, i);
            if (((TextView) row.findViewById(R.id.glasses_name)).getText().toString().equals(broken.getName())) {
                row.findViewById(R.id.glasses_cover).performClick();
                int position = i;
                // The broken pair first shows its downloading indicator; the second wait times out
                // unless the failed frame download hides it again.
                waitFor(() -> shows(all, position, R.id.downloading));
                waitFor(() -> !shows(all, position, R.id.downloading));
            }
        }
    }

    @Test
    public void settingsShowTheCacheClearItButKeepTheWorksAndLogOut() throws Exception {
        // One 3000-byte file in the cache and one in the photo folder; only the cache one may be
        // counted and cleared.
        File cache = new File(StorageUtils.cacheDirectory(), "image.tmp");
        File photo = new File(StorageUtils.photoDirectory(), "work.jpg");
        for (File file : new File[]{cache, photo}) {
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[3000]);
            }
        }
        UserInfoEntity user = new UserInfoEntity();
        user.setUserId(7);
        // A user set straight on BaseApplication, so settings offer a logout and the logout has a
        // user to remove.
        BaseApplication.setUserInfo(user);

        MainActivity activity = start();
        pick(activity, R.string.setting_tab);
        View settings = find(activity, SettingFragment.class).getView();
        ProgressBar bar = (ProgressBar) settings.findViewById(R.id.progressBar);
        TextView size = (TextView) settings.findViewById(R.id.cacheTextView);
        // The bar's max is set once the cache is measured; 3000 means only the one cache file was
        // counted, as the photo would make it 6000.
        waitFor(() -> bar.getMax() > 0);
        assertEquals(3000, bar.getMax());
        assertFalse(size.getText().toString().isEmpty());

        settings.findViewById(R.id.clearTextView).performClick();
        // The label is polled because clearing finishes after the click returns.
        waitFor(() -> "0KB".equals(size.getText().toString()));
        assertFalse(cache.exists());
        assertTrue(photo.exists());

        // No app store on the device: rating opens nothing, and the app goes on.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        settings.findViewById(R.id.pingjiaImageView).performClick();

        settings.findViewById(R.id.logoutLayout).performClick();
        // Logout clears the user and the menu falls back to the guest nickname.
        assertFalse(BaseApplication.isLoggedIn());
        assertEquals("游客", ((TextView) activity.menuLeftFragment.getView().findViewById(R.id.nickname)).getText().toString());
    }

    @Test
    public void theHotCollectPagerShowsTheCurrentAreaThenMasksAndGlasses() throws Exception {
        AtomicReference<String> areas = new AtomicReference<>();
        // The current activity area is fetched and awaited before start so it is ready when the
        // tab builds its pager.
        ActivityAreaHttp.getActivityArea(context, into(areas));
        waitFor(() -> areas.get() != null);
        MainActivity activity = start();
        pick(activity, R.string.hot_collect_material_tab);
        ViewPager pager = (ViewPager) find(activity, HotCollectMaterialFragment.class).getView()
                .findViewById(R.id.main_center_view_pager);
        // The adapter is set only after the tab's data arrives.
        waitFor(() -> pager.getAdapter() != null);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
        }
        // Three pages, the current area first, then masks and glasses.
        assertEquals(Arrays.asList("万圣节", "面具", "眼镜"), titles);

        // The title's second pick turns every page to its favourites.
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        // Page 0's main layout is captured before the title tap, since child() picks by
        // visibility.
        View main = child(page, R.id.material_list_two_container, true);
        // The shared round-tab title's second icon switches the page to its favourites and hides
        // the main list.
        activity.templateTitleFragment.getView().findViewById(R.id.tabIcon2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, main.getVisibility());
    }

    @Test
    public void theUpdateDialogShowsForAnOlderVersionOnly() throws Exception {
        MainActivity older = start();
        waitFor(() -> find(older, AppUpdateFragment.class) != null);
        View dialog = find(older, AppUpdateFragment.class).getView();
        assertEquals("魔镜 1.1", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("-新增万圣节面具和眼镜\n", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // Cancel is shown, so this update is not forced.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_cancel).getVisibility());
        dialog.findViewById(R.id.btn_update).performClick();
        // The update button opens the app's market page for its own package.
        Intent market = shadowOf(older).getNextStartedActivity();
        assertEquals("market://details?id=com.valronor.magicmirror", market.getDataString());

        // Raising the installed versionCode to 2 makes the next start find no newer version.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = 2;
        MainActivity newest = start();
        // There is no condition to wait on for an absence: 100 rounds of 20 ms idling and a 10 ms
        // real sleep give the version check time to answer.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertNull(find(newest, AppUpdateFragment.class));
    }

    @Test
    public void theScreenHoldsOneCameraAndOneTitleWhenRecreated() throws Exception {
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        // recreate() destroys and rebuilds the activity as on a configuration change, and its
        // fragments are restored.
        controller.recreate();
        MainActivity activity = controller.get();
        waitFor(() -> activity.cameraFragment != null && activity.cameraFragment.isVisible());
        // The counts check that the restored camera and title fragments are not added a second
        // time beside the restored ones.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CameraFragment).count());
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.valronor.magicmirror.fragment.TopTitleFragment).count());
    }
}
