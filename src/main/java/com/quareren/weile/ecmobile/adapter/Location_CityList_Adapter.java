/*
 * Lists cities for selection, where each item is a string array holding an ID, a city name and a
 * selected flag. It reuses the data and context fields inherited from MyAdapter. A row's text is
 * marked selected only when its flag is exactly "true". Tapping a row sends a Handler message
 * carrying the city ID and name.
 */
package com.quareren.weile.ecmobile.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quareren.weile.ecmobile.R;

import java.util.List;

public class Location_CityList_Adapter extends MyAdapter<String[]>
{
	private Context mContext;

	private Handler mHandler;
	private List<String[]> date;

	/**
	 * Message code sent for a city tap, with the parsed city ID in arg1 and the city name in obj.
	 */
	private static final int CITYCLICK = 16;

	public Location_CityList_Adapter(Context context, Handler handler, List<String[]> area)
	{
		super(context, area, 0);
		mContext = context;
		date = area;
		mHandler = handler;
	}

	public int getCount()
	{
		return data.size();
	}

	public Object getItem(int position)
	{
		return data.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		
		// Each array needs at least three elements: index 0 is the numeric ID string, index 1 the
		// name and index 2 the selected flag.
		String s = data.get(position)[0];
		String cityname = data.get(position)[1];
		String state = data.get(position)[2];

		ViewHolder myHolder;

		if (null == convertView)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.weile_location_city_item, null);
			myHolder = new ViewHolder(convertView);
			convertView.setTag(myHolder);
		}
		else
		{
			myHolder = (ViewHolder) convertView.getTag();
		}


		myHolder.weile_location_city_item_text.setText(cityname);
		// The row's position is stored in the text view's tag, and the click listener reads it
		// back from the clicked view.
		myHolder.weile_location_city_item_text.setTag(position);
		int index = (Integer) myHolder.weile_location_city_item_text.getTag();
		if (index == position)
		{
			// Only the exact string "true" selects the row; "True", "false" or null all clear the
			// selection, which also resets recycled rows.
			if ("true".equals(state))
			{
				myHolder.weile_location_city_item_text.setSelected(true);
			}
			else
			{
				myHolder.weile_location_city_item_text.setSelected(false);
			}
		
		}
		// A new listener per bind captures this row's position and name, replacing any listener
		// left on a recycled view.
		MyClickListener listener = new MyClickListener(myHolder, position, cityname);
		myHolder.weile_location_city_item_text.setOnClickListener(listener);
		return convertView;
	}

	private class MyClickListener implements View.OnClickListener
	{
		private ViewHolder myHolder;
		private int pos;
		private String cityName;
		private int area_pos_c;

		public MyClickListener(ViewHolder myHolder, int pos, String c_Name)
		{
			this.myHolder = myHolder;
			this.pos = pos;
			this.cityName = c_Name;
		}

		public void onClick(View v)
		{
			Message msg = mHandler.obtainMessage();
			switch (v.getId())
			{
			case R.id.weile_location_city_item_text:
				int index = (Integer) v.getTag();
				if(index == pos){
				msg.what = CITYCLICK;
				// The ID is parsed from element 0, so for example "110" gives arg1 110; a
				// non-numeric value throws NumberFormatException.
				msg.arg1 = Integer.parseInt(data.get(pos)[0]);
				msg.obj  = cityName;
				mHandler.sendMessage(msg);
				}
				break;
			}
			
		}


	}

	class ViewHolder
	{

		TextView weile_location_city_item_text;

		public ViewHolder(View rootView)
		{
			weile_location_city_item_text = (TextView) rootView.findViewById(R.id.weile_location_city_item_text);
		}
	}

}
