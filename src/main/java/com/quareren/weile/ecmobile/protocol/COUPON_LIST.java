/*
 * Carries one coupon held by a member as a row of the Coupon table and converts it to and from a
 * flat JSON object. fromJson and toJson cover the same 24 keys, each named exactly like its field,
 * so a parsed coupon serialises back to the same key set. Only count, memberid, pmtid and cpnsid
 * are ints and disabled is a boolean; the other 19 values, including the order-amount thresholds,
 * the issue quantity and the validity times, stay strings even when they hold numbers. Any
 * arithmetic or date handling on them has to parse them first.
 */
package com.quareren.weile.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "Coupon")
public class COUPON_LIST extends Model {
	@Column(name = "count")
	public int count;
	@Column(name = "memberid")
	public int memberid;
	@Column(name = "pmtid")
	public int pmtid;
	@Column(name = "cpnsid")
	public int cpnsid;
	@Column(name = "cpnsName")
	public String cpnsName;
	@Column(name = "pmtDescribe")
	public String pmtDescribe;
	// 使用说明
	@Column(name = "pmtSolution")
	public String pmtSolution;
	/**
	 * Begin and end times are kept as the raw strings from JSON; nothing here parses or compares
	 * them.
	 */
	@Column(name = "pmtTimeBegin")
	public String pmtTimeBegin;
	@Column(name = "pmtTimeEnd")
	public String pmtTimeEnd;
	/**
	 * Parsed with optBoolean, so a missing key or any value other than a boolean or the text
	 * true/false gives false.
	 */
	@Column(name = "disabled")
	public boolean disabled;
	// 前缀
	@Column(name = "cpnsPrefix")
	public String cpnsPrefix;
	// 发行总数量
	@Column(name = "cpnsGenQuantity")
	public String cpnsGenQuantity;
	@Column(name = "cpnsKey")
	public String cpnsKey;
	@Column(name = "cpnsStatus")
	public String cpnsStatus;
	@Column(name = "cpnsType")
	public String cpnsType;
	@Column(name = "cpnsPoint")
	public String cpnsPoint;
	@Column(name = "memcCode")
	public String memcCode;
	@Column(name = "memcGenOrderid")
	public String memcGenOrderid;
	@Column(name = "memcSource")
	public String memcSource;
	@Column(name = "memcEnabled")
	public String memcEnabled;
	/**
	 * Kept as text although it reads as a count, so a caller that needs a number must parse it.
	 */
	@Column(name = "memcUsedTimes")
	public String memcUsedTimes;
	@Column(name = "memcGenTime")
	public String memcGenTime;
	// 滿多少
	@Column(name = "orderMoneyFrom")
	public String orderMoneyFrom;
	// 可以用多少钱
	@Column(name = "orderMoneyTo")
	public String orderMoneyTo;

	/**
	 * A null argument leaves all fields as they were. Missing keys give 0 for the ints, false for
	 * disabled and the empty string for the strings. A numeric JSON value is turned into text by
	 * optString: orderMoneyFrom given as 100 becomes "100".
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			// optInt also accepts numeric strings, so "3" gives 3, while text that is not a number
			// gives 0.
			count = jsonObject.optInt("count");
			memberid = jsonObject.optInt("memberid");
			pmtid = jsonObject.optInt("pmtid");
			cpnsid = jsonObject.optInt("cpnsid");
			cpnsName = jsonObject.optString("cpnsName");
			pmtDescribe = jsonObject.optString("pmtDescribe");
			pmtSolution = jsonObject.optString("pmtSolution");
			pmtTimeBegin = jsonObject.optString("pmtTimeBegin");
			pmtTimeEnd = jsonObject.optString("pmtTimeEnd");
			disabled = jsonObject.optBoolean("disabled");
			cpnsPrefix = jsonObject.optString("cpnsPrefix");
			cpnsGenQuantity = jsonObject.optString("cpnsGenQuantity");
			cpnsKey = jsonObject.optString("cpnsKey");
			cpnsStatus = jsonObject.optString("cpnsStatus");
			cpnsType = jsonObject.optString("cpnsType");
			cpnsPoint = jsonObject.optString("cpnsPoint");
			memcCode = jsonObject.optString("memcCode");
			memcGenOrderid = jsonObject.optString("memcGenOrderid");
			memcSource = jsonObject.optString("memcSource");
			memcEnabled = jsonObject.optString("memcEnabled");
			memcUsedTimes = jsonObject.optString("memcUsedTimes");
			memcGenTime = jsonObject.optString("memcGenTime");
			orderMoneyFrom = jsonObject.optString("orderMoneyFrom");
			orderMoneyTo = jsonObject.optString("orderMoneyTo");

		}
	}

	/**
	 * Builds a new object on each call; a null string field is dropped instead of written, because
	 * put with a null value removes the key, so the output can have fewer than 24 keys.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("count", count);
		localItemObject.put("memberid", memberid);
		localItemObject.put("pmtid", pmtid);
		localItemObject.put("cpnsid", cpnsid);
		localItemObject.put("cpnsName", cpnsName);
		localItemObject.put("pmtDescribe", pmtDescribe);
		localItemObject.put("pmtSolution", pmtSolution);
		localItemObject.put("pmtTimeBegin", pmtTimeBegin);
		localItemObject.put("pmtTimeEnd", pmtTimeEnd);
		localItemObject.put("disabled", disabled);
		localItemObject.put("cpnsPrefix", cpnsPrefix);
		localItemObject.put("cpnsGenQuantity", cpnsGenQuantity);
		localItemObject.put("cpnsKey", cpnsKey);
		localItemObject.put("cpnsStatus", cpnsStatus);
		localItemObject.put("cpnsType", cpnsType);
		localItemObject.put("cpnsPoint", cpnsPoint);
		localItemObject.put("memcCode", memcCode);
		localItemObject.put("memcGenOrderid", memcGenOrderid);
		localItemObject.put("memcSource", memcSource);
		localItemObject.put("memcEnabled", memcEnabled);
		localItemObject.put("memcUsedTimes", memcUsedTimes);
		localItemObject.put("memcGenTime", memcGenTime);
		localItemObject.put("orderMoneyFrom", orderMoneyFrom);
		localItemObject.put("orderMoneyTo", orderMoneyTo);
		return localItemObject;
	}

}
