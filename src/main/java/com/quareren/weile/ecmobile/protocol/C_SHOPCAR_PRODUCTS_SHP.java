/*
 * Plain product bean with getters and setters, close to the cart item bean but with a primitive
 * int ProductID, an extra Position field and no compareTo. It also lacks that bean's type name,
 * purchase limit, cart type, school and a few other fields. Values are set field by field, and
 * there is no JSON or persistence code, so moving data between the two beans means copying each
 * shared field by hand.
 */
package com.quareren.weile.ecmobile.protocol;

import com.external.activeandroid.annotation.Table;

@Table(name = "wk_products")
public class C_SHOPCAR_PRODUCTS_SHP {

	/**
	 * A primitive int, so it defaults to 0 rather than null when unset, and no ordering is defined
	 * on it.
	 */
	public int ProductID;

	public int ProductTypeID;

	public int ProductClassID;

	public int SalerID;

	public int RefID;

	public String ProductName;

	/**
	 * Prices are doubles, as in the cart item bean, so they copy across without conversion.
	 */
	public double OldPrice;

	public double NewPrice;

	public int IfDown;

	public int ProdAmount;

	public String CoverImg;

	public String DetailTopImg;

	public String DetailInfo;

	public String CreateDate;

	public int SaledAmount;

	public int UserID;

	public int ProductAmount;

	/**
	 * Position has no counterpart in the cart item bean; it defaults to 0 and changes only through
	 * its setter or the public field.
	 */
	public int Position;

	/**
	 * Each accessor below reads or writes one public field with no validation.
	 */
	public int getPosition() {
		return Position;
	}

	public void setPosition(int position) {
		Position = position;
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

}
