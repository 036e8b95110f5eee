/*
 * Carries one advertisement's data and copies it to and from a JSON object under keys equal to the
 * field names.
 */
package com.quareren.weile.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告信息
 * 
 * 
 */
@SuppressWarnings("serial")
public class ADV extends Model {

	public long aid;// 广告ID
	public String aname;// 广告名称
	public long acid;// 广告位置ID
	public int atype;// 广告类型，图片、文字、GIF等
	public String attachment;// 附件内容，图片地址，文字内容，Flash地址等
	public String url;// 链接地址
	public String disabled;// 是否失效
	public String company;// ：公司名称
	public String contact;// : 联系方式
	public long begintime;// ：投放时间
	public long endtime;// ：结束时间
	public String linkman;// ：联系人
	public int isclose;// ：是否永久
	public String atturl;// : 附件路径
	public int clickcount;// ： 点击数，客户统计页面点击率

	/**
	 * Uses the strict getters, so every key must be present. A missing or non-convertible key
	 * throws JSONException at that point, leaving the fields assigned before it updated and the
	 * rest unchanged; for example, if "atturl" is missing, aid through attachment take new values
	 * while url and the later fields keep their old ones.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {

			aid = jsonObject.getLong("aid");
			acid = jsonObject.getLong("acid");
			atype = jsonObject.getInt("atype");
			// Both times stay as raw long values; no unit is applied or checked here.
			begintime = jsonObject.getLong("begintime");
			endtime = jsonObject.getLong("endtime");
			isclose = jsonObject.getInt("isclose");

			attachment = jsonObject.getString("attachment");
			atturl = jsonObject.getString("atturl");
			url = jsonObject.getString("url");
			aname = jsonObject.getString("aname");
			clickcount = jsonObject.getInt("clickcount");
			linkman = jsonObject.getString("linkman");
			company = jsonObject.getString("company");
			contact = jsonObject.getString("contact");
			disabled = jsonObject.getString("disabled");
		}

	}

	/**
	 * Writes each field with numbers kept as numbers. The result reads back through fromJson only
	 * when no string field is null, because a null value drops its key and getString would then
	 * throw.
	 */
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("aid", aid);
		localItemObject.put("acid", acid);
		localItemObject.put("atype", atype);
		localItemObject.put("begintime", begintime);
		localItemObject.put("endtime", endtime);
		localItemObject.put("isclose", isclose);

		localItemObject.put("attachment", attachment);
		localItemObject.put("atturl", atturl);
		localItemObject.put("aid", aid);
		localItemObject.put("url", url);
		localItemObject.put("aname", aname);
		localItemObject.put("clickcount", clickcount);

		localItemObject.put("company", company);
		localItemObject.put("linkman", linkman);
		localItemObject.put("contact", contact);
		localItemObject.put("disabled", disabled);

		return localItemObject;
	}
}
