/*
 * Shows each card in the list as its image only, loaded by the shared ImageLoader into a recycled
 * row that inflates d2_leka_check_gallery_item and binds just the picture view. A nested click
 * listener builds a Bundle with the entered remark, the negated required amount and the card ID
 * and sends it to the Handler as message 67. A helper wraps the middle of three strings in a
 * colored HTML font tag.
 */
package com.quareren.weile.ecmobile.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quareren.weile.ecmobile.EcmobileApp;
import com.quareren.weile.ecmobile.R;
import com.quareren.weile.ecmobile.protocol.D2_USER_LEKA_LIST_ENTITY;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 我的领卡页面
 */
public class D2_User_LeKa_Check_Gallery_Adapter extends BaseAdapter {
	/**
	 * Stored as passed, not copied; getCount and getView read it on every call, so the caller's
	 * changes show after notifyDataSetChanged.
	 */
	public List<D2_USER_LEKA_LIST_ENTITY> dates; //卡片的数据集合
    private LayoutInflater inflater;
    private Context context;
    private Handler handler;
    DisplayImageOptions options_low=EcmobileApp.options_low;

    public D2_User_LeKa_Check_Gallery_Adapter(Context context,Handler handler,List<D2_USER_LEKA_LIST_ENTITY> date) {
        this.context = context;
        this.dates = date;
        inflater = LayoutInflater.from(context);
        this.handler=handler;
    }
 
    @Override
    public int getCount() {
        return dates.size();
    }
 
    @Override
    public Object getItem(int position) {
        return dates.get(position);
    }
 
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	context.getResources();
		ViewHolder holder = null;
		// Inflating with a null parent means layout parameters on the item layout's root aren't
		// applied; the holder is kept in the view's tag so a recycled row skips the lookup.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.d2_leka_check_gallery_item,
					null);
			holder.d2_user_leka_pic_tv = (ImageView) convertView
					.findViewById(R.id.d2_user_leka_pic_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 绑定数据
		D2_USER_LEKA_LIST_ENTITY leka_Entity = dates.get(position);
		// 卡片的图片
		ImageLoader.getInstance().displayImage(leka_Entity.getLeCardImg(),
				holder.d2_user_leka_pic_tv, options_low);
       
        return convertView;
    }
    
    //设置不同的颜色
  	private Spanned setSringColor(String str1, String str2, String color,
  			String str3) {
  		// For example ("Need ", "3", "#ff0000", " cards") gives "Need 3 cards" with 3 in red; all
  		// three strings are inserted as HTML, so any tags in them are parsed too.
  		Spanned text = Html.fromHtml(str1 + "<font color='" + color + "'>"
  				+ str2 + "</font>" + str3);
  		return text;
  	}
     private class MyClickListener implements View.OnClickListener{
     	
    	private int pos;
        private ViewHolder myHolder;
     	
    	public MyClickListener(ViewHolder myHolder,int position){
            this.myHolder=myHolder;
            this.pos=position;
    	}
		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {
			Message msg=handler.obtainMessage();
			switch(v.getId())
			{
			case R.id.d2_user_leka_account_tvbtn:
				Bundle b=new Bundle();
				String remark_str=myHolder.d2_user_leka_remark_et.getText().toString();
		        b.putString("Remark", remark_str);
				// The required amount is sent negated, so a card needing 5 sends -5, alongside the
				// remark text and the card ID taken from the clicked position.
				b.putInt("Amount",-dates.get(pos).getNeedAmount());
				b.putInt("LeCardID",dates.get(pos).getLeCardID());
			    // The receiving handler must match this code to read the Bundle in obj.
			    msg.what=67;
			    msg.obj=b;
			    handler.sendMessage(msg);
			    break;
			}
			
		}
			
      }
     
    class ViewHolder {
		private LinearLayout d2_user_leka_item_ly;
		private ImageView  d2_user_leka_pic_tv,d2_user_leka_aboutsget_iv;
		private TextView   d2_user_leka_name_tv,d2_user_leka_needcounts_tv,
		d2_user_leka_havedcounts_tv,d2_user_leka_account_tvbtn,
		d2_user_leka_buyed_tvbtn,d2_user_leka_aboutsget_fl_tv,
		d2_user_leka_useabout_tv;
		private EditText  d2_user_leka_remark_et;
		private FrameLayout d2_user_leka_aboutsget_fl;
		private LinearLayout d2_user_leka_about_ly;
	}


    
}
