/*
 * Shows a course list for the selected period and subject code, with a banner area above it that
 * holds either one pack image or an auto-scrolling image pager with dot indicators. onCreateView
 * builds the views and, depending on the static search fields, requests the list through
 * getListData. The list, pack, play-address and pack-count requests are each posted with a
 * callback object built from this fragment, and the static accessors at the end let those
 * callbacks and listeners reach its private state. Search codes, pageMode, shufflingList, isActive
 * and isOnClick are static, so they are shared by every instance and survive recreation.
 * showBanner posts the auto-scroll task and onStop removes it.
 */
package com.example.dezhiwkc.left_right;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dezhiwkc.MainActivity;
import com.example.dezhiwkc.R;
import com.example.dezhiwkc.db.Dao;
import com.example.dezhiwkc.entity.ClassInfo;
import com.example.dezhiwkc.entity.Global;
import com.example.dezhiwkc.entity.ShufflingInfo;
import com.example.dezhiwkc.net.PostManager;
import com.example.dezhiwkc.utils.ImageButtonTool;
import com.example.dezhiwkc.utils.ImageLoader;
import com.example.dezhiwkc.utils.MyUtil;
import com.example.dezhiwkc.utils.P;
import com.example.dezhiwkc.utils.TispToastFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import unnamed.AutoScrollTask;
import unnamed.BannerPageChangeListener;
import unnamed.BannerPagerAdapter;
import unnamed.ClassItemClickListener;
import unnamed.ClassListAdapter;
import unnamed.ClassListCallback;
import unnamed.ClassTabClickListener;
import unnamed.DismissDialogListener;
import unnamed.DownloadUrlCallback;
import unnamed.LoginRedirectHandler;
import unnamed.OpenMenuClickListener;
import unnamed.OpenSecondaryMenuClickListener;
import unnamed.PacksListCallback;
import unnamed.PacksSearchClickListener;
import unnamed.PageSwitchHandler;
import unnamed.ShufflingCountCallback;

public class FragmentClassList extends Fragment {
	/**
	 * Current search codes shared by all instances: a period code, a subject code and a knowledge
	 * value. onCreateView reads them to pick what to load and what to title the page with. The
	 * defaults are "1022" and "1001".
	 */
	public static String PERIOD_XUEDUAN_SEARCH="1022";
	public static String PERIOD_XUEKE_SEARCH="1001";
	public static String KNOWLEDGE_SEARCH="";

	/**
	 * Fallback codes that onCreateView copies into the two search fields when the current subject
	 * is not in the current period's subject list.
	 */
	public static String PERIOD_XUEDUAN_SEARCH_temp="";
	public static String PERIOD_XUEKE_SEARCH_temp="";

	public static List<ClassInfo> data_list = new ArrayList<ClassInfo>();
	/**
	 * showBanner reads this value. "1" shows the pack image, and "0" shows the pager only if
	 * shufflingList is non-empty. Any other value leaves both views as they are.
	 */
	private static String pageMode = "";// 0:banner1:图片
	/**
	 * Upper bound used by showPage and updateDots. initDots sets it to the number of banner
	 * images.
	 */
	private int pageCount = 1;
	private int currentPage;
	private static List<ShufflingInfo> shufflingList = new ArrayList<ShufflingInfo>();

	private ListView listView;
	private ClassListAdapter adapter;

	private TextView titleView;
	private ImageButton prevButton;
	private ImageButton nextButton;


	private RelativeLayout pagerLayout;
	private ViewPager viewPager;
	private ViewGroup dotContainer;

	/**
	 * Starting pager item. showBanner also moves the pager to item 300, and listeners can change
	 * this value through setCenterPage.
	 */
	private int centerPage = 300;// 中心页

	private LayoutInflater inflater;
	private ProgressDialog progressDialog;
	/**
	 * Set to false in onStop. While it is false, onResume rebuilds the banner (unless isOnClick is
	 * set).
	 */
	private static Boolean isActive=true;//是否是已经访问的过的FragmentClassList，true不要显示默认数据，false显示已经点击后的数据
	
	public static String PACK_IMG = "";
	private ImageView packImage;
	/**
	 * When true, the next onResume skips showBanner and resets this flag. showBanner also resets
	 * it after building the pager.
	 */
	public static Boolean isOnClick=false;

	private Context context;

