package com.valronor.business.entity;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 脚本分类: a channel of the server, keyed by its id.
 */
@Table(name = "scriptCategory")
public class ScriptCategoryEntity extends CategoryEntity {
}
