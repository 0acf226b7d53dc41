/*
 * Fills an image grid from a list of image addresses, where each address maps to a cache file
 * named after its last path segment. A bitmap already held in the shared ImageCache under that
 * path is shown at once. Otherwise a JizhezhanLoadImageTask reads or downloads the file, fills the
 * cache and updates the cell.
 */
package com.android.koudaijiaoyu.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.koudaijiaoyu.Constant;
import com.android.koudaijiaoyu.R;
import com.android.koudaijiaoyu.task.JizhezhanLoadImageTask;
import com.android.koudaijiaoyu.utils.ImageCache;

import java.util.ArrayList;

/**
 * 班级圈一条动态的图片网格；每张图片按地址的文件名缓存在缓存目录中
 */
public class GridViewAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<String> data;

	public GridViewAdapter(Activity activity, ArrayList<String> data) {
		this.activity = activity;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data == null ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.gv_item_xiangce, parent, false);
		}
		ImageView iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
		ProgressBar pb_loadimage = (ProgressBar) convertView.findViewById(R.id.pb_loadimage);
		String url = data.get(position);
		// For an address ending in "/a/b.jpg" the path is NEWSCACHEPATH + "b.jpg". With no slash,
		// lastIndexOf gives -1 and the whole address is used. Two addresses with the same file
		// name share one cache file.
		String localPath = Constant.NEWSCACHEPATH + url.substring(url.lastIndexOf("/") + 1);
		// 首先判断缓存中是否有图片，有直接显示，没有异步加载
		Bitmap bitmap = ImageCache.getInstance().get(localPath);
		if (bitmap != null) {
			iv_image.setImageBitmap(bitmap);
			pb_loadimage.setVisibility(View.GONE);
		} else {
			// The task reads its arguments by position, so this order must stay: local path,
			// address, image view, progress bar, activity.
			new JizhezhanLoadImageTask().execute(localPath, url, iv_image, pb_loadimage, activity);
		}
		return convertView;
	}
}
