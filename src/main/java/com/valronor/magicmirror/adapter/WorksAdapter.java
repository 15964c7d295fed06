/*
 * Lists works whose previews are local files. Each row loads its preview through the shared image
 * loader, shows the work's name, and shows an icon only for works marked as uploaded. Rows are
 * inflated once and then reused through a holder kept in the view tag. The list given to the
 * constructor is kept by reference.
 */
package com.valronor.magicmirror.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valronor.business.entity.WorksEntity;
import com.valronor.magicmirror.R;
import com.valronor.magicmirror.utils.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class WorksAdapter extends BaseAdapter {

	Context context;
	List<WorksEntity> works;
	LayoutInflater inflater;

	public WorksAdapter(Context context, List<WorksEntity> works) {
		this.context = context;
		this.works = works;
		this.inflater = LayoutInflater.from(context);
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
		// Row ids come from each work's own id.
		return works.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageTextViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.listitem_image_text, null);
			holder = new ImageTextViewHolder(this);
			holder.image = (ImageView) convertView
					.findViewById(R.id.image);
			holder.title = (TextView) convertView
					.findViewById(R.id.text);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.icon);
			convertView.setTag(holder);
		} else {
			holder = (ImageTextViewHolder) convertView.getTag();
		}

		WorksEntity work = works.get(position);
		ImageLoader.getInstance().displayImage("file://"+work.getPreviewUrl(), holder.image,
				ImageLoaderHelper.createDisplayOptions());
		holder.title.setText(work.getName());
		// Visibility is set in both branches so a recycled row does not keep the icon of an
		// uploaded work shown before it.
		if(work.isUpload()){
			holder.icon.setVisibility(View.VISIBLE);
		}else{
			holder.icon.setVisibility(View.GONE);
		}
		return convertView;
	}

}
