package unnamed;

import android.support.v4.view.ViewPager;

import com.example.dezhiwkc.guide.GuideActivity;

/**
 * Lights the dot of the page the guide pager moved to.
 */
public class GuidePageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final GuideActivity activity;

	public GuidePageChangeListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		GuideActivity.setSelectedDot(activity, position);
	}
}
