/*
 * Holds one product line of the shopping cart as a plain bean with getters and setters. compareTo
 * orders items by ProductID, so a list of cart items can be sorted by product id through
 * Comparable. It does not extend Model and has no JSON code; values are set field by field through
 * the setters or the public fields. ProductID is a boxed Integer, unlike the other ids, and
 * compareTo depends on that by calling Integer.compareTo on it.
 */
package com.quareren.weile.ecmobile.protocol;

import com.external.activeandroid.annotation.Table;

/**
 * The table annotation names wk_products, the same name used on the other plain beans in this
 * package.
 */
@Table(name = "wk_products")
public class C_SHOPCAR_PRODUCTS implements Comparable<C_SHOPCAR_PRODUCTS> {

	/**
	 * Boxed, so it is null until set; a null here on either side makes compareTo throw a
	 * NullPointerException when it unboxes.
	 */
	public Integer ProductID;

	public String ProductTypeName;// 分类名字

	public int ProductTypeID;

	public int ProductClassID;

	public int SalerID;

	public int RefID;

	public String ProductName;

	/**
	 * Both prices are doubles, so sums of them carry binary rounding; for example 0.1 + 0.2 gives
	 * 0.30000000000000004.
	 */
	public double OldPrice;

	public double NewPrice;

	public int IfDown;

	/**
	 * ProdAmount and ProductAmount are two separate fields with their own accessors; setting one
	 * does not change the other.
	 */
	public int ProdAmount;

	public String CoverImg;

	public String DetailTopImg;

	public String DetailInfo;

	public String CreateDate;

	public int SaledAmount;

	public int UserID;

	public int ProductAmount;

	public String jianjie;

	public double quj;

	public int MaxBuyAmout;

	public int ShopCarType;// 购物车类型

	public String houdong;

	public int SchoolID;

	/**
	 * Each accessor below reads or writes one public field with no checks or conversion, so the
	 * fields can be changed without them.
	 */
	public int getSchoolID() {
		return SchoolID;
	}

	public void setSchoolID(int schoolID) {
		SchoolID = schoolID;
	}

	public String getHoudong() {
		return houdong;
	}

	public void setHoudong(String houdong) {
		this.houdong = houdong;
	}

	public String getProductTypeName() {
		return ProductTypeName;
	}

	public void setProductTypeName(String productTypeName) {
		ProductTypeName = productTypeName;
	}

	public int getShopCarType() {
		return ShopCarType;
	}

	public void setShopCarType(int shopCarType) {
		ShopCarType = shopCarType;
	}

	public int getMaxBuyAmout() {
		return MaxBuyAmout;
	}

	public void setMaxBuyAmout(int maxBuyAmout) {
		MaxBuyAmout = maxBuyAmout;
	}

	public double getQuj() {
		return quj;
	}

	public void setQuj(double quj) {
		this.quj = quj;
	}

	public String getJianjie() {
		return jianjie;
	}

	public void setJianjie(String jianjie) {
		this.jianjie = jianjie;
	}

	public int getUserID() {
		return UserID;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}

	public int getProductAmount() {
		return ProductAmount;
	}

	public void setProductAmount(int productAmount) {
		ProductAmount = productAmount;
	}

	public Integer getProductID() {
		return ProductID;
	}

	public void setProductID(Integer productID) {
		ProductID = productID;
	}

	public int getProductTypeID() {
		return ProductTypeID;
	}

	public void setProductTypeID(int productTypeID) {
		ProductTypeID = productTypeID;
	}

	public int getProductClassID() {
		return ProductClassID;
	}

	public void setProductClassID(int productClassID) {
		ProductClassID = productClassID;
	}

	public int getSalerID() {
		return SalerID;
	}

	public void setSalerID(int salerID) {
		SalerID = salerID;
	}

	public int getRefID() {
		return RefID;
	}

	public void setRefID(int refID) {
		RefID = refID;
	}

	public String getProductName() {
		return ProductName;
	}

	public void setProductName(String productName) {
		ProductName = productName;
	}

	public double getOldPrice() {
		return OldPrice;
	}

	public void setOldPrice(double oldPrice) {
		OldPrice = oldPrice;
	}

	public double getNewPrice() {
		return NewPrice;
	}

	public void setNewPrice(double newPrice) {
		NewPrice = newPrice;
	}

	public int getIfDown() {
		return IfDown;
	}

	public void setIfDown(int ifDown) {
		IfDown = ifDown;
	}

	public int getProdAmount() {
		return ProdAmount;
	}

	public void setProdAmount(int prodAmount) {
		ProdAmount = prodAmount;
	}

	public String getCoverImg() {
		return CoverImg;
	}

	public void setCoverImg(String coverImg) {
		CoverImg = coverImg;
	}

	public String getDetailTopImg() {
		return DetailTopImg;
	}

	public void setDetailTopImg(String detailTopImg) {
		DetailTopImg = detailTopImg;
	}

	public String getDetailInfo() {
		return DetailInfo;
	}

	public void setDetailInfo(String detailInfo) {
		DetailInfo = detailInfo;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public int getSaledAmount() {
		return SaledAmount;
	}

	public void setSaledAmount(int saledAmount) {
		SaledAmount = saledAmount;
	}

	/**
	 * Sorts ascending by ProductID: for ids 5 and 9 the result is negative, so the item with id 5
	 * comes first. Equal ids give 0, so two lines of the same product compare as equal even when
	 * their amounts or prices differ.
	 */
	public int compareTo(C_SHOPCAR_PRODUCTS another) {

		return this.getProductID().compareTo(another.getProductID());
	}
}
