/*
 * Binds a list of shop-car products to list rows and turns taps on a row into Handler messages for
 * the owning screen. getView fills each row's name, description, prices, sales, cover image and
 * quantity field. It then attaches one per-row click listener to the sort headers, the minus and
 * add buttons, the name and the picture. The listener reads the quantity field, updates the row,
 * and then posts a sort message, posts a quantity message carrying position, new count, product id
 * and direction, or opens the detail screen with the product serialized as JSON. The three sort
 * flags live on the adapter, so every row's listener reads and changes the same values.
 */
package com.quareren.weile.ecmobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quareren.weile.ecmobile.EcmobileApp;
import com.quareren.weile.ecmobile.R;
import com.quareren.weile.ecmobile.activity.A_Snacks_Goods_INFO;
import com.quareren.weile.ecmobile.json.JsonUtil;
import com.quareren.weile.ecmobile.protocol.C_SHOPCAR_PRODUCTS;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class A_Snacks_Goods_Search_Adapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflator;
	private List<C_SHOPCAR_PRODUCTS> items;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Message what for quantity changes from the minus and add buttons; obj then holds an int
	 * array of position, new count, product id and +1 or -1.
	 */
	private static final int SHOPNUM = 0x3000;

	private int productTypeId = 1;// 栏目Id
	private int goodsid;// 产品Id
	private int request_type = 0;// 请求类型

	private int isDefaultOrder = 0;// 默认排序： 0 不是,1 是
	/**
	 * Shared by the listeners of all rows; each tap on the sales header flips it before it is sent
	 * as arg1.
	 */
	private int isSaleOrder = 0;// 销量排序： 0 正序,1 逆序
	private int isPriceOrder = 0;// 价格排序： 0 正序,1逆序

	/**
	 * App-wide image options used for every cover image load in getView.
	 */
	DisplayImageOptions options_low = EcmobileApp.options_low;
	private Handler handler;

	public A_Snacks_Goods_Search_Adapter(Context context, Handler handler,
			List<C_SHOPCAR_PRODUCTS> items, int what) {

		this.context = context;
		this.inflator = LayoutInflater.from(context);
		this.items = items;
		this.handler = handler;
		// Forwarded unchanged as the shopCarType extra when a row's name or picture is tapped.
		this.request_type = what;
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
		// General ListView optimization code.
		ViewHolder myHolder;
		// A new row inflates the layout and caches its child views in a ViewHolder kept in the
		// view's tag, so recycled rows skip the findViewById lookups.
		if (convertView == null) {
			myHolder = new ViewHolder();
			convertView = inflator.inflate(
					R.layout.a_snacks_goods_search_list_item, parent, false);

			myHolder.a_snacks_goods_item = (LinearLayout) convertView
					.findViewById(R.id.a_snacks_goods_item);
			myHolder.a_snacks_goods_iv_pic = (ImageView) convertView
					.findViewById(R.id.a_snacks_goods_iv_pic);
			myHolder.a_snacks_goods_tv_name = (TextView) convertView
					.findViewById(R.id.a_snacks_goods_tv_name);
			myHolder.a_snacks_goods_tv_info = (TextView) convertView
					.findViewById(R.id.a_snacks_goods_tv_info);
			myHolder.a_snacks_goods_tv_now_price = (TextView) convertView
					.findViewById(R.id.a_snacks_goods_tv_now_price);
			myHolder.a_snacks_goods_tv_out_price = (TextView) convertView
					.findViewById(R.id.a_snacks_goods_tv_out_price);
			myHolder.a_snacks_goods_tv_sales = (TextView) convertView
					.findViewById(R.id.a_snacks_goods_tv_sales);
			myHolder.a_snacks_goods_num_input_ET = (EditText) convertView
					.findViewById(R.id.a_snacks_goods_num_input_ET);
			myHolder.a_snacks_goods_minus_btn_IB = (ImageButton) convertView
					.findViewById(R.id.a_snacks_goods_minus_btn_IB);
			myHolder.a_snacks_goods_add_car_IB = (ImageButton) convertView
					.findViewById(R.id.a_snacks_goods_add_car_IB);

			myHolder.a_snacks_order_ly = (LinearLayout) convertView
					.findViewById(R.id.a_snacks_order_ly);
			myHolder.a_snacks_order_price_hint_ly = (LinearLayout) convertView
					.findViewById(R.id.a_snacks_order_price_hint_ly);

			myHolder.a_snacks_order_default_hint_tv = (TextView) convertView
					.findViewById(R.id.a_snacks_order_default_hint_tv);
			myHolder.a_snacks_order_sales_hint_tv = (TextView) convertView
					.findViewById(R.id.a_snacks_order_sales_hint_tv);
			myHolder.a_snacks_order_price_hint_tv = (TextView) convertView
					.findViewById(R.id.a_snacks_order_price_hint_tv);

			myHolder.a_snacks_order_price_up_imb_hint = (ImageButton) convertView
					.findViewById(R.id.a_snacks_order_price_up_imb_hint);
			myHolder.a_snacks_order_price_down_imb_hint = (ImageButton) convertView
					.findViewById(R.id.a_snacks_order_price_down_imb_hint);

			convertView.setTag(myHolder);
		} else {
			myHolder = (ViewHolder) convertView.getTag();
		}

		final C_SHOPCAR_PRODUCTS product = items.get(position);
		myHolder.a_snacks_goods_tv_name.setText(product.ProductName);
		myHolder.a_snacks_goods_tv_info.setText(product.DetailInfo);
		myHolder.a_snacks_goods_tv_now_price.setText("现价：￥" + product.NewPrice);
		myHolder.a_snacks_goods_tv_out_price.setText("原价：￥" + product.OldPrice);
		myHolder.a_snacks_goods_tv_sales.setText("销量：" + product.SaledAmount);
		ImageLoader.getInstance().displayImage(product.CoverImg,
				myHolder.a_snacks_goods_iv_pic, options_low);

		// A count of zero or less shows a single space rather than 0; the click listener trims
		// that to an empty string and treats it as 0.
		if (product.ProductAmount > 0) {
			myHolder.a_snacks_goods_num_input_ET.setText(product.ProductAmount
					+ "");
		} else {
			myHolder.a_snacks_goods_num_input_ET.setText(" ");
		}

		// Every bind puts the add button in its selected state, whatever the row's count.
		myHolder.a_snacks_goods_add_car_IB.setSelected(true);

		// 注册监听器
		MyClickListener listener = new MyClickListener(myHolder, position,
				product.ProductID);
		// A fresh listener is made on every bind so its position and product id match the product
		// now shown, even when the view was recycled from another row.
		myHolder.a_snacks_goods_add_car_IB.setOnClickListener(listener);
		myHolder.a_snacks_goods_minus_btn_IB.setOnClickListener(listener);
		myHolder.a_snacks_goods_tv_name.setOnClickListener(listener);
		myHolder.a_snacks_goods_iv_pic.setOnClickListener(listener);
		
		myHolder.a_snacks_order_default_hint_tv.setOnClickListener(listener);
		myHolder.a_snacks_order_sales_hint_tv.setOnClickListener(listener);
		myHolder.a_snacks_order_price_hint_ly.setOnClickListener(listener);

		return convertView;
	}

	/**
	 * Cached child views of one row, held in the row's tag and handed to its listener so clicks
	 * can read and rewrite the same widgets.
	 */
	private static class ViewHolder {

		LinearLayout a_snacks_goods_item;
		ImageView a_snacks_goods_iv_pic;
		TextView a_snacks_goods_tv_name;
		TextView a_snacks_goods_tv_info;
		TextView a_snacks_goods_tv_now_price; // 现价
		TextView a_snacks_goods_tv_out_price; // 原价
		TextView a_snacks_goods_tv_sales;
		EditText a_snacks_goods_num_input_ET; // 数量
		ImageButton a_snacks_goods_minus_btn_IB; // 减号
		ImageButton a_snacks_goods_add_car_IB;// 加号

		LinearLayout a_snacks_order_ly;// 默认排序,销量排序，价格排序
		LinearLayout a_snacks_order_price_hint_ly;

		TextView a_snacks_order_default_hint_tv;// 默认排序
		TextView a_snacks_order_sales_hint_tv;// 销量排序
		TextView a_snacks_order_price_hint_tv;// 价格排序
		ImageButton a_snacks_order_price_up_imb_hint;// 价格趋低的图片
		ImageButton a_snacks_order_price_down_imb_hint;// 价格趋高的的图片

	}

	public static final int EDIT_MODE = 1;
	public static final int UPDATE_MODE = 2;
	public static final int DELETE_MODE = 3;

	/**
	 * Bound to one row's holder, position and product id; one instance serves every clickable view
	 * of that row and dispatches on the clicked view's id.
	 */
	private class MyClickListener implements View.OnClickListener {

		private ViewHolder myHolder;
		private int pos;
		private int productID;

		public MyClickListener(ViewHolder lh, int pos, int productID) {
			this.myHolder = lh;
			this.pos = pos;
			this.productID = productID;
		}

		@Override
		public void onClick(View v) {
			Message msg = A_Snacks_Goods_Search_Adapter.this.handler
					.obtainMessage();
			String num_str;
			int amount = 0;
			int num;

			// The current count comes from the text field, not the product: " " trims to "" and
			// leaves amount at 0, while "3" gives 3.
			num_str = myHolder.a_snacks_goods_num_input_ET.getText().toString()
					.trim();
			if (!TextUtils.isEmpty(num_str) && !" ".equals(num_str)) {
				amount = Integer.parseInt(num_str);
			}
			
			switch (v.getId()) {
			
				case R.id.a_snacks_order_default_hint_tv:// 默认排序 
					
					// This flag is set to 1 on each tap and not toggled, so arg1 is 1 for every
					// default-order message.
					isDefaultOrder = 1;// 默认排序

					// Only the tapped header is marked selected, and only in this row's holder.
					myHolder.a_snacks_order_default_hint_tv.setSelected(true);
					myHolder.a_snacks_order_sales_hint_tv.setSelected(false);
					myHolder.a_snacks_order_price_hint_tv.setSelected(false);

					msg.what = 82;
					msg.arg1 = isDefaultOrder;
					msg.obj = "isDefaultOrder";
					A_Snacks_Goods_Search_Adapter.this.handler.sendMessage(msg);
					
					break;
				
				case R.id.a_snacks_order_sales_hint_tv:// 销量排序 
					
					myHolder.a_snacks_order_default_hint_tv.setSelected(false);
					myHolder.a_snacks_order_sales_hint_tv.setSelected(true);
					myHolder.a_snacks_order_price_hint_tv.setSelected(false);

					// Flips the shared flag on each tap, 0 to 1 on the first tap and back to 0 on
					// the second; the new value goes out as arg1 with obj naming the flag.
					if (isSaleOrder == 0) {
						isSaleOrder = 1;// 逆序
					} else {
						isSaleOrder = 0;// 正序
					}

					msg.what = 83;
					msg.arg1 = isSaleOrder;
					msg.obj = "isSaleOrder";
					A_Snacks_Goods_Search_Adapter.this.handler.sendMessage(msg);
					
					break;
					
				case R.id.a_snacks_order_price_hint_ly:

					myHolder.a_snacks_order_default_hint_tv.setSelected(false);
					myHolder.a_snacks_order_sales_hint_tv.setSelected(false);
					myHolder.a_snacks_order_price_hint_tv.setSelected(true);

					// Flips the price flag and swaps the arrow images to match: going to 1 shows
					// order_up with order_down_b, going to 0 shows order_up_b with order_down.
					if (isPriceOrder == 0) {
						isPriceOrder = 1;// 逆序

						myHolder.a_snacks_order_price_up_imb_hint
								.setImageResource(R.drawable.order_up);
						myHolder.a_snacks_order_price_down_imb_hint
								.setImageResource(R.drawable.order_down_b);

					} else {
						isPriceOrder = 0;// 正序

						myHolder.a_snacks_order_price_up_imb_hint
								.setImageResource(R.drawable.order_up_b);
						myHolder.a_snacks_order_price_down_imb_hint
								.setImageResource(R.drawable.order_down);

					}

					msg.what = 84;
					msg.arg1 = isPriceOrder;
					msg.obj = "isPriceOrder";
					A_Snacks_Goods_Search_Adapter.this.handler.sendMessage(msg);
					
					break;
					
				case R.id.a_snacks_goods_minus_btn_IB:
					// Only a positive count can be lowered; at 0 nothing changes and no message is
					// sent. For example 1 becomes 0, the field shows a blank space, and {pos, 0,
					// productID, -1} is posted.
					if (amount > 0) {
						amount--;
						num = amount;
						if (num == 0) {
							myHolder.a_snacks_goods_num_input_ET.setText(" ");
						} else {

							myHolder.a_snacks_goods_num_input_ET.setText(num
									+ "");
						}
						int[] state = { pos, num, productID, -1 };
						msg.what = SHOPNUM;
						msg.obj = state;
						A_Snacks_Goods_Search_Adapter.this.handler
								.sendMessage(msg);
					}
					break;
					
				case R.id.a_snacks_goods_add_car_IB:// 购买按钮 					
					num_str = myHolder.a_snacks_goods_num_input_ET.getText()
							.toString().trim();
					// Increments the parsed count, so a blank field becomes 1 and "4" becomes 5.
					num = ++amount;

					myHolder.a_snacks_goods_num_input_ET.setText(num + "");
					// The count is read back from the field just written and parsed again, so num
					// equals the displayed value.
					num_str = myHolder.a_snacks_goods_num_input_ET.getText()
							.toString().trim();
					num = Integer.parseInt(num_str);

					// The last element 1 marks an increase, against -1 from the minus button.
					int[] state = { pos, num, productID, 1 };
					msg.what = SHOPNUM;
					msg.obj = state;
					A_Snacks_Goods_Search_Adapter.this.handler.sendMessage(msg);

					break;
					
				case R.id.a_snacks_goods_tv_name:// 产品信息 
				case R.id.a_snacks_goods_iv_pic:// 产品信息 
					Intent intent = new Intent(
							A_Snacks_Goods_Search_Adapter.this.context,
							A_Snacks_Goods_INFO.class);
					// The product at this row is serialized to JSON and passed as an extra,
					// together with the adapter's request type, to the detail activity.
					String products_Json = JsonUtil
							.toJson(A_Snacks_Goods_Search_Adapter.this.items
									.get(pos));
					intent.putExtra("products_Json", products_Json);
					intent.putExtra("shopCarType",
							A_Snacks_Goods_Search_Adapter.this.request_type);
					A_Snacks_Goods_Search_Adapter.this.context
							.startActivity(intent);
					
					break;
					
				default:
					break;
			}
		}
	}
}
