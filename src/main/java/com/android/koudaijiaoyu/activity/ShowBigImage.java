/*
 * Shows one image at full size. If the "uri" extra is present, that file is decoded directly.
 * Otherwise a JizhezhanLoadImageTask receives the cache path, the remote address, the image view,
 * the progress bar and this activity, and shows the image once it is loaded.
 */
package com.android.koudaijiaoyu.activity;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.koudaijiaoyu.Constant;
import com.android.koudaijiaoyu.R;
import com.android.koudaijiaoyu.task.JizhezhanLoadImageTask;

/**
 * 查看大图：有"uri"时显示该图片，否则把"remotepath"下载到缓存目录后显示
 */
public class ShowBigImage extends BaseActivity {
	private ImageView image;
	private ProgressBar pb_load_local;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_big_image);
		image = (ImageView) findViewById(R.id.image);
		pb_load_local = (ProgressBar) findViewById(R.id.pb_load_local);

		Uri uri = getIntent().getParcelableExtra("uri");
		if (uri != null) {
			image.setImageBitmap(BitmapFactory.decodeFile(uri.getPath()));
			// The local decode finishes synchronously, so the progress bar is hidden at once; in
			// the remote branch the task receives the bar instead.
			pb_load_local.setVisibility(View.GONE);
		} else {
			String remotepath = getIntent().getStringExtra("remotepath");
			String localPath = Constant.NEWSCACHEPATH + remotepath.substring(remotepath.lastIndexOf('/') + 1);
			new JizhezhanLoadImageTask().execute(localPath, remotepath, image, pb_load_local, this);
		}
	}
}
