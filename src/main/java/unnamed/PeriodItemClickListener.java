/*
 * Item click on the period list: it sets FragmentClassList's static search state, marks the
 * clicked row as selected, redraws the list and calls updateSub.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.example.dezhiwkc.left_right.FragmentClassList;
import com.example.dezhiwkc.left_right.FragmentPeriod;
import com.example.dezhiwkc.utils.MyUtil;

public class PeriodItemClickListener implements AdapterView.OnItemClickListener {
	final FragmentPeriod period;

	public PeriodItemClickListener(FragmentPeriod period) {
		this.period = period;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

		FragmentClassList.isOnClick = true;
		FragmentClassList.PERIOD_XUEDUAN_SEARCH = "1022";
		// The subject value is read from preferences, using the clicked item's text as the key.
		FragmentClassList.PERIOD_XUEKE_SEARCH = MyUtil.getPreference(FragmentPeriod.getPeriodContext(period),
				FragmentPeriod.getPeriodAdapter(period).getItem(position).toString());
		FragmentPeriod.setSelected(period, position);
		FragmentPeriod.getPeriodAdapter(period).notifyDataSetChanged();
		FragmentPeriod.updateSub(period);
    }
}
