/*
 * Tests the business/http classes as the screens call them, against the local server replacement
 * and Azurite. The SERVERS rule starts both once for the whole class, so server state such as
 * registered users lasts across the test methods, and each test registers under its own names.
 * Callbacks come from AppTestSupport: into records "ok " or "failed " plus the text, and await
 * runs the main looper until it is set. The tests cover the catalogue download into the database
 * and the files it points to, accounts, published works with likes, reports and shares, the update
 * check, and failures. The last test stops the server and restarts it in a finally block.
 */
package com.valronor.business.http;

import static com.valronor.magicmirror.AppTestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.valronor.business.business.ActivityAreaBiz;
import com.valronor.business.business.AdvertisementBiz;
import com.valronor.business.business.GlassesBiz;
import com.valronor.business.business.ScriptBiz;
import com.valronor.business.business.TemplateBiz;
import com.valronor.business.entity.ActivityAreaEntity;
import com.valronor.business.entity.AppUpdateEntity;
import com.valronor.business.entity.FaceCategoryEntity;
import com.valronor.business.entity.GlassesCategoryEntity;
import com.valronor.business.entity.ScriptEntity;
import com.valronor.business.entity.TemplateEntity;
import com.valronor.business.entity.UserInfoEntity;
import com.valronor.business.entity.WorkDetailEntity;
import com.valronor.business.entity.WorkListEntity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The business/http classes, called as the screens call them, against the local replacement of the app's
 * server and Azurite (both on the free ports that the build puts into HttpConfig.HTTP_ROOT and
 * BlobUpload's connection string).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerOperationsTest {
    /**
     * servers(true) also starts Azurite, which the photo upload and the preview URLs need.
     */
    @ClassRule
    public static final TestRule SERVERS = servers(true);
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Takes an "ok " answer from into, drops that 3-character prefix and reads the Id field of the
     * JSON data.
     */
    private static int id(String answer) {
        return JSON.parseObject(answer.substring(3)).getIntValue("Id");
    }

    /**
     * Reads the whole body at a URL, used to check that the catalogue and the content files are
     * actually served.
     */
    private static byte[] get(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void theCatalogueFillsTheTablesAndItsFilesAreServed() throws Exception {
        AtomicReference<String> masks = new AtomicReference<>(), glasses = new AtomicReference<>(),
                plays = new AtomicReference<>(), areas = new AtomicReference<>(), ads = new AtomicReference<>();
        MaskHttp.getAllMask(context, into(masks));
        // Each catalogue call reports success with empty data; the records go into the local
        // tables instead, and the assertions below check them.
        assertEquals("ok ", await(masks));
        GlassesHttp.getAllGlasses(context, into(glasses));
        assertEquals("ok ", await(glasses));
        ScriptHttp.getAllScript(context, into(plays));
        assertEquals("ok ", await(plays));
        ActivityAreaHttp.getActivityArea(context, into(areas));
        assertEquals("ok ", await(areas));
        AdvertisementHttp.getAllAdvertisements(context, into(ads));
        assertEquals("ok ", await(ads));

        List<TemplateEntity> templates = TemplateBiz.findAll(context);
        assertEquals(4, templates.size()); // one of the five is hidden
        // After sorting, the first template's body part name comes from the server data.
        assertEquals("脸部", templates.get(0).getBodyPart().getName());
        // The category tables are read directly from magicmirror.db because the test calls no Biz
        // finder for them.
        DbUtils db = DbUtils.create(context, "magicmirror.db");
        assertEquals(3, db.findAll(Selector.from(FaceCategoryEntity.class)).size());
        assertEquals(3, GlassesBiz.findAll(context).size());
        assertEquals(2, db.findAll(Selector.from(GlassesCategoryEntity.class)).size());
        List<ScriptEntity> scripts = ScriptBiz.findAll(context, 0);
        assertEquals(3, scripts.size());
        List<ActivityAreaEntity> current = ActivityAreaBiz.findActivity(context);
        // Only one area is returned by findActivity.
        assertEquals(1, current.size());
        assertEquals("万圣节", current.get(0).getName());
        assertEquals(1, AdvertisementBiz.findIsOnline(context).size());

        // The first four bytes of a RIFF container show that the sound file itself is served.
        assertEquals("RIFF", new String(get(scripts.get(0).getSoundUrl()), 0, 4, "US-ASCII"));
        // The subtitle text begins with a timestamp tag.
        assertTrue(new String(get(scripts.get(0).getSubTitleUrl()), "UTF-8").startsWith("[00:00.00]"));
        // Bytes 1 to 3 of the PNG signature show that the face image is served.
        assertEquals("PNG", new String(get(templates.get(0).getFaceImgPath()), 1, 3, "US-ASCII"));
    }

    @Test
    public void registerOwnLoginPlatformLoginAndActive() throws Exception {
        // A new name gives a non-zero id.
        int amy = register("amy", "secret");
        assertNotEquals(0, amy);
        assertEquals(0, register("amy", "other")); // the name is taken
        AtomicReference<String> login = new AtomicReference<>(), wrong = new AtomicReference<>();
        UserHttp.loginOwn("amy", "secret", into(login));
        // Own login returns the id from registration, and a wrong password gives Id 0.
        assertEquals(amy, id(await(login)));
        UserHttp.loginOwn("amy", "nope", into(wrong));
        assertEquals(0, id(await(wrong)));

        UserInfoEntity qq = new UserInfoEntity();
        // A platform user is identified by platform and platform uid, not by a name and password.
        qq.setPlatform(1);
        qq.setPlatformUid("qq-42");
        qq.setNickName("小红");
        AtomicReference<String> first = new AtomicReference<>(), again = new AtomicReference<>();
        UserHttp.saveUser(qq, into(first));
        int red = id(await(first));
        UserHttp.saveUser(qq, into(again));
        assertEquals(red, id(await(again))); // found, not created again
        // The platform account is a separate user from the one registered by name.
        assertNotEquals(amy, red);

        // uploadUserActive takes no callback, so the test polls the server's record until it is
        // set.
        UserHttp.uploadUserActive(red);
        waitFor(() -> server.lastActive(red) != 0);
        assertNotEquals(0, server.lastActive(red));
    }

    @Test
    public void publishedPhotoIsListedWithItsOwnerAndViewersChangeWhatTheySee() throws Exception {
        int bob = register("bob", "b"), cat = register("cat", "c");
        // The work is published with mask 2, which the detail below reports back.
        int work = publish(bob, 2);

        // works() takes owner, order type and viewer; type 0 is the plain listing.
        List<WorkListEntity> list = works(bob, 0, cat);
        assertEquals(1, list.size());
        assertEquals(work, list.get(0).getContentId());
        assertEquals("bob", list.get(0).getNickName());
        // The preview lives in the content container of Azurite's default account, so the photo
        // went to blob storage.
        assertTrue(list.get(0).getPreviewImageUrl().contains("/devstoreaccount1/content/image/"));
        // The served preview has exactly the published photo's bytes.
        assertArrayEquals(Files.readAllBytes(PHOTO.toPath()), get(list.get(0).getPreviewImageUrl()));
        WorkDetailEntity d = detail(cat, work);
        assertEquals("bob", d.getNickName());
        assertEquals(Arrays.asList(2), d.getMaskIds());
        assertEquals(list.get(0).getPreviewImageUrl(), d.getContentUrl());

        AtomicReference<String> like = new AtomicReference<>(), unlike = new AtomicReference<>(),
                report = new AtomicReference<>();
        LikeHttp.like(cat, work, into(like));
        await(like);
        // Praise is per viewer, while the count is shared: cat's like shows as praised only to
        // cat, but bob sees a count of 1.
        assertTrue(detail(cat, work).isPraise());
        assertFalse(detail(bob, work).isPraise());
        assertEquals(1, detail(bob, work).getPraiseCount());
        LikeHttp.unlike(cat, work, into(unlike));
        await(unlike);
        // Unliking brings the count back to 0.
        assertEquals(0, detail(cat, work).getPraiseCount());
        ReportHttp.report(cat, work, into(report));
        // A successful report answers with data "1".
        assertEquals("ok 1", await(report));
        // The report flag is per viewer too: cat sees it, bob does not.
        assertTrue(works(bob, 0, cat).get(0).isReport());
        assertFalse(works(bob, 0, bob).get(0).isReport());

        // type 1 lists the most praised, shared and viewed first, then the newest
        int newer = publish(bob, 3);
        // With no praise left on the first work, the newer one leads the list.
        assertEquals(newer, works(bob, 1, cat).get(0).getContentId());
        // saveShare takes no callback, so the test polls until the shared work moves to the top.
        ShareHttp.saveShare(cat, work, 1, "");
        waitFor(() -> works(bob, 1, cat).get(0).getContentId() == work);
        assertEquals(work, works(bob, 1, cat).get(0).getContentId());
    }

    @Test
    public void updateCheckTellsOfANewerVersionOfTheChannel() throws Exception {
        AtomicReference<AppUpdateEntity> update = new AtomicReference<>();
        // The update callback gets the parsed entity directly.
        AppUpdateHttp.appUpdate(1, "local", update::set);
        assertEquals("魔镜 1.1", await(update).getTitle());
        // A newer version is offered, but not as a forced update.
        assertFalse(update.get().isUpdateNow());
    }

    @Test
    public void refusedOperationAndStoppedServerReachOnFailure() throws Exception {
        AtomicReference<String> report = new AtomicReference<>(), like = new AtomicReference<>();
        // The server refuses a report on content it does not have, and its Des text reaches
        // onFailure.
        ReportHttp.report(1, 9999, into(report));
        assertEquals("failed 内容不存在", await(report));
        // Only the server replacement stops; Azurite from the class rule keeps running.
        server.stop();
        try {
            LikeHttp.like(1, 1, into(like));
            assertTrue(await(like).startsWith("failed "));
            AtomicReference<String> masks = new AtomicReference<>(), glasses = new AtomicReference<>(),
                    plays = new AtomicReference<>(), areas = new AtomicReference<>();
            MaskHttp.getAllMask(context, into(masks));
            GlassesHttp.getAllGlasses(context, into(glasses));
            ScriptHttp.getAllScript(context, into(plays));
            ActivityAreaHttp.getActivityArea(context, into(areas));
            // Every catalogue fetch reaches onFailure when the server is gone.
            for (AtomicReference<String> fetch : Arrays.asList(masks, glasses, plays, areas)) {
                assertTrue(await(fetch).startsWith("failed "));
            }
        } finally {
            // Only the server is started again, so that later tests in the class find it; Azurite
            // is still running from the rule.
            startServers(false);
        }
    }
}
