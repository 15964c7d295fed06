/*
 * Adapts a list of ScriptEntity items to rows with a thumbnail, name, description and status
 * indicator, recycling rows through ScriptViewHolder. Each getView binds fresh click listeners
 * carrying the row position: the thumbnail routes to onItemClick and the select listener, while
 * the collect and works icons both route to onActionClick, which tells them apart by view id.
 * Collecting flips the entity's flag, writes or deletes a ScriptCollectEntity for the current user
 * through ScriptCollectBiz, then notifies the collect listener. setScripts must be called before
 * the adapter is used, since getCount reads the list without a null check.
 */
package com.valronor.magicmirror.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valronor.business.business.ScriptCollectBiz;
import com.valronor.business.entity.BaseDataEntity;
import com.valronor.business.entity.ScriptCollectEntity;
import com.valronor.business.entity.ScriptEntity;
import com.valronor.magicmirror.R;
import com.valronor.magicmirror.activity.MainActivity;
import com.valronor.magicmirror.activity.ScriptWorksActivity;
import com.valronor.magicmirror.base.BaseApplication;
import com.valronor.magicmirror.utils.ImageLoaderHelper;
import com.galvavan.frame.utils.ActivityUtils;
import com.lidroid.xutils.exception.DbException;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ScriptListAdapter extends BaseAdapter{
	CollectStateListener collectListener;
	ScriptSelectListener itemSelectListener;
	/**
	 * Null until setScripts is called; held by reference, so the list is shared with the caller.
	 */
	public List<ScriptEntity> scripts;
	
	/**
	 * Must be a MainActivity when a logged-out user taps collect, because onActionClick casts it
	 * to open the login screen.
	 */
	Activity activity;
	private LayoutInflater inflater;

	public ScriptListAdapter(Activity activity){
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}
	
	
	
	public List<ScriptEntity> getScripts() {
		return scripts;
	}


	/**
	 * Handles clicks from a row's collect and works icons; any other view id falls to the default
	 * branch and does nothing.
	 */
	public void onActionClick(int position, View v){		
		BaseDataEntity entity =  scripts.get(position);
		switch (v.getId()) {
		case R.id.id_item_apply_works:
			openWorks(position, v);
			break;
		case R.id.id_item_collect_ico:
			
			// A logged-out user is sent to login, and nothing is toggled or stored.
			if(!BaseApplication.isLoggedIn()){
				((MainActivity)activity).openLogin();
				return;
			}
			
			// The flag is flipped first so the branch below acts on the new state: false becomes
			// true and leads to a save, true becomes false and leads to a delete. The toast
			// appears before the database call runs.
			entity.setIsCollect(!entity.isCollect());
			if(entity.isCollect()){
				Toast.makeText(activity, entity.getName() + "收藏成功", Toast.LENGTH_LONG).show();
				collectScript(position, v);
			}else{
				Toast.makeText(activity, entity.getName() + "取消收藏", Toast.LENGTH_LONG).show();
				uncollectScript(position, v);
			}
			break;
		default:
			break;
		}
		
	}
	
	
	
	/**
	 * Looks up the row's entity and hands it to the select listener if one is set; with no
	 * listener the click does nothing.
	 */
	protected void onItemClick(View v, int position){
		ScriptEntity entity = getScripts().get(position);
		if(itemSelectListener != null){
			itemSelectListener.onItemSelected(entity);
		}
	}



	public void setItemSelectListener(ScriptSelectListener itemSelectListener) {
		this.itemSelectListener = itemSelectListener;
	}



	public void setCollectListener(CollectStateListener collectListener) {
		this.collectListener = collectListener;
	}



	public void setScripts(List<ScriptEntity> scripts) {
		this.scripts = scripts;
	}
	
	
	
	
	/**
	 * Wraps the script and BaseApplication.userInfo in a ScriptCollectEntity and saves or updates
	 * it; a DbException is only printed, and the collect listener is notified either way.
	 */
	public void collectScript(int position, View v){
		ScriptEntity entity = (ScriptEntity) getItem(position);
		ScriptCollectEntity collectEntity = new ScriptCollectEntity();
		collectEntity.setScriptEntity(entity);
		collectEntity.setUserInfoEntity(BaseApplication.userInfo);
		
		try {
			ScriptCollectBiz.saveOrUpdate(activity, collectEntity);
		} catch (DbException e) {
			e.printStackTrace();
		}
		if(collectListener != null){
			collectListener.onCollect(position);
		}
	}
	/**
	 * Deletes the collect record matched by the current user's id and the script id; a DbException
	 * is only printed, and onUncollect still fires.
	 */
	public void uncollectScript(int position, View v){
		ScriptEntity entity = (ScriptEntity) getItem(position);
		try {
			ScriptCollectBiz.delete(activity,BaseApplication.userInfo.getUserId(), entity.getScriptId());
		} catch (DbException e) {
			e.printStackTrace();
		}
		if(collectListener != null){
			collectListener.onUncollect(position);
		}
	}
	/**
	 * Starts ScriptWorksActivity with the whole entity passed as a Serializable extra under the
	 * intent_script key.
	 */
	public void openWorks(int position, View v){
		ScriptEntity entity = (ScriptEntity) getItem(position);
		Intent intent = new Intent(activity, ScriptWorksActivity.class);
		Bundle bund = new Bundle();
		bund.putSerializable("intent_script", entity);
		intent.putExtras(bund);
		ActivityUtils.startActivity(activity, intent);
	}



	@Override
	public int getCount() {
		
		return scripts.size();
	}



	@Override
	public Object getItem(int position) {
		return scripts.get(position);
	}



	@Override
	public long getItemId(int position) {
		// The entity's id serves as the row id.
		return scripts.get(position).getId();
	}
	
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ScriptViewHolder holder = null; 
		View view = convertView;
		// Inflate and cache child views only when no recycled row is given; otherwise reuse the
		// holder stored as the tag.
		if(view == null){
			view = inflater.inflate(R.layout.activity_main_fragment_temp_item, null);
			holder = new ScriptViewHolder(this);
			holder.thumb = (ImageView) view.findViewById(R.id.id_item_img); //缩略图
			holder.collectIcon = (ImageView) view.findViewById(R.id.id_item_collect_ico); //收藏图标
			holder.worksIcon = (ImageView) view.findViewById(R.id.id_item_apply_works); //作品图标
			holder.nameText = (TextView) view.findViewById(R.id.id_item_title); //名称文字
			holder.descText = (TextView) view.findViewById(R.id.id_item_desc); // 描述文字
			holder.progress = (ProgressBar) view.findViewById(R.id.id_progress);
			holder.statusLayout = (LinearLayout) view.findViewById(R.id.id_error_container);
			
			// 设置缓存
			view.setTag(holder);
		}else{
			holder = (ScriptViewHolder) view.getTag();
		}
		
		// Listeners are created on every bind rather than at inflate time, because a recycled row
		// may now show a different position.
		holder.collectIcon.setOnClickListener(new ScriptCollectClickListener(this, position));
		holder.worksIcon.setOnClickListener(new ScriptWorksClickListener(this, position));
		
		ScriptEntity entity = scripts.get(position);
		holder.nameText.setText(entity.getName());
		holder.descText.setText(entity.getDesc());
		ImageLoader.getInstance().displayImage(entity.getImgPath(), holder.thumb, ImageLoaderHelper.createDisplayOptions());
		if(entity.isCollect()){
			
		}else{
			
		}
		holder.thumb.setOnClickListener(new ScriptItemClickListener(this, position));
		
		// Both indicators are hidden first so a recycled row drops the previous item's state.
		// Status 1 then shows the progress bar and status 2 shows the id_error_container layout,
		// while 0 or any other value leaves both hidden.
		holder.progress.setVisibility(View.GONE);
		holder.statusLayout.setVisibility(View.GONE);
		if (entity.getScriptStatus() == 0) {
		} else if(entity.getScriptStatus() == 1){
			holder.progress.setVisibility(View.VISIBLE);
		}else if(entity.getScriptStatus() == 2){
			holder.statusLayout.setVisibility(View.VISIBLE);
		}
		
		return view;
	}

}
