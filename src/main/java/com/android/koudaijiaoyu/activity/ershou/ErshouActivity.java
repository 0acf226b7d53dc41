/*
 * Shows a pull-to-refresh list of second-hand item posts built from sample data, and routes taps
 * to the detail and publish screens. onCreate binds the views first and builds the data second,
 * because initData attaches the adapter to the list that initViews looked up. ErshouAdapter reads
 * the activity's data list and inflater directly, so both must exist before the list draws.
 * Refresh and load-more gestures only end their indicators after a short delay and never change
 * the list contents.
 */
package com.android.koudaijiaoyu.activity.ershou;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.koudaijiaoyu.R;
import com.android.koudaijiaoyu.activity.BaseActivity;
import com.android.koudaijiaoyu.domain.ErshouMessage;
import com.android.koudaijiaoyu.xlistview.XListView;
import com.easemob.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ErshouActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

	/**
	 * Set in initViews and used by ErshouAdapter to inflate each row, so it must exist before the
	 * adapter is attached.
	 */
	private LayoutInflater inflater;
	private XListView lv_ershou;
	private List<ErshouMessage> data;
	private TextView tv_fabu;
	private Handler mHandler;
	private ErshouAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ershou);
		initViews();
		initData();
	}

	private void initData() {
		mHandler = new Handler();
		data = new ArrayList<ErshouMessage>();
		// Builds eight sample posts from two alternating templates: even indexes (0, 2, 4, 6) get
		// the first and odd indexes the second, so the list shows four of each.
		for(int i = 0;i<8;i++){
			ErshouMessage msg = new ErshouMessage();
			if(i%2==0){
				msg.setAddress("海港区");
				msg.setDate("今天");
				msg.setImagetxt("[5图]");
				msg.setMiaoshu("非常好用的自动变色铅笔 需要的联系我哦");
				msg.setPrice("面议");
				msg.setHeadpath("/sdcard/koudai/head/users/admin.jpg");
			}else{
				msg.setAddress("北戴河");
				msg.setDate("今天");
				msg.setImagetxt("");
				msg.setMiaoshu("儿童电子图书阅读器 适合3岁以下宝宝用 很好用 9成新");
				msg.setPrice("100元");
				msg.setHeadpath("/sdcard/koudai/head/users/jxt_sampleuser.jpg");
			}
			data.add(msg);
		}
		adapter = new ErshouAdapter();
		lv_ershou.setAdapter(adapter);
		// Every row opens the same detail screen, and the position is not passed along, so the
		// page shown does not depend on the row tapped.
		lv_ershou.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(ErshouActivity.this, XiangqingActivity.class);
				startActivity(intent);
			}
		});
	}

	private void initViews() {
		inflater = LayoutInflater.from(this);
		lv_ershou = (XListView) findViewById(R.id.lv_ershou);
		// Both gestures are enabled, and their callbacks come back to this activity through
		// setXListViewListener.
		lv_ershou.setPullLoadEnable(true);
		lv_ershou.setPullRefreshEnable(true);
		lv_ershou.setXListViewListener(this);
		tv_fabu = (TextView) findViewById(R.id.tv_fabu);
		tv_fabu.setOnClickListener(this);
	}

	@Override
	public void back(View src) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_fabu:
			Intent intent = new Intent();
			intent.setClass(this, FabuActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * 顶部刷新
	 */
	@Override
	public void onRefresh() {
		Log.i("onRefresh", "顶部刷新");
		// The 300 ms delay keeps the header spinner visible briefly before onLoad stops it, and
		// posting through mHandler runs onLoad on the main thread, where the list's view calls
		// belong.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
			}
		}, 300);
	}

	/**
	 * 底部加载
	 */
	@Override
	public void onLoadMore() {
		Log.i("onLoadMore", "底部加载");
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
			}
		}, 300);

	}

	/**
	 * Shared by both gestures: it stops the header and footer indicators together, whichever one
	 * started, and stamps the header with the current time.
	 */
	private void onLoad() {
		lv_ershou.stopRefresh();
		lv_ershou.stopLoadMore();
		lv_ershou.setRefreshTime(DateUtils.getTimestampString(new Date(System.currentTimeMillis())));
	}

	class ErshouAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null list counts as empty, so the list shows no rows instead of failing.
			return data == null ? 0 : data.size();
		}

		@Override
		public ErshouMessage getItem(int position) {
			return data == null ? null : data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder vh;
			// Rows are recycled. A row is inflated and its child views cached in a ViewHolder tag
			// only when convertView is null; a reused row hands back its cached holder, which
			// avoids repeated findViewById calls.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.lv_item_ershou, null);
				vh = new ViewHolder();
				vh.iv_uhead = (ImageView) convertView.findViewById(R.id.iv_uhead);
				vh.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
				vh.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
				vh.tv_image = (TextView) convertView.findViewById(R.id.tv_image);
				vh.tv_miaoshu = (TextView) convertView.findViewById(R.id.tv_miaoshu);
				vh.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			ErshouMessage msg = data.get(position);
			vh.tv_address.setText(msg.getAddress());
			vh.tv_date.setText(msg.getDate());
			vh.tv_image.setText(msg.getImagetxt());
			vh.tv_miaoshu.setText(msg.getMiaoshu());
			vh.tv_price.setText(msg.getPrice());
			// decodeFile gives null when the head image path is missing or unreadable, and in that
			// case a built-in icon is set as the background instead, and a reused row's earlier head
			// is cleared.
			Bitmap head = BitmapFactory.decodeFile(msg.getHeadpath());
			if(head == null){
				vh.iv_uhead.setImageDrawable(null);
				vh.iv_uhead.setBackgroundResource(R.drawable.icon_jiatingzuoye);
			}else{
				vh.iv_uhead.setImageBitmap(head);
			}
			return convertView;
		}

		class ViewHolder {
			ImageView iv_uhead;
			TextView tv_address;
			TextView tv_date;
			TextView tv_image;
			TextView tv_miaoshu;
			TextView tv_price;
		}
	}
}
