/*
 * Plain holder of a display name and an integer id, read and written through getters and setters;
 * unlike the persisted classes here it does not extend Model.
 */
package com.quareren.weile.ecmobile.protocol;

import com.external.activeandroid.annotation.Table;

@Table(name = "wk_products")
public class CHOOSE_DAILOG_ITEMS {

	public String ItemName;

	public int D_ID;

	public String getItemName() {
		return ItemName;
	}

	public void setItemName(String itemName) {
		ItemName = itemName;
	}

	public int getD_ID() {
		return D_ID;
	}

	public void setD_ID(int d_ID) {
		D_ID = d_ID;
	}

}
