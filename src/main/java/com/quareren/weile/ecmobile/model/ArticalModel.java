/*
 * Fetches an article feed over HTTP on a background thread, parses it into a list of WechatArtical
 * items, and posts the list to the Handler given to the constructor. doGetArticals returns at
 * once. The worker thread downloads the body, decompressing it when the server answers with gzip,
 * and decodes it as UTF-8. It then hands the text to getArticalList and sends a message with what
 * 291 and the list as obj. A non-200 reply or any exception sends HttpModeBase.ID_ERROR instead,
 * so the receiving handler always gets one of the two.
 */
package com.quareren.weile.ecmobile.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.quareren.weile.ecmobile.protocol.WechatArtical;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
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

public class ArticalModel {

	private Context mContext;
	private Handler handler;
	private ArrayList<WechatArtical> arts = new ArrayList<WechatArtical>();
	public ArticalModel(Handler handler, Context context)
	{
		this.handler = handler;
		this.mContext = context;
	}
	
	/**
	 * The result arrives only through handler, on the thread that owns the handler's Looper. Each
	 * call starts a new thread and a new client, so two calls can deliver in either order.
	 */
	public void doGetArticals(final String url)
	{                   
		Thread thread = new Thread()
		{
			@Override
            public void run()
            {
				try {
		            HttpParams httpParameters = new BasicHttpParams();
		            // Connect and read each time out after 10000 ms. A timeout throws, and the
		            // catch below then sends ID_ERROR.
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
		                // The stream is wrapped in a GZIPInputStream only when the response's
		                // Content-Encoding contains "gzip". Otherwise it is read as sent.
		                java.io.InputStream gis = encoding != null && encoding.getValue().contains("gzip") ? new GZIPInputStream(entity.getContent()) : entity.getContent();  
		                byte[] temp = new byte[4096];
		                int len=0;
		                // Copies up to 4096 bytes per read into the growing buffer until read
		                // returns -1 at end of stream.
		                while((len=gis.read(temp)) != -1) {
		                    bt.append(temp,0,len);
		                }
		                gis.close();
		                // The text is decoded only after the whole body is buffered, so a
		                // multi-byte UTF-8 character split across two reads is still decoded
		                // correctly.
		                String json = new String(bt.toByteArray(), "utf-8");  
		                Message msg = handler.obtainMessage();
		                msg.what = 291;
		                // Parsing runs here on the worker thread. Anything getArticalList throws
		                // skips sendMessage and falls into the catch, so the handler gets ID_ERROR
		                // and not an empty message.
		                msg.obj = getArticalList(json);
		                handler.sendMessage(msg);
		            }else
		            {
		            	System.out.println("没有数据");
		            	handler.sendEmptyMessage(com.quareren.weile.ecmobile.net.HttpModeBase.ID_ERROR);
		            }
		        } catch (Exception e) {
		        	System.out.println("出现异常："+e.getMessage());
		        	handler.sendEmptyMessage(com.quareren.weile.ecmobile.net.HttpModeBase.ID_ERROR);
		        	
		        }
            }
		};
		thread.start();
	}
	
	/**
	 * Parses without a JSON parser by taking the text between the first "[" and the last "]",
	 * removing backslashes, "<![CDATA[" and "]]", and splitting on a quote followed by a comma.
	 * Example: ["<title>A<\/title>...","<title>B<\/title>..."] becomes two pieces, and each piece
	 * yields <title>A</title> once the escaping backslash is gone. If "]" is missing, last is -1
	 * and subSequence throws, which reaches the caller's catch.
	 */
	private ArrayList<WechatArtical> getArticalList(String wechat)
	{
		int first = wechat.indexOf("[");
		int last = wechat.lastIndexOf("]");
	
		// Removing "]]" leaves the ">" of each CDATA close in the text. That is why the title,
		// date, content and url values strip ">" afterwards.
		String subString = wechat.subSequence(first+1, last).toString().replaceAll("\\\\", "").replace("<![CDATA[", "").replace("]]", "");
		String result[] = subString.split("\"\\,");
		ArrayList<WechatArtical> list = new ArrayList<WechatArtical>();
		String str[] = new String[5];
		str[0] = "<title>.*</title>";
		str[1] = "<date>.*</date>";
		str[2] = "<imglink>.*</imglink>";
		str[3] = "<content>.*</content>";
		str[4] = "<url>.*</url>";
		for(int i=0;i<result.length;i++)
		{
			// Empty pieces, such as one produced by a trailing separator, are skipped.
			if(!TextUtils.isEmpty(result[i]))
			{
				WechatArtical artical = new WechatArtical();
				Pattern p = Pattern.compile(str[0]);
				Matcher m = p.matcher(result[i].trim());
				// find() results are not checked. If a tag is absent, group() throws
				// IllegalStateException, the catch below drops that piece, and an article missing
				// any of the five tags is left out of the list.
				m.find();
				
				Pattern p1 = Pattern.compile(str[1]);
				Matcher m1 = p1.matcher(result[i].trim());
				m1.find();
				
				Pattern p2 = Pattern.compile(str[2]);
				Matcher m2 = p2.matcher(result[i].trim());
				m2.find();
				
				Pattern p3 = Pattern.compile(str[3]);
				Matcher m3 = p3.matcher(result[i].trim());
				m3.find();
				
				Pattern p4 = Pattern.compile(str[4]);
				Matcher m4 = p4.matcher(result[i].trim());
				m4.find();
				
				try
				{
				// The patterns are greedy, so a tag that appears twice on one line is captured
				// from its first opening tag to its last closing tag.
				artical.title = m.group().replace("<title>", "").replace("</title>", "").replace(">", "");
				artical.date = m1.group().replace("<date>", "").replace("</date>", "").replace(">", "");
				artical.img = m2.group().replace("<imglink>", "").replace("</imglink>", "");
				artical.content = m3.group().replace("<content>", "").replace("</content>", "").replace(">", "");
				artical.url = m4.group().replace("<url>", "").replace("</url>", "").replace(">", "");
				list.add(artical);
				}catch(Exception e)
				{
					System.out.println("不匹配");
				}
			}
		}
		return list;
	}
	
}
