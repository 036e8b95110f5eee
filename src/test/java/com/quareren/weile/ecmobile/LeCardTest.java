/*
 * Covers Le cards and red packets: claiming them from banner pages, the card gallery, redeeming
 * cards to an address and the card order list with its rows. Cards are gained by opening a
 * banner's web page and pressing its button. Once enough are owned, the gallery redeems them
 * through the address picker and lists the card order. Serving that order spends the cards.
 */
package com.quareren.weile.ecmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.quareren.weile.ecmobile.activity.D2_User_LeKa_Gallery_Activity;
import com.quareren.weile.ecmobile.activity.D2_User_LeKa_List;
import com.quareren.weile.ecmobile.activity.D3_User_HongBaoList;
import com.quareren.weile.ecmobile.activity.D5_User_Address;
import com.quareren.weile.ecmobile.activity.Weile_WebViewClient;
import com.quareren.weile.ecmobile.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LeCardTest extends ShopTest {

    /** Claims a banner's card or red packet, as the banner's page does. */
    private void claim(int banner, int state) throws Exception {
        // The banner ID and the state choose what the button gives: banner 1 with state 1 gives a
        // card, banner 2 with state 2 a red packet.
        Weile_WebViewClient page = Robolectric.buildActivity(Weile_WebViewClient.class, new Intent(context, Weile_WebViewClient.class)
                .putExtra("guangGaoBarID", banner).putExtra("lunbo_sate", state)).setup().get();
        settle();
        click(page, R.id.webview_tvBtn);
        settle();
    }

    private D2_User_LeKa_Gallery_Activity gallery() throws Exception {
        // Each call builds a new gallery, so the counts are read fresh from the server.
        D2_User_LeKa_Gallery_Activity gallery = Robolectric.buildActivity(D2_User_LeKa_Gallery_Activity.class).setup().get();
        settle();
        return gallery;
    }

    @Test
    public void enoughCardsAreRedeemedToAnAddressAndTheOrderIsServed() throws Exception {
        loggedIn(XIAOMING);
        SharedPreferencesUtil.writeLocationSchoolInfo(context, school(1, "华中科技大学", 20));
        claim(1, 1);
        claim(1, 1);
        D2_User_LeKa_Gallery_Activity few = gallery();
        assertEquals("拥有张数：2", text(few, R.id.d2_user_leka_havedcounts_tv));
        // 2 owned against 3 needed keeps the redeem button disabled.
        assertFalse(few.findViewById(R.id.d2_user_leka_account_tvbtn).isEnabled());
        claim(1, 1);

        D2_User_LeKa_Gallery_Activity gallery = gallery();
        assertEquals("可乐乐卡", text(gallery, R.id.d2_user_leka_name_tv));
        assertEquals("需要张数：3", text(gallery, R.id.d2_user_leka_needcounts_tv));
        assertEquals("拥有张数：3", text(gallery, R.id.d2_user_leka_havedcounts_tv));
        click(gallery, R.id.d2_user_leka_account_tvbtn);
        Intent pick = shadowOf(gallery).getNextStartedActivity();
        assertEquals(D5_User_Address.class.getName(), pick.getComponent().getClassName());
        // The address pick is answered with request code 514 and AddressID 1. The gallery then
        // places the order and opens the card order list.
        shadowOf(gallery).receiveResult(pick, 514, new Intent().putExtra("AddressID", 1));
        settle();
        assertEquals(D2_User_LeKa_List.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());

        D2_User_LeKa_List orders = Robolectric.buildActivity(D2_User_LeKa_List.class).setup().get();
        ListView list = listed(orders, R.id.d2_user_leka_pls);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("待收货", text(row, R.id.d2_user_leka_item_title_order_state_tv));
        // The same row view is used for both buttons; only the state check below needs a fresh
        // one.
        row.findViewById(R.id.d2_user_leka_item_zhongjie_kefu_tvbtn).performClick();
        settle();
        assertEquals("tel:02788888888", shadowOf(orders).getNextStartedActivity().getDataString());
        row.findViewById(R.id.d2_user_leka_item_zhongjie_confirm_tvbtn).performClick();
        settle();
        assertEquals("已完成", text(list.getAdapter().getView(0, null, list), R.id.d2_user_leka_item_title_order_state_tv));
        // Serving the order spends all 3 cards.
        assertEquals("拥有张数：0", text(gallery(), R.id.d2_user_leka_havedcounts_tv));
    }

    @Test
    public void loggedOutTheCardsAskForTheLogin() throws Exception {
        // Opening the gallery while logged out starts the login screen at once.
        assertEquals(com.quareren.weile.ecmobile.activity.Weile_LoginActivity.class.getName(),
                shadowOf(gallery()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void redPacketsShowTheirValueAndThreshold() throws Exception {
        loggedIn(XIAOMING);
        SharedPreferencesUtil.writeLocationSchoolInfo(context, school(1, "华中科技大学", 20));
        claim(2, 2);
        D3_User_HongBaoList packets = Robolectric.buildActivity(D3_User_HongBaoList.class).setup().get();
        ListView list = listed(packets, R.id.d3_user_hongbao_pls);
        View row = list.getAdapter().getView(0, null, list);
        // The value, threshold and end date are only checked by their start or a part, so the
        // row's added units or labels do not matter.
        assertTrue(text(row, R.id.d3_user_hongbao_menoy_tv).startsWith("5"));
        assertTrue(text(row, R.id.d3_user_hongbao_tiaojian_tv).startsWith("满20"));
        assertTrue(text(row, R.id.d3_user_hongbao_enddate_tv).contains("2027"));
        layOut(packets);
        // the terms' column keeps the room the state leaves
        assertTrue(placed((View) list.getChildAt(0).findViewById(R.id.d3_user_hongbao_tiaojian_tv).getParent()).width() > 200);
    }

    @Test
    public void withoutCardOrdersTheListShowsTheServersMessage() throws Exception {
        loggedIn(XIAOMING);
        D2_User_LeKa_List orders = Robolectric.buildActivity(D2_User_LeKa_List.class).setup().get();
        settle();
        assertEquals("暂无乐卡订单", text(orders, R.id.content_empty_tv));
        // An adapter over an empty list reports no rows, even with a null second argument.
        assertEquals(0, new com.quareren.weile.ecmobile.adapter.D2_User_Leka_Adapter(context, null, new java.util.ArrayList<>()).getCount());
    }

    @Test
    public void aRecycledRowShowsItsOwnRemark() throws Exception {
        java.util.List<com.quareren.weile.ecmobile.protocol.D2_LEKA_LIST_ENTITY> rows = com.quareren.weile.ecmobile.json.JsonUtil.jsonObject(
                "[{\"DhStatus\":\"已取消\"},{\"DhStatus\":\"已完成\",\"DhRemark\":\"放门卫\"}]",
                new com.google.gson.reflect.TypeToken<java.util.List<com.quareren.weile.ecmobile.protocol.D2_LEKA_LIST_ENTITY>>() {});
        com.quareren.weile.ecmobile.adapter.D2_User_Leka_Adapter adapter = new com.quareren.weile.ecmobile.adapter.D2_User_Leka_Adapter(context, null, rows);
        // Row 0, which has no remark, is passed as the view to reuse for row 1, so row 1 must
        // switch its remark back to visible.
        View row = adapter.getView(1, adapter.getView(0, null, null), null);
        assertEquals(View.VISIBLE, row.findViewById(R.id.d2_user_leka_item_remark_tv).getVisibility());
    }
}
