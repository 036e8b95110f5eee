/*
 * Filled by field name from JSON such as the userInfo that SharedUtil edits, whose keys UserID,
 * Name and photo match fields here; renaming a field breaks that match.
 */
package com.quareren.weile.ecmobile.protocol;

/** The logged-in user, as kept under userInfo. */
public class USER_ENTITY {

	public int UserID;
	public int SchoolID;
	public String photo;
	public String Phone;
	public String Name;
	public String WxAccount;
	public String ContactMe;
	public int DormitoryID;
	public String DomitoryName;
	public int BuildID;
	public String BuildName;

	public String getDomitoryName() {
		return DomitoryName;
	}

	public int getBuildID() {
		return BuildID;
	}

	public String getBuildName() {
		return BuildName;
	}
}
