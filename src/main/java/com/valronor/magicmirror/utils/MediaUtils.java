/*
 * Static helpers for media files: directory size, readable sizes, saving and decoding bitmaps,
 * stamping an overlay onto a saved picture, renaming files, and reading a video's frame and
 * duration. mergeAndSave chains decodeBitmap, drawOverlay and saveBitmap to rewrite an image in
 * place.
 */
package com.valronor.magicmirror.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

public class MediaUtils {
	/*
	 * 遍历目录计算目录及所有子目录的文件大小 单位字节
	 */
	public static long getDirSize(File f) {
		long size = 0;
		try {
			// listFiles returns null for a plain file or an unreadable path. The resulting
			// exception is caught and the size counted so far is returned, so a plain file gives
			// 0.
			File flist[] = f.listFiles();
			int i=0;
			for (i = 0; i < flist.length; i++) {
				if (flist[i].isDirectory()) {
					// Recurses into subdirectories and adds the byte length of each file.
					size = size + getDirSize(flist[i]);
				} else {
					size = size + flist[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	/**
	 * 给back 上加 cover
	 */
	private static Bitmap drawOverlay(Bitmap back, Bitmap cover) {
		if (back == null) {
			return null;
		}

		int bgW = back.getWidth();
		int bgH = back.getHeight();

		// Draws into a new ARGB_8888 bitmap so the source bitmap is left unchanged.
		Bitmap newbmp = Bitmap.createBitmap(bgW, bgH, Bitmap.Config.ARGB_8888);

		Canvas cv = new Canvas(newbmp);
		cv.drawBitmap(back, 0, 0, null);
		// Places the cover's bottom-right corner 20 pixels in from the background's. A 1000x800
		// background with a 100x50 cover puts it at (880, 730).
		cv.drawBitmap(cover, back.getWidth() - cover.getWidth() - 20, back.getHeight() - cover.getHeight() - 20,
				null);
		cv.save(Canvas.ALL_SAVE_FLAG);
		cv.restore();

		return newbmp;
	}

	/**
	 * Below 1024 returns the byte count with a "Byte(s)" suffix. Otherwise returns the value in
	 * the largest unit under 1024, rounded half-up to two decimals with no unit added. 1536 gives
	 * "1.50" and 512 gives "512.0Byte(s)".
	 */
	public static String formatSize(double size) {
		double kiloByte = size / 1024;
		if (kiloByte < 1) {
			return size + "Byte(s)";
		}
		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			BigDecimal result = new BigDecimal(Double.toString(kiloByte));
			return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "";
		}
		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			BigDecimal result = new BigDecimal(Double.toString(megaByte));
			return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "";
		}
		double teraBytes = gigaByte / 1024;
		if (teraBytes < 1) {
			BigDecimal result = new BigDecimal(Double.toString(gigaByte));
			return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "";
		}
		// This branch builds the BigDecimal from the double itself rather than from its string, so
		// rounding works on the exact binary value.
		BigDecimal result = new BigDecimal(teraBytes);
		return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "";
	}

	public static void saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
		if (bitmap == null) {
			return;
		}

		try {
			// Only the immediate parent directory is created, because mkdir makes no missing
			// ancestors. A path without a separator makes substring throw
			// StringIndexOutOfBoundsException, which the IOException catch does not cover.
			String dirPath = path.substring(0, path.lastIndexOf(File.separator));
			File file = new File(dirPath);
			if (!file.exists()) {
				file.mkdir();
			}
			File tmpFile = new File(path);
			BufferedOutputStream outStream = new BufferedOutputStream(new FileOutputStream(tmpFile));
			// Quality 80 applies to lossy formats such as JPEG; PNG ignores it.
			bitmap.compress(format, 80, outStream);
			outStream.flush();
			outStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public static void mergeAndSave(String path, Bitmap overlayBit) {
		// If the file cannot be decoded, drawOverlay returns null and the file is left untouched.
		Bitmap bmp = decodeBitmap(path);
		bmp = drawOverlay(bmp, overlayBit);
		if (bmp != null) {
			File file = new File(path);
			if (file.exists()) {
				// The old file is deleted first, then the merged bitmap is written back to the
				// same path as JPEG.
				file.delete();
			}
			saveBitmap(bmp, path, Bitmap.CompressFormat.JPEG);
		}
	}

	public static void renameFile(String oldPath, String newPath) {
		File oldFile = new File(oldPath);
		File newFile = new File(newPath);
		oldFile.renameTo(newFile);
	}

	public static boolean fileExists(String path) {
		File file = new File(path);
		return file.exists();
	}

	public static Bitmap decodeBitmap(String path) {
		Bitmap bitmap = null;
		InputStream is = null;
		try {
			is = new FileInputStream(path);
			// Returns null when the file is missing or cannot be decoded; the stream is closed
			// either way.
			bitmap = BitmapFactory.decodeStream(is);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	public static Bitmap getVideoFrame(String filePath){
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		retriever.setDataSource(filePath);
		// The no-argument getFrameAtTime returns a representative frame chosen by the platform.
		return retriever.getFrameAtTime();
	}

	public static int getVideoDuration(String filePath) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		retriever.setDataSource(filePath);
		// Duration metadata is in milliseconds, and integer division truncates to whole seconds,
		// so 12500 ms gives 12.
		return (int) (Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000);
	}

}
