/*
 * Describes one carousel image through its bar ID, type code, image path and a click flag, each
 * behind a plain getter and setter.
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
public class Banner_LunBo extends Model {

	//广告模块主键ID
	private int GuangGaoBarID;
	//类型 1 为商品，2为店，3为普通，4为外链 5为电影票 6为酒店
	private int GgType;
	//图片地址 
	private String GuangGaoBarImg;
	//是否已经点击 0
	private int isclick;
	
	
	
	
	public int getIsclick() {
		return isclick;
	}

	/**
	 * Stores any int. The class never sets the flag itself, so it stays at the int default of 0
	 * until a caller changes it.
	 */
	public void setIsclick(int isclick) {
		this.isclick = isclick;
	}

	

	public int getGuangGaoBarID() {
		return GuangGaoBarID;
	}

	public void setGuangGaoBarID(int guangGaoBarID) {
		GuangGaoBarID = guangGaoBarID;
	}

	public int getGgType() {
		return GgType;
	}

	/**
	 * No check is made that the code is one of the listed types.
	 */
	public void setGgType(int ggType) {
		GgType = ggType;
	}

	public String getGuangGaoBarImg() {
		return GuangGaoBarImg;
	}

	public void setGuangGaoBarImg(String guangGaoBarImg) {
		GuangGaoBarImg = guangGaoBarImg;
	}

}
