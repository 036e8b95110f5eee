/*
 * Holds one product review, with reviewer, product, order code, rating and text, in private fields
 * reached only through getters and setters. It extends Model but has no JSON conversion, and every
 * setter stores its argument unchanged.
 */
package com.quareren.weile.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Table;

/**
 * 商品评论信息
 * 
 * 
 */
@SuppressWarnings("serial")
@Table(name = "ADDRESS")
public class B_DISH_GOODS_INFO_PINGLUN_ENTITY extends Model {

	private int userId; // 用户ID

	private int productId; // 商品ID

	/**
	 * A string, so order codes with leading zeros keep them.
	 */
	private String ordercode; // 订单号

	private String user_nam; // 用户名称

	/**
	 * Any int is accepted; no bounds on the rating are enforced here.
	 */
	private int pinlun_num; // 评论等级

	private String pinlun_context; // 评论内容

	/**
	 * The time is a plain string, and nothing here parses or orders it.
	 */
	private String pinlun_date; // 评论时间

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public String getOrdercode() {
		return ordercode;
	}

	public void setOrdercode(String ordercode) {
		this.ordercode = ordercode;
	}

	public String getUser_nam() {
		return user_nam;
	}

	public void setUser_nam(String user_nam) {
		this.user_nam = user_nam;
	}

	public int getPinlun_num() {
		return pinlun_num;
	}

	public void setPinlun_num(int pinlun_num) {
		this.pinlun_num = pinlun_num;
	}

	public String getPinlun_context() {
		return pinlun_context;
	}

	public void setPinlun_context(String pinlun_context) {
		this.pinlun_context = pinlun_context;
	}

	public String getPinlun_date() {
		return pinlun_date;
	}

	public void setPinlun_date(String pinlun_date) {
		this.pinlun_date = pinlun_date;
	}

}
