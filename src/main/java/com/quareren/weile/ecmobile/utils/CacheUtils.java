/*
 * Generic helper that keeps a list, a Gson instance, the package name read from the inherited
 * mContext, and the given context's cache directory path.
 */
package com.quareren.weile.ecmobile.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.quareren.weile.BeeFramework.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 本地缓存
 */
public class CacheUtils<T> extends BaseActivity {
	public ArrayList<T> list = new ArrayList<T>();
	private Gson gson = new Gson();
	private String pkName = mContext.getPackageName();
	private String rootpath;

	public CacheUtils(Context context) {
		rootpath = context.getCacheDir().toString();
	}
}
