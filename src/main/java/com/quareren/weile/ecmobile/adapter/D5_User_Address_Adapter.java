/*
 * Binds a list of D5_USER_ADDRESS records to address rows and turns taps on those rows into
 * navigation or handler messages, in one of two modes fixed at construction by isShopcar. When
 * isShopcar is 1, the list is used to pick a delivery address: tapping the default row returns the
 * address to the host activity and finishes it. In any other mode, that tap makes the address the
 * default and posts a SETIFDEFAULT_MODE message to the handler. Tapping any detail row opens
 * D5_User_Address_Add for result. The context is cast to Activity on clicks, so it must be one.
 */
package com.quareren.weile.ecmobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quareren.weile.ecmobile.R;
import com.quareren.weile.ecmobile.activity.D5_User_Address_Add;
import com.quareren.weile.ecmobile.json.JsonUtil;
import com.quareren.weile.ecmobile.protocol.D5_USER_ADDRESS;
import com.quareren.weile.ecmobile.view.ToastFactory;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * @ClassName: D5_User_Address_Adapter 
 * @Description: 用户地址管理
 *
 */ 
public class D5_User_Address_Adapter extends BaseAdapter{
	/**
	 * Values for Message.what sent to the handler; the code in this class itself only sets
	 * SETIFDEFAULT_MODE.
	 */
	public static final int EDIT_MODE = 1;
	public static final int UPDATE_MODE = 2;
	public static final int DELETE_MODE = 3;
	public static final int SETIFDEFAULT_MODE = 4;
	/**
	 * Request code for startActivityForResult when the editor opens, so the host's
	 * onActivityResult can recognise that result.
	 */
	private static final int REQUESTCODE = 0x1000;
	private Context mContext;
	private List<D5_USER_ADDRESS> items;
	private LayoutInflater inflator;
	private Handler handler;
	/**
	 * Must be greater than 0 for detail-row taps to open the editor; otherwise an error toast is
	 * shown instead.
	 */
	private int user_ID;
	/**
	 * Last default flag sent as msg.arg2; it is set to 1 just before each SETIFDEFAULT_MODE
	 * message.
	 */
	private int ifDefault = 0;
	/**
	 * 1 means the list was opened to choose a delivery address; any other value means normal
	 * address management.
	 */
	private int isShopcar = 0;
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	/**
	 * The list reference is stored as given, and the last argument becomes isShopcar.
	 */
	public D5_User_Address_Adapter(Context context, Handler handler, List<D5_USER_ADDRESS> items, int userid, int what) {
		super();
		this.mContext = context;
		this.inflator = LayoutInflater.from(context);
		this.items = items;
		this.handler = handler;
		this.user_ID = userid;
		this.isShopcar = what;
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
		// The row position doubles as the id, so ids follow list order rather than AddressID.
		return position;
	}

