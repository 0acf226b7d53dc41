/*
 * Drives PlayService by sending it intents. Each action becomes a startService call carrying
 * "url", "MSG" and "progress". The service broadcasts the position and duration locally, and the
 * receiver copies them into the seek bar and the two time labels. The receiver is registered
 * before the PLAY request, and onDestroy unregisters it and stops the service, so playback ends
 * when this screen closes.
 */
package com.android.koudaijiaoyu.activity.jiaxiaodiantai;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.android.koudaijiaoyu.R;
import com.android.koudaijiaoyu.activity.BaseActivity;
import com.android.koudaijiaoyu.utils.MediaUtil;

/**
 * 电台节目播放界面：显示"title"，由PlayService播放"url"，可暂停、继续、拖动进度，显示位置与总时长。
 * 离开界面即停止播放。
 */
public class PlayActivity extends BaseActivity implements OnClickListener {

	private TextView tv_title, current_progress, final_progress;
	private SeekBar audioTrack;
	private Button iv_play;
	private String url;
	/**
	 * Reflects only this screen's own requests; it starts true because onCreate sends PLAY, and
	 * the service's reports do not change it.
	 */
	private boolean isPlaying;

	/** 收PlayService报来的位置和时长 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int current = intent.getIntExtra("current", 0);
			int duration = intent.getIntExtra("duration", 0);
			// The max is set before the progress so the new position is not clamped to an older,
			// smaller max. For example, duration 180000 and current 5000 put the thumb near the
			// start of the bar.
			audioTrack.setMax(duration);
			audioTrack.setProgress(current);
			current_progress.setText(MediaUtil.formatTime(current));
			final_progress.setText(MediaUtil.formatTime(duration));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diantai_play);
		initViews();
		// Registering before the PLAY request means the service's first report already has a
		// receiver waiting for it.
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(PlayService.MUSIC_CURRENT));
		sendToService(AppConstant.PlayerMsg.PLAY_MSG, 0);
		isPlaying = true;
	}

	private void initViews() {
		url = getIntent().getStringExtra("url");
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getIntent().getStringExtra("title"));
		current_progress = (TextView) findViewById(R.id.current_progress);
		final_progress = (TextView) findViewById(R.id.final_progress);
		iv_play = (Button) findViewById(R.id.iv_play);
		iv_play.setOnClickListener(this);
		audioTrack = (SeekBar) findViewById(R.id.audioTrack);
		audioTrack.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only drags by the user seek. The receiver's own setProgress calls arrive with
				// fromUser false; without this check, every report would seek again.
				if (fromUser) {
					sendToService(AppConstant.PlayerMsg.PROGRESS_CHANGE, progress);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
	}

	private void sendToService(int msg, int progress) {
		Intent intent = new Intent(this, PlayService.class);
		// The url goes with every message, but the service reads it only for PLAY.
		intent.putExtra("url", url);
		intent.putExtra("MSG", msg);
		intent.putExtra("progress", progress);
		startService(intent);
	}

	@Override
	public void onClick(View v) {
		// When playing, this pauses and sets the label to offer play; otherwise it continues and
		// sets the label to offer pause. The flag is flipped afterwards.
		if (isPlaying) {
			sendToService(AppConstant.PlayerMsg.PAUSE_MSG, 0);
			iv_play.setText("播放");
		} else {
			sendToService(AppConstant.PlayerMsg.CONTINUE_MSG, 0);
			iv_play.setText("暂停");
		}
		isPlaying = !isPlaying;
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		// Stopping the service destroys it, and its onDestroy releases the player.
		stopService(new Intent(this, PlayService.class));
		super.onDestroy();
	}
}
