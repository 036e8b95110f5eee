/*
 * Feeds a category menu whose rows are String arrays of column id, display text and selection
 * state, highlighting a row when its state is "true". Tapping a row's text posts a
 * PRODUCTTYPECLICK message to the handler with the row position, the parsed column id and the
 * display text.
 */
package com.quareren.weile.ecmobile.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quareren.weile.ecmobile.R;

import java.util.List;

@SuppressLint({ "DefaultLocale", "SimpleDateFormat" })
public class A_Snacks_Menu_Adapter extends MyAdapter<String[]> {
	private Context mContext;
	private List<String[]> date;
	private Handler mHandler;

	// Message what for menu taps; arg1 is the row position, arg2 the column id, obj the row text.
	private static final int PRODUCTTYPECLICK = 0x0030;

	// Holds the column id sent as arg2; it persists across clicks and across rows.
	private int productTypeID;

	public A_Snacks_Menu_Adapter(Context mContext, Handler mHandler,
			List<String[]> date) {
		super(mContext, date, 0);

		this.mContext = mContext;
		this.date = date;
		this.mHandler = mHandler;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String productTypeID = data.get(position)[0];// 栏目ID
		String productType = data.get(position)[1];// 内容
		// Appending "" turns a null state into "null", which never matches "true".
		String state = data.get(position)[2] + "";

		ViewHolder myHolder;
		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.a_snacks_menu_item, null);
			myHolder = new ViewHolder(convertView);
			convertView.setTag(myHolder);

		} else {

			myHolder = (ViewHolder) convertView.getTag();

		}

		myHolder.a_snacks_menu_item_text.setText(productType);
		// 以下代码是使左侧菜单能够点亮
		myHolder.a_snacks_menu_item_text.setTag(position); // 这里必须设Tag,因为Item都是复用的，显示要以Tag中的位置为准
		// Because the tag was just set to position, index equals position here and the highlight
		// depends only on the state column.
		int index = (Integer) myHolder.a_snacks_menu_item_text.getTag();

		if (index == position && "true".equals(state)) {

			myHolder.a_snacks_menu_item_text.setSelected(true);
			convertView.setBackgroundResource(R.drawable.left_menu_bg);
		} else {

			// Unselected rows reset the background and both selection states so a recycled view
			// does not keep another row's highlight.
			convertView.setBackgroundResource(R.drawable.lsv_menu_bg_selector);
			myHolder.a_snacks_menu_item_ly.setSelected(false);
			myHolder.a_snacks_menu_item_text.setSelected(false);
		}
		// 给tv加点击事件
		MyClickListener listener = new MyClickListener(myHolder, position,
				productType);
		// A new listener per bind ties the click to the row now shown.
		myHolder.a_snacks_menu_item_text.setOnClickListener(listener);
		return convertView;
	}

	private class MyClickListener implements View.OnClickListener {

		private ViewHolder myHolder;
		private int pos;
		private int area_pos_c;
		private String productType;

		public MyClickListener(ViewHolder lh, int pos, String productType) {
			this.myHolder = lh;
			this.pos = pos;
			this.productType = productType;
		}

		@Override
		public void onClick(View v) {
			Message msg = A_Snacks_Menu_Adapter.this.mHandler.obtainMessage();
			switch (v.getId()) {
			case R.id.a_snacks_menu_item_text:
				// The tag holds the position from this view's latest bind; the message is sent
				// only when it matches the listener's position.
				int index = (Integer) v.getTag();
				System.out.println("index==" + index);

				if (index == pos) {
					msg.what = PRODUCTTYPECLICK;
					msg.arg1 = pos;// productType创建的位置
					String productTypeID = data.get(pos)[0];// 栏目ID
					// An empty id leaves the stored productTypeID unchanged, so arg2 repeats the
					// last parsed id, or 0 if none was parsed yet.
					if (!TextUtils.isEmpty(productTypeID)) {

						A_Snacks_Menu_Adapter.this.productTypeID = Integer.parseInt(productTypeID);
					}
					msg.arg2 = A_Snacks_Menu_Adapter.this.productTypeID; // 所点击的左侧菜单的栏目ID
					msg.obj = productType;// 所点击的左侧菜单的栏目内容
					A_Snacks_Menu_Adapter.this.mHandler.sendMessage(msg);

				}
				break;
			default:
				break;
			}

		}
	}

	// Looks up the row's text and layout once when the row is inflated; kept in the view's tag for
	// reuse.
	class ViewHolder {

		TextView a_snacks_menu_item_text;
		LinearLayout a_snacks_menu_item_ly;

		public ViewHolder(View view) {

			a_snacks_menu_item_text = (TextView) view
					.findViewById(R.id.a_snacks_menu_item_text);
			a_snacks_menu_item_ly = (LinearLayout) view
					.findViewById(R.id.a_snacks_menu_item_ly);

		}
	}
}
