package com.quareren.weile.ecmobile;

import static org.junit.Assert.assertNull;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quareren.weile.ecmobile.net.HttpUtils;

import org.apache.http.Header;
import org.apache.http.protocol.ExecutionContext;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

public class NetTest extends ShopTest {

    @Test
    public void requestsThatRunAtOnceAllArriveAndLeaveNoConnectionInTheSharedContext() throws Exception {
        AtomicInteger arrived = new AtomicInteger();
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
        Field client = HttpUtils.class.getDeclaredField("client");
        client.setAccessible(true);
        assertNull(((AsyncHttpClient) client.get(null)).getHttpContext().getAttribute(ExecutionContext.HTTP_CONNECTION));
    }
}
