/*
 * Records one change to a member's points: its type, time, reason, amount, member and related ids,
 * operator and point type. It maps these to and from JSON under matching keys.
 */
package com.quareren.weile.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分实体类
 */
@Table(name = "POINTS")
public class POINTS extends Model {
	@Column(name = "id")
	public int id;         //主键id
	@Column(name = "type")
	public int type;    //积分变化类型
	@Column(name = "time")
	public long time;    //积分变化时间
	@Column(name = "reason")
	public String reason;   //积分变化描述
	@Column(name = "point")
	public int point;  //积分数量
	@Column(name = "memberId")
	public int memberId; //会员id
	@Column(name = "relatedId")
	public int relatedId;   //关联id
	@Column(name = "operator")
	public String operator;       //操作人用户名
	@Column(name = "pointType")
	public int pointType;  //积分类型 0 消费积分
	
	/**
	 * time uses optLong so values beyond the int range survive; every other number uses optInt,
	 * which reads a missing key as 0 and truncates fractions, so a point of 3.9 becomes 3.
	 */
	public void fromJson(JSONObject json) throws JSONException {
		if( json != null ) {
			id = json.optInt("id");
			type = json.optInt("type");
			time = json.optLong("time");
			reason = json.optString("reason");
			point = json.optInt("point");
			memberId = json.optInt("memberId");
			relatedId = json.optInt("relatedId");
			operator = json.optString("operator");
			pointType = json.optInt("pointType");
		}
	}
	
	/**
	 * Numbers always appear in the output, even when 0; reason and operator are left out when
	 * null, because putting a null value removes the key.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		
		json.put("id", id);
		json.put("type", type);
		json.put("time", time);
		json.put("reason", reason);
		json.put("point", point);
		json.put("memberId", memberId);
		json.put("relatedId", relatedId);
		json.put("operator", operator);
		json.put("pointType", pointType);
		
		return json;
	}
	
    
}
