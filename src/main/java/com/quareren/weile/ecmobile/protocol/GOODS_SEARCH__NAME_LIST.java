/*
 * Built through its setters and written out by field name, so renaming a field changes the stored
 * keys; ProductName holds the searched word.
 */
package com.quareren.weile.ecmobile.protocol;

/** A word of the search history, per school and store. */
public class GOODS_SEARCH__NAME_LIST {

	public String ProductName;
	public int ShopCarType;
	public int RefID;

	public String getProductName() {
		return ProductName;
	}

	public void setProductName(String productName) {
		this.ProductName = productName;
	}

	public void setShopCarType(int shopCarType) {
		this.ShopCarType = shopCarType;
	}

	public void setRefID(int refID) {
		this.RefID = refID;
	}
}
