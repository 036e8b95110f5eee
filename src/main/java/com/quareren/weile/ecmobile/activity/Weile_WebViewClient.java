/*
 * Shows a detail page in a WebView: either the "join us" text or a banner detail, where the
 * banner's type decides between loading a remote URL and showing inline HTML with a claim button.
 * onCreate reads the intent extras, the login state and the saved school, then sends one
 * asynchronous request. handleMessage receives each reply by its request code (32, 70, 66 or 71),
 * and a banner reply overwrites httpType, which onClick then reads. The claim button sends card
 * request 66 or red-packet request 71; on success the matching list screen opens and this activity
 * finishes.
 */
package com.quareren.weile.ecmobile.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.quareren.weile.BeeFramework.activity.BaseActivity;
import com.quareren.weile.ecmobile.R;
import com.quareren.weile.ecmobile.app.ApiInterface;
import com.quareren.weile.ecmobile.json.Json2ObjectUtil;
import com.quareren.weile.ecmobile.json.JsonUtil;
import com.quareren.weile.ecmobile.protocol.Banner_LunBo_Info;
import com.quareren.weile.ecmobile.protocol.LOCATION_SCHOOL_INFO;
import com.quareren.weile.ecmobile.protocol.TEXTINFO_ENTITY;
import com.quareren.weile.ecmobile.utils.LogUtils;
import com.quareren.weile.ecmobile.utils.SharedPreferencesUtil;
import com.quareren.weile.ecmobile.view.ToastFactory;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* @Description: 轮播图片详情界面-适用于加入我们/乐卡/红包等的详情页
 */
public class Weile_WebViewClient extends BaseActivity implements View.OnClickListener {
		private ImageButton tittle_left;
		private TextView webview_tvBtn,tittle_content; 
		private WebView webView;
		private LinearLayout title_left_ly,webview_tvBtn_ly,web_client;
		private String url,joins_us_str;
		private boolean isLogin;  //是否登录
		/**
		 * httpType starts at 3 but onCreate replaces it with the "lunbo_sate" extra, which is 0
		 * when absent. Values 1 and 2 enable the claim bar and 5 selects the join-us request. A
		 * banner reply may later overwrite it with its ggType. RefData holds the numeric id from
		 * the banner's refData, sent as the card or red-packet id.
		 */
		private int guangGaoBarID = 0,httpType = 3,RefData = 0;//RefData:详情ID传值，用于判断使用乐卡或红包的列表
		private LOCATION_SCHOOL_INFO school_info ;
		/**
		 * Time of the last title-bar back tap while this activity is the task root; a second tap
		 * within 2000 ms exits.
		 */
		private long exitTime;
		private String http_contents = null;
		/**
		 * Both stay 0 when no login, stored user id or saved school is found, and are sent as they
		 * are in claim requests.
		 */
		private int userID = 0,schoolID = 0; //用户ID  学校ID
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// requestFeature must run before setContentView, or Android throws. It enables the
			// window progress bar that onProgressChanged drives.
			this.getWindow().requestFeature(Window.FEATURE_PROGRESS);//进度条
			setContentView(R.layout.weile_webview_client_layout);
			web_client = (LinearLayout) findViewById(R.id.web_client);
			title_left_ly = (LinearLayout) findViewById(R.id.title_left_ly);
			title_left_ly.setOnClickListener(this);
			tittle_content = (TextView) findViewById(R.id.tittle_content);
			tittle_left = (ImageButton) findViewById(R.id.tittle_left);
			tittle_left.setVisibility(View.VISIBLE);
			//当httpType值为1或2时(乐卡或者红包)显示增加按钮功能
			webview_tvBtn_ly = (LinearLayout) findViewById(R.id.webview_tvBtn_ly);
			webview_tvBtn = (TextView) findViewById(R.id.webview_tvBtn);
			webview_tvBtn.setSelected(true);
			webview_tvBtn.setOnClickListener(this);
			webView = (WebView)findViewById(R.id.webView);
			
