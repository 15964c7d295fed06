/*
 * Polls once a second off the UI thread for recommended templates, then hands the same list to the
 * fragment's sendTemplatesMessage four times, with 1, 3, 5 and 6.
 */
package com.valronor.magicmirror.fragment;

import com.valronor.business.business.TemplateBiz;
import com.valronor.business.entity.TemplateEntity;

import java.util.List;

class TemplateFrameLoadThread extends Thread {

    final CameraSelectFrameFragment fragment;

    TemplateFrameLoadThread(CameraSelectFrameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        List<TemplateEntity> templateEntities;
        // poll every second until recommended templates are available
        for (; ; ) {
            try {
                // The activity is fetched on every attempt, so each query uses the fragment's
                // current host.
                templateEntities = TemplateBiz.findIsRecommend(fragment.getActivity());
                // Null and empty results both mean not ready yet; with no recommended templates
                // the thread never finishes.
                if (templateEntities != null && templateEntities.size() > 0) {
                    break;
                } else {
                    Thread.sleep(1000);
                }
            } catch (Exception e) {
                // A failed lookup (e.g. the fragment has left its activity) or an interrupt ends
                // the thread.
                e.printStackTrace();
                return;
            }
        }
        fragment.sendTemplatesMessage(templateEntities, 1);
        fragment.sendTemplatesMessage(templateEntities, 3);
        fragment.sendTemplatesMessage(templateEntities, 5);
        fragment.sendTemplatesMessage(templateEntities, 6);
    }
}
