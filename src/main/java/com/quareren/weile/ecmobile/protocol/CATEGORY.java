/*
 * Maps one category to table columns: its type ID, its own and parent IDs, its name and an array
 * of CATEGORY_LIST. It is Serializable and declares no methods.
 */
package com.quareren.weile.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.io.Serializable;

/**
 * 各大分类
 * 
 * 
 */
@Table(name = "CATEGORY")
public class CATEGORY extends Model implements Serializable {
	@Column(name = "typeId")
	public int typeId;// 分类类型ID
	@Column(name = "catId")
	public String catId;// 分类ID
	@Column(name = "parentId")
	public String parentId;// 父ID
	@SuppressWarnings("unchecked")
	@Column(name = "catList")
	public CATEGORY_LIST[] catList;
	@Column(name = "typeName")
	public String typeName;// 分类名称

}
