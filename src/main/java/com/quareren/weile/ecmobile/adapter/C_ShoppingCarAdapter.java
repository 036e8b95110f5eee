/*
 * Binds each shopping-cart product to a row showing its picture, name, detail text, current and
 * original price, sales and quantity, and turns taps in the row into messages for the Handler
 * passed in. Selection comes from a second list read at the same position: a nonzero ProductAmount
 * there marks the row selected, which enables the plus and minus buttons and shows the checked
 * image. Taps never change either list; plus and minus send the new count under SHOPNUM and the
 * check image sends a flipped flag under SHOPNUM_CHB, so the handler's owner must update the lists
 * and refresh the adapter.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quareren.weile.ecmobile.EcmobileApp;
import com.quareren.weile.ecmobile.R;
import com.quareren.weile.ecmobile.protocol.C_SHOPCAR_PRODUCTS;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 购物车的适配器
 */
public class C_ShoppingCarAdapter extends BaseAdapter {
	
	private List<C_SHOPCAR_PRODUCTS> items;// 商品数据
	/**
	 * Read by the same position as items; when non-empty it must be at least as long as items,
	 * because getView reads the same index from it. Only its ProductAmount is read, as the
	 * selected flag.
	 */
	private List<C_SHOPCAR_PRODUCTS> items_state;// 选择商品的数据
	private LayoutInflater inflator;
	private Context context;
	private Handler handler;
	private int goodsid;//商品的ID

	public static final int EDIT_MODE = 0x00001;//编辑状态商品状态
	public static final int UPDATE_MODE = 0x00002;//更新状态商品状态
	public static final int DELETE_MODE = 0x00003;//恢复选择状态商品状态
	
