/*
 * Adapts a list of TemplateEntity items to grid cells that each show one circular image loaded by
 * URL, recycling cells through TemplateGridViewHolder. Each bind attaches a
 * TemplateGridClickListener holding that cell's entity, which opens the template works screen. Row
 * ids come from the template id, not the entity's generic id.
 */
package com.valronor.magicmirror.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valronor.business.entity.TemplateEntity;
import com.valronor.magicmirror.R;
import com.valronor.magicmirror.utils.ImageLoaderHelper;
import com.valronor.magicmirror.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TemplateGridAdapter extends BaseAdapter{
	/**
	 * The empty list is replaced by the constructor's argument, which is kept by reference;
	 * passing null makes getCount throw.
	 */
	List<TemplateEntity> templates = new ArrayList<TemplateEntity>();
	Activity activity;
	LayoutInflater inflater;
	
	/**
	 * 构造
	 */
	public TemplateGridAdapter(Activity activity, List<TemplateEntity> templates){
		this.templates = templates;
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return templates.size();
	}

	@Override
	public Object getItem(int position) {
		return templates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return templates.get(position).getTemplateId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TemplateGridViewHolder holder = null;
		View view = convertView;
		if(view == null){
			view = inflater.inflate(R.layout.activity_main_fragment_face_item, null);
			holder = new TemplateGridViewHolder(this);
			holder.image = (CircleImageView) view.findViewById(R.id.id_face_img);
			view.setTag(holder);
		}else{
			holder = (TemplateGridViewHolder) view.getTag();
		}
		TemplateEntity entity = templates.get(position);
		ImageLoader.getInstance().displayImage(entity.getImgPath(), holder.image, ImageLoaderHelper.createDisplayOptions());
		// Bound on every call so a recycled cell opens the entity it shows now, not the one it
		// showed before.
		holder.image.setOnClickListener(new TemplateGridClickListener(this, entity));
		
		return view;
	}
	
}
