package com.valronor.business.entity;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 眼镜分类: a channel of the server, keyed by its id.
 */
@Table(name = "glassesCategory")
public class GlassesCategoryEntity extends CategoryEntity {
}
