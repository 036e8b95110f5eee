/*
 * Exercises the profile editor through its three sources: a stored profile, one fetched from the
 * server and one that has no place set. Saving uploads a new avatar if one was picked and sends
 * the changes. It then writes the answer back to stored user info and closes the screen. Dormitory
 * and avatar are picked through popup windows, and the avatar goes through an album pick and a
 * crop result.
 */
package com.quareren.weile.ecmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.quareren.weile.ecmobile.activity.Weile_User_EditInfo;
import com.quareren.weile.ecmobile.utils.SharedPreferencesUtil;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;
import org.robolectric.Robolectric;

public class EditInfoTest extends ShopTest {

    @Test
    public void savingSendsTheChangesAndKeepsTheAnswer() throws Exception {
        loggedIn("{\"UserID\":1,\"Phone\":\"13800000001\",\"Name\":\"小明\",\"WxAccount\":\"xiaoming\",\"ContactMe\":\"13800000001\","
                + "\"photo\":\"\",\"DormitoryID\":1,\"DomitoryName\":\"东区\",\"BuildID\":11,\"BuildName\":\"东一舍\"}");
        SharedPreferencesUtil.writeLocationSchoolInfo(context, school(1, "华中科技大学", 20));
        Weile_User_EditInfo screen = Robolectric.buildActivity(Weile_User_EditInfo.class,
                new Intent(context, Weile_User_EditInfo.class).putExtra("userID", 1)).setup().get();
        settle();
        // The phone number is shown with its middle four digits masked.
        assertEquals("138****0001", text(screen, R.id.d_user_info_editPhone_et));
        assertEquals("东区", text(screen, R.id.d_user_info_editDormitory_et));
        assertEquals("东一舍", text(screen, R.id.d_user_info_editFloor_et));
        ((TextView) screen.findViewById(R.id.d_user_info_editName_et)).setText("大明");
        click(screen, R.id.d_user_info_editDormitory_rt);
        // The dormitory popup's list is the second child of its content view. Picking row 1
        // switches the dormitory and resets the building to that dormitory's first one.
        ListView areas = (ListView) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(1);
        areas.performItemClick(null, 1, 1);
        settle();
        assertEquals("西区", text(screen, R.id.d_user_info_editDormitory_et));
        assertEquals("西一舍", text(screen, R.id.d_user_info_editFloor_et));
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        click(screen, R.id.d_user_info_head_photo);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_02).performClick();
        // The album pick and the crop are both answered by hand, because Robolectric only records
        // the started activities; the crop returns the bitmap in the data extra.
        Intent album = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://media/1")));
        Intent crop = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // The settle is repeated five times instead of once, so the work started by the crop
        // result has finished before saving.
        for (int i = 0; i < 5; i++) {
            settle();
        }
        click(screen, R.id.tittle_content_right);
        settle();
        String stored = SharedPreferencesUtil.readUserInfo(context);
        assertTrue(stored.contains("\"Name\":\"大明\""));
        assertTrue(stored.contains("\"BuildName\":\"西一舍\""));
        // The photo path now points at the server's upload folder, which shows the picked picture
        // was uploaded before saving.
        assertTrue(SharedPreferencesUtil.readUserID(context, "photo").contains("/img/upload/"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void savingWithoutANewPictureKeepsTheAvatar() throws Exception {
        loggedIn(XIAOMING);
        SharedPreferencesUtil.writeLocationSchoolInfo(context, school(1, "华中科技大学", 20));
        Weile_User_EditInfo screen = Robolectric.buildActivity(Weile_User_EditInfo.class,
                new Intent(context, Weile_User_EditInfo.class).putExtra("userID", 1)).setup().get();
        settle();
        ((TextView) screen.findViewById(R.id.d_user_info_editName_et)).setText("大明");
        click(screen, R.id.tittle_content_right);
        settle();
        assertTrue(SharedPreferencesUtil.readUserInfo(context).contains("\"Name\":\"大明\""));
        // With no picture picked, saving keeps the stored avatar path.
        assertTrue(SharedPreferencesUtil.readUserID(context, "photo").endsWith("/img/u1.png"));
    }

    @Test
    public void withoutAStoredProfileItIsFetchedAndTheShownPlaceIsSaved() throws Exception {
        // Only the login flag is stored, so the screen has no profile and must fetch user 1 from
        // the server.
        SharedPreferencesUtil.writeLoginState(context, true);
        SharedPreferencesUtil.writeLocationSchoolInfo(context, school(1, "华中科技大学", 20));
        Weile_User_EditInfo fetched = Robolectric.buildActivity(Weile_User_EditInfo.class,
                new Intent(context, Weile_User_EditInfo.class).putExtra("userID", 1)).setup().get();
        settle();
        assertEquals("小明", text(fetched, R.id.d_user_info_editName_et));

        loggedIn("{\"UserID\":2,\"Phone\":\"13800000002\",\"Name\":\"小红\",\"photo\":\"\"}");
        Weile_User_EditInfo screen = Robolectric.buildActivity(Weile_User_EditInfo.class,
                new Intent(context, Weile_User_EditInfo.class).putExtra("userID", 2)).setup().get();
        settle();
        // User 2 has no dormitory, so the screen shows a default place. Saving must store that
        // shown place in the profile.
        assertEquals("东区", text(screen, R.id.d_user_info_editDormitory_et));
        assertEquals("东一舍", text(screen, R.id.d_user_info_editFloor_et));
        click(screen, R.id.tittle_content_right);
        settle();
        String stored = SharedPreferencesUtil.readUserInfo(context);
        // The stored JSON is the failure message, so a failed check shows what was saved.
        assertTrue(stored, stored.contains("\"DomitoryName\":\"东区\"") && stored.contains("\"BuildName\":\"东一舍\""));
    }
}
