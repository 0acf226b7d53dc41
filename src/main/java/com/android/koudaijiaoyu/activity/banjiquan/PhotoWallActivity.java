/*
 * Loads the paths of JPEG and PNG images from the media store once in onCreate, newest first. The
 * GridView runs in multiple-choice mode and records which positions are checked, and each cell's
 * checkbox mirrors that state. The confirm button collects the checked paths in list order, starts
 * target() with CLEAR_TOP, code 100 and "paths", and then finishes this screen. Subclasses change
 * only target().
 */
package com.android.koudaijiaoyu.activity.banjiquan;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.android.koudaijiaoyu.R;
import com.android.koudaijiaoyu.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 照片墙：网格显示设备存储上的图片(媒体库中的jpeg/png，新的在前)，点击勾选，"确定"把勾选图片的路径
 * 以"paths"连同"code" 100 带回target()的页面(FLAG_ACTIVITY_CLEAR_TOP：已在栈中的singleTop页面在
 * onNewIntent收到，否则新启动的页面在启动intent中收到)。
 * 班级圈的照片墙回到发表页；二手的照片墙(ershou.PhotoWallActivity)只改写target()。
 */
public class PhotoWallActivity extends BaseActivity {

	private GridView grid;
	/**
	 * Positions in this list are the positions the grid checks, so the list must not be reordered
	 * or changed after the grid is filled.
	 */
	private ArrayList<String> list;// 图片路径
	private PhotoWallAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photowall);
		list = getImagePaths();
		grid = (GridView) findViewById(R.id.photo_wall_grid);
		grid.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
		adapter = new PhotoWallAdapter();
		grid.setAdapter(adapter);
		// 勾选状态由GridView记录，点击后刷新勾选框
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.notifyDataSetChanged();
			}
		});
		findViewById(R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<String> paths = new ArrayList<String>();
				SparseBooleanArray checked = grid.getCheckedItemPositions();
				// checked.get(i) returns false for positions never touched. The paths therefore
				// come out in media-store order (newest first), not in the order they were tapped.
				for (int i = 0; i < list.size(); i++) {
					if (checked.get(i)) {
						paths.add(list.get(i));
					}
				}
				Intent intent = new Intent(PhotoWallActivity.this, target());
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("code", 100);
				intent.putStringArrayListExtra("paths", paths);
				startActivity(intent);
				// The wall closes itself after the launch, whether the target page was already in
				// the stack or newly started.
				finish();
			}
		});
	}

	/**
	 * 勾选的图片带回的页面
	 */
	protected Class<?> target() {
		return BanjiquanSendActivity.class;
	}

	// 媒体库中外部存储上的图片路径
	private ArrayList<String> getImagePaths() {
		ArrayList<String> paths = new ArrayList<String>();
		// Selects rows whose MIME type is image/jpeg or image/png and sorts them by modification
		// date, newest first.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA },
				MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
				new String[] { "image/jpeg", "image/png" }, MediaStore.Images.Media.DATE_MODIFIED + " desc");
		while (cursor.moveToNext()) {
			// Column 0 is the DATA column requested in the projection, which holds the file path.
			paths.add(cursor.getString(0));
		}
		cursor.close();
		return paths;
	}

	class PhotoWallAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public String getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.photo_wall_item, parent, false);
			}
			ImageView iv = (ImageView) convertView.findViewById(R.id.photo_wall_item_photo);
			// Thumbnails are decoded each time a cell is bound, at the thumbnail dimension, with
			// the same power-of-two sampling as GVAdapter.
			iv.setImageBitmap(GVAdapter.decodeThumb(list.get(position),
					getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size)));
			CheckBox cb = (CheckBox) convertView.findViewById(R.id.photo_wall_item_cb);
			// Recycled cells can carry a stale checkbox, so the state is read back from the grid
			// on every bind; the click listener's notifyDataSetChanged triggers that rebind.
			cb.setChecked(grid.isItemChecked(position));
			return convertView;
		}
	}
}
