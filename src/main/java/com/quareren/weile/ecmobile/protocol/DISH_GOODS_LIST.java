/*
 * Holds one product shown in a list: IDs for the product, its type, class, seller and school, a
 * name, the original and discounted prices, an on-shelf flag, amounts, images, detail text, a
 * creation date, quj and jianjie. Every field is public and has a getter and setter that touch it
 * directly, so a write through either path is seen by both. It is a plain class rather than a
 * Model, though it is annotated with table name wk_products.
 */
package com.quareren.weile.ecmobile.protocol;

import com.external.activeandroid.annotation.Table;

/**
 * 订餐宝贝列表
 */
@Table(name = "wk_products")
public class DISH_GOODS_LIST {

	public int getProductID() {
		return ProductID;
	}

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

	/**
	 * NewPrice is stored beside OldPrice and never derived from it. Any difference has to be
	 * worked out by the caller; for example, OldPrice 20.0 and NewPrice 15.0 give 5.0.
	 */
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

	/* 商品Id */
	public int ProductID; // 商品分类、类型、优惠方案等的标示
	public int ProductTypeID; // 商品分类、类型、优惠方案等的标示
	public int ProductClassID; // 商品分类、类型、优惠方案等的标示
	public int SalerID; // 卖家
	public int SchoolID;
	public String ProductName;
	public double OldPrice; // 商品原始价格
	public double NewPrice; // 商品折扣价格
	public int IfDown; // 是否下架 0在架 1下架
	public int ProdAmount; // 商品可输入数量
	public String CoverImg; // 商品封面图片
	public String DetailTopImg; // 商品详情展示图
	public String DetailInfo; // 商品详细介绍
	public String CreateDate; // 进货时间
	public int SaledAmount; // 存量 销量
	public double quj; // 趣金
	public String jianjie;

	public String getJianjie() {
		return jianjie;
	}

	public void setJianjie(String jianjie) {
		// The parameter has the same name as the field, so this. is required. Without it the
		// parameter would be assigned to itself and the field would keep its old value.
		this.jianjie = jianjie;
	}

	public double getQuj() {
		return quj;
	}

	public void setQuj(double quj) {
		this.quj = quj;
	}

}
