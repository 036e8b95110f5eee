package com.quareren.weile.ecmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.quareren.weile.ecmobile.activity.EcmobileMainActivity;

import org.junit.Test;

public class MainScreenTest extends ShopTest {

    @Test
    public void opensWithFourTabsAndTheSnacksTab() throws Exception {
        EcmobileMainActivity main = openMain().get();
        for (int id : new int[]{R.id.toolbar_tabone_rl, R.id.toolbar_tabtwo_rl, R.id.toolbar_tabthree_rl, R.id.toolbar_tabfour_rl}) {
            assertNotNull(main.findViewById(id));
        }
        assertEquals("华中科技大学", text(main, R.id.tittle_content));
        ListView menu = (ListView) main.findViewById(R.id.a_snacks_menu_ls);
        waitFor(() -> menu.getAdapter() != null && menu.getAdapter().getCount() == 4);
        assertTrue(main.findViewById(R.id.a_snacks_content_ls).getVisibility() == View.VISIBLE);
    }
}
