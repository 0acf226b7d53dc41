/*
 * Lets the user replace their avatar by tapping the head layout, choosing the gallery or the
 * camera, and sending that image to a square 128×128 crop request. When the crop returns and a
 * network is available, the result intent is stored in a field. A handler message then turns it
 * into a circular bitmap, writes it to the user's head file, uploads that file on a background
 * thread and hides the progress bar. onStart reloads the same file each time the screen becomes
 * visible.
 */
package com.android.koudaijiaoyu.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.android.koudaijiaoyu.Constant;
import com.android.koudaijiaoyu.KoudaiApplication;
import com.android.koudaijiaoyu.R;
import com.android.koudaijiaoyu.utils.CommonUtils;
import com.android.koudaijiaoyu.utils.FileUtils;
import com.android.koudaijiaoyu.utils.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UploadHeadActivity extends BaseActivity implements View.OnClickListener {
	private LayoutInflater inflater;
	private Dialog dialog;
	private ListView pickListView;
	private List<String> data;
	private ArrayAdapter<String> adapter;
	private LinearLayout setHeadLayout;
	private Intent intent;
	/**
	 * Set only on the camera path, pointing at the fixed file the camera was told to write.
	 */
	private File temp = null;
	/**
	 * Crop output size in pixels, sent as outputX/outputY; with the 1:1 aspect extras the crop
	 * returns 128 by 128.
	 */
	private int width = 128;
	private int height = 128;
	private Bitmap tempBitmap;
	private ImageView headImage;
	private ProgressBar uploading;
	private String username;
	/**
	 * Message 1 applies the stored crop result and then queues message 0, which hides the bar. The
	 * bar therefore stays up until the file is written and the upload thread is started, not
	 * finished.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				uploading.setVisibility(View.GONE);
				break;
			case 1:
				// Reads the intent field, so onActivityResult must assign it before message 1 is
				// sent.
				setPicToView(intent);
				handler.sendEmptyMessage(0);
				break;
			default:
				break;
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		username = KoudaiApplication.getInstance().getUsername();
		Log.i("UploadHeadActivity", username);
		setContentView(R.layout.upload_head_activity);		
		inflater = getLayoutInflater();
		data = new ArrayList<String>();
		data.add("选择本地图片");
		data.add("拍照");
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, data);
		this.init();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Same path that setPicToView writes, keyed by the username read in onCreate.
		File head = new File(Constant.HEADPATH+username+".jpg");
		if (head.exists()) {
			FileInputStream in;
			try {
				in = new FileInputStream(head);
				tempBitmap = BitmapFactory.decodeStream(in);
				tempBitmap = ImageUtils.getCircleBitmap(tempBitmap, 14);
				headImage.setImageBitmap(tempBitmap);
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else{
			headImage.setBackgroundResource(R.drawable.default_avatar);
		}
	}
	
	protected void onDestroy() {
		// Only the bitmap loaded in onStart is recycled; the cropped bitmap from setPicToView is
		// not tracked here.
		if(tempBitmap!=null){
			tempBitmap.recycle();
			tempBitmap =null;
		}
		super.onDestroy();
	};
	
	private void init() {
		uploading = (ProgressBar)findViewById(R.id.sendingBar);
		headImage = (ImageView)findViewById(R.id.headImage);
		setHeadLayout = (LinearLayout)findViewById(R.id.setHeadLayout);
		setHeadLayout.setOnClickListener(this);		
	}

	/**
	 * 显示视图选择框
	 */
	private void showPickDialog() {

		View view = inflater.inflate(R.layout.dialog_classes_listview, null);
		pickListView = (ListView) view.findViewById(R.id.classesList);
		pickListView.setAdapter(adapter);
		pickListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> par, View v, int pos,
					long id) {
				switch (pos) {
				case 0:
					dialog.dismiss();
					Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
					pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									"image/*");
					// Request code 1 sends the picked image's content Uri to startPhotoZoom in
					// onActivityResult.
					startActivityForResult(pickIntent, 1);
					break;
				case 1:
					dialog.dismiss();					
					/* 启动拍照 */
					Intent pzIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// 指定存储路径，这样就可以保存原图了
					pzIntent.putExtra(MediaStore.EXTRA_OUTPUT, 
							Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
									"/koudaijiaoyu.jpg")));
					// Request code 2: onActivityResult reads the photo back from this fixed file
					// rather than from the returned intent.
					startActivityForResult(pzIntent, 2);
					break;
				}
			}
		});
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
		builder.setTitle("设置头像");
		builder.setView(view);
		builder.setPositiveButton("取 消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 取消按钮的处理事情
				dialog.dismiss();
			}
		});
		dialog = builder.create();
		dialog.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// A null intent means nothing was picked; returning here also skips the super call at the
		// end.
		case 1:// 调用Gallery返回的
			if(data!=null)
				startPhotoZoom(data.getData());	
			else	
				return;
			break;
		case 2:
			System.out.println(data == null ? "datanull" : "datanotnull");
			// 拍照被取消时不裁剪
			if (resultCode != RESULT_OK)
				break;
			temp = new File(Environment.getExternalStorageDirectory()+ "/koudaijiaoyu.jpg");
			startPhotoZoom(Uri.fromFile(temp));
			break;
		case 3:
			// Without a connection the crop result is dropped: no save, no preview, no upload.
			if(data!=null&&CommonUtils.isNetWorkConnected(this)){
				this.intent = data;
				initHandler();
			}			
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void initHandler() {
		uploading.setVisibility(View.VISIBLE);
		// The bar is shown before the message is queued, so it stays visible until message 0 is
		// handled.
		handler.sendEmptyMessage(1);		
	}

	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");// 可裁剪
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", width);
		intent.putExtra("outputY", height);
		// Asks the crop activity to return the bitmap in the result extras under "data", which
		// setPicToView reads.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	private void setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			// The bitmap is rounded before both saving and display, so the stored file already
			// holds the circular version.
			Bitmap photo = ImageUtils.getCircleBitmap((Bitmap) extras.getParcelable("data"),14);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value 100 has no effect.
			photo.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byte[] b = stream.toByteArray();
			
			final File head = new File(Constant.HEADPATH+username+".jpg");
			// Any previous head is deleted and recreated so the new bytes replace it completely.
			if(head.exists())
				head.delete();
			try {
				head.createNewFile();
				FileOutputStream output = new FileOutputStream(head);
				try {
					output.write(b, 0, b.length);
				} finally {
					output.close();
				}
				// Started only after the file is closed; the upload's outcome is not reported back
				// to this screen.
				new Thread(){
                    public void run() {
                    	FileUtils.uploadFile(head,"http://app.school.example/h/uploadhead.ashx");
                    };
                }.start();
			} catch (IOException e) {
				e.printStackTrace();
			}			
			
			// The preview updates even when writing the file failed, because the catch only logs.
			headImage.setImageBitmap(photo);
		}
	}

	@Override
	public void onClick(View view) {
			switch (view.getId()) {
			case R.id.backLinearLayout:
				finish();
				break;
			case R.id.setHeadLayout:
				this.showPickDialog();
				break;
			}
	}

}
