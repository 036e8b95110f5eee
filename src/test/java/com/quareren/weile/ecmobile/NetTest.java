/*
 * Checks the networking layer against the test server: the shared static client under twenty
 * overlapping GETs, HttpModeBase delivering replies to a Handler under the id each request was
 * given, failures turning into ID_ERROR messages with a toast, and two request builders. The
 * handler copies every message into got, and tests poll that list through waitFor and count(what).
 */
package com.quareren.weile.ecmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quareren.weile.ecmobile.app.ApiInterface;
import com.quareren.weile.ecmobile.model.LogisticsModel;
import com.quareren.weile.ecmobile.net.HttpModeBase;
import com.quareren.weile.ecmobile.net.HttpUtils;

import org.apache.http.Header;
import org.apache.http.protocol.ExecutionContext;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class NetTest extends ShopTest {

    @Test
    public void requestsThatRunAtOnceAllArriveAndLeaveNoConnectionInTheSharedContext() throws Exception {
        AtomicInteger arrived = new AtomicInteger();
        // All twenty GETs start before any is awaited, so they overlap on the one client HttpUtils
        // holds.
        for (int i = 0; i < 20; i++) {
            HttpUtils.doGet(server.url() + "/img/u1.png", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int status, Header[] headers, byte[] body) {
                    arrived.incrementAndGet();
                }

                @Override
                public void onFailure(int status, Header[] headers, byte[] body, Throwable error) {
                }
            });
        }
        waitFor(() -> arrived.get() == 20);
        // The client is read by reflection from the private static field; once every reply is in,
        // its shared HTTP context must hold no connection attribute.
        Field client = HttpUtils.class.getDeclaredField("client");
        client.setAccessible(true);
        assertNull(((AsyncHttpClient) client.get(null)).getHttpContext().getAttribute(ExecutionContext.HTTP_CONNECTION));
    }

    /** The messages a screen's handler gets, kept. */
    private final List<Message> got = new ArrayList<>();
    /**
     * Message.obtain(m) stores a copy, because the looper recycles the delivered message once the
     * callback returns; returning true from add marks it handled.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), m -> got.add(Message.obtain(m)));

    private long count(int what) {
        return got.stream().filter(m -> m.what == what).count();
    }

    @Test
    public void aTaskListAnswersUnderItsOwnIdEachTimeAndWhateverRunsBetween() throws Exception {
        HttpModeBase http = new HttpModeBase(handler, Robolectric.buildActivity(Activity.class).setup().get());
        List<JSONObject> two = List.of(ApiInterface.getDormitoryList_service(1), ApiInterface.getBuildListBySchool_service(1));
        String url = "http://203.0.113.10:8002/api/api.php?version=v10&vars=";
        // Task list 87 is sent, then a plain GET under id 5, then list 87 again; each run must
        // produce its own 87 message, and every 87 message carries the dormitory text under
        // result2.
        http.doGetTaskList(87, url, two);
        http.doGet(5, server.url() + "/img/u1.png");
        waitFor(() -> count(87) == 1 && count(5) == 1);
        http.doGetTaskList(87, url, two);
        waitFor(() -> count(87) == 2);
        for (Message m : got) {
            assertTrue(m.what != 87 || m.getData().getString("result2").contains("东一舍"));
        }
    }

    @Test
    public void failuresOffTheMainThreadAndPlainBodiesReachTheScreen() throws Exception {
        HttpModeBase http = new HttpModeBase(handler, Robolectric.buildActivity(Activity.class).setup().get());
        // A post that cannot connect must produce exactly one ID_ERROR message and the failure
        // toast.
        http.doPostParams(3, "http://127.0.0.1:1/nothing");
        waitFor(() -> count(HttpModeBase.ID_ERROR) == 1 && "请求失败".equals(ShadowToast.getTextOfLatestToast()));

        // The request JSON is URL-encoded into vars; LogisticsModel answers under what 291 with
        // the reply in obj.
        new LogisticsModel(context, handler).getLogistics(server.url() + "/api/api.php?version=v10&vars="
                + java.net.URLEncoder.encode(ApiInterface.getDormitoryList_service(1).toString(), "UTF-8"));
        waitFor(() -> count(291) == 1);
        assertTrue(got.stream().filter(m -> m.what == 291).findFirst().get().obj.toString().contains("东区"));
        // A failing logistics request also reports ID_ERROR, so the count rises to 2.
        new LogisticsModel(context, handler).getLogistics("http://127.0.0.1:1/nothing");
        waitFor(() -> count(HttpModeBase.ID_ERROR) == 2);
    }

    @Test
    public void theRequestsCarryThePageAndTheCartTheyAreGiven() throws Exception {
        // pageNum carries the first argument and RefID the third, written as a string.
        assertEquals(2, ApiInterface.getCommentsList_service(2, 5, 101).getInt("pageNum"));
        assertEquals("7", ApiInterface.getShopCar_service(1, 0, 7).getString("RefID"));
    }
}
