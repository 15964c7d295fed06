/*
 * Fills a grid with work entries. Each cell shows a preview image loaded by URL through the shared
 * image loader, the author's nickname, and the update time that DateUtils formats with the pattern
 * yyyy-MM-dd HH:mm:ss. Cells are inflated once and then reused through a holder kept in the view
 * tag. Every bind attaches a new click listener holding the current work to the preview image. The
 * list passed to the constructor is kept by reference.
 */
package com.valronor.magicmirror.adapter;

import android.support.v4.app.FragmentActivity;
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

import java.util.List;

public class WorkGridAdapter extends BaseAdapter {
	FragmentActivity activity;
	private List<WorkListEntity> works;
	private LayoutInflater inflater;

	public WorkGridAdapter(FragmentActivity activity,List<WorkListEntity> works) {
		this.activity = activity;
		this.works = works;
		inflater = LayoutInflater.from(activity);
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
		// Cell ids come from each work entry's own id.
		return works.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WorkGridViewHolder holder;
		// A null convertView means a fresh cell, so the layout is inflated and its views are
		// cached in a new holder; otherwise the cached holder is reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_work_2,
					null);
			holder = new WorkGridViewHolder(this);
			holder.preview = (ImageView) convertView
					.findViewById(R.id.image);
			holder.nickNameText = (TextView) convertView
					.findViewById(R.id.filter_name);
			holder.updateTimeText = (TextView) convertView
					.findViewById(R.id.update_time);
			holder.subtitleText = (TextView) convertView
					.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (WorkGridViewHolder) convertView.getTag();
		}
		// Each bind overwrites the image, nickname and time, so a recycled cell shows only the
		// current work.
		WorkListEntity work = works.get(position);

		ImageLoader.getInstance().displayImage(work.getPreviewImageUrl(), holder.preview,
				ImageLoaderHelper.createDisplayOptions());
		holder.nickNameText.setText(work.getNickName());
		holder.updateTimeText.setText(DateUtils.formatDate(work.getUpdateTime(),"yyyy-MM-dd HH:mm:ss"));
		// A new listener on every bind ties the preview to the work shown now, not to the one a
		// recycled cell showed last.
		holder.preview.setOnClickListener(new WorkGridClickListener(this,work));
		return convertView;
	}

}
