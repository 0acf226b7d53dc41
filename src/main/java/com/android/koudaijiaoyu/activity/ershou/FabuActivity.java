/*
 * Collects a second-hand post (price, phone, details, area and up to six photos) and uploads the
 * form's fields with the chosen images through HttpMultipartPost. Photos arrive three ways: paths
 * carried in the starting intent or a later onNewIntent, which both go through showImage; a camera
 * capture, which returns to onActivityResult with request code 2; and a crop result with code 3,
 * saved to a file first. Every route adds to imagePathList, which GVAdapter shares and displays, so
 * each change is followed by notifyDataSetChanged. The success callback hides the progress bar and closes the screen.
 */
package com.android.koudaijiaoyu.activity.ershou;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.koudaijiaoyu.R;
import com.android.koudaijiaoyu.activity.BaseActivity;
import com.android.koudaijiaoyu.activity.banjiquan.GVAdapter;
import com.android.koudaijiaoyu.activity.banjiquan.SelectPicPopupWindow;
import com.android.koudaijiaoyu.utils.GetByAsyncTask;
import com.android.koudaijiaoyu.utils.HttpMultipartPost;
import com.android.koudaijiaoyu.utils.ScreenUtils;
import com.android.koudaijiaoyu.utils.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FabuActivity extends BaseActivity implements View.OnClickListener, GetByAsyncTask.OnSuccessListener {

	private GVAdapter adapter;// 图片适配器

	/**
	 * The same list object is handed to GVAdapter and to HttpMultipartPost, so adding to it
	 * changes both what the grid shows and what gets uploaded.
	 */
	private ArrayList<String> imagePathList;// 图片集合
	private EditText et_jiage;
	private EditText et_phone;
	private EditText et_xiangqing;
	private Button btn_fabu;
	private ProgressBar pb_load;
	private TextView tv_addphoto;
	private Spinner sp_quyu;
	private SelectPicPopupWindow menuWindow; // 自定义的弹出框类
	private File temp = null;// 文件
	private String filename;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ershou_fabu);
		// Screen size is initialised before anything reads ScreenUtils, for example the crop
		// output size in startPhotoZoom.
		ScreenUtils.initScreen(this);
		initView();
	}

	private void initView() {
		et_jiage = (EditText) findViewById(R.id.jiageEditText);
		et_phone = (EditText) findViewById(R.id.phoneEditText);
		et_xiangqing = (EditText) findViewById(R.id.xiangqingEditText);
		btn_fabu = (Button) findViewById(R.id.btn_fabu);
		btn_fabu.setOnClickListener(this);
		pb_load = (ProgressBar) findViewById(R.id.pb_load);
		tv_addphoto = (TextView) findViewById(R.id.tv_addphoto);
		tv_addphoto.setOnClickListener(this);
		sp_quyu = (Spinner) findViewById(R.id.sp_area);

		// 区域选择
		ArrayAdapter<String> spAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		spAdapter.add("海港区");
		spAdapter.add("北戴河");
		spAdapter.add("山海关");
		spAdapter.add("青龙县");
		spAdapter.add("昌黎县");
		spAdapter.add("抚宁县");
		spAdapter.add("卢龙县");
		spAdapter.setDropDownViewResource(android.R.layout.select_dialog_item);
		sp_quyu.setAdapter(spAdapter);

		// 图片gridView
		GridView mainGV = (GridView) findViewById(R.id.photo_gridView);
		imagePathList = new ArrayList<String>();
		adapter = new GVAdapter(this, imagePathList);
		// The grid is attached before the starting intent's paths are loaded through showImage, so
		// the adapter already exists when it is notified.
		mainGV.setAdapter(adapter);

		// 处理转入intent
		showImage(getIntent());
	}

	// 点击事件处理
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_addphoto:
			// A new popup is built on each tap, and itemsOnClick dismisses it before acting on the
			// chosen item.
			menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
			// 显示窗口
			menuWindow.showAtLocation(tv_addphoto, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
			break;
		case R.id.btn_fabu:
			initUserData();
			break;
		}
	}

	// 为弹出窗口实现监听类
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		public void onClick(View v) {
			menuWindow.dismiss();
			Intent intent = new Intent();
			switch (v.getId()) {
			// 拍照
			case R.id.tv_paizhao:
				// The camera writes to a new MediaStore entry instead of returning the image. The
				// entry's display name is a fourteen-digit yyyyMMddHHmmss stamp, and request
				// code 2 routes the result to the camera branch of onActivityResult.
				Intent pzIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				filename = timeStampFormat.format(new Date());
				System.out.println(filename);
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
				Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				pzIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				startActivityForResult(pzIntent, 2);
				break;
			// 从图库选择
			case R.id.tv_chosephoto:
				// The gallery screen is started without asking for a result, so its selections are
				// handled in onNewIntent instead.
				intent.setClass(FabuActivity.this, PhotoWallActivity.class);
				startActivity(intent);
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Declared after itemsOnClick, but it is read only when a popup item is clicked, by which time
	 * field initialisation has finished.
	 */
	SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");

	// 发布信息网络请求回调处理
	@Override
	public void success(String result) {
		pb_load.setVisibility(View.INVISIBLE);
		finish();// 结束本页面
	}

	private String params;
	private HttpMultipartPost post;

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only intents tagged with code 100 count as gallery returns; any other new intent leaves
		// the photo list untouched.
		if (intent.getIntExtra("code", -1) == 100) {// 从图库返回处理
			showImage(intent);
		}
	}

	// 发布信息
	private void initUserData() {
		// The progress bar stays visible until success is called, which hides it and finishes the
		// activity.
		pb_load.setVisibility(View.VISIBLE);
		params = "data={\"price\":\"" + Uri.encode(et_jiage.getText().toString())
				+ "\",\"phone\":\"" + Uri.encode(et_phone.getText().toString())
				+ "\",\"details\":\"" + Uri.encode(et_xiangqing.getText().toString())
				+ "\",\"area\":\"" + Uri.encode((String) sp_quyu.getSelectedItem()) + "\"}";

		post = new HttpMultipartPost(this, imagePathList, params);
		post.execute();
	}

	// 缩小图片显示
	private void showImage(Intent data) {
		// 获取选中图片的路径
		ArrayList<String> pathList = data.getStringArrayListExtra("paths");
		// Paths already in the list are skipped, and adding stops at six with a toast. For
		// example, with four photos held and three new distinct paths, two are added and the third
		// triggers the toast and ends the loop. The adapter is refreshed only if something was
		// added.
		if (pathList != null) {// 添加进图片数组中，进行缩小显示
			boolean hasUpdate = false;
			for (String path : pathList) {
				if (imagePathList.contains(path))// 判断是否已拥有该图片选择
					continue;
				System.out.println(path);
				if (imagePathList.size() == 6) {
					Utility.showToast(this, "最多可添加6张图片。");
					break;
				}
				imagePathList.add(path);
				hasUpdate = true;
			}
			if (hasUpdate) {// 刷新
				adapter.notifyDataSetChanged();
			}
		}
	}

	// 拍照、裁剪返回处理
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// 拍照返回
		case 2:
			System.out.println((data == null) ? "datanull" : "datanotnull");
			// 拍照被取消或图库中没有照片时不添加图片
			if (resultCode != RESULT_OK) {
				break;
			}
			// The path comes from getFilePath, which reads the newest image row rather than
			// anything in data, because the camera was told to write to a MediaStore entry.
			String path = getFilePath();
			if (path == null) {
				break;
			}
			System.out.println(path);
			// showImage skips a photo already held and stops at six, as for gallery picks.
			ArrayList<String> shot = new ArrayList<String>();
			shot.add(path);
			showImage(new Intent().putStringArrayListExtra("paths", shot));

			break;
		// 取得裁剪后的图片
		case 3:
			// Code 3 is the crop result requested by startPhotoZoom, and a path is added only when
			// both the result and its extras are present. The cropped bitmap comes back inline, so it
			// is saved to a new file whose path is added.
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					System.out.println(Environment.getExternalStorageDirectory() + filename);
					temp = new File(Environment.getExternalStorageDirectory(), timeStampFormat.format(new Date()) + ".jpg");
					try {
						FileOutputStream output = new FileOutputStream(temp);
						try {
							((Bitmap) extras.getParcelable("data")).compress(Bitmap.CompressFormat.JPEG, 100, output);
						} finally {
							output.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
						break;
					}
					imagePathList.add(temp.getPath());
					adapter.notifyDataSetChanged();
				} else {
					System.out.println("extras is null");
				}
			} else {
				System.out.println("data is null");
			}

			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Asks a crop activity for a square (1:1) selection scaled to the screen width and height and
	 * returned inline; the result arrives in onActivityResult with code 3.
	 */
	public void startPhotoZoom(Uri uri) {

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", ScreenUtils.getScreenW());
		intent.putExtra("outputY", ScreenUtils.getScreenH());
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	// 调用相机, 获取图像路径
	private String getFilePath() {
		String[] projection = { MediaStore.Images.Media.DATA };
		// Queries the external image store in insertion order and takes the DATA column of the last
		// row, the photo just captured; null when the store holds no image.
		Cursor actualimagecursor = this.managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media._ID);
		int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		if (!actualimagecursor.moveToLast())
			return null;
		return actualimagecursor.getString(actual_image_column_index);
	}
}
