/*
 * Filled by field name from JSON; a missing ProductTypeID reads as 0 and a missing name as null.
 */
package com.quareren.weile.ecmobile.protocol;

/** A product type of the snacks menu. */
public class A_SNACKS_PRODUCTSTYPE {

	public int ProductTypeID;
	public String ProductTypeName;

	public int getProductTypeID() {
		return ProductTypeID;
	}

	public String getProductTypeName() {
		return ProductTypeName;
	}
}
