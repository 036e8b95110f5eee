/*
 * Reads and writes app state in a single private preferences file named "weile". It holds
 * first-use, login and alert flags, the saved phone and password, user info JSON, and cached JSON
 * strings for carts, schools, dorms, products, addresses, config and menus. Each writer opens the
 * file, sets one or two keys and commits synchronously, and each reader returns the stored value
 * or a fixed default. Many keys join a prefix and IDs with underscores, so a reader must pass the
 * same IDs as the writer to find the value. delSharedPreferencesDate removes any key by its full
 * name.
 */
package com.quareren.weile.ecmobile.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import org.json.JSONException;
import org.json.JSONObject;

public class SharedPreferencesUtil {
	/**
	 * Returns true until writeIsFirstUse has stored false under "isUse", so a fresh install reads
	 * as first use.
	 */
	public static boolean readIsFirstUse(Context context) {
		SharedPreferences sp = context.getSharedPreferences("weile", context.MODE_PRIVATE);
		boolean isUse = sp.getBoolean("isUse", true);
		return isUse;
	}
	public static void writeIsFirstUse(Context context) {
		SharedPreferences sp = context.getSharedPreferences("weile", context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putBoolean("isUse", false);
		// commit writes to storage before it returns, and its boolean result is ignored.
		edit.commit();
	}
	public static boolean readIsUseOUT(Context context) {
		SharedPreferences sp = context.getSharedPreferences("weile",
				context.MODE_PRIVATE);
		// Defaults to false when writeIsUseOUT has never run.
		boolean isOut = sp.getBoolean("isOut", false);
		return isOut;
	}

	public static void writeIsUseOUT(Context context, Boolean isOut) {
		SharedPreferences sp = context.getSharedPreferences("weile",
				context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putBoolean("isOut", isOut);
		edit.commit();
	}
	/**
	 * Reads the "isOrg" flag. Any exception while opening or reading the file is printed, and the
	 * method then reports false.
	 */
	public static boolean readLoginCategory(Context context) {
		boolean isOrg = false;
		try {
			SharedPreferences sp = context.getSharedPreferences("weile",
					context.MODE_PRIVATE);
			isOrg = sp.getBoolean("isOrg", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isOrg;
	}
	
	/**
	 * putBoolean takes a primitive, so passing null for isState throws NullPointerException when
	 * it is unboxed.
	 */
	public static void writeLoginState(Context context, Boolean isState) {
		SharedPreferences sp = context.getSharedPreferences("weile",
				context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putBoolean("isLoginState", isState);
		edit.commit();
	}

	/**
	 * Returns false both when no login state was stored and when reading fails.
	 */
	public static boolean readLoginState(Context context) {
		boolean isLogin = false;
		try {
			SharedPreferences sp = context.getSharedPreferences("weile",
					context.MODE_PRIVATE);
			isLogin = sp.getBoolean("isLoginState", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isLogin;
	}
	/**
	 * Both keys go into one editor and one commit, so they are saved together.
	 */
	public static void writeMobile(Context context,String tel,String pwd) {
		SharedPreferences sp = context.getSharedPreferences("weile",
				context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("tel", tel);
		edit.putString("pwd", pwd);
		edit.commit();
	}
	
	/**
	 * Returns a two-element array of [tel, pwd]. Each value is "" when unset, and stays null if
	 * reading throws before it is filled.
	 */
	public static String[] readMobile(Context context){
		String[] userInfos = new String[2];
		try {
			SharedPreferences sp = context.getSharedPreferences("weile",
					context.MODE_PRIVATE);
			userInfos[0] = sp.getString("tel","");
			userInfos[1] = sp.getString("pwd","");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return userInfos;
	}
	
	/**
	 * Alerts count as on until writeIsMessateAlret stores a value.
	 */
	public static boolean readIsMessateAlret(Context context) {
		SharedPreferences sp = context.getSharedPreferences("weile", Context.MODE_PRIVATE);
		boolean isHave=sp.getBoolean("message_alert", true);
		return isHave;
	}
	
	public static void writeIsMessateAlret(Context context, Boolean isHave) {
		SharedPreferences sp = context.getSharedPreferences("weile", Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putBoolean("message_alert", isHave);
		edit.commit();
	}
	
	/**
	 * Returns the raw user JSON string saved by writeUserInfo, or "" when nothing was saved.
	 */
	public static String readUserInfo(Context context) {
		String userInfo = "";
		SharedPreferences sp = context.getSharedPreferences("weile",
				context.MODE_PRIVATE);
		userInfo = sp.getString("userInfo", "");
		return userInfo;
	}

	public static void writeUserInfo(Context context, String userInfo) {
		SharedPreferences sp = context.getSharedPreferences("weile",
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("userInfo", userInfo);
		edit.commit();
	}
	
	public static void writeThreeUserInfo(Context context, String info){
		SharedPreferences sp = context.getSharedPreferences("weile",
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("threeuserInfo", info);
		edit.commit();
	}
	
	/**
	 * Returns the string stored under "threeuserInfo", or null when none was written.
	 */
	public static String readThreeUserInfo(Context context,String info){
		String userinfo_str=null;
		SharedPreferences sp = context.getSharedPreferences("weile",
				context.MODE_PRIVATE);
		userinfo_str = sp.getString("threeuserInfo", null);
		return userinfo_str;
	}

	/**
	 * Parses the saved user JSON and returns the value under key drop via toString; for example,
	 * drop "id" on {"id":7} gives "7". When nothing is saved or the key is absent, the
	 * JSONException is caught and null is returned.
	 */
	public static String readUserID(Context mContext, String drop) {
		String id = null;
		String userStr = readUserInfo(mContext);
		try {
			JSONObject userJson = new JSONObject(userStr);
			id = userJson.get(drop).toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return id;
	}
	
	/**
	 * 本地存入总仓的购物车数据
	 * @param context
	 * @param json_str
	 * @param SchoolID
	 * @param userID
	 */
	public static void writeZongShoppingCarInfo(Context context,String json_str,int SchoolID,int userID) {
		// The key joins a prefix with the school and user IDs: SchoolID 12 and userID 34 give
		// "zongshoppingcar_ls_info_12_34", so each user keeps one entry per school.
		LogUtils.e("写入总仓临时数据", "临时本地数据==" + json_str);
		SharedPreferences sp = context.getSharedPreferences("weile",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("zongshoppingcar_ls_info_"+SchoolID+"_"+userID, json_str);
		editor.commit();
	}
	
	/**
	 * 获取本地总仓的购物车数据
	 * @param context
	 * @param SchoolID
	 * @param userID
	 * @return
	 */
	public static String readZongShoppingCarInfo(Context context,int SchoolID,int userID){
		SharedPreferences sp = context.getSharedPreferences("weile",
				Context.MODE_PRIVATE);
		// Returns null when this school and user have no saved entry.
		return sp.getString("zongshoppingcar_ls_info_"+SchoolID+"_"+userID, null);
	}
	
	/**
	 * 本地存入楼栋的购物车数据
	 * @param context
	 * @param json_str
	 * @param SchoolID
	 * @param userID
	 * @param DormID
	 */
	public static void writeLouShoppingCarInfo(Context context,String json_str,int SchoolID,int userID,int DormID) {
		LogUtils.e("wq", "临时本地数据==" + json_str);
		SharedPreferences sp = context.getSharedPreferences("weile",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// DormID is added as a third part: 12, 34 and 5 give "loushoppingcar_ls_info_12_34_5", so
		// each dorm keeps its own entry.
		editor.putString("loushoppingcar_ls_info_"+SchoolID+"_"+userID+"_"+DormID, json_str);
		editor.commit();
	}
	
	/**
	 * 获取本地楼栋的购物车数据
	 * @param context
	 * @param SchoolID
	 * @param userID
	 * @param DormID
	 * @return
	 */
	public static String readLouShoppingCarInfo(Context context,int SchoolID,int userID,int DormID){
		SharedPreferences sp = context.getSharedPreferences("weile",
				Context.MODE_PRIVATE);
		// Must be called with the same three IDs used on write; returns null otherwise.
		return sp.getString("loushoppingcar_ls_info_"+SchoolID+"_"+userID+"_"+DormID, null);
	}
	
	/**
	 * 本地存入餐厅的购物车数据
	 * @param context
	 * @param json_str
	 * @param SchoolID
	 * @param userID
	 */
	public static void writeDishShoppingCarInfo(Context context,String json_str,int SchoolID,int userID){
		LogUtils.e("wq", "临时本地数据==" + json_str);
		SharedPreferences sp = context.getSharedPreferences("weile",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// Uses the same school and user shape as the zong key but a different prefix, so the two
		// entries never overwrite each other.
		editor.putString("dishshoppingcar_ls_info_"+SchoolID+"_"+userID, json_str);
		editor.commit();
	}
	
	/**
	 * 获取本地餐厅的购物车数据
	 * @param context
	 * @param SchoolID
	 * @param userID
	 * @return
	 */
	public static String readDishShoppingCarInfo(Context context,int SchoolID,int userID){
		SharedPreferences sp = context.getSharedPreferences("weile",
				Context.MODE_PRIVATE);
		return sp.getString("dishshoppingcar_ls_info_"+SchoolID+"_"+userID, null);
	}
	
	
	/**
	 * 写入学校的栋号数据
	 * @param context
	 * @param json_str
	 */
	public static void writeSchollDormitory(Context context,String json_str){
		LogUtils.e("wq", "学校的宿舍信息==" + json_str);
		SharedPreferences sp = context.getSharedPreferences("weile",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// A single fixed key with no ID, so each write replaces any earlier value.
		editor.putString("scholldormitory_info",json_str);
		editor.commit();
	}
	
	/**
	 * 读取学校的栋号数据
	 * @param context
	 * @return
	 */
	public static String readSchollDormitory(Context context){
		SharedPreferences sp = context.getSharedPreferences("weile",Context.MODE_PRIVATE);
		return sp.getString("scholldormitory_info", null);
	}
	
	/**
	 * Stores under the fixed key "dormfloor_info", replacing any earlier value.
	 */
	public static void writeDormitoryFloor(Context context,String json_str){
		LogUtils.e("wq", "宿舍的楼栋信息==" + json_str);
		SharedPreferences sp = context.getSharedPreferences("weile",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("dormfloor_info",json_str);
		editor.commit();
	}
	
	public static String readDormitoryFloor(Context context){
		SharedPreferences sp = context.getSharedPreferences("weile",Context.MODE_PRIVATE);
		return sp.getString("dormfloor_info", null);
	}
	
	/**
	 * 写入学校楼栋数据
	 * @param context
	 * @param json_str
	 */
	public static void writeSchollFloor(Context context,String json_str) {
		LogUtils.e("wq", "临时本地数据==" + json_str);
		SharedPreferences sp = context.getSharedPreferences("weile",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("schollfloor_info",json_str);
		editor.commit();
	}
	
	/**
	 * 读取学校楼栋数据
	 * @param context
	 * @return
	 */
	public static String readSchollFloor(Context context){
		// Like the other fixed-key JSON readers here, returns null when unset.
		SharedPreferences sp = context.getSharedPreferences("weile",Context.MODE_PRIVATE);
		return sp.getString("schollfloor_info", null);
	}
	
	/**
	 * 写入商品默认地址
	 * @param context
	 * @param json_str
	 */
	public static void writeGoodsDefalutAddress(Context context,String json_str){
		LogUtils.e("wq", "临时本地数据==" + json_str);
		SharedPreferences sp = context.getSharedPreferences("weile",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("goods_address_default", json_str);
		editor.commit();
	}
	
	/**
	 * 读取商品默认地址
	 * @param context
	 * @return
	 */
	public static String readGoodsDefalutAddress(Context context) {
		// Returns null when no default address was written.
		SharedPreferences sp = context.getSharedPreferences("weile",Context.MODE_PRIVATE);
		return sp.getString("goods_address_default", null);
	}
	
	/**
	 * This one-argument overload only reads "all_goods_address_info", returning null when unset;
	 * the two-argument overload of the same name writes it.
	 */
	public static String writeALLGoodsAddress(Context context){
		SharedPreferences sp = context.getSharedPreferences("weile",Context.MODE_PRIVATE);
		return sp.getString("all_goods_address_info", null);
	}
	
	public static void writeALLGoodsAddress(Context context,String json_str) {
		LogUtils.e("wq", "临时本地数据==" + json_str);
		SharedPreferences sp = context.getSharedPreferences("weile",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("all_goods_address_info",json_str);
		editor.commit();
	}
	
	/**
	 * 写入配置信息
	 * @param context
	 * @param json_str
	 */
	public static void writeConfigInfo(Context context,String json_str) {
		LogUtils.e("wq", "临时本地数据==" + json_str);
		SharedPreferences sp = context.getSharedPreferences("weile",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("config_info",json_str);
		editor.commit();
	}
	
	/**
	 * 读取配置信息
	 * @param context
	 * @return
	 */
	public static String readConfigInfo(Context context){
		// Returns null until writeConfigInfo has run.
		SharedPreferences sp = context.getSharedPreferences("weile",Context.MODE_PRIVATE);
		return sp.getString("config_info", null);
	}

	
	/**
	 * 写入商品分类信息
	 * @param context
	 * @param json_str
	 */
	public static void writeProductType(Context context,int schoolID,String json_str) {
		LogUtils.e("wq", "临时本地数据==" + json_str);
		SharedPreferences sp = context.getSharedPreferences("weile",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// The key is "goodstype_info_" plus schoolID; for example, 12 gives "goodstype_info_12".
		editor.putString("goodstype_info"+"_"+schoolID,json_str);
		editor.commit();
	}
	
	/**
	 * 读取商品分类信息
	 * @param context
	 * @return
	 */
	public static String readProductType(Context context,int schoolID){
		SharedPreferences sp = context.getSharedPreferences("weile",Context.MODE_PRIVATE);
		return sp.getString("goodstype_info"+"_"+schoolID, null);
	}

	
	/**
	 * 写入城市信息
	 * @param context
	 * @param json_str
	 */
	public static void writeAllCityList(Context context,String json_str) {
		LogUtils.e("wq", "临时本地数据==" + json_str);
		SharedPreferences sp = context.getSharedPreferences("weile",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("allcitylist_info",json_str);
		editor.commit();
	}
	
	/**
	 * 读取城市信息
	 * @param context
	 * @return
	 */
	public static String readAllCityList(Context context){
		// Returns null when no city list was written.
		SharedPreferences sp = context.getSharedPreferences("weile",Context.MODE_PRIVATE);
		return sp.getString("allcitylist_info", null);
	}
	
	
	/**
	 * 写入搜索信息
	 * @param context
	 * @param json_str
	 */
	public static void writeSearchSchool(Context context,String json_str) {
		LogUtils.e("wq", "临时本地数据==" + json_str);
		SharedPreferences sp = context.getSharedPreferences("weile",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("searchscholl_info",json_str);
		editor.commit();
	}
	
	/**
	 * 读取搜索信息
	 * @param context
	 * @return
	 */
	public static String readSearchSchool(Context context){
		// Returns null when nothing was saved under "searchscholl_info".
		SharedPreferences sp = context.getSharedPreferences("weile",Context.MODE_PRIVATE);
		return sp.getString("searchscholl_info", null);
	}

	
	/**
	 * 写入学校信息
	 * @param context
	 * @param json_str
	 */
	public static void writeAllSchoolList(Context context,String json_str) {
		LogUtils.e("wq", "临时本地数据==" + json_str);
		SharedPreferences sp = context.getSharedPreferences("weile",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("schoollist_info",json_str);
		editor.commit();
	}
	
	/**
	 * 读取学校信息
	 * @param context
	 * @return
	 */
	public static String readAllSchoolList(Context context){
		// Returns null when no school list was written.
		SharedPreferences sp = context.getSharedPreferences("weile",Context.MODE_PRIVATE);
		return sp.getString("schoollist_info", null);
	}
	/**
	 * 定位城市
	 * @param context
	 * @param location
	 */
	public static void writeLocationInfo(Context context,String location){
		SharedPreferences sp = context.getSharedPreferences("weile",
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("location", location);
		edit.commit();
	}
	
	/**
	 * The location readers default to "" rather than null, unlike the JSON cache readers above.
	 */
	public static String readLocationInfo(Context context){
		SharedPreferences sp = context.getSharedPreferences("weile",Context.MODE_PRIVATE);
		return sp.getString("location", "");
	}
	
	public static void writeLocationSchoolCity(Context context,String location){
		SharedPreferences sp = context.getSharedPreferences("weile",
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("locationschoolcity", location);
		edit.commit();
	}
	
	/**
	 * Returns "" when no value was stored under "locationschoolcity".
	 */
	public static String readLocationSchoolCity(Context context){
		SharedPreferences sp = context.getSharedPreferences("weile",Context.MODE_PRIVATE);
		return sp.getString("locationschoolcity", "");
	}
	
	public static void writeLocationSchoolInfo(Context context,String location){
		SharedPreferences sp = context.getSharedPreferences("weile",
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("locationschoolinfo", location);
		edit.commit();
	}
	
	/**
	 * Returns "" when no value was stored under "locationschoolinfo".
	 */
	public static String readLocationSchoolInfo(Context context){
		SharedPreferences sp = context.getSharedPreferences("weile",Context.MODE_PRIVATE);
		return sp.getString("locationschoolinfo", "");
	}
	
	/**
	 * 保存总仓的全部商品信息
	 * @param context
	 * @param SchoolID
	 * @param json_str
	 */
	public static void writeZongAllProducts(Context context,int SchoolID,String json_str){
		// The key is "zong_products_all_info_" plus SchoolID; readZongAllProducts returns ""
		// rather than null when it is unset.
		SharedPreferences sp = context.getSharedPreferences("weile",
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("zong_products_all_info_"+SchoolID, json_str);
		edit.commit();
	}
	
	/**
	 * 获取总仓的全部商品信息
	 * @param context
	 * @param SchoolID
	 * @return
	 */
	public static String readZongAllProducts(Context context,int SchoolID){
		SharedPreferences sp = context.getSharedPreferences("weile",Context.MODE_PRIVATE);
		return sp.getString("zong_products_all_info_"+SchoolID, "");
	}
	
	/**
	 * 保存楼栋的全部商品信息
	 * @param context
	 * @param School
	 * @param location
	 */
	public static void writeLouAllProducts(Context context,int School,String location){
		SharedPreferences sp = context.getSharedPreferences("weile",
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		// The string passed as location is stored under "lou_products_all_info_" plus School; for
		// example, 12 gives "lou_products_all_info_12".
		edit.putString("lou_products_all_info_"+School, location);
		edit.commit();
	}
	
	/**
	 * 获取楼栋的全部商品信息
	 * @param contex
	 * @param School
	 * @return
	 */
	public static String readLouAllProducts(Context contex,int School){
		SharedPreferences sp = contex.getSharedPreferences("weile",
				Context.MODE_PRIVATE);
		// Returns "" when this school has no stored entry.
		return sp.getString("lou_products_all_info_"+School, "");
	}
	
	/**
	 * 保存餐厅的全部商品信息
	 * @param context
	 * @param School
	 * @param location
	 */
	public static void writeDishAllProducts(Context context,int School,String location){
		SharedPreferences sp = context.getSharedPreferences("weile",
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		// The key is "dish_products_all_info_" plus School, separate from the lou and zong product
		// keys.
		edit.putString("dish_products_all_info_"+School, location);
		edit.commit();
	}
	
	/**
	 * 获取餐厅的全部商品信息
	 * @param contex
	 * @param School
	 * @return
	 */
	public static String readDishAllProducts(Context contex,int School){
		SharedPreferences sp = contex.getSharedPreferences("weile",
				Context.MODE_PRIVATE);
		return sp.getString("dish_products_all_info_"+School, "");
	}
	
	
	/**
	 * 保存搜索的全部商品信息根据学校的ID和商城类型
	 * @param context
	 * @param School
	 * @param shopCarType
	 * @param location
	 */
	public static void writeSearchAllProducts(Context context,int School,int shopCarType,String location){
		SharedPreferences sp = context.getSharedPreferences("weile",
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		// The key combines the school and shopCarType: 12 and 2 give "searchproducts_info_12_2",
		// so each type per school keeps its own entry.
		edit.putString("searchproducts_info_"+School+"_"+shopCarType, location);
		edit.commit();
	}
	
	/**
	 * 获取搜索的全部商品信息根据学校的ID和商城类型
	 * @param contex
	 * @param School
	 * @param shopCarType
	 * @return
	 */
	public static String readSearchAllProducts(Context contex,int School,int shopCarType){
		SharedPreferences sp = contex.getSharedPreferences("weile",
				Context.MODE_PRIVATE);
		return sp.getString("searchproducts_info_"+School+"_"+shopCarType, "");
	}
	
	
	/**
	 * 根据学校ID以及用户ID保存他的地址DormID
	 * @param context
	 * @param School
	 * @param User
	 * @param DormID
	 */
	public static void writeAddressDormID(Context context,int School,int User,int DormID){
		SharedPreferences sp = context.getSharedPreferences("weile",
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		// Stored as an int; readAddressDormID returns 0 when this school and user have none.
		edit.putInt("saveaddressdormid_"+School+"_"+User, DormID);
		edit.commit();
	}
	
	/**
	 * 根据学校ID以及用户ID获取他的地址DormID
	 * @param contex
	 * @param School
	 * @param User
	 * @return
	 */
	public static int readAddressDormID(Context contex,int School,int User){
		SharedPreferences sp = contex.getSharedPreferences("weile",
				Context.MODE_PRIVATE);
		return sp.getInt("saveaddressdormid_"+School+"_"+User, 0);
	}
	
	

	
	/**
	 * 根据学校ID临时保存学校的首页导航目录的数据信息
	 * @param context
	 * @param schoolID
	 * @param json_str
	 */
	public static void writeSchoolMenuData(Context context,int schoolID,String json_str){
		LogUtils.e("wq", "本地导航目录数据==" + json_str);
		SharedPreferences sp = context.getSharedPreferences("weile",Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// The key is "schoolmenu_info_" plus schoolID; readSchoolMenuData returns null when it is
		// absent.
		editor.putString("schoolmenu_info_"+schoolID, json_str);
		editor.commit();
	}
	
	/**
	 * 获取根据学校ID临时保存的首页导航目录的数据信息
	 * @param context
	 * @param schoolID
	 * @return
	 */
	public static String readSchoolMenuData(Context context,int schoolID){
		SharedPreferences sp = context.getSharedPreferences("weile",Context.MODE_PRIVATE);
		return sp.getString("schoolmenu_info_"+schoolID, null);
	}
	
	/**
	 * 删除本地缓存信息
	 * @param context
	 * @param shpdate_str
	 */
	public static void delSharedPreferencesDate(Context context,String shpdate_str){
		SharedPreferences sp = context.getSharedPreferences("weile",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// The key must be the full stored name, including any ID suffixes, such as
		// "schoolmenu_info_12"; removing an absent key leaves the file unchanged.
		editor.remove(shpdate_str);
		editor.commit();
		System.out.println("shpdate_str=="+shpdate_str);
	}
}