			guangGaoBarID = getIntent().getIntExtra("guangGaoBarID",0);
			httpType = getIntent().getIntExtra("lunbo_sate", 0);
		    // Real sizes exist only after the first layout pass, so this listener reads
		    // web_client's size then and removes itself so it runs once.
		    ViewTreeObserver vto2 = web_client.getViewTreeObserver();  
		    final ViewGroup.LayoutParams params1;
		    params1 =  webView.getLayoutParams(); 
	        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {  
	                    @Override  
	                    public void onGlobalLayout() {  
	                        web_client.getViewTreeObserver().removeGlobalOnLayoutListener(this);  
	                        params1.width = web_client.getWidth();
	                        // Uses httpType as it stood at first layout, taken from the intent.
	                        // Example: height 1400 gives 1400/7*6 = 1200 for the WebView and
	                        // 1400/7 = 200 for the button bar; integer division drops remainders,
	                        // so 1405 gives the same split.
	                        if(httpType == 1||httpType == 2){//乐卡或红包会有带有线性布局的父类高度设置处理
		                        params1.height = web_client.getHeight()/7*6;
		                        webview_tvBtn_ly.setLayoutParams(new LinearLayout.LayoutParams(web_client.getWidth(), web_client.getHeight()/7*1));  
		                        webView.setLayoutParams(params1);
		                        System.out.println("webView的高度："+params1.height);
	                        }else{
		                        params1.height = web_client.getHeight();
		                        webView.setLayoutParams(params1);
		                        webview_tvBtn_ly.setVisibility(View.GONE);
	                        }
	                    }  
	        });  
	        //乐卡或红包的增加按钮在TitleBar上显示相似内容
	        if(httpType == 1 ){
				tittle_content.setVisibility(View.VISIBLE);
	        	tittle_content.setText("领取乐卡");
	        }else if(httpType == 2){
	        	tittle_content.setVisibility(View.VISIBLE);
	        	tittle_content.setText("领取红包");
	        }
				
			http_contents = getIntent().getStringExtra("contents");

			// userID is parsed only when the stored state says logged in; otherwise it stays 0.
			isLogin = SharedPreferencesUtil.readLoginState(mContext);
			if(isLogin){
				String userid = SharedPreferencesUtil.readUserID(mContext,"UserID");
			    if(!TextUtils.isEmpty(userid)){
			    	userID = Integer.parseInt(userid);
			    }else{
			    	userID = 0;
			    }
			}
		   String school_info_json_r = SharedPreferencesUtil.readLocationSchoolInfo(mContext);
		   if(!TextUtils.isEmpty(school_info_json_r)){//判断读取SharedPreferencesUtil的json字符串是否为空
		     try {
				// Any failure while reading the saved school is caught and printed, leaving
				// schoolID at 0.
				school_info = (LOCATION_SCHOOL_INFO) JsonUtil.fromJson(school_info_json_r, LOCATION_SCHOOL_INFO.class);
				String intent_schoolID = school_info.getSchoolID()+"";
				if(!TextUtils.isEmpty(intent_schoolID)){
					schoolID = Integer.parseInt(intent_schoolID);
				}

			} catch (Exception e) {
				e.printStackTrace();
			
			}	
		}
		   // Type 5 requests info type 1. Any other type requests a banner detail only for a
		   // non-zero guangGaoBarID, so with id 0 nothing is loaded.
		   if(httpType == 5){
			    tittle_content.setVisibility(View.VISIBLE);
	        	tittle_content.setText("加入我们");
	        	getInfoTypeList_service(1);//获取加入我们信息
		   }else{
				if(guangGaoBarID!=0){
					getLunboImgDetails_service(guangGaoBarID);//获取轮播图片详情
				}
		   }
			
			WebSettings settings = webView.getSettings();
			settings.setSupportZoom(true);//支持缩放
			settings.setBuiltInZoomControls(false);//禁用内置缩放控件
			settings.setJavaScriptEnabled(true);//可用JS

			// Every link loads inside this same WebView instead of going to an outside browser;
			// returning true tells WebView the load is handled.
			webView.setWebViewClient(new WebViewClient() {
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
			});
			
			//返回页面上一层
			webView.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Only ACTION_DOWN is handled, so one key press steps back once. With no
					// history it returns false, and the activity handles back itself.
					if (event.getAction() == KeyEvent.ACTION_DOWN) {   
				        if ((keyCode == KeyEvent.KEYCODE_BACK)&&webView.canGoBack()) {   
				        	webView.goBack();
				            return true;   
				        }   
				    }
					return false;
				}
			});
			
			webView.setWebChromeClient(new WebChromeClient() {
				public void onProgressChanged(WebView view, int newProgress) {
					// newProgress runs 0–100 while the window progress bar runs 0–10000, so 45
					// becomes 4500.
					setProgress(newProgress*100);
				}
			});

		}
		
		/**
		 * 获取轮播图片详情
		 * @param GuangGaoBarID
		 */
		private void getLunboImgDetails_service(int GuangGaoBarID){
			// Request code 70 routes the reply to case 70 in handleMessage.
			mHttpModeBase.doWebPost(70, "http://203.0.113.75:8002/api/api.mingfa.php?version=v10&vars=",ApiInterface.getLunboImgDetails_service(GuangGaoBarID));

		}
		/**
		 * 增加乐卡
		 */
		private void addMyLeCard_service(int MyLeCardID,int AddressID,int LeCardID,int UserID,int SchoolID,int Amount,String Remark,int refType){
				   // Request code 66 routes the reply to case 66 in handleMessage.
				   mHttpModeBase.doPost(66, "http://203.0.113.75:8002/api/api.mingfa.php?version=v10&vars=",ApiInterface.addMyLeCard_service(MyLeCardID,AddressID,LeCardID,UserID,SchoolID,Amount,Remark,refType));
		}
		
		/**
		 * 增加红包
		 */
		private void addMyRedPag_service(int RedPackageID,int UserID,int SchoolID){
				   // Request code 71 routes the reply to case 71 in handleMessage.
				   mHttpModeBase.doPost(71, "http://203.0.113.75:8002/api/api.mingfa.php?version=v10&vars=",ApiInterface.addMyRedPag_service(RedPackageID,UserID,SchoolID));
		}
		/**
		 * 获取加入我们等信息
		 * @param infoType
		 */
		private void getInfoTypeList_service(int infoType) {
			// Request code 32 routes the reply to case 32 in handleMessage.
			mHttpModeBase.doWebPost(32, "http://203.0.113.75:8002/api/api.mingfa.php?version=v10&vars=",ApiInterface.getInfoTypeList_service(infoType));

		}
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 32:// 获取加入我们信息
				String result_ju = (String) msg.obj;
				 // Each case strips a leading byte-order mark (U+FEFF) before parsing, since
				 // JSONObject would reject the text otherwise.
				 if(result_ju.startsWith("\ufeff"))
				    {
				    	result_ju = result_ju.substring(1);
				    }
				LogUtils.e("加入我们返回", " result_add=" + result_ju + "  ");
				List<Class> lis = null;
				JSONObject obj_ju;
				try {
					obj_ju = new JSONObject(result_ju);
						int status = obj_ju.getInt("status");
						String result_a = obj_ju.optString("result");
						// On status 1 the whole array is parsed, stored serialized in the config
						// preferences, and the first entry's txtDetail is shown as HTML. An empty
						// list throws at get(0) and is swallowed by the catch below, leaving the
						// page blank.
						if (status == 1) {
							JSONArray jsonarray = obj_ju.optJSONArray("result");
							String products_All_str = jsonarray.toString();
							List<TEXTINFO_ENTITY> json = JsonUtil.jsonObject(products_All_str,new TypeToken<List<TEXTINFO_ENTITY>>() { });
							String str_json = Json2ObjectUtil.simpleListToJsonStr(json, lis);
							SharedPreferencesUtil.writeConfigInfo(mContext, str_json);
							 joins_us_str = json.get(0).txtDetail;
							 // The base URL gives relative links in the HTML a host to resolve
							 // against; the last argument is the history URL.
							 webView.loadDataWithBaseURL ("http://203.0.113.75:8002",joins_us_str,"text/html","UTF-8","");
							 
						} else {
							ToastFactory.getToast(mContext, "对不起，暂时没数据").show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				break;
				
				
				case 70:// 获取轮播图片详情
				
				String result_info = (String) msg.obj;
				 if(result_info.startsWith("\ufeff"))
				    {
				    	result_info = result_info.substring(1);
				    }
				LogUtils.e("轮播图片详情", result_info+"  ");
				JSONObject obj_info;
				
				try {
					obj_info = new JSONObject(result_info);
					    int status_info = obj_info.getInt("status");
						String banner_info = obj_info.optString("result");
						// optString returns an empty string when "result" is missing, so such
						// replies skip all handling.
						if (status_info == 1&& !TextUtils.isEmpty(banner_info)) {
							JSONArray jsonarray = obj_info.optJSONArray("result");
							String products_All_str = jsonarray.toString();
							List<Banner_LunBo_Info> banner_json = JsonUtil.jsonObject(products_All_str,new TypeToken<List<Banner_LunBo_Info>>() { });

							if(banner_json != null &&banner_json.size()>0){
								// Overwriting httpType here makes onClick act on the banner's type
								// rather than the intent's.
								httpType = banner_json.get(0).getGgType();

								// For type 3, refData is a URL loaded directly, and the claim bar
								// is hidden.
								if(httpType == 3){//判断广告栏的详情修改
									webView.loadUrl(banner_json.get(0).getRefData());
									webView.requestFocus(); 
									webview_tvBtn_ly.setVisibility(View.GONE);//获取详情后加入乐卡(红包的父布局显示与隐藏)
								}else if(httpType == 1||httpType == 2){
									// For types 1 and 2, refData is a numeric id kept in RefData
									// for the claim click, and the banner's context is shown as
									// HTML with the claim bar visible.
									RefData = Integer.valueOf(banner_json.get(0).getRefData());
									String Id_str = banner_json.get(0).getRefData();
									webView.loadDataWithBaseURL ("http://203.0.113.75:8002",banner_json.get(0).getContext(),"text/html","UTF-8","");
									webview_tvBtn_ly.setVisibility(View.VISIBLE);//获取详情后加入乐卡(红包的父布局显示与隐藏)
									RefData = Integer.valueOf(Id_str);

								}

							}
							
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				
				
				break;
				
			case 66://增加乐卡
				String result_add_l = (String) msg.obj;
				 if(result_add_l.startsWith("\ufeff"))
				    {
				    	result_add_l = result_add_l.substring(1);
				    }
				LogUtils.e("使用返回", " result_add=" + result_add_l + "  ");
				JSONObject obj;
				try {
					obj = new JSONObject(result_add_l);
					    int status = obj.getInt("status");
						// On success the card list opens and this page finishes, so back does not
						// return to the claim page.
						if (status == 1) {
							Intent i = new Intent(this,D2_User_LeKa_List.class);
				            startActivity(i);
				            finish();
						}else {
							ToastFactory.getToast(mContext,"对不起，领取失败").show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				break;
				
			case 71://增加红包
				String result_add_h = (String) msg.obj;
				 if(result_add_h.startsWith("\ufeff"))
				    {
				    	result_add_h = result_add_h.substring(1);
				    }
				LogUtils.e("使用返回", " result_add=" + result_add_h + "  ");
				JSONObject obj_h;
				try {
					obj_h = new JSONObject(result_add_h);
					    int status = obj_h.getInt("status");
						if (status == 1) {
							// On success the red-packet list opens and this page finishes.
							Intent i = new Intent(this,D3_User_HongBaoList.class);
				            startActivity(i);
				            finish();
						}else {
							ToastFactory.getToast(mContext,"对不起，领取失败").show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				break;
				
			default:
				break;
			}
			// Returns false for every code.
			return false;
		}


		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_left_ly:
				// When other activities sit below, it returns result 515 with the "shopCar_back"
				// extra and finishes. As the task root, it uses a double-tap exit instead.
				if (!isTaskRoot()) {
					Intent i = new Intent();
					i.putExtra("shopCar_back", 1);
					((Activity) mContext).setResult(515, i);
					finish();
				}else{
					// Example: a tap at 10000 ms with exitTime 0 differs by more than 2000, so it
					// toasts and sets exitTime to 10000; a tap at 11500 differs by 1500 and calls
					// System.exit(0).
					if ((System.currentTimeMillis() - exitTime) > 2000) {
						Toast.makeText(getApplicationContext(), "再按一次退出程序",Toast.LENGTH_SHORT).show();
						exitTime = System.currentTimeMillis();
					} else {
						 System.exit(0);	
					}
				}
				break;
			case R.id.webview_tvBtn:
					// Without login this shows the login dialog. When logged in, only httpType 1
					// or 2 sends a request; other types do nothing.
					if(!isLogin){
						creatAlertDialog();
					}else if(httpType == 1){//增加乐卡
						// Claims one card (amount 1) with id RefData, passing 0 for MyLeCardID,
						// AddressID and refType and an empty remark.
						addMyLeCard_service(0,0,RefData,userID,schoolID,1,"",0);
					}else if(httpType == 2){//增加红包
						addMyRedPag_service(RefData,userID,schoolID);
					}
				break;
			default:
				break;
			}
		}
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Neither request nor result code is checked, so any return re-reads the login state.
			// userID changes only when logged in with a non-empty stored id; otherwise it keeps
			// its previous value.
			super.onActivityResult(requestCode, resultCode, data);
			// 登录返回后重新读取登录状态
			isLogin = SharedPreferencesUtil.readLoginState(mContext);
			String userid = SharedPreferencesUtil.readUserID(mContext,"UserID");
			if(isLogin && !TextUtils.isEmpty(userid)){
				userID = Integer.parseInt(userid);
			}
		}
		private void  creatAlertDialog(){
			final AlertDialog myDialog = new AlertDialog.Builder(mContext).create();
			// The custom layout is set after show() because show() installs the default
			// AlertDialog content, which would replace a layout set earlier.
			myDialog.show();
			myDialog.getWindow().setContentView(R.layout.c_login_show_dialog);
			final TextView alert_text=  (TextView) myDialog.getWindow().findViewById(R.id.alertdialog_text);
			String s="0577-********";
			SpannableStringBuilder style=new SpannableStringBuilder(s);    
			style.setSpan(new ForegroundColorSpan(Color.RED),0,3,Spannable.SPAN_EXCLUSIVE_INCLUSIVE); 
			alert_text.setText("对不起，请您先登录！");
			// The dialog closes only through one of its two buttons.
			myDialog.setCanceledOnTouchOutside(false);
			myDialog.getWindow().findViewById(R.id.alert_btn2).setOnClickListener( 
					new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					myDialog.dismiss();
				}
			});  
			myDialog.getWindow().findViewById(R.id.alert_btn3).setOnClickListener( 
					new View.OnClickListener() { 
				@Override
				public void onClick(View v) {
					// Opens login with request code 256; when it returns, onActivityResult
					// refreshes isLogin and userID.
					Intent intent = new Intent(mContext, Weile_LoginActivity.class);
					startActivityForResult(intent, 256);
					myDialog.dismiss();
				}
			});
		
		}
		
}
