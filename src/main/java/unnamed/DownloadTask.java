/*
 * Downloads an HLS video segment by segment on its own thread, driving a shared downloader whose
 * state (2 downloading, 3 paused, 4 finished) other code may change mid-run. It fetches the
 * segment list from the playlist, records totals in the info and the database, then fetches the
 * segments in order. It stops and saves the current index when a segment reports a stop or
 * failure, or when the state turns to paused. The finally block writes the final state, progress
 * and index and broadcasts to the UI on every exit from the try.
 */
package unnamed;

import com.example.dezhiwkc.downloader.VideoDownLoader;
import com.example.dezhiwkc.entity.DownloadInfo;
import com.example.dezhiwkc.entity.Global;
import com.example.dezhiwkc.utils.P;

import java.net.URI;

public class DownloadTask extends Thread{

	private final DownloadInfo info;
	final VideoDownLoader downloader;

	public DownloadTask(VideoDownLoader downloader, DownloadInfo info){
		this.downloader = downloader;
		this.info = info;
	}

	@Override
	public void run() {
		// An empty playlist path skips everything, including the database writes in finally.
		if(!info.getHls_str().isEmpty()){
			if(VideoDownLoader.getState(downloader) == 2)//如果执行时已经为下载状态就直接返回
				return;
			try {
				 //2:正在下载 3:暂停 4:下载完毕

				VideoDownLoader.setState(downloader,2);//正在下载

				//这里能拿到所有的ts地址
				VideoDownLoader.setSegmentList(downloader,VideoDownLoader.getM3U8DataTS(Global.PLAY_VIDEO_ADDRESS_HEAD+info.getHls_str()));

				//更新界面信息
				VideoDownLoader.setTotalCount(downloader,VideoDownLoader.getSegmentList(downloader).size());
				VideoDownLoader.setVideoId(downloader,info.getVideoid());
				P.systemOut("总片段数量"+VideoDownLoader.getSegmentList(downloader).size());
				info.setTotalCount(VideoDownLoader.getTotalCount(downloader)+"");
				info.setState(VideoDownLoader.getState(downloader)+"");
				// Progress is computed for 0 done out of the total segment count.
				info.setPgr(downloader.getPgr(0,VideoDownLoader.getTotalCount(downloader)));
				//更新数据库
				VideoDownLoader.getDbService(downloader).saveInfos(info);
				//更新状态
				downloader.sendBroadcastForUi();

				// The loop always starts at index 0; the saved current index is not read here.
				for (int i = 0; i < VideoDownLoader.getTotalCount(downloader); i ++) {
					//记录当前下载的是第几个片段
					VideoDownLoader.setCurrentNum(downloader,i);

					// The state is read afresh for each segment, so a pause set elsewhere takes
					// effect before the next segment starts.
					if(VideoDownLoader.getState(downloader) == 2) {

						// Each entry is resolved against the playlist URI: for a playlist
						// .../v/index.m3u8 and the entry seg1.ts this gives .../v/seg1.ts, while
						// an absolute entry is kept as it is.
						URI hr = new URI(Global.PLAY_VIDEO_ADDRESS_HEAD+info.getHls_str());
						String absoluteURL = hr.resolve(VideoDownLoader.getSegmentList(downloader).get(i)).toString();
						//执行一次循环，下载一个片段
						int k = VideoDownLoader.downloadSegment(downloader,absoluteURL,VideoDownLoader.getSegmentList(downloader).get(i),i);
						if(k == -1){//-1为停止
							VideoDownLoader.setState(downloader,3);
							//更新视频下载状态为暂停
							VideoDownLoader.getDbService(downloader).saveCurrentNum(VideoDownLoader.getCurrentNum(downloader)+"", VideoDownLoader.getVideoId(downloader));
							VideoDownLoader.getDbService(downloader).saveState(VideoDownLoader.getState(downloader) + "", VideoDownLoader.getVideoId(downloader));
							downloader.sendBroadcastForUi();
							return;
						}else if(k == -2){
							VideoDownLoader.setState(downloader,3);
							VideoDownLoader.getDbService(downloader).saveCurrentNum(VideoDownLoader.getCurrentNum(downloader) + "", VideoDownLoader.getVideoId(downloader));
							VideoDownLoader.getDbService(downloader).saveState(VideoDownLoader.getState(downloader) + "", VideoDownLoader.getVideoId(downloader));
							downloader.sendBroadcastForUi();
							return;
						}
					}else if(VideoDownLoader.getState(downloader) == 3){//中途状态变为暂停
						VideoDownLoader.getDbService(downloader).saveCurrentNum(VideoDownLoader.getCurrentNum(downloader) + "", VideoDownLoader.getVideoId(downloader));
						VideoDownLoader.getDbService(downloader).saveState(VideoDownLoader.getState(downloader) + "", VideoDownLoader.getVideoId(downloader));
						downloader.sendBroadcastForUiWAIT(VideoDownLoader.getVideoId(downloader));
						return;
					}

				}

				//执行到这里，视频已经下载完成了
				if(VideoDownLoader.getState(downloader) != 3){
					VideoDownLoader.setState(downloader,4);
					VideoDownLoader.getDbService(downloader).saveCurrentNum(VideoDownLoader.getCurrentNum(downloader)+"", VideoDownLoader.getVideoId(downloader));
					VideoDownLoader.getDbService(downloader).savePgr("100", VideoDownLoader.getVideoId(downloader));
					VideoDownLoader.getDbService(downloader).saveState(VideoDownLoader.getState(downloader) + "", VideoDownLoader.getVideoId(downloader));
					downloader.sendBroadcastForUi();
				}
			} catch (Exception e) {
				// Errors from fetching the playlist, parsing a URI or writing to the database are
				// only printed; the finally block then saves state 3 unless state 4 was reached at
				// the last index.
				e.printStackTrace();
			}finally{
				try {
					// Runs after every return in the try as well, so these writes replace the ones
					// above. With 10 segments it saves "4" and "100" only once all 10 are fetched
					// (state 4, currentNum 9); a stop or a failure, at the last index too, saves "3".
					if(VideoDownLoader.getState(downloader) == 4 && VideoDownLoader.getCurrentNum(downloader)+1 == VideoDownLoader.getTotalCount(downloader)){
						VideoDownLoader.getDbService(downloader).saveState("4", VideoDownLoader.getVideoId(downloader));
						VideoDownLoader.getDbService(downloader).savePgr("100", VideoDownLoader.getVideoId(downloader));
					}else{
						VideoDownLoader.getDbService(downloader).saveState("3", VideoDownLoader.getVideoId(downloader));
					}
					// The current index is saved on every exit, whichever state was written above.
					VideoDownLoader.getDbService(downloader).saveCurrentNum(VideoDownLoader.getCurrentNum(downloader)+"", VideoDownLoader.getVideoId(downloader));
					downloader.sendBroadcastForUi();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

}
