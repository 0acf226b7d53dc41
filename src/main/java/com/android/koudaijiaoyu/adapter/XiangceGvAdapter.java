/*
 * Shows album photos in a grid. Each getView call decodes the file named by the photo's local file
 * name plus ".jpg" in the cache directory, and shows a placeholder drawable when that file is
 * absent or cannot be decoded.
 */
package com.android.koudaijiaoyu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.koudaijiaoyu.Constant;
import com.android.koudaijiaoyu.R;
import com.android.koudaijiaoyu.domain.Photo;

import java.util.ArrayList;

/**
 * 相册照片网格适配器：每张照片取自缓存目录中的 名字.jpg，没有时显示占位图
 */
public class XiangceGvAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Photo> data;

	public XiangceGvAdapter(Context context, ArrayList<Photo> data) {
		this.context = context;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.gv_item_xiangce, parent, false);
			// 本地图片不需要加载进度条
			convertView.findViewById(R.id.pb_loadimage).setVisibility(View.GONE);
		}
		ImageView iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
		// decodeFile returns null for a missing or unreadable file, which picks the placeholder
		// branch below; a name "p1" reads NEWSCACHEPATH + "p1.jpg".
		Bitmap bitmap = BitmapFactory.decodeFile(Constant.NEWSCACHEPATH + data.get(position).getLocalfilename() + ".jpg");
		if (bitmap == null) {
			iv_image.setImageResource(R.drawable.signin_local_gallry);
		} else {
			iv_image.setImageBitmap(bitmap);
		}
		return convertView;
	}
}
