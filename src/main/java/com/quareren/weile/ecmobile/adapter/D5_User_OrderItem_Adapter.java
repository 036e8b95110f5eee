/*
 * Shows a list of orders, one row per order, with its date, order code, status, total and a nested
 * list of the order's goods. The status string decides which of the cancel, confirm and
 * customer-service buttons appear, and what the confirm button says. Clicks become Handler
 * messages carrying the order ID and a payload, or start the evaluation activity. Cancelling goes
 * through a confirmation dialog before its message is sent. The confirm button's text, set in
 * getView, is what onClick reads to choose an action, so the text and the click must stay in step.
 */
package com.quareren.weile.ecmobile.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quareren.weile.ecmobile.R;
import com.quareren.weile.ecmobile.activity.D1_Order_Evaluate_Activity;
import com.quareren.weile.ecmobile.protocol.D5_ORDERLIST_GOODS_ENTITY;
import com.quareren.weile.ecmobile.protocol.D5_ORDERLIST_LIST_ENTITY;
import com.quareren.weile.ecmobile.utils.StringUtils;
import com.quareren.weile.ecmobile.view.NoScrollListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Outer adapter whose rows each host a D5_User_OrderItem_List_Adapter, so one order row can show
 * any number of goods without scrolling on its own.
 */
public class D5_User_OrderItem_Adapter extends BaseAdapter
{

	private Context mContext;

	/**
	 * Held by reference and read by position in both getView and the click listeners, so the list
	 * must not shrink between a row being drawn and its button being clicked.
	 */
	private List<D5_ORDERLIST_LIST_ENTITY> items; // 数据集合

	private LayoutInflater inflator;

	/**
	 * Overwritten on every getView call with the ID of the row just bound; the click handlers read
	 * the ID from items instead.
	 */
	private int orderID;// 订单ID

	private int user_ID;
	
	private int ifDefault = 0;

	private int isShopcar = 0;

	/**
	 * Replaced for every bound row that has goods, so it only ever points at the adapter created
	 * most recently.
	 */
	private D5_User_OrderItem_List_Adapter d5_order_item_goods_adt; // 商品列表适配器

	private List<D5_ORDERLIST_GOODS_ENTITY> item_goods; // 订单商品

	/**
	 * Receives every action message built here, and is also handed to each nested goods adapter.
	 */
	private Handler handler;

	private static final int REQUESTCODE = 0x1000;

	public static final int EDIT_MODE = 1;

	public static final int UPDATE_MODE = 2;

	public static final int DELETE_MODE = 3;

