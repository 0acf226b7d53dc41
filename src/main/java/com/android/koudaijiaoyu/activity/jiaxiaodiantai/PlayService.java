/*
 * Owns one MediaPlayer and acts on the "MSG" of each start intent: PLAY resets and prepares the
 * stream asynchronously and starts it once prepared, while PAUSE, CONTINUE and PROGRESS_CHANGE act
 * on the running player. After each of these, report() restarts a loop that broadcasts the
 * position and duration locally every second while playing. onDestroy cancels the loop and
 * releases the player.
 */
package com.android.koudaijiaoyu.activity.jiaxiaodiantai;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import java.io.IOException;

/**
 * 电台播放服务：按PlayActivity送来的"MSG"(AppConstant.PlayerMsg)播放"url"、暂停、继续或跳到"progress"，
 * 播放中每秒把当前位置"current"和总时长"duration"以MUSIC_CURRENT广播给界面
 */
public class PlayService extends Service {

	public static final String MUSIC_CURRENT = "com.android.koudaijiaoyu.action.MUSIC_CURRENT";

	private MediaPlayer mediaPlayer;
	/**
	 * The Handler is created with the service on the main thread, so the reporter and the
	 * MediaPlayer calls all run on that thread.
	 */
	private Handler handler = new Handler();

	/** 报告一次位置，播放中则一秒后再报 */
	private Runnable reporter = new Runnable() {
		@Override
		public void run() {
			Intent intent = new Intent(MUSIC_CURRENT);
			intent.putExtra("current", mediaPlayer.getCurrentPosition());
			intent.putExtra("duration", mediaPlayer.getDuration());
			LocalBroadcastManager.getInstance(PlayService.this).sendBroadcast(intent);
			// The report is rescheduled only while playing. After a pause, one report shows the
			// paused position and the loop stops, until CONTINUE or a seek restarts it through
			// report().
			if (mediaPlayer.isPlaying()) {
				handler.postDelayed(this, 1000);
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
				// Starting and then reporting begins the one-second loop as soon as playback
				// begins.
				report();
			}
		});
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Any other "MSG" value falls through the switch and does nothing.
		switch (intent.getIntExtra("MSG", 0)) {
		case AppConstant.PlayerMsg.PLAY_MSG:
			play(intent.getStringExtra("url"));
			break;
		case AppConstant.PlayerMsg.PAUSE_MSG:
			// A pause is applied and reported only while the player is actually playing.
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				report();
			}
			break;
		case AppConstant.PlayerMsg.CONTINUE_MSG:
			mediaPlayer.start();
			report();
			break;
		case AppConstant.PlayerMsg.PROGRESS_CHANGE:
			mediaPlayer.seekTo(intent.getIntExtra("progress", 0));
			report();
			break;
		}
		// START_NOT_STICKY means the system does not recreate the service after killing it;
		// playback resumes only through a new intent.
		return START_NOT_STICKY;
	}

	private void play(String url) {
		try {
			// reset returns the player to its idle state, which allows setDataSource even when a
			// stream was already loaded.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(url);
			// 在后台准备，准备好后onPrepared开始播放
			mediaPlayer.prepareAsync();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void report() {
		// The pending report is removed before a new one is posted, so two loops never run at
		// once.
		handler.removeCallbacks(reporter);
		handler.post(reporter);
	}

	@Override
	public void onDestroy() {
		// The scheduled report is cancelled before release, so the reporter never runs against a
		// released player.
		handler.removeCallbacks(reporter);
		mediaPlayer.release();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
