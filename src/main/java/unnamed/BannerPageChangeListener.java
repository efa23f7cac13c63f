package unnamed;

import android.support.v4.view.ViewPager;

import com.example.dezhiwkc.left_right.FragmentClassList;

public class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
	final FragmentClassList list;
	
	public BannerPageChangeListener(FragmentClassList list) {
		this.list = list;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// The raw, unwrapped position is kept as the center page.
		FragmentClassList.setCenterPage(list, arg0);
		// Dots use the wrapped index. For example, position 7 with 3 views lights dot 1.
		int index = arg0 % FragmentClassList.getPageViews(list).size();
		FragmentClassList.updateDotsOf(list, index);
	}
}
