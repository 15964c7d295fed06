/*
 * Describes one row of a left-hand menu list: either a normal entry with text and image resource
 * ids, or a divider. The type field tells the two apart.
 */
package com.valronor.business.entity;

/**
 * 左侧菜单栏列表项实体类
 */
public class LeftMenuItemEntity extends BaseEntity {

    /**
     * These are the values for type, and because the no-argument constructor leaves type at 0,
     * such an item counts as TYPE_NORMAL.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_DIVIDE = 1;

    /**
     * Each side keeps two image resource ids, a plain one and a select one, next to the isSelect
     * flag. Any id that is not set stays 0.
     */
    private int leftImageResId;
    private int selectLeftImageResId;
    private String menuText;
    private int rightImageResId;
    private int selectRightImageResId;
    private boolean isSelect;
    private int type;

    public LeftMenuItemEntity() {
    }

    /**
     * Given TYPE_DIVIDE, this builds a divider: the text stays null, every image id stays 0 and
     * isSelect stays false.
     */
    public LeftMenuItemEntity(int type) {
        this.type = type;
    }

    /**
     * This form always sets type to TYPE_NORMAL, whatever the arguments are, so it cannot build a
     * divider.
     */
    public LeftMenuItemEntity(int leftImageResId, int selectLeftImageResId,
            String menuText, int rightImageResId, int selectRightImageResId,
            boolean isSelect) {
        this.leftImageResId = leftImageResId;
        this.selectLeftImageResId = selectLeftImageResId;
        this.menuText = menuText;
        this.rightImageResId = rightImageResId;
        this.selectRightImageResId = selectRightImageResId;
        this.type = TYPE_NORMAL;
        this.isSelect = isSelect;
    }

    public int getLeftImageResId() {
        return leftImageResId;
    }

    public String getMenuText() {
        return menuText;
    }

    public int getRightImageResId() {
        return rightImageResId;
    }

    public int getSelectLeftImageResId() {
        return selectLeftImageResId;
    }

    public int getSelectRightImageResId() {
        return selectRightImageResId;
    }

    public int getType() {
        return type;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public void setLeftImageResId(int leftImageResId) {
        this.leftImageResId = leftImageResId;
    }

    public void setMenuText(String menuText) {
        this.menuText = menuText;
    }

    public void setRightImageResId(int rightImageResId) {
        this.rightImageResId = rightImageResId;
    }

    public void setSelectLeftImageResId(int selectLeftImageResId) {
        this.selectLeftImageResId = selectLeftImageResId;
    }

    public void setSelectRightImageResId(int selectRightImageResId) {
        this.selectRightImageResId = selectRightImageResId;
    }

    public void setType(int type) {
        this.type = type;
    }

}
