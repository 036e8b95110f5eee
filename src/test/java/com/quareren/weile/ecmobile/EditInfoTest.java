package com.quareren.weile.ecmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.quareren.weile.ecmobile.activity.Weile_User_EditInfo;
import com.quareren.weile.ecmobile.utils.SharedPreferencesUtil;

import org.junit.Test;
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
        assertEquals("138****0001", text(screen, R.id.d_user_info_editPhone_et));
        assertEquals("东区", text(screen, R.id.d_user_info_editDormitory_et));
        assertEquals("东一舍", text(screen, R.id.d_user_info_editFloor_et));
        ((TextView) screen.findViewById(R.id.d_user_info_editName_et)).setText("大明");
        click(screen, R.id.tittle_content_right);
        settle();
        assertTrue(SharedPreferencesUtil.readUserInfo(context).contains("\"Name\":\"大明\""));
        assertTrue(screen.isFinishing());
    }
}
