/*
 * Backs a list of dish products in which each row shows a name, the current price, a cover image,
 * an optional promotion line and a quantity field with minus and add buttons. getView reuses row
 * views through a ViewHolder and binds a fresh MyClickListener to each row's buttons, image and
 * name, so every click knows the row's position and product ID. A quantity change shows in the
 * field at once and is also posted to the supplied Handler as one message whose obj is an int
 * array. Tapping the image or the name opens the product detail screen with the item passed as
 * JSON. Cover images load through the shared ImageLoader, and a static listener fades each URL in
 * only the first time it appears.
 */
package com.quareren.weile.ecmobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class B_Dish_Goods_Adapter extends BaseAdapter {
	private LayoutInflater inflator;
	/**
	 * The caller's list is held by reference, not copied, so the caller can change it and call
	 * notifyDataSetChanged to have getCount and getView see the new contents.
	 */
	private List<C_SHOPCAR_PRODUCTS> items;
	public static final int EDIT_MODE = 1; // 进入编辑模式msg
	public static final int UPDATE_MODE = 2; // 刷新数据
	public static final int DELETE_MODE = 3; // 删除
	/**
	 * The what code for every quantity message sent from MyClickListener, so the receiving Handler
	 * must switch on this same value.
	 */
	private static final int DISHSHOPNUM = 12288;
	private int productTypeId = 2;

	/**
	 * Must be non-null, because onClick obtains a Message from it before it checks which view was
	 * tapped.
	 */
	private Handler handler;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options_default = EcmobileApp.options_default;
	/**
	 * Passed unchanged to the detail screen as the shopCarType extra.
	 */
	private int request_type=0;
	// 构造方法
	
	private Context context;
	public B_Dish_Goods_Adapter(Context context, Handler handler,
			List<C_SHOPCAR_PRODUCTS> items, int req_state) {
		this.context = context;
		this.inflator = LayoutInflater.from(context);
		this.items = items;
		this.handler = handler;
		this.request_type = req_state;
	}

	// 获取长度
	@Override
	public int getCount() {
		return items.size();
	}

	// 获取该项
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	// 獲取item的id
	@Override
	public long getItemId(int position) {
		// The position doubles as the ID, so IDs change if the list is reordered.
		return position;
	}

	// 填值
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder myHolder;
		if (convertView == null) {
			myHolder = new ViewHolder();
			convertView = inflator.inflate(R.layout.b_dish_goods_list_item,
					parent, false);
			myHolder.b_dish_goods_item = (LinearLayout) convertView
					.findViewById(R.id.b_dish_goods_item);
			myHolder.b_dish_goods_iv_pic = (ImageView) convertView
					.findViewById(R.id.b_dish_goods_iv_pic);
			myHolder.b_dish_goods_tv_name = (TextView) convertView
					.findViewById(R.id.b_dish_goods_tv_name);
			myHolder.b_dish_goods_tv_now_price = (TextView) convertView
					.findViewById(R.id.b_dish_goods_tv_now_price);
			myHolder.b_dish_goods_tv_activity = (TextView) convertView
					.findViewById(R.id.b_dish_goods_tv_activity);
			myHolder.b_dish_goods_num_input_ET = (EditText) convertView
					.findViewById(R.id.b_dish_goods_num_input_ET);
			myHolder.b_dish_goods_minus_btn_IB = (ImageButton) convertView
					.findViewById(R.id.b_dish_goods_minus_btn_IB);
			myHolder.b_dish_goods_add_car_IB = (ImageButton) convertView
					.findViewById(R.id.b_dish_goods_add_car_IB);

			convertView.setTag(myHolder);
		} else {
			myHolder = (ViewHolder) convertView.getTag();
		}
		// 初始化
		C_SHOPCAR_PRODUCTS d = items.get(position);
		myHolder.b_dish_goods_tv_name.setText(d.ProductName);
		myHolder.b_dish_goods_tv_now_price.setText("现价：￥" + d.NewPrice);
		myHolder.b_dish_goods_iv_pic.setTag(d.CoverImg);
		// 商品图片
		ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
		ImageAware imageAware = new ImageViewAware(
				myHolder.b_dish_goods_iv_pic, false);
		// The load runs asynchronously with the app-wide default options, and the ImageViewAware
		// wrapper is built without checking the view's measured size.
		imageLoader.displayImage(d.CoverImg, imageAware, options_default,
				animateFirstListener);
		// 活动
		if (!TextUtils.isEmpty(d.getHoudong())) {
			// 复用的视图可能已被隐藏
			myHolder.b_dish_goods_tv_activity.setVisibility(View.VISIBLE);
			myHolder.b_dish_goods_tv_activity.setText(d.getHoudong());
		} else {
			myHolder.b_dish_goods_tv_activity.setVisibility(View.GONE);
		}
		// 是否选中，显示购买件数
		if (d.ProductAmount > 0) {
			myHolder.b_dish_goods_num_input_ET.setText(d.ProductAmount + "");
		} else {
			// A single space stands for zero, and onClick trims it away and reads it as 0, so a
			// recycled row never keeps the previous item's count.
			myHolder.b_dish_goods_num_input_ET.setText(" ");
		}

		// 加入购物车按钮
		myHolder.b_dish_goods_add_car_IB.setSelected(true);

		// 给子项设置监听器
		MyClickListener listener = new MyClickListener(myHolder, position,
				d.ProductID);
		// A new listener on each bind replaces the one left by the row's previous item, so clicks
		// on a recycled view report the position and product ID bound now.
		myHolder.b_dish_goods_add_car_IB.setOnClickListener(listener);
		myHolder.b_dish_goods_minus_btn_IB.setOnClickListener(listener);
		myHolder.b_dish_goods_iv_pic.setOnClickListener(listener);
		myHolder.b_dish_goods_tv_name.setOnClickListener(listener);
		// Sets the name background's alpha to 100 out of 255 on every bind.
		myHolder.b_dish_goods_tv_name.getBackground().setAlpha(100);
		return convertView;
	}

	// 子项点击监听器
	private class MyClickListener implements View.OnClickListener {
		private int pos;// 该项
		private int productID;// 该商品ID
		/**
		 * The quantity is read from and written to this holder's EditText, and this class never
		 * writes ProductAmount in the model.
		 */
		private ViewHolder myHolder;

		public MyClickListener(ViewHolder myHolder, int pos, int productID) {
			this.myHolder = myHolder;
			this.pos = pos;
			this.productID = productID;
		}

		// 按钮点击
		@Override
		public void onClick(View v) {
			Message msg = handler.obtainMessage();
			String num_str = myHolder.b_dish_goods_num_input_ET.getText()
					.toString().trim();
			int num = 0;
			// A blank field counts as 0, and any other text is parsed as an int.
			if (TextUtils.isEmpty(num_str) || " ".equals(num_str)) {
				num = 0;
			} else {
				num = Integer.parseInt(num_str);
			}
			switch (v.getId()) {
			// 减少
			case R.id.b_dish_goods_minus_btn_IB:
				// Minus at zero does nothing and sends no message. For example, "3" becomes "2"
				// and sends {pos, 2, productID, -1}, while "1" clears the field and sends {pos, 0,
				// productID, -1}.
				if (num > 0) {
					num -= 1;
					int num_reduce = num;
					if (num_reduce == 0) {
						myHolder.b_dish_goods_num_input_ET.setText(" ");
					} else {
						myHolder.b_dish_goods_num_input_ET.setText(num_reduce
								+ "");
					}
					// 通知activity修改数量
					int num_item = num_reduce;
					// The array layout is shared with the add branch: position, new quantity,
					// product ID, then -1 for a decrease or 1 for an increase.
					int[] state = new int[] { pos, num_item, productID, -1 };
					msg.what = DISHSHOPNUM;
					msg.obj = state;
					handler.sendMessage(msg);
				}
				break;
			// 增加按钮
			case R.id.b_dish_goods_add_car_IB:
				String s = myHolder.b_dish_goods_num_input_ET.getText()
						.toString().trim();
				int numm = 0;
				numm = num;
				// There is no upper bound here, so a blank field becomes 1 and "4" becomes 5.
				numm += 1;
				int num_plus = numm;
				// 设置数量
				myHolder.b_dish_goods_num_input_ET.setText(num_plus + "");
				// 通知activity
				int num_item_param = Integer
						.parseInt(myHolder.b_dish_goods_num_input_ET.getText()
								.toString().trim());

				int[] state;

				// The quantity is read back from the text just set, so it equals num + 1. A blank
				// field sends {pos, 1, productID, 1}.
				state = new int[] { pos, num_item_param, productID, 1 };

				msg.what = DISHSHOPNUM;
				msg.obj = state;
				handler.sendMessage(msg);
				break;

			// 点击进入商品详情
			case R.id.b_dish_goods_iv_pic:
				// 去详情界面
				Intent intent = new Intent(context,
						A_Snacks_Goods_INFO.class);
				// The item is looked up by pos when the click happens and serialized whole into
				// the products_Json extra.
				String products_Json = JsonUtil.toJson(items.get(pos));
				intent.putExtra("products_Json", products_Json);
				intent.putExtra("shopCarType", request_type);
				context.startActivity(intent);
				break;
			// A name tap opens the same detail screen as an image tap, with identical extras.
			case R.id.b_dish_goods_tv_name:
				// 去详情界面
				Intent intent2 = new Intent(context,
						A_Snacks_Goods_INFO.class);
				String products_Json2 = JsonUtil.toJson(items.get(pos));
				intent2.putExtra("products_Json", products_Json2);
				intent2.putExtra("shopCarType", request_type);
				context.startActivity(intent2);
				break;
			default:
				break;
			}
		}
	}

	// 定义viewholder，减少每次findviewById次数，优化性能
	private static class ViewHolder {
		LinearLayout b_dish_goods_item;
		TextView b_dish_goods_tv_name;
		TextView b_dish_goods_tv_now_price;
		ImageView b_dish_goods_iv_pic;
		TextView b_dish_goods_tv_activity;
		EditText b_dish_goods_num_input_ET;
		ImageButton b_dish_goods_minus_btn_IB;
		ImageButton b_dish_goods_add_car_IB;
	}

	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {
		/**
		 * Static and synchronized, so the record of URLs already shown is shared by every adapter
		 * instance and only grows.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// A null bitmap skips the fade.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);

				// Fades in over 500 ms only the first time a URL is shown, so when a row scrolls
				// back into view its image appears at once.
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

}
