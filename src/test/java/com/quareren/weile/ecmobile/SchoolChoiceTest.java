/*
 * Tests the school-search activity: choosing a school stores it and starts the main activity, or
 * returns it as a result when opened with search=1; a reported city and typed text narrow the
 * list; with no network the last list is shown again. open() waits until the school list has rows,
 * and schoolNames both reads every row and taps the one named.
 */
package com.quareren.weile.ecmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quareren.weile.ecmobile.activity.EcmobileMainActivity;
import com.quareren.weile.ecmobile.activity.Weile_Location_Search_Activity;
import com.quareren.weile.ecmobile.json.JsonUtil;
import com.quareren.weile.ecmobile.protocol.LOCATION_SCHOOL_INFO;
import com.quareren.weile.ecmobile.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SchoolChoiceTest extends ShopTest {

    private Weile_Location_Search_Activity open(Intent intent) throws Exception {
        Weile_Location_Search_Activity screen = Robolectric.buildActivity(Weile_Location_Search_Activity.class, intent).setup().get();
        // Returning only once the adapter has rows means every test reads a loaded list.
        waitFor(() -> schools(screen).getCount() > 0);
        return screen;
    }

    private static ListView schools(Weile_Location_Search_Activity screen) {
        return (ListView) screen.findViewById(R.id.weile_location_school_content_pls);
    }

    /** The school names the list shows, and taps the one named. */
    private static List<String> schoolNames(Weile_Location_Search_Activity screen, String tap) {
        ListView list = schools(screen);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built from the adapter with no recycled view, so rows beyond the visible
            // area are read too; a null tap matches no name and only reads.
            View row = list.getAdapter().getView(i, null, list);
            TextView name = (TextView) row.findViewById(R.id.weile_location_city_item_school_text);
            names.add(name.getText().toString());
            if (name.getText().toString().equals(tap)) {
                name.performClick();
            }
        }
        return names;
    }

    @Test
    public void pickingASchoolStoresItAndOpensTheMainScreen() throws Exception {
        Weile_Location_Search_Activity screen = open(new Intent(context, Weile_Location_Search_Activity.class));
        // The city list holds two entries on open.
        assertEquals(2, ((ListView) screen.findViewById(R.id.location_Citylist_Xls)).getAdapter().getCount());
        layOut(screen);
        assertTrue(placed(screen.findViewById(R.id.location_school_et)).width() > 200);
        schoolNames(screen, "华中农业大学");
        // The choice is saved as JSON; decoding it gives school id 2 with a minimum of 15.
        LOCATION_SCHOOL_INFO stored = JsonUtil.fromJson(SharedPreferencesUtil.readLocationSchoolInfo(context), LOCATION_SCHOOL_INFO.class);
        assertEquals(2, stored.getSchoolID());
        assertEquals(15.0, stored.getMinMoney(), 0);
        // The main activity receives the same school in school_info_json, and this screen
        // finishes.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(EcmobileMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("华中农业大学", JsonUtil.fromJson(next.getStringExtra("school_info_json"), LOCATION_SCHOOL_INFO.class).getSchoolName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void openedFromTheSnacksTitleItAnswersTheSchool() throws Exception {
        Weile_Location_Search_Activity screen = open(new Intent(context, Weile_Location_Search_Activity.class).putExtra("search", 1));
        schoolNames(screen, "武汉大学");
        // Opened with search=1 the screen sets result code 2, with the chosen school's id 3 in the
        // result extra.
        assertEquals(2, shadowOf(screen).getResultCode());
        assertEquals(3, JsonUtil.fromJson(shadowOf(screen).getResultIntent().getStringExtra("school_info_json"),
                LOCATION_SCHOOL_INFO.class).getSchoolID());
    }

    /** The geocoder of a phone in 长沙. */
    @Implements(Geocoder.class)
    public static class ChangshaGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("长沙市");
            return List.of(address);
        }
    }

    @Test
    @Config(shadows = ChangshaGeocoder.class)
    public void theReportedCityAndTheTypedNameNarrowTheList() throws Exception {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(28.18);
        here.setLongitude(112.94);
        // The GPS provider is enabled and given a location before the screen opens, so the
        // reported city is in place from the start.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(here);
        Weile_Location_Search_Activity screen = open(new Intent(context, Weile_Location_Search_Activity.class));
        // Only one school belongs to the reported city.
        assertEquals(List.of("湖南大学"), schoolNames(screen, null));

        TextView typed = (TextView) screen.findViewById(R.id.location_school_et);
        // Two typed characters leave two schools, a third leaves one, and deleting the range 2 to
        // 3 removes that third character so both return.
        typed.append("华");
        typed.append("中");
        settle();
        assertEquals(List.of("华中科技大学", "华中农业大学"), schoolNames(screen, null));
        typed.append("农");
        settle();
        assertEquals(List.of("华中农业大学"), schoolNames(screen, null));
        typed.getEditableText().delete(2, 3);
        settle();
        assertEquals(List.of("华中科技大学", "华中农业大学"), schoolNames(screen, null));
    }

    @Test
    public void withoutNetworkItReplaysTheLastList() throws Exception {
        // A first online visit fills the list; then the server is stopped and the active network
        // cleared, so the second screen must show a non-empty list with no server.
        open(new Intent(context, Weile_Location_Search_Activity.class)).finish();
        server.stop();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Weile_Location_Search_Activity offline = Robolectric.buildActivity(Weile_Location_Search_Activity.class).setup().get();
        settle();
        assertNotNull(schools(offline).getAdapter());
        assertTrue(schools(offline).getAdapter().getCount() > 0);
    }
}
