/*
 * Click handler for the first banner page: it reports banner index 0 to the fragment, together
 * with the fragment's two current search values.
 */
package unnamed;

import android.view.View;

class BannerFirstClickListener implements View.OnClickListener {
	final BannerPagerAdapter adapter;

	BannerFirstClickListener(BannerPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.list.sendShufflingcount(adapter.list.PERIOD_XUEDUAN_SEARCH,
				adapter.list.PERIOD_XUEKE_SEARCH, 0);
	}
}
