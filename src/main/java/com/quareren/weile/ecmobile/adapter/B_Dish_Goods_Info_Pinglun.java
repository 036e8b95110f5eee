/*
 * Adapter for a product's review list, where each row layout holds a reviewer name, a star rating,
 * the review text and a time. getCount reports two rows when the list is empty, so placeholder
 * rows still appear, and one row per review otherwise. getView inflates a row once, caches its
 * child views in a ViewHolder stored as the view's tag for reuse, and picks the review for real
 * positions or null for placeholder ones.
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
import com.quareren.weile.ecmobile.protocol.B_DISH_GOODS_INFO_PINGLUN_ENTITY;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class B_Dish_Goods_Info_Pinglun extends BaseAdapter {
	private LayoutInflater inflator;
	private List<B_DISH_GOODS_INFO_PINGLUN_ENTITY> items;
	public static final int EDIT_MODE = 1; // 进入编辑模式msg
	public static final int UPDATE_MODE = 2; // 刷新数据
	public static final int DELETE_MODE = 3; // 删除
	public static final int SETIFDEFAULT_MODE = 4; // 设置为默认
	private static final int REQUESTCODE = 4096;

	private int ifDefault = 0;
	private int isShopcar = 0;
	private int state;
	private Handler handler;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private int user_ID ;

	// 构造方法
	
	private Context mContext;

	public B_Dish_Goods_Info_Pinglun(Context context, Handler handler,
			List<B_DISH_GOODS_INFO_PINGLUN_ENTITY> items, int state) {
		this.mContext = context;
		this.inflator = LayoutInflater.from(context);
		this.items = items;
		this.handler = handler;
		this.state = state;
	}

	// 获取长度，无数据时显示两行占位
	@Override
	public int getCount() {
		// For example, 0 reviews give 2 rows and 3 reviews give 3 rows, so positions 0 and 1 exist
		// even when items holds nothing.
		return items.size() == 0 ? 2 : items.size();
	}

	// 获取该项
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	// 获取item的id
	@Override
	public long getItemId(int position) {
		return position;
	}

	// 填值
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder myHolder;
		if (convertView == null) {
			
			myHolder = new ViewHolder();
			// Inflated against the parent but not attached, so the list can attach the row itself.
			// Later calls reuse the cached holder instead of calling findViewById again.
			convertView = inflator.inflate(
					R.layout.b_dist_goods_info_pinglun_items, parent, false);
			myHolder.b_dish_goods_info_pinglun_name_tv = (TextView) convertView
					.findViewById(R.id.b_dish_goods_info_pinglun_name_tv);
			myHolder.b_dish_goods_info_pinglun_rate = (RatingBar) convertView
					.findViewById(R.id.b_dish_goods_info_pinglun_rate);
			myHolder.b_dish_goods_info_pinglun_context_tv = (TextView) convertView
					.findViewById(R.id.b_dish_goods_info_pinglun_context_tv);
			myHolder.b_dish_goods_info_pinglun_datetime_tv = (TextView) convertView
					.findViewById(R.id.b_dish_goods_info_pinglun_datetime_tv);
			convertView.setTag(myHolder);
		} else {
			myHolder = (ViewHolder) convertView.getTag();
		}
		// 初始化，占位行没有数据
		B_DISH_GOODS_INFO_PINGLUN_ENTITY entity = position < items.size() ? items
				.get(position) : null;
		  
		 // Placeholder rows come back as the inflated layout with no entity behind them.
		 return convertView;
	}

	// 定义viewholder，减少每次findviewById次数，优化性能
	private static class ViewHolder {
		// 名称
		TextView b_dish_goods_info_pinglun_name_tv;
		// 评价星级
		private RatingBar b_dish_goods_info_pinglun_rate;
		// 评价内容
		TextView b_dish_goods_info_pinglun_context_tv;
		// 评价时间
		TextView b_dish_goods_info_pinglun_datetime_tv;

	}

}
