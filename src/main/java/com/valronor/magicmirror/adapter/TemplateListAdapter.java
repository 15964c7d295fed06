/*
 * Adapts a list of TemplateEntity items to rows with a thumbnail, name, description and a progress
 * bar shown while status is 1, recycling rows through TemplateViewHolder. Each bind installs new
 * listeners carrying the row position: the collect and works icons go to onActionClick, which
 * branches on view id, and the thumbnail goes through TemplateItemClickListener to onItemClick and
 * the select listener. Collecting toggles the entity's flag and saves or deletes a
 * TemplateCollectEntity for the current user through TemplateCollectBiz before telling the collect
 * listener. setTemplates must run before the adapter is used, because the list starts null.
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

import com.valronor.business.business.TemplateCollectBiz;
import com.valronor.business.entity.TemplateCollectEntity;
import com.valronor.business.entity.TemplateEntity;
import com.valronor.magicmirror.R;
import com.valronor.magicmirror.activity.MainActivity;
import com.valronor.magicmirror.activity.TemplateWorksActivity;
import com.valronor.magicmirror.base.BaseApplication;
import com.valronor.magicmirror.utils.ImageLoaderHelper;
import com.galvavan.frame.utils.ActivityUtils;
import com.lidroid.xutils.exception.DbException;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 模版列表适配器
 */
public class TemplateListAdapter extends BaseAdapter{
	CollectStateListener collectListener;
	TemplateSelectListener selectListener;
	/**
	 * Held by reference and shared with the caller; getItemId here reads getId, whereas the grid
	 * adapter uses the template id.
	 */
	public List<TemplateEntity> templates;
	
	/**
	 * Must be a MainActivity for a logged-out collect tap, since onActionClick casts it to open
	 * login.
	 */
	Activity activity;
	private LayoutInflater inflater;

	/**
	 * 构造函数
	 * @param activity
	 */
	public TemplateListAdapter(Activity activity){
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}
	
	
	
	
	public void onActionClick(int position, View v){		
		// The entity is fetched before the switch, so the position must be valid even for view ids
		// the switch ignores.
		TemplateEntity entity =  templates.get(position);
		switch (v.getId()) {
		case R.id.id_item_apply_works:
			openWorks(position, v);
			break;
		case R.id.id_item_collect_ico:
			
			// A logged-out tap opens login and returns before the flag changes or anything is
			// stored.
			if(!BaseApplication.isLoggedIn()){
				((MainActivity)activity).openLogin();
				return;
			}
			
			// Flipping first means the branch sees the new value: an uncollected template becomes
			// collected and is saved, a collected one becomes uncollected and its record is
			// deleted.
			entity.setIsCollect(!entity.isCollect());
			if(entity.isCollect()){
				Toast.makeText(activity, entity.getName() + "收藏成功", Toast.LENGTH_LONG).show();
				collectTemplate(position, v);
			}else{
				Toast.makeText(activity, entity.getName() + "取消收藏", Toast.LENGTH_LONG).show();
				uncollectTemplate(position, v);
			}
			
			break;
		default:
			break;
		}
		
		
	}
	
	
	
	/**
	 * Passes the clicked view and the row's entity on; the entity is looked up only when a
	 * listener is set.
	 */
	protected void onItemClick(View v, int position){
		if(selectListener != null){
			TemplateEntity entity = templates.get(position);
			selectListener.onItemSelected(v, entity);
		}
	}



	public void setCollectListener(CollectStateListener collectListener) {
		this.collectListener = collectListener;
	}
	
	
	
	
	public void setSelectListener(TemplateSelectListener selectListener) {
		this.selectListener = selectListener;
	}




	public void setTemplates(List<TemplateEntity> templates) {
		this.templates = templates;
	}
	
	
	

