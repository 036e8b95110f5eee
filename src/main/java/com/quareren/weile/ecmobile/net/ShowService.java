/*
 * Declares the request service contract and two static checks that turn a Result's code into a
 * pass or fail answer.
 */
package com.quareren.weile.ecmobile.net;

import com.quareren.weile.ecmobile.model.RegistEntity;
import com.quareren.weile.ecmobile.utils.UIHelper;

public abstract class ShowService {

	/**
	 * RST_NETWORK_ERR and RST_FAIL each toast and return false; any other code, including values
	 * outside the three constants, counts as available.
	 */
	public static boolean checkAvailable(Result rst) {
		boolean ava = false;
		if (rst.resultCode == Result.RST_NETWORK_ERR) {
			UIHelper.showToast("网络异常!");
		} else if (rst.resultCode == Result.RST_FAIL) {
			UIHelper.showToast(rst.msg);
		} else {
			ava = true;
		}
		return ava;
	}
	
	public static boolean checkAvailable_noToast(Result rst) {
		if (rst.resultCode == Result.RST_NETWORK_ERR
				|| rst.resultCode == Result.RST_FAIL) {
			return false;
		}

		return true;
	}
	
	public abstract String doRequest(String url) throws Exception;

	public abstract Result register_withObj_sz(RegistEntity entity);

	/**
	 * 请求结果
	 *
	 */
	public class Result {
		/**
		 * Result is an inner, non-static class, so creating one needs a ShowService instance.
		 */
		public final static int RST_OK = 1;
		public final static int RST_NETWORK_ERR = 2;
		public final static int RST_FAIL = 3;

		/**
		 * 接口返回结果
		 */
		public int resultCode = RST_OK;
		/**
		 * 返回结果消息
		 */
		public String msg;
		public String state;
	}


	public abstract String GetuploadImgPath(String url,String id) ;

}
