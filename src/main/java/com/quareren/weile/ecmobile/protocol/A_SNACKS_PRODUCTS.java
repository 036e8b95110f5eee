/*
 * Holds one product's catalog data, with its IDs, name, prices, images, description and counts, as
 * public fields that are also exposed through one getter and setter each. It has no JSON
 * conversion and does not extend Model, so it only carries values, and every accessor reads or
 * writes its field directly with no checks.
 */
package com.quareren.weile.ecmobile.protocol;

import com.external.activeandroid.annotation.Table;

@Table(name = "wk_products")
public class A_SNACKS_PRODUCTS {
	public int ProductID; // ID
	public int ProductTypeID;// 商品大类ID
	public int ProductClassID;// 商品小类ID
	public int SalerID;
	public int SchoolID;
	public String ProductName;
	/**
	 * Prices are doubles, so sums and discounts carry binary rounding; for example 0.1 + 0.2
	 * yields 0.30000000000000004, so round before showing or comparing them.
	 */
	public double OldPrice;
	public double NewPrice;
	public int IfDown;
	public int ProdAmount;
	public String CoverImg;
	public String DetailTopImg;
	public String DetailInfo;
	/**
	 * Kept as a string; no date parsing or format check happens in this class.
	 */
	public String CreateDate;
	public int SaledAmount;
	public String jianjie;// 商品简介
	public double quj;// 去几折
	public int ProductsBuyCount;// 购买量
	/**
	 * Separate from ProductTypeID: setProductType and setProductTypeID write different fields, so
	 * setting one leaves the other unchanged.
	 */
	public int ProductType;

	public int getProductType() {
		return ProductType;
	}

	public void setProductType(int productType) {
		ProductType = productType;
	}

	public int getProductsBuyCount() {
		return ProductsBuyCount;
	}

	public void setProductsBuyCount(int productsBuyCount) {
		ProductsBuyCount = productsBuyCount;
	}

	public double getQuj() {
		return quj;
	}

	/**
	 * Stores any double unchanged, including negative values.
	 */
	public void setQuj(double quj) {
		this.quj = quj;
	}

	public int getProductID() {
		return ProductID;
	}

	public String getJianjie() {
		return jianjie;
	}

	public void setJianjie(String jianjie) {
		this.jianjie = jianjie;
	}

	/**
	 * Because the fields are public, a value set here can be overwritten by direct field access
	 * and the other way round; both paths share one field.
	 */
	public void setProductID(int productID) {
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

	public int getSchoolID() {
		return SchoolID;
	}

	public void setSchoolID(int schoolID) {
		SchoolID = schoolID;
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

}
