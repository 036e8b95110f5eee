/*
 * Filled by field name from the reply's JSON.
 */
package com.quareren.weile.ecmobile.protocol;

/** The "join us" text; Photo holds the service phone. */
public class TEXTINFO_ENTITY {

	public String txtDetail;
	public String Photo;
}
