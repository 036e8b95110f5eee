/*
 * Binds a list of C_SHOPCAR_PRODUCTS to list rows that show name, details, current and original
 * price, sales, a cover image and a quantity counter, with a sort header shown only above row 0.
 * getView fills each row from a cached ViewHolder and attaches a new MyClickListener. That
 * listener turns plus and minus taps into SHOPNUM messages with an int[] payload, and opens
 * A_Snacks_Goods_INFO when the name or picture is tapped. Sort header taps change the sort fields
 * shared with getView and post messages 82, 83 or 84 to the handler. getView re-applies that sort
 * state whenever row 0 is redrawn, so the header keeps its highlight after rows are recycled.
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
import com.quareren.weile.ecmobile.view.ToastFactory;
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

public class A_Snacks_Goods_Adapter extends BaseAdapter {
	
	/**
	 * Held by reference, not copied: getView, getItem and the click listener all index this same
	 * list by position.
	 */
	private List<C_SHOPCAR_PRODUCTS> items;
	private Context context;
	
	private LayoutInflater inflator;//创建布局载入器
	
	/**
	 * Receives every quantity and sort message; each click obtains its Message from this handler.
	 */
	private Handler handler;
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();  
	private int productTypeId = 1;//记录productTypeId
	
	public static final int EDIT_MODE = 1;
	public static final int UPDATE_MODE = 2;
	public static final int DELETE_MODE = 3;
	
	/**
	 * Message code for quantity changes; obj is int[]{position, new count, productID, direction},
	 * with direction -1 for minus and 1 for plus.
	 */
	private static final int SHOPNUM = 12288;
	
	private int goodsid;
	
	/**
	 * Image options are read from EcmobileApp once, when the adapter is created.
	 */
	DisplayImageOptions options_default = EcmobileApp.options_default;
	/**
	 * Holds the constructor's what argument, which is passed to the detail screen as the
	 * "shopCarType" extra.
	 */
	private int request_type = 0;
	/**
	 * Default sort is 1 when active, else 0; it is sent as arg1 of message 82.
	 */
	private int isDefaultOrder = 0;
	/**
	 * Sales sort is 0 when inactive, then alternates between 1 and 2 on each tap of the sales
	 * header.
	 */
	private int isSaleOrder = 0;
	/**
	 * Price sort is 0 when inactive, 1 with the order_down_b arrow highlighted, and 2 with the
	 * order_up_b arrow highlighted.
	 */
	private int isPriceOrder = 0;
	
	/**
	 * Highlighted header option: 0 default, 1 sales, 2 price with isPriceOrder 1, 3 price with
	 * isPriceOrder 2. getView reads it to rebuild the header; it is public, so other classes can
	 * read or reset it.
	 */
	public int isOrderPos = 0;
	

	public A_Snacks_Goods_Adapter(Context context, Handler handler, List<C_SHOPCAR_PRODUCTS> items, int what) {
		super();
		this.context = context;
		this.inflator = LayoutInflater.from(context);
		this.items = items;
		this.handler = handler;
		this.request_type = what;
	}

	@Override
	public int getCount() {
		
		// Requires a non-null list; an empty list yields 0 rows.
		return items.size()>0?items.size():0;
	}

	@Override
	public Object getItem(int position) {
		
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they are not stable when the list is reordered.
		return position;
	}
	/**
	 * Caches one row's views; every row's layout contains the sort header views, even though only
	 * row 0 shows them.
	 */
	private static class ViewHolder{
		
		LinearLayout a_snacks_goods_item;
		  ImageView a_snacks_goods_iv_pic;
		  TextView  a_snacks_goods_tv_name;
		  TextView  a_snacks_goods_tv_info;
		  TextView  a_snacks_goods_tv_now_price;
		  TextView  a_snacks_goods_tv_out_price;
		  TextView  a_snacks_goods_tv_sales;
		
	      EditText     a_snacks_goods_num_input_ET;
	      ImageButton   a_snacks_goods_minus_btn_IB;
	      ImageButton   a_snacks_goods_add_car_IB;
	      
		  LinearLayout a_snacks_order_ly;
	      LinearLayout a_snacks_order_price_hint_ly;
	      TextView  a_snacks_order_default_hint_tv;
	      TextView a_snacks_order_sales_hint_tv;
	      TextView  a_snacks_order_price_hint_tv;
	      ImageButton a_snacks_order_price_up_imb_hint;
	      ImageButton a_snacks_order_price_down_imb_hint;
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder myHolder;
		
		// Inflation and view lookups happen only for new rows; a recycled row gets its holder back
		// from the view tag.
		if (convertView == null) {
			
			myHolder = new ViewHolder();
			
			convertView = inflator.inflate(R.layout.a_snacks_goods_list_item, parent,false);
			
			myHolder.a_snacks_goods_item= (LinearLayout) convertView.findViewById(R.id.a_snacks_goods_item);
			myHolder.a_snacks_goods_iv_pic = (ImageView)convertView.findViewById(R.id.a_snacks_goods_iv_pic);
			myHolder.a_snacks_goods_tv_name = (TextView) convertView.findViewById(R.id.a_snacks_goods_tv_name);
			myHolder.a_snacks_goods_tv_info = (TextView) convertView.findViewById(R.id.a_snacks_goods_tv_info);
			myHolder.a_snacks_goods_tv_now_price = (TextView) convertView.findViewById(R.id.a_snacks_goods_tv_now_price);
			myHolder.a_snacks_goods_tv_out_price = (TextView) convertView.findViewById(R.id.a_snacks_goods_tv_out_price);
			myHolder.a_snacks_goods_tv_sales = (TextView) convertView.findViewById(R.id.a_snacks_goods_tv_sales);
			
			myHolder.a_snacks_goods_num_input_ET = (EditText) convertView.findViewById(R.id.a_snacks_goods_num_input_ET);
			myHolder.a_snacks_goods_minus_btn_IB = (ImageButton) convertView.findViewById(R.id.a_snacks_goods_minus_btn_IB);
			myHolder.a_snacks_goods_add_car_IB = (ImageButton) convertView.findViewById(R.id.a_snacks_goods_add_car_IB);

			myHolder.a_snacks_order_ly = (LinearLayout)convertView.findViewById(R.id.a_snacks_order_ly);
			myHolder.a_snacks_order_price_hint_ly = (LinearLayout)convertView.findViewById(R.id.a_snacks_order_price_hint_ly);
			myHolder.a_snacks_order_default_hint_tv = (TextView)convertView.findViewById(R.id.a_snacks_order_default_hint_tv);
			myHolder.a_snacks_order_sales_hint_tv = (TextView) convertView.findViewById(R.id.a_snacks_order_sales_hint_tv);
			myHolder.a_snacks_order_price_hint_tv = (TextView) convertView.findViewById(R.id.a_snacks_order_price_hint_tv);
			myHolder.a_snacks_order_price_up_imb_hint = (ImageButton)convertView.findViewById(R.id.a_snacks_order_price_up_imb_hint);
			myHolder.a_snacks_order_price_down_imb_hint = (ImageButton)convertView.findViewById(R.id.a_snacks_order_price_down_imb_hint);
			convertView.setTag(myHolder);
		}else {
			
			myHolder = (ViewHolder)convertView.getTag();
		}
		// A recycled view may have been row 0 before, so other rows must set the header to GONE
		// explicitly.
		if (position == 0) {
			
			myHolder.a_snacks_order_ly.setVisibility(View.VISIBLE);
			
			System.out.println("isOrderPos=="+isOrderPos);
			
			// Redrawing row 0 resets the header highlight and isDefaultOrder, isSaleOrder and
			// isPriceOrder from isOrderPos; a sales sort keeps its direction.
			if (isOrderPos== 0) {
				
				isDefaultOrder = 1;
				isSaleOrder = 0;
				isPriceOrder = 0;
				
				myHolder.a_snacks_order_default_hint_tv.setSelected(true);
				myHolder.a_snacks_order_sales_hint_tv.setSelected(false);
				myHolder.a_snacks_order_price_hint_tv.setSelected(false);
				
				myHolder.a_snacks_order_price_up_imb_hint.setImageResource(R.drawable.order_up);
				myHolder.a_snacks_order_price_down_imb_hint.setImageResource(R.drawable.order_down);
				
			}else if (isOrderPos == 1) {
				
				isDefaultOrder = 0;
				if (isSaleOrder == 0) isSaleOrder = 1;
				isPriceOrder = 0;
				
				myHolder.a_snacks_order_default_hint_tv.setSelected(false);
				myHolder.a_snacks_order_sales_hint_tv.setSelected(true);
				myHolder.a_snacks_order_price_hint_tv.setSelected(false);
				
				myHolder.a_snacks_order_price_up_imb_hint.setImageResource(R.drawable.order_up);
				myHolder.a_snacks_order_price_down_imb_hint.setImageResource(R.drawable.order_down);
				
			}else if (isOrderPos == 2) {
				
				isDefaultOrder = 0;
				isSaleOrder = 0;
				isPriceOrder = 1;
				
				myHolder.a_snacks_order_default_hint_tv.setSelected(false);
				myHolder.a_snacks_order_sales_hint_tv.setSelected(false);
				myHolder.a_snacks_order_price_hint_tv.setSelected(true);
				
				myHolder.a_snacks_order_price_up_imb_hint.setImageResource(R.drawable.order_up);
				// Price mode 2 highlights order_down_b; mode 3 below highlights order_up_b
				// instead.
				myHolder.a_snacks_order_price_down_imb_hint.setImageResource(R.drawable.order_down_b);
				
			}else if (isOrderPos == 3) {
				
				isDefaultOrder = 0;
				isSaleOrder = 0;
				isPriceOrder = 2;
				
				myHolder.a_snacks_order_default_hint_tv.setSelected(false);
				myHolder.a_snacks_order_sales_hint_tv.setSelected(false);
				myHolder.a_snacks_order_price_hint_tv.setSelected(true);
				
				myHolder.a_snacks_order_price_up_imb_hint.setImageResource(R.drawable.order_up_b);
				myHolder.a_snacks_order_price_down_imb_hint.setImageResource(R.drawable.order_down);
			}
			
		}else {
			
			myHolder.a_snacks_order_ly.setVisibility(View.GONE);
		}

		C_SHOPCAR_PRODUCTS g= items.get(position);
		
		myHolder.a_snacks_goods_tv_name.setText(g.ProductName);
		myHolder.a_snacks_goods_tv_info.setText(g.DetailInfo);
		myHolder.a_snacks_goods_tv_now_price.setText("现价：￥"+g.NewPrice);
		myHolder.a_snacks_goods_tv_out_price.setText("原价：￥"+g.OldPrice);
		myHolder.a_snacks_goods_tv_sales.setText("销量："+g.SaledAmount);
		
		ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
		// The ImageView is tagged with the cover URL. The false flag is Universal Image Loader's
		// checkActualViewSize argument.
		myHolder.a_snacks_goods_iv_pic.setTag(g.CoverImg);
		ImageAware imageAware = new ImageViewAware(myHolder.a_snacks_goods_iv_pic, false);
		imageLoader.displayImage(g.CoverImg, imageAware, options_default, animateFirstListener);

		// A count of 0 or less is shown as a single space. onClick trims it to an empty string and
		// reads it as 0.
		if(g.ProductAmount>0){
			myHolder.a_snacks_goods_num_input_ET.setText(g.ProductAmount+"");
		}else{
			myHolder.a_snacks_goods_num_input_ET.setText(" ");
		}
		myHolder.a_snacks_goods_add_car_IB.setSelected(true);
		
		// A new listener is made on every bind and captures the current holder, position and
		// ProductID. Clicks on a recycled view therefore act on the product it shows now.
		MyClickListener listener = new MyClickListener(myHolder, position, g.ProductID);
		
		myHolder.a_snacks_goods_add_car_IB.setOnClickListener(listener);
		myHolder.a_snacks_goods_minus_btn_IB.setOnClickListener(listener);
		myHolder.a_snacks_goods_tv_name.setOnClickListener(listener);
		myHolder.a_snacks_goods_iv_pic.setOnClickListener(listener);
		
		// Header listeners are set on every row, but they can only be tapped on row 0, where the
		// header is visible.
		myHolder.a_snacks_order_default_hint_tv.setOnClickListener(listener);
		myHolder.a_snacks_order_sales_hint_tv.setOnClickListener(listener);
		myHolder.a_snacks_order_price_hint_ly.setOnClickListener(listener);
		
		return convertView;
	}
	
	/**
	 * Handles every tap in a row. It reads the count from the row's text field rather than from
	 * the product, so typed edits are included.
	 */
	private class MyClickListener implements View.OnClickListener{
		
		private ViewHolder myHolder;
		private int pos;
		private int productID;

		public MyClickListener(ViewHolder myHolder, int pos, int productID) {
			super();
			this.myHolder = myHolder;
			this.pos = pos;
			this.productID = productID;
		}

		@Override
		public void onClick(View v) {
			// A message is obtained for every tap, but name and picture taps never send it.
			Message msg = handler.obtainMessage();
			int num = 0;
			// The count is trimmed and parsed. Blank text counts as 0; a non-numeric entry makes
			// parseInt throw NumberFormatException.
			String num_str = myHolder.a_snacks_goods_num_input_ET.getText().toString().trim();
			
			if (!TextUtils.isEmpty(num_str) && !" ".equals(num_str)) {
				num = Integer.parseInt(num_str);
			}
			switch (v.getId()) {
			case R.id.a_snacks_goods_minus_btn_IB://减少
				// When the count is already 0, nothing changes and no message is sent.
				if ( num <= 0) {
					return;
				}else {
					
					// Example: field "1" becomes 0, the field shows " ", and the handler gets
					// {pos, 0, productID, -1}.
					num--;
					if (num == 0) {
						myHolder.a_snacks_goods_num_input_ET.setText(" ");
					}else {
						myHolder.a_snacks_goods_num_input_ET.setText(num+"");
					}
					
					// Payload is {position, new count, productID, -1}, where -1 marks a decrement.
					int[] state = new int[]{pos, num, productID ,-1};
					 msg.what = SHOPNUM;
					 msg.obj = state;
					 handler.sendMessage(msg);
					
				}
				
				break;
			case R.id.a_snacks_goods_add_car_IB://增加
				
				// A limit of 0 means no limit. With a limit of 3 and a field showing 3, a toast is
				// shown and the count stays at 3 with no message.
				int maxBuyAmout = items.get(pos).getMaxBuyAmout();
				if (maxBuyAmout != 0 && num >= maxBuyAmout) {
					ToastFactory.getToast(context, "对不起，该商品只能买"+maxBuyAmout+"件").show();
					return;
				}
				
					myHolder.a_snacks_goods_num_input_ET.getText().toString().trim();
					num++;

					myHolder.a_snacks_goods_num_input_ET.setText(num+"");
					
					// The count is parsed again from the text just set, so the payload matches
					// what the field shows; direction is 1.
					num = Integer.parseInt(myHolder.a_snacks_goods_num_input_ET.getText().toString().trim());
					int[] state2 = new int[]{pos, num, productID ,1};
					 msg.what = SHOPNUM;
					 msg.obj = state2;
					 handler.sendMessage(msg);
					
				break;
			case R.id.a_snacks_goods_tv_name://进入零食商品详情页面
				
				// The whole product is sent to the detail screen as a JSON string extra.
				Intent intent = new Intent(context,A_Snacks_Goods_INFO.class);
				String products_Json = JsonUtil.toJson(items.get(pos));
				intent.putExtra("products_Json", products_Json);
				intent.putExtra("shopCarType", request_type);

				context.startActivity(intent);
				
				break;
			case R.id.a_snacks_goods_iv_pic://进入零食商品详情页面
				
				Intent intent2 = new Intent(context,A_Snacks_Goods_INFO.class);
				String products_Json2 = JsonUtil.toJson(items.get(pos));
				intent2.putExtra("products_Json", products_Json2);
				intent2.putExtra("shopCarType", request_type);

				context.startActivity(intent2);
				
				break;
			case R.id.a_snacks_order_default_hint_tv://默认排序
				
				// Default sort always sets isDefaultOrder to 1, so message 82 always carries arg1
				// = 1.
				isOrderPos = 0;
				isDefaultOrder = 1;
				isSaleOrder = 0;
				isPriceOrder = 0;
				
				myHolder.a_snacks_order_default_hint_tv.setSelected(true);
				myHolder.a_snacks_order_sales_hint_tv.setSelected(false);
				myHolder.a_snacks_order_price_hint_tv.setSelected(false);
				myHolder.a_snacks_order_price_up_imb_hint.setImageResource(R.drawable.order_up);
				myHolder.a_snacks_order_price_down_imb_hint.setImageResource(R.drawable.order_down);
				
				msg.what = 82;
				msg.arg1 = isDefaultOrder;
				msg.obj = "isDefaultOrder";
				handler.sendMessage(msg);
				break;
			case R.id.a_snacks_order_sales_hint_tv://销量排行
				
				// isSaleOrder is not cleared here, so the toggle below works from its last value.
				isOrderPos = 1;
				isDefaultOrder = 0;
				isPriceOrder = 0;
				
				myHolder.a_snacks_order_default_hint_tv.setSelected(false);
				myHolder.a_snacks_order_sales_hint_tv.setSelected(true);
				myHolder.a_snacks_order_price_hint_tv.setSelected(false);
				myHolder.a_snacks_order_price_up_imb_hint.setImageResource(R.drawable.order_up);
				myHolder.a_snacks_order_price_down_imb_hint.setImageResource(R.drawable.order_down);
				
				// Toggle: from 0 or 2 it becomes 1, from 1 it becomes 2; taps give 1, 2, 1, and so
				// on. Message 83 carries the new value in arg1.
				if (isSaleOrder == 0 || isSaleOrder == 2) {
					
					isSaleOrder = 1;
				}else if (isSaleOrder == 1) {
					
					isSaleOrder = 2;
					
				}
				
				msg.what = 83;
				msg.arg1 = isSaleOrder;
				msg.obj = "isSaleOrder";
				handler.sendMessage(msg);
				break;
			case R.id.a_snacks_order_price_hint_ly://价格
				
				isDefaultOrder = 0;
				isSaleOrder = 0;
				
				myHolder.a_snacks_order_default_hint_tv.setSelected(false);
				myHolder.a_snacks_order_sales_hint_tv.setSelected(false);
				myHolder.a_snacks_order_price_hint_tv.setSelected(true);
				
				// Example from default sort: the first tap gives isPriceOrder 1 and isOrderPos 2
				// with order_down_b; the second gives 2 and 3 with order_up_b. Updating isOrderPos
				// lets getView redraw the same arrow.
				if (isPriceOrder == 0 || isPriceOrder == 2) {
					
					isPriceOrder = 1;
					isOrderPos = 2;
					myHolder.a_snacks_order_price_up_imb_hint.setImageResource(R.drawable.order_up);
					myHolder.a_snacks_order_price_down_imb_hint.setImageResource(R.drawable.order_down_b);
				}else if (isPriceOrder == 1) {
					
					isPriceOrder = 2;
					isOrderPos = 3;
					myHolder.a_snacks_order_price_up_imb_hint.setImageResource(R.drawable.order_up_b);
					myHolder.a_snacks_order_price_down_imb_hint.setImageResource(R.drawable.order_down);
				}
				
				// Message 84 carries the new price mode (1 or 2) in arg1.
				msg.what = 84;
				msg.arg1 = isPriceOrder;
				msg.obj = "isPriceOrder";
				handler.sendMessage(msg);
				break;

			default:
				break;
			}
		}
		
	}

    
    /**
     * Fades an image in over 500 ms only the first time its URI finishes loading. The static
     * synchronized list is shared by every instance of this listener across adapters and grows by
     * one entry per distinct URI.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
 	static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A failed load gives a null bitmap, which is skipped, so that URI can still fade in on a
		// later successful load.
		if (loadedImage != null) {
			ImageView imageView = (ImageView) view;
			boolean firstDisplay = !displayedImages.contains(imageUri);
			if (firstDisplay) {
				FadeInBitmapDisplayer.animate(imageView, 500);
				displayedImages.add(imageUri);
				}
			}
	    }
    }

}
