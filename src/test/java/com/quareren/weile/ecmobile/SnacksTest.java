/*
 * Drives the snacks part of the main screen against the test server: the menu of product types,
 * the goods list under its banner header, the sort controls, the cart with its per-item limit and
 * minimum order, checkout routing, the keeper's store and the banners. The helpers unwrap the
 * header adapter and build a fresh row view from the adapter for each read or tap, so every check
 * sees the adapter's current data and not a stale view. Cart contents and login state live in
 * SharedPreferences between screens, and the tests seed them or read them back.
 */
package com.quareren.weile.ecmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quareren.weile.ecmobile.activity.C_ShopCar_Order_Confirm;
import com.quareren.weile.ecmobile.activity.D5_User_Address_Add;
import com.quareren.weile.ecmobile.activity.EcmobileMainActivity;
import com.quareren.weile.ecmobile.activity.Weile_LoginActivity;
import com.quareren.weile.ecmobile.activity.Weile_WebViewClient;
import com.quareren.weile.ecmobile.json.JsonUtil;
import com.quareren.weile.ecmobile.protocol.LOCATION_SCHOOL_INFO;
import com.quareren.weile.ecmobile.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class SnacksTest extends ShopTest {

    /**
     * The list carries a header, so listed() can pass on the header alone. The extra wait is for
     * the wrapped adapter to hold goods before it is returned.
     */
    private static ListAdapter goods(EcmobileMainActivity main) throws Exception {
        ListView list = listed(main, R.id.a_snacks_content_ls);
        waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0);
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static View row(EcmobileMainActivity main, int i) throws Exception {
        // Passing null as the convertView makes the adapter build a new row each time. Its texts
        // and listeners then reflect the current data and sort order.
        return goods(main).getView(i, null, (ListView) main.findViewById(R.id.a_snacks_content_ls));
    }

    private static List<String> names(EcmobileMainActivity main) throws Exception {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < goods(main).getCount(); i++) {
            names.add(text(row(main, i), R.id.a_snacks_goods_tv_name));
        }
        return names;
    }

    private static void tapInRow(EcmobileMainActivity main, int row, int id) throws Exception {
        // The tap goes to the view inside the newly built row, so it reaches the listener that
        // getView attached for that position.
        row(main, row).findViewById(id).performClick();
        settle();
    }

    @Test
    public void theMenuListsTheTypesAndATypeJumpsToItsGoods() throws Exception {
        EcmobileMainActivity main = openMain().get();
        ListView menu = listed(main, R.id.a_snacks_menu_ls);
        // Position 1 of the menu; the goods below appear in the order the server lists them.
        assertEquals("零食", text(menu.getAdapter().getView(1, null, menu), R.id.a_snacks_menu_item_text));
        assertEquals(List.of("可乐", "矿泉水", "薯片", "巧克力", "纸巾"), names(main));
        // The product types for school 1 are kept in the preferences as well as being shown.
        assertTrue(SharedPreferencesUtil.readProductType(context, 1).contains("日用"));
        menu.getAdapter().getView(2, null, menu).findViewById(R.id.a_snacks_menu_item_text).performClick();
        settle();
        assertTrue(menu.getAdapter().getView(2, null, menu).findViewById(R.id.a_snacks_menu_item_text).isSelected());
        assertFalse(menu.getAdapter().getView(0, null, menu).findViewById(R.id.a_snacks_menu_item_text).isSelected());
        // Tapping the third type moves the selection to it and scrolls the goods list to position
        // 1.
        assertEquals(1, ((ListView) main.findViewById(R.id.a_snacks_content_ls)).getFirstVisiblePosition());

        // the list stops on 矿泉水, below the banner header: the menu marks 饮料
        ListView list = (ListView) main.findViewById(R.id.a_snacks_content_ls);
        list.setSelection(2);
        settle();
        // setSelection by itself does not report a change of scroll state. The test therefore
        // takes AbsListView's private listener out by reflection and reports SCROLL_STATE_IDLE
        // itself, which makes the screen re-mark the menu.
        android.widget.AbsListView.OnScrollListener scrolled = org.robolectric.util.ReflectionHelpers.getField(list, "mOnScrollListener");
        scrolled.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
        assertTrue(menu.getAdapter().getView(0, null, menu).findViewById(R.id.a_snacks_menu_item_text).isSelected());
        assertFalse(menu.getAdapter().getView(1, null, menu).findViewById(R.id.a_snacks_menu_item_text).isSelected());
    }

    @Test
    public void salesAndPriceSortsToggle() throws Exception {
        EcmobileMainActivity main = openMain().get();
        // The sort controls sit in row 0 of the wrapped adapter. Each further tap on the same
        // control flips its order: sales gives 矿泉水, then 可乐, then 矿泉水 first again; price gives 可乐,
        // then 矿泉水, then 可乐. Default restores the server's order.
        tapInRow(main, 0, R.id.a_snacks_order_sales_hint_tv);
        assertEquals("矿泉水", names(main).get(0));
        tapInRow(main, 0, R.id.a_snacks_order_sales_hint_tv);
        assertEquals("可乐", names(main).get(0));
        tapInRow(main, 0, R.id.a_snacks_order_sales_hint_tv);
        assertEquals("矿泉水", names(main).get(0));
        tapInRow(main, 0, R.id.a_snacks_order_price_hint_ly);
        assertEquals("可乐", names(main).get(0));
        tapInRow(main, 0, R.id.a_snacks_order_price_hint_ly);
        assertEquals("矿泉水", names(main).get(0));
        tapInRow(main, 0, R.id.a_snacks_order_price_hint_ly);
        assertEquals("可乐", names(main).get(0));
        tapInRow(main, 0, R.id.a_snacks_order_default_hint_tv);
        assertEquals(List.of("可乐", "矿泉水", "薯片", "巧克力", "纸巾"), names(main));
    }

    @Test
    public void plusStopsAtTheLimitAndOnlyCountingGoodsReachTheMinimum() throws Exception {
        EcmobileMainActivity main = openMain().get();
        // Four taps on row 1 give 4 × 1.5 = 6.0. The replace accepts either 6.0 or 6.00 as the
        // shown total. That is below the minimum of 20, so checkout stays disabled.
        for (int i = 0; i < 4; i++) {
            tapInRow(main, 1, R.id.a_snacks_goods_add_car_IB);
        }
        assertEquals("总金额:6.0元", text(main, R.id.a_snacks_account_total_tv).replace("6.00", "6.0"));
        assertFalse(main.findViewById(R.id.a_snacks_account_tvbtn).isEnabled());
        for (int i = 0; i < 6; i++) {
            // Six taps against a limit of 5: the sixth shows the limit toast and leaves the count
            // at 5.
            tapInRow(main, 2, R.id.a_snacks_goods_add_car_IB);
        }
        assertEquals("对不起，该商品只能买5件", ShadowToast.getTextOfLatestToast());
        assertEquals("5", text(row(main, 2), R.id.a_snacks_goods_num_input_ET).trim());
        assertTrue(main.findViewById(R.id.a_snacks_account_tvbtn).isEnabled());
        click(main, R.id.a_snacks_account_tvbtn);
        // Logged out, checkout goes to the login screen and passes the cart along as JSON in
        // "shopcarlist".
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(Weile_LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getStringExtra("shopcarlist").contains("\"ProductID\":103"));
        tapInRow(main, 2, R.id.a_snacks_goods_minus_btn_IB);
        // Two minus taps bring row 2 down to 3 items, and checkout is disabled again.
        tapInRow(main, 2, R.id.a_snacks_goods_minus_btn_IB);
        assertFalse(main.findViewById(R.id.a_snacks_account_tvbtn).isEnabled());
    }

    @Test
    public void plusAfterAReloadCountsOnTheRowShown() throws Exception {
        org.robolectric.android.controller.ActivityController<EcmobileMainActivity> controller = openMain();
        EcmobileMainActivity main = controller.get();
        tapInRow(main, 0, R.id.a_snacks_order_sales_hint_tv);
        // Pausing and resuming reloads the list. The sales order from before must still decide
        // which product is row 0, and the plus taps must count on that product.
        controller.pause().resume();
        settle();
        tapInRow(main, 0, R.id.a_snacks_goods_add_car_IB);
        tapInRow(main, 0, R.id.a_snacks_goods_add_car_IB);
        assertEquals("2", text(row(main, 0), R.id.a_snacks_goods_num_input_ET).trim());
        // The cart is read back under the same key pair (1, 0) that
        // goodsOutsideTheMinimumDoNotReachIt writes.
        assertTrue(SharedPreferencesUtil.readZongShoppingCarInfo(context, 1, 0).contains("\"ProductAmount\":2"));
    }

    @Test
    public void goodsOutsideTheMinimumDoNotReachIt() throws Exception {
        // Seeds the cart before the screen opens: 14 × 1.5 = 21 is shown as the total, above the
        // minimum of 20, yet checkout stays off because these goods do not count towards it.
        SharedPreferencesUtil.writeZongShoppingCarInfo(context,
                "[{\"ProductID\":102,\"ProductName\":\"矿泉水\",\"ProductAmount\":14,\"NewPrice\":1.5,\"quj\":0}]", 1, 0);
        EcmobileMainActivity main = openMain().get();
        goods(main);
        assertTrue(text(main, R.id.a_snacks_account_total_tv).contains("21"));
        assertFalse(main.findViewById(R.id.a_snacks_account_tvbtn).isEnabled());
    }

    @Test
    public void loggedInTheListChecksOutAndTheServersMinimumIsKept() throws Exception {
        loggedIn(XIAOMING);
        // The intent carries a minimum of 5. After the screen settles, the preferences hold the
        // server's 20, so the server's value replaces the one passed in.
        LOCATION_SCHOOL_INFO stale = JsonUtil.fromJson(school(1, "华中科技大学", 5), LOCATION_SCHOOL_INFO.class);
        EcmobileMainActivity main = org.robolectric.Robolectric.buildActivity(EcmobileMainActivity.class,
                new Intent(context, EcmobileMainActivity.class).putExtra("school_info_json", JsonUtil.toJson(stale))).setup().get();
        settle();
        assertEquals(20.0, JsonUtil.fromJson(SharedPreferencesUtil.readLocationSchoolInfo(context), LOCATION_SCHOOL_INFO.class).getMinMoney(), 0);
        for (int i = 0; i < 2; i++) {
            tapInRow(main, 3, R.id.a_snacks_goods_add_car_IB);
        }
        // Logged in, checkout goes straight to the order confirmation with the two items of
        // product 104.
        click(main, R.id.a_snacks_account_tvbtn);
        settle();
        Intent confirm = shadowOf(main).getNextStartedActivity();
        assertEquals(C_ShopCar_Order_Confirm.class.getName(), confirm.getComponent().getClassName());
        assertTrue(confirm.getStringExtra("shopcarlist").contains("\"ProductID\":104"));
    }

    @Test
    public void theKeepersStoreNeedsALoginABuildingAndAKeeper() throws Exception {
        EcmobileMainActivity out = openMain().get();
        // Logged out, the keeper's-store button asks for the login first.
        click(out, R.id.a_snacks_tvBtn_lz);
        assertEquals(Weile_LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());

        // This user has no building, so the screen opens the address form with isDormBuid = 1.
        loggedIn("{\"UserID\":2,\"Phone\":\"13800000002\"}");
        EcmobileMainActivity noBuilding = openMain().get();
        click(noBuilding, R.id.a_snacks_tvBtn_lz);
        settle();
        Intent add = shadowOf(noBuilding).getNextStartedActivity();
        assertEquals(D5_User_Address_Add.class.getName(), add.getComponent().getClassName());
        assertEquals(1, add.getIntExtra("isDormBuid", 0));
        D5_User_Address_Add form = org.robolectric.Robolectric.buildActivity(D5_User_Address_Add.class, add).setup().get();
        settle();
        clickWhenReady(form, R.id.d5_adddress_edit_editdorm_rt);
        ((ListView) ((android.view.ViewGroup) shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView()).getChildAt(1)).performItemClick(null, 0, 0);
        settle();
        ((TextView) form.findViewById(R.id.d5_adddress_edit_phone_et)).setText("13800000002");
        ((TextView) form.findViewById(R.id.d5_adddress_edit_name_et)).setText("小红");
        click(form, R.id.d5_adddress_edit_Save_tv);
        settle();
        // The form's result is handed back to the main screen by hand, since Robolectric does not
        // return it on its own. After that, the store shows the keeper's two goods.
        shadowOf(noBuilding).receiveResult(add, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        settle();
        assertEquals(List.of("冰红茶", "方便面"), names(noBuilding));
        // dormID is static, so it is reset here to keep the value from reaching the next part and
        // later tests.
        EcmobileMainActivity.dormID = 0;

        loggedIn(XIAOMING);
        // XIAOMING's stored BuildID lets the store open without the form and sets dormID to 11.
        EcmobileMainActivity main = openMain().get();
        click(main, R.id.a_snacks_tvBtn_lz);
        settle();
        assertEquals(List.of("冰红茶", "方便面"), names(main));
        assertEquals(11, EcmobileMainActivity.dormID);
        EcmobileMainActivity.dormID = 0;
    }

    @Test
    public void withoutAKeeperTheUserMayApply() throws Exception {
        loggedIn("{\"UserID\":2,\"Phone\":\"13800000002\"}");
        EcmobileMainActivity main = openMain().get();
        // 小红's new default address is in 西一舍, which has no keeper
        D5_User_Address_Add form = org.robolectric.Robolectric.buildActivity(D5_User_Address_Add.class,
                new Intent(context, D5_User_Address_Add.class).putExtra("isDormBuid", 1)).setup().get();
        settle();
        clickWhenReady(form, R.id.d5_adddress_edit_editdorm_rt);
        ((ListView) ((android.view.ViewGroup) shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .getChildAt(1)).performItemClick(null, 1, 1);
        settle();
        ((TextView) form.findViewById(R.id.d5_adddress_edit_phone_et)).setText("13800000002");
        ((TextView) form.findViewById(R.id.d5_adddress_edit_name_et)).setText("小红");
        click(form, R.id.d5_adddress_edit_Save_tv);
        settle();
        click(main, R.id.a_snacks_tvBtn_lz);
        settle();
        // Submitting the first alert opens a second dialog, the application form, which is the
        // latest dialog.
        alert().getWindow().findViewById(R.id.dialog_btn_submit).performClick();
        settle();
        android.app.Dialog apply = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) apply.findViewById(R.id.alertdialog_name_et)).setText("小红");
        ((TextView) apply.findViewById(R.id.alertdialog_phone_et)).setText("1380000");
        apply.findViewById(R.id.dialog_btn_submit).performClick();
        settle();
        assertEquals("请输入正确的申请信息", ShadowToast.getTextOfLatestToast());
        ((TextView) apply.findViewById(R.id.alertdialog_phone_et)).setText("13800000002");
        apply.findViewById(R.id.dialog_btn_submit).performClick();
        settle();
        assertEquals("申请已提交，我们会尽快联系您", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBannersTakeTurns() throws Exception {
        ViewPager pager = (ViewPager) openMain().get().findViewById(R.id.a_snacks_banner_viewpager);
        // Waits for the first turn to show banner 1, then gives the rotation time to move on again
        // and wrap back to 0.
        waitFor(() -> pager.getCurrentItem() == 1);
        Thread.sleep(5500);
        settle();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void aTappableBannerOpensItsPageOrTheLogin() throws Exception {
        EcmobileMainActivity out = openMain().get();
        ViewPager pager = (ViewPager) out.findViewById(R.id.a_snacks_banner_viewpager);
        // Two banners. Banner 0 is tappable, and it needs a login before it opens the web page for
        // its guangGaoBarID.
        assertEquals(2, pager.getAdapter().getCount());
        pager.getChildAt(0).performClick();
        assertEquals(Weile_LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());

        loggedIn(XIAOMING);
        EcmobileMainActivity main = openMain().get();
        ViewPager banners = (ViewPager) main.findViewById(R.id.a_snacks_banner_viewpager);
        banners.getChildAt(0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(Weile_WebViewClient.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("guangGaoBarID", 0));
    }
}
