/*
 * Gson fills it by field name, so Name, Level, Remark and CreateDate must match the server's keys
 * exactly; the getters return them unchanged.
 */
package com.quareren.weile.ecmobile.protocol;

/** A comment on a product. */
public class A_SNACKS_GOODS_INFO_PINGLUN_ENTITY {

	public String Name;
	public float Level;
	public String Remark;
	public String CreateDate;

	public String getName() {
		return Name;
	}

	public float getLevel() {
		return Level;
	}

	public String getRemark() {
		return Remark;
	}

	public String getCreateDate() {
		return CreateDate;
	}
}
