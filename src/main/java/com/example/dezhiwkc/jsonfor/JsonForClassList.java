/*
 * Parses a JSON response into a course list plus header data about a points pack and carousel
 * images. The response has a "head" object and a "body" array. decodeVido fills the fields and the
 * getters read them afterwards. The header's message, haspack and pack_img are read before the
 * status check, so callers can read them even when the status code is not "100".
 */
package com.example.dezhiwkc.jsonfor;

import android.text.TextUtils;

import com.example.dezhiwkc.entity.ClassInfo;
import com.example.dezhiwkc.entity.ShufflingInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析
 * 
 */
public class JsonForClassList {

	/**
	 * 请求 返回的 响应
	 */
	private String msg = "";// 相应信息
	private List<ClassInfo> data_list = new ArrayList<ClassInfo>();// 课程列表数据

	/**
	 * 响应头中的信息
	 */
	private String haspack = "";// 是否有积分包
	private String pack_img = "";// 积分包图片
	private List<ShufflingInfo> packs_imgs = new ArrayList<ShufflingInfo>();// 滚动轮播图

	/**
	 * 获取json的返回值
	 * 
	 * @param jsonStr
	 * @return status 状态，true表示成功解析
	 */
	public boolean decodeVido(String jsonStr) {
		// Returns false for null or empty input, malformed JSON, a missing key, or a status other
		// than "100"; fields set before a JSONException keep their values.
		boolean status = false;
		if (!TextUtils.isEmpty(jsonStr)) {
			try {
				String statusCode;
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONObject headJsonObj = jsonObject.getJSONObject("head");
				statusCode = headJsonObj.getString("statuscode");
				msg = headJsonObj.getString("message");

				/** header */
				ShufflingInfo imgItem;
				// haspack, pack_img and packs_imgs must all be present in head; a missing one
				// throws JSONException before the body is parsed.
				haspack = headJsonObj.getString("haspack");
				pack_img = headJsonObj.getString("pack_img");
				JSONArray packs_imgs_ary = headJsonObj
						.getJSONArray("packs_imgs");
				// Carousel images are collected only when haspack is "0"; packs_imgs is never
				// cleared here, so decoding twice on one instance appends a second set.
				if (haspack.equals("0")) {
					JSONObject packs_imgs_item;
					for (int i = 0; i < packs_imgs_ary.length(); i++) {
						packs_imgs_item = (JSONObject) packs_imgs_ary.get(i);
						imgItem = new ShufflingInfo(packs_imgs_item.getString("link"),
								packs_imgs_item.getString("imagesrc"));
						packs_imgs.add(imgItem);
					}
				}

				if (statusCode.equals("100")) {
					ClassInfo info;
					JSONArray dateJSONArray = jsonObject.getJSONArray("body");
					// data_list is replaced with a fresh list on each successful decode, unlike
					// packs_imgs.
					data_list = new ArrayList<ClassInfo>();
					if (dateJSONArray.length() != 0) {
						JSONObject itemjsonObject;
						for (int i = 0; i < dateJSONArray.length(); i++) {
							itemjsonObject = (JSONObject) dateJSONArray.get(i);

							// Each body item must carry all nine string keys; one missing key
							// throws and ends the whole decode with status false, leaving
							// data_list partly filled.
							info = new ClassInfo(
									itemjsonObject.getString("imgUrl"), 
									itemjsonObject.getString("course_teacherName"),
									itemjsonObject.getString("rank"), 
									itemjsonObject.getString("teacherAvatar"),
									itemjsonObject.getString("intro"), 
									itemjsonObject.getString("course_intro"),
									itemjsonObject.getString("videoid"),
									itemjsonObject.getString("videoname"),
									itemjsonObject.getString("sort"));
							data_list.add(info);
						}
					}
					status = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return status;
	}

	public List<ClassInfo> getData_list() {
		return data_list;
	}

	public String getHaspack() {
		return haspack;
	}

	public String getMsg() {
		return msg;
	}

	public String getPack_img() {
		return pack_img;
	}

	public List<ShufflingInfo> getPacks_imgs() {
		return packs_imgs;
	}

	public void setData_list(List<ClassInfo> data_list) {
		this.data_list = data_list;
	}

	public void setHaspack(String haspack) {
		this.haspack = haspack;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setPack_img(String pack_img) {
		this.pack_img = pack_img;
	}

	public void setPacks_imgs(List<ShufflingInfo> packs_imgs) {
		this.packs_imgs = packs_imgs;
	}

}
