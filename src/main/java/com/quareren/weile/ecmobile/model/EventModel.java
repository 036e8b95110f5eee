/*
 * Plain data holder pairing a class name with a list of string-keyed maps as its contents.
 */
package com.quareren.weile.ecmobile.model;

import java.util.ArrayList;
import java.util.HashMap;

public class EventModel {
	/**
	 * 类对象
	 */
	public String className;
	/**
	 * 类对象内容
	 */
	public ArrayList<HashMap<String, String>> contents;
}
