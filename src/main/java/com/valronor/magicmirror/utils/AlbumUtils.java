package com.valronor.magicmirror.utils;

import android.content.Context;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 相册工具
 */
public class AlbumUtils {

	/**
	 * 把照片存入系统相册: the media store copies the file into the gallery; a missing file
	 * saves nothing.
	 */
	public static void saveImage(Context context, File file) {
		try {
			MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
}
