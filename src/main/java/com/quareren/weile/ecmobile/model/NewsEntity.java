/*
 * Holds one news item's eight fields and lets it be written to and rebuilt from an Android Parcel.
 * It is filled either through the full constructor or through the no-argument constructor plus
 * setters. writeToParcel flattens the fields in a fixed order, and CREATOR reads them back in that
 * same order. No value is checked, so any string may be null and the ints may hold any value.
 */
package com.quareren.weile.ecmobile.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsEntity implements Parcelable {

	private int NewsInfoID;
	private String Title;// 头条标题
	private String Jianjie;// 头条简介
	private String Photo;// 头条配图
	private int IfDouTiao; // 1：首页头条 0：非首页头条
	private String Content;// 详细内容
	private String CreateDate;// 发布时间
	private String UserName;// 发布人

	/**
	 * Needed by CREATOR, which builds an empty instance and then assigns every field itself.
	 */
	public NewsEntity() {
	}

	/**
	 * Stores each argument reference as given, with no checks.
	 */
	public NewsEntity(int newsInfoID, String title, String jianjie, String photo, int ifDouTiao, String content,
			String createDate, String userName) {
		super();
		NewsInfoID = newsInfoID;
		Title = title;
		Jianjie = jianjie;
		Photo = photo;
		IfDouTiao = ifDouTiao;
		Content = content;
		CreateDate = createDate;
		UserName = userName;
	}

	public int getNewsInfoID() {
		return NewsInfoID;
	}

	public void setNewsInfoID(int newsInfoID) {
		NewsInfoID = newsInfoID;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getJianjie() {
		return Jianjie;
	}

	public void setJianjie(String jianjie) {
		Jianjie = jianjie;
	}

	public String getPhoto() {
		return Photo;
	}

	public void setPhoto(String photo) {
		Photo = photo;
	}

	public int getIfDouTiao() {
		return IfDouTiao;
	}

	public void setIfDouTiao(int ifDouTiao) {
		IfDouTiao = ifDouTiao;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	@Override
	public String toString() {
		return "DataInfo [NewsInfoID=" + NewsInfoID + ", Title=" + Title + ", Jianjie=" + Jianjie + ", Photo=" + Photo
				+ ", IfDouTiao=" + IfDouTiao + ", Content=" + Content + ", CreateDate=" + CreateDate + ", UserName=" + UserName + "]";
	}

	@Override
	public int describeContents() {
		// Zero because no field holds a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is the wire format: an int, three strings, an int, then three strings.
		// createFromParcel must read in exactly this order, or every later field would be read
		// from the wrong slot. Null strings survive the round trip because writeString and
		// readString carry null.
		dest.writeInt(this.NewsInfoID);
		dest.writeString(this.Title);
		dest.writeString(this.Jianjie);
		dest.writeString(this.Photo);
		dest.writeInt(this.IfDouTiao);
		dest.writeString(this.Content);
		dest.writeString(this.CreateDate);
		dest.writeString(this.UserName);
	}

	/**
	 * Android looks up this public static field by the name CREATOR when unparcelling, so its name
	 * and modifiers must stay as they are.
	 */
	public static final Parcelable.Creator<NewsEntity> CREATOR = new Parcelable.Creator<NewsEntity>() {
		@Override
		public NewsEntity createFromParcel(Parcel source) {
			// Assigning the private fields directly works because this anonymous class is nested
			// inside NewsEntity.
			NewsEntity contact = new NewsEntity();
			contact.NewsInfoID = source.readInt();
			contact.Title = source.readString();
			contact.Jianjie = source.readString();
			contact.Photo = source.readString();
			contact.IfDouTiao = source.readInt();
			contact.Content = source.readString();
			contact.CreateDate = source.readString();
			contact.UserName = source.readString();
			return contact;
		}

		@Override
		public NewsEntity[] newArray(int size) {
			// Lets Parcel build typed arrays; every slot starts as null.
			return new NewsEntity[size];
		}
	};
}
