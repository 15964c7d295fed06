/*
 * Adapts a growing list of WorkListEntity items to rows with a preview image, nickname and publish
 * time, recycling rows through WorkViewHolder. Works arrive through addWorks, which copies the
 * entries that are not reported into the adapter's own list. Clicking a preview opens that work's
 * detail screen.
 */
package com.valronor.magicmirror.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valronor.business.entity.WorkListEntity;
import com.valronor.magicmirror.R;
import com.valronor.magicmirror.utils.DateUtils;
import com.valronor.magicmirror.utils.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class WorkListAdapter extends BaseAdapter{
	/**
	 * Owned by the adapter and only appended to; it starts empty, so getCount is 0 before the
	 * first batch.
	 */
	List<WorkListEntity> works = new ArrayList<WorkListEntity>();
	Activity activity;
	LayoutInflater inflater;
	
	/**
	 * 构造
	 */
	public WorkListAdapter(Activity activity){
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
	}
	
	/**
	 * Appends without clearing and without notifying the view, so the caller must refresh the
	 * adapter; e.g. a batch of 10 with 2 reported adds 8 items. Entries repeated across calls are
	 * added again.
	 */
	public void addWorks(List<WorkListEntity> works){
		// 跳过被举报的作品
		for (int i = 0; i < works.size(); i++) {
			if (!works.get(i).isReport()) {
				this.works.add(works.get(i));
			}
		}
	}

	@Override
	public int getCount() {
		return works.size();
	}

	@Override
	public Object getItem(int position) {
		return works.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The content id doubles as the row id.
		return works.get(position).getContentId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WorkViewHolder holder = null;
		View view = convertView;
		if(view == null){
			view = inflater.inflate(R.layout.activity_main_fragment_works_item, null);
			holder = new WorkViewHolder(this);
			holder.avatar = (ImageView) view.findViewById(R.id.id_img);
			holder.nickName = (TextView) view.findViewById(R.id.id_nickname);
			holder.time = (TextView) view.findViewById(R.id.id_time);
			view.setTag(holder);
		}else{
			holder = (WorkViewHolder) view.getTag();
		}
		
		//显示内容
		WorkListEntity entity = works.get(position);
		
		holder.nickName.setText(entity.getNickName());
		// The update time is formatted as yyyy-MM-dd HH:mm:ss and shown after the published-at
		// prefix.
		holder.time.setText("发布于 " + DateUtils.formatDate(entity.getUpdateTime(), "yyyy-MM-dd HH:mm:ss"));
		ImageLoader.getInstance().displayImage(entity.getPreviewImageUrl(), holder.avatar, ImageLoaderHelper.createDisplayOptions(), new WorkImageLoadListener(this));
		holder.avatar.setOnClickListener(new WorkItemClickListener(this, entity));
		
		return view;
	}

}