	/**
	 * context and dao are set here and again in onAttach, so a fragment that the system recreates
	 * through the no-arg constructor has them too: onCreateView, every request method and the
	 * banner that a reply builds read context, which a replaced fragment keeps.
	 */
	public static FragmentClassList getInstance(Context context) {
		FragmentClassList fragmentClassList = new FragmentClassList();
		fragmentClassList.context = context;
		fragmentClassList.dao = new Dao(context);
		return fragmentClassList;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
		dao = new Dao(activity);
	}

	private ImageLoader imageLoader;

	private Dao dao;
	public static void setShufflingList(List<ShufflingInfo> list) {

		shufflingList = list;

	}

	public static void setHasPack(String mode) {

		pageMode = mode;

	}

	private List<String> primarySubjects = new ArrayList<String>();
	private List<String> juniorSubjects = new ArrayList<String>();
	private List<String> seniorSubjects = new ArrayList<String>();

	private List<ImageView> pageViews;


	private ImageView[] dots;
	private ImageView dot;
	/**
	 * slideRunnable is posted on slideHandler two seconds after showBanner builds the pager.
	 * onStop removes every pending post of it.
	 */
	private Handler slideHandler = new Handler();
	private Runnable slideRunnable = new AutoScrollTask(this);

	private Handler dataHandler = new LoginRedirectHandler(this);

	private final Handler refreshHandler=new PageSwitchHandler(this);

	/**
	 * Runs on every onCreateView without clearing the lists, so repeated calls add duplicate
	 * codes. The results of contains in isSubjectInPeriod stay the same.
	 */
	private void initSubjectLists() {

		primarySubjects.add("14925");
		primarySubjects.add("14924");
		primarySubjects.add("14923");
		primarySubjects.add("14922");

		juniorSubjects.add("1001");
		juniorSubjects.add("1002");
		juniorSubjects.add("1003");
		juniorSubjects.add("1004");
		juniorSubjects.add("1005");

		seniorSubjects.add("1001");
		seniorSubjects.add("1002");
		seniorSubjects.add("1003");
		seniorSubjects.add("1004");
		seniorSubjects.add("1005");
		seniorSubjects.add("1006");
		seniorSubjects.add("1007");
		seniorSubjects.add("1008");
		seniorSubjects.add("1009");

	}
	

	/**
	 * Picks a subject list by period code and checks the current subject against it. For example,
	 * period "1021" with subject "1006" gives false, because the junior list ends at "1005". An
	 * unknown period code also gives false.
	 */
	private boolean isSubjectInPeriod() {

		if (PERIOD_XUEDUAN_SEARCH.equals("1020")) {

			return primarySubjects.contains(PERIOD_XUEKE_SEARCH);

		} else if(PERIOD_XUEDUAN_SEARCH.equals("1021")) {
			return juniorSubjects.contains(PERIOD_XUEKE_SEARCH);

		} else if (PERIOD_XUEDUAN_SEARCH.equals("1022")) {

			return seniorSubjects.contains(PERIOD_XUEKE_SEARCH);

		}

		return false;
	}

	/**
	 * Maps the period code to the "typeid" value that DownLoadVieo sends. An unknown period gives
	 * an empty string.
	 */
	private String getPeriodType() {

		String typeid = "";
		if (PERIOD_XUEDUAN_SEARCH.equals("1020")) {

			typeid = "xiaoxue";
		} else if (PERIOD_XUEDUAN_SEARCH.equals("1021")){
			typeid = "1";
		} else if (PERIOD_XUEDUAN_SEARCH.equals("1022")){
			typeid = "2";
		}
		return typeid;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		// The field uses the stored context, while the inflate call below uses the method's
		// inflater parameter.
		this.inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.class_list_fragment, container,
				false);
		imageLoader = new ImageLoader(getActivity());

		initSubjectLists();
		// 课程包搜索
		packImage = view.findViewById(R.id.packImage);
		packImage.setOnClickListener(new PacksSearchClickListener(this));
		// pager轮播图片
		pagerLayout = view.findViewById(R.id.pager_layout);
		viewPager = view.findViewById(R.id.pager);
				dotContainer = view.findViewById(R.id.dot_layout);

