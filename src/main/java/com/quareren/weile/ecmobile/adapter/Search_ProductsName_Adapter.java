/*
 * Lists product names from a search result, at most five of them. Each row shows one name. Tapping
 * it sends the Handler a message with code 86 and the tapped product name as its object, and the
 * receiver acts on that name. The request type passed to the constructor is stored but never read
 * by this adapter.
 */
package com.quareren.weile.ecmobile.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quareren.weile.ecmobile.EcmobileApp;
import com.quareren.weile.ecmobile.R;
import com.quareren.weile.ecmobile.protocol.GOODS_SEARCH__NAME_LIST;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 商品名称搜索结果列表，最多显示五条
 */
public class Search_ProductsName_Adapter extends BaseAdapter
{

	private Context context;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private LayoutInflater inflator;

	private List<GOODS_SEARCH__NAME_LIST> items;

	private int productTypeId = 1;

	public static final int EDIT_MODE = 1;
	public static final int UPDATE_MODE = 2;
	public static final int DELETE_MODE = 3;
	private static final int SHOPNUM = 0x3000;
	DisplayImageOptions options_low = EcmobileApp.options_low;

	private Handler handler;
	private int goodsid;
	private int request_type = 0;


	/**
	 * 
	 * @param ctx
	 * @param handler
	 *            接收点击消息的Handler
	 * @param list
	 *            商品名称列表
	 * @param what
	 *            请求类型
	 */
	public Search_ProductsName_Adapter(Context ctx, Handler handler, List<GOODS_SEARCH__NAME_LIST> list, int what)
	{
		super();
		this.context = ctx;
		inflator = LayoutInflater.from(context);
		this.items = list;
		this.handler = handler;
		this.request_type =what;

	}

	@Override
	public int getCount()
	{
		// Caps the row count at five. Example: 8 results show 5 rows, and 3 results show 3.
		return items.size() <= 5 ? items.size() : 5;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder myHolder;
		if (convertView == null) {
			myHolder = new ViewHolder();
			convertView = inflator.inflate(R.layout.a_snacks_search_host_name_item, parent,
					false);
			myHolder.a_snacks_search_hostname_tv = (TextView) convertView
					.findViewById(R.id.a_snacks_search_hostname_tv);
			// 绑定tag
			convertView.setTag(myHolder);
		} else {
			// 重新获取保存的myHolder
			myHolder = (ViewHolder) convertView.getTag();
		}

		// Reads the public ProductName field directly; a null entry in the list would throw here.
		GOODS_SEARCH__NAME_LIST g = items.get(position);
		myHolder.a_snacks_search_hostname_tv.setText(g.ProductName);


		// A new listener is made on each bind, so a recycled row sends the name of the row it now
		// shows.
		final MyClickListener listener = new MyClickListener(myHolder, position, g.ProductName);
		myHolder.a_snacks_search_hostname_tv.setOnClickListener(listener);
		


		return convertView;
	}

	/**
	 * 商品名称点击事件
	 */
	private class MyClickListener implements View.OnClickListener
	{

		private ViewHolder myHolder;
		private int pos;
		private String productsName;

		public MyClickListener(ViewHolder myHolder, int pos,String productsName)
		{
			super();
			this.myHolder = myHolder;
			this.pos = pos;
			this.productsName=productsName;
		}

		@Override
		public void onClick(View v)
		{
			// The message is filled and sent only when the tapped view is the name view. The
			// single TextView is the only one that carries this listener, so each tap takes that
			// branch.
			Message msg = handler.obtainMessage();
			switch (v.getId()) {
			case R.id.a_snacks_search_hostname_tv:
				msg.what = 86;
				msg.obj = productsName;
				handler.sendMessage(msg);
				break;
			}
		}
	}

	private static class ViewHolder
	{
		/**
		 * The name view, cached once per inflated row.
		 */
		TextView a_snacks_search_hostname_tv;
	}

}
