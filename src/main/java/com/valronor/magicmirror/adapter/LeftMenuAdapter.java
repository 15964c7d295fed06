/*
 * Backs a side-menu list with two kinds of rows, chosen by each item's type. Type 0 rows show two
 * icons and a title, using the selected icons and text color when the item is selected. Other
 * types inflate a divider layout. getItemViewType feeds both isEnabled and getView, and
 * getViewTypeCount gives the list view separate recycle pools, so a recycled view comes back for
 * the same kind of row.
 */
package com.valronor.magicmirror.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valronor.business.entity.LeftMenuItemEntity;
import com.valronor.magicmirror.R;

import java.util.List;

public class LeftMenuAdapter extends BaseAdapter {

	Context context;
	List<LeftMenuItemEntity> items;
	private LayoutInflater inflater;
	
	public LeftMenuAdapter(Context context, List<LeftMenuItemEntity> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids come from the menu entity's own id.
		return items.get(position).getId();
	}

	@Override
	public int getItemViewType(int position) {
		return items.get(position).getType();
	}
	
	/**
	 * Two pools, so item types must stay within 0 and 1; the list view uses the type as an index
	 * into its recycle pools.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	/**
	 * Disabled rows take no clicks or selection, which keeps spacer rows inert; only type 1 is
	 * disabled.
	 */
	@Override
	public boolean isEnabled(int position) {
		// type 1 is a spacer row
		if(getItemViewType(position)==1){
			return false;
		}
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// type 0 is a menu entry, anything else a spacer
		if(getItemViewType(position)==0){
			LeftMenuViewHolder holder;
			if(convertView==null){
				convertView = inflater.inflate(R.layout.listitem_left_menu, null);
				holder = new LeftMenuViewHolder(this);
				holder.leftIcon = (ImageView) convertView.findViewById(R.id.menu_left_icon);
				holder.titleText = (TextView) convertView.findViewById(R.id.menu_title);
				holder.rightIcon = (ImageView) convertView.findViewById(R.id.menu_right_icon);
				convertView.setTag(holder);
			}else{
				holder = (LeftMenuViewHolder) convertView.getTag();
			}
			LeftMenuItemEntity entity = items.get(position);
			// Both icons and the text color are set in each branch, because a recycled row keeps
			// the previous item's selected or plain look.
			if(entity.isSelect()){
				holder.leftIcon.setImageResource(entity.getSelectLeftImageResId());
				holder.rightIcon.setImageResource(entity.getSelectRightImageResId());
				holder.titleText.setTextColor(context.getResources().getColor(R.color.selected_left_menu_item_text));
			}else{
				holder.leftIcon.setImageResource(entity.getLeftImageResId());
				holder.rightIcon.setImageResource(entity.getRightImageResId());
				holder.titleText.setTextColor(context.getResources().getColor(R.color.left_menu_item_text_color));
			}
			holder.titleText.setText(items.get(position).getMenuText());
		}else{
			SpacerViewHolder holder;
			if(convertView==null){
				convertView = inflater.inflate(R.layout.listitem_left_menu_spacer, null);
				holder = new SpacerViewHolder(this);
				holder.divider = convertView.findViewById(R.id.divider);
				convertView.setTag(holder);
			}else{
				holder = (SpacerViewHolder) convertView.getTag();
			}
			convertView.setClickable(false);
		}
		return convertView;
	}

}
