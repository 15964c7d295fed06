/*
 * Shows material entities, each one either glasses (type 2) or a template (type 1), and routes row
 * clicks. A cover tap goes to the item-click listener, the collect button toggles a stored
 * collection record, and the works button opens TemplateWorksActivity. The entity type picks which
 * business class stores the collect record and which id extra the works screen receives. New
 * listeners carrying the row position are attached on every bind and call back into handleClick or
 * notifyItemClick. materials starts unset, so setMaterials must run first.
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
import com.valronor.business.business.TemplateCollectBiz;
import com.valronor.business.entity.GlassesCollectEntity;
import com.valronor.business.entity.GlassesEntity;
import com.valronor.business.entity.MaterialEntity;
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

public class MaterialAdapter extends BaseAdapter{

	/**
	 * Must be a MainActivity if a logged-out user presses collect, because handleClick casts it to
	 * open login.
	 */
	Activity activity;
	private LayoutInflater inflater;
	public List<MaterialEntity> materials;
	MaterialItemClickListener itemClickListener;
	MaterialCollectListener collectListener;


	public MaterialAdapter(Activity activity){
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
	}
	
	/**
	 * Switches on the clicked view's id. The collect case requires login; otherwise it flips
	 * isCollect and acts on the new value. True shows a long toast with the name and saves a
	 * record through addCollect. False shows a toast and deletes the record through removeCollect.
	 */
	public void handleClick(int position,View v){
		MaterialEntity entity = materials.get(position);
		switch (v.getId()) {
		case R.id.material_works_button:
			openWorks(position, v);
			break;
		case R.id.material_collect_button:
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
		}
	}

	/**
	 * Builds a bare GlassesEntity that carries only the material's id as its glasses id, links it
	 * to the current user, and saves or updates the record. A DbException is printed and
	 * swallowed.
	 */
	private void addGlassesCollect(MaterialEntity materialEntity){
		GlassesCollectEntity glassesCollectEntity = new GlassesCollectEntity();
		GlassesEntity glasses = new GlassesEntity();
		glasses.setGlassesId(materialEntity.getId());
		glassesCollectEntity.setGlassesEntity(glasses);
		glassesCollectEntity.setUserInfoEntity(BaseApplication.userInfo);
		try {
			GlassesCollectBiz.saveOrUpdate(activity, glassesCollectEntity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same pattern for templates: a bare TemplateEntity carrying only the material's id as its
	 * template id is linked to the current user and saved through TemplateCollectBiz.
	 */
	private void addTemplateCollect(MaterialEntity materialEntity){
		TemplateCollectEntity templateCollectEntity = new TemplateCollectEntity();
		TemplateEntity template = new TemplateEntity();
		template.setTemplateId(materialEntity.getId());
		templateCollectEntity.setTemplateEntity(template);
		templateCollectEntity.setUserInfoEntity(BaseApplication.userInfo);
		try {
			TemplateCollectBiz.saveOrUpdate(activity, templateCollectEntity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Deletes by the current user's id and the material's id, the same id addGlassesCollect stored
	 * as the glasses id.
	 */
	private void removeGlassesCollect(MaterialEntity materialEntity){
		try {
			GlassesCollectBiz.delete(activity,
					BaseApplication.userInfo.getUserId(), materialEntity.getId());
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Deletes the template record keyed by the current user's id and the material's id. Errors are
	 * printed only.
	 */
	private void removeTemplateCollect(MaterialEntity materialEntity){
		try {
			TemplateCollectBiz.delete(activity, BaseApplication.userInfo.getUserId(),
					materialEntity.getId());
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Fires only when a listener is set, and passes the material at the captured position.
	 */
	protected void notifyItemClick(View v,int position) {
		if (itemClickListener != null) {
			MaterialEntity material = materials.get(position);
			itemClickListener.onItemClick(v, material);
		}
	}

	public void setCollectListener(MaterialCollectListener collectListener) {
		this.collectListener = collectListener;
	}

	public void setItemClickListener(MaterialItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public void setMaterials(List<MaterialEntity> materials) {
		this.materials = materials;
	}

	@Override
	public int getCount() {
		return materials.size();
	}

	@Override
	public Object getItem(int position) {
		return materials.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids come from the material's own id, which is also the id used for collect records.
		return materials.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MaterialViewHolder vhHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_material, null);
			vhHolder = new MaterialViewHolder(this);
			vhHolder.cover = (ImageView) convertView
					.findViewById(R.id.thumbnail);
			vhHolder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.material_downloading);
			vhHolder.collectButton = (ImageView) convertView
					.findViewById(R.id.material_collect_button);
			vhHolder.worksButton = (ImageView) convertView
					.findViewById(R.id.material_works_button);
			vhHolder.nameText = (TextView) convertView
					.findViewById(R.id.filter_name);
			vhHolder.descText = (TextView) convertView
					.findViewById(R.id.filter_desc);
			
			convertView.setTag(vhHolder);
		} else {
			vhHolder = (MaterialViewHolder) convertView.getTag();
		}
		// Listeners are rebuilt on every bind so a recycled row reports its current position
		// rather than the one it was inflated for.
		vhHolder.collectButton.setOnClickListener(new MaterialCollectClickListener(this,position));
		vhHolder.worksButton.setOnClickListener(new MaterialWorksClickListener(this,position));
		MaterialEntity material = this.materials.get(position);
		vhHolder.nameText.setText(material.getName());
		vhHolder.descText.setText(material.getDesc());
		// status 1: still downloading
		if(material.getDownloadStatus()==1){
			vhHolder.progressBar.setVisibility(View.VISIBLE);
		}else{
			vhHolder.progressBar.setVisibility(View.GONE);
		}
		// The cover image is loaded from the material's image path by the shared ImageLoader
		// instance.
		ImageLoader.getInstance().displayImage(
				material.getImgPath(), vhHolder.cover,
				ImageLoaderHelper.createDisplayOptions());
		if (material.isCollect()) {
		}
		// The preview listener keeps the material itself, so its download check uses the entity
		// bound now.
		vhHolder.cover.setOnClickListener(new MaterialPreviewClickListener(this,material, position));
		return convertView;
	}
	/**
	 * A material of type 2 goes to addGlassesCollect and one of type 1 goes to addTemplateCollect.
	 * Any other type stores nothing, but the collect listener is still notified.
	 */
	public void addCollect(int position,View v){
		MaterialEntity entity = this.materials.get(position);
		// type 2: glasses, type 1: template
		if(entity.getType()==2){
			addGlassesCollect(entity);
		}else if(entity.getType()==1){
			addTemplateCollect(entity);
		}
		
		if (collectListener != null) {
			collectListener.onCollect(position);
		}
	}
	/**
	 * Mirrors addCollect: the type picks the delete path, and the listener hears onCancelCollect
	 * even for types other than 1 or 2.
	 */
	public void removeCollect(int position,View v){
		MaterialEntity entity = this.materials.get(position);
		if(entity.getType()==2){
			removeGlassesCollect(entity);
		}else if(entity.getType()==1){
			removeTemplateCollect(entity);
		}

		if (collectListener != null) {
			collectListener.onCancelCollect(position);
		}
	}
	/**
	 * Type 1 sends the id as intent_face_id, and every other type sends it as intent_glasses_id.
	 * The title, label, description, image and collect flag extras are the same for both.
	 */
	public void openWorks(int position,View v){
		MaterialEntity entity = (MaterialEntity)getItem(position);
		Intent intent = new Intent(activity,TemplateWorksActivity.class);
		if(entity.getType()==1){
			intent.putExtra("intent_face_id", entity.getId());
		}else{
			intent.putExtra("intent_glasses_id", entity.getId());
		}
		intent.putExtra("intent_title", entity.getName());
		intent.putExtra("intent_label", entity.getLabel());
		intent.putExtra("intent_desc", entity.getDesc());
		intent.putExtra("intent_work_img", entity.getImgPath());
		intent.putExtra("intent_is_collect", entity.isCollect());
		ActivityUtils.startActivity(activity, intent);
	}
}
