package com.quareren.weile.ecmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.quareren.weile.ecmobile.activity.A_Snacks_Goods_INFO;
import com.quareren.weile.ecmobile.activity.B_Dish_Goods_INFO;
import com.quareren.weile.ecmobile.activity.C_ShopCar_Order_Confirm;
import com.quareren.weile.ecmobile.activity.EcmobileMainActivity;
import com.quareren.weile.ecmobile.activity.Weile_LoginActivity;
import com.quareren.weile.ecmobile.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DishTest extends ShopTest {

    /**
     * Sends down, move and up at x = 10 with one timestamp and no meta state. The move jumps
     * straight to toY, so the whole drag is one step. Each event is recycled after dispatch
     * because obtain takes it from a shared pool.
     */
    private static void pull(View layout, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, (int) fromY}, {MotionEvent.ACTION_MOVE, (int) toY},
                {MotionEvent.ACTION_UP, (int) toY}}) {
            MotionEvent e = MotionEvent.obtain(t, t, step[0], 10, step[1], 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    @Test
    public void theDishesComePageByPageUnderTheirBanner() throws Exception {
        EcmobileMainActivity main = openTab(R.id.toolbar_tabtwo_rl);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.b_dish_banner_viewpager)).getAdapter().getCount());
        ListView dishes = listed(main, R.id.b_dist_dish_pls);
        assertEquals(4, dishes.getCount());
        // Dragging from 400 up to 100 loads the next page, adding the fifth dish to the first
        // four.
        pull(main.findViewById(R.id.b_dist_dish_refresh), 400, 100);
        settle();
        assertEquals(5, dishes.getCount());
        // Dragging down from 100 to 400 reloads from the first page, back to 4 dishes.
        pull(main.findViewById(R.id.b_dist_dish_refresh), 100, 400);
        settle();
        assertEquals(4, dishes.getCount());
    }

    @Test
    public void aDishOfTheSecondPageIsCountedOnceAndTheSchoolsNewMinimumHolds() throws Exception {
        EcmobileMainActivity main = openTab(R.id.toolbar_tabtwo_rl);
        ListView dishes = listed(main, R.id.b_dist_dish_pls);
        pull(main.findViewById(R.id.b_dist_dish_refresh), 400, 100);
        settle();
        // Row 4 exists only after the second page loads; adding it must not reload the list, so
        // the count stays 5.
        dishes.getAdapter().getView(4, null, dishes).findViewById(R.id.b_dish_goods_add_car_IB).performClick();
        settle();
        assertEquals(5, dishes.getCount());
        // The second number is 0 because no one is logged in here; the dish cart is kept for the
        // logged-out user.
        assertTrue(SharedPreferencesUtil.readDishShoppingCarInfo(context, 1, 0).contains("\"ProductID\":205"));

        click(main, R.id.toolbar_tabone_rl);
        settle();
        // The school is changed while another tab is shown, so coming back to dishes must reread
        // its minimum of 30.
        SharedPreferencesUtil.writeLocationSchoolInfo(context, school(1, "华中科技大学", 30));
        click(main, R.id.toolbar_tabtwo_rl);
        settle();
        assertEquals("30.0元起送", text(main, R.id.b_dish_account_tvbtn));
    }

    @Test
    public void dishesInTheCartCheckOutOrAskForTheLogin() throws Exception {
        EcmobileMainActivity out = openTab(R.id.toolbar_tabtwo_rl);
        ListView dishes = listed(out, R.id.b_dist_dish_pls);
        dishes.getAdapter().getView(0, null, dishes).findViewById(R.id.b_dish_goods_add_car_IB).performClick();
        settle();
        assertTrue(SharedPreferencesUtil.readDishShoppingCarInfo(context, 1, 0).contains("\"ProductID\":201"));
        // One dish alone stays below the minimum of 20, so the button shows the minimum and is
        // disabled.
        assertEquals("20.0元起送", text(out, R.id.b_dish_account_tvbtn));
        assertTrue(!out.findViewById(R.id.b_dish_account_tvbtn).isEnabled());
        dishes.getAdapter().getView(3, null, dishes).findViewById(R.id.b_dish_goods_add_car_IB).performClick();
        settle();
        click(out, R.id.b_dish_account_tvbtn);
        // With a second dish the button is pressed; logged out, it starts the login screen instead
        // of the confirm screen.
        assertEquals(Weile_LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());

        loggedIn(XIAOMING);
        // A new main activity is opened after login, so the tab is built with the logged-in user's
        // cart.
        EcmobileMainActivity main = openTab(R.id.toolbar_tabtwo_rl);
        ListView list = listed(main, R.id.b_dist_dish_pls);
        for (int i = 0; i < 2; i++) {
            list.getAdapter().getView(1, null, list).findViewById(R.id.b_dish_goods_add_car_IB).performClick();
            settle();
        }
        assertEquals("去结算", text(main, R.id.b_dish_account_tvbtn));
        click(main, R.id.b_dish_account_tvbtn);
        settle();
        Intent confirm = shadowOf(main).getNextStartedActivity();
        assertEquals(C_ShopCar_Order_Confirm.class.getName(), confirm.getComponent().getClassName());
        assertEquals(2, confirm.getIntExtra("shopCarType", 0));
    }

    @Test
    public void theDishDetailKeepsTheDishCart() throws Exception {
        loggedIn(XIAOMING);
        SharedPreferencesUtil.writeLocationSchoolInfo(context, school(1, "华中科技大学", 20));
        // The snack detail screen with shopCarType 2 adds to the dish cart, under user 1, instead
        // of the snack cart.
        A_Snacks_Goods_INFO detail = Robolectric.buildActivity(A_Snacks_Goods_INFO.class, new Intent(context, A_Snacks_Goods_INFO.class)
                .putExtra("shopCarType", 2).putExtra("products_Json", "{\"ProductID\":202,\"ProductName\":\"宫保鸡丁盖饭\",\"NewPrice\":13,\"quj\":1}"))
                .setup().get();
        settle();
        click(detail, R.id.a_snacks_goods_add_car_IB);
        settle();
        assertTrue(SharedPreferencesUtil.readDishShoppingCarInfo(context, 1, 1).contains("\"ProductID\":202"));
    }

    @Test
    public void theDishPageShowsTheDish() throws Exception {
        SharedPreferencesUtil.writeLocationSchoolInfo(context, school(1, "华中科技大学", 20));
        // The dish page loads its product from productTypeId and productID, so the name, price and
        // sales count all come from the server's data for dish 203.
        B_Dish_Goods_INFO page = Robolectric.buildActivity(B_Dish_Goods_INFO.class, new Intent(context, B_Dish_Goods_INFO.class)
                .putExtra("productTypeId", 4).putExtra("productID", 203)).setup().get();
        settle();
        assertEquals("番茄炒蛋盖饭", text(page, R.id.b_dish_info_tv_name));
        assertTrue(text(page, R.id.b_dish_info_privce).contains("10"));
        assertTrue(text(page, R.id.b_dish_info_salecount).contains("30"));
        layOut(page);
        // The picture must take more than 100 pixels of height once laid out.
        assertTrue(placed(page.findViewById(R.id.b_dish_info_iv_pic)).height() > 100);
    }
}
