/*
 * Lets the user create, edit or delete a dorm delivery address by choosing a dorm area and
 * building from server lists, then entering room, phone and receiver. onCreate binds the views,
 * and initData reads the user and school from shared preferences and the address fields from
 * intent extras before firing two POSTs. Each doPost request code matches a case in handleMessage,
 * which parses the reply. The dorm-list reply chains a building-list request, while the
 * school-wide building list is kept in school_floor_ls for filtering by dorm. Saving posts
 * dormID_d and floorID; the reply sets a result for the caller and finishes.
 */
package com.quareren.weile.ecmobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.external.maxwin.view.XListView;
import com.google.gson.reflect.TypeToken;
import com.quareren.weile.BeeFramework.activity.BaseActivity;
import com.quareren.weile.ecmobile.R;
import com.quareren.weile.ecmobile.app.ApiInterface;
import com.quareren.weile.ecmobile.callback.PriorityListener;
import com.quareren.weile.ecmobile.json.JsonUtil;
import com.quareren.weile.ecmobile.protocol.CHOOSE_DAILOG_ITEMS;
import com.quareren.weile.ecmobile.protocol.D5_USER_ADDRESS;
import com.quareren.weile.ecmobile.protocol.D5_USER_ADDRESS_DORM;
import com.quareren.weile.ecmobile.protocol.D5_USER_ADDRESS_FLOOR;
import com.quareren.weile.ecmobile.protocol.D5_USER_ADDRESS_SCHOOL_FLOOR;
import com.quareren.weile.ecmobile.protocol.LOCATION_SCHOOL_INFO;
import com.quareren.weile.ecmobile.utils.LogUtils;
import com.quareren.weile.ecmobile.utils.SharedPreferencesUtil;
import com.quareren.weile.ecmobile.utils.StringUtils;
import com.quareren.weile.ecmobile.view.ChooseItemsDialog;
import com.quareren.weile.ecmobile.view.ToastFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改地址/添加收获地址
 * 
 */
