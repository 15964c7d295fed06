/*
 * Supplies cached materials for MaterialHCFragment by merging templates and glasses into one
 * MaterialEntity list. loadCachedData picks the source by the label set through setLabel: 面具 loads
 * all templates, 眼镜 all glasses, an empty label all templates, and any other label both the
 * templates and the glasses carrying it, templates first. Each entity is copied field by field
 * into a MaterialEntity, with type 1 for templates and type 2 for glasses. Every query is scoped
 * to BaseApplication.userInfo's user id and may throw DbException to the caller.
 */
package com.valronor.magicmirror.fragment;

import com.valronor.business.business.GlassesBiz;
import com.valronor.business.business.TemplateBiz;
import com.valronor.business.entity.GlassesEntity;
import com.valronor.business.entity.MaterialEntity;
import com.valronor.business.entity.TemplateEntity;
import com.valronor.magicmirror.base.BaseApplication;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class PrefectureFragment extends MaterialHCFragment {

	/**
	 * With the default empty label, loadCachedData returns all templates until setLabel sets a
	 * label.
	 */
	String label = "";

	/**
	 * Maps each template to one MaterialEntity in input order; the template's face image path
	 * becomes the mask download path.
	 */
	private List<MaterialEntity> toTemplateMaterials(
			List<TemplateEntity> templatesWithLabel) {
		List<MaterialEntity> templateMaterials = new ArrayList<MaterialEntity>();
		for (TemplateEntity entity : templatesWithLabel) {
			MaterialEntity bean = new MaterialEntity();
			bean.setId(entity.getTemplateId());
			bean.setType(1);
			bean.setImgPath(entity.getImgPath());
			bean.setName(entity.getName());
			bean.setLabel(entity.getLabel());
			bean.setDesc(entity.getDesc());
			bean.setIsCollect(entity.isCollect());
			bean.setMaskDownloadPath(entity.getFaceImgPath());
			templateMaterials.add(bean);
		}
		return templateMaterials;
	}

	/**
	 * Same mapping as toTemplateMaterials, except that the frame, leg and lens URLs are passed
	 * together to setGlassesDownloadPath.
	 */
	private List<MaterialEntity> toGlassesMaterials(
			List<GlassesEntity> glassesWithLabel) {
		List<MaterialEntity> glassesMaterials = new ArrayList<MaterialEntity>();
		for (GlassesEntity entity : glassesWithLabel) {
			MaterialEntity bean = new MaterialEntity();
			bean.setId(entity.getGlassesId());
			bean.setType(2);
			bean.setImgPath(entity.getImgPath());
			bean.setName(entity.getName());
			bean.setLabel(entity.getLabel());
			bean.setDesc(entity.getDesc());
			bean.setIsCollect(entity.isCollect());
			bean.setGlassesDownloadPath(entity.getGlassesFrameUrl(),
					entity.getGlassesLegUrl(), entity.getGlassesLensUrl());
			glassesMaterials.add(bean);
		}
		return glassesMaterials;
	}

	/**
	 * 加载所有面具
	 */
	private List<MaterialEntity> reload() throws DbException {
		// Gives the same items as loadAllTemplates, copied into a new ArrayList.
		List<MaterialEntity> data = new ArrayList<MaterialEntity>();
		data.addAll(loadAllTemplates());
		return data;
	}

	/**
	 * 按标签加载面具
	 */
	private List<MaterialEntity> loadTemplatesByLabel(String label)
			throws DbException {
		// The Activity is passed as context, so this must run while the fragment is attached;
		// getActivity() returns null otherwise.
		return toTemplateMaterials(TemplateBiz.findByLabel(this.getActivity(),
				label, BaseApplication.userInfo.getUserId()));
	}

	/**
	 * 加载所有眼镜
	 */
	private List<MaterialEntity> loadAllGlasses() throws DbException {
		return toGlassesMaterials(GlassesBiz.findAll(this.getActivity(),
				BaseApplication.userInfo.getUserId()));
	}

	private List<MaterialEntity> loadGlassesByLabel(String label)
			throws DbException {
		return toGlassesMaterials(GlassesBiz.findByLabel(this.getActivity(),
				label, BaseApplication.userInfo.getUserId()));
	}

	private List<MaterialEntity> loadAllTemplates() throws DbException {
		return toTemplateMaterials(TemplateBiz.findAll(this.getActivity(),
				BaseApplication.userInfo.getUserId()));

	}

	@Override
	protected List<MaterialEntity> loadCachedData() throws DbException {
		// The first three branches replace this empty list and only the last one adds to it, so a
		// label such as X yields the templates labelled X followed by the glasses labelled X.
		List<MaterialEntity> data = new ArrayList<MaterialEntity>();
		// The constants come first in equals, so a null label reaches the last branch and is
		// passed on to both label queries.
		if ("面具".equals(label)) {
			data = loadAllTemplates();
		} else if ("眼镜".equals(label)) {
			data = loadAllGlasses();
		} else if ("".equals(label)) {
			data = reload();
		} else {
			data.addAll(loadTemplatesByLabel(label));
			data.addAll(loadGlassesByLabel(label));
		}
		return data;
	}
	
	/**
	 * 设置筛选用的标签
	 */
	public void setLabel(String label) {
		// Takes effect on the next loadCachedData call; it does not reload anything by itself.
		this.label = label;
	}
}
