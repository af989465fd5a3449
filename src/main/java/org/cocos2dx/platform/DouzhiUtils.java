/*
 * Static helpers for debug logging and for building folders on external storage. Each path getter
 * checks that storage is mounted, joins the storage root with a fixed folder name, creates the
 * folder one level deep and returns the path. It returns null when storage is missing or creation
 * fails. The rec and apk getters build on the temp folder, so they call getBasePath first to make
 * sure the parent folder exists.
 */
package org.cocos2dx.platform;

import android.app.Application;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class DouzhiUtils extends Application{

    private static final String loginDir = "/.code/";
    private static final String tempDir = "/mjTemp/";
	private static final String recDir = "/rec/";
    private static final String apkDir = "/apk/";
	
    private static String loginPath = "";
    private static String tempPath = "";
    private static String recPath = "";
    private static String apkPath = "";
	
    private static DouzhiUtils instance = null;
	
    /**
     * Private constructor, so getInstance is the only way to obtain an object, and it returns that
     * object typed as Object.
     */
    private DouzhiUtils() {
    }

    public static Object getInstance()
	{
		if(instance == null)
			instance = new DouzhiUtils();

		return instance;
	}
	
    /*
     * 判断是否有SD卡
     * @return 有SD卡则返回true不然返回false
     */
    public static boolean hasSdcard()
	{
    	String state = Environment.getExternalStorageState();
    	// Only MEDIA_MOUNTED counts; a read-only mount returns false.
    	if (state.equals(Environment.MEDIA_MOUNTED)) 
    		return true;
    	else
    		return false;
    }

    /*
     * 判断路径是否存在，若不存在则创建
     * @param [path]
     * @return 返回bool值
     */
    public static boolean createPath(String path)
	{
		boolean rtn = true;
		File pathdir = new File(path);
	    // Returns true whenever something already exists at the path, without checking that it is
	    // a directory; mkdir creates only the last level, so the parent must already exist.
	    if (!pathdir.exists()) {
	        if (pathdir.mkdir()) {
				Log.d("common tool ", "create dir " + path + " succ!");
	        } else {
				Log.d("common tool ", "create dir " + path + " error!");
	        	rtn = false;
	        }
	    }
	    return rtn;
    }

    /*
     * 获取存储路径
     * @return 存储路径
     */
    public static String getLoginPath()
	{
		if(hasSdcard()) {
			loginPath = Environment.getExternalStorageDirectory().getAbsolutePath() + loginDir;
			if(!createPath(loginPath)) {
				loginPath = null;
			}
		} else {
			loginPath = null;
		}
		return loginPath;
    }

	/*
     * 获取存储路径
     * @return 存储路径
     */
    public static String getBasePath()
	{
		if(hasSdcard()) {
			tempPath = Environment.getExternalStorageDirectory().getAbsolutePath() + tempDir;
			if(!createPath(tempPath)) {
				tempPath = null;
			}
		} else {
			tempPath = null;
		}
		return tempPath;
    }
	
	/*
     * 创建回放路径
     * @return 存储路径
     */
    public static String getRecPath()
	{
		String basePath = getBasePath();
		if(basePath == null || basePath.length() == 0) {
			recPath = null;
		} else {
			// With storage root P the result is P + "/mjTemp/" + "/rec/", a string with two
			// slashes in a row that java.io.File folds into one.
			recPath = basePath + recDir;
			if(!createPath(recPath)) {
				recPath = null;
			}
		}
		return recPath;
    }

    public static String getApkPath()
    {
        String basePath = getBasePath();
        if(basePath == null || basePath.length() == 0) {
            apkPath = null;
        } else {
            apkPath = basePath + apkDir;
            if(!createPath(apkPath)) {
                apkPath = null;
            }
        }
        return apkPath;
    }

    public static void DebugLog(String textString)
	{
			Log.d("cocos2d-x", "app log -- " + textString);
	}	
}
