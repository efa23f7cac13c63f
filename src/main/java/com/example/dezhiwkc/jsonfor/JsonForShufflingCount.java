/*
 * Reads only the head of a response, storing its message and reporting whether statuscode is
 * "100". decodeVido never fills packs_List_Data or packsInfo; the list changes only through its
 * setter.
 */
package com.example.dezhiwkc.jsonfor;

import android.text.TextUtils;

import com.example.dezhiwkc.entity.PacksInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析轮播图响应
 * 
 */
public class JsonForShufflingCount {


	/**
	 * 响应
	 */
	private String msg = "";// 响应信息
	private List<PacksInfo> packs_List_Data = new ArrayList<PacksInfo>();
	private PacksInfo 	packsInfo=null;
	/**
	 * 解析响应头，statuscode为100时返回true
	 */
	public boolean decodeVido(String jsonStr) {
		// False for null or empty input, malformed JSON or a missing head, statuscode or message;
		// msg is stored before the code is checked, so it is readable on any other code.
		boolean status=false;
		if(!TextUtils.isEmpty(jsonStr)){
			try {
				String statusCode;
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONObject headJsonObj = jsonObject
						.getJSONObject("head");
				statusCode = headJsonObj.getString("statuscode");
				msg = headJsonObj.getString("message");
				
				if(statusCode.equals("100")){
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
