/*
 * Builds and reads file names of the form 0_ids_time_0, where ids are script ids joined by dashes.
 * markFile inserts "_1" before the extension to flag the file as shared and renames it through
 * MediaUtils. The other readers remove ".jpg", split the name on underscores, and pick fixed
 * fields for the prefix, ids, count, time and mark. A name with too few fields throws
 * ArrayIndexOutOfBoundsException, and a non-numeric field throws NumberFormatException.
 */
package com.valronor.magicmirror.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ImageFileNames {
	/*
	 * 剧本id数组+合成时间戳
	 */
	
	/**
	 * 根据给定id rename file
	 */
	public static String renameWithId(String oldFilePath,int id) {
		// For "/d/0_3-5_T_0" the head is "/d/" and the tail is "0_3-5_T_0". The new path is the
		// head, then the id, then the tail from its second character through its last underscore,
		// so id 7 gives "/d/7_3-5_T_".
		int separatorIndex=oldFilePath.lastIndexOf(File.separator);
		int nameStart=oldFilePath.lastIndexOf(File.separator)+1;
		String fileHead=oldFilePath.substring(0, nameStart);
		String fileTail=oldFilePath.substring(separatorIndex+1, oldFilePath.length());
		String newFilePath=fileHead+id+fileTail.substring(1, fileTail.lastIndexOf("_")+1)+"";
		MediaUtils.renameFile(oldFilePath, newFilePath);
		return newFilePath;
	}

	/**
	 * @param ids
	 *            of the script
	 * @return file name
	 */
	public static String buildFileName(List<Integer> ids) {

		// Removes duplicate ids while keeping first-seen order, so [3, 5, 3] becomes [3, 5].
		List<Integer> tmp = new ArrayList<Integer>();
		
		for( Integer i : ids ) {
			if(  !tmp.contains(i)) {
				tmp.add(i);
			}
		}
		
		StringBuilder sb = new StringBuilder();
		
		sb.append("0_");	// 前缀
		
		// Joins the ids with dashes and no trailing dash, giving "0_3-5" for that example.
		for (int i = 0; i < tmp.size(); i++) {
			if (i == tmp.size() - 1) {
				sb.append(tmp.get(i));
			} else {
				sb.append(tmp.get(i) + "-");
			}

		}
		
		// Appends the current time as formatted by DateUtils.formatDate, then the unshared flag,
		// giving "0_3-5_<time>_0".
		sb.append("_" + DateUtils.formatDate(new Date(), "") );
		
		sb.append("_0");	// 后缀, 用于表示它没有被分享过
		
		sb.append("");

		return sb.toString();

	}

	/**
	 * 标记是否分享过
	 */
	public static boolean isMarked(String fileName) {
		fileName = stripJpg(fileName);
		// Checks only the last underscore field, so "0_3_T_0_1.jpg" is marked and "0_3_T_0.jpg" is
		// not.
		return fileName.split("_")[fileName.split("_").length-1].equals("1");
	}

	/**
	 * 标记文件
	 * 
	 * @return  newPath
	 */
	public static String markFile(String path) {
		StringBuilder sb = new StringBuilder(path);
		// The mark goes before the last dot, so "p/0_3_T_0.jpg" becomes "p/0_3_T_0_1.jpg". A path
		// with no dot makes insert throw StringIndexOutOfBoundsException.
		int idx = path.lastIndexOf(".");
		sb.insert(idx, "_1");
		String newPath = sb.toString();
		MediaUtils.renameFile(path, newPath);
		return newPath;
	}
	
	/**
	 * 前缀
	 */
	public static int getLeadingId(String fileName){
		fileName = stripJpg(fileName);
		return Integer.parseInt(fileName.split("_")[0]);
	}
	

	/**
	 * 获取合成的分享视频个数
	 */
	public static int getCount(String fileName) {
		int cnt = 0;
		fileName = stripJpg(fileName);
		 String[] tmpArray = fileName.split("_");
		 // A marked name must have four fields and an unmarked one three, and the second field is
		 // then parsed. "0_4_T_1" and "0_4_T" both give 4, and any other shape gives 0.
		 if( tmpArray[tmpArray.length-1].equals("1") ) { // 已经标记过的
			 if( tmpArray.length == 4 ) {
				 cnt = Integer.parseInt( tmpArray[1]  );
			 }
		 } else {
			 if( tmpArray.length == 3 ) {
				 cnt = Integer.parseInt( tmpArray[1] );
			 }
		 }

		return cnt;
	}
	
	/**
	 * 提取文件record Date
	 */
	public static Date getDate(String fileName) {
		fileName = stripJpg(fileName);
		
		String[] tmpArray = fileName.split("_");
		int len = tmpArray.length;
		// Skips a trailing "1" mark, so the time is the second-to-last field for marked names and
		// the last field otherwise.
		return tmpArray[len-1].equals("1")?  DateUtils.parseDate(tmpArray[len-2], "") : DateUtils.parseDate(tmpArray[len-1], "") ;
		
	}
	
	public static int[] parseIdArray(String fileName) {
		// Reads the second field and splits it on dashes, so "0_3-5_T_0" gives 3 and 5.
		String []tmp= fileName.split("_")[1].split("-");
		int[] ids = new int[tmp.length];
		for (int i = 0; i < tmp.length; i++) {
			ids[i] = Integer.parseInt(tmp[i]);
		}
		return ids;
	}
	
	public static List<Integer> parseIdList(String fileName) {
		String []tmp= fileName.split("_")[1].split("-");
		List<Integer> ret = new ArrayList<Integer>();
		for (int i = 0; i < tmp.length; i++) {
			ret.add( Integer.parseInt(tmp[i]) );
		}
		return ret;
	}
	
	
	
	/**
	 * 判断是否有标记
	 */
	public static boolean hasMarkBeforeExt(String fileName) {
		boolean rst = false;
		int idx = fileName.lastIndexOf(".");
		// Looks at the single character before the last dot. A name with no dot, or with a dot at
		// index 0, makes substring throw.
		String tag = fileName.substring(idx - 1, idx);
		if ("1".equals(tag)) {
			rst = true;
		}
		return rst;
	}

	/**
	 * 解析时间
	 */
	public static Date getTimestamp(String fileName) {
		String[] tmpArray = fileName.split("_");
		// Takes the third field, which holds the time in names from buildFileName.
		String tmp = tmpArray[2];
		return DateUtils.parseDate(tmp, "");
	}

	/**
	 * 获取日期名
	 */
	public static String getJpgName(String fileName) {
		// "0_3-5_T_0" gives "T.jpg".
		String tmp = fileName.split("_")[2];
		return tmp + ".jpg";

	}
	
	/**
	 * 前缀数字
	 */
	public static int getPrefixNumber(String fileName) {
		return Integer.parseInt(fileName.split("_")[0]);
	}

	private static String stripJpg(String fileName) {
		// replace removes every ".jpg" occurrence, not only a trailing one.
		return fileName.replace(".jpg", "");
	}

}
