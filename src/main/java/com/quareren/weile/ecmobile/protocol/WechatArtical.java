/*
 * Five strings filled by field name from the feed's JSON.
 */
package com.quareren.weile.ecmobile.protocol;

/** An article of the news feed. */
public class WechatArtical {

	public String title;
	public String date;
	public String img;
	public String content;
	public String url;
}
