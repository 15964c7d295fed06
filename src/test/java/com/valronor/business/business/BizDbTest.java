/*
 * Tests, under Robolectric, that the Biz classes store and read templates, body parts, categories,
 * users and collects in the app's SQLite database. saveTemplates writes six templates built from a
 * table of rows, and each test calls it before querying TemplateBiz, so the expected id lists can
 * be traced back to those rows. The collect test also ties UserInfoBiz and TemplateCollectBiz to
 * the per-user isCollect flag that TemplateBiz.findAll sets.
 */
package com.valronor.business.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.valronor.business.entity.BodyPart;
import com.valronor.business.entity.FaceCategoryEntity;
import com.valronor.business.entity.TemplateCollectEntity;
import com.valronor.business.entity.TemplateEntity;
import com.valronor.business.entity.UserInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The Biz classes over the real SQLite database, as MaskHttp, the lists and the collect buttons use them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BizDbTest {
    /**
     * Every Biz call takes this application context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Saves templates as MaskHttp does: body parts and categories first. */
    private void saveTemplates() throws Exception {
        // Only this stored body part carries the name; the BodyPart built for each template below
        // holds just an id, so the name read back in the first test has to come from this row.
        BodyPart face = new BodyPart();
        face.setBodyPartId(1);
        face.setName("脸");
        FaceCategoryEntity category = new FaceCategoryEntity();
        category.setCategoryId(3);
        BodyPartBiz.saveOrUpdateAll(context, Arrays.asList(face));
        FaceCategoryBiz.saveOrUpdateAll(context, Arrays.asList(category));
        List<TemplateEntity> templates = new ArrayList<>();
        // id, visible, recommended (time), top (time), body part
        long[][] rows = {{1, 1, 0, 0, 0, 0, 1}, {2, 1, 1, 1000, 0, 0, 1}, {3, 1, 1, 2000, 0, 0, 1},
                {4, 1, 0, 0, 1, 5000, 1}, {5, 0, 1, 9000, 1, 9000, 1}, {6, 1, 0, 0, 0, 0, 2}};
        // Each row holds seven values; a 0 time becomes new Date(0) for templates that are neither
        // recommended nor top.
        for (long[] row : rows) {
            TemplateEntity t = new TemplateEntity();
            t.setTemplateId((int) row[0]);
            t.setName("t" + row[0]);
            t.setVisible(row[1] == 1);
            t.setIsRecommend(row[2] == 1);
            t.setRecommendTime(new Date(row[3]));
            t.setIsTop(row[4] == 1);
            t.setTopTime(new Date(row[5]));
            BodyPart part = new BodyPart();
            part.setBodyPartId((int) row[6]);
            t.setBodyPart(part);
            // Every template is put in category 3, the one saved above.
            t.setCategoryIds("3");
            templates.add(t);
        }
        TemplateBiz.saveOrUpdateAll(context, templates);
    }

    /**
     * Keeps the order of the query result, so each assertion on the list checks the sort order as
     * well as the contents.
     */
    private static List<Integer> ids(List<TemplateEntity> templates) {
        List<Integer> ids = new ArrayList<>();
        for (TemplateEntity t : templates) {
            ids.add(t.getTemplateId());
        }
        return ids;
    }

    @Test
    public void visibleTemplatesComeBackRecommendedThenTopWithTheirBodyPart() throws Exception {
        // Before anything is saved, the lookup of template 1 finds nothing.
        assertTrue(TemplateBiz.findByIds(context, new String[] {"1"}).isEmpty());
        saveTemplates();
        List<TemplateEntity> templates = TemplateBiz.findAll(context);
        // Template 5 is hidden, so 1, 2, 3, 4 and 6 remain. The recommended ones come first,
        // newest recommend time first: 3 (2000), then 2 (1000). The top template 4 follows, then 6
        // and 1, the higher id first.
        assertEquals(Arrays.asList(3, 2, 4, 6, 1), ids(templates));
        assertEquals("脸", templates.get(0).getBodyPart().getName());
        // The recommend time survives the round trip through the table.
        assertEquals(new Date(2000), templates.get(0).getRecommendTime());
        // Template 5 is recommended but hidden, so only 3 and 2 are returned.
        assertEquals(Arrays.asList(3, 2), ids(TemplateBiz.findIsRecommend(context)));
    }

    @Test
    public void findByIdsAndFindOthers() throws Exception {
        saveTemplates();
        // A hidden template (5) is still found by id, and an id with no row (8) is skipped.
        assertEquals(Arrays.asList(1, 5), ids(TemplateBiz.findByIds(context, new String[] {"1", "5", "8"})));
        // visible, not recommended, of body part 1, not among the ids; highest id first, at most limit
        assertEquals(Arrays.asList(1), ids(TemplateBiz.findOthers(context, new int[] {4}, 5, 1)));
        // With nothing excluded, the candidates 1 and 4 both remain; 4 comes first as the higher
        // id, and a limit of 1 leaves only it.
        assertEquals(Arrays.asList(4), ids(TemplateBiz.findOthers(context, new int[0], 1, 1)));
    }

    @Test
    public void aUserCollectsAndUncollectsATemplate() throws Exception {
        saveTemplates();
        UserInfoEntity user = new UserInfoEntity();
        user.setUserId(7);
        user.setNickName("小明");
        // The user has to be stored for the collect rows below and for the lookup by id.
        UserInfoBiz.saveOrUpdate(context, user);
        assertEquals("小明", UserInfoBiz.getUserInfoByUserId(context, 7).getNickName());

        for (int templateId : new int[] {2, 99}) { // 99: a template not stored (yet)
            TemplateEntity template = new TemplateEntity();
            template.setTemplateId(templateId);
            TemplateCollectEntity collect = new TemplateCollectEntity();
            collect.setTemplateEntity(template);
            collect.setUserInfoEntity(user);
            // The template object carries only its id.
            TemplateCollectBiz.saveOrUpdate(context, collect);
            // saveOrUpdate writes the generated row id back into the entity.
            assertTrue(collect.getId() > 0);
        }
        // For user 7 only template 2 is flagged. Template 99 has no stored row, so it never
        // appears in the list even though it has a collect.
        for (TemplateEntity t : TemplateBiz.findAll(context, 7)) {
            assertEquals(t.getTemplateId() == 2, t.isCollect());
        }
        // User 8 has no collects, so no template is flagged.
        for (TemplateEntity t : TemplateBiz.findAll(context, 8)) {
            assertFalse(t.isCollect());
        }
        // The arguments are the user id and then the template id; afterwards user 7's collect of
        // template 99 remains, but that template is not listed.
        TemplateCollectBiz.delete(context, 7, 2);
        for (TemplateEntity t : TemplateBiz.findAll(context, 7)) {
            assertFalse(t.isCollect());
        }
    }
}
