/*
 * Parses a response whose "body" is an object keyed by pack id into a list of PacksInfo, one entry
 * per key in sorted key order. Each pack holds its content, the first teacher from pack_teacher
 * and its own ClassInfo list. An empty pack becomes a null entry, so list positions stay aligned
 * with the sorted keys. The status check and message work as in the course-list parser.
 */
package com.example.dezhiwkc.jsonfor;

import android.text.TextUtils;

import com.example.dezhiwkc.entity.ClassInfo;
import com.example.dezhiwkc.entity.PacksInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程包列表解析
 *
 */
public class JsonForPacksList{
	
	/**
	 * 请求 返回的 响应
	 */
	private String msg = "";// 响应信息
	private List<PacksInfo> packs_List_Data = new ArrayList<PacksInfo>();//课程包list
	/**
	 * Holds only the most recently built pack while parsing.
	 */
	private PacksInfo 	packsInfo=null;//课程包实体
	/**
	 * 获取json的返回值
	 * @param jsonStr
	 * @return status
	 * 状态，true表示成功解析
	 */
	public boolean decodeVido(String jsonStr) {
		boolean status=false;
		if(!TextUtils.isEmpty(jsonStr)){
			try {
				String statusCode;
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONObject headJsonObj = jsonObject
						.getJSONObject("head");
				statusCode = headJsonObj.getString("statuscode");
				msg = headJsonObj.getString("message");
				String packId,pack_content;
				String tch_intro;
				String tch_avatar;
				String tch_teacherName;
				JSONObject body_v=null;
				
				
				if(statusCode.equals("100")){
					JSONObject JsonObj = jsonObject.getJSONObject("body");
						List<String> names = new ArrayList<String>();
						Iterator<String> it = JsonObj.keys(); 
						while(it.hasNext()){//遍历JSONObject 
							names.add(it.next()); 
						} 
						// Keys are sorted as strings, so "1", "10", "2" is the order for ids 2, 10
						// and 1.
						Collections.sort(names); 
						for(int i=0;i<names.size();i++){
							packId=names.get(i);
							// A pack whose value prints as "[]" adds null at its position; callers
							// reading the list must handle null entries.
							if(JsonObj.get(packId).toString().equals("[]")){//课程包为空时占位
								packs_List_Data.add(null);
								continue;
							}else{
								body_v=(JSONObject) JsonObj.get(packId);
							}
							if(body_v!=null){
								List<ClassInfo> vlist=new ArrayList<ClassInfo>();
								pack_content=body_v.getString("pack_content");
								JSONArray dateJSONArray = body_v
										.getJSONArray("pack_teacher");
									// Only the first teacher entry is used; an empty pack_teacher
									// array gives empty strings for all three teacher fields.
									if(dateJSONArray.length()!=0){
										JSONObject pack_teacher=(JSONObject) dateJSONArray.get(0);
										tch_intro=pack_teacher.getString("tch_intro");
										tch_teacherName=pack_teacher.getString("tch_name");
										tch_avatar=pack_teacher.getString("teacherAvatar");
									}else{
										tch_intro="";
										tch_teacherName="";
										tch_avatar="";
									}
								 JSONArray vlistJSONArray = body_v.getJSONArray("list");
								 ClassInfo vdinfo;
									if(vlistJSONArray.length()!=0){
										JSONObject itemjsonObject;
										// Each list item needs the same nine keys as a course-list
										// item or the decode stops with status false.
										for (int j= 0; j < vlistJSONArray.length(); j++) {
											itemjsonObject = (JSONObject) vlistJSONArray.get(j);
											vdinfo = new ClassInfo(
													itemjsonObject.getString("imgUrl"), 
													itemjsonObject.getString("course_teacherName"),
													itemjsonObject.getString("rank"), 
													itemjsonObject.getString("teacherAvatar"),
													itemjsonObject.getString("intro"), 
													itemjsonObject.getString("course_intro"),
													itemjsonObject.getString("videoid"),
													itemjsonObject.getString("videoname"),
													itemjsonObject.getString("sort"));
											vlist.add(vdinfo);
										}
										
									}
									packsInfo=new PacksInfo(packId,pack_content,tch_intro,tch_teacherName,tch_avatar,vlist);
									// packs_List_Data is never cleared here, so a second decode on
									// the same instance appends to the first result.
									packs_List_Data.add(packsInfo);
								
							}
						}
					// A body with no keys still succeeds, leaving the list unchanged.
					status = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return status;
	}
	
	public String getMsg() {
		return msg;
	}

	public List<PacksInfo> getPacks_List_Data() {
		return packs_List_Data;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setPacks_List_Data(List<PacksInfo> packs_List_Data) {
		this.packs_List_Data = packs_List_Data;
	}

}
