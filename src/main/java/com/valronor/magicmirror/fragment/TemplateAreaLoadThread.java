package com.valronor.magicmirror.fragment;

import android.os.Message;

import com.valronor.business.business.TemplateBiz;
import com.valronor.business.entity.CameraSelectEntity;
import com.valronor.business.entity.TemplateEntity;

import java.util.ArrayList;
import java.util.List;

class TemplateAreaLoadThread extends Thread {

    final CameraSelectActivityAreaFragment fragment;

    TemplateAreaLoadThread(CameraSelectActivityAreaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        List<TemplateEntity> templateEntities;
        // keep querying until templates are available; an error ends the thread
        for (;;) {
            // Attempts are a second apart, as in the Frame* loaders; if no templates ever exist, the
            // thread never ends.
            try {
                templateEntities = TemplateBiz.findAll(fragment.getActivity());
                if (templateEntities != null && templateEntities.size() > 0) {
                    break;
                }
                Thread.sleep(1000);
            } catch (Exception e) {
                // e.g. the fragment has left its activity, so the lookup can never succeed
                e.printStackTrace();
                return;
            }
        }
        // The loop exits only with a non-null, non-empty list, so every entry here is converted
        // and posted.
        List<CameraSelectEntity> templateSelects = new ArrayList<>();
        for (TemplateEntity entity : templateEntities) {
            templateSelects.add(fragment.templateToSelectEntity(entity));
        }
        Message message = new Message();
        message.obj = templateSelects;
        message.what = 100;
        fragment.handler.sendMessage(message);
    }
}