	public static final int SETIFDEFAULT_MODE = 4;

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public D5_User_OrderItem_Adapter(Context context, Handler handler, List<D5_ORDERLIST_LIST_ENTITY> items)
	{
		this.mContext = context;
		inflator = LayoutInflater.from(context);
		this.items = items;
		this.handler = handler;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	private static class ViewHolder
	{
		TextView d5_order_item_title_order_date_tv, d5_order_item_title_order_num_tv,
		d5_order_item_title_order_state_tv, d5_order_item_zhongjie_totals_tv, d5_order_item_zhongjie_kefu_tvbtn,
		d5_order_item_zhongjie_cancel_tvbtn, d5_order_item_zhongjie_confirm_tvbtn,
		d5_order_item_zhongjie_cancel_tvbtn_state;

		NoScrollListView d5_order_item_lv;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder myHolder;
		if (convertView == null)
		{
			myHolder = new ViewHolder();
			convertView = inflator.inflate(R.layout.d5_order_items, parent, false);

			myHolder.d5_order_item_title_order_date_tv = (TextView) convertView.findViewById(R.id.d5_order_item_title_order_date_tv);
			myHolder.d5_order_item_title_order_num_tv = (TextView) convertView.findViewById(R.id.d5_order_item_title_order_num_tv);
			myHolder.d5_order_item_title_order_state_tv = (TextView) convertView.findViewById(R.id.d5_order_item_title_order_state_tv);
			myHolder.d5_order_item_zhongjie_totals_tv = (TextView) convertView.findViewById(R.id.d5_order_item_zhongjie_totals_tv);
			myHolder.d5_order_item_zhongjie_kefu_tvbtn = (TextView) convertView.findViewById(R.id.d5_order_item_zhongjie_kefu_tvbtn);
			myHolder.d5_order_item_zhongjie_cancel_tvbtn = (TextView) convertView.findViewById(R.id.d5_order_item_zhongjie_cancel_tvbtn);
			myHolder.d5_order_item_zhongjie_confirm_tvbtn = (TextView) convertView.findViewById(R.id.d5_order_item_zhongjie_confirm_tvbtn);
			myHolder.d5_order_item_zhongjie_cancel_tvbtn_state = (TextView) convertView.findViewById(R.id.d5_order_item_zhongjie_cancel_tvbtn_state);
			// 嵌套包含listview
			myHolder.d5_order_item_lv = (NoScrollListView) convertView.findViewById(R.id.d5_order_item_lv);
			// A cache color hint of 0 (transparent) stops the nested list from painting a solid
			// background behind its rows while scrolling.
			myHolder.d5_order_item_lv.setCacheColorHint(0);
			convertView.setTag(myHolder);
		}
		else
		{
			myHolder = (ViewHolder) convertView.getTag();
		}
		// Everything below runs for both new and recycled rows, so each view must be reset
		// explicitly or it keeps the previous order's values.
		D5_ORDERLIST_LIST_ENTITY orderlist = items.get(position);

		orderID = orderlist.getOrderID();

		String date_str = orderlist.getCreateDate();
		// A null or empty date clears the label; otherwise the parsed date is shown as
		// year-month-day joined by dashes.
		if (!TextUtils.isEmpty(date_str))
		{
			Date date = StringUtils.toDate(date_str);
			SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
			String datestr = formater.format(date);
			myHolder.d5_order_item_title_order_date_tv.setText(datestr);
		}
		else
		{
			myHolder.d5_order_item_title_order_date_tv.setText("");
		}
		myHolder.d5_order_item_title_order_num_tv.setText(orderlist.getOrderCode());
		myHolder.d5_order_item_title_order_state_tv.setText(orderlist.getStatus());
		myHolder.d5_order_item_zhongjie_totals_tv.setText("总金额：" + orderlist.getNowTotalMoney());
		myHolder.d5_order_item_zhongjie_confirm_tvbtn.setSelected(true);
		myHolder.d5_order_item_zhongjie_kefu_tvbtn.setSelected(true);

		item_goods = orderlist.getDetail();

		final String status = orderlist.getStatus();
		// 默认为不可见
		myHolder.d5_order_item_zhongjie_cancel_tvbtn_state.setVisibility(View.GONE);
		// Every branch below sets the visibility of all three buttons, because a recycled row
		// would otherwise keep the buttons of whatever order it showed before.
		if (!TextUtils.isEmpty(status) && ! "".equals(status))
		{
			if (status.equals("待支付"))
			{
				myHolder.d5_order_item_zhongjie_cancel_tvbtn.setVisibility(View.VISIBLE);
				myHolder.d5_order_item_zhongjie_confirm_tvbtn.setVisibility(View.VISIBLE);
				myHolder.d5_order_item_zhongjie_confirm_tvbtn.setText("付款");
				myHolder.d5_order_item_zhongjie_kefu_tvbtn.setVisibility(View.VISIBLE);
			}
			else if (status.equals("待接单"))
			{
				myHolder.d5_order_item_zhongjie_cancel_tvbtn.setVisibility(View.VISIBLE);
				// 无需显示按钮，但是占据控件高度
				myHolder.d5_order_item_zhongjie_confirm_tvbtn.setText("");
				// INVISIBLE rather than GONE keeps the button's space, so the row height matches
				// rows that show the button.
				myHolder.d5_order_item_zhongjie_confirm_tvbtn.setVisibility(View.INVISIBLE);
				myHolder.d5_order_item_zhongjie_kefu_tvbtn.setVisibility(View.VISIBLE);
			}
			else if (status.equals("待发货"))
			{
				myHolder.d5_order_item_zhongjie_cancel_tvbtn.setVisibility(View.VISIBLE);
				// 占据控件高度
				myHolder.d5_order_item_zhongjie_confirm_tvbtn.setText("");
				myHolder.d5_order_item_zhongjie_confirm_tvbtn.setVisibility(View.INVISIBLE);
				myHolder.d5_order_item_zhongjie_kefu_tvbtn.setVisibility(View.VISIBLE);
			}
			else if (status.equals("待收货"))
			{
				myHolder.d5_order_item_zhongjie_cancel_tvbtn.setVisibility(View.VISIBLE);
				myHolder.d5_order_item_zhongjie_confirm_tvbtn.setVisibility(View.VISIBLE);
				myHolder.d5_order_item_zhongjie_confirm_tvbtn.setText("确定收货");
				myHolder.d5_order_item_zhongjie_kefu_tvbtn.setVisibility(View.VISIBLE);
			}
			else if (status.equals("已完成"))
			{
				myHolder.d5_order_item_zhongjie_cancel_tvbtn.setVisibility(View.GONE);
				myHolder.d5_order_item_zhongjie_confirm_tvbtn.setVisibility(View.VISIBLE);

				myHolder.d5_order_item_zhongjie_confirm_tvbtn.setText("评论");
				// The button text is set first and the button is hidden only if comments already
				// exist, for example getComments() returning 2 hides it and 0 leaves the
				// evaluation button showing.
				if (orderlist.getComments() > 0 )
				{
					myHolder.d5_order_item_zhongjie_confirm_tvbtn.setVisibility(View.GONE);
				}
				myHolder.d5_order_item_zhongjie_kefu_tvbtn.setVisibility(View.VISIBLE);
			}
			else if (status.equals("待退款"))
			{
				myHolder.d5_order_item_zhongjie_cancel_tvbtn.setVisibility(View.GONE);
				myHolder.d5_order_item_zhongjie_confirm_tvbtn.setVisibility(View.GONE);
				myHolder.d5_order_item_zhongjie_kefu_tvbtn.setVisibility(View.VISIBLE);
			}
			else
			{
				// 其他状态不显示任何按钮
				myHolder.d5_order_item_zhongjie_cancel_tvbtn.setVisibility(View.GONE);
				myHolder.d5_order_item_zhongjie_confirm_tvbtn.setVisibility(View.GONE);
				myHolder.d5_order_item_zhongjie_kefu_tvbtn.setVisibility(View.GONE);
			}
		}
		else
		{
			myHolder.d5_order_item_zhongjie_cancel_tvbtn.setVisibility(View.GONE);
			myHolder.d5_order_item_zhongjie_confirm_tvbtn.setVisibility(View.GONE);
			myHolder.d5_order_item_zhongjie_kefu_tvbtn.setVisibility(View.GONE);
		}
		// A fresh goods adapter is built on every bind; state 0 makes each goods row hide its own
		// evaluation button.
		if (null != item_goods && item_goods.size() > 0)
		{
			d5_order_item_goods_adt = new D5_User_OrderItem_List_Adapter(mContext, handler, item_goods, 0);
			myHolder.d5_order_item_lv.setAdapter(d5_order_item_goods_adt);
			myHolder.d5_order_item_lv.setVisibility(View.VISIBLE);
		}
		else
		{
			myHolder.d5_order_item_lv.setVisibility(View.GONE);
		}
		
		// A new listener is created per bind, replacing the one left on a recycled row, so each
		// click reports the position now shown.
		MyClickListener listener = new MyClickListener(myHolder, position );
		myHolder.d5_order_item_zhongjie_cancel_tvbtn.setOnClickListener(listener);
		myHolder.d5_order_item_zhongjie_confirm_tvbtn.setOnClickListener(listener);
		myHolder.d5_order_item_zhongjie_kefu_tvbtn.setOnClickListener(listener);
		
		return convertView;
	}
	/**
	 * Turns the three button clicks into actions for the order at pos, using the holder only to
	 * read the confirm button's current text.
	 */
	private class MyClickListener implements View.OnClickListener
	{
		private ViewHolder myHolder;
		private int pos;
		public MyClickListener(ViewHolder myHolder, int position) {
			this.myHolder = myHolder;
			pos = position;
		}

		public void onClick(View v)
		{
			
			// The message is taken from the handler's pool up front but is sent only in the
			// confirm and service branches; the cancel path obtains its own inside the dialog.
			Message msg = handler.obtainMessage();

			switch (v.getId())
			{
			case R.id.d5_order_item_zhongjie_cancel_tvbtn:
				creatAlertDialog();
				break;
			case R.id.d5_order_item_zhongjie_confirm_tvbtn:
				// “待支付”状态的订单包括“取消”、“付款”按钮
				String submit_str = myHolder.d5_order_item_zhongjie_confirm_tvbtn.getText().toString().trim();
				if (!TextUtils.isEmpty(submit_str) && submit_str.equals("评论"))
				{
					// The evaluation screen gets the order ID, user ID and order code as extras.
					Intent i = new Intent(mContext, D1_Order_Evaluate_Activity.class);
					i.putExtra("orderID", items.get(pos).getOrderID());
					i.putExtra("userID", items.get(pos).getUserID());
					i.putExtra("orderCode", items.get(pos).getOrderCode());
					mContext.startActivity(i);
				}
				else if (!TextUtils.isEmpty(submit_str) && submit_str.equals("付款"))
				{
					msg.what = 85;// 付款
					// Payment needs three values, so they travel together in a Bundle in obj
					// rather than in arg1.
					Bundle b = new Bundle();
					b.putInt("OrderID", items.get(pos).getOrderID());
					b.putString("OrderCode", items.get(pos).getOrderCode());
					b.putDouble("NowTotalMoney", items.get(pos).getNowTotalMoney());
					msg.obj = b;
					handler.sendMessage(msg);
				}
				else
				{
					// arg1 carries the order ID and obj the target status string.
					msg.what = 41;// 确认收货
					msg.arg1 = items.get(pos).getOrderID();
					msg.obj = "已完成";
					handler.sendMessage(msg);
				}
				break;
			case R.id.d5_order_item_zhongjie_kefu_tvbtn:// 客服电话
				// what 48 carries the order ID in arg1 and that order's service phone number in
				// obj.
				msg.what = 48;
				msg.arg1 = items.get(pos).getOrderID();
				msg.obj = items.get(pos).getKfTel();
				handler.sendMessage(msg);
				break;
			}
		}
		/**
		 * Builds a two-button confirmation dialog; only its confirm button sends the cancel
		 * message.
		 */
		private void creatAlertDialog()
		{
			final AlertDialog myDialog = new AlertDialog.Builder(
					mContext).create();
			// show() runs before setContentView so the dialog window exists when its content is
			// replaced with the custom layout and searched for its views.
			myDialog.show();// onCreate
			myDialog.getWindow().setContentView(R.layout.c_login_show_dialog);
			TextView text = (TextView)myDialog.getWindow().findViewById(R.id.alertdialog_text);
			text.setText("是否确定取消订单？");

			TextView btnCall = (TextView) myDialog.getWindow().findViewById(
					R.id.alert_btn3);
			btnCall.setText("确定");
			// Tapping outside does not close the dialog, so the user has to pick one of its
			// buttons.
			myDialog.setCanceledOnTouchOutside(false);
			
			// This button only closes the dialog and sends nothing.
			myDialog.getWindow().findViewById(R.id.alert_btn2)
			.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					if (myDialog != null)
					{
						myDialog.dismiss();
					}
				}
			});
			// 确定取消订单
			myDialog.getWindow().findViewById(R.id.alert_btn3)
			.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
						// what 40 carries the order ID in arg1 and 取消 in obj; the dialog closes
						// after the message is queued.
						Message msg = handler.obtainMessage();
						msg.what = 40;// 取消
						msg.arg1 = items.get(pos).getOrderID();
						msg.obj = "取消";
						handler.sendMessage(msg);
						if (null != myDialog)
						{
							myDialog.dismiss();
						}
					}
			});
		}
		
	}
}
