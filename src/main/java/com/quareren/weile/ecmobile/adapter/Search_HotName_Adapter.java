/*
 * Lays out hot search words four to a row and draws the row count as a fixed 2, so at most the
 * first eight words appear. Row p shows words 4p to 4p+3 in four TextViews, and the word whose
 * flat index equals positionNum is marked selected. Tapping a word sends the Handler a message
 * carrying that word's id, flat index and name, so the receiver can run the search.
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

import com.quareren.weile.ecmobile.R;
import com.quareren.weile.ecmobile.protocol.SEARCH_HOSTWORD;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 热门搜索词列表，每行显示四个搜索词
 */
public class Search_HotName_Adapter extends BaseAdapter
{

	private Context context;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private LayoutInflater inflator;

	private List<SEARCH_HOSTWORD> items;

	private int productTypeId = 2;

	public static final int EDIT_MODE = 1;
	public static final int UPDATE_MODE = 2;
	public static final int DELETE_MODE = 3;
	private static final int DISHSHOPNUM = 0x3000;

	private Handler handler;
	private int goodsid;
	private int positionNum;

	/**
	 * 
	 * @param ctx
	 * @param handler
	 *            接收点击消息的Handler
	 * @param list
	 *            热门搜索词
	 * @param posNum
	 *            选中的搜索词位置
	 */
	public Search_HotName_Adapter(Context ctx, Handler handler, List<SEARCH_HOSTWORD> list,
			int posNum)
	{
		super();
		this.context = ctx;
		inflator = LayoutInflater.from(context);
		this.items = list;
		this.handler = handler;
		// positionNum is a flat index into items; getView matches it against 4 × row + column.
		this.positionNum = posNum;

	}

	@Override
	public int getCount()
	{
		// Always two rows, whatever the list size.
		return 2;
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
			convertView = inflator.inflate(R.layout.a_snacks_search_typename_item,
					parent, false);
			myHolder.a_snacks_search_typename_tv1 = (TextView) convertView
					.findViewById(R.id.a_snacks_search_typename_tv1);
			myHolder.a_snacks_search_typename_tv2 = (TextView) convertView
					.findViewById(R.id.a_snacks_search_typename_tv2);
			myHolder.a_snacks_search_typename_tv3 = (TextView) convertView
					.findViewById(R.id.a_snacks_search_typename_tv3);
			myHolder.a_snacks_search_typename_tv4 = (TextView) convertView
					.findViewById(R.id.a_snacks_search_typename_tv4);
			// 绑定tag
			convertView.setTag(myHolder);
		} else {
			// 重新获取保存的myHolder
			myHolder = (ViewHolder) convertView.getTag();
		}

		// Example: with 6 words, row 1 fills tv1 and tv2 from indexes 4 and 5. tv3 and tv4 keep
		// whatever text they already had from inflation or an earlier bind.
		if (items.size() > position * 4) {

			// Example: positionNum 5 marks tv2 of row 1 as selected, since 5 = 4 × 1 + 1.
			if (position * 4 == positionNum) {
				myHolder.a_snacks_search_typename_tv1
						.setText(items.get(position * 4).getHw_Name());
				myHolder.a_snacks_search_typename_tv1.setSelected(true);
			} else {
				myHolder.a_snacks_search_typename_tv1
						.setText(items.get(position * 4).getHw_Name());
			}
		}
		if (items.size() > position * 4 + 1) {
			if (position * 4 + 1 == positionNum) {
				myHolder.a_snacks_search_typename_tv2
						.setText(items.get(position * 4 + 1).getHw_Name());
				myHolder.a_snacks_search_typename_tv2.setSelected(true);
			} else {
				myHolder.a_snacks_search_typename_tv2
						.setText(items.get(position * 4 + 1).getHw_Name());
			}
		}
		if (items.size() > position * 4 + 2) {
			if (position * 4 + 2 == positionNum) {
				myHolder.a_snacks_search_typename_tv3
						.setText(items.get(position * 4 + 2).getHw_Name());
				myHolder.a_snacks_search_typename_tv3.setSelected(true);
			} else {
				myHolder.a_snacks_search_typename_tv3
						.setText(items.get(position * 4 + 2).getHw_Name());
			}
		}
		if (items.size() > position * 4 + 3) {
			if (position * 4 + 3 == positionNum) {
				myHolder.a_snacks_search_typename_tv4
						.setText(items.get(position * 4 + 3).getHw_Name());
				myHolder.a_snacks_search_typename_tv4.setSelected(true);
			} else {
				myHolder.a_snacks_search_typename_tv4
						.setText(items.get(position * 4 + 3).getHw_Name());
			}
		}
		// A single listener per row serves all four views and tells them apart by view id; it
		// captures the row position to find the words.
		final MyClickListener listener = new MyClickListener(myHolder, position);
		myHolder.a_snacks_search_typename_tv1.setOnClickListener(listener);
		myHolder.a_snacks_search_typename_tv2.setOnClickListener(listener);
		myHolder.a_snacks_search_typename_tv3.setOnClickListener(listener);
		myHolder.a_snacks_search_typename_tv4.setOnClickListener(listener);

		return convertView;
	}

	/**
	 * 热门搜索词点击事件
	 */
	private class MyClickListener implements View.OnClickListener
	{

		private ViewHolder myHolder;
		private int pos;
		private int productID;
		private String typeName;

		public MyClickListener(ViewHolder myHolder, int pos)
		{
			super();
			this.myHolder = myHolder;
			this.pos = pos;
		}

		@Override
		public void onClick(View v)
		{
			handler.obtainMessage();
			switch (v.getId()) {

			case R.id.a_snacks_search_typename_tv1:
				// The size check makes a tap on an empty cell send nothing.
				if (items.size() > pos * 4 + 0) {
					this.typeItemsOnclick(items.get(pos * 4 + 0).getHw_ID(),
							items.get(pos * 4 + 0).getHw_Name(), pos * 4 + 0);
				}
				break;
			case R.id.a_snacks_search_typename_tv2:
				if (items.size() > pos * 4 + 1) {
					this.typeItemsOnclick(items.get(pos * 4 + 1).getHw_ID(),
							items.get(pos * 4 + 1).getHw_Name(), pos * 4 + 1);
				}
				break;
			case R.id.a_snacks_search_typename_tv3:
				if (items.size() > pos * 4 + 2) {
					this.typeItemsOnclick(items.get(pos * 4 + 2).getHw_ID(),
							items.get(pos * 4 + 2).getHw_Name(), pos * 4 + 2);
				}
				break;
			case R.id.a_snacks_search_typename_tv4:
				if (items.size() > pos * 4 + 3) {
					this.typeItemsOnclick(items.get(pos * 4 + 3).getHw_ID(),
							items.get(pos * 4 + 3).getHw_Name(), pos * 4 + 3);
				}
				break;
			}
		}

		private void typeItemsOnclick(int productID, String TypeName, int posNum)
		{
			// The receiver gets the word id in arg1, the flat index in arg2 and the word text in
			// obj, and then sets positionNum on a new adapter from arg2.
			Message msg = handler.obtainMessage();
			msg.what = 80;
			msg.arg1 = productID;
			msg.arg2 = posNum;
			msg.obj = TypeName;
			handler.sendMessage(msg);
		}
	}

	private static class ViewHolder
	{
		TextView a_snacks_search_typename_tv1;
		TextView a_snacks_search_typename_tv2;
		TextView a_snacks_search_typename_tv3;
		TextView a_snacks_search_typename_tv4;
	}

}
