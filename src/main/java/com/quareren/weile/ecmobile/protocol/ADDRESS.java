/*
 * Holds one delivery address as a row of the ADDRESS table and converts it to and from a JSON
 * object. fromJson fills the fields from a parsed object and toJson writes them back under the
 * same keys, so an address read with fromJson can be passed on again with toJson. Each field maps
 * to exactly one key.
 */
package com.quareren.weile.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址条目
 * 
 * 
 */
@SuppressWarnings("serial")
@Table(name = "ADDRESS")
public class ADDRESS extends Model {

	@Column(name = "addrId")
	public String addrId;// 地址ID
	@Column(name = "name")
	public String name;// 名字
	@Column(name = "memberId")
	public String memberId;// 地址所属人ID
	@Column(name = "tel")
	public String tel;// 电话
	@Column(name = "province")
	public String province;// 省份地址
	@Column(name = "city")
	public String city;// 城市名
	@Column(name = "country")
	public String country;// 国家名
	@Column(name = "region")
	public String region;// 城镇名
	@Column(name = "addr")
	public String addr;// 详细地址
	@Column(name = "provinceId")
	public String provinceId;// 省份ID
	@Column(name = "cityId")
	public String cityId;// 城市ID
	@Column(name = "regionId")
	public String regionId;// 城镇ID
	@Column(name = "zip")
	public String zip;// 邮政编码
	@Column(name = "mobile")
	public String mobile;// 手机
	/**
	 * Kept as an int rather than a boolean; fromJson sets it to 0 when the key is absent or not
	 * numeric.
	 */
	@Column(name = "defAddr")
	public int defAddr;// 默认地址
 
 
	public ADDRESS() {
		super();
	}

	/**
	 * A null object leaves every field as it was. Each absent string key becomes an empty string
	 * rather than null, so no string field is null after this call; for example {"name":"A"} gives
	 * name "A", tel "" and defAddr 0.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			name = jsonObject.optString("name");
			country = jsonObject.optString("country");
			memberId = jsonObject.optString("memberId");
			tel = jsonObject.optString("tel");
			province = jsonObject.optString("province");
			city = jsonObject.optString("city");
			country = jsonObject.optString("country");
			region = jsonObject.optString("region");
			addr = jsonObject.optString("addr");
			addrId = jsonObject.optString("addrId");
			provinceId = jsonObject.optString("provinceId");
			cityId = jsonObject.optString("cityId");
			regionId = jsonObject.optString("regionId");
			zip = jsonObject.optString("zip");
			mobile = jsonObject.optString("mobile");
			defAddr = jsonObject.optInt("defAddr");
		}

	}

	@Override
	public JSONObject toJson() throws JSONException {
		// Fields that were never filled stay null, and putting a null value removes that key, so
		// such a field is left out of the result rather than written as null.
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("name", name);
		localItemObject.put("country", country);
		localItemObject.put("memberId", memberId);
		localItemObject.put("tel", tel);
		localItemObject.put("province", province);
		localItemObject.put("city", city);
		localItemObject.put("region", region);
		localItemObject.put("addr", addr);
		localItemObject.put("addrId", addrId);
		localItemObject.put("provinceId", provinceId);
		localItemObject.put("cityId", cityId);
		localItemObject.put("regionId", regionId);
		localItemObject.put("zip", zip);
		localItemObject.put("mobile", mobile);
		localItemObject.put("defAddr", defAddr);
		return localItemObject;
	}
}
