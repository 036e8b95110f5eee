/*
 * Robolectric tests of the address screens. Each test builds D5_User_Address_Add or
 * D5_User_Address from an Intent, drives it with clicks and text, and calls settle after steps
 * whose effects come later. It then checks toasts, result codes, the static
 * EcmobileMainActivity.dormID and the stored dormitory. form, pick, fill and addWest chain
 * together, so one call adds an address in the second dormitory area.
 */
package com.quareren.weile.ecmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quareren.weile.ecmobile.activity.D5_User_Address;
import com.quareren.weile.ecmobile.activity.D5_User_Address_Add;
import com.quareren.weile.ecmobile.activity.EcmobileMainActivity;
import com.quareren.weile.ecmobile.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AddressTest extends ShopTest {

    @Before
    public void loggedInAtSchool() {
        loggedIn(XIAOMING);
        SharedPreferencesUtil.writeLocationSchoolInfo(context, school(1, "华中科技大学", 20));
        // dormID is static and outlives a test, so it starts at 0 and the 11 and 21 checks below
        // come from the current test alone.
        EcmobileMainActivity.dormID = 0;
    }

    private D5_User_Address_Add form(Intent extras) throws Exception {
        D5_User_Address_Add form = Robolectric.buildActivity(D5_User_Address_Add.class,
                extras.setClass(context, D5_User_Address_Add.class).putExtra("userID", 1)).setup().get();
        settle();
        return form;
    }

    private static void pick(D5_User_Address_Add form, int row, int index) throws Exception {
        clickWhenReady(form, row);
        // Child 1 is the ListView because ChooseItemsDialog adds its title first; performItemClick
        // fires the dialog's item listener as a tap would.
        ListView items = (ListView) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(1);
        items.performItemClick(null, index, index);
        settle();
    }

    private static void fill(D5_User_Address_Add form, String room, String phone, String receiver) {
        ((TextView) form.findViewById(R.id.d5_adddress_edit_hostel_et)).setText(room);
        ((TextView) form.findViewById(R.id.d5_adddress_edit_phone_et)).setText(phone);
        ((TextView) form.findViewById(R.id.d5_adddress_edit_name_et)).setText(receiver);
        // Callers settle after this when the save must finish; the refusal toasts are read without
        // it.
        click(form, R.id.d5_adddress_edit_Save_tv);
    }

    /** Adds an address in 西区 西一舍 through the form. */
    private D5_User_Address_Add addWest(Intent extras, boolean asDefault) throws Exception {
        D5_User_Address_Add form = form(extras);
        // Index 1 is the second dormitory, and the asserts show that it fills both the area field
        // and the building field.
        pick(form, R.id.d5_adddress_edit_editdorm_rt, 1);
        assertEquals("西区", text(form, R.id.d5_adddress_edit_dorm_et));
        assertEquals("西一舍", text(form, R.id.d5_adddress_edit_floor_et));
        if (asDefault) {
            // Clicking the default row marks the new address as default before it is saved.
            click(form, R.id.d5_adddress_edit_default_rt);
        }
        fill(form, "101", "13900000000", "小明");
        settle();
        return form;
    }

    private D5_User_Address list(Intent extras) throws Exception {
        D5_User_Address list = Robolectric.buildActivity(D5_User_Address.class,
                extras.setClass(context, D5_User_Address.class)).setup().get();
        settle();
        return list;
    }

    private static View row(D5_User_Address list, int i) {
        ListView rows = (ListView) list.findViewById(R.id.d5_address_list);
        // Adds the header count, so i counts address rows only.
        return rows.getAdapter().getView(i + rows.getHeaderViewsCount(), null, rows);
    }

    @Test
    public void anAddedDefaultAddressKeepsItsBuildingAndAnswersItsCaller() throws Exception {
        D5_User_Address_Add form = addWest(new Intent().putExtra("isDormBuid", 1), true);
        assertEquals("地址添加成功", ShadowToast.getTextOfLatestToast());
        // 0x202 is 514, the same code the list returns in pickingAnAddressAnswersIt.
        assertEquals(0x202, shadowOf(form).getResultCode());
        assertEquals(1, shadowOf(form).getResultIntent().getIntExtra("isDormBuidBack", 0));
        // The new default address sets dormID to 21, in memory and in storage alike.
        assertEquals(21, EcmobileMainActivity.dormID);
        assertEquals(21, SharedPreferencesUtil.readAddressDormID(context, 1, 1));
        assertTrue(form.isFinishing());
    }

    @Test
    public void aWrongPhoneOrNoReceiverIsRefused() throws Exception {
        D5_User_Address_Add form = form(new Intent());
        // Seven digits, short of the eleven that a mobile number needs.
        fill(form, "101", "1390000", "小明");
        assertEquals("请输入正确的联系电话，方便联系收货", ShadowToast.getTextOfLatestToast());
        fill(form, "101", "13900000000", "");
        assertEquals("请输入姓名不能为空", ShadowToast.getTextOfLatestToast());
        // Settled so that any delayed finish would have happened; the form must still be open.
        settle();
        assertFalse(form.isFinishing());
    }

    @Test
    public void theListShowsTheDefaultFirstAndAnotherCanBecomeDefault() throws Exception {
        addWest(new Intent(), false);
        D5_User_Address list = list(new Intent());
        // Before the change, row 0 is the existing default in 东区, and dormID is 11.
        assertEquals("东区", text(row(list, 0), R.id.d5_adddress_edit_dorm_et));
        assertTrue(row(list, 0).findViewById(R.id.d5_adddress_edit_default_ib).isSelected());
        assertEquals(11, EcmobileMainActivity.dormID);

        // Row 1 is the address just added; making it default moves it to row 0 and dormID to 21.
        row(list, 1).findViewById(R.id.d5_adddress_edit_default_rt).performClick();
        settle();
        assertEquals("设置默认成功", ShadowToast.getTextOfLatestToast());
        assertEquals(21, EcmobileMainActivity.dormID);
        assertEquals("西区", text(row(list, 0), R.id.d5_adddress_edit_dorm_et));
    }

    @Test
    public void editingOnlyTheRoomKeepsTheAreaAndBuilding() throws Exception {
        addWest(new Intent(), false);
        D5_User_Address list = list(new Intent());
        row(list, 1).findViewById(R.id.d5_adddress_edit_name_rt).performClick();
        // The edit intent that the list started opens the form on that row, and only the room
        // changes.
        fill(form(shadowOf(list).getNextStartedActivity()), "102", "13900000000", "小明");
        settle();
        View west = row(list(new Intent()), 1);
        assertEquals("102", text(west, R.id.d5_adddress_edit_hostel_et));
        assertEquals("西一舍", text(west, R.id.d5_adddress_edit_floor_et));
    }

    @Test
    public void pickingAnAddressAnswersIt() throws Exception {
        D5_User_Address list = list(new Intent().putExtra("isShopcar", 1));
        row(list, 0).findViewById(R.id.d5_adddress_edit_default_rt).performClick();
        // 514 is 0x202; no settle is needed, since the result is set on the click itself.
        assertEquals(514, shadowOf(list).getResultCode());
        assertEquals(1, shadowOf(list).getResultIntent().getIntExtra("AddressID", 0));
        assertEquals("东一舍", shadowOf(list).getResultIntent().getStringExtra("BuildName"));
    }

    @Test
    public void aRowIsEditedAndDeleted() throws Exception {
        D5_User_Address list = list(new Intent());
        row(list, 0).findViewById(R.id.d5_adddress_edit_name_rt).performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        D5_User_Address_Add form = form(edit);
        assertEquals("305", text(form, R.id.d5_adddress_edit_hostel_et));
        fill(form, "306", "13800000001", "小明");
        settle();
        // Feeding the result back makes the list reload and show the new room.
        shadowOf(list).receiveResult(edit, 0, null);
        settle();
        assertEquals("306", text(row(list, 0), R.id.d5_adddress_edit_hostel_et));

        // Reopening the same intent now shows a delete action in the title.
        D5_User_Address_Add again = form(edit);
        assertEquals("删 除", text(again, R.id.tittle_content_right));
        click(again, R.id.tittle_content_right);
        settle();
        assertTrue(again.isFinishing());
        D5_User_Address none = list(new Intent());
        assertEquals("您还没有收货地址", text(none, R.id.content_empty_tv));
        // An adapter over an empty list reports no rows.
        assertEquals(0, new com.quareren.weile.ecmobile.adapter.D5_User_Address_Adapter(context, null, new java.util.ArrayList<>(), 1, 0).getCount());

        // the first address added, the list no longer tells its caller there is none
        click(none, R.id.tittle_content_right);
        Intent add = shadowOf(none).getNextStartedActivity();
        addWest(add, false);
        // Returning from the add form with a result lets the empty list show the new row.
        shadowOf(none).receiveResult(add, 0, null);
        settle();
        assertEquals("西一舍", text(row(none, 0), R.id.d5_adddress_edit_floor_et));
        click(none, R.id.title_left_ly);
        assertTrue(none.isFinishing());
        // Going back with an address present must not leave result code 515.
        assertTrue(shadowOf(none).getResultCode() != 515);
    }
}
