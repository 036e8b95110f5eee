/*
 * Describes one item that can be redeemed with points, as a Credits-table model, and converts it
 * to and from JSON through the same twelve keys, each named like its field. Only goodsId is
 * numeric. Price, market price, points, stock and cash offset are stored as the strings optString
 * returns, so callers must parse them before comparing or adding.
 */
package com.quareren.weile.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "Credits")
public class Credits extends Model {


    @Column(name = "name")
    public String name;   //商品名称

    @Column(name = "goodsId")
    public int goodsId; //商品id

    /**
     * Stored as a String here, unlike the int typeId of the category model.
     */
    @Column(name = "typeId")
    public String typeId;  //商品分类

    @Column(name = "imageFile")
    public String imageFile; //图片文件

    @Column(name = "imageDefault")
    public String imageDefault;//默认图片

    @Column(name = "store")
    public String store; // 库存

    @Column(name = "price")
    public String price;//现金

    @Column(name = "mktprice")
    public String mktprice;//市场价格

    @Column(name = "point")
    public String point; //需要积分

    @Column(name = "intro")
    public String intro; //商品介绍

    @Column(name = "metaKeywords")
    public String metaKeywords;// 关键字

    @Column(name = "money")
    public String money; //抵现

    /**
     * A null argument leaves fields unchanged; an absent key gives 0 for goodsId and the empty
     * string elsewhere, and a numeric price such as 12.5 is kept as the text "12.5".
     */
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            name = jsonObject.optString("name");
            price = jsonObject.optString("price");
            goodsId = jsonObject.optInt("goodsId");
            imageDefault = jsonObject.optString("imageDefault");
            point = jsonObject.optString("point");
            imageFile = jsonObject.optString("imageFile");
            mktprice = jsonObject.optString("mktprice");
            store = jsonObject.optString("store");
            intro = jsonObject.optString("intro");
            typeId = jsonObject.optString("typeId");
            metaKeywords = jsonObject.optString("metaKeywords");
            money = jsonObject.optString("money");
        }
    }

    /**
     * A null string field is left out of the result, because put with a null value removes the
     * key.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("name", name);
        localItemObject.put("price", price);
        localItemObject.put("goodsId", goodsId);
        localItemObject.put("imageDefault", imageDefault);
        localItemObject.put("point", point);
        localItemObject.put("imageFile", imageFile);
        localItemObject.put("mktprice", mktprice);
        localItemObject.put("store", store);
        localItemObject.put("intro", intro);
        localItemObject.put("typeId", typeId);
        localItemObject.put("metaKeywords", metaKeywords);
        localItemObject.put("money", money);
        return localItemObject;
    }
}
