/*
 * Tests the web page screen, which opens for a banner ID and a state passed as intent extras.
 * open() stores a school, builds the screen and waits for its requests. The tests check the page
 * title and config, and where the claim button sits once the screen is laid out at 480x800. They
 * also cover claiming a banner's card or red packet once, and the login detour a guest takes
 * before claiming.
 */
package com.quareren.weile.ecmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quareren.weile.ecmobile.activity.D2_User_LeKa_List;
import com.quareren.weile.ecmobile.activity.D3_User_HongBaoList;
import com.quareren.weile.ecmobile.activity.Weile_LoginActivity;
import com.quareren.weile.ecmobile.activity.Weile_WebViewClient;
import com.quareren.weile.ecmobile.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WebPageTest extends ShopTest {

    private Weile_WebViewClient open(int banner, int state) throws Exception {
        SharedPreferencesUtil.writeLocationSchoolInfo(context, school(1, "华中科技大学", 20));
        Weile_WebViewClient page = Robolectric.buildActivity(Weile_WebViewClient.class, new Intent(context, Weile_WebViewClient.class)
                .putExtra("guangGaoBarID", banner).putExtra("lunbo_sate", state)).setup().get();
        settle();
        return page;
    }

    @Test
    public void joinUsKeepsTheTextAndTheServicePhone() throws Exception {
        Weile_WebViewClient page = open(0, 5);
        assertEquals("加入我们", text(page, R.id.tittle_content));
        // Opening the page also stores the config, which holds the service phone that the user tab
        // dials.
        assertTrue(SharedPreferencesUtil.readConfigInfo(context).contains("02788888888"));
    }

    @Test
    public void aBannersCardIsClaimedOnce() throws Exception {
        loggedIn(XIAOMING);
        Weile_WebViewClient card = open(1, 1);
        layOut(card);
        // Visible and more than 30 px tall, with its bottom past 780 of 800, so the button sits at
        // the bottom of the screen.
        assertTrue(placed(card.findViewById(R.id.webview_tvBtn)).height() > 30);
        assertTrue(placed(card.findViewById(R.id.webview_tvBtn)).bottom > 780);
        click(card, R.id.webview_tvBtn);
        settle();
        assertEquals(D2_User_LeKa_List.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());

        Weile_WebViewClient packet = open(2, 2);
        click(packet, R.id.webview_tvBtn);
        settle();
        assertEquals(D3_User_HongBaoList.class.getName(), shadowOf(packet).getNextStartedActivity().getComponent().getClassName());
        // The same server serves the whole test, so it remembers the first claim; a second page
        // for banner 2 gets the failure toast.
        Weile_WebViewClient again = open(2, 2);
        click(again, R.id.webview_tvBtn);
        settle();
        assertEquals("对不起，领取失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGuestIsAskedToLogInBeforeTheClaim() throws Exception {
        Weile_WebViewClient card = open(1, 1);
        click(card, R.id.webview_tvBtn);
        settle();
        assertEquals("对不起，请您先登录！", text(alert().getWindow().getDecorView(), R.id.alertdialog_text));
        // alert_btn3 on the login prompt starts the login screen.
        alert().getWindow().findViewById(R.id.alert_btn3).performClick();
        Intent login = shadowOf(card).getNextStartedActivity();
        assertEquals(Weile_LoginActivity.class.getName(), login.getComponent().getClassName());

        loggedIn(XIAOMING);
        // The same page gets the login result, with no rebuild, and must then let the claim
        // through to the card list.
        shadowOf(card).receiveResult(login, android.app.Activity.RESULT_OK, null);
        click(card, R.id.webview_tvBtn);
        settle();
        assertEquals(D2_User_LeKa_List.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
    }
}
