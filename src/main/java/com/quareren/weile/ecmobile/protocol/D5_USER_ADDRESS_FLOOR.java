/*
 * The field names are the JSON keys that fill it.
 */
package com.quareren.weile.ecmobile.protocol;

/** A building of a dormitory area. */
public class D5_USER_ADDRESS_FLOOR {

	public int BuildID;
	public String BuildName;
}
