/*
 * Converts a JSON array of news items into NewsEntity objects. parseNewsList reads each element's
 * fields by fixed key names, appends the entities to the caller's list and returns that same list.
 */
package com.quareren.weile.ecmobile.utils;

import com.quareren.weile.ecmobile.model.NewsEntity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonTools {

	/**
	 * 解析新闻列表JSON数据
	 * 
	 * @param news_temp_JsonArray
	 *            JSONArray数据
	 * @param news_temp_List
	 *            新闻列表
	 * 
	 * @return List<NewsEntity>
	 */
	public static List<NewsEntity> parseNewsList(JSONArray news_temp_JsonArray,
			List<NewsEntity> news_temp_List) {
		// Entities are appended in array order after any existing list contents, and an empty
		// array returns the list unchanged.
		for (int k = 0; k < news_temp_JsonArray.length(); k++) {
			// 第一步： 先创建新闻实体
			NewsEntity news = new NewsEntity();
			JSONObject temp_JsonObject = news_temp_JsonArray.optJSONObject(k);
			// 第二步：对新闻实体进行数据添加
			news.setTitle(temp_JsonObject.optString("Title"));
			// Missing keys give optString's empty string and optInt's zero rather than an
			// exception.
			news.setIfDouTiao(temp_JsonObject.optInt("IfDouTiao"));
			news.setJianjie(temp_JsonObject.optString("Jianjie"));
			news.setNewsInfoID(temp_JsonObject.optInt("NewsInfoID"));
			news.setPhoto(temp_JsonObject.optString("Photo"));
			news.setContent(temp_JsonObject.optString("Content"));
			news.setUserName(temp_JsonObject.optString("UserName"));
			news.setCreateDate(temp_JsonObject.optString("CreateDate"));
			// 第三步：添加在新闻列表中
			news_temp_List.add(news);

		}
		return news_temp_List;
	}

}
