/*
 * Drives the cart, order, payment, comment and top-up screens end to end from stored cart JSON.
 * Each test seeds state, opens a screen, clicks views and calls settle before asserting, so the
 * checks see the result of the click. Payment succeeds only while BillingStandIn is set to paid.
 * Every such test resets it in a finally block, because the flag is static and would leak into
 * later tests.
 */
package com.quareren.weile.ecmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quareren.weile.ecmobile.activity.C_ShopCar_Order_Confirm;
import com.quareren.weile.ecmobile.activity.D1_Order_Evaluate_Activity;
import com.quareren.weile.ecmobile.activity.D5_User_OrderList;
import com.quareren.weile.ecmobile.activity.EcmobileMainActivity;
import com.quareren.weile.ecmobile.activity.Weile_LoginActivity;
import com.quareren.weile.ecmobile.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import billing.BillingStandIn;

public class CartOrderTest extends ShopTest {

    /**
     * Two lines: one chocolate at 10 and two colas at 3, so 3 items and 16.00 in all. Tests raise
     * the chocolate to 2 by replacing "ProductAmount":1, which gives 4 items and 26.
     */
    private static final String CART = "[{\"ProductID\":104,\"ProductName\":\"巧克力\",\"ProductAmount\":1,\"NewPrice\":10,\"quj\":1},"
            + "{\"ProductID\":101,\"ProductName\":\"可乐\",\"ProductAmount\":2,\"NewPrice\":3,\"quj\":1}]";

    /**
     * Builds a fresh row from the adapter with no view to reuse, so each call reflects the cart
     * after the last settle. Clicks on it run the adapter's own listeners even if the list has not
     * been laid out.
     */
    private static View row(EcmobileMainActivity main, int i) {
        ListView rows = (ListView) main.findViewById(R.id.c_shopcar_goods_pls);
        return rows.getAdapter().getView(i, null, rows);
    }

    /** Checks out from the cart tab and answers the order confirm screen it opens. */
    private C_ShopCar_Order_Confirm checkOut(EcmobileMainActivity main) throws Exception {
        // Robolectric records started activities without launching them, so the confirm screen is
        // built by hand from the recorded intent, keeping its extras.
        click(main, R.id.c_shopcar_footer_balance);
        settle();
        Intent confirm = shadowOf(main).getNextStartedActivity();
        assertEquals(C_ShopCar_Order_Confirm.class.getName(), confirm.getComponent().getClassName());
        C_ShopCar_Order_Confirm screen = Robolectric.buildActivity(C_ShopCar_Order_Confirm.class, confirm).setup().get();
        settle();
        return screen;
    }

    @Test
    public void plusMinusAndTicksDecideTheTotalsAndTheMinimumOrder() throws Exception {
        // The two numbers after the JSON are the same pair that readZongShoppingCarInfo takes. The
        // second one follows the logged-in user: 0 when logged out and 2 for the user with UserID
        // 2.
        loggedIn(XIAOMING);
        SharedPreferencesUtil.writeZongShoppingCarInfo(context, CART, 1, 1);
        EcmobileMainActivity main = openTab(R.id.toolbar_tabthree_rl);
        assertEquals("总件数:3", text(main, R.id.c_shopcar_account_count_tv));
        assertEquals("总金额:16.00元", text(main, R.id.c_shopcar__account_total_tv));
        // 16 is below the school's minimum, so the footer shows the minimum instead of the
        // checkout label and stays disabled.
        assertEquals("20.0元起送", text(main, R.id.c_shopcar_footer_balance));
        assertFalse(main.findViewById(R.id.c_shopcar_footer_balance).isEnabled());

        // Plus on the chocolate row: 2 × 10 + 2 × 3 = 26, which reaches the minimum and enables
        // checkout.
        row(main, 0).findViewById(R.id.c_shopcar_goods_add_car_IB).performClick();
        settle();
        assertEquals("总金额:26.00元", text(main, R.id.c_shopcar__account_total_tv));
        assertEquals("去结算", text(main, R.id.c_shopcar_footer_balance));

        // Unticking the cola drops it from both sums: 2 items and 20.00, though the line stays in
        // the cart.
        row(main, 1).findViewById(R.id.c_shopcar_list_chk).performClick();
        settle();
        assertEquals("总件数:2", text(main, R.id.c_shopcar_account_count_tv));
        assertEquals("总金额:20.00元", text(main, R.id.c_shopcar__account_total_tv));

        // The cola is ticked again before two minus clicks take it from 2 to 1 to 0. At 0 the line
        // is removed from the stored cart, leaving the 2 chocolates.
        row(main, 1).findViewById(R.id.c_shopcar_list_chk).performClick();
        settle();
        for (int i = 0; i < 2; i++) {
            row(main, 1).findViewById(R.id.c_shopcar_goods_minus_btn_IB).performClick();
            settle();
        }
        assertEquals("总件数:2", text(main, R.id.c_shopcar_account_count_tv));
        assertFalse(SharedPreferencesUtil.readZongShoppingCarInfo(context, 1, 1).contains("\"ProductID\":101"));
    }

