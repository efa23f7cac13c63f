/*
 * Collect button handler for one class row. It asks the fragment's DAO about the row's video id,
 * then either stores a collection record stamped with the current time and toasts one message, or
 * toasts the other message.
 */
package unnamed;

import android.view.View;

import com.example.dezhiwkc.entity.ClassInfo;
import com.example.dezhiwkc.left_right.FragmentClassList;
import com.example.dezhiwkc.utils.TispToastFactory;

import java.text.SimpleDateFormat;
import java.util.Date;

class CollectClickListener implements View.OnClickListener {
	final ClassListAdapter adapter;

	CollectClickListener(ClassListAdapter adapter, ClassInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	private final ClassInfo info;

	@Override
	public void onClick(View v) {
		if (FragmentClassList.getDao(adapter.list)
				.isCollectionHas(info.getVideoid())) {
			// The period search value fills two of the arguments, and the time is formatted as a
			// 14-digit string running from year to second.
			FragmentClassList.getDao(adapter.list).insertCollection(info.getVideoid(),
					adapter.list.PERIOD_XUEDUAN_SEARCH,
					adapter.list.PERIOD_XUEKE_SEARCH, info.getVideoname(),
					info.getCourse_teacherName(), adapter.list.PERIOD_XUEDUAN_SEARCH,
					new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()), "", "", "", "", "");
			TispToastFactory.getToast(FragmentClassList.getListContext(adapter.list), "收藏成功!")
					.show();
		} else {
			TispToastFactory.getToast(FragmentClassList.getListContext(adapter.list),
					"无法重复收藏!").show();
		}
	}
}
