/*
 * Handles the server reply for a video's download address. On success it builds a local cache
 * path, writes a DownloadInfo row through the fragment's DAO, and starts a VideoDownLoader unless
 * Global.downloaders already holds one for that video id. Two specific session messages open the
 * shared alert dialog with the fragment's data handler. Other messages and network failures end in
 * a toast, and every outcome closes the progress dialog if one is set.
 */
package unnamed;

import com.example.dezhiwkc.downloader.VideoDownLoader;
import com.example.dezhiwkc.entity.ClassInfo;
import com.example.dezhiwkc.entity.DownloadInfo;
import com.example.dezhiwkc.entity.Global;
import com.example.dezhiwkc.jsonfor.JsonForVideoPlayer;
import com.example.dezhiwkc.left_right.FragmentClassList;
import com.example.dezhiwkc.net.Err;
import com.example.dezhiwkc.net.PostManager;
import com.example.dezhiwkc.utils.FileCache;
import com.example.dezhiwkc.utils.MyUtil;
import com.example.dezhiwkc.utils.P;
import com.example.dezhiwkc.utils.TispToastFactory;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DownloadUrlCallback implements PostManager.ICallBack {

	final FragmentClassList list;
	
	public DownloadUrlCallback(FragmentClassList list, ClassInfo info){
		this.list = list;
		
		this.info = info;
	}

	
	private final ClassInfo info;
	
	@Override
	public void onFailed(Integer code) {
		// Network failure: shows the formatted error code, then closes the progress dialog if one
		// was set.
		TispToastFactory.getToast(list.getActivity(),
				Err.formatError(code)).show();
		if (FragmentClassList.getProgressDialog(list) != null)
			FragmentClassList.getProgressDialog(list).dismiss();
	}

	@Override
	public void onSuccess(String responseJson) {
		P.systemOut("获取m3u8视频下载地址 ==> " + responseJson);

		JsonForVideoPlayer jsVideoPlayer = new JsonForVideoPlayer();
		if (jsVideoPlayer.decodeVido(responseJson)) {
			String videoaddress = jsVideoPlayer.getVideo_address();

			// The path is the cache dir, the video id, a slash and the address's last segment. An
			// address ending in x/y/index.m3u8 gives index.m3u8, and an address with no slash
			// keeps its whole text because lastIndexOf returns -1.
			String path = new FileCache(list.getActivity()).getCacheDir()
					+ info.getVideoid() + "/"
					+ videoaddress.substring(videoaddress.lastIndexOf("/") + 1);
			// The DAO row is written before the duplicate check below, so it is inserted even when
			// the download is already queued.
			FragmentClassList.getDao(list)
					.insertInfos(
							new DownloadInfo(info.getVideoid(), path,
									list.PERIOD_XUEDUAN_SEARCH, "",
									info.getCourse_teacherName(), info
											.getVideoname(), "1",
									"", "", "",
									new SimpleDateFormat("yyyyMMddHHmmss")
											.format(new Date()), "", "", "",
									videoaddress));

			String id = info.getVideoid();
			VideoDownLoader downloader = Global.downloaders.get(id);
			// Global.downloaders is keyed by video id, so a second request for the same video only
			// shows the already-queued toast instead of starting another downloader.
			if (downloader == null) {
				downloader = new VideoDownLoader(list.getActivity());
				Global.downloaders.put(id, downloader);
				downloader.downloadVideo(new DownloadInfo(info.getVideoid(),
						path, list.PERIOD_XUEDUAN_SEARCH, "",
						info.getCourse_teacherName(), info.getVideoname(), "1",
						"", "", "", new SimpleDateFormat("yyyyMMddHHmmss")
								.format(new Date()), "", "", "", videoaddress));

				TispToastFactory.getToast(FragmentClassList.getListContext(list),
						"加入下载队列,下载完成后请查看我的下载").show();
			} else {
				P.systemOut("禁止重复下载");
				TispToastFactory.getToast(FragmentClassList.getListContext(list), "该下载任务已在队列中").show();
			}

			if (FragmentClassList.getProgressDialog(list) != null)
				FragmentClassList.getProgressDialog(list).dismiss();
		} else {
			if (jsVideoPlayer.getmMessage().equals("你的帐号已在其它设备上登录")
					|| jsVideoPlayer.getmMessage().equals("登录超时")) {
				if (FragmentClassList.getProgressDialog(list) != null)
					FragmentClassList.getProgressDialog(list).dismiss();

				MyUtil.showMyAlertDialog(FragmentClassList.getListContext(list),
						jsVideoPlayer.getmMessage(), FragmentClassList.getDataHandler(list));

			} else {
				TispToastFactory.getToast(FragmentClassList.getListContext(list),
						jsVideoPlayer.getmMessage()).show();
				if (FragmentClassList.getProgressDialog(list) != null)
					FragmentClassList.getProgressDialog(list).dismiss();
			}
		}
	}

}
