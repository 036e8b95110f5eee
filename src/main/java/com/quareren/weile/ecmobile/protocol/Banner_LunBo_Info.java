/*
 * Holds the full record of one carousel entry: ID, type code, type-dependent reference data, image
 * path, description text and start and end times. All of them are private fields with plain
 * getters and setters.
 */
package com.quareren.weile.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Table;

/**
 * 轮播图详情标签信息
 * 
 * 
 */
@SuppressWarnings("serial")
@Table(name = "ADDRESS")
public class Banner_LunBo_Info extends Model {
	// 广告模块主键ID
	private int GuangGaoBarID;
	// 类型 1 为商品，2为店，3为普通，4为外链（具体链接), 5为电影票 6为酒店
	private int GgType;
	// 引用数据 根据类型对应
	private String RefData;
	// 图片地址
	private String GuangGaoBarImg;
	// 说明
	private String Context;
	// 开始时间
	private String StartTime;
	// 结束时间
	private String EndTime;

	public int getGuangGaoBarID() {
		return GuangGaoBarID;
	}

	public void setGuangGaoBarID(int guangGaoBarID) {
		GuangGaoBarID = guangGaoBarID;
	}

	public int getGgType() {
		return GgType;
	}

	public void setGgType(int ggType) {
		GgType = ggType;
	}

	public String getRefData() {
		return RefData;
	}

	/**
	 * Stored as a string whatever the type. Callers read it according to GgType, and setting one
	 * does not change the other.
	 */
	public void setRefData(String refData) {
		RefData = refData;
	}

	public String getGuangGaoBarImg() {
		return GuangGaoBarImg;
	}

	public void setGuangGaoBarImg(String guangGaoBarImg) {
		GuangGaoBarImg = guangGaoBarImg;
	}

	public String getContext() {
		return Context;
	}

	public void setContext(String context) {
		Context = context;
	}

	public String getStartTime() {
		return StartTime;
	}

	/**
	 * Times are strings with no parsing, so this class cannot tell whether StartTime comes before
	 * EndTime.
	 */
	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

}
