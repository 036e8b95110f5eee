/*
 * Filled by field name, so these snake_case fields match the reply's keys.
 */
package com.quareren.weile.ecmobile.protocol;

/** A product of the old goods list. */
public class GOODS {

	public int buy_count;
	public long create_time;
	public double price;
	public double point;
}
