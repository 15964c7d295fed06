/*
 * Binds a list of filter entities to list rows, showing each filter's name and thumbnail and a
 * check icon only on selected entries. getView inflates the row layout only when no recycled view
 * is passed in, and stores a FilterViewHolder as the row's tag so later binds skip the view
 * lookups. The adapter keeps the list reference it was given rather than a copy.
 */
package com.valronor.magicmirror.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valronor.business.entity.FilterAdapterEntity;
import com.valronor.magicmirror.R;

import java.util.List;

public class FilterAdapter extends BaseAdapter {

	List<FilterAdapterEntity> entities;
	LayoutInflater inflater;
	
	public FilterAdapter(Context context,List<FilterAdapterEntity> entities){
		this.entities = entities;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FilterViewHolder viewHolder = null;
		
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// three child views are looked up once and cached in a new holder.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.listitem_filter, null);
			viewHolder = new FilterViewHolder();
			viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
			viewHolder.checkIcon = (ImageView) convertView.findViewById(R.id.check_icon);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.filter_name);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (FilterViewHolder) convertView.getTag();
		}
		
		// Every field is set on every bind, because a recycled row still shows whatever the
		// previous item left in it.
		FilterAdapterEntity entity = entities.get(position);
		viewHolder.nameText.setText(entity.getName());
		viewHolder.thumbnail.setImageResource(entity.getResId());
		// Visibility is set in both branches so a recycled row from a selected item does not keep
		// its check; GONE also frees the icon's space.
		if(entity.isSelected()){
			viewHolder.checkIcon.setVisibility(View.VISIBLE);
		}else{
			viewHolder.checkIcon.setVisibility(View.GONE);
		}
		return convertView;
	}

}
