/*
 * Pairs a filter name with an image resource id and a selection flag for one list item.
 */
package com.valronor.business.entity;

/**
 * 滤镜实体类
 */
public class FilterAdapterEntity {
    /**
     * 该滤镜名称
     */
    String name;
    /**
     * 该滤镜对应的图片资源ID
     */
    int resId;
    /**
     * 列表项是否选中 true 选中 false 未选中
     */
    boolean isSelected;

    /**
     * This form leaves isSelected at its default of false, so the three-argument form is needed to
     * start an item selected.
     */
    public FilterAdapterEntity(String name, int resId) {
        this.name = name;
        this.resId = resId;
    }

    public FilterAdapterEntity(String name, int resId, boolean isSelected) {
        this.name = name;
        this.resId = resId;
        this.isSelected = isSelected;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

}
