/*
 * Lets the user pick a school, grouped by city and area, from one list that the server returns.
 * onCreate builds the views and asks for a location fix. It then posts the list request, whose
 * reply comes back to handleMessage as code 101, or, when offline, replays the cached reply.
 * upAllData parses that reply into allS_json_date and derives the city rows from it, and
 * upDataShcollList keeps the areas of location_Area. initSchool and setSchoolAdapter then render
 * the school rows. A CITYCLICK message, a later location fix or search input re-runs the filtering
 * and rendering; all of these paths read and write location_Area and opType.
 */
package com.quareren.weile.ecmobile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.google.gson.reflect.TypeToken;
import com.quareren.weile.ecmobile.R;
import com.quareren.weile.ecmobile.adapter.Location_CityList_Adapter;
import com.quareren.weile.ecmobile.adapter.Location_CityList_School_Adapter;
import com.quareren.weile.ecmobile.app.ApiInterface;
import com.quareren.weile.ecmobile.base.BaseHomeActivity;
import com.quareren.weile.ecmobile.json.JsonUtil;
import com.quareren.weile.ecmobile.model.RegisterModel;
import com.quareren.weile.ecmobile.net.NetWorkUtil;
import com.quareren.weile.ecmobile.protocol.LOCATION_CITY;
import com.quareren.weile.ecmobile.protocol.LOCATION_SCHOOL;
import com.quareren.weile.ecmobile.protocol.LOCATION_SCHOOL_INFO;
import com.quareren.weile.ecmobile.protocol.LOCATION_SCHOOL_LIST;
import com.quareren.weile.ecmobile.utils.LocationUtils;
import com.quareren.weile.ecmobile.utils.LogUtils;
import com.quareren.weile.ecmobile.utils.SharedPreferencesUtil;
import com.quareren.weile.ecmobile.view.MyProgressDialog;
import com.quareren.weile.ecmobile.view.NoScrollListView;
import com.quareren.weile.ecmobile.view.ToastFactory;
import com.quareren.weile.ecmobile.widget.PullToRefreshLayout;
import com.quareren.weile.ecmobile.widget.PullableListView;
import com.quareren.weile.ecmobile.widget.RefreshListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模块功能描述：站点列表查询，站点选择
 */
public class Weile_Location_Search_Activity extends BaseHomeActivity implements View.OnClickListener {

	/**
	 * Message code whose obj is the name of the city to switch to.
	 */
	private static final int CITYCLICK = 16;
	private String phoneNum; // 电话号码
	private LinearLayout title_left_ly;
	private TextView tittle_content;
	private ImageButton title_left;
	private String mBelong_to = "";
	private boolean gotBelong = false;
	private EditText register_code;
	private EditText validation;
	private TextView register_tvBtn;
	private TextView register_send_code;
	private EditText register_psd;
	private EditText register_confirm_psd;
	private EditText register_phone;
	private String password;
	private MyProgressDialog mDialog;
	private RegisterModel registerModel;
	private LOCATION_SCHOOL_INFO school_info;
	private Handler handler;
	/**
	 * Last fix delivered to the callback in setLocationArea.
	 */
	BDLocation location;
	private Location_CityList_Adapter city_adt;
	private Location_CityList_School_Adapter city_school_adt;
	private PullableListView weile_location_school_content_pls;
	private PullToRefreshLayout weile_location_school_content_prf;
	double longitude = 0d;
	double latitude = 0d;
	/**
	 * City that filters the school list and is marked selected in the city rows; set by the
	 * location fix (with 市 removed), by a CITYCLICK, or by construcMenuDate.
	 */
	String location_Area = null;
	String location_CityName = null;
	String location_School = null;
	private EditText location_school_et;
	private int isLocation = 0;// 是否定位成功
	private boolean isNetWork = true;// 是否有网络
	private TextView location_school_tv;
	private Context mContext;
	private String schoolName = null;
	private ScrollView location_citylist_sv;
	private int what; // 学校列表查询方式，同 opType
	private NoScrollListView location_Citylist_Xls;
	private LinearLayout location_school_ly;
	private View schooll_View;
	private ImageView location_school_search_iv;
	/**
	 * City rows built by upAllData, one per distinct city name, with cityID set to that city's
	 * first index in allS_json_date.
	 */
	private List<LOCATION_CITY> c_json_date = new ArrayList<LOCATION_CITY>();
	/**
	 * Full parsed school list, one entry per area, each carrying its city name and its schools.
	 */
	private List<LOCATION_SCHOOL_LIST> allS_json_date = new ArrayList<LOCATION_SCHOOL_LIST>();
	/**
	 * Areas of allS_json_date whose city equals location_Area; cleared and refilled by
	 * upDataShcollList.
	 */
	private List<LOCATION_SCHOOL_LIST> area_allS_json_date = new ArrayList<LOCATION_SCHOOL_LIST>();
	private List<LOCATION_SCHOOL_LIST> area_allS_search_date = new ArrayList<LOCATION_SCHOOL_LIST>();// 模糊查询结果
	private List<LOCATION_SCHOOL> s_json_date = new ArrayList<LOCATION_SCHOOL>();
	/**
	 * City adapter rows of {cityID, cityName, "true"/"false" selected}; the adapter holds this
	 * list, so setCityAdapter refills it in place.
	 */
	private List<String[]> city_lis_ad = new ArrayList<String[]>();
	/**
	 * School rows of {areaName, schoolID, schoolName, minMoney}, replaced on every render.
	 */
	private List<String[]> city_school_lis_ad = new ArrayList<String[]>();
	private int opType = 1;// 学校列表查询方式 0 模糊查询 ；1默认查询或刷新
	/**
	 * Time of the last back press at task root; a second press within 2000 ms exits the process.
	 */
	private long exitTime = 0;
	private int search_state = 0;// 0为默认，1显示返回按钮
	/**
	 * Set to 1 once upDataShcollList has run; until then a location fix only stores location_Area,
	 * and upAllData uses it when the list arrives.
	 */
	private int loadown_end = 0;// 学校列表加载完成  0 未完成 1完成

