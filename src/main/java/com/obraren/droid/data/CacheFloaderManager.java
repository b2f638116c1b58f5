/*
 * Chooses and caches one base cache directory for the app and builds subdirectories under it. The
 * base is picked once, on first use. It tries the external cache directory, then the internal
 * cache directory, and accepts each only if a .nomedia file exists there or can be created.
 * Otherwise it falls back to a fixed path under external storage. Subdirectory getters create
 * missing folders before returning the path, and clearAappCache empties the base tree.
 */
package com.obraren.droid.data;

import android.os.Environment;
import android.text.TextUtils;

import com.obraren.droid.Application;
import com.obraren.droid.support.Logger;

import java.io.File;
import java.io.IOException;

public class CacheFloaderManager {
	public static final String TAG = "CacheDirManager";
	private static final String APP_BASE_DIR = "/.smartlion";
	/**
	 * Empty until getBaseDir first resolves it; because it is static, the choice lasts for the
	 * process.
	 */
	private static String APP_CACHE_DIR = "";

    private static volatile  CacheFloaderManager instance;

    private CacheFloaderManager(){}

	/**
	 * Lazy singleton; the shown caller is DataBus's constructor.
	 */
	protected static CacheFloaderManager getInstance() {
		if (instance == null) {
			synchronized (CacheFloaderManager.class) {
				if (instance == null) {
					instance = new CacheFloaderManager( );
				}
			}
		}
		return instance;
	}

	/**
	 * 检查基础目录如果为空将设置默认目录
	 */
	private String getBaseDir() {
		if (TextUtils.isEmpty(APP_CACHE_DIR)) {
			APP_CACHE_DIR = validateBaseDir();
		}
		return APP_CACHE_DIR;
	}

	/**
	 * context.getExternalCacheDir(); /Android/data/包名/cache/ { 缓存目录
	 * 存放cache 开启程用户卸载时也会被删除} ,清理Android/data/包名的内容可以被删除
	 * 
	 * context.getCacheDir(); /data/data/包名/cache/ { 存放程序使用中系统产生的缓存文件。}
	 * 
	 * Environment.getDataDirectory(); /data { 存放系统数据，伴随系统永久存在}
	 * 
	 * Environment.getExternalStorageDirectory(); /mnt/sdcard { 存放系统数据，伴随系统永久存在}
	 */
	private String validateBaseDir() {
		File tmpFile = Application.getInstance().getExternalCacheDir();
		String nowPath = null;
		if (tmpFile != null) {
			nowPath = tmpFile.getAbsolutePath();
			if (validataPath(nowPath)) {
				Logger.e(TAG, "getExternalCacheDir=" + nowPath);
				return nowPath;
			}

		}
		tmpFile = Application.getInstance().getCacheDir();
		if (tmpFile != null) {
			nowPath = tmpFile.getAbsolutePath();
			if (validataPath(nowPath)) {
				Logger.e(TAG, "getCacheDir=" + nowPath);
				return nowPath;
			}
		}

		// Reached when neither cache directory could be prepared; this path is returned without
		// being created or checked.
		Logger.e(TAG, "getExternalStorageDirectory="
				+ Environment.getExternalStorageDirectory().getAbsolutePath()
				+ APP_BASE_DIR + "/data");
		nowPath = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ APP_BASE_DIR + "/data";
		return nowPath;
	}

	/**
	 * 检查目录是否存在并创建.nomedia文件隐藏文件
	 */
	protected boolean validataPath(String nowPath) {
		// Starts true so that an existing .nomedia file counts as valid without touching the disk.
		boolean flag = true;
		File noMedia = new File(nowPath + "/.nomedia");
		if (!noMedia.exists()) {
			// The mkdirs result is ignored; a failure shows up as createNewFile throwing or
			// returning false.
			new File(nowPath).mkdirs();
			try {
				flag = noMedia.createNewFile();
			} catch (IOException e) {
				flag = false;
			}
		}

		return flag;
	}

	/**
	 * 递归删除目录下的所有文件
	 */
	public static void clearDir(File baseDir) {
		if (baseDir.listFiles() != null) {

			File tempFiles[] = baseDir.listFiles();

			// Only files are deleted; subdirectories are emptied recursively but left in place.
			for (File temp : tempFiles) {
				if (temp.isDirectory()) {
					clearDir(temp);
				} else {
					temp.delete();
				}
			}
		}
	}

	/**
	 * 清空应用缓存
	 */
	public void clearAappCache() {
		File baseDir = new File(getBaseDir());
		clearDir(baseDir);
	}

	public String getAppCacheDir() {
		return getBaseDir();
	}

	public String splashDir() {
		return getFileDir("/splash");
	}

	public String picDir() {
		return getFileDir("/pic");
	}

	public String courseDir() {
		return getFileDir("/course");
	}

    /**
     * Uses the current user's id, or "unlogined" when nobody is logged in, so each account gets
     * its own HTTP cache folder.
     */
    public String httpCacheDir() { return getFileDir("/" + DataBus.genUserStorage().getUid() + "/http_cache"); }

	private String getFileDir(String fileName) {
		String fileDir = getBaseDir() + fileName;
		File mediaDir = new File(fileDir);
		if (!mediaDir.exists()) {
			// The mkdirs result is not checked, so the returned path may not exist if creation
			// failed.
			mediaDir.mkdirs();
		}
		return fileDir;
	}

}
