/*
 * Grid adapter over a list of image paths, with one square cell per path. Each cell is a quarter
 * of the screen width on a side and holds a bitmap downsampled for that size. decodeThumb is
 * package-visible because PhotoWallActivity uses it for its own thumbnails.
 */
package com.android.koudaijiaoyu.activity.banjiquan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.koudaijiaoyu.R;
import com.android.koudaijiaoyu.utils.ScreenUtils;

import java.util.ArrayList;

/**
 * 已选图片的网格，一个路径一张缩略图(四列，边长为屏幕宽的四分之一)
 */
public class GVAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> imagePathList;

	public GVAdapter(Context context, ArrayList<String> imagePathList) {
		this.context = context;
		this.imagePathList = imagePathList;
	}

	@Override
	public int getCount() {
		return imagePathList.size();
	}

	@Override
	public String getItem(int position) {
		return imagePathList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cell side length also serves as the decode target, so the bitmaps are not much
		// larger than the cells that show them.
		int size = ScreenUtils.getScreenW() / 4;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.img_gridview_item, parent, false);
			// Layout params are set only on newly inflated cells; recycled cells keep the params
			// they already have.
			convertView.setLayoutParams(new AbsListView.LayoutParams(size, size));
		}
		ImageView iv = (ImageView) convertView.findViewById(R.id.iv_gridview_img);
		iv.setImageBitmap(decodeThumb(imagePathList.get(position), size));
		return convertView;
	}

	/**
	 * 按边长size缩小解码图片，文件读不了时返回null
	 */
	static Bitmap decodeThumb(String path, int size) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// The first pass reads only the image dimensions into opts without allocating pixels.
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		// The sample doubles while both halved dimensions still exceed size, so whenever sample is
		// above 1, both decoded sides stay larger than size. For example, a 4000x3000 image with
		// size 270 goes through sample 2, 4 and 8; at 16 the width would be 250, so it stops at 8
		// and decodes 500x375. A file with no readable bounds gives no positive dimensions, so
		// sample stays 1.
		while (opts.outWidth / (sample * 2) > size && opts.outHeight / (sample * 2) > size) {
			sample *= 2;
		}
		opts.inSampleSize = sample;
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, opts);
	}
}
