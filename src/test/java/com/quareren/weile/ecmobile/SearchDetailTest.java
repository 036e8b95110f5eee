/*
 * Tests the goods search screen and the goods detail screen against carts kept in
 * SharedPreferencesUtil under the numbers each test passes. The @Before step stores school 1 so
 * every screen starts there; search() and detail() build the activity with its extras and settle,
 * and find() types a word and presses the title's right button. Search results and history share
 * one list, so result(i) reads whichever the screen shows.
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

import com.quareren.weile.ecmobile.activity.A_Snacks_Goods_INFO;
import com.quareren.weile.ecmobile.activity.A_Snacks_Goods_Search;
import com.quareren.weile.ecmobile.activity.C_ShopCar_Order_Confirm;
import com.quareren.weile.ecmobile.activity.EcmobileMainActivity;
import com.quareren.weile.ecmobile.activity.Weile_LoginActivity;
import com.quareren.weile.ecmobile.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchDetailTest extends ShopTest {

    @Before
    public void atSchool() {
        SharedPreferencesUtil.writeLocationSchoolInfo(context, school(1, "华中科技大学", 20));
    }

    private A_Snacks_Goods_Search search() throws Exception {
        A_Snacks_Goods_Search search = Robolectric.buildActivity(A_Snacks_Goods_Search.class, new Intent(context, A_Snacks_Goods_Search.class)
                .putExtra("schoolID", 1).putExtra("shopCarType", 1).putExtra("dormID", 0)).setup().get();
        settle();
        return search;
    }

    private static View result(A_Snacks_Goods_Search search, int i) {
        ListView list = (ListView) search.findViewById(R.id.a_snacks_host_nsv);
        return list.getAdapter().getView(i, null, list);
    }

    private static void find(A_Snacks_Goods_Search search, String word) throws Exception {
        ((TextView) search.findViewById(R.id.search_products_et)).setText(word);
        click(search, R.id.tittle_content_right);
        settle();
    }

    @Test
    public void searchShowsHotWordsKeepsHistoryAndEditsTheCart() throws Exception {
        loggedIn(XIAOMING);
        SharedPreferencesUtil.writeZongShoppingCarInfo(context, "[{\"ProductID\":103,\"ProductName\":\"薯片\",\"ProductAmount\":2,\"NewPrice\":6.5,\"quj\":1}]", 1, 1);
        A_Snacks_Goods_Search search = search();
        ListView hot = listed(search, R.id.a_snacks_search_typename_nsv);
        assertEquals("可乐", text(hot.getAdapter().getView(0, null, hot), R.id.a_snacks_search_typename_tv1));
        find(search, "薯");
        assertEquals("薯片", text(result(search, 0), R.id.a_snacks_goods_tv_name));
        // The found row shows the amount already stored for that product, 2; its add button raises
        // the stored amount to 3.
        assertEquals("2", text(result(search, 0), R.id.a_snacks_goods_num_input_ET).trim());
        result(search, 0).findViewById(R.id.a_snacks_goods_add_car_IB).performClick();
        settle();
        assertTrue(SharedPreferencesUtil.readZongShoppingCarInfo(context, 1, 1).contains("\"ProductAmount\":3"));
        // The searched word is kept as history under the same two numbers as the cart.
        assertTrue(SharedPreferencesUtil.readSearchAllProducts(context, 1, 1).contains("薯"));
        click(search, R.id.a_snacks_search_account_tv);
        settle();
        Intent confirm = shadowOf(search).getNextStartedActivity();
        assertEquals(C_ShopCar_Order_Confirm.class.getName(), confirm.getComponent().getClassName());

        A_Snacks_Goods_Search again = search();
        // A new screen lists the history word first; tapping it runs that search again.
        assertEquals("薯", text(result(again, 0), R.id.a_snacks_search_hostname_tv));
        result(again, 0).findViewById(R.id.a_snacks_search_hostname_tv).performClick();
        settle();
        assertEquals("薯片", text(result(again, 0), R.id.a_snacks_goods_tv_name));
        A_Snacks_Goods_Search cleared = search();
        // The delete button empties both the shown history and the stored one, which then reads
        // back as an empty string.
        click(cleared, R.id.a_snacks_search_del_tvbtn);
        assertEquals(0, ((ListView) cleared.findViewById(R.id.a_snacks_host_nsv)).getAdapter().getCount());
        assertEquals("", SharedPreferencesUtil.readSearchAllProducts(context, 1, 1));
    }

    @Test
    public void searchTotalsTheCartAndChecksOutAfterTheLogin() throws Exception {
        // Stored under 1 and 0 with nobody logged in: 3 items at 10 each.
        SharedPreferencesUtil.writeZongShoppingCarInfo(context, "[{\"ProductID\":104,\"ProductName\":\"巧克力\",\"ProductAmount\":3,\"NewPrice\":10,\"quj\":1}]", 1, 0);
        org.robolectric.android.controller.ActivityController<A_Snacks_Goods_Search> controller = Robolectric.buildActivity(A_Snacks_Goods_Search.class,
                new Intent(context, A_Snacks_Goods_Search.class).putExtra("schoolID", 1).putExtra("shopCarType", 1)).setup();
        A_Snacks_Goods_Search search = controller.get();
        settle();
        assertFalse(search.findViewById(R.id.a_snacks_search_account_tv).isEnabled());
        layOut(search);
        assertTrue(placed(search.findViewById(R.id.search_products_et)).width() > 200);
        assertFalse(placed(search.findViewById(R.id.tittle_content_right)).isEmpty());
        find(search, "薯");
        result(search, 0).findViewById(R.id.a_snacks_goods_add_car_IB).performClick();
        settle();
        // The total is 3 × 10 = 30 from the stored cart plus the found item at 6.5 added once,
        // giving 36.5.
        assertEquals("总金额:36.5元", text(search, R.id.a_snacks_search_total_tv));
        click(search, R.id.a_snacks_search_account_tv);
        // Logged out, checkout raises a dialog whose third button starts the login screen, which
        // is then built from that very intent.
        alert().getWindow().findViewById(R.id.alert_btn3).performClick();
        Weile_LoginActivity login = Robolectric.buildActivity(Weile_LoginActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        ((TextView) login.findViewById(R.id.login_phone_et)).setText("13800000001");
        ((TextView) login.findViewById(R.id.login_password_et)).setText("123456");
        click(login, R.id.login_submit_tv);
        settle();
        // The search screen is paused and resumed after the login before checkout is tried again,
        // and this time it reaches order confirmation.
        controller.pause().resume();
        click(search, R.id.a_snacks_search_account_tv);
        settle();
        assertEquals(C_ShopCar_Order_Confirm.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    private A_Snacks_Goods_INFO detail(int shopCarType, String product) throws Exception {
        A_Snacks_Goods_INFO detail = Robolectric.buildActivity(A_Snacks_Goods_INFO.class, new Intent(context, A_Snacks_Goods_INFO.class)
                .putExtra("shopCarType", shopCarType).putExtra("products_Json", product)).setup().get();
        settle();
        return detail;
    }

    @Test
    public void theDetailShowsTheProductAndChecksItOut() throws Exception {
        A_Snacks_Goods_INFO out = detail(1, "{\"ProductID\":104,\"ProductName\":\"巧克力\",\"NewPrice\":10,\"quj\":1}");
        assertEquals("巧克力", text(out, R.id.a_snacks_info_tv_name));
        assertTrue(text(out, R.id.a_snacks_info_privce).contains("10"));
        // The sale count and the picture come from the server, not from the product JSON passed
        // in.
        assertTrue(text(out, R.id.a_snacks_info_salecount).contains("45"));
        // the server's 64 px picture, not the 48 px app icon
        waitFor(() -> ((android.widget.ImageView) out.findViewById(R.id.a_snacks_info_iv_pic)).getDrawable().getIntrinsicWidth() == 64);
        click(out, R.id.a_snacks_info_comment_ly);
        assertEquals(View.VISIBLE, out.findViewById(R.id.a_snacks_goods_info_pls).getVisibility());
        click(out, R.id.a_snacks_goods_add_car_IB);
        click(out, R.id.a_snacks_goods_add_car_IB);
        settle();
        // Two add presses show 2 before any login.
        assertEquals("2", text(out, R.id.a_snacks_goods_num_input_ET).trim());
        click(out, R.id.a_snacks_account_tvbtn);
        alert().getWindow().findViewById(R.id.alert_btn3).performClick();
        // Checkout while logged out goes through the dialog to the login screen.
        assertEquals(Weile_LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());

        loggedIn(XIAOMING);
        SharedPreferencesUtil.writeZongShoppingCarInfo(context, "[{\"ProductID\":101,\"ProductName\":\"可乐\",\"ProductAmount\":2,\"NewPrice\":3,\"quj\":1}]", 1, 1);
        A_Snacks_Goods_INFO in = detail(1, "{\"ProductID\":104,\"ProductName\":\"巧克力\",\"NewPrice\":10,\"quj\":1}");
        // Logged in, with a different product already in the cart, the detail for 104 starts with
        // an empty amount field.
        assertEquals("", text(in, R.id.a_snacks_goods_num_input_ET).trim());
        click(in, R.id.a_snacks_goods_add_car_IB);
        click(in, R.id.a_snacks_goods_add_car_IB);
        assertEquals("2", text(in, R.id.a_snacks_goods_num_input_ET).trim());
        click(in, R.id.a_snacks_account_tvbtn);
        settle();
        Intent confirm = shadowOf(in).getNextStartedActivity();
        assertEquals(C_ShopCar_Order_Confirm.class.getName(), confirm.getComponent().getClassName());
        // The confirm screen gets only the product being viewed: 104 is in shopcarlist and the
        // cart's 101 is not.
        assertTrue(confirm.getStringExtra("shopcarlist").contains("\"ProductID\":104"));
        assertFalse(confirm.getStringExtra("shopcarlist").contains("\"ProductID\":101"));
    }

    @Test
    public void theKeepersGoodsAreKeptUnderTheBuilding() throws Exception {
        loggedIn(XIAOMING);
        // dormID is static and shared across tests, so it is reset to 0 before dorm 11 is stored
        // for the address; the goods and the refID must then follow 11.
        EcmobileMainActivity.dormID = 0;
        SharedPreferencesUtil.writeAddressDormID(context, 1, 1, 11);
        // Cart type 3 keeps goods under the building: five adds put product 302 in the cart read
        // with 11.
        A_Snacks_Goods_INFO detail = detail(3, "{\"ProductID\":302,\"ProductName\":\"方便面\",\"NewPrice\":4.5,\"quj\":1}");
        for (int i = 0; i < 5; i++) {
            click(detail, R.id.a_snacks_goods_add_car_IB);
        }
        assertTrue(SharedPreferencesUtil.readLouShoppingCarInfo(context, 1, 1, 11).contains("\"ProductID\":302"));
        click(detail, R.id.a_snacks_account_tvbtn);
        settle();
        Intent confirm = shadowOf(detail).getNextStartedActivity();
        // The order confirmation receives that building as refID.
        assertEquals(11, confirm.getIntExtra("refID", 0));
    }
}
