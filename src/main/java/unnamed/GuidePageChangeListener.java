package unnamed;

import android.support.v4.view.ViewPager;

import com.example.dezhiwkc.guide.GuideActivity;

/**
 * Lights the dot of the page the guide pager moved to.
 */
public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	final GuideActivity activity;

	public GuidePageChangeListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		GuideActivity.setSelectedDot(activity, arg0);
	}
}
