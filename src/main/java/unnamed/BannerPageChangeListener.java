/*
 * Keeps the banner dots in step with paging. On each selected page it stores the raw position as
 * the center page and highlights the dot for the wrapped index.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.example.dezhiwkc.left_right.FragmentClassList;

public class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
	final FragmentClassList list;
	
	public BannerPageChangeListener(FragmentClassList list) {
		this.list = list;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		FragmentClassList.setCenterPage(list, position);
		// Wraps the unbounded pager position into the real view list, e.g. position 10 with 4
		// views gives dot index 2.
		int index = position % FragmentClassList.getPageViews(list).size();
		FragmentClassList.updateDotsOf(list, index);
	}
}
