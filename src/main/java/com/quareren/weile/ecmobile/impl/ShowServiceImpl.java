/*
 * Runs blocking HTTP calls with a new DefaultHttpClient each time, so callers must be off the main
 * thread. doRequest returns a GET body as UTF-8 text, registration builds its GET URL on top of
 * it, and the avatar upload posts a multipart form. Registration and upload report failures as
 * RST_NETWORK_ERR or null, while doRequest throws.
 */
package com.quareren.weile.ecmobile.impl;

import com.quareren.weile.ecmobile.app.ApiInterface;
import com.quareren.weile.ecmobile.model.RegistEntity;
import com.quareren.weile.ecmobile.net.HttpUtils;
import com.quareren.weile.ecmobile.net.ShowService;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.nio.charset.Charset;

/** Blocking requests, for worker threads. */
public class ShowServiceImpl extends ShowService {

    private static final ShowServiceImpl instance = new ShowServiceImpl();

    public static ShowServiceImpl getThis() {
        return instance;
    }

    @Override
    public String doRequest(String url) throws Exception {
        HttpResponse response = new DefaultHttpClient().execute(new HttpGet(HttpUtils.url(url)));
        return EntityUtils.toString(response.getEntity(), "UTF-8");
    }

    @Override
    public Result register_withObj_sz(RegistEntity entity) {
        Result result = new Result();
        try {
            // The registration vars, built from the account, the password and two zero arguments,
            // are URL-encoded so the JSON survives as a query value.
            String reply = doRequest(ApiInterface.URL + java.net.URLEncoder.encode(ApiInterface
                    .user_register_service(entity.getAccount(), entity.getPWd(), 0, 0).toString(), "UTF-8"));
            org.json.JSONObject obj = new org.json.JSONObject(reply);
            // Status 1 maps to RST_OK, and anything else, including a missing status, maps to
            // RST_FAIL; state keeps the raw status text.
            result.resultCode = obj.optInt("status") == 1 ? Result.RST_OK : Result.RST_FAIL;
            result.msg = obj.optString("message");
            result.state = obj.optString("status");
        } catch (Exception e) {
            // Every exception ends here, whether it comes from the network or from a reply that is
            // not JSON, so a bad reply is also reported as a network error.
            result.resultCode = Result.RST_NETWORK_ERR;
        }
        return result;
    }

    /** Uploads the avatar file (image_save_set); answers the server's reply, or null on failure. */
    @Override
    public String GetuploadImgPath(String filePath, String id) {
        try {
            HttpPost post = new HttpPost(HttpUtils.url(ApiInterface.TRUE_SERVER_PRODUCTION + "/api/api.php"));
            MultipartEntity entity = new MultipartEntity();
            Charset utf8 = Charset.forName("UTF-8");
            // The form sends version and vars as UTF-8 text parts and the file as the image part.
            entity.addPart("version", new StringBody("v10", utf8));
            entity.addPart("vars", new StringBody(ApiInterface.image_save_set().toString(), utf8));
            entity.addPart("image", new FileBody(new File(filePath)));
            post.setEntity(entity);
            return EntityUtils.toString(new DefaultHttpClient().execute(post).getEntity(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
