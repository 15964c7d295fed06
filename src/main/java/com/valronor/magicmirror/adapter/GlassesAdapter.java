/*
 * Shows glasses entities in a list and routes row clicks. A cover tap goes to the item-click
 * listener, the collect button toggles a stored collection record, and the works button opens
 * TemplateWorksActivity with the item's details. Each getView call attaches new click listeners
 * that capture the row position and call back into handleClick or notifyItemClick, which look the
 * entity up again in glasses. glasses starts unset, so setGlasses must run before the list view
 * asks for counts or rows.
 */
package com.valronor.magicmirror.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valronor.business.business.GlassesCollectBiz;
import com.valronor.business.entity.GlassesCollectEntity;
import com.valronor.business.entity.GlassesEntity;
import com.valronor.magicmirror.R;
import com.valronor.magicmirror.activity.MainActivity;
import com.valronor.magicmirror.activity.TemplateWorksActivity;
import com.valronor.magicmirror.base.BaseApplication;
import com.valronor.magicmirror.utils.ImageLoaderHelper;
import com.galvavan.frame.utils.ActivityUtils;
import com.lidroid.xutils.exception.DbException;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GlassesAdapter extends BaseAdapter{

	/**
	 * Must be a MainActivity if a logged-out user presses collect, because handleClick casts it to
	 * open the login screen.
	 */
	Activity activity;
	private LayoutInflater inflater;
	public List<GlassesEntity> glasses;
	GlassesItemClickListener itemClickListener;
	GlassesCollectListener collectListener;


	public GlassesAdapter(Activity activity){
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
	}
	
	/**
	 * Dispatches on the clicked view's id, so one method serves both the collect and works
	 * buttons; any other id does nothing. For collect, a logged-out user is sent to login and the
	 * entity is left unchanged. Otherwise the flag is flipped first and the new value picks the
	 * path: false becomes true, a long toast with the entity's name shows, and addCollect stores
	 * the record.
	 */
	public void handleClick(int position,View v){
		GlassesEntity entity = glasses.get(position);
		switch (v.getId()) {
		case R.id.collect_button:
			if(!BaseApplication.isLoggedIn()){
				((MainActivity)activity).openLogin();
				return;
			}
			entity.setIsCollect(!entity.isCollect());
			if(entity.isCollect()){
				Toast.makeText(activity, entity.getName()+"收藏成功", Toast.LENGTH_LONG).show();
				addCollect(position,v);
			}else{
				Toast.makeText(activity, entity.getName()+"取消收藏", Toast.LENGTH_LONG).show();
				removeCollect(position, v);
			}
			break;
		case R.id.works_button:
			openWorks(position, v);
			break;
		}
	}

	/**
	 * Fires only when a listener is set, and passes the entity at the captured position, so that
	 * position must still be valid in the current list.
	 */
	protected void notifyItemClick(View v,int position) {
		if (itemClickListener != null) {
			GlassesEntity glasses = this.glasses.get(position);
			itemClickListener.onItemClick(v, glasses);
		}
	}

	public void setCollectListener(GlassesCollectListener collectListener) {
		this.collectListener = collectListener;
	}

	public void setItemClickListener(GlassesItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public void setGlasses(List<GlassesEntity> glasses) {
		this.glasses = glasses;
	}

	@Override
	public int getCount() {
		return glasses.size();
	}

	@Override
	public Object getItem(int position) {
		return glasses.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids come from the entity's own id.
		return glasses.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GlassesViewHolder vhHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_glasses, null);
			vhHolder = new GlassesViewHolder(this);
			vhHolder.cover = (ImageView) convertView
					.findViewById(R.id.glasses_cover);
			vhHolder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.downloading);
			vhHolder.collectButton = (ImageView) convertView
					.findViewById(R.id.collect_button);
			vhHolder.worksButton = (ImageView) convertView
					.findViewById(R.id.works_button);
			vhHolder.nameText = (TextView) convertView
					.findViewById(R.id.glasses_name);
			vhHolder.descText = (TextView) convertView
					.findViewById(R.id.glasses_desc);
			
			convertView.setTag(vhHolder);
		} else {
			vhHolder = (GlassesViewHolder) convertView.getTag();
		}
		// Listeners are replaced on every bind, not only on inflate, so a recycled row reports the
		// position it shows now.
		vhHolder.collectButton.setOnClickListener(new GlassesCollectClickListener(this,position));
		vhHolder.worksButton.setOnClickListener(new GlassesWorksClickListener(this,position));
		GlassesEntity glasses = this.glasses.get(position);
		vhHolder.nameText.setText(glasses.getName());
		vhHolder.descText.setText(glasses.getDesc());
		// status 1: still downloading
		if(glasses.getDownloadStatus()==1){
			vhHolder.progressBar.setVisibility(View.VISIBLE);
		}else{
			vhHolder.progressBar.setVisibility(View.GONE);
		}
		// The cover is loaded from the entity's image path through the shared ImageLoader
		// instance, with display options built by ImageLoaderHelper on each call.
		ImageLoader.getInstance().displayImage(
				glasses.getImgPath(), vhHolder.cover,
				ImageLoaderHelper.createDisplayOptions());
		if (glasses.isCollect()) {
		}
		// This listener holds the entity as well as the position, so its download check reads the
		// entity bound at this moment.
		vhHolder.cover.setOnClickListener(new GlassesPreviewClickListener(this,glasses, position));
		return convertView;
	}
	/**
	 * Builds a collect record that links this entity to BaseApplication.userInfo, then saves or
	 * updates it. A DbException is only printed, and the collect listener is notified either way.
	 */
	public void addCollect(int position,View v){
		GlassesEntity entity = this.glasses.get(position);

		GlassesCollectEntity glassesCollectEntity = new GlassesCollectEntity();
		glassesCollectEntity.setGlassesEntity(entity);
		glassesCollectEntity.setUserInfoEntity(BaseApplication.userInfo);
		try {
			GlassesCollectBiz.saveOrUpdate(activity, glassesCollectEntity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	
		if (collectListener != null) {
			collectListener.onCollect(position);
		}
	}
	/**
	 * Deletes by the current user's id and the entity's glasses id. It is reached from handleClick
	 * only after the login check. As with adding, a DbException is printed and the listener is
	 * still told.
	 */
	public void removeCollect(int position,View v){
		GlassesEntity entity = this.glasses.get(position);
	
		try {
			GlassesCollectBiz.delete(activity,
					BaseApplication.userInfo.getUserId(), entity.getGlassesId());
		} catch (DbException e) {
			e.printStackTrace();
		}
	
		if (collectListener != null) {
			collectListener.onCancelCollect(position);
		}
	}
	/**
	 * Sends the glasses id, name, label, description, image path and current collect flag as
	 * extras, so the works screen can show the item without another lookup.
	 */
	public void openWorks(int position,View v){
		GlassesEntity entity = (GlassesEntity)getItem(position);
		Intent intent = new Intent(activity,TemplateWorksActivity.class);
		intent.putExtra("intent_glasses_id", entity.getGlassesId());
		intent.putExtra("intent_title", entity.getName());
		intent.putExtra("intent_label", entity.getLabel());
		intent.putExtra("intent_desc", entity.getDesc());
		intent.putExtra("intent_work_img", entity.getImgPath());
		intent.putExtra("intent_is_collect", entity.isCollect());
		ActivityUtils.startActivity(activity, intent);
	}
}