	@Override
	public boolean handleMessage(Message msg) {

		// Returns false for every message, including the two it handles.
		switch (msg.what) {
		case 101:
			String result_School = (String) msg.obj;
			// A leading byte order mark is removed so the text begins at the JSON object and
			// JSONObject can parse it.
			if (result_School.startsWith("\ufeff")) {
				result_School = result_School.substring(1);
			}
			Log.e("学校列表", result_School);
			upAllData(result_School);

			break;

		case CITYCLICK:
			String result_click = (String) msg.obj;
			if (result_click.startsWith("\ufeff")) {
				result_click = result_click.substring(1);
			}

			LogUtils.e("城市点击", "返回结果值：" + "resule" + result_click + "  ");
			// Both calls below read location_Area, so the clicked city must be stored first.
			location_Area = result_click;
			setCityAdapter(c_json_date, location_Area);
			upDataShcollList(allS_json_date, location_Area);
			break;

		default:
			break;
		}
		return false;
	}

	/**
	 * Parses the full school response. When status is 1 and result is non-empty, the whole response is
	 * cached so a start without network can replay it, and the city and school lists are rebuilt.
	 * Other statuses are only logged.
	 */
	private void upAllData(String result_School) {

		try {
			JSONObject obj_s = new JSONObject(result_School);
			int status = obj_s.getInt("status");
			String school_json = obj_s.optString("result");

			if (status == 1 && !TextUtils.isEmpty(school_json)
					&& !school_json.equals("")) {

				SharedPreferencesUtil.writeAllSchoolList(mContext, result_School);

				List<LOCATION_SCHOOL_LIST> json = JsonUtil.jsonObject(
						school_json,
						new TypeToken<List<LOCATION_SCHOOL_LIST>>() {
						});
				allS_json_date = json;

				int len = json.size();
				if (len > 0) {
					List<LOCATION_CITY> city_date = new ArrayList<LOCATION_CITY>();
					Set<String> cityNames = new HashSet<String>();
					for (int i = 0; i < len; i++) {

						// One city row is added per distinct city, at its first entry. The cityID
						// is that entry's index, and entries with an empty city name are skipped.
						// For example, names [A, "", B, A] give IDs 0 and 2.
						LOCATION_CITY cityEntity = new LOCATION_CITY();
						if (!TextUtils.isEmpty(json.get(i).getCityName())
								&& !json.get(i).getCityName().equals("")
								&& cityNames.add(json.get(i).getCityName())) {
							cityEntity.setCityID(i);
							cityEntity.setCityName(json.get(i).getCityName());
							city_date.add(cityEntity);
						}
					}
					c_json_date = city_date;
					// With no location fix and no earlier click, the first entry's city becomes
					// the current area; either way the city rows are rebuilt with that city
					// marked.
					if (TextUtils.isEmpty(location_Area)) {
						location_Area = json.get(0).getCityName();
						setCityAdapter(city_date, location_Area);
					} else {
						setCityAdapter(city_date, location_Area);

					}
					upDataShcollList(allS_json_date, location_Area);
				} else {
					LogUtils.e("wq", "暂无数据");
				}
			} else {
				String message = obj_s.getString("message");
				LogUtils.e("wq", message + message + "  ");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	// 更新学校列表
	private void upDataShcollList(List<LOCATION_SCHOOL_LIST> datas, String area) {

		// Null data counts as zero areas, so the area list is only cleared and an empty list
		// reaches initSchool, which then leaves the old rows on screen.
		int len = 0;

		if (datas != null) {
			len = datas.size();
		}
		if (area_allS_json_date != null || area_allS_json_date.size() > 0) {
			area_allS_json_date.clear();
		}

		// Every caller passes allS_json_date as datas, so the bound and the indexed list refer to
		// the same entries; an area is kept when its city name equals location_Area exactly.
		for (int j = 0; j < len; j++) {
			if (allS_json_date.get(j).getCityName().equals(location_Area)) {
				area_allS_json_date.add(allS_json_date.get(j));
			}
		}

		// opType 1 makes setSchoolAdapter build the adapter without a search term.
		opType = 1;
		loadown_end  = 1;
		initSchool(area_allS_json_date);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// The layout must be set before initTitle and initView look up their views.
		setContentView(R.layout.weile_location_school);
		// Read before initTitle, which shows the back button only for the value 1.
		search_state = getIntent().getIntExtra("search", 0);// 0为默认，1显示返回按钮
		initTitle();
		initView();
		// Started after initView because the location callback can render into the list views.
		setLocationArea();
		isNetWork = NetWorkUtil.isNetworkAvailable(mContext);
		if (isNetWork) {
			// 获取所有学校列表
			getAllSchoolList_service();

		} else {
			// 无网络时
			ToastFactory.getToast(mContext, "目前网络不可用").show();
			// Offline, the last good response stored by upAllData is parsed as if it had just
			// arrived; with nothing stored the lists stay empty.
			String location_City_Shk = SharedPreferencesUtil
					.readAllSchoolList(mContext);

			if (!TextUtils.isEmpty(location_City_Shk)
					&& !location_City_Shk.equals("")) {
				upAllData(location_City_Shk);
			}

		}

	}

	/**
	 * Title clicks come to onClick, but only the back layout has a case there.
	 */
	private void initTitle() {
		title_left_ly = (LinearLayout) findViewById(R.id.title_left_ly);
		tittle_content = (TextView) findViewById(R.id.tittle_content);
		title_left = (ImageButton) findViewById(R.id.tittle_left);
		tittle_content.setVisibility(View.VISIBLE);
		tittle_content.setText("站点选择");
		tittle_content.setOnClickListener(this);
		// 添加返回按钮
		if (search_state == 1) {
			title_left.setVisibility(View.VISIBLE);
			title_left_ly.setOnClickListener(this);
		}
	}

	private void initView() {

		location_school_ly = (LinearLayout) findViewById(R.id.location_school_ly);
		location_school_ly.setOnClickListener(this);

		location_school_search_iv = (ImageView) findViewById(R.id.location_school_search_iv);
		location_school_search_iv.setOnClickListener(this);
		location_citylist_sv = (ScrollView) findViewById(R.id.location_citylist_sv);
		location_Citylist_Xls = (NoScrollListView) findViewById(R.id.location_Citylist_Xls);
		// A zero cache hint color makes the list draw no solid color behind rows while scrolling.
		location_Citylist_Xls.setCacheColorHint(0);

		weile_location_school_content_prf = (PullToRefreshLayout) findViewById(R.id.weile_location_school_content_prf);
		weile_location_school_content_pls = (PullableListView) findViewById(R.id.weile_location_school_content_pls);
		weile_location_school_content_prf.setOnRefreshListener(new RefreshListener() {

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// A pull-down fetches the whole list again; its reply rebuilds the cities and
				// schools through the code 101 case.
				super.onRefresh(pullToRefreshLayout);
				getAllSchoolList_service();
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				super.onLoadMore(pullToRefreshLayout);
				// There is no paging, so loading more only shows a toast.
				ToastFactory.getToast(mContext, "暂无更多数据").show();
			}

		});

		location_school_tv = (TextView) findViewById(R.id.location_school_tv);
		location_school_et = (EditText) findViewById(R.id.location_school_et);
		location_school_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any input searches every area, so deleting or replacing characters finds the
				// schools again. Empty input leaves the list as it is.
				opType = 0;
				schoolName = location_school_et.getText().toString();
				if (!TextUtils.isEmpty(schoolName)) {
					if (schoolName.length() > 1) {
						if (allS_json_date != null && allS_json_date.size() > 0) {
						}
						searchSchool(allS_json_date);// 模糊查询
					} else {
						searchSchool(allS_json_date);
					}

				}

			}

		});

	}

	/**
	 * Builds the city adapter rows and, as a side effect, sets location_Area. With post_str, each
	 * row whose name equals it is marked "true"; with none, the first row is marked and its name
	 * becomes the area. Example: cities A (ID 0) and B (ID 2) with post_str B give
	 * {"0","A","false"} and {"2","B","true"}.
	 */
	private List<String[]> construcMenuDate(List<LOCATION_CITY> citylist,
			String post_str) {

		List<String[]> citylist_str = new ArrayList<String[]>();

		int list_len = citylist.size();
		if (list_len > 0) {
			String[] cityInfo_Entity;
			for (int i = 0; i < list_len; i++) {

				if (!TextUtils.isEmpty(post_str)) {
					location_Area = post_str;
					cityInfo_Entity = new String[3];
					if (citylist.get(i).getCityName().equals(post_str)) {
						cityInfo_Entity[0] = "" + citylist.get(i).getCityID();
						cityInfo_Entity[1] = citylist.get(i).getCityName();
						cityInfo_Entity[2] = "true";
					} else {
						cityInfo_Entity[0] = "" + citylist.get(i).getCityID();
						cityInfo_Entity[1] = citylist.get(i).getCityName();
						cityInfo_Entity[2] = "false";
					}
					citylist_str.add(cityInfo_Entity);
				} else {
					cityInfo_Entity = new String[3];
					if (i == 0) {
						location_Area = citylist.get(0).getCityName();
						cityInfo_Entity[0] = "" + citylist.get(0).getCityID();
						cityInfo_Entity[1] = citylist.get(0).getCityName();
						cityInfo_Entity[2] = "true";
					} else {
						cityInfo_Entity[0] = "" + citylist.get(i).getCityID();
						cityInfo_Entity[1] = citylist.get(i).getCityName();
						cityInfo_Entity[2] = "false";
					}
					citylist_str.add(cityInfo_Entity);
				}

			}
		} else {
			String[] cityInfo_Entity = new String[3];
			citylist_str.add(cityInfo_Entity);
		}
		return citylist_str;
	}

	public void setLocationArea() {
		// Cleared before each request; it becomes 1 only when a fix carries a city name.
		isLocation = 0;
		LocationUtils.findLocation(mContext, new BDLocationListener() {

			@Override
			public void onReceivePoi(BDLocation arg0) {

			}

			@Override
			public void onReceiveLocation(BDLocation bdLocation) {
				location = bdLocation;
				longitude = location.getLongitude();
				latitude = location.getLatitude();
				location_CityName = location.getCity();
				if (!TextUtils.isEmpty(location_CityName)) {
					isLocation = 1;
					// Every 市 in the city name is removed, so a reported name "X市" matches a list
					// city "X".
					if (location_CityName.indexOf("市") != -1) {
						location_Area = location_CityName.replace("市", "");
					} else {
						location_Area = location_CityName;
					}
				}

				// Before the list has loaded, the fix only updates location_Area; upAllData uses
				// that value when the response arrives.
				if (loadown_end ==1 && ! TextUtils.isEmpty(location_CityName)) {
					setCityAdapter(c_json_date, location_Area);
					upDataShcollList(allS_json_date, location_Area);
	
				}
				
			}
		});
	}

	/**
	 * @方法描述：布局完成后，按 source 的宽高乘以比例设置 target 的宽高
	 */
	public void setViewHeight(final View source, final View target,
			final float width, final float height) {
		// Target receives the source's own LayoutParams object with its size scaled. Example: a
		// source 400 px wide with width 0.5 gives a target 200 px wide.
		final ViewGroup.LayoutParams params = source.getLayoutParams();
		ViewTreeObserver vto = source.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The listener removes itself first, so the sizing runs once after the first
				// layout pass.
				source.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				params.width = (int) (source.getWidth() * width);
				params.height = (int) (source.getHeight() * height);
				target.setLayoutParams(params);
			}
		});

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_left_ly:
			// When other activities lie below this one it just closes. At the task root, the first
			// press shows a toast and the process exits only if the next press is within 2000 ms:
			// presses at 0 and 1500 ms exit, while presses at 0 and 2500 ms show the toast again.
			if (!isTaskRoot()) {
				finish();
			} else {
				if (System.currentTimeMillis() - exitTime > 2000) {
					Toast.makeText(getApplicationContext(), "再按一次退出程序", 0).show();
					exitTime = System.currentTimeMillis();
				} else {

					System.exit(0);
				}
			}

			break;
		case R.id.location_school_search_iv:
			
			// This uses the same search as the text watcher.
			opType = 0;
			schoolName = location_school_et.getText().toString();
			if (!TextUtils.isEmpty(schoolName)) {
				if (schoolName.length() > 1) {
					if (allS_json_date != null && allS_json_date.size() > 0) {
					}
					searchSchool(allS_json_date);// 模糊查询
				} else {
					searchSchool(allS_json_date);
				}

			}
			break;
		case R.id.location_school_ly:// 重新定位操作
			// If GPS is off, the settings prompt is opened and a new fix is requested either way.
			boolean isOpenGPS = LocationUtils.isOPen(mContext);
			System.out.println("isOpenGPS==" + isOpenGPS);
			if (!isOpenGPS) {
				LocationUtils.openGPS(mContext);
			}
			setLocationArea();
			break;

		default:
			break;
		}
	}

	/**
	 * @描述 http请求获取所有的学校列表
	 */
	private void getAllSchoolList_service() {
		// Request code 101 is the code whose reply handleMessage parses as the school list.
		mHttpModeBase
				.doPost(101,
						"http://203.0.113.10:8002/api/api.php?version=v10&vars=",
						ApiInterface.getAllSchoolList_service());
	}

	/**
	 * Flattens areas into one row per school, with the area name repeated on each row. Example:
	 * areas with 2 and 1 schools give 3 rows. Null or empty input returns early, so the previous
	 * rows stay visible.
	 */
	private void initSchool(List<LOCATION_SCHOOL_LIST> datas) {

		if (datas == null || datas.size() == 0) {
			return;
		}

		List<LOCATION_SCHOOL_LIST> json = datas;

		int len_l = json.size();

		Log.e("len_l==", len_l + "");

		List<String[]> school_str_list = new ArrayList<String[]>();
		String[] school_item;
		for (int i = 0; i < len_l; i++) {

			LOCATION_SCHOOL_LIST location_school_list = json.get(i);

			String areaName = location_school_list.getAreaName(); // 区域

			List<LOCATION_SCHOOL> school_json = location_school_list
					.getDetail();
			int len_s = school_json.size();

			for (int j = 0; j < len_s; j++) {
				school_item = new String[4];

				school_item[0] = areaName;
				school_item[1] = school_json.get(j).getSchoolID() + "";
				school_item[2] = school_json.get(j).getSchoolName();
				school_item[3] = school_json.get(j).getMinMoney() + "";
				school_str_list.add(school_item);
			}

		}
		
		// The school list is shown before the new adapter is set.
		weile_location_school_content_pls.setVisibility(View.VISIBLE);
		setSchoolAdapter(school_str_list, opType);// 设置学校列表显示

	}

	/**
	 * Searches every city, not only location_Area. A school matches when its name starts with
	 * schoolName, case-sensitively as String.startsWith compares. Each area is kept even with no
	 * matches and then adds no rows, so a search with no hits shows an empty list.
	 */
	private void searchSchool(List<LOCATION_SCHOOL_LIST> datas_list) {

		if (datas_list == null || datas_list.size() <= 0) {
			return;
		}

		LOCATION_SCHOOL token = null;

		int len_a = datas_list.size();
		List<LOCATION_SCHOOL_LIST> search_date_list = new ArrayList<LOCATION_SCHOOL_LIST>();
		LOCATION_SCHOOL_LIST search_date_ntity = null;
		for (int i = 0; i < len_a; i++) {
			search_date_ntity = new LOCATION_SCHOOL_LIST();
			List<LOCATION_SCHOOL> s_search_date_new = new ArrayList<LOCATION_SCHOOL>();
			List<LOCATION_SCHOOL> s_search_date = datas_list.get(i).getDetail();

			if (s_search_date != null && s_search_date.size() > 0) {
				int len_d = s_search_date.size();
				for (int j = 0; j < len_d; j++) {

					// Reset for each school, so the token never carries over from a previous
					// match.
					token = null;
					if (s_search_date.get(j).getSchoolName()
							.startsWith(this.schoolName)) {
						token = s_search_date.get(j);
						s_search_date_new.add(token);
					}
				}
			}
			search_date_ntity.setAreaName(datas_list.get(i).getAreaName());
			search_date_ntity.setCityName(datas_list.get(i).getCityName());
			search_date_ntity.setDetail(s_search_date_new);
			search_date_list.add(search_date_ntity);
		}

		// The results are kept.
		area_allS_search_date = search_date_list;

		initSchool(search_date_list);

	}

	/**
	 * The previous row list is cleared before the new one replaces it, and a new adapter is built
	 * on each call, so no rows from an earlier render remain.
	 */
	private void setSchoolAdapter(List<String[]> school_list_json,
			int what_state) {

		this.city_school_lis_ad.clear();
		this.city_school_lis_ad = school_list_json;
		what = what_state;

		// Mode 1 passes no search term; search mode passes schoolName to the adapter.
		if (what == 1) {
			city_school_adt = new Location_CityList_School_Adapter(mContext,
					mHandler, city_school_lis_ad, location_Area, null, what,
					search_state);
		} else {

			city_school_adt = new Location_CityList_School_Adapter(mContext,
					mHandler, city_school_lis_ad, location_Area, schoolName,
					what, search_state);
		}
		weile_location_school_content_pls.setAdapter(city_school_adt);

	}

	/**
	 * 城市数据解析
	 * 
	 * @param result
	 */
	private void doResult2(String result) {
		// Parses a city-list response into c_json_date and renders the city rows. On a status of 1
		// the raw array is cached; with no current area, the first city is chosen. On other
		// statuses the message is logged and the list is still shown.
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject obj = new JSONObject(result);
				int status = obj.getInt("status");
				String result2 = obj.optString("result");

				if (status == 1 && !TextUtils.isEmpty(result2)) {
					String array_json = obj.optJSONArray("result").toString();
					SharedPreferencesUtil.writeAllCityList(mContext, array_json);

					List<LOCATION_CITY> json = JsonUtil.jsonObject(array_json,
							new TypeToken<List<LOCATION_CITY>>() {
							});
					c_json_date = json;

					location_Citylist_Xls.setVisibility(View.VISIBLE);
					if (TextUtils.isEmpty(location_Area)) {
						location_Area = json.get(0).getCityName();
						setCityAdapter(json, location_Area);
					} else {
						setCityAdapter(json, location_Area);
					}

				} else {
					String message = obj.getString("message");

					LogUtils.e("wq", message + message + "  ");
					location_Citylist_Xls.setVisibility(View.VISIBLE);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	private void setCityAdapter(List<LOCATION_CITY> city_date,
			String city_Name) {

		// The first call builds the adapter around city_lis_ad. Later calls refill that same list
		// and notify the adapter, because the adapter keeps the list it was given.
		if (city_adt == null) {
			city_lis_ad = construcMenuDate(city_date, city_Name);
			city_adt = new Location_CityList_Adapter(mContext, mHandler,
					city_lis_ad);
			location_Citylist_Xls.setAdapter(city_adt);
		} else {
			city_lis_ad.clear();
			city_lis_ad.addAll(construcMenuDate(city_date, city_Name));

			city_adt.notifyDataSetChanged();
		}
	}

	public void CloseKeyBoard() {
		register_phone.clearFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 隐藏输入法
		imm.hideSoftInputFromWindow(register_phone.getWindowToken(), 0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here. When other activities lie below this one, the stored
		// school info is returned to the caller with result code 2, but only if any was stored; at
		// the task root it uses the same double-press exit as the title back button.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			if (!isTaskRoot()) {
				Intent intent = new Intent();
				String school_info_json = SharedPreferencesUtil
						.readLocationSchoolInfo(mContext);
				if (!TextUtils.isEmpty(school_info_json)) {
					intent.putExtra("school_info_json", school_info_json);
					setResult(2, intent);
				}

				finish();
			} else {
				if (System.currentTimeMillis() - exitTime > 2000) {
					Toast.makeText(getApplicationContext(), "再按一次退出程序", 0).show();
					exitTime = System.currentTimeMillis();
				} else {

					System.exit(0);
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
