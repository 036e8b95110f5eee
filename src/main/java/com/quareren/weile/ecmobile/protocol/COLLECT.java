/*
 * Stores one favourited goods entry as a row of the COLLECT table, linking a member id to a goods
 * id together with the goods' name, cover image and price. It has no JSON code.
 */
package com.quareren.weile.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

@Table(name = "COLLECT")
public class COLLECT extends Model {

	@Column(name = "favoriteId")
	public int favoriteId;

	@Column(name = "goodsId")
	public int goodsId;// 商品id

	@Column(name = "imageDefault")
	public String imageDefault;// 封面图片

	@Column(name = "memberId")
	public int memberId;// 会员id

	@Column(name = "name")
	public String name; // 商品名字

	@Column(name = "price")
	public double price;// 商品价格

}
