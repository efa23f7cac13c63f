/*
 * Play button handler for one class row. It shows a cancelable loading dialog and builds the
 * parameters for the play-address command. It signs them with MyUtil.addSigned and posts them in
 * the background, with a PlayUrlCallback2 to handle the reply.
 */
package unnamed;

import android.app.ProgressDialog;
import android.view.View;

import com.example.dezhiwkc.entity.ClassInfo;
import com.example.dezhiwkc.entity.Global;
import com.example.dezhiwkc.left_right.FragmentClassList;
import com.example.dezhiwkc.net.PostManager;
import com.example.dezhiwkc.utils.MyUtil;

import java.util.HashMap;
import java.util.TreeMap;

class PlayClickListener implements View.OnClickListener {
	final ClassListAdapter adapter;

	PlayClickListener(ClassListAdapter adapter, ClassInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	private final ClassInfo info;

	@Override
	public void onClick(View v) {
		// The dialog is stored on the fragment so that every reply path in PlayUrlCallback2 can
		// reach and dismiss it.
		FragmentClassList.setProgressDialog(adapter.list, ProgressDialog.show(
				adapter.list.getActivity(), "", "loading...", true,
				true));
		// A TreeMap keeps the keys sorted, so addSigned receives the parameters in a fixed
		// alphabetical order.
		TreeMap<String, String> parames = new TreeMap<String, String>();
		parames.put("commandid", Global.METHOD_GETPLAYURL);
		parames.put("videoid", info.getVideoid());
		Global.VIDEOID = info.getVideoid();
		Global.VIDEONAME = info.getVideoname();
		parames.put("typeid", FragmentClassList.getPeriodTypeOf(adapter.list));
		parames.put("userid", Global.UserID);
		parames.put("phpsessid", Global.PHPSESSID);
		parames.put("mac", MyUtil.getMacAddress(adapter.list.getActivity()));
		HashMap<String, Object> map = MyUtil.addSigned(parames);

		PostManager m = new PostManager();
		m.doInBackground(map, new PlayUrlCallback2(this));
	}
}
