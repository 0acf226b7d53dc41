/*
 * Shows Huodong entries in a list, where each entry's getSize picks one of four row layouts
 * holding one to four tiles. getView inflates the matching layout, looks up the shared views and
 * then only the extra tile views that size needs, and gives each tile a click listener. It hides
 * the date when the previous entry falls on the same calendar day. It then passes the entry's data
 * to setValue, which fills in titles and images. Every tile opens the same detail screen through
 * toIntent.
 */
package com.android.koudaijiaoyu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.koudaijiaoyu.R;
import com.android.koudaijiaoyu.activity.WebActivity;
import com.android.koudaijiaoyu.domain.Huodong;
import com.android.koudaijiaoyu.task.JizhezhanLoadImageTask;
import com.android.koudaijiaoyu.utils.ImageCache;
import com.easemob.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HuodongAdapter extends BaseAdapter {

	private List<Huodong> data;
	private LayoutInflater inflater;
	private Activity activity;
	/**
	 * One WRAP_CONTENT layout-params object with zero margins, created once and shared by every
	 * hidden date label.
	 */
	private LinearLayout.LayoutParams lp;

	public HuodongAdapter(Context context, List<Huodong> data) {
		this.data = data;
		inflater = LayoutInflater.from(context);
		activity = (Activity) context;
		// WRAP_CONTENT for both width and height, with all four margins set to zero.
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 0, 0);
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Huodong getItem(int position) {
		return data == null ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		// As in getCount, a null list gives zero rows, so data is assumed non-null whenever a row
		// is requested.
		Huodong model = data.get(position);
		ViewHolder holder;
		// 根据message得到一个话剧照的视图
		view = createViewByMessage(model);
		holder = new ViewHolder();
		holder.tv_date = (TextView) view.findViewById(R.id.tv_date);
		holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
		holder.iv_huodong = (ImageView) view.findViewById(R.id.iv_huodong);
		holder.fl_top = (FrameLayout) view.findViewById(R.id.fl_top);
		holder.pb_loadimage = (ProgressBar) view.findViewById(R.id.pb_loadimage);
		// 下面为分别赋值

		// 这里根据数据个数的不同进行组装，例如一组图片可以是一张，两张，三张或者四张
		List<String[]> list = model.getData();

		// 分别对下边创建出来的视图进行赋值

		// MessageSize是下面分成几行的计数
		if (model.getSize() == 2) {
			holder.tv_last_title = (TextView) view.findViewById(R.id.tv_last_title);
			holder.iv_last_huodong = (ImageView) view.findViewById(R.id.iv_last_huodong);
			holder.rl_last = (RelativeLayout) view.findViewById(R.id.rl_last);
			holder.pb_last_loadimage = (ProgressBar) view.findViewById(R.id.pb_last_loadimage);
			holder.rl_last.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toIntent();
				}
			});
		} else if (model.getSize() == 3) {
			holder.tv_first_title = (TextView) view.findViewById(R.id.tv_first_title);
			holder.tv_last_title = (TextView) view.findViewById(R.id.tv_last_title);
			holder.iv_first_huodong = (ImageView) view.findViewById(R.id.iv_first_huodong);
			holder.iv_last_huodong = (ImageView) view.findViewById(R.id.iv_last_huodong);
			holder.rl_first = (RelativeLayout) view.findViewById(R.id.rl_first);
			holder.rl_last = (RelativeLayout) view.findViewById(R.id.rl_last);
			holder.pb_first_loadimage = (ProgressBar) view.findViewById(R.id.pb_first_loadimage);
			holder.pb_last_loadimage = (ProgressBar) view.findViewById(R.id.pb_last_loadimage);
			holder.rl_first.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toIntent();
				}
			});
			holder.rl_last.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toIntent();
				}
			});
		} else if (model.getSize() == 4) {
			holder.tv_first_title = (TextView) view.findViewById(R.id.tv_first_title);
			holder.tv_second_title = (TextView) view.findViewById(R.id.tv_second_title);
			holder.tv_last_title = (TextView) view.findViewById(R.id.tv_last_title);
			holder.iv_first_huodong = (ImageView) view.findViewById(R.id.iv_first_huodong);
			holder.iv_second_huodong = (ImageView) view.findViewById(R.id.iv_second_huodong);
			holder.iv_last_huodong = (ImageView) view.findViewById(R.id.iv_last_huodong);
			holder.rl_first = (RelativeLayout) view.findViewById(R.id.rl_first);
			holder.rl_second = (RelativeLayout) view.findViewById(R.id.rl_second);
			holder.rl_last = (RelativeLayout) view.findViewById(R.id.rl_last);
			holder.pb_first_loadimage = (ProgressBar) view.findViewById(R.id.pb_first_loadimage);
			holder.pb_second_loadimage = (ProgressBar) view.findViewById(R.id.pb_second_loadimage);
			holder.pb_last_loadimage = (ProgressBar) view.findViewById(R.id.pb_last_loadimage);
			holder.rl_first.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toIntent();
				}
			});
			holder.rl_second.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toIntent();
				}
			});
			holder.rl_last.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toIntent();
				}
			});
		}
		// 如果上条活动与本条活动在同一天，则去掉本条显示的日期，因为已经显示在第一条了
		if (position >= 1) {
			// Both timestamps are turned into Strings only so getDay can parse them back with
			// Long.parseLong.
			if (getDay(String.valueOf(model.getTimestamp())).equals(getDay(String.valueOf(getItem(position - 1).getTimestamp())))) {
				holder.tv_date.setVisibility(View.INVISIBLE);
				holder.tv_date.setLayoutParams(lp);
			}
		}
		holder.fl_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toIntent();
			}
		});

		// The text is set even on hidden labels; visibility alone decides whether it shows.
		holder.tv_date.setText(DateUtils.getTimestampString(new Date(model.getTimestamp())));
		setValue(list, holder);
		return view;
	}

	/**
	 * 根据数据，对当前holder进行赋值
	 */
	private void setValue(List<String[]> list, ViewHolder holder) {
		int size = list.size();
		if (size == 1) {
			holder.tv_title.setText(list.get(0)[0]);
			showImageView(list.get(0)[1], list.get(0)[2], holder.iv_huodong, holder.pb_loadimage);
		} else if (size == 2) {
			holder.tv_title.setText(list.get(0)[0]);
			holder.tv_last_title.setText(list.get(1)[0]);
			showImageView(list.get(0)[1], list.get(0)[2], holder.iv_huodong, holder.pb_loadimage);
			showImageView(list.get(1)[1], list.get(1)[2], holder.iv_last_huodong, holder.pb_last_loadimage);
		} else if (size == 3) {
			holder.tv_title.setText(list.get(0)[0]);
			holder.tv_first_title.setText(list.get(1)[0]);
			holder.tv_last_title.setText(list.get(2)[0]);
			showImageView(list.get(0)[1], list.get(0)[2], holder.iv_huodong, holder.pb_loadimage);
			showImageView(list.get(1)[1], list.get(1)[2], holder.iv_first_huodong, holder.pb_first_loadimage);
			showImageView(list.get(2)[1], list.get(2)[2], holder.iv_last_huodong, holder.pb_last_loadimage);
		} else if (size == 4) {
			holder.tv_title.setText(list.get(0)[0]);
			holder.tv_first_title.setText(list.get(1)[0]);
			holder.tv_second_title.setText(list.get(2)[0]);
			holder.tv_last_title.setText(list.get(3)[0]);
			showImageView(list.get(0)[1], list.get(0)[2], holder.iv_huodong, holder.pb_loadimage);
			showImageView(list.get(1)[1], list.get(1)[2], holder.iv_first_huodong, holder.pb_first_loadimage);
			showImageView(list.get(2)[1], list.get(2)[2], holder.iv_second_huodong, holder.pb_second_loadimage);
			showImageView(list.get(3)[1], list.get(3)[2], holder.iv_last_huodong, holder.pb_last_loadimage);
		}
	}

	/**
	 * 根据Message生成对用视图
	 */
	private View createViewByMessage(Huodong message) {
		View view;
		switch (message.getSize()) {
		case 1:
			view = inflater.inflate(R.layout.lv_item_jizhezhan_one, null);
			break;
		case 2:
			view = inflater.inflate(R.layout.lv_item_jizhezhan_two, null);
			break;
		case 3:
			view = inflater.inflate(R.layout.lv_item_jizhezhan_three, null);
			break;
		case 4:
			view = inflater.inflate(R.layout.lv_item_jizhezhan, null);
			break;
		default:
			view = inflater.inflate(R.layout.lv_item_jizhezhan, null);
			break;
		}
		return view;
	}

	class ViewHolder {
		TextView tv_date;
		TextView tv_title;
		ProgressBar pb_loadimage;
		ImageView iv_huodong;
		RelativeLayout rl_first;
		RelativeLayout rl_second;
		RelativeLayout rl_last;
		TextView tv_first_title;
		TextView tv_second_title;
		TextView tv_last_title;
		ImageView iv_first_huodong;
		ImageView iv_second_huodong;
		ImageView iv_last_huodong;
		ProgressBar pb_first_loadimage;
		ProgressBar pb_second_loadimage;
		ProgressBar pb_last_loadimage;
		FrameLayout fl_top;
	}

	/**
	 * 返回时间戳当天的开始，如2014-12-11
	 */
	private String getDay(String time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(new Date(Long.parseLong(time)));
	}

	/**
	 * 首先判断缓存中是否有图片，有直接显示，没有异步加载
	 */
	private boolean showImageView(final String localPath, final String url, final ImageView iv, final ProgressBar pb) {
		Bitmap bitmap = ImageCache.getInstance().get(localPath);
		if (bitmap != null) {
			iv.setImageBitmap(bitmap);
			iv.setClickable(true);
			pb.setVisibility(View.GONE);
		} else {
			new JizhezhanLoadImageTask().execute(localPath, url, iv, pb, activity);
		}
		return true;
	}

	/**
	 * 跳转到活动详细界面
	 */
	void toIntent() {
		// No entry-specific data is put in the Intent, only a fixed title, so every tile and
		// header opens the same WebActivity screen.
		Intent intent = new Intent();
		intent.setClass(activity, WebActivity.class);
		intent.putExtra("title", "班级公告");
		activity.startActivity(intent);
	}
}
