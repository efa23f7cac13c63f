/*
 * On click, asks the fragment for the packs list filtered by the static fields
 * PERIOD_XUEDUAN_SEARCH and PERIOD_XUEKE_SEARCH, read at the moment of the click.
 */
package unnamed;

import android.view.View;

import com.example.dezhiwkc.left_right.FragmentClassList;

public class PacksSearchClickListener implements View.OnClickListener{

	final FragmentClassList fragment;

	public PacksSearchClickListener(FragmentClassList fragment){
		this.fragment=fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getPacksListData(FragmentClassList.PERIOD_XUEDUAN_SEARCH, FragmentClassList.PERIOD_XUEKE_SEARCH);
	}
}