	/**
	 * Rows are recycled: the holder cached in the view tag avoids repeated findViewById, and every
	 * bound field is reset on each call so a reused row never shows the previous item's state.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder myHolder;
		if (convertView == null) {
			myHolder = new ViewHolder();
			convertView = inflator.inflate(R.layout.d5_address_items, parent, false);
			myHolder.d5_user_address_item_ly = (LinearLayout) convertView.findViewById(R.id.d5_user_address_item_ly);
			
			myHolder.d5_adddress_edit_default_rt = (RelativeLayout) convertView.findViewById(R.id.d5_adddress_edit_default_rt);
			myHolder.d5_adddress_edit_dorm_rt = (RelativeLayout) convertView.findViewById(R.id.d5_adddress_edit_dorm_rt);
			myHolder.d5_adddress_edit_floor_rt = (RelativeLayout) convertView.findViewById(R.id.d5_adddress_edit_floor_rt);
			myHolder.d5_adddress_edit_hostel_rt = (RelativeLayout) convertView.findViewById(R.id.d5_adddress_edit_hostel_rt);
			myHolder.d5_adddress_edit_phone_rt = (RelativeLayout) convertView.findViewById(R.id.d5_adddress_edit_phone_rt);
			myHolder.d5_adddress_edit_name_rt = (RelativeLayout) convertView.findViewById(R.id.d5_adddress_edit_name_rt);
			
			myHolder.d5_adddress_edit_dorm_et = (TextView) convertView.findViewById(R.id.d5_adddress_edit_dorm_et);
			myHolder.d5_adddress_edit_floor_et = (TextView) convertView.findViewById(R.id.d5_adddress_edit_floor_et);
			myHolder.d5_adddress_edit_hostel_et = (TextView) convertView.findViewById(R.id.d5_adddress_edit_hostel_et);
			myHolder.d5_adddress_edit_phone_et = (TextView) convertView.findViewById(R.id.d5_adddress_edit_phone_et);
			myHolder.d5_adddress_edit_name_et = (TextView) convertView.findViewById(R.id.d5_adddress_edit_name_et);
			
			myHolder.d5_adddress_edit_default_tv =(TextView) convertView.findViewById(R.id.d5_adddress_edit_default_tv);
			myHolder.d5_adddress_edit_default_ib =(ImageButton) convertView.findViewById(R.id.d5_adddress_edit_default_ib);
			
			myHolder.d5_adddress_edit_floor_ib =(ImageButton) convertView.findViewById(R.id.d5_adddress_edit_floor_ib);
			myHolder.d5_adddress_edit_dorm_ib =(ImageButton) convertView.findViewById(R.id.d5_adddress_edit_dorm_ib);
			
			
			convertView.setTag(myHolder);
		} else {
			myHolder = (ViewHolder) convertView.getTag();
		}
		D5_USER_ADDRESS address = items.get(position);
		myHolder.d5_adddress_edit_dorm_et.setText(address.DomitoryName);
		myHolder.d5_adddress_edit_floor_et.setText(address.BuildName);
		myHolder.d5_adddress_edit_hostel_et.setText(address.RoomNumber);
		myHolder.d5_adddress_edit_phone_et.setText(address.Phone);
		myHolder.d5_adddress_edit_name_et.setText(address.Receiver);
		
		// In cart mode the toggle always starts unselected and relabelled, whatever IfDefault
		// holds, and the dorm and floor arrow buttons are hidden.
		int ischecked = address.IfDefault;
		// opened from the shopping cart to pick a delivery address
		if(isShopcar == 1){
			myHolder.d5_adddress_edit_default_ib.setSelected(false);
			myHolder.d5_adddress_edit_default_tv.setText("是否设为收货地址");
			myHolder.d5_adddress_edit_dorm_ib.setVisibility(View.GONE);
			myHolder.d5_adddress_edit_floor_ib.setVisibility(View.GONE);
		}else{
			// Both branches set selection explicitly because a recycled row may still carry the
			// old item's selected state.
			if(ischecked==1){
				myHolder.d5_adddress_edit_default_ib.setSelected(true);
			}else{
				myHolder.d5_adddress_edit_default_ib.setSelected(false);
			}
		}

		
		// A new listener per bind captures this position and holder, so a recycled row acts on the
		// item it now shows and not on the one it was created for.
		MyClickListener listener = new MyClickListener(myHolder, position);
		myHolder.d5_user_address_item_ly.setOnClickListener(listener);
		myHolder.d5_adddress_edit_dorm_rt.setOnClickListener(listener);
		myHolder.d5_adddress_edit_floor_rt.setOnClickListener(listener);
		myHolder.d5_adddress_edit_hostel_rt.setOnClickListener(listener);
		myHolder.d5_adddress_edit_phone_rt.setOnClickListener(listener);
		myHolder.d5_adddress_edit_name_rt.setOnClickListener(listener);
		myHolder.d5_adddress_edit_default_rt.setOnClickListener(listener);

		return convertView;
	}

	private static class ViewHolder {
		LinearLayout d5_user_address_item_ly;
		RelativeLayout d5_adddress_edit_default_rt;
		RelativeLayout d5_adddress_edit_dorm_rt;
		RelativeLayout d5_adddress_edit_floor_rt;
		RelativeLayout d5_adddress_edit_hostel_rt;
		RelativeLayout d5_adddress_edit_phone_rt;
		RelativeLayout d5_adddress_edit_name_rt;

		TextView d5_adddress_edit_dorm_et;
		TextView d5_adddress_edit_floor_et;
		TextView d5_adddress_edit_hostel_et;
		TextView d5_adddress_edit_phone_et;
		TextView d5_adddress_edit_name_et;
		
		TextView d5_adddress_edit_default_tv;
		ImageButton d5_adddress_edit_default_ib;
		
		ImageButton d5_adddress_edit_floor_ib;
		ImageButton d5_adddress_edit_dorm_ib;
	}
	
	/**
	 * Dispatches a click by the id of the tapped view; the default-toggle row behaves differently
	 * in the two modes.
	 */
	private class MyClickListener implements View.OnClickListener {
		private ViewHolder myHolder;
		private int pos;

