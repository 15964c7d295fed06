/*
 * Loads templates by id from the local database off the UI thread and shows them in the work
 * detail screen's list. doInBackground turns each id into its decimal text and queries the
 * database. onPostExecute then, on the UI thread, replaces the screen's templates in place and
 * notifies the adapter.
 */
package com.valronor.magicmirror.activity;

import android.os.AsyncTask;

import com.valronor.business.business.TemplateBiz;
import com.valronor.business.entity.TemplateEntity;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

class TemplateLoadTask extends AsyncTask<List<Integer>, Integer, List<TemplateEntity>> {

    final WorkDetailActivity detailActivity;

    TemplateLoadTask(WorkDetailActivity activity) {
        super();
        detailActivity = activity;
    }

    @Override
    protected List<TemplateEntity> doInBackground(List<Integer>... params) {
        // Only the first argument is read, so execute must be given at least one list.
        return loadTemplates(params[0]);
    }

    protected List<TemplateEntity> loadTemplates(List<Integer> ids) {

        String[] idTexts = new String[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            idTexts[i] = String.valueOf(ids.get(i));
        }

        // If the query throws, this empty list is returned, and the screen's template list is
        // cleared.
        List<TemplateEntity> templates = new ArrayList<>();
        try {
            templates = TemplateBiz.findByIds(detailActivity.hostActivity, idTexts);
        } catch (DbException e) {
            e.printStackTrace();
        }

        return templates;
    }

    protected void onTemplatesLoaded(List<TemplateEntity> templates) {

        detailActivity.templates.clear();
        detailActivity.templates.addAll(templates);
        detailActivity.templateAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPostExecute(List<TemplateEntity> templateEntities) {
        onTemplatesLoaded(templateEntities);
    }
}
