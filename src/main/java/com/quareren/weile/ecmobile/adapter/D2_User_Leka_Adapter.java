/*
 * Shows a list of D2_LEKA_LIST_ENTITY rows as d2_user_leka_items views and turns each row's
 * buttons into messages for a Handler supplied by the caller. getView reuses recycled views
 * through a ViewHolder stored as the view's tag. It fills the date, status, remark, name, counts
 * and image, then sets which buttons are visible from the status string. Each bind attaches a new
 * MyClickListener holding that holder and position, which posts to the shared handler. The list is
 * stored by reference, so the caller's changes to it appear after notifyDataSetChanged.
 */
package com.quareren.weile.ecmobile.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quareren.weile.ecmobile.EcmobileApp;
import com.quareren.weile.ecmobile.R;
import com.quareren.weile.ecmobile.protocol.D2_LEKA_LIST_ENTITY;
import com.quareren.weile.ecmobile.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class D2_User_Leka_Adapter extends BaseAdapter {
	private LayoutInflater inflator;
	/**
	 * Backing rows; read by getCount, getView and, at click time, by MyClickListener through its
	 * stored position.
	 */
	private List<D2_LEKA_LIST_ENTITY> items;
	
	private Context mContext;
	private D5_User_OrderItem_List_Adapter d5_order_item_goods_adt;

	private int user_ID;
	private int orderID;
	// 图片加载工具
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private int ifDefault = 0;
	private int isShopcar = 0;

	private static final int REQUESTCODE = 0x1000;
	/**
	 * Receives every click message; it must be non-null before any click, because onClick calls
	 * obtainMessage on it directly.
	 */
	private Handler handler;
	DisplayImageOptions options_low = EcmobileApp.options_low;
	
	public static final int EDIT_MODE = 1;
	public static final int UPDATE_MODE = 2;
	public static final int DELETE_MODE = 3;
	public static final int SETIFDEFAULT_MODE = 4;
	public D2_User_Leka_Adapter(Context content,Handler handler,List<D2_LEKA_LIST_ENTITY> items){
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
		// The id is just the position, so ids are not stable when rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder myHolder = null;
		// Inflate and look up children only when no recycled view is offered; later binds read the
		// same holder back from the tag.
		if(convertView == null){
			myHolder = new ViewHolder();
			convertView = inflator.inflate(R.layout.d2_user_leka_items, parent, false);
			myHolder.d2_user_leka_item_title_order_date_tv = (TextView)convertView.findViewById(R.id.d2_user_leka_item_title_order_date_tv);
			myHolder.d2_user_leka_item_title_order_state_tv = (TextView)convertView.findViewById(R.id.d2_user_leka_item_title_order_state_tv);
			myHolder.d2_user_leka_item_remark_tv = (TextView)convertView.findViewById(R.id.d2_user_leka_item_remark_tv);
			
			//*中间内容  乐卡----名字、图片、数量
			myHolder.d2_user_leka_tv_name = (TextView)convertView.findViewById(R.id.d2_user_leka_tv_name);
			myHolder.d2_user_leka_number_tv = (TextView)convertView.findViewById(R.id.d2_user_leka_number_tv);
			myHolder.d2_user_leka_tv_counts = (TextView)convertView.findViewById(R.id.d2_user_leka_tv_counts);

			
			myHolder.d2_user_leka_item_zhongjie_kefu_tvbtn = (TextView)convertView.findViewById(R.id.d2_user_leka_item_zhongjie_kefu_tvbtn);
			myHolder.d2_user_leka_item_zhongjie_cancel_tvbtn = (TextView)convertView.findViewById(R.id.d2_user_leka_item_zhongjie_cancel_tvbtn);
			myHolder.d2_user_leka_item_zhongjie_confirm_tvbtn = (TextView)convertView.findViewById(R.id.
					d2_user_leka_item_zhongjie_confirm_tvbtn);
			myHolder.d2_user_leka_item_zhongjie_cancel_tvbtn_state = (TextView)convertView.findViewById(R.id.d2_user_leka_item_zhongjie_cancel_tvbtn_state);
			//乐卡图片
			myHolder.d2_user_leka_iv_pic = (ImageView) convertView.findViewById(R.id.d2_user_leka_iv_pic);
			convertView.setTag(myHolder);
		}else{
			myHolder = (ViewHolder)convertView.getTag();
		}
		
		final D2_LEKA_LIST_ENTITY orderlist = items.get(position);
		
		
		//得到订单时间
		String date_str = orderlist.getDhDate();
		// StringUtils.toDate parses the raw string, then the yyyy-MM-dd output has its dashes
		// swapped for dots, giving yyyy.MM.dd.
		if (!TextUtils.isEmpty(date_str)) {
			Date date = StringUtils.toDate(date_str);
			SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
			String datestr = formater.format(date).replace("-", ".");
			myHolder.d2_user_leka_item_title_order_date_tv.setText(datestr);
		} else {
			// Cleared explicitly so a recycled row never keeps the previous order's date.
			myHolder.d2_user_leka_item_title_order_date_tv.setText("");
		}
		//得到订单状态  (已完成 、已取消等)
		myHolder.d2_user_leka_item_title_order_state_tv.setText(orderlist.getDhStatus());
		
		
		//备注信息，没有则隐藏
		String remark = orderlist.getDhRemark();
		// Both branches set visibility, because a recycled view may have hidden or shown the
		// remark for an earlier row.
		if(!TextUtils.isEmpty(remark)){
			myHolder.d2_user_leka_item_remark_tv.setText(remark);
			myHolder.d2_user_leka_item_remark_tv.setVisibility(View.VISIBLE);
		}else{
			myHolder.d2_user_leka_item_remark_tv.setVisibility(View.GONE);
		}
		//乐卡名字
		myHolder.d2_user_leka_tv_name.setText(orderlist.getLeCardName());
		//乐卡需要数量
		myHolder.d2_user_leka_tv_counts.setText("需要数量:"+orderlist.getNeedAmount());
		//使用数量
		int num = Math.abs(orderlist.getDhAmount());
		myHolder.d2_user_leka_number_tv.setText("使用数量:"+num);
		
		
		
		
		myHolder.d2_user_leka_item_zhongjie_confirm_tvbtn.setSelected(true);
		myHolder.d2_user_leka_item_zhongjie_kefu_tvbtn.setSelected(true);
		String status = orderlist.getDhStatus();
		// Reset before the status branches so a recycled view that showed a cancelled row does not
		// keep this label; only the "已取消" branch turns it back on.
		myHolder.d2_user_leka_item_zhongjie_cancel_tvbtn_state.setVisibility(View.GONE);
		//加载乐卡图片
		ImageLoader.getInstance().displayImage(orderlist.getLeCardImg(), myHolder.d2_user_leka_iv_pic, options_low);
		// *按钮显示逻辑
		if (TextUtils.isEmpty(status)) {

		}else{
			if(status.equals("已完成")){
				myHolder.d2_user_leka_item_zhongjie_kefu_tvbtn.setVisibility(View.VISIBLE);
				//确认收货状态
				myHolder.d2_user_leka_item_zhongjie_confirm_tvbtn.setVisibility(View.GONE);
				//取消按钮显示
				myHolder.d2_user_leka_item_zhongjie_cancel_tvbtn.setVisibility(View.GONE);
			}else if (status.equals("已取消")) {
				myHolder.d2_user_leka_item_zhongjie_confirm_tvbtn.setVisibility(View.GONE);
				//客服按钮显示
				myHolder.d2_user_leka_item_zhongjie_kefu_tvbtn.setVisibility(View.GONE);
				myHolder.d2_user_leka_item_zhongjie_cancel_tvbtn_state.setVisibility(View.VISIBLE);
				//取消按钮显示
				myHolder.d2_user_leka_item_zhongjie_cancel_tvbtn.setVisibility(View.GONE);
			}else {
				//默认的按钮的显示情况 ,客服和提交交易按钮显示
				myHolder.d2_user_leka_item_zhongjie_kefu_tvbtn.setSelected(true);
				myHolder.d2_user_leka_item_zhongjie_kefu_tvbtn.setVisibility(View.VISIBLE);
				myHolder.d2_user_leka_item_zhongjie_confirm_tvbtn.setVisibility(View.VISIBLE);
				// The confirm text is set only in this branch; in the other branches the button is
				// hidden.
				myHolder.d2_user_leka_item_zhongjie_confirm_tvbtn.setText("确定收货");
				//取消按钮显示
				myHolder.d2_user_leka_item_zhongjie_cancel_tvbtn.setVisibility(View.VISIBLE);
			}
		}
		// A new listener on every bind replaces the one on a recycled view, so a click always
		// refers to the row now shown at this position.
		MyClickListener listener = new MyClickListener(myHolder, position);
		myHolder.d2_user_leka_item_zhongjie_cancel_tvbtn.setOnClickListener(listener);
		myHolder.d2_user_leka_item_zhongjie_confirm_tvbtn.setOnClickListener(listener);
		myHolder.d2_user_leka_item_zhongjie_kefu_tvbtn.setOnClickListener(listener);
		return convertView;
	}
	private static class ViewHolder{
		TextView d2_user_leka_tv_name;
		TextView d2_user_leka_number_tv;//所购乐卡使用数量
		TextView d2_user_leka_tv_counts;//需要数量数量
		//订单状态
		TextView d2_user_leka_item_title_order_state_tv;
		TextView d2_user_leka_item_title_order_date_tv;
		//乐卡图片
		ImageView d2_user_leka_iv_pic;
		//取消订单按钮
		TextView d2_user_leka_item_zhongjie_cancel_tvbtn;
		//确认收货按钮
		TextView d2_user_leka_item_zhongjie_confirm_tvbtn;
		//客服按钮
		TextView d2_user_leka_item_zhongjie_kefu_tvbtn;
		//已取消按钮
		TextView d2_user_leka_item_zhongjie_cancel_tvbtn_state;
		//备注
		TextView d2_user_leka_item_remark_tv;
	}
	/**
	 * Turns button clicks into handler messages. Confirm sends what=41 with obj "已完成", cancel
	 * sends what=40 with obj "已取消", and support sends what=48 with the row's KfTel as obj. Each message carries
	 * the item's getMyLeCardID in arg1. The receiving handler must use these same codes.
	 */
	private class MyClickListener implements View.OnClickListener{
		private int pos;
		private ViewHolder myHolder;
		/**
		 * 
		 * @param myHolder
		 * @param position 列表中的位置
		 */
		public MyClickListener(ViewHolder myHolder,int position){
			this.myHolder = myHolder;
			pos = position;
		}
		@Override
		public void onClick(View v) {
			// Taken from the handler so the message's target is already set; sendMessage then
			// queues it on that handler's thread.
			Message msg = handler.obtainMessage();
			switch (v.getId()) {
			//订单交易成功，点击确认收货或者确认订单按钮，改变状态
			case R.id.d2_user_leka_item_zhongjie_confirm_tvbtn:
				String confirmState = myHolder.d2_user_leka_item_zhongjie_confirm_tvbtn.getText().toString().trim();
				msg.what = 41;
				// The row is looked up at click time, not at bind time, so the id comes from
				// whatever item is at pos when the click happens.
				msg.arg1 = items.get(pos).getMyLeCardID();
				msg.obj = "已完成";
				handler.sendMessage(msg);
				break;
			case  R.id.d2_user_leka_item_zhongjie_cancel_tvbtn:  
              //取消处理
				msg.what = 40;
				msg.arg1 = items.get(pos).getMyLeCardID();
				msg.obj = "已取消";
				handler.sendMessage(msg);
				break;
				//点击客服 
			case  R.id.d2_user_leka_item_zhongjie_kefu_tvbtn:  
				msg.what = 48;
				msg.arg1 = items.get(pos).getMyLeCardID();
				msg.obj = items.get(pos).getKfTel();
				handler.sendMessage(msg);
	             break;
			// Clicks from any other view send nothing.
			default:
				break;
			}
		}
		
	}

}
