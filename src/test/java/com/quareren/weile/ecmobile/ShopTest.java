/*
 * Base for the app's Robolectric tests: before each test it starts a fresh ShopServer, puts its
 * URL in the "weile.server" system property and takes the application context, and after each test
 * it stops that server again. Requests answer on other threads, so the helpers do not return at
 * once: they idle the main looper in short rounds until a condition holds, a list fills or no
 * progress dialog shows. The other helpers seed SharedPreferences with a school or a logged-in
 * user, then open the main screen or one of its tabs. Further helpers read or tap views, find the
 * showing alert and lay the screen out at a fixed size.
 */
package com.quareren.weile.ecmobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quareren.weile.ecmobile.activity.EcmobileMainActivity;
import com.quareren.weile.ecmobile.json.JsonUtil;
import com.quareren.weile.ecmobile.protocol.LOCATION_SCHOOL_INFO;
import com.quareren.weile.ecmobile.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import shopserver.ShopServer;

/** Runs the app under Robolectric against a fresh shop server replacement on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTest {

    /**
     * Replaced by a new server before every test, so state the server keeps, such as a card that
     * has been claimed, never carries into the next test.
     */
    protected ShopServer server;
    protected Context context;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start();
        // Set in @Before, so the property is in place before any activity that a test builds.
        System.setProperty("weile.server", server.url());
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets the main looper run until the condition holds, while replies come in. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls for at most 15 seconds of wall-clock time. Each round first idles the main looper,
        // so callbacks posted by replies run before the condition is checked. An exception thrown
        // by the condition is not caught and leaves at once.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        // Thrown rather than returning quietly, so a screen that never reaches the expected state
        // fails the test here and not at some later assert.
        throw new AssertionError("condition not met in time");
    }

    /** Lets pending requests finish: a while, and on until no progress dialog shows. */
    protected static void settle() throws Exception {
        // About 300 ms of idling comes first, because a request may not yet have shown its
        // progress dialog. Without it, the check below could pass before the work has even
        // started.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        waitFor(() -> {
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (d instanceof android.app.ProgressDialog && d.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Taps a view once the screen has given it its listener (some get one when their data arrives). */
    protected static void clickWhenReady(Activity a, int id) throws Exception {
        // findViewById must find the view. A null here throws from inside the condition, and
        // waitFor passes that exception on at once instead of waiting.
        waitFor(() -> a.findViewById(id).hasOnClickListeners());
        click(a, id);
    }

    /** The stored state of a user who logged in, as the login screen leaves it. */
    protected void loggedIn(String userJson) {
        SharedPreferencesUtil.writeLoginState(context, true);
        SharedPreferencesUtil.writeUserInfo(context, userJson);
    }

    /**
     * BuildID 11 is the value that SnacksTest later expects in EcmobileMainActivity.dormID once
     * this user opens the keeper's store.
     */
    protected static final String XIAOMING = "{\"UserID\":1,\"Phone\":\"13800000001\",\"Name\":\"小明\",\"photo\":\"\",\"SchoolID\":1,\"DormitoryID\":1,\"BuildID\":11}";

    protected static String school(int id, String name, double minMoney) {
        LOCATION_SCHOOL_INFO info = new LOCATION_SCHOOL_INFO();
        info.setSchoolID(id);
        info.setSchoolName(name);
        info.setMinMoney(minMoney);
        // The same JSON goes both into the preferences and into the intent extra that openMain and
        // the other tests use.
        return JsonUtil.toJson(info);
    }

    /** The main screen as the school choice opens it. */
    protected ActivityController<EcmobileMainActivity> openMain() throws Exception {
        // A minimum of 20 is what SnacksTest's checkout checks measure against. For example, 4
        // goods at 1.5 give 6.0, which stays below it.
        String school = school(1, "华中科技大学", 20);
        SharedPreferencesUtil.writeLocationSchoolInfo(context, school);
        // setup() takes the activity through create, start and resume. The controller is returned
        // so that a test can pause and resume it later.
        ActivityController<EcmobileMainActivity> main = Robolectric.buildActivity(EcmobileMainActivity.class,
                new Intent(context, EcmobileMainActivity.class).putExtra("school_info_json", school)).setup();
        settle();
        return main;
    }

    /** The main screen with the tab of the given toolbar button open. */
    protected EcmobileMainActivity openTab(int button) throws Exception {
        EcmobileMainActivity main = openMain().get();
        click(main, button);
        settle();
        return main;
    }

    /** The list once it shows rows. */
    protected static android.widget.ListView listed(Activity a, int id) throws Exception {
        // The count includes header views. For a list wrapped in a HeaderViewListAdapter, the
        // banner header alone is enough to pass this check, so a caller that needs rows of data
        // has to wait on the wrapped adapter.
        waitFor(() -> a.findViewById(id) != null && ((android.widget.ListView) a.findViewById(id)).getAdapter() != null
                && ((android.widget.ListView) a.findViewById(id)).getAdapter().getCount() > 0);
        return (android.widget.ListView) a.findViewById(id);
    }

    /** The alert dialog showing last, leaving out the progress dialogs. */
    protected static android.app.AlertDialog alert() {
        android.app.AlertDialog found = null;
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            // ProgressDialog is itself an AlertDialog, so it has to be left out by name. The loop
            // keeps overwriting found, so the one shown last wins, and the result is null when no
            // alert shows.
            if (d instanceof android.app.AlertDialog && !(d instanceof android.app.ProgressDialog) && d.isShowing()) {
                found = (android.app.AlertDialog) d;
            }
        }
        return found;
    }

    /** Lays the screen out at 480x800, the size AppStart draws. */
    protected static void layOut(Activity a) {
        View root = a.getWindow().getDecorView();
        // Both specs are EXACTLY, so the root gets 480x800 no matter what its layout asks for, and
        // placed() then reports positions at that size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /** Where a view shows on the laid-out screen: empty when it shows nowhere. */
    protected static android.graphics.Rect placed(View v) {
        android.graphics.Rect r = new android.graphics.Rect();
        // A hidden view keeps the empty rectangle, so its height() is 0 and its bottom is 0.
        if (v.isShown()) {
            v.getGlobalVisibleRect(r);
        }
        return r;
    }

    protected static String text(Activity a, int id) {
        // Throws ClassCastException if the id belongs to a view that is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static void click(Activity a, int id) {
        // performClick calls the listener on the spot, on the test thread. Any request it starts
        // still needs settle() or waitFor before its effects show.
        a.findViewById(id).performClick();
    }
}
