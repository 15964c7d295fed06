/*
 * Resolves the app's storage locations. The constructor fills three static base paths from a
 * Context and creates the photo and video folders. Every static getter builds its path from these
 * bases, so the constructor must run first; otherwise the bases are empty and paths start at the
 * separator.
 */
package com.valronor.magicmirror.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtils {
    private static String filesPath="";
    private static String cachePath="";
    private static String externalPath="";
    public StorageUtils(Context context){
        filesPath=context.getFilesDir().getAbsolutePath();
        // External storage is used when it is mounted, or when it is built in and not removable.
        // Cache then goes to the external cache directory, and media goes to a "magicmirror"
        // folder at the storage root.
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()){
            cachePath=context.getExternalCacheDir().getAbsolutePath();
            externalPath = Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+ "magicmirror";
    }else{
            cachePath=context.getCacheDir().getAbsolutePath();
            // Without usable external storage, media shares the internal files directory.
            externalPath=filesPath;
        }
        // Falls back to the external path when the cache or files path came back empty.
        if(cachePath==null||"".equals(cachePath)){
            cachePath=externalPath;
        }
        if(filesPath==null||"".equals(filesPath)){
            filesPath=externalPath;
        }
        // mkdirs creates any missing parents and does nothing when the folders already exist.
        new File(photoDirectory()).mkdirs();
        new File(videoDirectory()).mkdirs();
    }
    public static String cacheDirectory() {
        return cachePath +File.separator+"cache";
    }
    public static String videoDirectory() {
        return externalPath +File.separator+"video";
    }
    public static String photoDirectory() {
        return externalPath +File.separator+"photo";
    }
    public static String scriptDirectory() {
        return filesPath +File.separator+"script";
    }
    public static String maskDirectory() {
        return filesPath +File.separator+"mask";
    }
    public static String glassesDirectory() {
        return filesPath +File.separator+"glasses";
    }
    public static String advertisementDirectory() {
        return cachePath +File.separator+"advertisement";
    }
    /**
     * scriptFile(7) gives "<files>/script/7" with no extension.
     */
    public static String scriptFile(int id) {
        return scriptDirectory() +File.separator+ id +"";
    }
    public static String advertisementFile(int id) {
        return advertisementDirectory() +File.separator+ id +".png";
    }
    public static String maskFile(int id) {
        return maskDirectory() +File.separator+ id +".png";
    }
    public static String glassesFile(int id) {
        return glassesDirectory()+File.separator+id+"";
    }
    public static String lensFile(int id) {
        return glassesDirectory()+File.separator+id+"_lens.png";
    }
    public static String frameFile(int id) {
        return glassesDirectory()+File.separator+id+"_frame.png";
    }
    /**
     * Unlike videoDirectory, this resolves under the cache path: videoFile(4) gives
     * "<cache>/video/4".
     */
    public static String videoFile(int id) {
        return cachePath+File.separator+"video"+File.separator+id+"";
    }
    /**
     * soundFile(4) gives "<files>/script/sound_4".
     */
    public static String soundFile(int id) {
        return scriptDirectory()+File.separator+"sound_"+id+"";
    }
}
