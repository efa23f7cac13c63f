/*
 * Handles the server reply for a video's play address. A decoded reply closes the progress dialog
 * and opens VideoViewPlayingActivity on the address prefixed with Global.PLAY_VIDEO_ADDRESS_HEAD.
 * Otherwise the reply message decides the next step: two session messages open the shared alert
 * dialog, the viewing-limit message offers membership through PlayBuyMemberListener, and any other
 * message is shown as a toast.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.example.dezhiwkc.clas.VideoViewPlayingActivity;
import com.example.dezhiwkc.entity.Global;
import com.example.dezhiwkc.jsonfor.JsonForVideoPlayer;
import com.example.dezhiwkc.left_right.FragmentClassList;
import com.example.dezhiwkc.net.Err;
import com.example.dezhiwkc.net.PostManager;
import com.example.dezhiwkc.utils.MyUtil;
import com.example.dezhiwkc.utils.P;
import com.example.dezhiwkc.utils.TispToastFactory;

class PlayUrlCallback2 implements PostManager.ICallBack {
	final PlayClickListener listener;

	PlayUrlCallback2(PlayClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onFailed(Integer code) {
		// Network failure path: a toast of the formatted code, then the progress dialog is closed
		// if one exists.
		TispToastFactory.getToast(FragmentClassList.getListContext(listener.adapter.list),
				Err.formatError(code)).show();
		if (FragmentClassList.getProgressDialog(listener.adapter.list) != null)
			FragmentClassList.getProgressDialog(listener.adapter.list).dismiss();
	}

	@Override
	public void onSuccess(String responseJson) {
		P.systemOut("获取m3u8视频播放地址 ==> " + responseJson);

		JsonForVideoPlayer jsVideoPlayer = new JsonForVideoPlayer();
		if (jsVideoPlayer.decodeVido(responseJson)) {
			if (FragmentClassList.getProgressDialog(listener.adapter.list) != null)
				FragmentClassList.getProgressDialog(listener.adapter.list).dismiss();

			Intent intent = new Intent(listener.adapter.list.getActivity(),
					VideoViewPlayingActivity.class);
			// The intent's data URI is Global.PLAY_VIDEO_ADDRESS_HEAD followed directly by the
			// decoded address, with no separator added.
			intent.setData(Uri.parse(Global.PLAY_VIDEO_ADDRESS_HEAD
					+ jsVideoPlayer.getVideo_address()));
			listener.adapter.list.startActivity(intent);
		} else {
			// Messages are matched by exact text, so any other wording falls through to the
			// generic toast branch.
			if (jsVideoPlayer.getmMessage().equals("你的帐号已在其它设备上登录")
					|| jsVideoPlayer.getmMessage().equals("登录超时")) {
				if (FragmentClassList.getProgressDialog(listener.adapter.list) != null)
					FragmentClassList.getProgressDialog(listener.adapter.list).dismiss();

				MyUtil.showMyAlertDialog(
						listener.adapter.list.getActivity(),
						jsVideoPlayer.getmMessage(),
						FragmentClassList.getDataHandler(listener.adapter.list));

			} else if (jsVideoPlayer.getmMessage().equals(
					"超出免费观看次数")) {
				if (FragmentClassList.getProgressDialog(listener.adapter.list) != null)
					FragmentClassList.getProgressDialog(listener.adapter.list).dismiss();
				// The negative button passes a null listener, so that button just closes the
				// dialog.
				new AlertDialog.Builder(
						FragmentClassList.getListContext(listener.adapter.list))
						.setTitle("超出免费观看次数")
						.setMessage("您还不是会员,成为会员无限量观看本学段所有微课程")
						.setPositiveButton("购买会员",
								new PlayBuyMemberListener(this))
						.setNegativeButton("取消", null).show();

			} else {
				TispToastFactory.getToast(
						FragmentClassList.getListContext(listener.adapter.list),
						jsVideoPlayer.getmMessage()).show();
				if (FragmentClassList.getProgressDialog(listener.adapter.list) != null)
					FragmentClassList.getProgressDialog(listener.adapter.list).dismiss();
			}
		}
	}
}