	/**
	 * Message code for a quantity change; obj is int[]{position, new count, ProductID}.
	 */
	private static final int SHOPNUM = 0x3000;
	/**
	 * Message code for a selection tap; obj is int[]{position, new state}, where a tap on a
	 * selected row sends 0 and on an unselected row sends 1.
	 */
	private static final int SHOPNUM_CHB = 0x3001;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Image display options shared from the application, read once when the adapter is created.
     */
    DisplayImageOptions options_low=EcmobileApp.options_low;
	public C_ShoppingCarAdapter(Context context, Handler handler,
			List<C_SHOPCAR_PRODUCTS> items,List<C_SHOPCAR_PRODUCTS> items_state) {
		super();
		this.context = context;
		inflator = LayoutInflater.from(context);
		this.items = items;
		this.items_state=items_state;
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
		ViewHolder myHolder;
		// Rows are recycled: the holder is built once per inflated view and kept in its tag, so
		// every bind below must set every field again, including enabled state and listeners.
		if (convertView == null) {
			myHolder = new ViewHolder();
			convertView = inflator.inflate(R.layout.c_shopping_car_item, parent,
					false);
			myHolder.c_shopcar_list_chb = (CheckBox) convertView
					.findViewById(R.id.c_shopcar_list_chb);
			myHolder.c_shopcar_goods_item = (LinearLayout) convertView
					.findViewById(R.id.c_shopcar_goods_item);
			myHolder.c_shopcar_goods_iv_pic = (ImageView) convertView
					.findViewById(R.id.c_shopcar_goods_iv_pic);
			myHolder.c_shopcar_list_chk = (ImageView) convertView.findViewById(R.id.c_shopcar_list_chk);
			myHolder.c_shopcar_goods_tv_name = (TextView) convertView
					.findViewById(R.id.c_shopcar_goods_tv_name);
			myHolder.c_shopcar_goods_tv_info = (TextView) convertView
					.findViewById(R.id.c_shopcar_goods_tv_info);
			myHolder.c_shopcar_goods_tv_now_price = (TextView) convertView
					.findViewById(R.id.c_shopcar_goods_tv_now_price);
			myHolder.c_shopcar_goods_tv_out_price = (TextView) convertView
					.findViewById(R.id.c_shopcar_goods_tv_out_price);
			myHolder.c_shopcar_goods_tv_sales = (TextView) convertView
					.findViewById(R.id.c_shopcar_goods_tv_sales);
			myHolder.c_shopcar_goods_num_input_ET = (EditText) convertView
					.findViewById(R.id.c_shopcar_goods_num_input_ET);
			myHolder.c_shopcar_goods_minus_btn_IB = (ImageButton) convertView
					.findViewById(R.id.c_shopcar_goods_minus_btn_IB);
			myHolder.c_shopcar_goods_add_car_IB = (ImageButton) convertView
					.findViewById(R.id.c_shopcar_goods_add_car_IB);
			
			convertView.setTag(myHolder);
		} else {
			myHolder = (ViewHolder) convertView.getTag();
		}
		C_SHOPCAR_PRODUCTS g = (C_SHOPCAR_PRODUCTS) items.get(position);
		imageLoader.displayImage(g.getCoverImg(),
                myHolder.c_shopcar_goods_iv_pic,options_low);
		myHolder.c_shopcar_goods_tv_name.setText(g.ProductName);
		// Null, empty and the literal text "null" are treated alike and show a single space, so a
		// recycled row never keeps the previous product's detail.
		if (!TextUtils.isEmpty(g.getDetailInfo())
				&& !"null".equals(g.getDetailInfo()) && !"".equals(g.getDetailInfo())) {
			myHolder.c_shopcar_goods_tv_info
					.setText(g.getDetailInfo());
		} else {
			myHolder.c_shopcar_goods_tv_info.setText(" ");
		}

		myHolder.c_shopcar_goods_tv_now_price.setText("现价：￥"					
					+ g.NewPrice);
		myHolder.c_shopcar_goods_tv_out_price
				.setText("原价：￥" + g.OldPrice);
		myHolder.c_shopcar_goods_tv_sales.setText("销量：" + g.SaledAmount);
		
		// A zero or negative amount shows a single space instead of 0; onClick trims it back to
		// empty and reads it as 0.
		if (g.ProductAmount > 0) {
			myHolder.c_shopcar_goods_num_input_ET.setText(g.ProductAmount + "");
		} else {
			myHolder.c_shopcar_goods_num_input_ET.setText(" ");
		}

		myHolder.c_shopcar_list_chb.setTag(position);
		myHolder.c_shopcar_goods_minus_btn_IB.setTag(position);
		myHolder.c_shopcar_goods_add_car_IB.setTag(position);
		
		// A fresh listener per bind captures this row's position and ProductID, so a recycled view
		// never reports the product it showed before.
		MyClickListener listener = new MyClickListener(myHolder, position,g.ProductID);
		myHolder.c_shopcar_goods_add_car_IB.setOnClickListener(listener);
		myHolder.c_shopcar_goods_minus_btn_IB.setOnClickListener(listener);
		MyClickListener listener_chk_state;
		//如果产品checkbox实现联动效果
		if(items_state!=null&&items_state.size()>0&&items_state.get(position).getProductAmount()!=0){
			myHolder.c_shopcar_goods_add_car_IB.setSelected(true);
			myHolder.c_shopcar_goods_add_car_IB.setEnabled(true);
			myHolder.c_shopcar_goods_minus_btn_IB.setEnabled(true);
			myHolder.c_shopcar_goods_add_car_IB.setEnabled(true);
			myHolder.c_shopcar_goods_add_car_IB.setBackgroundResource(R.drawable.goods_car_bg_selector);		
			myHolder.c_shopcar_list_chk.setImageResource(R.drawable.checkbox_shopcar_y);
			listener_chk_state = new MyClickListener(myHolder, position,g.ProductID,1);
			myHolder.c_shopcar_list_chk.setOnClickListener(listener_chk_state);
		}else{

			myHolder.c_shopcar_goods_add_car_IB.setSelected(false);
			myHolder.c_shopcar_goods_add_car_IB.setEnabled(false);
			myHolder.c_shopcar_goods_minus_btn_IB.setEnabled(false);
			myHolder.c_shopcar_goods_add_car_IB.setEnabled(false);
			myHolder.c_shopcar_goods_add_car_IB.setBackgroundResource(R.drawable.goods_car_a);
			myHolder.c_shopcar_list_chk.setImageResource(R.drawable.checkbox_shopcar_n);
			listener_chk_state = new MyClickListener(myHolder, position,g.ProductID,0);
			myHolder.c_shopcar_list_chk.setOnClickListener(listener_chk_state);
		}	
		
		return convertView;
	}



