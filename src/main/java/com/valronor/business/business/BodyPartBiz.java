/*
 * Adds nothing to BaseBiz; it only inherits the static delete and save helpers.
 */
package com.valronor.business.business;

public class BodyPartBiz extends BaseBiz
{
}
