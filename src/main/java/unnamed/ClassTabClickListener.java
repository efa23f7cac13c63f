package unnamed;

import android.view.View;

import com.example.dezhiwkc.left_right.FragmentClassList;

public class ClassTabClickListener implements View.OnClickListener {
	final FragmentClassList list;
	
	private ClassTabClickListener(FragmentClassList list){
		this.list = list;
	}
	
	/**
	 * The second argument is ignored. It only selects this public constructor.
	 */
	public ClassTabClickListener(FragmentClassList list, ClassTabClickListener marker) {
		this(list);
	}

	@Override
	public void onClick(View v) {
		// The tab's tag must be an Integer page index. A missing tag throws on unboxing.
		int index = (Integer) v.getTag();
		FragmentClassList.showPageOf(list, index);
		FragmentClassList.updateDotsOf(list, index);
	}
	
}
