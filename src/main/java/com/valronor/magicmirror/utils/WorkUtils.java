/*
 * Reads fields from underscore-separated .jpg file names: the first field is a face id, an
 * optional second field is a glasses id, then comes a time stamp, and a final "1" marks an
 * uploaded file.
 */
package com.valronor.magicmirror.utils;

import java.io.File;
import java.util.Date;

public class WorkUtils {
    public static final int NO_SELECT = 0;
    public static final String UPLOAD_SIGN = "1";

    /**
     * With no separator in the path, lastIndexOf gives -1, so the whole path is taken as the name.
     */
    public static boolean isUploadByPath(String path){
        String picName = path.substring(path.lastIndexOf( File.separator) + 1, path.length());
        return isUploadByName(picName);
    }

    public static boolean isUploadByName(String picName){
        String[] str = removeJPG(picName).split("_");
        return str[str.length -1].equals(UPLOAD_SIGN);
    }

    public static String renameUpload(String path){
        StringBuilder sb = new StringBuilder(path);
        int index = path.lastIndexOf(".");
        // Inserts the upload mark before the last dot, so a.jpg becomes a_1.jpg, and renames the
        // file to match.
        sb.insert(index,"_1");
        MediaUtils.renameFile(path,sb.toString());
        return sb.toString();
    }

    public static int getFaceIdByName(String name){
        return Integer.parseInt(removeJPG(name).split("_")[0]);
    }

    public static int getGlassesIdByName(String name){
        String s = removeJPG(name);
        int glassesId = NO_SELECT;
        String[] arr = s.split("_");
        // 5_2_T_1.jpg has four fields with the mark and 5_2_T.jpg has three without, so both give
        // 2, while 5_T.jpg gives NO_SELECT.
        if (arr[arr.length-1].equals(UPLOAD_SIGN)){
            if (arr.length == 4){
                glassesId = Integer.parseInt(arr[1]);
            }

        }else if (arr.length == 3){
            glassesId = Integer.parseInt(arr[1]);
        }
        return glassesId;
    }

    public static Date getTimeByName(String name){
        String[] arr = removeJPG(name).split("_");
        return arr[arr.length-1].equals(UPLOAD_SIGN) ?
                DateUtils.parseDate(arr[arr.length -2],"yyyyMMddHHmmssSS") :
                DateUtils.parseDate(arr[arr.length -1],"yyyyMMddHHmmssSS");
    }

    private static String removeJPG(String name){
        return name.replace(".jpg","");
    }


}
