/*
 * Switches the guide screen to the tapped tab's page and marks that page's dot.
 */
package unnamed;

import android.view.View;

import com.example.dezhiwkc.guide.GuideActivity;

public class GuideTabClickListener implements View.OnClickListener{

	final GuideActivity activity;

	public GuideTabClickListener(GuideActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The tag must be a non-null Integer page index.
		int num = (Integer)v.getTag();
		GuideActivity.goToPage(activity, num);
		GuideActivity.setSelectedDot(activity, num);
	}

}
