/*
 * Builds the left subject list and fills the knowledge list in the activity's secondary menu,
 * loading both from the server. On creation it requests the subjects of period "1022". When they
 * arrive, the current subject is highlighted and updateSub resets the knowledge filter, swaps in a
 * new course list and requests that subject's knowledge points. Picking a knowledge point sets
 * FragmentClassList.KNOWLEDGE_SEARCH and swaps the course list again. Each request gets a
 * MenuCallback that sends the reply to the subject or knowledge handler, and the two listed login
 * messages open a dialog with dataHandler.
 */
package com.example.dezhiwkc.left_right;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.dezhiwkc.MainActivity;
import com.example.dezhiwkc.R;
import com.example.dezhiwkc.entity.Global;
import com.example.dezhiwkc.net.Err;
import com.example.dezhiwkc.net.PostManager;
import com.example.dezhiwkc.utils.MyUtil;
import com.example.dezhiwkc.utils.TispToastFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LoginRedirectHandler2;
import unnamed.PeriodItemClickListener;

/**
 * 左边学科菜单，并管理右边的知识点菜单
 */
public class FragmentPeriod extends Fragment {

	private ArrayAdapter<String> adapter;
	/**
	 * Index of the highlighted subject; -1 highlights nothing until a subject code matches.
	 */
	private int selected = -1;

	private ArrayAdapter<String> knowledgeAdapter;
	/**
	 * Runs parallel to knowledgeAdapter: entry i is the code for row i, and entry 0 is "" for the
	 * "全部" row.
	 */
	private List<String> knowledgeCodes = new ArrayList<String>();

	private Handler dataHandler = new LoginRedirectHandler2(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		// Rows pick up the current value of selected whenever they are drawn.
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				// 选中的学科高亮
				view.setBackgroundColor(position == selected ? 0xFFBBDEFB : 0);
				return view;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PeriodItemClickListener(this));

		knowledgeAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		// The knowledge list belongs to the activity's secondary menu, not this fragment's view,
		// so the activity must have set its content view before this runs.
		ListView knowledgeView = getActivity().findViewById(R.id.knowledge_list);
		knowledgeView.setAdapter(knowledgeAdapter);
		knowledgeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes knowledgeCodes directly, so row 0 gives "", the same value
				// updateSub uses to reset the filter.
				FragmentClassList.KNOWLEDGE_SEARCH = knowledgeCodes.get(position);
				showClassList();
			}
		});

		TreeMap<String, String> treeMap = new TreeMap<String, String>();
		treeMap.put("commandid", Global.METHOD_SUBJECT);
		treeMap.put("period", "1022");// 学段
		// true sends the reply to showSubjects.
		request(treeMap, true);
		return listView;
	}

	private void request(TreeMap<String, String> treeMap, boolean isSubject) {
		// Every request carries the session values from Global and the device MAC. The TreeMap
		// keeps the keys sorted when it is passed to addSigned.
		treeMap.put("userid", Global.UserID);
		treeMap.put("phpsessid", Global.PHPSESSID);
		treeMap.put("mac", MyUtil.getMacAddress(getActivity()));
		new PostManager().doInBackground(MyUtil.addSigned(treeMap), new MenuCallback(isSubject));
	}

	/**
	 * Names are stored under their codes for the list title, and codes under their names for
	 * PeriodItemClickListener; then the current subject is marked and applied.
	 */
	private void showSubjects(JSONObject json) throws JSONException {
		// The period name is stored under "1022", the same period code requested in onCreateView.
		MyUtil.setPreference(getActivity(), "1022", json.getJSONObject("head").getString("period_name"));
		JSONArray body = json.getJSONArray("body");
		adapter.clear();
		for (int i = 0; i < body.length(); i++) {
			JSONObject item = body.getJSONObject(i);
			String code = item.getString("code");
			String name = item.getString("name");
			MyUtil.setPreference(getActivity(), code, name);
			// Both directions are stored: code c with name n writes c→n and n→c into the same
			// preferences.
			MyUtil.setPreference(getActivity(), name, code);
			adapter.add(name);
			// If no code matches PERIOD_XUEKE_SEARCH, selected keeps its previous value.
			if (code.equals(FragmentClassList.PERIOD_XUEKE_SEARCH))
				selected = i;
		}
		// Runs on every subject load, including the first, so a new course list is swapped in and
		// knowledge points are requested.
		updateSub();
	}

	private void showKnowledge(JSONObject json) throws JSONException {
		JSONArray body = json.getJSONArray("body");
		knowledgeAdapter.clear();
		knowledgeCodes.clear();
		// The "全部" row with code "" always comes first, so list positions and code indexes stay
		// aligned.
		knowledgeAdapter.add("全部");
		knowledgeCodes.add("");
		for (int i = 0; i < body.length(); i++) {
			JSONObject item = body.getJSONObject(i);
			knowledgeAdapter.add(item.getString("name"));
			knowledgeCodes.add(item.getString("code"));
		}
	}

	/** 换成新的课程列表（它会按当前条件加载），并关闭菜单 */
	private void showClassList() {
		// Set before the new fragment is obtained, so it sees the flag when it is created.
		MainActivity.canReset = true;
		getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, FragmentClassList.getInstance(getActivity())).commit();
		((MainActivity) getActivity()).getSlidingMenu().showContent();
	}

	/** 应用当前学科：清空知识点，重新加载课程列表，获取该学科的知识点 */
	private void updateSub() {
		// The knowledge filter is cleared first, so the new course list shows the whole subject.
		FragmentClassList.KNOWLEDGE_SEARCH = "";
		showClassList();
		TreeMap<String, String> treeMap = new TreeMap<String, String>();
		treeMap.put("commandid", Global.METHOD_KNOWLEDGE);
		// Uses the current period and subject codes from FragmentClassList; false sends the reply
		// to showKnowledge.
		treeMap.put("period", FragmentClassList.PERIOD_XUEDUAN_SEARCH);
		treeMap.put("subject", FragmentClassList.PERIOD_XUEKE_SEARCH);
		request(treeMap, false);
	}

	private class MenuCallback implements PostManager.ICallBack {
		private final boolean isSubject;

		MenuCallback(boolean isSubject) {
			this.isSubject = isSubject;
		}

		@Override
		public void onFailed(Integer err_num) {
			// Err.formatError turns the error number into the toast text.
			TispToastFactory.getToast(getActivity(), Err.formatError(err_num)).show();
		}

		@Override
		public void onSuccess(String responseJson) {
			try {
				JSONObject json = new JSONObject(responseJson);
				JSONObject head = json.getJSONObject("head");
				String msg = head.getString("message");
				// Only statuscode "100" is parsed further. The two listed messages open the alert
				// dialog, and any other message is shown as a toast.
				if (head.getString("statuscode").equals("100")) {
					if (isSubject)
						showSubjects(json);
					else
						showKnowledge(json);
				} else if (msg.equals("你的帐号已在其它设备上登录") || msg.equals("登录超时")) {
					MyUtil.showMyAlertDialog(getActivity(), msg, dataHandler);
				} else {
					TispToastFactory.getToast(getActivity(), msg).show();
				}
			} catch (JSONException e) {
				// A malformed reply is only logged, with no toast.
				e.printStackTrace();
			}
		}
	}

	/**
	 * These static accessors let code outside this class reach the context and subject adapter and
	 * change the selection.
	 */
	public static Context getPeriodContext(FragmentPeriod period) {
		return period.getActivity();
	}

	public static ArrayAdapter<String> getPeriodAdapter(FragmentPeriod period) {
		return period.adapter;
	}

	public static void setSelected(FragmentPeriod period, int position) {
		period.selected = position;
	}

	/**
	 * Runs the same reset and reload that follows a subject load.
	 */
	public static void updateSub(FragmentPeriod period) {
		period.updateSub();
	}
}