		public MyClickListener(ViewHolder myHolder, int position) {
			this.myHolder = myHolder;
			this.pos = position;
		}

		@Override
		public void onClick(View v) {
			// A message is obtained on every click, but only the default-mode branch fills and
			// sends it.
			Message msg = handler.obtainMessage();
			switch (v.getId()) {
			// All five detail rows do the same thing: open the editor for this position.
			case R.id.d5_adddress_edit_dorm_rt:
				addressItemsOnclick(pos);
				break;
			case R.id.d5_adddress_edit_floor_rt:
				addressItemsOnclick(pos);
				break;
			case R.id.d5_adddress_edit_hostel_rt:
				addressItemsOnclick(pos);
				break;
			case R.id.d5_adddress_edit_phone_rt:
				addressItemsOnclick(pos);
				break;
			case R.id.d5_adddress_edit_name_rt:
				addressItemsOnclick(pos);
				break;

			case R.id.d5_adddress_edit_default_rt:
				// Cart mode copies every address field into the result intent, returns it with
				// result code 514 and closes the activity, so the selection is final.
				if(isShopcar == 1){
					myHolder.d5_adddress_edit_default_ib.setSelected(true);
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putInt("UserID", items.get(pos).UserID);
					bundle.putInt("SchoolID", items.get(pos).SchoolID);
					bundle.putInt("AddressID", items.get(pos).AddressID);
					bundle.putInt("DormitoryID", items.get(pos).DormitoryID);
					bundle.putInt("BuildID", items.get(pos).BuildID);
					bundle.putInt("IfDefault", items.get(pos).IfDefault);

					bundle.putString("DomitoryName", items.get(pos).DomitoryName);
					bundle.putString("BuildName", items.get(pos).BuildName);
					bundle.putString("RoomNumber", items.get(pos).RoomNumber);
					bundle.putString("Phone", items.get(pos).Phone);
					System.out.println("Phone==="+items.get(pos).Phone);
					bundle.putString("Receiver", items.get(pos).Receiver);
					
					intent.putExtras(bundle);
					// hand the picked address back to the calling activity
					((Activity) mContext).setResult(514, intent);
					((Activity) mContext).finish();
				}else {
					// A default address cannot be unset from here; tapping it only shows a toast.
					// A non-default address is marked selected and default in the local model,
					// then sent to the handler. Example: for AddressID 7 the message carries what
					// 4, arg1 7, arg2 1 and the address as JSON in obj.
					if(items.get(pos).IfDefault==1){
						ToastFactory.getToast(mContext, "对不起，不能取消唯一默认的地址").show();
					}else{
						myHolder.d5_adddress_edit_default_ib.setSelected(true);
						items.get(pos).setIfDefault(1);
						ifDefault = 1;
						try {
							msg.what = SETIFDEFAULT_MODE;
							msg.arg1 = items.get(pos).AddressID;
							msg.arg2 = ifDefault;
							msg.obj = JsonUtil.toJson(items.get(pos));
							handler.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				break;

			default:
				break;
			}
		}

		/**
		 * Copies the address into a bundle for the editor; IfDefault is also put under the key
		 * "IfDefault_iseixt".
		 */
		private void addressItemsOnclick(int position) {
			if(user_ID>0){
				Intent intent = new Intent(mContext, D5_User_Address_Add.class);
				Bundle bundle = new Bundle();
				bundle.putInt("UserID", items.get(position).UserID);
				bundle.putInt("SchoolID", items.get(position).SchoolID);
				bundle.putInt("AddressID", items.get(position).AddressID);
				bundle.putInt("DormitoryID", items.get(position).DormitoryID);
				bundle.putInt("BuildID", items.get(position).BuildID);
				bundle.putInt("IfDefault", items.get(position).IfDefault);

				bundle.putString("DomitoryName", items.get(position).DomitoryName);
				bundle.putString("BuildName", items.get(position).BuildName);
				bundle.putString("RoomNumber", items.get(position).RoomNumber);
				bundle.putString("Phone", items.get(position).Phone);
				bundle.putString("Receiver", items.get(position).Receiver);
				bundle.putInt("IfDefault_iseixt", items.get(position).IfDefault);

				intent.putExtras(bundle);
				((Activity) mContext).startActivityForResult(intent, REQUESTCODE);
				((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			}else{
				ToastFactory.getToast(mContext, "收货地址信息有误！").show();
			}
		}
	}
}
