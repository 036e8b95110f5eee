/*
 * Lets a logged-in user view and edit a profile: avatar, name, WeChat account, contact text, and a
 * dormitory area and building picked from lists for the school in the stored location info.
 * onCreate fills the form from the cached user JSON, or posts request 22 if there is none, and
 * then asks for the dorm area and building lists together as request 87. Every server reply comes
 * back as a Message to handleMessage, keyed by what. A CHANSEDORM message with a dorm area ID in
 * arg1 narrows the building rows. The avatar flow goes camera or gallery, then crop, then a
 * background upload whose reply stores the photo URL. The submit title posts request 23 with
 * dormID_d and floorID_f; on success the returned user JSON is cached and the activity finishes.
 */
package com.quareren.weile.ecmobile.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.quareren.weile.BeeFramework.activity.BaseActivity;
import com.quareren.weile.BeeFramework.view.RoundedWebImageView;
import com.quareren.weile.ecmobile.EcmobileApp;
import com.quareren.weile.ecmobile.R;
import com.quareren.weile.ecmobile.app.ApiInterface;
import com.quareren.weile.ecmobile.callback.PriorityListener;
import com.quareren.weile.ecmobile.impl.ShowServiceImpl;
import com.quareren.weile.ecmobile.json.JsonUtil;
import com.quareren.weile.ecmobile.protocol.CHOOSE_DAILOG_ITEMS;
import com.quareren.weile.ecmobile.protocol.D5_USER_ADDRESS_DORM;
import com.quareren.weile.ecmobile.protocol.D5_USER_ADDRESS_FLOOR;
import com.quareren.weile.ecmobile.protocol.D5_USER_ADDRESS_SCHOOL_FLOOR;
import com.quareren.weile.ecmobile.protocol.LOCATION_SCHOOL_INFO;
import com.quareren.weile.ecmobile.protocol.USER_ENTITY;
import com.quareren.weile.ecmobile.utils.ImageUtil;
import com.quareren.weile.ecmobile.utils.LogUtils;
import com.quareren.weile.ecmobile.utils.SharedPreferencesUtil;
import com.quareren.weile.ecmobile.utils.StringUtils;
import com.quareren.weile.ecmobile.view.ChooseItemsDialog;
import com.quareren.weile.ecmobile.view.ToastFactory;
import com.quareren.weile.ecmobile.widget.Set_Icon_BottomMenuPopWindow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Weile_User_EditInfo extends BaseActivity implements View.OnClickListener {
	/**
	 * Extra key under which returnImg puts the image path in its result intent.
	 */
	public static String 		OUT_DATA = "data";
	/**
	 * Message what for the avatar upload reply, which the background thread in setPicToView posts
	 * through mHandler.
	 */
	public static final int 	ID_HEADICON_UPDATE = 0x3;
	/**
	 * Message what that rebuilds items_floor_ls from school_floor_ls for the dorm area ID carried
	 * in arg1.
	 */
	private static final int	CHANSEDORM = 0x1000;

	private LinearLayout		title_left_ly;
	private ImageButton			tittle_left;
	private TextView			tittle_content;
	private TextView			tittle_content_right;			//提交按钮
	private LinearLayout		weile_user_into_ly;
	private RoundedWebImageView d_user_info_head_photo;
	private RelativeLayout		d_user_info_editDormitory_rt;	//button 选择宿舍区
	private TextView			d_user_info_editSchool_et;
	private TextView			d_user_info_editDormitory_et;
	private TextView			d_user_info_editFloor_et;		//button 宿舍楼栋号
	private RelativeLayout		d_user_info_editFloor_rt;
	private EditText			d_user_info_editName_et;
	private EditText			d_user_info_editPhone_et;
	private EditText			d_user_info_Room_et;		//room 房间号
	private EditText			d_user_info_editWeixin_et;
	private EditText			d_user_info_editContact_et;
	private TextView			d_user_info_editSave_buton;
	private String				userface;
	/**
	 * One fixed external-storage file. It receives the camera shot, is overwritten by the cropped
	 * PNG, and is the file that gets uploaded; every camera launch deletes and recreates it.
	 */
	private String 				iconPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/personal.png";
	private File outputimage;		//拍照
	private Uri  imageUri;			//拍照
	private Bitmap bitmap;	
	private Set_Icon_BottomMenuPopWindow set_Icon_Window;
	
	/**
	 * Server path of the uploaded avatar, parsed from the ID_HEADICON_UPDATE reply; doUpload sends
	 * a single space instead while this is empty.
	 */
	private String 	http_HeadIcon_src;	//个人 头像
	private int 	userID;
	/**
	 * Dorm area used to filter buildings when reply 87 arrives; it comes from dormID_d, or from
	 * the first listed area if dormID_d is not yet positive.
	 */
	private int 	dormID;
	/**
	 * Building ID taken from the profile or from the first building of reply 18; reply 87 copies
	 * it into floorID_f when the profile has a building name.
	 */
	private int 	floorID;
	/**
	 * This ID, not the floor text field, is what doUpload submits as BuildID.
	 */
	private int 	floorID_f;			//楼层数据表中，纪录楼栋号 ID
	/**
	 * doUpload submits this ID as DormitoryID. initData sets it from the profile, the dorm dialog
	 * overwrites it, and reply 87 falls back to the first area only while it is 0 or negative.
	 */
	private int 	dormID_d;			//宿舍数据表中，纪录宿舍区ID
	private String schoolName;
	private int 	schoolID;
	private double 	minMoney;
	private String 	dorm_Name; 	//宿舍区名称字符串
	private String 	floor_Name; //宿舍区楼栋名称字符串
	
	private LOCATION_SCHOOL_INFO school_info;
	
	DisplayImageOptions options_head = EcmobileApp.options_head_info;
	/**
	 * Time of the last back tap while this activity is the task root; it drives the
	 * two-taps-to-exit check in onClick.
	 */
	private long exitTime = 0;
	
	private List<D5_USER_ADDRESS_DORM> 			dorm_ls = new ArrayList<D5_USER_ADDRESS_DORM>();
	private List<D5_USER_ADDRESS_FLOOR> 		floor_ls = new ArrayList<D5_USER_ADDRESS_FLOOR>();
	/**
	 * Every building of the school, each tagged with its DormitoryID; this is the source list that
	 * CHANSEDORM filters.
	 */
	private List<D5_USER_ADDRESS_SCHOOL_FLOOR> 	school_floor_ls = new ArrayList<D5_USER_ADDRESS_SCHOOL_FLOOR>();
	
	private String 	exditName;
	
	/**
	 * Rows shown by the dorm area dialog, rebuilt from each reply 87.
	 */
	private List<CHOOSE_DAILOG_ITEMS> items_dorm_ls = new ArrayList<CHOOSE_DAILOG_ITEMS>();
	private List<CHOOSE_DAILOG_ITEMS> items_school_floor_ls = new ArrayList<CHOOSE_DAILOG_ITEMS>();	//学校的所有栋
	/**
	 * After reply 87 this field points to the same list object as items_school_floor_ls, so the
	 * clear in CHANSEDORM empties both.
	 */
	private List<CHOOSE_DAILOG_ITEMS> items_floor_ls = new ArrayList<CHOOSE_DAILOG_ITEMS>();		//查询出的，指定宿舍区的楼栋
	
	/**
	 * Each reply first loses a leading U+FEFF byte-order mark, because JSONObject would otherwise
	 * reject the text. A JSONException is only printed, so a malformed reply leaves the form and
	 * fields as they were. Always returns false.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		
		switch (msg.what) {
		
		case ID_HEADICON_UPDATE:	//文件上传服务返回 Json 数据
			String headIcon = (String) msg.obj;
			Log.e("头像返回", headIcon);
			int status = 0;
			if (headIcon.startsWith("\ufeff")) { // handle string start with \\ufeff
				headIcon = headIcon.substring(1);
			}
			/*1.  unicode 转码，由于接口返回的字符中有unicode 码*/
			 headIcon = StringUtils.decodeUnicode(headIcon);
			 LogUtils.e("xz", "返回结果值：" + "headIcon" + headIcon + "  ");
			try {
				// The reply holds a status and a "result" string that is itself a JSON object with
				// "src"; that is why result is read as a string and parsed a second time.
				JSONObject obj_head = new JSONObject(headIcon);
				status = obj_head.getInt("status");
				String src = obj_head.getString("result");
				JSONObject obj_src = new JSONObject(src);
				// The URL is only stored here; it reaches the server when the user next submits
				// through doUpload.
				http_HeadIcon_src = obj_src.getString("src");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			
			break;
			
		case 22:	//获取个人信息返回
			String result_user = (String) msg.obj;
			if (result_user.startsWith("\ufeff")) { // handle string start with \\ufeff
				result_user = result_user.substring(1);
			}
			try {
				JSONObject obj_user = new JSONObject(result_user);
				// "result" holds one user object; string2UserJson wraps it so it can be parsed as
				// a one-element list.
				if (obj_user.getInt("status") == 1) {
					initData(string2UserJson(obj_user.getString("result")));
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			break;
			
		case 23:	//提交个人 信息修改后，返回结果
			
			String result_up = (String) msg.obj;
			if (result_up.startsWith("\ufeff")) { // handle string start with \\ufeff
				result_up = result_up.substring(1);
			}
			//JSON 格式 返回 
			LogUtils.e("xz", "返回结果值：" + "result_up" + result_up + "  ");
			try {
				JSONObject obj_up = new JSONObject(result_up);
				
				status = obj_up.getInt("status");
				
				if (status == 1) {
					ToastFactory.getToast(mContext, "修改成功").show();
					
					// The server's returned user JSON replaces the cached copy, so the next
					// onCreate shows the updated profile without a request.
					String contents  = obj_up.getString("result");
					
					SharedPreferencesUtil.writeUserInfo(mContext, contents);
					
					finish();
				} else {
					ToastFactory.getToast(mContext, "修改失败").show();
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			
			break;
			
		case 18:	//获取对应宿舍楼栋号 信息返回 Json 数据
			
			String result_f = (String) msg.obj;
			if (result_f.startsWith("\ufeff")) { // handle string start with \\ufeff
				result_f = result_f.substring(1);
			}
			
			LogUtils.e("xz", "返回结果值：" + "result_f" + result_f + "  ");
			
			try {
				JSONObject obj_f = new JSONObject(result_f);
				status = obj_f.getInt("status");
				
				// optString gives an empty string when "result" is missing, so the isEmpty check
				// guards both the caching and the parsing.
				String result_json = obj_f.optString("result");
				
				if (status == 1 && !TextUtils.isEmpty(result_json)) {
					SharedPreferencesUtil.writeDormitoryFloor(mContext, result_json);
					
					JSONArray result_floor = obj_f.optJSONArray("result");//组对象
					
					String json = result_floor.toString();
					
					List<D5_USER_ADDRESS_FLOOR> json_f = JsonUtil.jsonObject(json, new TypeToken<List<D5_USER_ADDRESS_FLOOR>>() {});
					floor_ls = json_f;
					
					// The first building becomes the current selection. An empty list sets the
					// label to a single space and leaves floorID unchanged.
					if(json_f.size() > 0)
					{
						floorID = Integer.valueOf(json_f.get(0).BuildID);
						d_user_info_editFloor_et.setText(json_f.get(0).BuildName);
					}
					else {
						d_user_info_editFloor_et.setText(" ");
					}
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			
			break;

		// Request 87 returns two replies in the Bundle: "result" for dorm areas and "result2" for
		// buildings, in the order requestDormANDBuild added them. The dorm part must run first
		// because the building filter below reads the dormID it sets.
		case 87:	//获取宿舍区列表和楼栋列表 信息返回 Json 数据
			
			Bundle bundle = msg.getData();
			String result_get_floor = bundle.getString("result");
			
			if (result_get_floor.startsWith("\ufeff")) { // handle string start with \\ufeff
				result_get_floor = result_get_floor.substring(1);
			}
			Log.e("宿舍区列表", result_get_floor);
			try {
				JSONObject obj_d = new JSONObject(result_get_floor);
				
				status = obj_d.getInt("status");
				
				String result_json = obj_d.optString("result");
				
				if (status == 1 && !TextUtils.isEmpty(result_json)) {
					SharedPreferencesUtil.writeSchollDormitory(mContext, result_json);
					
					JSONArray result_info = obj_d.optJSONArray("result");//组对象
					
					List<D5_USER_ADDRESS_DORM> json = JsonUtil.jsonObject(result_info.toString(), new TypeToken<List<D5_USER_ADDRESS_DORM>>() {
					});
					dorm_ls = json;
					
					// Old rows are cleared so that repeated replies do not duplicate dialog
					// entries.
					if(items_dorm_ls != null && items_dorm_ls.size() != 0) {
						items_dorm_ls.clear();
					}
					
					int len = json.size();
					
					if(len > 0)
					{
						for (int i = 0; i < len; i++) {
							CHOOSE_DAILOG_ITEMS dorm_enty = new CHOOSE_DAILOG_ITEMS();
							dorm_enty.D_ID =  json.get(i).DormitoryID;
							dorm_enty.ItemName= json.get(i).DomitoryName;
							
							items_dorm_ls.add(dorm_enty);
						}
						
						// A dorm area from the profile wins. Otherwise the first area is chosen:
						// with areas [12 "A", 15 "B"] and dormID_d 0, dormID and dormID_d become
						// 12 and "A" is shown.
						if(dormID_d > 0)
						{
							dormID = dormID_d;
						} else {
							dormID = json.get(0).DormitoryID;
							dormID_d = dormID;
							d_user_info_editDormitory_et.setText(json.get(0).DomitoryName);
						}
						
					}
					else {
						d_user_info_editDormitory_et.setText(" ");
					}
					
				}
			} catch (JSONException e2) {
				e2.printStackTrace();
			}
		
			String result_get_build = bundle.getString("result2");
			
			if (result_get_build.startsWith("\ufeff")) { // handle string start with \\ufeff
				result_get_build = result_get_build.substring(1);
			}
			
			Log.e("楼栋列表", result_get_build);
			try {
				JSONObject obj_b = new JSONObject(result_get_build);
				
				status = obj_b.getInt("status");
				String result_json = obj_b.optString("result");
				
				if (status == 1 && !TextUtils.isEmpty(result_json)) {
					SharedPreferencesUtil.writeSchollFloor(mContext, result_json);
					
					/*进行分组*/
					List<D5_USER_ADDRESS_SCHOOL_FLOOR> json_s = JsonUtil.jsonObject(result_json, new TypeToken<List<D5_USER_ADDRESS_SCHOOL_FLOOR>>() {});
					school_floor_ls.clear();
					school_floor_ls = json_s;
					if( json_s != null && json_s.size() != 0)
					{
						int len = json_s.size();
						
						// Only buildings whose DormitoryID equals dormID become rows. With dormID
						// 12 and buildings (12,101), (15,201), (12,102), the rows are 101 and 102.
						for (int j = 0; j < len; j++) {
							if(school_floor_ls.get(j).getDormitoryID() == dormID)
							{
								CHOOSE_DAILOG_ITEMS school_floor_enty = new CHOOSE_DAILOG_ITEMS();
								school_floor_enty.D_ID =  json_s.get(j).BuildID;
								school_floor_enty.ItemName = json_s.get(j).BuildName;
								items_school_floor_ls.add(school_floor_enty);
							}
						}
						
						items_floor_ls = items_school_floor_ls;
						
						// If the profile named a building, its ID is kept for submission.
						// Otherwise the first matching building is preselected so the building row
						// is not left blank.
						if(!TextUtils.isEmpty(floor_Name) && !"".equals(floor_Name))
						{
							floorID_f = floorID;

							d_user_info_editFloor_et.setText(floor_Name);
						}
						else {
							
							//若用户新选择宿舍区 ，为避免楼栋显示空
							if(items_school_floor_ls != null && items_school_floor_ls.size() > 0)
							{
								floorID_f = items_school_floor_ls.get(0).getD_ID();
								d_user_info_editFloor_et.setText(items_school_floor_ls.get(0).getItemName());
							}
							else {
								d_user_info_editFloor_et.setText("");
							}
						}
					}
				}
			} catch (JSONException e3) {
				e3.printStackTrace();
			}
			break;
			
		case CHANSEDORM:
			// arg1 is the newly chosen dorm area. With the example buildings above, arg1 15 gives
			// one row, 201, and floorID_f becomes 201. If no building matches, a single space is
			// shown and floorID_f keeps its old value.
			int dormID_C = msg.arg1;
			
			int len_s = school_floor_ls.size();
			
			items_floor_ls.clear();
			
			for (int j = 0; j < len_s; j++) {
				if(school_floor_ls.get(j).DormitoryID ==  dormID_C)
				{
					CHOOSE_DAILOG_ITEMS floor_enty = new CHOOSE_DAILOG_ITEMS();
					floor_enty.D_ID =  school_floor_ls.get(j).BuildID;
					floor_enty.ItemName = school_floor_ls.get(j).BuildName;
					items_floor_ls.add(floor_enty);
				}
			}
			if(items_floor_ls.size() > 0)
			{
				floorID_f = items_floor_ls.get(0).getD_ID();
				d_user_info_editFloor_et.setText(items_floor_ls.get(0).ItemName);
			}
			else {
				d_user_info_editFloor_et.setText(" ");
			}
			
			break;
		default:
			break;
		}
		
		return false;
	}
	
	/**
	 * userID defaults to 0 when the extra is missing. Without stored school info, schoolID stays 0
	 * and the list request is sent with 0. The cached user JSON is preferred and the server is
	 * asked only when the cache is empty. A user who is not logged in gets only the login prompt
	 * and no requests are sent.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weile_user_editinfo);
		userID = getIntent().getIntExtra("userID", 0);
		
		String school_info_json_r = SharedPreferencesUtil.readLocationSchoolInfo(mContext);
		
		if (!TextUtils.isEmpty(school_info_json_r)) {
			school_info = (LOCATION_SCHOOL_INFO) JsonUtil.fromJson(
					school_info_json_r, LOCATION_SCHOOL_INFO.class);
			schoolID = school_info.getSchoolID();
			schoolName = school_info.getSchoolName();
			minMoney =  school_info.getMinMoney();
		}
		
		initTitle();
		initView();
		
		
		boolean isLogin = SharedPreferencesUtil.readLoginState(mContext);
		if(isLogin) 
		{
			String usr_date = SharedPreferencesUtil.readUserInfo(mContext);
			
			System.out.println("个人信息=="+usr_date);
			if(!TextUtils.isEmpty(usr_date))
			{
				initData(string2UserJson(usr_date));
			}
			else {
				getUserInfo_service(userID);
			}
			
			requestDormANDBuild(schoolID);
		}
		else {
			creatAlertDialog();
		}
		
		
	}

	/**
	 * Both the back area and the "提交" text route their taps to onClick.
	 */
	private void initTitle() {
		title_left_ly = (LinearLayout) findViewById(R.id.title_left_ly);
		tittle_left = (ImageButton) findViewById(R.id.tittle_left);
		tittle_left.setVisibility(View.VISIBLE);
		title_left_ly.setOnClickListener(this);
		
		tittle_content = (TextView) findViewById(R.id.tittle_content);
		tittle_content.setVisibility(View.VISIBLE);
		tittle_content.setText("个人信息");

		tittle_content_right = (TextView) findViewById(R.id.tittle_content_right);
		tittle_content_right.setVisibility(View.VISIBLE);
		tittle_content_right.setText("提交");//提交
		tittle_content_right.setTextSize(14);
		tittle_content_right.setOnClickListener(this);
	}

	private void initView() {
		d_user_info_head_photo = (RoundedWebImageView) findViewById(R.id.d_user_info_head_photo);
		
		d_user_info_editDormitory_rt = (RelativeLayout) findViewById(R.id.d_user_info_editDormitory_rt);//宿舍区
		d_user_info_editFloor_rt = (RelativeLayout) findViewById(R.id.d_user_info_editFloor_rt);//宿舍楼栋
		
		d_user_info_editName_et = (EditText) findViewById(R.id.d_user_info_editName_et);
		d_user_info_editPhone_et = (EditText) findViewById(R.id.d_user_info_editPhone_et);
		d_user_info_editWeixin_et = (EditText) findViewById(R.id.d_user_info_editWeixin_et);
		d_user_info_editSchool_et = (TextView) findViewById(R.id.d_user_info_editSchool_et);
		d_user_info_editDormitory_et = (TextView) findViewById(R.id.d_user_info_editDormitory_et);
		d_user_info_editFloor_et = (TextView) findViewById(R.id.d_user_info_editFloor_et);
		d_user_info_editFloor_rt = (RelativeLayout) findViewById(R.id.d_user_info_editFloor_rt);
		
		d_user_info_editContact_et = (EditText) findViewById(R.id.d_user_info_editContact_et);
		weile_user_into_ly = (LinearLayout) findViewById(R.id.weile_user_into_ly);
		
		// The stored photo is shown at once, before any profile data arrives; initData may replace
		// it later.
		String head_str = SharedPreferencesUtil.readUserID(mContext, "photo");	//头像
		ImageLoader.getInstance().displayImage(head_str, d_user_info_head_photo, options_head);	
		
		d_user_info_head_photo.setOnClickListener(this);
		d_user_info_editDormitory_rt.setOnClickListener(this);
		d_user_info_editFloor_rt.setOnClickListener(this);
	}

	/**
	 * 初始化个人信息
	 * 
	 * @param json
	 */
	private void initData(List<USER_ENTITY> json) {
		
		// Only the first user is used, and an empty list leaves the form unchanged. floor_Name set
		// here decides, in reply 87, whether the profile's building is kept.
		if (json.size() > 0) {
			ImageLoader.getInstance().displayImage(json.get(0).photo, d_user_info_head_photo, options_head);	
			
			// The phone field is filled with the masked form returned by getPhone, not with the
			// full number.
			d_user_info_editPhone_et.setText(getPhone(json.get(0).Phone));
			
			d_user_info_editName_et.setText(json.get(0).Name);
			d_user_info_editWeixin_et.setText(json.get(0).WxAccount);
			
			d_user_info_editSchool_et.setText(schoolName);
			
			
			dormID_d = json.get(0).DormitoryID;
			dorm_Name = json.get(0).getDomitoryName();	//宿舍区名称
			d_user_info_editDormitory_et.setText(dorm_Name);
			
			floorID = json.get(0).getBuildID();
			floor_Name = json.get(0).getBuildName();	//楼栋名称
			d_user_info_editFloor_et.setText(floor_Name);
			
			d_user_info_editContact_et.setText(json.get(0).ContactMe);
		}

	}
	
	/**
	 * Wraps a single JSON object in brackets so the list parser can read it. Returns an empty list
	 * for empty input or when parsing throws, and initData treats that as nothing to show.
	 */
	private List<USER_ENTITY> string2UserJson(String json_str)
	{
		List<USER_ENTITY> json = new ArrayList<USER_ENTITY>();
		
		if (!TextUtils.isEmpty(json_str)) {
			String user_json = "[" + json_str + "]";
			
			try {
				json = JsonUtil.jsonObject(user_json,  new TypeToken<List<USER_ENTITY>>(){});
				
				System.out.println("json.size=="+json.size());
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return json;
	}
	
	/**
	 * 获取用户信息、
	 */
	private void getUserInfo_service(int userID) {
		// what 22 routes the reply to the profile case of handleMessage.
		mHttpModeBase.doPost(22, "http://203.0.113.10:8002/api/api.php?version=v10&vars=", ApiInterface.getUserInfo_service(userID));
	}
	
	
	private void sz_UpdateUserInfo_service(int UserID, int SchoolID, int DormitoryID, int BuildID, String ContactMe, String Photo, String WxAccount, String Name) {
		// what 23 routes the reply to the submit-result case of handleMessage.
		mHttpModeBase.doPost(23, "http://203.0.113.10:8002/api/api.php?version=v10&vars=", ApiInterface.sz_UpdateUserInfo_service(UserID, SchoolID,DormitoryID, BuildID, ContactMe,Photo, WxAccount,Name));
	}
	
	/**
	 * 获取学校所有宿舍区和楼栋 信息
	 * 
	 * @param SchoolID
	 */
	private void requestDormANDBuild(int SchoolID) {
		// Both requests go out under one what, 87. handleMessage reads their replies as "result"
		// and "result2", so the order added here must match.
		List<JSONObject> objList = new ArrayList<JSONObject>();
		objList.add(ApiInterface.getDormitoryList_service(SchoolID));
		objList.add(ApiInterface.getBuildListBySchool_service(SchoolID));
		mHttpModeBase.doGetTaskList(87, "http://203.0.113.10:8002/api/api.php?version=v10&vars=", objList);
	}



	//头像：
		private void doUpload() {
			// Until an avatar is uploaded in this session, a single space is sent as the photo.
			// The dorm and building are sent as the IDs dormID_d and floorID_f, not as the label
			// text.
			String photo = " ";
			if (!TextUtils.isEmpty(http_HeadIcon_src)) {
				photo = http_HeadIcon_src;
			}
			String name = d_user_info_editName_et.getText().toString().trim();
			String phone = d_user_info_editName_et.getText().toString().trim();
			String wxAccount = d_user_info_editWeixin_et.getText().toString().trim();
			String buildingNum = d_user_info_editFloor_et.getText().toString().trim();
			String contactMe = d_user_info_editContact_et.getText().toString().trim();
			
			sz_UpdateUserInfo_service(userID,schoolID, dormID_d, floorID_f, contactMe,
					photo, wxAccount, name);
		}
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			
			// With other activities below this one, back just finishes. As task root, a second tap
			// within 2000 ms exits the process. For example, taps at 10000 and 11500 exit, while
			// taps at 10000 and 13000 show the toast again and restart the window.
			case R.id.title_left_ly:
				if (!this.isTaskRoot()) {
					finish();
				} else {
					if (System.currentTimeMillis() - exitTime > 2000) {
						Toast.makeText( getApplicationContext(), "再按一次退出程序",
								Toast.LENGTH_SHORT).show();
						exitTime = System.currentTimeMillis();
					} else {
						System.exit(0);
					}
				}
				break;
				
			case R.id.tittle_content_right:
				
				doUpload();
				break;
				
			case R.id.d_user_info_head_photo:
				
				// The popup is anchored to the bottom of the root layout. The window dims to 0.7
				// until itemsOnClick restores 1.0.
				set_Icon_Window = new Set_Icon_BottomMenuPopWindow(this,itemsOnClick);
				set_Icon_Window.showAtLocation((View) findViewById(R.id.weile_user_into_ly), Gravity.BOTTOM, 0, 0);
				
				setTransparency(0.7f);
				break;
				
			case R.id.d_user_info_editDormitory_rt://宿舍区
				
				// The window dims to 0.3 while the dialog is open, and the dismiss listener below
				// restores it. The dialog also receives the name shown now.
				setTransparency(0.3f);
				//弹出 学校宿舍选择框
				String dorm_item_str = d_user_info_editDormitory_et.getText().toString();
				ChooseItemsDialog dormitemsDialog = new ChooseItemsDialog(mHandler, mContext,items_dorm_ls, "请选择学校的宿舍区", dorm_item_str, new PriorityListener() {

					@Override
					public void refreshPriorityUI(int itemsID, String data) {
						// Only the submitted area ID and its label change here; the building rows
						// change through a CHANSEDORM message.
						dormID_d = itemsID;
						d_user_info_editDormitory_et.setText(data);
					}

					@Override
					public void refreshBG(boolean on) {
						
					}
				},1);
				
				dormitemsDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
				
					@Override
					public void onDismiss() {
						setTransparency(1.0f);
						
					}
				});
				
				dormitemsDialog.showAtLocation(((Activity)mContext).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
				
				break;
			case R.id.d_user_info_editFloor_rt://宿舍楼栋号
				
				setTransparency(0.3f);
				String floor_item_str = d_user_info_editFloor_et.getText().toString();
				//弹出类型选择框
				ChooseItemsDialog floorItemsDialog = new ChooseItemsDialog(mHandler,mContext, items_floor_ls, "请选择宿舍区的楼栋号", floor_item_str, new PriorityListener() {
					public void refreshPriorityUI(int requirementsIndex, String data) {

						// The ID delivered by the dialog callback is the building ID that doUpload
						// submits.
						floorID_f = requirementsIndex;
						d_user_info_editFloor_et.setText(data);
					}

					@Override
					public void refreshBG(boolean on) {
						
					}
				},0);
				
				floorItemsDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
				
					@Override
					public void onDismiss() {
						setTransparency(1.0f);
						
					}
				});
				
				floorItemsDialog.showAtLocation(((Activity)mContext).getWindow().getDecorView(),Gravity.CENTER, 0, 0);
				
				break;
				
			default:
				break;
			}
		}
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode,
				Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Codes 10 (camera) and 11 (gallery) both go to startPhotoZoom, whose crop result
			// returns as 12. The camera case crops the imageUri set before the camera was
			// launched.
			switch (requestCode) {
			case 10://调用照相机返回图片文件
				//调用系统裁剪图片方法
				startPhotoZoom(imageUri);
				break;
			case 11: // 读取相册缩放图片
				if (data != null) {
					imageUri = data.getData();
					Log.e("head_Icon_Path", imageUri.getPath() + "");
					startPhotoZoom(imageUri);
				}
				break;
			case 12:
				if(data!=null){
					setPicToView(data);
				}
				break;
			}
			
		}
		
		
		/**
		 * 设置透明度
		 * @param alpha
		 */
		private void setTransparency(float alpha) {
			
				// Window alpha is a layout param, so the change takes effect only when the
				// attributes are set back.
				WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.alpha = alpha; 
			getWindow().setAttributes(lp);
		}
		
		/**
		 * 未登录，提示去登陆
		 */
		private void creatAlertDialog(){
			// The content view is replaced after show(), once the dialog's window exists. The
			// dialog cannot be closed by touching outside it: alert_btn2 only dismisses it and
			// alert_btn3 opens the login screen.
			final AlertDialog myDialog = new AlertDialog.Builder(mContext).create();
			myDialog.show();
			myDialog.getWindow().setContentView(R.layout.c_login_show_dialog);
			

			TextView alert_text=(TextView)myDialog.getWindow().findViewById(R.id.alertdialog_text);
			String s;
			s="0577-********";
			SpannableStringBuilder style=new SpannableStringBuilder(s);
			style.setSpan(new ForegroundColorSpan(Color.RED),0,3,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			alert_text.setText("对不起，请您先登录！");
			
			myDialog.setCanceledOnTouchOutside(false);
			
			myDialog.getWindow().findViewById(R.id.alert_btn2).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					myDialog.dismiss();
				}
			});
			myDialog.getWindow().findViewById(R.id.alert_btn3).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(mContext, Weile_LoginActivity.class);
					mContext.startActivity(intent);
					  myDialog.dismiss();
				}
			});
			
		}
		
		//选择头像来源：拍照或相册
		private View.OnClickListener itemsOnClick = new View.OnClickListener(){

			// tv_01 recreates the iconPath file and passes its Uri as EXTRA_OUTPUT so the camera
			// writes there, then returns as 10. tv_02 opens the gallery and returns as 11. In both
			// cases the popup closes and the alpha is restored.
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.tv_01:	//拍照 返回:
					try {
						outputimage = new File(iconPath);
						if (outputimage.exists()) {
							outputimage.delete();
						}
						outputimage.createNewFile();
					} catch (Exception e) {
						System.err.println("拍照异常："+e.getMessage());
					}
					imageUri = Uri.fromFile(outputimage);
					// 启动摄像头
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// 指定拍照图片保存位置
					intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
					startActivityForResult(intent, 10);
					
					break;
					case R.id.tv_02:
						// 启动相册
						Intent intent2 = new Intent(
								Intent.ACTION_PICK,
								android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(intent2, 11);
		
						break;
				}
				set_Icon_Window.dismiss();
				setTransparency(1.0f);
			}
			
			
		};
		
		public void startPhotoZoom(Uri uri) {
			// Asks for a 1:1 crop scaled to 140x140. return-data makes the bitmap come back in the
			// "data" extra that setPicToView reads.
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			// 设置裁剪
			intent.putExtra("crop", "true");
			// aspectX aspectY 是宽高的比例
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			// outputX,outputY 是剪裁图片的宽高
			intent.putExtra("outputX", 140);
			intent.putExtra("outputY", 140);
			intent.putExtra("return-data", true);
			intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());//输出图片格式
			intent.putExtra("noFaceDetection", true); // no face detection
			startActivityForResult(intent, 12);
		}
		/**
		 * Rounds the cropped bitmap, saves it as a PNG to iconPath, rounds it again for display,
		 * and uploads the file on a new thread. The upload reply is handed to handleMessage
		 * through mHandler as ID_HEADICON_UPDATE.
		 */
		private void setPicToView(Intent picdata) {
			Bundle extras = picdata.getExtras();
			if (extras != null) {
				Bitmap photo =ImageUtil.getCircleBitmap((Bitmap) extras.getParcelable("data"));
				File file=new File(iconPath);
				if(!file.getParentFile().exists()){
					file.mkdirs();
				}
				String strPath = null;
				try {
					 BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));  
					 // PNG is lossless, so the quality value 100 has no effect on the output.
					 photo.compress(Bitmap.CompressFormat.PNG, 100, out);
					 out.flush();  
					 out.close(); 
					 Log.e("head_Icon_Path", strPath + "");
					System.err.println("要上传的个人资料头像的图片，保存成功："+iconPath);
				} catch (Exception e) {
					System.err.println("要上传的个人资料头像的图片，保存失败："+e.getMessage());
				}			
			 bitmap = getCircleBitmap(photo);
			d_user_info_head_photo.setImageBitmap(bitmap);	
			new Thread() {
				public void run() {
				
					String strPath_json = ShowServiceImpl.getThis().GetuploadImgPath(iconPath, "");
					
					Message msg = new Message();
					msg.what = ID_HEADICON_UPDATE;
					msg.obj = strPath_json;

					mHandler.sendMessage(msg);
					
				};
			}.start();
			
			
		}
	}
		
		/** 制作圆形使用*/
			public static Bitmap getCircleBitmap(Bitmap bitmap){
			
				// Draws an opaque circle, then draws the source with SRC_IN so only pixels inside
				// the circle survive. A 140x140 bitmap gets center (70.1, 70.1) and radius 70.1.
				// The radius always comes from the height, so a 200x100 bitmap gets center (100.1,
				// 50.1) and radius 50.1.
				Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),Bitmap.Config.ARGB_8888);  
		        Canvas canvas = new Canvas(output);  
		  
		        final int color = 0xff424242;  
		        final Paint paint = new Paint();  
		        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());  
		        paint.setAntiAlias(true);  
		        // Starts fully transparent so the corners outside the circle stay transparent in
		        // the ARGB_8888 output.
		        canvas.drawARGB(0, 0, 0, 0);   
		        paint.setColor(color);  
		  
		        canvas.drawCircle((bitmap.getWidth()/2+0.1f), (bitmap.getHeight()/2+0.1f), (bitmap.getHeight()/2+0.1f), paint);  
		        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));  
		        canvas.drawBitmap(bitmap, rect, rect, paint);  
			return output;  
			}

		/**
		 * Calls GetuploadImgPath once on the calling thread inside the log call and once more on a
		 * new thread, then sets RESULT_OK with the path under OUT_DATA.
		 */
		private void returnImg(String img) {
			Log.i("00000",ShowServiceImpl.getThis().GetuploadImgPath(img, ""));
			final String strimg = img;
			new Thread() {
				public void run() {
					ShowServiceImpl.getThis().GetuploadImgPath(strimg, "");
				};
			}.start();
			Intent intent = new Intent();
			
		
			intent.putExtra(OUT_DATA, img);
			setResult(RESULT_OK, intent);
		}
		
		
		
		
		public String getPhone(String phoneNum)
		{	
			// Keeps characters 0–2 and 7–10 and replaces the middle with four stars: "13812345678"
			// becomes "138****5678". An input shorter than 11 characters makes substring throw
			// StringIndexOutOfBoundsException.
			String start = phoneNum.substring(0, 3);
			String end  = phoneNum.substring(7, 11);
			
			return start + "****" + end;
		}
			
		
		
			
}
