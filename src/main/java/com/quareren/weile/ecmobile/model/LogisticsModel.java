/*
 * Downloads a logistics record over HTTP on a background thread and posts the raw response text to
 * the Handler given to the constructor. getLogistics starts a thread that sends a GET with 10 s
 * connect and read timeouts and accepts gzip. It reads the whole body and decodes it as UTF-8. On
 * status 200 it sends a message with what 291 and the text as obj. Any other status or any
 * exception sends HttpModeBase.ID_ERROR. The request uses its own DefaultHttpClient, not the
 * BaseModel AQuery client.
 */
package com.quareren.weile.ecmobile.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.quareren.weile.BeeFramework.model.BaseModel;

import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.ByteArrayBuffer;

public class LogisticsModel extends BaseModel {

	public Handler handler;
	public LogisticsModel(Context context, Handler handler)
	{
		super(context);
		this.handler = handler;
	}
	
/**
 * Returns at once, and the reply arrives only through handler. Each call creates its own thread
 * and client, so overlapping calls can deliver in either order.
 */
public void getLogistics(final String url)
	
	{                   
		Thread thread = new Thread()
		{
			@Override
            public void run()
            {
				try {
		            HttpParams httpParameters = new BasicHttpParams();
		            HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
		            // 设置读取数据超时
		            HttpConnectionParams.setSoTimeout(httpParameters, 10000);
		            DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
		            HttpGet httpGet = new HttpGet(url); 
		            httpGet.addHeader("accept-encoding", "gzip, deflate");  
		            HttpResponse response;  
		            response = httpclient.execute(httpGet);  
		            StatusLine status = response.getStatusLine();  
		            ByteArrayBuffer bt=new ByteArrayBuffer(4096);
		            int statusCode = status.getStatusCode();  
		            if (statusCode == HttpStatus.SC_OK) {  
		                HttpEntity entity = response.getEntity();  
		                org.apache.http.Header encoding = entity.getContentEncoding();
		                // GZIPInputStream is used only when Content-Encoding contains "gzip".
		                // Otherwise the entity stream is read directly.
		                java.io.InputStream gis = encoding != null && encoding.getValue().contains("gzip") ? new GZIPInputStream(entity.getContent()) : entity.getContent();  
		                byte[] temp = new byte[4096];
		                int len=0;
		                while((len=gis.read(temp)) != -1) {
		                    bt.append(temp,0,len);
		                }
		                gis.close();
		                // Decoding after the full body is buffered keeps multi-byte UTF-8
		                // characters intact across 4096-byte read boundaries.
		                String json = new String(bt.toByteArray(), "utf-8");  
		                Message msg = handler.obtainMessage();
		                msg.what = 291;
		                // Unlike a parsed list, obj here is the unparsed String, so the receiver
		                // must parse it itself.
		                msg.obj = json;
		                handler.sendMessage(msg);
		            }else
		            {
		            	// Any status other than 200, for example 404 or 500, sends ID_ERROR
		            	// without reading the body.
		            	System.out.println("没有数据");
		            	handler.sendEmptyMessage(com.quareren.weile.ecmobile.net.HttpModeBase.ID_ERROR);
		            }
		        } catch (Exception e) {
		        	// Connection failures, timeouts and stream or decoding errors all end here
		        	// with ID_ERROR, so the handler always gets exactly one message per call.
		        	System.out.println("出现异常："+e.getMessage());
		        	handler.sendEmptyMessage(com.quareren.weile.ecmobile.net.HttpModeBase.ID_ERROR);
		        	
		        }
            }
			
		};
		thread.start();
	}
}
