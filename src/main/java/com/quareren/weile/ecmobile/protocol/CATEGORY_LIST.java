/*
 * Holds one product category as an ActiveAndroid model whose public fields map one-to-one onto
 * columns of the CATEGORY_LIST table. It also declares Serializable, and it has no JSON code, so
 * its fields are filled directly or by the model layer.
 */
package com.quareren.weile.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "CATEGORY_LIST")
public class CATEGORY_LIST extends Model implements Serializable {

	@Column(name = "catId")
	public int catId;

	@Column(name = "listShow")
	public String listShow;

	@Column(name = "catOrder")
	public int catOrder;

	@Column(name = "parentId")
	public int parentId;

	@Column(name = "goodsCount")
	public int goodsCount;

	@Column(name = "catPath")
	public String catPath;

	@Column(name = "name")
	public String name;

	@Column(name = "typeId")
	public int typeId;

	@Column(name = "img")
	public String img;
}
