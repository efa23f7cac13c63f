/*
 * Feeds the banner ViewPager an endless run of pages by mapping every position onto the fragment's
 * shared page-view list with a modulo, so the same few views are reused as the user keeps swiping.
 * Each time pages 0 to 2 are instantiated they get a fresh click listener, which reports that
 * page's index back to the fragment.
 */
package unnamed;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.dezhiwkc.left_right.FragmentClassList;

public class BannerPagerAdapter extends PagerAdapter {
	final FragmentClassList list;

	public BannerPagerAdapter(FragmentClassList list) {
		this.list = list;
	}


	@Override
	public int getCount() {
		// Reports an effectively endless count so swiping never reaches an end. instantiateItem
		// folds each position back into the real list, e.g. position 7 with 3 views shows view 1.
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public Object instantiateItem(View container, int position) {

		// Only wrapped indexes 0 to 2 get click listeners. showBanner sets no adapter for an empty
		// banner list.
		switch (position % FragmentClassList.getPageViews(list).size()) {

		case 0:
			FragmentClassList.getPageViews(list).get(0)
					.setOnClickListener(new BannerFirstClickListener(this));
			break;
		case 1:
			FragmentClassList.getPageViews(list).get(1)
					.setOnClickListener(new BannerSecondClickListener(this));
			break;
		case 2:
			FragmentClassList.getPageViews(list).get(2)
					.setOnClickListener(new BannerThirdClickListener(this));
			break;
		}

		// The view goes in as child 0, and any exception from addView is swallowed, so the same
		// view is still returned below.
		try {
			((ViewPager) container).addView(
					FragmentClassList.getPageViews(list).get(
							position % FragmentClassList.getPageViews(list).size()), 0);
		} catch (Exception e) {

		}
		return FragmentClassList.getPageViews(list).get(position % FragmentClassList.getPageViews(list).size());
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
}
