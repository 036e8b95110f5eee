/*
 * Binds the goods of one order to rows showing a cover image, product name, quantity and price.
 * Images load asynchronously through the Universal Image Loader using the app-wide default display
 * options. A static list shared by all instances records each URI that has finished loading, so
 * only its first successful display fades in. The state passed to the constructor decides whether
 * each row shows an evaluation button.
 */
package com.quareren.weile.ecmobile.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quareren.weile.ecmobile.EcmobileApp;
import com.quareren.weile.ecmobile.R;
import com.quareren.weile.ecmobile.protocol.D5_ORDERLIST_GOODS_ENTITY;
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

public class D5_User_OrderItem_List_Adapter extends BaseAdapter
{

	private Context mContext;

	private List<D5_ORDERLIST_GOODS_ENTITY> items; // 数据集合

	private LayoutInflater inflator;

	private int user_ID;

	private int ifDefault = 0;

	private int isShopcar = 0;


	private Handler handler;

	private static final int REQUESTCODE = 0x1000;

	public static final int EDIT_MODE = 1;

	public static final int UPDATE_MODE = 2;

	public static final int DELETE_MODE = 3;

	public static final int SETIFDEFAULT_MODE = 4;

	/**
	 * 1 shows the evaluation button on every row; any other value hides it. The order adapter
	 * passes 0.
	 */
	private int state;

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Display options are shared from the application class, so every goods row loads images with
	 * the same settings.
	 */
	DisplayImageOptions options_default = EcmobileApp.options_default;

	public D5_User_OrderItem_List_Adapter(Context context, Handler handler, List<D5_ORDERLIST_GOODS_ENTITY> items, int state)
	{
		this.mContext = context;
		inflator = LayoutInflater.from(context);
		this.items = items;
		this.handler = handler;
		this.state = state;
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
		 TextView d5_orderlist_goods_tv_name, d5_orderlist_goods_tv_counts, d5_orderlist_goods_tv_price, d5_orderlist_goods_pingjia_tvbtn;
	
		ImageView d5_orderlist_goods_iv_pic;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder myHolder;
		if (convertView == null)
		{
			myHolder = new ViewHolder();
			convertView = inflator.inflate(R.layout.d5_order_items_good_item, parent, false);
			myHolder.d5_orderlist_goods_tv_name = (TextView) convertView.findViewById(R.id.d5_orderlist_goods_tv_name);
			myHolder.d5_orderlist_goods_tv_counts = (TextView) convertView.findViewById(R.id.d5_orderlist_goods_tv_counts);
			myHolder.d5_orderlist_goods_tv_price = (TextView) convertView.findViewById(R.id.d5_orderlist_goods_tv_price);
			myHolder.d5_orderlist_goods_pingjia_tvbtn = (TextView) convertView.findViewById(R.id.d5_orderlist_goods_pingjia_tvbtn);
			myHolder.d5_orderlist_goods_iv_pic = (ImageView) convertView.findViewById(R.id.d5_orderlist_goods_iv_pic);
			convertView.setTag(myHolder);
		}
		else
		{
			myHolder = (ViewHolder) convertView.getTag();
		}
		D5_ORDERLIST_GOODS_ENTITY order_good = items.get(position);

		// The image view is tagged with the cover URL it was last asked to show.
		myHolder.d5_orderlist_goods_iv_pic.setTag(order_good.getCoverImg());  
		ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
		// Loading through an ImageAware ties the request to this particular ImageView, which
		// matters because recycled rows reuse the same view for different goods.
		ImageAware imageAware = new ImageViewAware(myHolder.d5_orderlist_goods_iv_pic, false);

		imageLoader.displayImage(order_good.getCoverImg(), imageAware, options_default, animateFirstListener);

		myHolder.d5_orderlist_goods_tv_name.setText(order_good.getProductName());
		// Quantity and price are shown after fixed labels; the values are appended as returned,
		// with no formatting.
		myHolder.d5_orderlist_goods_tv_counts.setText("数量：" + order_good.getAmount());
		myHolder.d5_orderlist_goods_tv_price.setText("价格：" + order_good.getOrderPrice());
		// state 为 1 时显示评价按钮
		if (this.state == 1)
		{
			myHolder.d5_orderlist_goods_pingjia_tvbtn.setVisibility(View.VISIBLE);
			myHolder.d5_orderlist_goods_pingjia_tvbtn.setSelected(true);
		}else{
			myHolder.d5_orderlist_goods_pingjia_tvbtn.setVisibility(View.GONE);
		}
		return convertView;
	}
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener
	{

		/**
		 * Static and synchronized, because loader callbacks from every adapter instance share it.
		 * Entries are only ever added, so it grows by one for each distinct URI displayed.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
		{
			// A null bitmap skips the animation. Otherwise the first load of a URI fades in over
			// 500 ms, and later loads of the same URI, such as when scrolling back, appear without
			// the fade.
			if (loadedImage != null)
			{
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay)
				{
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

}