    @Test
    public void theTickedLinesAreOrderedToTheDefaultAddressAndPaidOnlyWhenPaid() throws Exception {
        loggedIn(XIAOMING);
        // Both lines now have 2 items; with the cola unticked, only the 2 chocolates at 10 are
        // ordered, giving 20.0.
        SharedPreferencesUtil.writeZongShoppingCarInfo(context, CART.replace("\"ProductAmount\":1", "\"ProductAmount\":2"), 1, 1);
        EcmobileMainActivity main = openTab(R.id.toolbar_tabthree_rl);
        row(main, 1).findViewById(R.id.c_shopcar_list_chk).performClick();
        settle();
        C_ShopCar_Order_Confirm confirm = checkOut(main);
        assertEquals("共2件 总金额：￥20.0", text(confirm, R.id.order_confirm_total_tv));
        // The address is filled in from the user's default without any pick.
        assertTrue(text(confirm, R.id.order_confirm_address_tv).startsWith("东区 东一舍 305"));
        layOut(confirm);
        // After layout, the submit button must sit at the foot of the screen, below 780 pixels.
        assertTrue(placed(confirm.findViewById(R.id.order_confirm_submit_tv)).bottom > 780);
        ((TextView) confirm.findViewById(R.id.order_confirm_remark_et)).setText("放门口");
        click(confirm, R.id.order_confirm_submit_tv);
        settle();
        assertEquals(D5_User_OrderList.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        // Submitting removes only the ordered (ticked) line; the unticked cola stays in the stored
        // cart and on a freshly opened cart tab.
        String left = SharedPreferencesUtil.readZongShoppingCarInfo(context, 1, 1);
        assertTrue(left.contains("\"ProductID\":101"));
        assertFalse(left.contains("\"ProductID\":104"));
        EcmobileMainActivity back = openTab(R.id.toolbar_tabthree_rl);
        assertEquals(1, ((ListView) back.findViewById(R.id.c_shopcar_goods_pls)).getAdapter().getCount());
        assertEquals("可乐", text(row(back, 0), R.id.c_shopcar_goods_tv_name));

        D5_User_OrderList orders = Robolectric.buildActivity(D5_User_OrderList.class).setup().get();
        ListView list = listed(orders, R.id.d5_order_list_lv);
        View order = list.getAdapter().getView(0, null, list);
        assertEquals("待支付", text(order, R.id.d5_order_item_title_order_state_tv));
        // Pressing pay while payment fails shows a toast and leaves the order pending payment.
        order.findViewById(R.id.d5_order_item_zhongjie_confirm_tvbtn).performClick();
        settle();
        assertEquals("支付未完成，订单仍待支付", ShadowToast.getTextOfLatestToast());
        // The list is asked for a fresh row after each settle, because the row built earlier keeps
        // the old state.
        assertEquals("待支付", text(list.getAdapter().getView(0, null, list), R.id.d5_order_item_title_order_state_tv));

        BillingStandIn.setPaid(true);
        try {
            list.getAdapter().getView(0, null, list).findViewById(R.id.d5_order_item_zhongjie_confirm_tvbtn).performClick();
            settle();
        } finally {
            BillingStandIn.setPaid(false);
        }
        assertEquals("待接单", text(list.getAdapter().getView(0, null, list), R.id.d5_order_item_title_order_state_tv));
        list.getAdapter().getView(0, null, list).findViewById(R.id.d5_order_item_zhongjie_kefu_tvbtn).performClick();
        settle();
        // The customer service button dials a fixed number through a tel: intent.
        assertEquals("tel:02788888888", shadowOf(orders).getNextStartedActivity().getDataString());
        list.getAdapter().getView(0, null, list).findViewById(R.id.d5_order_item_zhongjie_cancel_tvbtn).performClick();
        // Cancelling asks for confirmation first; alert_btn3 is the button that confirms it.
        alert().getWindow().findViewById(R.id.alert_btn3).performClick();
        settle();
        assertEquals("取消", text(list.getAdapter().getView(0, null, list), R.id.d5_order_item_title_order_state_tv));
    }

    @Test
    public void aCommentOnAnOrderShowsInItsGoods() throws Exception {
        loggedIn(XIAOMING);
        SharedPreferencesUtil.writeZongShoppingCarInfo(context, CART.replace("\"ProductAmount\":1", "\"ProductAmount\":2"), 1, 1);
        C_ShopCar_Order_Confirm confirm = checkOut(openTab(R.id.toolbar_tabthree_rl));
        click(confirm, R.id.order_confirm_submit_tv);
        settle();
        D5_User_OrderList orders = Robolectric.buildActivity(D5_User_OrderList.class).setup().get();
        ListView list = listed(orders, R.id.d5_order_list_lv);
        // The order ID is read from the adapter's entity, because the evaluate screen is started
        // directly with it and userID 1.
        int orderID = ((com.quareren.weile.ecmobile.protocol.D5_ORDERLIST_LIST_ENTITY) list.getAdapter().getItem(0)).getOrderID();
        D1_Order_Evaluate_Activity evaluate = Robolectric.buildActivity(D1_Order_Evaluate_Activity.class, new Intent(context,
                D1_Order_Evaluate_Activity.class).putExtra("orderID", orderID).putExtra("userID", 1)).setup().get();
        // Sending an empty comment is rejected and the screen stays open.
        click(evaluate, R.id.products_evaluate_tvbtn);
        settle();
        assertFalse(evaluate.isFinishing());
        ((TextView) evaluate.findViewById(R.id.products_evaluate_et)).setText("很好吃");
        ((android.widget.RatingBar) evaluate.findViewById(R.id.ratingBar)).setRating(4);
        click(evaluate, R.id.products_evaluate_tvbtn);
        settle();
        assertEquals("感谢你的评论", ShadowToast.getTextOfLatestToast());

        // The snack detail for product 104 lists the new comment, so an order's comment is stored
        // against each of its products.
        com.quareren.weile.ecmobile.activity.A_Snacks_Goods_INFO detail = Robolectric.buildActivity(
                com.quareren.weile.ecmobile.activity.A_Snacks_Goods_INFO.class, new Intent(context,
                        com.quareren.weile.ecmobile.activity.A_Snacks_Goods_INFO.class).putExtra("shopCarType", 1)
                        .putExtra("products_Json", "{\"ProductID\":104,\"ProductName\":\"巧克力\",\"NewPrice\":10}")).setup().get();
        settle();
        assertEquals("用户评论(1)", text(detail, R.id.a_snacks_info_comment_tv));
        ListView comments = (ListView) detail.findViewById(R.id.a_snacks_goods_info_pls);
        assertEquals("很好吃", text(comments.getAdapter().getView(0, null, comments), R.id.a_snacks_goods_info_pinglun_context_tv));
    }

    @Test
    public void onlyAPaidTopUpIsCredited() throws Exception {
        loggedIn(XIAOMING);
        com.quareren.weile.ecmobile.activity.D0_PepaidUpAcitivty wallet = Robolectric.buildActivity(
                com.quareren.weile.ecmobile.activity.D0_PepaidUpAcitivty.class).setup().get();
        settle();
        // The seeded account starts at 50.0.
        assertEquals("余额：￥50.0", text(wallet, R.id.d0_money_total_tv));
        ((TextView) wallet.findViewById(R.id.d0_money_amount_et)).setText(".");
        click(wallet, R.id.d0_money_submit_tv);
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        ((TextView) wallet.findViewById(R.id.d0_money_amount_et)).setText("20");
        click(wallet, R.id.d0_money_submit_tv);
        settle();
        assertEquals("支付未完成，未充值", ShadowToast.getTextOfLatestToast());
        assertEquals("余额：￥50.0", text(wallet, R.id.d0_money_total_tv));
        BillingStandIn.setPaid(true);
        try {
            // The same 20 is resubmitted while payment succeeds: 50 + 20 = 70.
            click(wallet, R.id.d0_money_submit_tv);
            settle();
        } finally {
            BillingStandIn.setPaid(false);
        }
        assertEquals("余额：￥70.0", text(wallet, R.id.d0_money_total_tv));
    }

    @Test
    public void withoutAnAddressTheConfirmScreenAsksForOne() throws Exception {
        // This user has no address, so submit asks for one and opens the picker with isShopcar = 1
        // instead of placing an order.
        loggedIn("{\"UserID\":2,\"Phone\":\"13800000002\"}");
        SharedPreferencesUtil.writeZongShoppingCarInfo(context, CART.replace("\"ProductAmount\":1", "\"ProductAmount\":2"), 1, 2);
        C_ShopCar_Order_Confirm confirm = checkOut(openTab(R.id.toolbar_tabthree_rl));
        click(confirm, R.id.order_confirm_submit_tv);
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        Intent pick = shadowOf(confirm).getNextStartedActivity();
        assertEquals(1, pick.getIntExtra("isShopcar", 0));
    }

    @Test
    public void theKeepersCartChecksOutForTheBuilding() throws Exception {
        loggedIn(XIAOMING);
        // dormID is a static field that the building cart reads. It is reset to 0 at the end
        // because it outlives this test.
        EcmobileMainActivity.dormID = 11;
        SharedPreferencesUtil.writeLouShoppingCarInfo(context,
                "[{\"ProductID\":302,\"ProductName\":\"方便面\",\"ProductAmount\":5,\"NewPrice\":4.5,\"quj\":1}]", 1, 1, 11);
        EcmobileMainActivity main = openTab(R.id.toolbar_tabthree_rl);
        // Switching the cart to the building tab makes checkout send shopCarType 3 and the dorm as
        // refID 11, instead of the regular cart.
        click(main, R.id.c_shopcar_topbar_lz_ly);
        settle();
        click(main, R.id.c_shopcar_footer_balance);
        settle();
        Intent confirm = shadowOf(main).getNextStartedActivity();
        assertEquals(3, confirm.getIntExtra("shopCarType", 0));
        assertEquals(11, confirm.getIntExtra("refID", 0));
        EcmobileMainActivity.dormID = 0;
    }

    @Test
    public void loggedOutCheckOutAsksForTheLogin() throws Exception {
        // The cart is written with user 0 so that the logged-out cart tab shows it; checkout then
        // asks for login through a dialog.
        SharedPreferencesUtil.writeZongShoppingCarInfo(context, CART.replace("\"ProductAmount\":1", "\"ProductAmount\":2"), 1, 0);
        EcmobileMainActivity main = openTab(R.id.toolbar_tabthree_rl);
        click(main, R.id.c_shopcar_footer_balance);
        alert().getWindow().findViewById(R.id.alert_btn3).performClick();
        assertEquals(Weile_LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