public class D5_User_Address_Add extends BaseActivity implements
		XListView.IXListViewListener, View.OnClickListener {
	private ImageButton tittle_left;
	private TextView tittle_content,content_empty_tv, tittle_content_right;
	private LinearLayout content_empty;
	
	private TextView d5_adddress_edit_dorm_et,d5_adddress_edit_floor_et,d5_adddress_edit_Save_tv;
	private RelativeLayout d5_adddress_edit_editdorm_rt,d5_adddress_edit_floor_rt,d5_adddress_edit_default_rt;
	private EditText d5_adddress_edit_hostel_et,d5_adddress_edit_phone_et,d5_adddress_edit_name_et;
	private ImageButton d5_adddress_edit_default_ib;

	/**
	 * dormID is the dorm taken from the intent (or the first server dorm for a new address) and is
	 * what building filtering uses; dormID_d is the dorm the user last picked and is what save
	 * sends. address_ID 0 means a new address. isShopcar, isDormBuid and isLeCard choose which
	 * result code is set after a successful save.
	 */
	private int dormID,dormID_d,floorID,ifDefault = 0,address_ID,userID,isShopcar = 0,isDormBuid = 0,isLeCard =0;
	/**
	 * Filled from the IfDefault_iseixt extra; any nonzero value blocks toggling the default flag
	 * in both directions, not just unsetting it.
	 */
	private int IfDefault_iseixt = 0,schoolID;//判断是否不能取消默认设置，0---可以，1-----不可以
	private String dormName,buildName,roomNumber,receiver,phone;
	private LOCATION_SCHOOL_INFO school_info;
	private List<D5_USER_ADDRESS> d5_user_address = new ArrayList<D5_USER_ADDRESS>();

	private List<D5_USER_ADDRESS_DORM> dorm_ls = new ArrayList<D5_USER_ADDRESS_DORM>();
	private List<D5_USER_ADDRESS_FLOOR> floor_ls = new ArrayList<D5_USER_ADDRESS_FLOOR>();
	private List<D5_USER_ADDRESS_SCHOOL_FLOOR> school_floor_ls = new ArrayList<D5_USER_ADDRESS_SCHOOL_FLOOR>();
	/**
	 * Dialog-ready copies of the server lists: D_ID carries the dorm or building id and ItemName
	 * its label, as shown by ChooseItemsDialog.
	 */
	private List<CHOOSE_DAILOG_ITEMS> items_dorm_ls = new ArrayList<CHOOSE_DAILOG_ITEMS>();
	private List<CHOOSE_DAILOG_ITEMS> items_school_floor_ls = new ArrayList<CHOOSE_DAILOG_ITEMS>();
	private List<CHOOSE_DAILOG_ITEMS> items_floor_ls = new ArrayList<CHOOSE_DAILOG_ITEMS>();
	private List<Class> class_ls = new ArrayList<Class>();
    /**
     * Handled in handleMessage with msg.arg1 as the chosen dorm id; mHandler is handed to
     * ChooseItemsDialog.
     */
    private static final int CHANSEDORM = 0x1000;
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0x10://宿舍区
			// The dorm row gets its click listener only once the dorm list has arrived, so the
			// chooser cannot open before there is data to show.
			d5_adddress_edit_editdorm_rt.setOnClickListener(this);
			String result = (String) msg.obj;
			
			if (result.startsWith("\ufeff")) {

				result = result.substring(1);
			}
			LogUtils.e("wq", "返回结果值：resule" + result + "  ");
			try {
				JSONObject obj = new JSONObject(result);
				int status = obj.getInt("status");
				String result_json = obj.optString("result");

				if (status == 1 && !TextUtils.isEmpty(result_json)) {
					// The raw result array is cached in preferences before parsing, so the cache
					// is written even if parsing later fails.
					SharedPreferencesUtil.writeDormitoryFloor(mContext, result_json);
					List<D5_USER_ADDRESS_DORM> json = JsonUtil.jsonObject(
							obj.optJSONArray("result").toString(),
							new TypeToken<List<D5_USER_ADDRESS_DORM>>() {
							});
					dorm_ls = json;
					int len = json.size();
					if (len > 0) {
						for (int i = 0; i < len; i++) {

							CHOOSE_DAILOG_ITEMS dorm_enty = new CHOOSE_DAILOG_ITEMS();
							dorm_enty.D_ID = json.get(i).DormitoryID;
							dorm_enty.ItemName = json.get(i).DomitoryName;

							// items_dorm_ls is appended to without clearing, so each reply adds
							// its entries after any already present.
							items_dorm_ls.add(dorm_enty);
						}
                        // For a new address the first dorm becomes the selection; when editing,
                        // the dorm from the intent is kept.
                        if(address_ID ==0){
						dormID = json.get(0).DormitoryID;
						dormID_d = dormID;
						d5_adddress_edit_dorm_et.setText(json.get(0).DomitoryName);
                        }
						// Chained request: fetches buildings for dormID, which is the intent's
						// dorm when editing or the first listed dorm when adding; its reply lands
						// in case 0x12.
						getBuildList_service(dormID);

					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 0x11://楼栋号
			String result_s = (String) msg.obj;
			if (result_s.startsWith("\ufeff")) {
				result_s = result_s.substring(1);
			}
			LogUtils.e("wq", "返回结果值：result_s" + result_s + "  ");
			try {
				JSONObject obj_s = new JSONObject(result_s);
				int status = obj_s.getInt("status");
				String result_json = obj_s.optString("result");
				if (status == 1 && !TextUtils.isEmpty(result_json)) {
					List<D5_USER_ADDRESS_SCHOOL_FLOOR> json_s = JsonUtil
							.jsonObject(obj_s.optJSONArray("result")
									.toString(),
									new TypeToken<List<D5_USER_ADDRESS_SCHOOL_FLOOR>>() {
									});

					school_floor_ls.clear();
					// The school-wide list replaces the old one whole; it is filtered later by
					// DormitoryID in CHANSEDORM and in the building click.
					school_floor_ls = json_s;
					SharedPreferencesUtil.writeSchollFloor(mContext, result_json);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		case 0x12://楼栋号
			String result_f = (String) msg.obj;
			if (result_f.startsWith("\ufeff")) {
				result_f = result_f.substring(1);
			}
			LogUtils.e("wq", "返回结果值：result_f" + result_f + "  ");
			try {
				JSONObject obj_f = new JSONObject(result_f);
				int status = obj_f.getInt("status");
				String result_json = obj_f.optString("result");
				if (status == 1 && !TextUtils.isEmpty(result_json)) {
					SharedPreferencesUtil.writeDormitoryFloor(mContext, result_json);
					List<D5_USER_ADDRESS_FLOOR> json_f = JsonUtil
							.jsonObject(obj_f.optJSONArray("result")
									.toString(),
									new TypeToken<List<D5_USER_ADDRESS_FLOOR>>() {
									});

					floor_ls = json_f;
					if (json_f.size() > 0) {

						// Only for a new address is the first building preselected; an edited
						// address keeps the building id and name from the intent.
						if(address_ID==0){
						floorID = Integer.valueOf(json_f.get(0).BuildID);
						d5_adddress_edit_floor_et.setText(json_f.get(0).BuildName);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		case 0x13://设置默认
			String result_setD = (String) msg.obj;
			if (result_setD.startsWith("\ufeff")) {

				result_setD = result_setD.substring(1);
			}
			LogUtils.e("wq", "返回结果值：resule" + result_setD + "  ");
			try {
				JSONObject obj = new JSONObject(result_setD);
				int status = obj.getInt("status");
				// buildid is read with getInt before status is checked, so a reply without it
				// throws and shows the failure toast even when status is 1.
				int buildid = obj.getInt("buildid");
				if (status == 1) {	
					// Outside the cart flow the app-wide EcmobileMainActivity.dormID and the
					// per-school, per-user preference are updated to the new building.
					if(isShopcar!=1){//不在购物车修改默认地址时
					EcmobileMainActivity.dormID = buildid;					
					SharedPreferencesUtil.writeAddressDormID(mContext,schoolID,userID,buildid);
					}
					ToastFactory.getToast(mContext, "设置默认成功").show();
				}

			} catch (JSONException e) {
				ToastFactory.getToast(mContext, "设置失败").show();
				e.printStackTrace();
			}
			break;
		case 0x14://add
			String result_a = (String) msg.obj;
			if (result_a.startsWith("\ufeff")) {

				result_a = result_a.substring(1);
			}
			LogUtils.e("wq", "返回结果值：resule" + result_a + "  ");
			try {
				JSONObject obj_a = new JSONObject(result_a);
				int status = obj_a.getInt("status");

				String result_a_json = obj_a.optString("result");
				if (status == 1 && !TextUtils.isEmpty(result_a_json)) {
					List<D5_USER_ADDRESS> json = JsonUtil.jsonObject(
							obj_a.optJSONArray("result").toString(),
							new TypeToken<List<D5_USER_ADDRESS>>() {
							});

					// The returned address list is stored as the default goods address in every
					// flow; the global building id is updated only outside the cart flow.
					SharedPreferencesUtil.writeGoodsDefalutAddress(mContext, result_a_json);
					if(isShopcar!=1){  //不在购物车修改默认地址时
						if(json!=null && json.size()>0){
							System.out.println("dormID=="+json.get(0).getBuildID());
						EcmobileMainActivity.dormID = json.get(0).getBuildID();
                        SharedPreferencesUtil.writeAddressDormID(mContext,schoolID,userID,json.get(0).getBuildID());					
						}
						}
					ToastFactory.getToast(mContext, "地址添加成功").show();
				    // Each caller flag sets its own result code; if more than one flag is set, the
				    // later setResult call wins, so 0x205 overrides 0x202, which overrides 0x201.
				    if(isShopcar == 1){//在购物车添加收获地址时，传返回值
						Intent i = new Intent();
						Bundle b = new Bundle();
						b.putString("result_a_json", result_a_json);
						i.putExtras(b);
						((Activity) mContext).setResult(0x201, i);
				    }
				    if(isDormBuid==1){
						Intent i = new Intent();
						Bundle b = new Bundle();
						b.putInt("isDormBuidBack", 1);
						i.putExtras(b);
						((Activity) mContext).setResult(0x202, i);
				    }
				    if(isLeCard==1){
						Intent i = new Intent();
						Bundle b = new Bundle();
						b.putInt("isLeCard", 1);
						i.putExtras(b);
						((Activity) mContext).setResult(0x205, i);
				    }
				
					// finish comes after setResult so the caller receives the chosen result code.
					finish();

				} else {

					ToastFactory.getToast(mContext, "地址添加失败").show();
				}

			} catch (JSONException e) {
				ToastFactory.getToast(mContext, "地址添加失败").show();
				e.printStackTrace();
			}
			break;
		case 0x15://del
			String result_d = (String) msg.obj;
			if (result_d.startsWith("\ufeff")) {
				result_d = result_d.substring(1);
			}

			LogUtils.e("wq", "返回结果值：result" + result_d + "  ");
			try {
				JSONObject obj_d = new JSONObject(result_d);
				int status_d = obj_d.getInt("status");
				// message is read with getString, so a reply lacking it falls into the catch and
				// nothing is shown to the user.
				String message = obj_d.getString("message");

				if (status_d == 1) {
					finish();

				} else {

					ToastFactory.getToast(mContext, message).show();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
			
			
		case CHANSEDORM:
			// This local dormID shadows the field, so the field keeps its old value here.
			int dormID = msg.arg1;
			int len_s = school_floor_ls.size();
			// Rebuilds the building choices for the chosen dorm from the cached school-wide list.
			// Example: entries with DormitoryID 3, 5, 3 and arg1 3 give two items, and the first
			// becomes floorID and the shown text.
			items_floor_ls.clear();
			// 初始化楼栋号数据
			for (int j = 0; j < len_s; j++) {

				int dormID_s = school_floor_ls.get(j).DormitoryID;
				if (dormID_s == dormID) {
					CHOOSE_DAILOG_ITEMS floor_enty = new CHOOSE_DAILOG_ITEMS();
					floor_enty.D_ID = school_floor_ls.get(j).BuildID;
					floor_enty.ItemName = school_floor_ls.get(j).BuildName;
					items_floor_ls.add(floor_enty);
				}
			}

			// If no building matches, the previous building text and floorID stay unchanged.
			if(items_floor_ls.size()>0){
			d5_adddress_edit_floor_et.setText(items_floor_ls.get(0).ItemName);
		
			floorID = items_floor_ls.get(0).D_ID;
			}
			break;
		}

		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters: the layout must be set and views bound before initData writes into
		// them.
		setContentView(R.layout.d5_address_edit);
		initHeadView();
		initContent();
		initData();

	}

	private void initHeadView() {// 头部
		tittle_left = (ImageButton) findViewById(R.id.tittle_left);
		tittle_left.setVisibility(View.VISIBLE);
		tittle_content = (TextView) findViewById(R.id.tittle_content);
		tittle_content.setVisibility(View.VISIBLE);
		tittle_content.setText("收货地址");
		tittle_left.setOnClickListener(this);
		// The right title view is bound here but shown only in initData, and only when an existing
		// address is being edited.
		tittle_content_right = (TextView) findViewById(R.id.tittle_content_right);

	}

	private void initContent() {

		content_empty = (LinearLayout) findViewById(R.id.content_empty);
		content_empty_tv = (TextView) findViewById(R.id.content_empty_tv);
		
		d5_adddress_edit_editdorm_rt = (RelativeLayout)findViewById(R.id.d5_adddress_edit_editdorm_rt);
		d5_adddress_edit_floor_rt = (RelativeLayout)findViewById(R.id.d5_adddress_edit_floor_rt);
		d5_adddress_edit_floor_rt.setOnClickListener(this);
		d5_adddress_edit_default_rt = (RelativeLayout)findViewById(R.id.d5_adddress_edit_default_rt);
		d5_adddress_edit_default_rt.setOnClickListener(this);
		
		
		d5_adddress_edit_dorm_et = (TextView) findViewById(R.id.d5_adddress_edit_dorm_et);
		d5_adddress_edit_floor_et = (TextView)findViewById(R.id.d5_adddress_edit_floor_et);
		d5_adddress_edit_hostel_et = (EditText)findViewById(R.id.d5_adddress_edit_hostel_et);
		d5_adddress_edit_phone_et = (EditText)findViewById(R.id.d5_adddress_edit_phone_et);
		d5_adddress_edit_name_et = (EditText)findViewById(R.id.d5_adddress_edit_name_et);
		
		
		d5_adddress_edit_default_ib = (ImageButton)findViewById(R.id.d5_adddress_edit_default_ib);
		
		d5_adddress_edit_Save_tv = (TextView)findViewById(R.id.d5_adddress_edit_Save_tv);
		d5_adddress_edit_Save_tv.setSelected(true);
		d5_adddress_edit_Save_tv.setOnClickListener(this);

	}

	private void initData() {

		// userID stays 0 when no id is stored, which later skips filling the form.
		String UserID = SharedPreferencesUtil.readUserID(mContext, "UserID");
		if (!TextUtils.isEmpty(UserID)) {
			userID = Integer.parseInt(UserID);
		}
        // Without stored school info, schoolID stays 0 and both list requests are still sent with
        // 0.
        String school_str= SharedPreferencesUtil.readLocationSchoolInfo(mContext);
		if(!TextUtils.isEmpty(school_str)){
			school_info = (LOCATION_SCHOOL_INFO) JsonUtil.fromJson(school_str,
					LOCATION_SCHOOL_INFO.class);
			schoolID = school_info.getSchoolID();
		}
		
		
        isShopcar = getIntent().getIntExtra("isShopcar", 0);
		// The caller must always pass extras: b is used directly, so a launch without extras would
		// throw. Missing keys read as 0 or null.
		Bundle b = getIntent().getExtras();
        isDormBuid = b.getInt("isDormBuid");
        isLeCard = b.getInt("isLeCard");
		dormID = b.getInt("DormitoryID");
		dormID_d = dormID;
		address_ID = b.getInt("AddressID");
		// Only an existing address gets the delete action in the title bar.
		if(address_ID!=0){
        tittle_content_right.setVisibility(View.VISIBLE);
		tittle_content_right.setText("删 除");
		tittle_content_right.setOnClickListener(this);
		}
		floorID = b.getInt("BuildID");
		dormName = b.getString("DomitoryName");
		buildName = b.getString("BuildName");
		roomNumber = b.getString("RoomNumber");
		ifDefault = b.getInt("IfDefault");
		IfDefault_iseixt = b.getInt("IfDefault_iseixt");
		phone = b.getString("Phone");
		receiver = b.getString("Receiver");

		// 获取区域，楼栋号信息----开始
		getDormitoryList_service(schoolID);
		getBuildListBySchool_service(schoolID);
		// 获取区域，楼栋号信息----结束
		
        if(userID>0){
        	d5_adddress_edit_dorm_et.setText(dormName);
        	d5_adddress_edit_floor_et.setText(buildName);
        	d5_adddress_edit_hostel_et.setText(roomNumber);
        	d5_adddress_edit_phone_et.setText(phone);
        	d5_adddress_edit_name_et.setText(receiver);
        	System.out.println("ifDefault===="+ifDefault);
        	// Any nonzero IfDefault shows the default toggle as selected.
        	if(ifDefault == 0){
        		d5_adddress_edit_default_ib.setSelected(false);
        	}else{
        		d5_adddress_edit_default_ib.setSelected(true);
        	}
        }

	}

	// -------------------------------------------------------------接口------------------------------------------------
	// 获取学生的宿舍区列表
	private void getDormitoryList_service(int SchoolID) {

		// Request code 0x10; the reply is handled by the dorm-list case in handleMessage.
		mHttpModeBase.doPost(0x10,
				"http://203.0.113.75:8002/api/api.app.php?version=v10&vars=",
				ApiInterface.getDormitoryList_service(SchoolID));
	}

	// 通过宿舍获取宿舍楼栋号列表
	private void getBuildList_service(int DormID) {

		// Request code 0x12; the reply fills floor_ls and may preselect the first building.
		mHttpModeBase
				.doPost(0x12,
						"http://203.0.113.75:8002/api/api.app.php?version=v10&vars=",
						ApiInterface.getBuildListByDormitory_service(DormID));
	}

	// 获取某一学校下所有的宿舍区和楼栋号 
	private void getBuildListBySchool_service(int SchoolID) {
		// Request code 0x11; the reply fills school_floor_ls, the source for per-dorm building
		// filtering.
		mHttpModeBase
				.doPost(0x11,
						"http://203.0.113.75:8002/api/api.app.php?version=v10&vars=",
						ApiInterface.getBuildListBySchool_service(SchoolID));
	}
    // 设置默认收货地址
	private void setDefaultShAddres_service(int UserID,int AddressID) {
		// Request code 0x13; on success the reply updates the global building id unless the cart
		// flow launched this screen.
		mHttpModeBase
				.doPost(0x13,
						"http://203.0.113.75:8002/api/api.app.php?version=v10&vars=",
						ApiInterface.setDefaultShAddres_service(UserID, AddressID));
	}
	// 添加/编辑收货地址
	private void addShAddresList_service(int AddressID,int UserID,int SchoolID,int DormitoryID,int BuildID,String RoomNumber,String Phone,int IfDefault,String Receiver) {
		// Request code 0x14; the same call serves both add and edit, with AddressID 0 for a new
		// address.
		mHttpModeBase
				.doPost(0x14,
						"http://203.0.113.75:8002/api/api.app.php?version=v10&vars=",
						ApiInterface.addShAddresList_service(AddressID, UserID,SchoolID, DormitoryID,
								BuildID, RoomNumber, Phone, IfDefault,Receiver ));
	}
	// 删除收货地址
	private void delShAddres_service(int AddressID) {
		// Request code 0x15; on success the screen closes, otherwise the server message is shown.
		mHttpModeBase
				.doPost(0x15,
						"http://203.0.113.75:8002/api/api.app.php?version=v10&vars=",
						ApiInterface.delShAddres_service(AddressID));
	}

	// -------------------------------------------------------------解析------------------------------------------------
	private void doResult(String result) {
		// Parses an address list reply: on status 1 with a non-empty result the empty view is
		// hidden; otherwise the server message is shown in the empty view. Empty input is ignored.
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject obj = new JSONObject(result);
				int status = obj.getInt("status");
				String result2 = obj.optString("result");
				System.out.println("结果集:" + result2);
				if (status == 1 && !TextUtils.isEmpty(result2)) {
					List<D5_USER_ADDRESS> list =JsonUtil.jsonObject(obj.optJSONArray("result")
							.toString(),
							new TypeToken<List<D5_USER_ADDRESS>>() {
							});
					isEMTPY(false);

				} else {
					String message = obj.getString("message");
					LogUtils.e("wq", message + message + "  ");
					content_empty.setVisibility(View.VISIBLE);
					content_empty_tv.setText(message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	private void isEMTPY(boolean isemtpy) {
		if (isemtpy) {
			content_empty.setVisibility(View.VISIBLE);
		} else {
			content_empty.setVisibility(View.GONE);

		}
	}
    /**
     * Dims the whole window; callers pass 0.3 while a chooser is open and 1 on dismiss to restore
     * it.
     */
    private void setTransparency(float f){
		WindowManager.LayoutParams params= this.getWindow().getAttributes();
		params.alpha=f; //0.0-1.0
		this.getWindow().setAttributes(params); 
    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tittle_left:
			finish();
			break;
			
		case R.id.tittle_content_right://删除
             // Deletion needs an existing address id; a new address (id 0) only gets an error
             // toast.
             if(address_ID>0){
				 delShAddres_service(address_ID);
				 }else{
					 ToastFactory.getToast(mContext, "收货地址的信息有误，删除失败！").show();
				 }
			break;
		case R.id.d5_adddress_edit_editdorm_rt://选择学校宿舍区
			System.out.println("点击：=========宿舍区按钮");
			setTransparency(0.3f);
            String dorm_item_str = d5_adddress_edit_dorm_et.getText().toString();
            System.out.println("点击：=========宿舍区按钮-dorm_item_stritems_dorm_ls=="+items_dorm_ls.size());
            ChooseItemsDialog dormitemsDialog = new ChooseItemsDialog(mHandler,mContext,items_dorm_ls, "请选择学校的宿舍区",dorm_item_str,new PriorityListener() {
				@Override
				public void refreshPriorityUI(int itemsID, String data) {
				// Picking a dorm updates only dormID_d and its label; building filtering relies on
				// the CHANSEDORM message, whose arg1 carries the dorm id.
				dormID_d = itemsID;
				d5_adddress_edit_dorm_et.setText(data);
				}
				
				@Override
				public void refreshBG(boolean on) {
					
				}
			},1);
			dormitemsDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
				
				@Override
				public void onDismiss() {
					setTransparency(1f);					
				}
			});
			dormitemsDialog.showAtLocation(((Activity) mContext).getWindow().getDecorView(),
			        Gravity.CENTER, 0, 0);
			break;
		case R.id.d5_adddress_edit_floor_rt://选择某一个楼栋号
			System.out.println("点击：=========楼栋号按钮");
			setTransparency(0.3f);
            String floor_item_str = d5_adddress_edit_floor_et.getText().toString();

            // Builds the building choices on first open, when none exist yet and a dorm is known,
            // from the cached school-wide list for dormID; if the cache is still empty, the dialog
            // opens with no items.
            if(items_floor_ls.size()<=0 && dormID!=0 ){ 
            	
            	if(school_floor_ls.size()>0){

					int len_s = school_floor_ls.size();
				
					// 初始化楼栋号数据
					for (int j = 0; j < len_s; j++) {

						int dormID_s = school_floor_ls.get(j).DormitoryID;
						if(dormID_s == dormID){
							CHOOSE_DAILOG_ITEMS floor_enty = new CHOOSE_DAILOG_ITEMS();
							floor_enty.D_ID = school_floor_ls.get(j).BuildID;
							floor_enty.ItemName = school_floor_ls.get(j).BuildName;
							items_floor_ls.add(floor_enty);
						}

					}
				} 
            }
            
			ChooseItemsDialog floorItemsDialog = new ChooseItemsDialog(mHandler,mContext,items_floor_ls, "请选择宿舍区的楼栋号",floor_item_str,new PriorityListener() {
				@Override
				public void refreshPriorityUI(int itemsID, String data) {
				// The chosen building id is what save sends as BuildID.
				floorID = itemsID;
				System.out.println("floorID=="+floorID);
				d5_adddress_edit_floor_et.setText(data);
				}
				
				@Override
				public void refreshBG(boolean on) {
					
				}
				},0);
			floorItemsDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
				
				@Override
				public void onDismiss() {
					setTransparency(1f);					
				}
			});
			floorItemsDialog.showAtLocation(((Activity) mContext).getWindow().getDecorView(),
			        Gravity.CENTER, 0, 0);
			break;
		case  R.id.d5_adddress_edit_default_rt://设置默认收货地址
			System.out.println("点击：=========默认按钮");
			
			// Toggles ifDefault between 0 and 1 and mirrors it on the button; the value is only
			// sent to the server on save.
			if(IfDefault_iseixt==0){
			if(ifDefault == 1){	
				ifDefault = 0;
				d5_adddress_edit_default_ib.setSelected(false);
			}else{
				ifDefault = 1;
				d5_adddress_edit_default_ib.setSelected(true);
			}
			}else{
				ToastFactory.getToast(mContext, "不能取消唯一的默认地址！").show();
				}
			
			break;
		case  R.id.d5_adddress_edit_Save_tv://保存
			
			System.out.println("点击：=========保存按钮");
			
			// The room number is trimmed but not checked. The phone must be non-empty and pass
			// StringUtils.isPhoneNumber, then the name must be non-empty, before the save request
			// is sent.
			String roomNumber = d5_adddress_edit_hostel_et.getText().toString().trim();
			String phone = d5_adddress_edit_phone_et.getText().toString().trim();
			String name = d5_adddress_edit_name_et.getText().toString().trim();

			if(!TextUtils.isEmpty(phone) && StringUtils.isPhoneNumber(phone)){//手机号存在并且是手机号格式正确
				if(!TextUtils.isEmpty(name)){
				// Sends dormID_d, the user's picked dorm, rather than dormID, together with the
				// current floorID and default flag.
				addShAddresList_service(address_ID, userID, schoolID, dormID_d, floorID, roomNumber, phone, ifDefault, name);
				}else{
					ToastFactory.getToast(mContext, "请输入姓名不能为空").show();	
				}
			}else{
				ToastFactory.getToast(mContext, "请输入正确的联系电话，方便联系收货").show();			    
			}
			
			
			break;
		}

	}

	// ---------------------刷新-----------------------
	@Override
	public void onRefresh(int id) {

	}

	@Override
	public void onLoadMore(int id) {

	}

}
