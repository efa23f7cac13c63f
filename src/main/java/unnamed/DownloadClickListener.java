/*
 * Download button handler for one class row. It first checks membership through MyUtil.CanIPlay,
 * then follows the sys_wifi preference. With 1 it downloads only while Wi-Fi is active and
 * otherwise calls NetWorkUtil.setNetworkMethod; with 0 it asks for confirmation before downloading
 * without Wi-Fi. A failed membership check shows a dialog offering membership instead.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.example.dezhiwkc.entity.ClassInfo;
import com.example.dezhiwkc.left_right.FragmentClassList;
import com.example.dezhiwkc.utils.MyUtil;
import com.example.dezhiwkc.utils.NetWorkUtil;

class DownloadClickListener implements View.OnClickListener {
	final ClassListAdapter adapter;

	DownloadClickListener(ClassListAdapter adapter, ClassInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	private final ClassInfo info;

	@Override
	public void onClick(View v) {
		// Compares the stored memberperiod preference with the fragment's temporary period value;
		// only a true result leads to any download path.
		if (MyUtil.CanIPlay(
				MyUtil.getPreference(FragmentClassList.getListContext(adapter.list),
						"memberperiod"), adapter.list.PERIOD_XUEDUAN_SEARCH_temp)) {

			// A sys_wifi value other than 1 or 0 matches neither branch, so the click then does
			// nothing.
			if (MyUtil.getPreference(adapter.list.getActivity(),
					"sys_wifi").equals("1")) {
				if (!NetWorkUtil.isWiFiActive(adapter.list.getActivity())) {
					NetWorkUtil.setNetworkMethod(adapter.list
							.getActivity());
				} else {
					adapter.list.DownLoadVieo(this.info);
				}
			} else if (MyUtil.getPreference(
					adapter.list.getActivity(), "sys_wifi")
					.equals("0")) {
				if (!NetWorkUtil.isWiFiActive(adapter.list.getActivity())) {
					new AlertDialog.Builder(adapter.list.getActivity())
							.setTitle("wifi设置提示")
							.setMessage("wifi连接不可用,是否确定下载?")
							.setPositiveButton("确定",
									new WifiConfirmListener2(this, info))
							.setNegativeButton("取消",
									new CancelWifiDialogListener())
							.show();
				} else {
					adapter.list.DownLoadVieo(this.info);
				}
			}
		} else {
			new AlertDialog.Builder(FragmentClassList.getListContext(adapter.list))
					.setTitle("无法下载").setMessage("您还不是会员,成为会员无限量下载本学段所有微课程")
					.setPositiveButton("购买会员", new DownloadBuyMemberListener(this))
					.setNegativeButton("取消", null).show();
		}
	}
}
