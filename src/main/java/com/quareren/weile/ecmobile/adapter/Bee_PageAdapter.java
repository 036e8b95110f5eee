/*
 * Feeds a ViewPager of banner views, pairing each view in mListViews with the Banner_LunBo at the
 * same index in dates. instantiateItem attaches a click handler and adds the prebuilt view to the
 * pager, and destroyItem removes it again. A click acts only for banners marked clickable: a
 * logged-in user opens the web view screen with the banner's type and ID. A logged-out user is
 * sent to login for types 1 and 2, and nothing happens for other types.
 */
package com.quareren.weile.ecmobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.quareren.weile.ecmobile.activity.Weile_LoginActivity;
import com.quareren.weile.ecmobile.activity.Weile_WebViewClient;
import com.quareren.weile.ecmobile.protocol.Banner_LunBo;
import com.quareren.weile.ecmobile.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * viewPager适配器
 */
public class Bee_PageAdapter extends PagerAdapter {
	public List<View> mListViews;
	public Context context;
	/**
	 * Replaced by the constructor argument, which must hold an entry for every view index.
	 */
	private List<Banner_LunBo> dates=new ArrayList<Banner_LunBo>();
	public Bee_PageAdapter(Context context, List<View> mListViews,List<Banner_LunBo> dates) {
		this.mListViews = mListViews;
		this.context = context;
		this.dates=dates;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(mListViews.get(position));
	}


	/**
	 * 实例化ViewPager中的View并设置点击事件
	 */
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {

		View view = mListViews.get(position);
		// The listener is set again on each instantiation, and dates is read when the click
		// happens.
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(dates.get(position).getIsclick()==1){//支持点击的轮播
					boolean isLogin = SharedPreferencesUtil.readLoginState(context);
			         int guangGaoBarID = dates.get(position).getGuangGaoBarID(); //广告id
			      int lunbo_sate = dates.get(position).getGgType();
			       if(isLogin){
			    	   Intent i=new Intent(context,Weile_WebViewClient.class);
			    	   i.putExtra("lunbo_sate", lunbo_sate);
			    	   i.putExtra("guangGaoBarID", guangGaoBarID);
			    	   context.startActivity(i);
			       }else{
			    	   if(lunbo_sate==1 || lunbo_sate==2){//类型1、2未登录时跳转登录
			    		   Intent intent =new Intent(context,Weile_LoginActivity.class);
				    	   context.startActivity(intent);
			    	   }
			       }
		       }
			}
		});
		ViewPager viewPager = (ViewPager) container;
		// The same View object is returned as the page key, which is why isViewFromObject compares
		// by identity.
		viewPager.addView(view);
		return mListViews.get(position);
	}

	@Override
	public int getCount() {
		// A null view list gives zero pages.
		return mListViews != null ? mListViews.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == (arg1);
	}
}
