/*
 * Shows a list of D3_HONGBAO_LIST_ENTITY entries as d3_hongboa_layout_list_item rows, reusing
 * recycled views through a ViewHolder stored as the tag. For each row, getView picks a background
 * from the haobao_bg table by the entry's face value when getIfyouxiao is 0, and a fixed drawable
 * otherwise. It then fills in the face value, the spending threshold and the end date. No click
 * listeners are attached, so the rows are display only.
 */
package com.quareren.weile.ecmobile.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quareren.weile.ecmobile.R;
import com.quareren.weile.ecmobile.protocol.D3_HONGBAO_LIST_ENTITY;
import com.quareren.weile.ecmobile.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class D3_User_HaoBao_Adapter extends BaseAdapter {
	private LayoutInflater inflator;
	private List<D3_HONGBAO_LIST_ENTITY> items;
	private Context mContext;
	private D5_User_OrderItem_List_Adapter d5_order_item_goods_adt;
	private SimpleDateFormat  formater;
	// 图片加载工具
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private static final int REQUESTCODE = 0x1000;
	private Handler handler;
	
	public static final int EDIT_MODE = 1;
	public static final int UPDATE_MODE = 2;
	public static final int DELETE_MODE = 3;
	public static final int SETIFDEFAULT_MODE = 4;
	
	/**
	 * Each row is {index, minimum face value, drawable}, with minimums ascending. getView keeps
	 * the last row whose minimum is at or below the face value: for 40, the rows 5, 10 and 30
	 * match, so hongbao_rhj_r2 is used. For 1000 or more, hongbao_rhj_h is used.
	 */
	private int[][] haobao_bg = new int[][]{
			{0,5,R.drawable.hongbao_rhj_r1},
			{1,10,R.drawable.hongbao_rhj_b},
			{2,30,R.drawable.hongbao_rhj_r2},
			{3,50,R.drawable.hongbao_rhj_g1},
			{4,100,R.drawable.hongbao_rhj_g2},
			{5,500,R.drawable.hongbao_rhj_z1},
			{6,1000,R.drawable.hongbao_rhj_h},
	};
	private int what = 0;
	private double orderTotals = 0;
	public D3_User_HaoBao_Adapter(Context content,Handler handler,List<D3_HONGBAO_LIST_ENTITY> items){
		mContext = content;
		inflator = LayoutInflater.from(mContext);
		this.items = items;
		this.handler = handler;
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder myHolder = null;int statuts;
		if(convertView == null){
			myHolder = new ViewHolder();
			convertView = inflator.inflate(R.layout.d3_hongboa_layout_list_item, parent, false);
			myHolder.d3_user_hongbao_rl = (RelativeLayout) convertView.findViewById(R.id.d3_user_hongbao_rl);//最外层相对布局
			myHolder.d3_user_hongbao_menoy_tv = (TextView)convertView.findViewById(R.id.d3_user_hongbao_menoy_tv);
			myHolder.d3_user_hongbao_tiaojian_tv = (TextView)convertView.findViewById(R.id.d3_user_hongbao_tiaojian_tv);
			myHolder.d3_user_hongbao_enddate_tv = (TextView)convertView.findViewById(R.id.d3_user_hongbao_enddate_tv);
			myHolder.d3_user_hongbao_sumbit_state_tv = (TextView)convertView.findViewById(R.id.d3_user_hongbao_sumbit_state_tv);
			myHolder.d3_user_hongbao_sumbit_tv = (LinearLayout)convertView.findViewById(R.id.d3_user_hongbao_sumbit_tv);

			convertView.setTag(myHolder);
			convertView.setTag(myHolder);
		}else{//缓存
			myHolder = (ViewHolder)convertView.getTag();
		}

		final D3_HONGBAO_LIST_ENTITY hongbaolist = items.get(position);
		statuts = hongbaolist.getIfyouxiao();
		// Per the inline note, 0 means usable; any other value gets the hongbao_rhj_null
		// background.
		if(statuts==0){//0 可用    1不可用
			/**
			 * 根据面值获取背景
			 */
			int pos_pg = -1;int bg_len = haobao_bg.length;
			for (int i = 0; i < bg_len; i++) {
				// The cast drops the fraction, so 29.9 becomes 29 and falls in the 10 tier, giving
				// hongbao_rhj_b.
				int subMoney = (int) hongbaolist.getSubMoney();//红包面值
				if(haobao_bg[i][1]<=subMoney){//取不超过面值的最大档位对应的背景
					pos_pg = i;
				}
			}
			// Below 5 no tier matches and the background is left untouched, so a recycled view
			// keeps the background it had before.
			if(pos_pg!=-1)
				myHolder.d3_user_hongbao_rl.setBackgroundResource(haobao_bg[pos_pg][2]);
			
		}else{
			myHolder.d3_user_hongbao_rl.setBackgroundResource(R.drawable.hongbao_rhj_null);
		}
		
		int submoney = (int) hongbaolist.getSubMoney();//红包面值
		// The shown face value is truncated in the same way, so 29.9 is displayed as "29".
		myHolder.d3_user_hongbao_menoy_tv.setText(submoney+"");
		int neetmoney = (int) hongbaolist.getNeedMoney();//红包使用条件
		myHolder.d3_user_hongbao_tiaojian_tv.setText("满"+neetmoney+"可用");
		String pl_DateTime = hongbaolist.getEndTime();//结束时间
		if (!TextUtils.isEmpty(pl_DateTime)) {
			Date e_Date = StringUtils.toDate(pl_DateTime);
			// The formatter field is rebuilt on every bind that has a date, and its output turns
			// yyyy-MM-dd into yyyy.MM.dd.
			formater = new SimpleDateFormat("yyyy-MM-dd");
			String e_DateTime_Str= formater.format(e_Date).replace("-", ".");
			myHolder.d3_user_hongbao_enddate_tv.setText("有效期至："+e_DateTime_Str);
		} else {
			// Cleared so a recycled row without an end time does not show the previous entry's
			// date.
			myHolder.d3_user_hongbao_enddate_tv.setText("");
		}
		
		return convertView;
	}

	private static class ViewHolder{
		RelativeLayout d3_user_hongbao_rl;
		TextView d3_user_hongbao_menoy_tv;//面值 RMB
		TextView d3_user_hongbao_tiaojian_tv;//满XX可用
		TextView d3_user_hongbao_enddate_tv;//有效期至XX
		LinearLayout d3_user_hongbao_sumbit_tv;
		TextView d3_user_hongbao_sumbit_state_tv;
	}

}
