/*
 * Describes one product line of an order: detail, order and product IDs, a quantity, a price, a
 * name and a cover image, each behind a getter and setter. It extends the ActiveAndroid Model
 * under table name ADDRESS with no @Column annotations.
 */
package com.quareren.weile.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Table;

@Table(name = "ADDRESS")
public class D5_ORDERLIST_GOODS_ENTITY extends Model {

	public String getCoverImg() {
		return CoverImg;
	}

	public void setCoverImg(String coverImg) {
		CoverImg = coverImg;
	}

	private String CoverImg;
	private int OrderDetailID;
	private int OrderID;
	private int Amount;
	private int ProductID;
	/**
	 * This is a boxed Double, unlike the other numeric fields, so it stays null until set and
	 * getOrderPrice then returns null. Unboxing that null into a double would throw
	 * NullPointerException.
	 */
	private Double OrderPrice;
	private String ProductName;

	public int getOrderDetailID() {
		return OrderDetailID;
	}

	public void setOrderDetailID(int orderDetailID) {
		OrderDetailID = orderDetailID;
	}

	public int getOrderID() {
		return OrderID;
	}

	public void setOrderID(int orderID) {
		OrderID = orderID;
	}

	public int getAmount() {
		return Amount;
	}

	public void setAmount(int amount) {
		Amount = amount;
	}

	public int getProductID() {
		return ProductID;
	}

	public void setProductID(int productID) {
		ProductID = productID;
	}

	public Double getOrderPrice() {
		return OrderPrice;
	}

	public void setOrderPrice(Double orderPrice) {
		OrderPrice = orderPrice;
	}

	public String getProductName() {
		return ProductName;
	}

	public void setProductName(String productName) {
		ProductName = productName;
	}

}