	/**
	 * Builds a TemplateCollectEntity linking the template to BaseApplication.userInfo and saves or
	 * updates it; a DbException is only printed, and onCollect fires regardless.
	 */
	public void collectTemplate(int position, View v){
		TemplateEntity entity = (TemplateEntity) getItem(position);
		TemplateCollectEntity collectEntity = new TemplateCollectEntity();
		collectEntity.setTemplateEntity(entity);
		collectEntity.setUserInfoEntity(BaseApplication.userInfo);
		
		try {
			TemplateCollectBiz.saveOrUpdate(activity, collectEntity);
		} catch (DbException e) {
			e.printStackTrace();
		}
		if(collectListener != null){
			collectListener.onCollect(position);
		}
	}
	/**
	 * Deletes the record keyed by the current user id and the template id, then fires onUncollect
	 * even if the delete threw.
	 */
	public void uncollectTemplate(int position, View v){
		TemplateEntity entity = (TemplateEntity) getItem(position);
		try {
			TemplateCollectBiz.delete(activity,BaseApplication.userInfo.getUserId(), entity.getTemplateId());
		} catch (DbException e) {
			e.printStackTrace();
		}
		if(collectListener != null){
			collectListener.onUncollect(position);
		}
	}
	/**
	 * Sends the template's fields as separate extras under the same keys TemplateGridClickListener
	 * uses.
	 */
	public void openWorks(int position, View v){
		TemplateEntity entity = (TemplateEntity) getItem(position);
		Intent intent = new Intent(activity, TemplateWorksActivity.class);
		intent.putExtra("intent_face_id", entity.getTemplateId());
		intent.putExtra("intent_title", entity.getName());
		intent.putExtra("intent_label", entity.getLabel());
		intent.putExtra("intent_desc", entity.getDesc());
		intent.putExtra("intent_work_img", entity.getImgPath());
		intent.putExtra("intent_is_collect", entity.isCollect());
		ActivityUtils.startActivity(activity, intent);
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
		return templates.get(position).getId();
	}
	
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TemplateViewHolder holder = null; 
		View view = convertView;
		// Inflate and look up child views only for a new row; a recycled row brings its holder in
		// the tag.
		if(view == null){
			view = inflater.inflate(R.layout.activity_main_fragment_facetemp_item, null);
			holder = new TemplateViewHolder(this);
			holder.thumb = (ImageView) view.findViewById(R.id.id_item_img); //模板缩略图
			holder.progress = (ProgressBar) view.findViewById(R.id.id_item_progress); //进度条
			holder.collectIcon = (ImageView) view.findViewById(R.id.id_item_collect_ico); //收藏图标
			holder.worksIcon = (ImageView) view.findViewById(R.id.id_item_apply_works); //作品图标
			holder.nameText = (TextView) view.findViewById(R.id.id_item_title); //名称文字
			holder.descText = (TextView) view.findViewById(R.id.id_item_desc); // 描述文字
			// 设置缓存
			view.setTag(holder);
		}else{
			holder = (TemplateViewHolder) view.getTag();
		}
		
		// Re-created on each bind because a recycled row may now show a different position.
		holder.collectIcon.setOnClickListener(new TemplateCollectClickListener(this, position));
		holder.worksIcon.setOnClickListener(new TemplateWorksClickListener(this, position));
		
		TemplateEntity entity = templates.get(position);
		holder.nameText.setText(entity.getName());
		holder.descText.setText(entity.getDesc());
		
		//状态为1时显示进度条
		if (entity.getStatus() == 1) {
			holder.progress.setVisibility(View.VISIBLE);
		} else {
			// Hiding the bar in the else branch stops a recycled row from keeping the previous
			// item's indicator.
			holder.progress.setVisibility(View.GONE);
		}
		
		
		ImageLoader.getInstance().displayImage(entity.getImgPath(), holder.thumb, ImageLoaderHelper.createDisplayOptions());
		if(entity.isCollect()){
			
		}else{
			
		}
		// Receives the entity as well, so the status check at click time uses the entity bound
		// here.
		holder.thumb.setOnClickListener(new TemplateItemClickListener(this, entity, position));
		
		return view;
	}

}
