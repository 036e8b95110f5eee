/*
 * An order as the JSON reply gives it, filled by field name, with its product lines in Detail; the
 * getters hand back the fields unchanged.
 */
package com.quareren.weile.ecmobile.protocol;

import java.util.List;

/** An order with its lines. */
public class D5_ORDERLIST_LIST_ENTITY {

	public int OrderID;
	public int UserID;
	public String OrderCode;
	public String CreateDate;
	public String Status;
	public double NowTotalMoney;
	public int Comments;
	public String KfTel;
	/**
	 * Null when the reply has no Detail key; otherwise it holds one entry per product line of the
	 * order.
	 */
	public List<D5_ORDERLIST_GOODS_ENTITY> Detail;

	public int getOrderID() {
		return OrderID;
	}

	public int getUserID() {
		return UserID;
	}

	public String getOrderCode() {
		return OrderCode;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public String getStatus() {
		return Status;
	}

	public double getNowTotalMoney() {
		return NowTotalMoney;
	}

	public int getComments() {
		return Comments;
	}

	public String getKfTel() {
		return KfTel;
	}

	public List<D5_ORDERLIST_GOODS_ENTITY> getDetail() {
		return Detail;
	}
}
