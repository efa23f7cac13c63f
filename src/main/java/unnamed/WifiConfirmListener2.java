/*
 * Confirm button of the download dialog shown without Wi-Fi: it starts the download through the
 * fragment's DownLoadVieo, for the ClassInfo captured when the dialog was built.
 */
package unnamed;

import android.content.DialogInterface;

import com.example.dezhiwkc.entity.ClassInfo;

class WifiConfirmListener2 implements DialogInterface.OnClickListener {
	final DownloadClickListener listener;

	WifiConfirmListener2(DownloadClickListener listener, ClassInfo info) {
		this.listener = listener;
		this.info = info;
	}

	private final ClassInfo info;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		listener.adapter.list.DownLoadVieo(this.info);
	}

}
