/*
 * Covers the login screen and the user tab, the fourth toolbar button, against the test server.
 * login() stores a school, opens the login screen with a cart of type 1 in its intent, types the
 * credentials and submits. The tests then check what lands in SharedPreferences, the activity
 * result and toasts. opened() taps an entry and reports where the started intent points, so each
 * entry of the user tab can be matched to its screen for a logged-in user and for a guest.
 */
package com.quareren.weile.ecmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.quareren.weile.ecmobile.activity.D0_PepaidUpAcitivty;
import com.quareren.weile.ecmobile.activity.D2_User_LeKa_Gallery_Activity;
import com.quareren.weile.ecmobile.activity.D3_User_HongBaoList;
import com.quareren.weile.ecmobile.activity.D5_User_Address;
import com.quareren.weile.ecmobile.activity.D5_User_OrderList;
import com.quareren.weile.ecmobile.activity.EcmobileMainActivity;
import com.quareren.weile.ecmobile.activity.Weile_LoginActivity;
import com.quareren.weile.ecmobile.activity.Weile_User_EditInfo;
import com.quareren.weile.ecmobile.activity.Weile_WebViewClient;
import com.quareren.weile.ecmobile.utils.SharedPreferencesUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class UserCentreTest extends ShopTest {

    private Weile_LoginActivity login(String phone, String password) throws Exception {
        SharedPreferencesUtil.writeLocationSchoolInfo(context, school(1, "华中科技大学", 20));
        Intent intent = new Intent(context, Weile_LoginActivity.class).putExtra("shopCarType", 1)
                .putExtra("shopcarlist", "[{\"ProductID\":101,\"ProductAmount\":2}]");
        Weile_LoginActivity screen = Robolectric.buildActivity(Weile_LoginActivity.class, intent).setup().get();
        ((TextView) screen.findViewById(R.id.login_phone_et)).setText(phone);
        ((TextView) screen.findViewById(R.id.login_password_et)).setText(password);
        click(screen, R.id.login_submit_tv);
        settle();
        return screen;
    }

    @Test
    public void loggingInKeepsTheUserAndTheCart() throws Exception {
        Weile_LoginActivity screen = login("13800000001", "123456");
        assertTrue(SharedPreferencesUtil.readLoginState(context));
        assertEquals("1", SharedPreferencesUtil.readUserID(context, "UserID"));
        assertEquals("13800000001", SharedPreferencesUtil.readUserID(context, "Phone"));
        assertTrue(SharedPreferencesUtil.readZongShoppingCarInfo(context, 1, 1).contains("\"ProductID\":101"));
        // A successful login returns RESULT_OK and finishes, so the screen that opened it can go
        // on.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aWrongPasswordOrAnEmptyFieldIsRefused() throws Exception {
        Weile_LoginActivity wrong = login("13800000001", "000000");
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(wrong.isFinishing());
        // With the server stopped, the empty password must still be refused with its own message,
        // and no login state may be stored.
        server.stop();
        Weile_LoginActivity empty = login("13800000001", "");
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());
        assertFalse(SharedPreferencesUtil.readLoginState(context));
        assertFalse(empty.isFinishing());
    }

    private static String opened(Activity a, int id) {
        click(a, id);
        Intent next = shadowOf(a).getNextStartedActivity();
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call sees only
        // what this click started. The result is null when nothing was started, the action for an
        // intent without a component, and the class name otherwise.
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        loggedIn(XIAOMING);
        EcmobileMainActivity main = openTab(R.id.toolbar_tabfour_rl);
        assertEquals("13800000001", text(main, R.id.d_user_login_phone_tv));
        // Logged in, the address row shows while the hongbao and address entries in the header
        // stay hidden.
        assertTrue(main.findViewById(R.id.d_weile_address_rl).isShown());
        assertFalse(main.findViewById(R.id.d_user_info_hongbao).isShown());
        assertFalse(main.findViewById(R.id.d_user_info_address).isShown());
        assertEquals(D2_User_LeKa_Gallery_Activity.class.getName(), opened(main, R.id.d_weile_lecard_ly));
        assertEquals(D3_User_HongBaoList.class.getName(), opened(main, R.id.d_weile_regpad_ly));
        assertEquals(D0_PepaidUpAcitivty.class.getName(), opened(main, R.id.d_weile_moneybag_ly));
        assertEquals(Weile_User_EditInfo.class.getName(), opened(main, R.id.d_user_info_head_photo));
        assertEquals(D5_User_OrderList.class.getName(), opened(main, R.id.d_user_info_order));
        assertEquals(D5_User_Address.class.getName(), opened(main, R.id.d_weile_address_rl));
        click(main, R.id.d_weile_join_us_rl);
        // State 5 is the same lunbo_sate that WebPageTest opens for the join-us page.
        assertEquals(5, shadowOf(main).getNextStartedActivity().getIntExtra("lunbo_sate", 0));
        click(main, R.id.d_weile_kefu_rl);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number matches the one that WebPageTest finds in the stored config.
        assertEquals("tel:02788888888", call.getDataString());

        click(main, R.id.d_weile_out_rl);
        AlertDialog ask = alert();
        // The negative button is the one that logs out; afterwards the stored login state is false
        // and the card entry asks for a login again.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(SharedPreferencesUtil.readLoginState(context));
        assertEquals(Weile_LoginActivity.class.getName(), opened(main, R.id.d_weile_lecard_ly));
    }

    @Test
    public void loggedOutTheEntriesAskForTheLogin() throws Exception {
        EcmobileMainActivity main = openTab(R.id.toolbar_tabfour_rl);
        assertEquals("亲，你还没有登录哦！", text(main, R.id.d_user_info_head_name));
        assertEquals(Weile_LoginActivity.class.getName(), opened(main, R.id.d_user_info_order));
        // The join-us page opens without a login, while the order list does not.
        assertEquals(Weile_WebViewClient.class.getName(), opened(main, R.id.d_weile_join_us_rl));
    }
}
