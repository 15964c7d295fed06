/*
 * Maps an int position to another position, as each implementation defines.
 */
package com.valronor.magicmirror.widget;

/**
 * 根据position返回映射后的position
 * 
 */
public interface PositionMapper {
	int mapPosition(int position);
}
