/*
 * Describes one line of an order, with goods and spec ids, quantities, name, price, points, addon
 * and image, as public column-mapped fields. It is Serializable so it can travel inside a
 * serialized ORDER. Quantities and points are strings here, so callers must parse them before
 * doing arithmetic.
 */
package com.quareren.weile.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;

import java.io.Serializable;

/**
 * 商品列表实体类
 */
public class ORDER_GOODS_LIST extends Model implements Serializable {


    @Column(name = "itemId")
    public String itemId;
    @Column(name = "orderId")
    public String orderId;
    @Column(name = "goodsId")
    public int goodsId;
    @Column(name = "specId")
    public String specId;
    @Column(name = "num")
    public String num;
    @Column(name = "shipNum")
    public String shipNum;
    @Column(name = "name")
    public String name;
    @Column(name = "price")
    public double price;
    @Column(name = "gainedpoint")
    public String gainedpoint;    //获得积分
    @Column(name = "addon")
    public String addon;
    @Column(name = "imageDefault")
    public String imageDefault;

    public ORDER_GOODS_LIST() {
        super();
    }

}
