/*
 * Plays the address in the starting intent's data in a full-screen VideoView with standard media
 * controls, starting as soon as the screen is created.
 */
package com.example.dezhiwkc.clas;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * 视频播放界面，播放intent的data地址
 *
 */
public class VideoViewPlayingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoView videoView = new VideoView(this);
		setContentView(videoView);
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoURI(getIntent().getData());
		// start may run before the source is prepared; the view begins playing once it is ready.
		videoView.start();
	}

}
