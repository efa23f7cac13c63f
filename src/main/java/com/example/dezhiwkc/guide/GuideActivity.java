/*
 * Shows a three-page swipeable guide with a row of dot indicators, from which the user can share a
 * promotional text or go on to login. onCreate first runs initViews, which inflates the pages and
 * builds the adapter and pager. It then runs setupPager, which attaches the listener and adapter,
 * fills the page list and builds one dot per page. The disabled dot marks the current page;
 * pageCount and currentPosition bound and track it. The static goToPage and setSelectedDot let
 * other classes call the private versions.
 */
package com.example.dezhiwkc.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.dezhiwkc.ApplicationManage;
import com.example.dezhiwkc.R;
import com.example.dezhiwkc.entity.Global;
import com.example.dezhiwkc.login.LoginActivity;
import com.example.dezhiwkc.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuidePageChangeListener;
import unnamed.GuideTabClickListener;

/**
 * 用户引导界面
 *
 */
public class GuideActivity extends Activity {
	private ViewPager viewPager;
	private ViewPagerAdapter pagerAdapter;
	private List<View> pageViews;
	private ImageView firstPage, secondPage;
	private View thirdPage;
	/**
	 * Number of pages the dots and bounds checks cover; starts at 1 and is replaced by initDots.
	 */
	private int pageCount = 1;
	private ImageView dotView;
	private ImageView[] dots;

	/**
	 * Index of the dot that is currently disabled to mark the shown page.
	 */
	private int currentPosition;

	private void initViews() {
		pageViews = new ArrayList<View>();
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		firstPage = (ImageView) layoutInflater.inflate(R.layout.guide_page_one, null);
		secondPage = (ImageView) layoutInflater.inflate(R.layout.guide_page_two, null);
		thirdPage = layoutInflater.inflate(R.layout.guide_page_three, null);
		
		new ImageLoader(this).DisplayImage(Global.GUIDE_IMAGE_ADDRESS, firstPage, false);
		
		pageViews = new ArrayList<View>();

		// The adapter is built while the list is still empty; setupPager adds the pages to this
		// list afterwards and then calls notifyDataSetChanged.
		pagerAdapter = new ViewPagerAdapter(pageViews);
		viewPager = findViewById(R.id.view_pager);
	}

	/**
	 * Rebuilds the indicator row with one dot per page, each tagged with its index and given a
	 * click listener, then selects dot 0; index must be at least 1 or dots[0] is out of bounds.
	 */
	private void initDots(int index) {
		pageCount = index;

		ViewGroup group = findViewById(R.id.pag);
		// Clearing the container first keeps a repeated call from adding a second row of dots.
		group.removeAllViews();
		dots = new ImageView[index];
		for (int i = 0; i < index; i++) {
			dotView = new ImageView(this);
			dotView.setBackgroundResource(R.drawable.rac_main_btn_dot);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.rightMargin = 6;
			params.leftMargin = 6;
			params.topMargin = 15;
			params.bottomMargin = 15;

			dots[i] = dotView;
			dots[i].setTag(i);
			dots[i].setEnabled(true);
			dots[i].setOnClickListener(new GuideTabClickListener(this));
			dots[i].setTag(i);
			group.addView(dots[i], params);
		}

		currentPosition = 0;
		// With three pages, dot 0 starts disabled (selected) and dots 1 and 2 enabled.
		dots[currentPosition].setEnabled(false);
	}

	public static void setSelectedDot(GuideActivity guide, int position) {
		guide.setSelectedDot(position);
	}

	private void setupPager() {
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
		viewPager.setAdapter(pagerAdapter);

		pageViews.add(firstPage);
		pageViews.add(secondPage);
		pageViews.add(thirdPage);

		pagerAdapter.notifyDataSetChanged();

		// The dot count follows the list size, three here.
		this.initDots(pageViews.size());
	}

	public static void goToPage(GuideActivity guide, int position) {
		guide.goToPage(position);
	}

	private void goToPage(int position) {
		// Positions outside 0 to pageCount - 1 are ignored; with three pages, position 3 does
		// nothing.
		if (position >= 0 && position < pageCount)
			viewPager.setCurrentItem(position);
	}

	private void setSelectedDot(int position) {
		// Out-of-range positions and the already selected one are ignored; moving from 0 to 2
		// disables dot 2 and re-enables dot 0.
		if (position < 0 || position > pageCount - 1 || currentPosition == position)
			return;
		dots[position].setEnabled(false);
		dots[currentPosition].setEnabled(true);

		currentPosition = position;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.guide);

		// initViews must run first because setupPager uses the pager, adapter and page views it
		// creates.
		initViews();
		setupPager();
	}

	/**
	 * 分享推广文字
	 */
	public void shareWB(View v) {

		// Builds a plain-text send intent with a subject and promotional text, then opens a
		// chooser titled with the activity title.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
		intent.putExtra(
				Intent.EXTRA_TEXT,
						"   学校补习、家教开课，你的寒假还剩多少？"
						+ "寒假里，要能学得高效，也得玩的痛快。"
						+ "合理规划，每天学0.5小时，"
						+ "预习复习都能搞定。启航现在2013年年末爆促，"
						+ "最后10天，直降千元，下载手机端还"
						+ "得3000积分！现在买，寒假学，一点儿不晚！"
						+ "http://t.cn/8kuPCuD");
		startActivity(Intent.createChooser(intent, getTitle()));
		// The shared flag is set as soon as the chooser is started, whether or not the user
		// finishes sharing.
		ApplicationManage.getAplicationManageInstance().isShared = true;

	}

	/**
	 * 跳转到登录页
	 */
	public void toMain(View v) {
		// Finishing after starting login keeps Back from returning to the guide.
		startActivity(new Intent(this, LoginActivity.class));
		this.finish();
	}
}
