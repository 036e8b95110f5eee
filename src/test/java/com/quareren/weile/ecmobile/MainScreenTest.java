/*
 * Drives the main activity through the shared test base and checks what a user sees there: the
 * tabs and the first tab's content on open, which fragment each tab reveals, the cart badge, the
 * school title after a cancelled choice, the two-press back exit and the update prompt. Each test
 * opens a fresh activity with openMain(), acts through view ids, and calls settle() after any
 * click whose effect it then reads.
 */
package com.quareren.weile.ecmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.quareren.weile.ecmobile.activity.EcmobileMainActivity;
import com.quareren.weile.ecmobile.utils.SharedPreferencesUtil;
import com.umeng.update.UmengUpdateAgent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends ShopTest {

    /**
     * A tag counts as shown only if the fragment manager holds a fragment under it and that
     * fragment is not hidden; a tag never added yields false instead of failing.
     */
    private static boolean shown(EcmobileMainActivity main, String tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && !f.isHidden();
    }

    @Test
    public void opensWithFourTabsAndTheSnacksTab() throws Exception {
        EcmobileMainActivity main = openMain().get();
        for (int id : new int[]{R.id.toolbar_tabone_rl, R.id.toolbar_tabtwo_rl, R.id.toolbar_tabthree_rl, R.id.toolbar_tabfour_rl}) {
            assertNotNull(main.findViewById(id));
        }
        assertEquals("华中科技大学", text(main, R.id.tittle_content));
        assertEquals(4, listed(main, R.id.a_snacks_menu_ls).getCount());
        assertTrue(main.findViewById(R.id.a_snacks_content_ls).getVisibility() == View.VISIBLE);
        // Bounds are read only after layOut(main): the tab container's bottom edge must sit at 800
        // px and the banner must be taller than 50 px.
        layOut(main);
        assertEquals(800, placed(main.findViewById(R.id.tabs_fragment)).bottom);
        assertTrue(placed(main.findViewById(R.id.a_snacks_banner_viewpager)).height() > 50);
    }

    @Test
    public void eachTabShowsItsFragmentAndTheBarTakesTheSchoolsNames() throws Exception {
        EcmobileMainActivity main = openMain().get();
        assertEquals("零食", text(main, R.id.toolbar_tabone_tv));
        // Tabs and buttons pair by index; the order starts at tab two and ends back on tab one, so
        // every click switches away from the fragment on screen.
        String[] tabs = {"tab_two", "tab_three", "tab_four", "tab_one"};
        int[] buttons = {R.id.toolbar_tabtwo_rl, R.id.toolbar_tabthree_rl, R.id.toolbar_tabfour_rl, R.id.toolbar_tabone_rl};
        for (int i = 0; i < tabs.length; i++) {
            click(main, buttons[i]);
            settle();
            for (String other : tabs) {
                // After each click only the clicked tab's fragment is shown and every other tag is
                // absent or hidden; the message names the tag that broke this.
                assertEquals(other, other.equals(tabs[i]), shown(main, other));
            }
        }
        // without the server the bar keeps the school's names from its cache
        server.stop();
        EcmobileMainActivity again = openMain().get();
        assertEquals("零食", text(again, R.id.toolbar_tabone_tv));
    }

    @Test
    public void theBadgeCountsTheThreeCartsAndHidesOnTheCartTab() throws Exception {
        loggedIn(XIAOMING);
        SharedPreferencesUtil.writeZongShoppingCarInfo(context, "[{\"ProductID\":101,\"ProductAmount\":2,\"NewPrice\":3}]", 1, 1);
        SharedPreferencesUtil.writeDishShoppingCarInfo(context, "[{\"ProductID\":201,\"ProductAmount\":1,\"NewPrice\":12}]", 1, 1);
        // The badge sums product amounts over the stored carts: 2 from the first cart plus 1 from
        // the dish cart gives 3.
        EcmobileMainActivity main = openMain().get();
        assertEquals("3", text(main, R.id.shopping_cart_num_tv));
        assertEquals(View.VISIBLE, main.findViewById(R.id.shopping_cart_num_tv).getVisibility());

        click(main, R.id.toolbar_tabtwo_rl);
        ListView dishes = listed(main, R.id.b_dist_dish_pls);
        // Builds the second dish row straight from the adapter and presses its add button, so the
        // badge goes from 3 to 4.
        dishes.getAdapter().getView(1, null, dishes).findViewById(R.id.b_dish_goods_add_car_IB).performClick();
        settle();
        assertEquals("4", text(main, R.id.shopping_cart_num_tv));

        click(main, R.id.toolbar_tabthree_rl);
        settle();
        // The third tab takes the badge out of the layout with GONE, not INVISIBLE.
        assertEquals(View.GONE, main.findViewById(R.id.shopping_cart_num_tv).getVisibility());
    }

    @Test
    public void backingOutOfTheSchoolChoiceLeavesTheSchoolChangeable() throws Exception {
        EcmobileMainActivity main = openMain().get();
        click(main, R.id.title_content_ly);
        // Tapping the title disables it while the school choice is open; a cancelled result with
        // no data must enable it again.
        assertFalse(main.findViewById(R.id.title_content_ly).isEnabled());
        org.robolectric.Shadows.shadowOf(main).receiveResult(org.robolectric.Shadows.shadowOf(main).getNextStartedActivity(),
                android.app.Activity.RESULT_CANCELED, null);
        assertTrue(main.findViewById(R.id.title_content_ly).isEnabled());
    }

    @Test
    public void backTwiceExits() throws Exception {
        EcmobileMainActivity main = openMain().get();
        // The first back press is consumed, returning true and showing the again-exit toast
        // without finishing; only the second press finishes the activity.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(main.getString(R.string.again_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void aNewerVersionIsOfferedUntilIgnored() throws Exception {
        // A latest version of "1.0" brings no prompt; "1.2" brings one whose message names that
        // version.
        UmengUpdateAgent.setLatestVersion("1.0", "");
        openMain();
        assertNull(alert());

        UmengUpdateAgent.setLatestVersion("1.2", "更快的下单");
        openMain();
        AlertDialog prompt = alert();
        assertTrue(String.valueOf(org.robolectric.Shadows.shadowOf(prompt).getMessage()).contains("最新版本：1.2"));
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Clearing the recorded dialog keeps alert() from returning the prompt already handled;
        // after its positive button the same version is not offered again.
        ShadowDialog.reset();
        openMain();
        assertNull(alert());
        // The latest version is set on the agent statically, so it is put back to "1.0" for the
        // tests that follow.
        UmengUpdateAgent.setLatestVersion("1.0", "");
    }
}