		// An empty subject means nothing has been chosen yet, so the defaults are requested and
		// then stored. getListData builds its request from its parameters, so setting the fields
		// afterwards does not change the request.
		if (PERIOD_XUEKE_SEARCH.equals("")) {
			getListData("1022", "1001", "");
			PERIOD_XUEDUAN_SEARCH="1022";
			PERIOD_XUEKE_SEARCH="1001";
			
		} else {
			
			// A valid subject reloads only when MainActivity.canReset is true. Otherwise the temp
			// codes replace the search fields first, so the reload, the log line and the title
			// below all use the restored codes.
			if(isSubjectInPeriod()){
				if (MainActivity.canReset) {
					
					getListData(PERIOD_XUEDUAN_SEARCH, PERIOD_XUEKE_SEARCH,
							KNOWLEDGE_SEARCH);
				}
			}else{
				
				PERIOD_XUEDUAN_SEARCH=PERIOD_XUEDUAN_SEARCH_temp;
				PERIOD_XUEKE_SEARCH=	PERIOD_XUEKE_SEARCH_temp;
				if (MainActivity.canReset) {
					
					getListData(PERIOD_XUEDUAN_SEARCH, PERIOD_XUEKE_SEARCH,
							KNOWLEDGE_SEARCH);
				}
				P.systemOut("不符合条件:"+PERIOD_XUEDUAN_SEARCH+"-"+PERIOD_XUEKE_SEARCH+"-"+KNOWLEDGE_SEARCH);
				
			}
			
		}
		// 上一级
		prevButton = view.findViewById(R.id.prev);
		ImageButtonTool.setButtonStateChangeListener(prevButton);
		prevButton.setOnClickListener(new OpenMenuClickListener(this));

		// 下一级
		nextButton = view.findViewById(R.id.next);
		ImageButtonTool.setButtonStateChangeListener(nextButton);
		nextButton.setOnClickListener(new OpenSecondaryMenuClickListener(this));
		// 标题
		titleView = view.findViewById(R.id.pos);
		// The title is read after the possible restore above. Each code is the key of a stored
		// preference holding its display text.
		titleView.setText(MyUtil.getPreference(context, PERIOD_XUEDUAN_SEARCH)
				+ "  "
				+ MyUtil.getPreference(context, PERIOD_XUEKE_SEARCH));

		// Replaces the loader created at the top of this method. showBanner and getImageLoader use
		// this one.
		imageLoader = new ImageLoader(context);

