/*
 * Binds the fragment's shared data_list of ClassInfo rows into list item views, reusing recycled
 * rows through a ViewHolder stored as each view's tag. Each bind fills the title, teacher and rank
 * text and loads the cover image. It also attaches fresh play, collect and download listeners that
 * carry that row's ClassInfo.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.dezhiwkc.R;
import com.example.dezhiwkc.entity.ClassInfo;
import com.example.dezhiwkc.left_right.FragmentClassList;

public class ClassListAdapter extends BaseAdapter {
	final FragmentClassList list;

	public ClassListAdapter(FragmentClassList list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.data_list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.data_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Only a new row is inflated and searched for its child views; a recycled row already
		// carries its holder in the tag set below.
		if (convertView == null) {

			holder = new ViewHolder();

			convertView = FragmentClassList.getInflater(list).inflate(R.layout.item_classlist,
					null);
			holder.cover = convertView
					.findViewById(R.id.item_class_cover);
			holder.titleView = convertView
					.findViewById(R.id.item_class_title);
			holder.teacherView = convertView
					.findViewById(R.id.item_class_teacher);
			holder.rankView = convertView
					.findViewById(R.id.item_class_rank);
			holder.playView = convertView
					.findViewById(R.id.item_class_play);
			holder.collectView = convertView
					.findViewById(R.id.item_class_collect);
			holder.downloadView = convertView
					.findViewById(R.id.item_class_download);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ClassInfo info = list.data_list.get(position);

		holder.titleView.setText(info.getVideoname());
		holder.teacherView.setText(info.getCourse_teacherName());
		holder.rankView.setText(info.getRank());

		String imgurl = info.getImgUrl();
		// A cover URL equal to this fixed string gets the bundled cover drawable instead of a load
		// through the fragment's image loader.
		if (imgurl.equals("http://data.sample-host.example/")) {
			holder.cover.setImageDrawable(list.getResources().getDrawable(
					R.drawable.cover));
		} else {
			FragmentClassList.getImageLoader(list).DisplayImage(imgurl, holder.cover, false);
		}

		// Listeners are replaced on every bind, not only on inflate, because a recycled row must
		// act on the item now at this position.
		holder.playView.setOnClickListener(new PlayClickListener(this, info));

		holder.collectView.setOnClickListener(new CollectClickListener(this,
				info));

		holder.downloadView.setOnClickListener(new DownloadClickListener(this,
				info));

		return convertView;
	}
}