	private class ViewHolder {
		TextView c_shopcar_account_total_tv;
		TextView c_shopcar_account_count_tv;
		TextView c_shopcar_account_upprice_tv;
		CheckBox    c_shopcar_list_chb;
		LinearLayout  c_shopcar_type_total_ly;
		LinearLayout  c_shopcar_goods_item;
		ImageView     c_shopcar_goods_iv_pic;
		ImageView     c_shopcar_list_chk;
		TextView      c_shopcar_goods_tv_name;
		TextView      c_shopcar_goods_tv_info;
		TextView      c_shopcar_goods_tv_now_price;
		TextView      c_shopcar_goods_tv_out_price;
		TextView      c_shopcar_goods_tv_sales;
		EditText      c_shopcar_goods_num_input_ET;
		ImageButton   c_shopcar_goods_minus_btn_IB;
		ImageButton   c_shopcar_goods_add_car_IB;
	}

	/**
	 * One click handler for the plus and minus buttons and the check image; it tells them apart by
	 * view ID and reports through the adapter's handler.
	 */
	private class MyClickListener implements View.OnClickListener {
		private ViewHolder myHolder;
		private int pos;
        private int productID;
        /**
         * Starts as 1 for the three-argument constructor used on the quantity buttons; only the
         * check image case reads it.
         */
        private int chk_state=1;
	
		public MyClickListener(ViewHolder myHolder,int position,int productID) {
			this.myHolder = myHolder;
			this.pos = position;
			this.productID=productID;
		}
		
		public MyClickListener(ViewHolder myHolder,int position,int productID,int state) {
			this.myHolder = myHolder;
			this.pos = position;
			this.productID=productID;
			this.chk_state=state;
		}
		@Override
		public void onClick(View v) {
			Message msg = handler.obtainMessage();
			int num, num2;
			int[] state1, state2,state3;
			int i=0;
			// The count shown in the field, not the list value, is the starting point; a blank
			// field or the single-space placeholder gives 0, while text that isn't a plain integer
			// makes Integer.parseInt throw NumberFormatException.
			String num_str=myHolder.c_shopcar_goods_num_input_ET.getText().toString().trim();
			if(!TextUtils.isEmpty(num_str)&&!" ".equals(num_str)){
				i= Integer.parseInt(num_str);
			}
			switch (v.getId()) {
			case R.id.c_shopcar_goods_add_car_IB:
				myHolder.c_shopcar_goods_num_input_ET.getText().toString().trim();
				// Increments from the field value: "3" becomes 4 and a blank field becomes 1, and
				// the new text is parsed back as the count sent.
				myHolder.c_shopcar_goods_num_input_ET.setText(++i+"");
				num2 = Integer.parseInt(myHolder.c_shopcar_goods_num_input_ET.getText().toString().trim());
				state2 = new int[] {this.pos, num2,this.productID };
				msg.what = SHOPNUM;
				msg.obj = state2;
				handler.sendMessage(msg);
				break;
			case R.id.c_shopcar_goods_minus_btn_IB:
				// Nothing is sent at 0, so the count never goes below 0; going from 1 to 0 shows
				// the blank placeholder and still reports 0.
				if (i > 0) {
					num = --i;
					if ( num== 0) {
						myHolder.c_shopcar_goods_num_input_ET.setText(" ");
					} else {
						myHolder.c_shopcar_goods_num_input_ET.setText(num+"");
					}
					state1 = new int[] { this.pos, num,this.productID };
					msg.what = SHOPNUM;
					msg.obj = state1;
					handler.sendMessage(msg);
				}
				break;
			case R.id.c_shopcar_list_chk:
			  // Flips the state captured at bind time, so a tap on a selected row (1) sends 0; the
			  // flipped value lasts only until getView builds a new listener for the row.
			  if(this.chk_state==1){
				  	this.chk_state=0;
				}else{
					this.chk_state=1;
				}
				
				state3 = new int[] { this.pos,this.chk_state};
				msg.what = SHOPNUM_CHB;
				msg.obj = state3;
				handler.sendMessage(msg);
			
				break;
			}
		}
	}

}
