/*
 * Row view cache for ClassListAdapter: it is filled once after inflation and kept as the row's
 * tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	public ImageView cover;
	public TextView titleView;
	public TextView teacherView;
	public TextView rankView;
	public TextView playView;
	public TextView collectView;
	public TextView downloadView;
}
