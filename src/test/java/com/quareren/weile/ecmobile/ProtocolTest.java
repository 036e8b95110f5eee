/*
 * Round-trips protocol records through fromJson and toJson, checking that the fields read come
 * back unchanged and that a record whose input lacks a price still writes one as 0.
 */
package com.quareren.weile.ecmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.quareren.weile.ecmobile.protocol.CART;
import com.quareren.weile.ecmobile.protocol.GIFT;
import com.quareren.weile.ecmobile.protocol.POINTS;
import com.quareren.weile.ecmobile.protocol.PUSH;
import com.quareren.weile.ecmobile.protocol.SNACKS_GOODS_LIST;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {

    @Test
    public void recordsReadBackWhatTheyWriteAndWriteWhatLacksAPrice() throws Exception {
        GIFT gift = new GIFT();
        gift.fromJson(new JSONObject("{\"id\":\"3\",\"name\":\"杯子\",\"price\":9.5,\"goods_describe\":\"白色\",\"sales_volume\":4,\"popularity\":7}"));
        GIFT back = new GIFT();
        back.fromJson(gift.toJson());
        // Joining the fields checks them in one assertion; 9.5 must come back as 9.5, so price
        // keeps its fraction.
        assertEquals("杯子 9.5 白色 4 7", back.name + " " + back.price + " " + back.goods_describe + " " + back.sales_volume + " " + back.popularity);

        PUSH push = new PUSH();
        push.fromJson(new JSONObject("{\"id\":\"1\",\"content\":\"到货了\",\"push_time\":\"2026-12-01 08:30:00\"}"));
        PUSH pushBack = new PUSH();
        pushBack.fromJson(push.toJson());
        // The not-null check matters because equals would also pass if both times were null.
        assertEquals(push.push_time, pushBack.push_time);
        assertNotNull(pushBack.push_time);

        POINTS points = new POINTS();
        points.fromJson(new JSONObject("{\"id\":1,\"relatedId\":42}"));
        assertEquals(42, points.toJson().getInt("relatedId"));

        CART cart = new CART();
        cart.fromJson(new JSONObject("{\"cart_id\":1,\"num\":2}"));
        // getDouble throws when the key is absent, so these lines prove price and nprice are
        // written, as 0, though the input had none.
        assertEquals(0, cart.toJson().getDouble("price"), 0);
        SNACKS_GOODS_LIST goods = new SNACKS_GOODS_LIST();
        goods.fromJson(new JSONObject("{\"name\":\"可乐\"}"));
        assertEquals(0, goods.toJson().getDouble("nprice"), 0);
    }
}
