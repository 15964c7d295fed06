package com.valronor.business.entity;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 面具分类: a channel of the server, keyed by its id.
 */
@Table(name = "faceCategory")
public class FaceCategoryEntity extends CategoryEntity {
}
