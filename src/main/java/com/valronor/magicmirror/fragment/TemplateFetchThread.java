/*
 * Background loader that gathers the ids of the selected camera entities and queries TemplateBiz
 * for matching templates for the given page. It posts the result to the fragment's handler as
 * message 102, with the page in arg1 and the list in obj, so the fragment applies it on the
 * handler's thread.
 */
package com.valronor.magicmirror.fragment;

import android.os.Message;

import com.valronor.business.business.TemplateBiz;
import com.valronor.business.entity.CameraSelectEntity;
import com.valronor.business.entity.TemplateEntity;
import com.valronor.magicmirror.base.BaseApplication;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

class TemplateFetchThread extends Thread {
	final CameraSelectFrameFragment fragment;
	final List selectedEntities;
	final int page;

	TemplateFetchThread(CameraSelectFrameFragment fragment, List selectedEntities, int page) {
		this.fragment = fragment;
		this.selectedEntities = selectedEntities;
		this.page = page;
	}

	@Override
	public void run() {
		// An empty selection yields an empty id array, which is still passed to the query.
		int[] ids = new int[this.selectedEntities.size()];

		for (int i = 0; i < this.selectedEntities.size(); ++i) {
			ids[i] = ((CameraSelectEntity) this.selectedEntities.get(i)).getId();
		}

		try {
			List<TemplateEntity> templates = TemplateBiz.findOthers(BaseApplication.context, ids, 20, this.page);
			Message message = new Message();
			message.what = 102;
			message.arg1 = this.page;
			message.obj = templates;
			fragment.handler.sendMessage(message);
		} catch (DbException e) {
			e.printStackTrace();
		}

	}
}
