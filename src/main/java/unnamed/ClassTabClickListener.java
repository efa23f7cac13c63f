/*
 * Tab click handler: it reads the page index stored as the clicked view's Integer tag, then shows
 * that page and moves the indicator dots to it.
 */
package unnamed;

import android.view.View;

import com.example.dezhiwkc.left_right.FragmentClassList;

public class ClassTabClickListener implements View.OnClickListener {
	final FragmentClassList list;
	
	public ClassTabClickListener(FragmentClassList list){
		this.list = list;
	}
	
	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		FragmentClassList.showPageOf(list, index);
		FragmentClassList.updateDotsOf(list, index);
	}
	
}
