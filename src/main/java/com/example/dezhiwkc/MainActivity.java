/*
 * Builds the main screen as a sliding menu with a content frame, a left menu frame and a secondary
 * menu layout. On a fresh start it puts the course list fragment and the subject menu fragment
 * into the first two frames. It also buys membership for the period in
 * FragmentClassList.PERIOD_XUEDUAN_SEARCH. The static canReset flag is set by the fragments that
 * replace the course list.
 */
package com.example.dezhiwkc;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;

import com.example.dezhiwkc.left_right.FragmentClassList;
import com.example.dezhiwkc.left_right.FragmentPeriod;
import com.example.dezhiwkc.utils.MyUtil;
import com.example.dezhiwkc.utils.TispToastFactory;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import billing.Billing;

/**
 * 主界面：中间课程列表，左边学科菜单，右边知识点菜单
 */
public class MainActivity extends FragmentActivity {

	/** 为true时，新建的课程列表会重新加载数据 */
	public static boolean canReset = false;

	private SlidingMenu slidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(this);
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setContent(inflater.inflate(R.layout.content_frame, null));
		slidingMenu.setMenu(inflater.inflate(R.layout.menu_frame, null));
		slidingMenu.setSecondaryMenu(inflater.inflate(R.layout.menu_knowledge, null));
		// The sliding menu becomes the whole content view, so the frame ids used below resolve
		// inside the layouts it was given.
		setContentView(slidingMenu);

		// A recreated screen gets its fragments back from the saved state.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.content_frame, FragmentClassList.getInstance(this))
					.replace(R.id.menu_frame, new FragmentPeriod()).commit();
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	/**
	 * 购买当前学段的会员，成功后该学段加入"memberperiod"
	 */
	public void ToMember() {
		String period = FragmentClassList.PERIOD_XUEDUAN_SEARCH;
		// Billing.pay reports whether the payment completed, and only then is the period recorded.
		if (Billing.pay(this, period)) {
			String memberperiod = MyUtil.getPreference(this, "memberperiod");
			MyUtil.setPreference(this, "memberperiod",
					memberperiod.equals("") ? period : memberperiod + "," + period);
			TispToastFactory.getToast(this, "购买成功").show();
		} else {
			TispToastFactory.getToast(this, "未完成支付").show();
		}
	}
}
