package com.valronor.business.db;

/**
 * Adds nothing to BaseDb; it only inherits getDbUtils and the generic helpers.
 */
public class ScriptCategoryDb extends BaseDb
{
}