		listView = view.findViewById(R.id.class_listview);
		adapter = new ClassListAdapter(this);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new ClassItemClickListener(this));
		return view;
	}

	/** 初始化轮播图小圆点 */
	private void initDots(int size) {
		pageCount = size;
		dotContainer.removeAllViews();
		dots = new ImageView[size];
		for (int i = 0; i < size; i++) {
			dot = new ImageView(context);
				dot.setBackgroundResource(R.drawable.rac_main_btn_dot);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.rightMargin = 6;
			layoutParams.leftMargin = 6;
			layoutParams.topMargin = 15;
			layoutParams.bottomMargin = 15;

			dots[i] = dot;
			dots[i].setTag(i);
			dots[i].setEnabled(true);
			dots[i].setOnClickListener(new ClassTabClickListener(this));
			dots[i].setTag(i);

			dotContainer.addView(dots[i], layoutParams);
		}
		currentPage = 0;
		dots[currentPage].setEnabled(false);
	}

	/**
	 * 获取课程列表
	 * @param PERIOD_XUEDUAN_SEARCH
	 * @param PERIOD_XUEKE_SEARCH
	 * @param KNOWLEDGE_SEARCH
	 */
	public void getListData(String PERIOD_XUEDUAN_SEARCH,
							String PERIOD_XUEKE_SEARCH, String KNOWLEDGE_SEARCH) {

		// Stored in the field so the reply callback can reach it through getProgressDialog. The
		// dialog can be cancelled by the user.
		progressDialog = ProgressDialog.show(context, "", "loading...", true,
				true);
		// The TreeMap keeps the keys sorted when the map is passed to MyUtil.addSigned, which
		// returns the map that is posted.
		TreeMap<String, String> treeMap = new TreeMap<String, String>();
		treeMap.put("commandid", Global.METHOD_COURSE);
		treeMap.put("period", PERIOD_XUEDUAN_SEARCH);// 学段
		treeMap.put("subject", PERIOD_XUEKE_SEARCH);// 学科
		treeMap.put("knowledge", KNOWLEDGE_SEARCH);// 知识点
		treeMap.put("userid", Global.UserID);
		treeMap.put("phpsessid", Global.PHPSESSID);
		treeMap.put("mac", MyUtil.getMacAddress(context));

		HashMap<String, Object> map = MyUtil.addSigned(treeMap);
		PostManager postManager = new PostManager();

		postManager.doInBackground( map, new ClassListCallback(this));

	}
	
	/**
	 * 获取课程包信息
	 * @param period
	 * @param subject
	 */
	public void getPacksListData(String period, String subject) {
		// Sends types "1" to ask for pack information. The channel code comes from getActivity, so
		// the fragment must be attached.
		progressDialog = ProgressDialog.show(context, "", "loading...", true,true);
		TreeMap<String, String> treeMap = new TreeMap<String, String>();
		treeMap.put("commandid", Global.METHOD_PACKS);
		treeMap.put("types", "1");// 获取课程包信息
		treeMap.put("period", period);// 学段
		treeMap.put("subject", subject);// 学科
		treeMap.put("channel", MyUtil.getChannelCode(getActivity()));// 渠道编码
		treeMap.put("userid", Global.UserID);
		treeMap.put("phpsessid", Global.PHPSESSID);
		treeMap.put("mac", MyUtil.getMacAddress(context));
		HashMap<String, Object> map = MyUtil.addSigned(treeMap);
		PostManager postManager = new PostManager();
		postManager.doInBackground(map, new PacksListCallback(this));

	}
	
	/**
	 * Rebuilds the banner from the static pageMode and shufflingList. In pager mode, one ImageView
	 * is created per entry, the pager starts at item 300, and the dots start at index 0. For
	 * example, three entries give three dots with dot 0 selected.
	 */
	private void showBanner() {
		if (pageMode.equals("1")) {

			pagerLayout.setVisibility(View.GONE);
			packImage.setVisibility(View.VISIBLE);
			imageLoader.DisplayImage(PACK_IMG, packImage, false);
		} else if (pageMode.equals("0") && !shufflingList.isEmpty()) {

			packImage.setVisibility(View.GONE);
			pagerLayout.setVisibility(View.VISIBLE);

			pageViews = new ArrayList<ImageView>();
			for (int i = 0; i < shufflingList.size(); i++) {

				ImageView imvw = new ImageView(context);
				imvw.setScaleType(ImageView.ScaleType.FIT_XY);

				imageLoader.DisplayImage(shufflingList.get(i).getImagesrc(),
						imvw, false);
				pageViews.add(imvw);

			}
			viewPager.setAdapter(new BannerPagerAdapter(this));
			viewPager.setOnPageChangeListener(new BannerPageChangeListener(this));
			viewPager.setCurrentItem(300);
			// Every pager build posts the scroll task again. onStop's removeCallbacks clears all
			// pending posts together.
			slideHandler.postDelayed(slideRunnable, 2000L);

			initDots(pageViews.size());
			if (isOnClick) {
				isOnClick=false;
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();

		// Rebuilds the banner only after a stop (isActive false) that was not followed by a click
		// flagged in isOnClick. The flag is then cleared either way.
		if (!isActive && !isOnClick) {
			showBanner();
		}
		if (isOnClick) {
			isOnClick=false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStop() {
		// The scroll task is removed before the fragment stops, so it does not keep running while
		// the fragment is not visible.
		slideHandler.removeCallbacks(slideRunnable);
		isActive=false;
		super.onStop();
	}

	/**
	 * With dao.getAllDownNum() below Global.DOWNLOADNUM, a true from isDownloadListHas posts a
	 * play-address request whose callback receives info, and a false shows the finished-download
	 * toast. At or above the limit, for example a count of 5 with a limit of 5, an alert dialog is
	 * shown instead.
	 */
	public void DownLoadVieo(ClassInfo info) {

		if (dao.getAllDownNum() < Global.DOWNLOADNUM) {

			if (dao.isDownloadListHas(info.getVideoid())) {

				progressDialog = ProgressDialog.show(getActivity(), "", "loading...", true, true);

				TreeMap<String, String> treeMap = new TreeMap<String, String>();
				treeMap.put("commandid", Global.METHOD_GETPLAYURL);
				treeMap.put("videoid", info.getVideoid());
				treeMap.put("typeid", getPeriodType());
				treeMap.put("userid", Global.UserID);
				treeMap.put("phpsessid", Global.PHPSESSID);
				treeMap.put("mac", MyUtil.getMacAddress(getActivity()));

				HashMap<String, Object> map = MyUtil.addSigned(treeMap);
				PostManager postManager = new PostManager();
				postManager.doInBackground( map, new DownloadUrlCallback(this, info));

			} else {
				TispToastFactory.getToast(context, "该下载任务已下载完成").show();
			}
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setCancelable(true);
			builder.setTitle("无法执行下载操作");
			builder.setIcon(android.R.drawable.ic_menu_info_details);
			builder.setMessage("正在下载和已下载的视频总数超过" + Global.DOWNLOADNUM
					+ "个,请清理后再试");
			builder.setPositiveButton("确定", new DismissDialogListener());

			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}

	}
	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data){
		// Either request/result pair calls MainActivity.ToMember, and the cast requires the host
		// activity to be MainActivity.
		if(requestCode==777&&resultCode==77){
			((MainActivity) getActivity()).ToMember();
		}else if(requestCode==888&&resultCode==88){
			((MainActivity) getActivity()).ToMember();
		}
	
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 获取轮播图上的课程包数量
	 */
	public void sendShufflingcount(String period, String subject,int position) {
		TreeMap<String, String> treeMap = new TreeMap<String, String>();
		treeMap.put("commandid", Global.METHOD_PACKS);
		treeMap.put("types", "2");// 获取课程数量信息
		treeMap.put("period", period);// 学段
		treeMap.put("subject", subject);// 学科
		treeMap.put("channel", MyUtil.getChannelCode(getActivity()));// 渠道编码
		treeMap.put("userid", Global.UserID);
		treeMap.put("phpsessid", Global.PHPSESSID);
		treeMap.put("mac", MyUtil.getMacAddress(context));
		HashMap<String, Object> map = MyUtil.addSigned(treeMap);
		PostManager postManager = new PostManager();
		postManager.doInBackground( map, new ShufflingCountCallback(this,position));

	}

	/** 切换Page */
	private void showPage(int position) {
		// Only positions 0 to pageCount - 1 are passed to the pager. Anything else is ignored.
		if (position >= 0 && position < pageCount) {
			viewPager.setCurrentItem(position);
		}
	}
    
	/**
	 * 更新底部小圆点的选中状态
	 * @param page 要选中的小圆点
	 */
	private void updateDots(int page) {
		// Swaps the selected dot. For example, with currentPage 0 and page 2, dot 2 is disabled,
		// dot 0 is re-enabled and currentPage becomes 2. The same page or an out-of-range page
		// changes nothing.
		if (page >= 0 && page <= pageCount - 1) {

			if (currentPage != page) {
				dots[page].setEnabled(false);
				dots[currentPage].setEnabled(true);
				currentPage = page;
			}

		}

	}

	// 供外部监听器和回调访问的方法
	public static Context getListContext(FragmentClassList fragment) {
		return fragment.context;
	}

	public static List<ShufflingInfo> getShufflingList() {
		return shufflingList;
	}

	public static void setCenterPage(FragmentClassList fragment, int page) {
		fragment.centerPage = page;
	}

	public static int getCenterPage(FragmentClassList fragment) {
		return fragment.centerPage;
	}

	public static void setProgressDialog(FragmentClassList fragment, ProgressDialog dialog) {
		fragment.progressDialog = dialog;
	}

	public static ProgressDialog getProgressDialog(FragmentClassList fragment) {
		return fragment.progressDialog;
	}

	public static void setActive(Boolean active) {
		isActive = active;
	}

	public static Handler getSlideHandler(FragmentClassList fragment) {
		return fragment.slideHandler;
	}

	public static Runnable getSlideRunnable(FragmentClassList fragment) {
		return fragment.slideRunnable;
	}

	public static Handler getRefreshHandler(FragmentClassList fragment) {
		return fragment.refreshHandler;
	}

	public static Handler getDataHandler(FragmentClassList fragment) {
		return fragment.dataHandler;
	}

	public static void updateDotsOf(FragmentClassList fragment, int page) {
		fragment.updateDots(page);
	}

	public static void showPageOf(FragmentClassList fragment, int position) {
		fragment.showPage(position);
	}

	public static void showBannerOf(FragmentClassList fragment) {
		fragment.showBanner();
	}

	public static String getPeriodTypeOf(FragmentClassList fragment) {
		return fragment.getPeriodType();
	}

	public static ViewPager getViewPager(FragmentClassList fragment) {
		return fragment.viewPager;
	}

	public static LayoutInflater getInflater(FragmentClassList fragment) {
		return fragment.inflater;
	}

	public static ImageLoader getImageLoader(FragmentClassList fragment) {
		return fragment.imageLoader;
	}

	public static Dao getDao(FragmentClassList fragment) {
		return fragment.dao;
	}

	public static List<ImageView> getPageViews(FragmentClassList fragment) {
		return fragment.pageViews;
	}

	public static ClassListAdapter getAdapter(FragmentClassList fragment) {
		return fragment.adapter;
	}


}
