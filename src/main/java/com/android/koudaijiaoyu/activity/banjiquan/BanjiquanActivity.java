/*
 * Shows the class-circle feed: initData fills an XListView with four built-in Pengyouquan entries,
 * under a header holding the current user's avatar from the file UploadHeadActivity saves.
 * Pull-to-refresh shows a progress bar for two seconds, and load-more ends at once; neither
 * changes the list. The send button opens a popup whose choices launch the camera with a new
 * MediaStore row as output, open PhotoWallActivity, or open BanjiquanSendActivity for a post
 * without photos. That screen's send button starts this activity again with code 1000.
 */
package com.android.koudaijiaoyu.activity.banjiquan;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.android.koudaijiaoyu.Constant;
import com.android.koudaijiaoyu.KoudaiApplication;
import com.android.koudaijiaoyu.R;
import com.android.koudaijiaoyu.activity.BaseActivity;
import com.android.koudaijiaoyu.adapter.BanjiquanAdapter;
import com.android.koudaijiaoyu.domain.Pengyouquan;
import com.android.koudaijiaoyu.utils.ScreenUtils;
import com.android.koudaijiaoyu.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 班级圈动态集合
 */
public class BanjiquanActivity extends BaseActivity implements XListView.IXListViewListener,View.OnClickListener {
	private List<Pengyouquan> data;
	private XListView lv_banjiquan;
	private BanjiquanAdapter adapter;
	private Handler mHandler; //上拉刷新下拉加载handler
	private ProgressBar pb_head; //上拉刷新进度条
	/**
	 * Produces a 14-digit year-to-second string, stored as the filename column of the row inserted
	 * for each camera shot.
	 */
	SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	private String filename;
	/**
	 * Recreated on every send-button tap; itemsOnClick dismisses whichever instance is current.
	 */
	private SelectPicPopupWindow menuWindow; //拍照和选择照片popuswindow
	private ImageButton ib_circleclass_send; //发表动态
	private CommentPopuwindow commentPopuwindow;
	private RelativeLayout rl_layout;
	
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_banjiquan);
		ScreenUtils.initScreen(this);
		// initViews runs first: it finds lv_banjiquan and adds the header before initData sets the
		// adapter.
		initViews();
		initData();	
	}
	
	private void initData() {
		data = new ArrayList<Pengyouquan>();
		// Indexes 0 to 3 each get a different mix. Index 2 has images but never calls
		// setCommentData, and index 3 has comments but never calls setImageURLData.
		for (int i = 0; i < 4; i++) {
			Pengyouquan model = new Pengyouquan();
			// All four entries get nearly the same timestamp, taken while the loop runs.
			model.setTimestamp(System.currentTimeMillis());
			if (i == 0) {
				model.setTitle("在HashMap中通过get()来获取value,通过put()来插入value,ContainsKey()则用来检验对象是否已经存在");
				model.setUname("张老师");
				model.setLocalheadpath("/sdcard/koudai/cache/jxt10000000001.jpg");
				model.setUrlheadpath("http://media.school.example/headimg/jxt10000000001.jpg");
				ArrayList<String> imagedata = new ArrayList<String>();
				imagedata.add("http://media.school.example/html5/images/1.jpg");
				imagedata.add("http://media.school.example/html5/images/2.jpg");
				imagedata.add("http://media.school.example/html5/images/3.jpg");
				ArrayList<String> commentdata = new ArrayList<String>();
				commentdata.add("Andy:看着挺厉害的样子");
				commentdata.add("孙悦:这个可以有，哈哈。");
				model.setCommentData(commentdata);
				model.setImageURLData(imagedata);
			} else if (i == 1) {
				model.setTitle("中新社拉萨1月27日电 (记者 赵延)西藏自治区纪委27日在拉萨披露，2014年，西藏15人严重违反政治纪律，被给予党纪政纪处分。");
				model.setUname("杜老师");
				model.setLocalheadpath("/sdcard/koudai/cache/jxt10000000002.jpg");
				model.setUrlheadpath("");
				ArrayList<String> imagedata = new ArrayList<String>();
				imagedata.add("http://media.school.example/html5/images/2.jpg");
				imagedata.add("http://media.school.example/html5/images/3.jpg");
				ArrayList<String> commentdata = new ArrayList<String>();
				commentdata.add("周晓峰:这个也行?牛！");
				commentdata.add("孙悦悦:这个可以有，哈哈。");
				model.setCommentData(commentdata);
				model.setImageURLData(imagedata);
			} else if(i == 2){
				model.setTitle("去年，中央第四巡视组向西藏反馈巡视情况时指出，当地在严明党的政治纪律方面，反分裂斗争形势依然复杂严峻，少数党员干部政治立场不坚定，维护稳定工作还需不断加强。");
				model.setUname("刘老师");
				model.setLocalheadpath("/sdcard/koudai/cache/jxt10000000003.jpg");
				model.setUrlheadpath("http://media.school.example/headimg/jxt10000000003.jpg");
				ArrayList<String> imagedata = new ArrayList<String>();
				imagedata.add("http://media.school.example/html5/images/3.jpg");
				imagedata.add("http://media.school.example/html5/images/4.jpg");
				imagedata.add("http://media.school.example/html5/images/2.jpg");
				model.setImageURLData(imagedata);
			} else {
				model.setTitle("西藏自治区纪委常委、秘书长王刚说，去年西藏纪委集中核查党员干部涉嫌违反政治纪律的问题线索");
				model.setUname("董老师");
				model.setLocalheadpath("/sdcard/koudai/cache/jxt10000000004.jpg");
				model.setUrlheadpath("http://media.school.example/headimg/jxt10000000004.jpg");
				ArrayList<String> commentdata = new ArrayList<String>();
				commentdata.add("Andy:看着挺厉害的样子");
				commentdata.add("吴晨:这个可以有。");
				model.setCommentData(commentdata);
			}
			data.add(model);
		}
		adapter = new BanjiquanAdapter(this, data);
		lv_banjiquan.setAdapter(adapter);
		lv_banjiquan.setPullLoadEnable(true);
		// Makes this activity receive the list's onRefresh and onLoadMore callbacks.
		lv_banjiquan.setXListViewListener(this);
	}

	private void initViews() {
		lv_banjiquan = (XListView) findViewById(R.id.lv_banjiquan);
		pb_head = (ProgressBar) findViewById(R.id.pb_head);
		ib_circleclass_send = (ImageButton) findViewById(R.id.ib_circleclass_send);
		ib_circleclass_send.setOnClickListener(this);
		rl_layout = (RelativeLayout) findViewById(R.id.pop_layout);
		mHandler = new Handler();
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View header = inflater.inflate(R.layout.head_listview, null);
		ImageView iv_head = (ImageView) header.findViewById(R.id.iv_head_img);
		
		//////设置个人用户自己的头像
		 Bitmap bitmap = BitmapFactory.decodeFile(Constant.HEADPATH
					+ KoudaiApplication.getInstance().getUsername()+".jpg");
			if(bitmap==null){
				iv_head.setBackgroundResource(R.drawable.default_avatar);
			}else{
				iv_head.setImageBitmap(bitmap);
			}
		lv_banjiquan.addHeaderView(header);
		// Item clicks are accepted but do nothing.
		lv_banjiquan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			}
		});

	}

	//为弹出窗口实现监听类    
	private View.OnClickListener itemsOnClick = new View.OnClickListener(){  
		
		public void onClick(View v) {
			// The popup closes first for every tap, including ids not handled below.
			menuWindow.dismiss();
			Intent intent = new Intent();
			switch (v.getId()) { 
			case R.id.tv_paizhao:         
				/* 启动拍照 */ 
				Intent pzIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
				filename = timeStampFormat.format(new Date()); 
				ContentValues values = new ContentValues(); 
				values.put ( MediaStore.Images.Media.DISPLAY_NAME , filename);
				//当多次调用insert的时候，每请求一次，这个方法就会被动返回一个新生成的ContentProvider里面未被使用的id，称为rowId 
				Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				pzIntent.putExtra(MediaStore.EXTRA_OUTPUT ,uri); 
				startActivityForResult(pzIntent, 2); 
				break;
			case R.id.tv_chosephoto:    
				// Started without a request code, so no result comes back to this activity from
				// the photo wall.
				intent.setClass(BanjiquanActivity.this, PhotoWallActivity.class);
				startActivity(intent);
				break;
			case R.id.tv_nophoto:    
				intent.setClass(BanjiquanActivity.this, BanjiquanSendActivity.class);
				startActivity(intent);
				break;
			default:        
				break;      
			}    
		}   
	};
	
	@Override
	public void back(View view) {
		finish();
	}
	
	/**
	 * 刷新加载完成之后的操作
	 */
	private void onLoad() {
		// Called after both refresh and load-more so the list leaves its loading state in either
		// case.
		lv_banjiquan.stopRefresh();
		lv_banjiquan.stopLoadMore();
	}

	/**
	 * 刷新
	 */
	@Override
	public void onRefresh() {
		pb_head.setVisibility(View.VISIBLE);

		// After 2000 ms the bar hides and refreshing stops together; no data is reloaded.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				pb_head.setVisibility(View.GONE);
				onLoad();
			}
		}, 2000);
	}

	/**
	 * 底部加载
	 */
	@Override
	public void onLoadMore() {
		Log.i("onLoadMore", "底部加载");
		// Ends load-more immediately, so no items are ever appended.
		onLoad();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_circleclass_send:
			menuWindow = new SelectPicPopupWindow(BanjiquanActivity.this, itemsOnClick);  
			// Placed at the bottom centre of the window, using the send button only for its
			// window, with no extra offset.
			menuWindow.showAtLocation(ib_circleclass_send, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 拍照返回：照片写在新建的MediaStore条目里，按插入顺序取最新一条的路径交给发表页面
		if (requestCode == 2 && resultCode == RESULT_OK) {
			Cursor cursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media.DATA }, null, null, MediaStore.Images.Media._ID);
			if (!cursor.moveToLast())
				return;
			ArrayList<String> paths = new ArrayList<String>();
			paths.add(cursor.getString(0));
			Intent intent = new Intent(this, BanjiquanSendActivity.class);
			intent.putStringArrayListExtra("paths", paths);
			startActivity(intent);
		}
	}

	public void showCommentLayout(View view) {
		// This class only ever shows the comment layout; nothing here hides it.
		rl_layout.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		System.out.println("执行了A");
		System.out.println("code: " +intent.getIntExtra("code", 0));
		// 1000 is the code BanjiquanSendActivity puts on its send intent; 0 is the default when
		// the extra is absent.
		if(intent.getIntExtra("code", 0) == 1000) {
			System.out.println("执行了");	
		}		
	}

}
