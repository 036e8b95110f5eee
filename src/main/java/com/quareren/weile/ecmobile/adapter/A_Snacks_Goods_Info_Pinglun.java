/*
 * Shows a list of product reviews; each row binds the reviewer name, the star rating, the review
 * text, and the creation date string reformatted through StringUtils.toDate and SimpleDateFormat
 * into a dotted year.month.day label.
 */
package com.quareren.weile.ecmobile.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quareren.weile.ecmobile.R;
import com.quareren.weile.ecmobile.protocol.A_SNACKS_GOODS_INFO_PINGLUN_ENTITY;
import com.quareren.weile.ecmobile.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class A_Snacks_Goods_Info_Pinglun extends BaseAdapter {
	/**
	 * Held by reference; getCount, getItem and getView index this caller-owned list, which must
	 * not be null.
	 */
	private List<A_SNACKS_GOODS_INFO_PINGLUN_ENTITY> items;
	
	//创建布局载入器
	private LayoutInflater inflator;
	
	//创建context
	private Context mContext;
	
	private Handler handler;
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();  
	
	private int ifDefault = 0;
	private int isShopcar = 0;
	private SimpleDateFormat formater;
	private int user_ID;
	
	public static final int EDIT_MODE = 1;
	public static final int UPDATE_MODE = 2;
	public static final int DELETE_MODE = 3;
	public static final int SETIFDEFAULT_MODE = 4;
	
	private static final int REQUESTCODE = 4096;
	
	
	public A_Snacks_Goods_Info_Pinglun(Context context, Handler handler, List<A_SNACKS_GOODS_INFO_PINGLUN_ENTITY> items) {
		super();
		mContext = context;
		inflator = LayoutInflater.from(context);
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
	
	/**
	 * Caches one row's four views so a recycled row skips the findViewById lookups.
	 */
	private static class ViewHolder{
		
		TextView a_snacks_goods_info_pinglun_name_tv;//评论人名字
		private RatingBar a_snacks_goods_info_pinglun_rate;//评分
		 TextView a_snacks_goods_info_pinglun_context_tv;//评论内容
		 TextView a_snacks_goods_info_pinglun_datetime_tv;//评论日期
	      

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder myHolder;
		if (convertView == null) {//未初始化
			
			myHolder = new ViewHolder();
			
			convertView = inflator.inflate(R.layout.a_snacks_goods_info_pinglun_items, parent,false);
			
			myHolder.a_snacks_goods_info_pinglun_name_tv= (TextView) convertView.findViewById(R.id.a_snacks_goods_info_pinglun_name_tv);
			myHolder.a_snacks_goods_info_pinglun_rate = (RatingBar)convertView.findViewById(R.id.a_snacks_goods_info_pinglun_rate);
			myHolder.a_snacks_goods_info_pinglun_context_tv= (TextView) convertView.findViewById(R.id.a_snacks_goods_info_pinglun_context_tv);
			myHolder.a_snacks_goods_info_pinglun_datetime_tv = (TextView)convertView.findViewById(R.id.a_snacks_goods_info_pinglun_datetime_tv);
			
			convertView.setTag(myHolder);
		}else {
			
			myHolder = (ViewHolder)convertView.getTag();
		}

		
		// Each row is bound from the entity at its position.
		A_SNACKS_GOODS_INFO_PINGLUN_ENTITY order_good = items.get(position);
		
		myHolder.a_snacks_goods_info_pinglun_name_tv.setText(order_good.getName());
		// The review level is passed straight to setRating as the number of filled stars.
		myHolder.a_snacks_goods_info_pinglun_rate.setRating(order_good.getLevel());
		myHolder.a_snacks_goods_info_pinglun_context_tv.setText(order_good.getRemark());
		
		String pl_DateTime = order_good.getCreateDate();
		Date pl_Date = StringUtils.toDate(pl_DateTime);
		// A new formatter is made on every bind. The "yyyy-MM-dd" output then has its dashes
		// replaced, so the label reads yyyy.MM.dd after the prefix.
		formater = new SimpleDateFormat("yyyy-MM-dd");
		String pl_DateTime_Str = formater.format(pl_Date).replace("-", ".");
		myHolder.a_snacks_goods_info_pinglun_datetime_tv.setText("评价日期："+pl_DateTime_Str);
		
		return convertView;
	}

  
}
