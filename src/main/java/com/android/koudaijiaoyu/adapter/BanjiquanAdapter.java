/*
 * Turns a list of Pengyouquan posts into list rows, each showing a date, name, title, avatar, a
 * grid of photos and a list of comments. Every getView call inflates a fresh row, fills it from
 * the model, and gives the nested grid and comment list their own adapters. The posts are held by
 * reference and changed in place: tapping the comment icon adds to that post's comment list and
 * asks the whole list to rebuild. The Activity taken from the constructor is used both to open the
 * photo pager and to load avatars in the background.
 */
package com.android.koudaijiaoyu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.koudaijiaoyu.R;
import com.android.koudaijiaoyu.activity.banjiquan.CommentListView;
import com.android.koudaijiaoyu.activity.banjiquan.GridView;
import com.android.koudaijiaoyu.activity.banjiquan.PhotoPagerActivity;
import com.android.koudaijiaoyu.domain.Pengyouquan;
import com.android.koudaijiaoyu.task.JizhezhanLoadImageTask;
import com.android.koudaijiaoyu.utils.ImageCache;
import com.android.koudaijiaoyu.widget.KDRoundImageView;
import com.easemob.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BanjiquanAdapter extends BaseAdapter {

	private List<Pengyouquan> data;
	private LayoutInflater inflater;
	private Activity activity;

	/**
	 * The context is cast to Activity, so passing any other Context fails here with a
	 * ClassCastException.
	 */
	public BanjiquanAdapter(Context context, List<Pengyouquan> data) {
		this.data = data;
		inflater = LayoutInflater.from(context);
		activity = (Activity) context;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so getView is never asked for a row in that case.
		return data == null ? 0 : data.size();
	}

	@Override
	public Pengyouquan getItem(int position) {
		return data == null ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		final Pengyouquan model;
		final ViewHolder holder;
		// The recycled view passed in is ignored and a new row is inflated on every call, so no
		// state from an earlier row can leak in; the holder is only a local bundle of lookups and
		// is never stored as a tag.
		model = data.get(position);
		holder = new ViewHolder();
		view = inflater.inflate(R.layout.lv_item_banjiquan, null);
		holder.tv_date = (TextView) view.findViewById(R.id.tv_date);
		holder.tv_title = (TextView) view.findViewById(R.id.tv_toupiao_title);
		holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
		holder.iv_head = (KDRoundImageView) view.findViewById(R.id.iv_head);
		holder.iv_toupiao = (ImageView) view.findViewById(R.id.iv_toupiao_image);
		holder.gv_photo = (GridView) view.findViewById(R.id.gv_lv_gridView);
		holder.lv_pinglun = (CommentListView) view.findViewById(R.id.lv_item_listView);
		holder.pb_loadhead = (ProgressBar) view.findViewById(R.id.pb_loadhead);
		holder.iv_liuyan = (ImageView) view.findViewById(R.id.iv_liuyan);
		
		// The timestamp is read as milliseconds since the epoch, which is what the Date
		// constructor expects.
		holder.tv_date.setText(DateUtils.getTimestampString(new Date(model.getTimestamp())));
		holder.tv_name.setText(model.getUname());
		holder.tv_title.setText(model.getTitle());
		holder.iv_liuyan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The first tap creates a one-entry list and attaches it to the post; later taps
				// append to that same list. notifyDataSetChanged then rebuilds the rows, and the
				// new CommentListViewAdapter picks up the longer list.
				if(model.getCommentData()==null){
					ArrayList<String> commentArrayList = new ArrayList<String>();
					commentArrayList.add("李四:今天拍的吗什么时候去的啊");
					model.setCommentData(commentArrayList);
				}else{
					model.getCommentData().add("张三:今天拍的吗什么时候去的啊");
				}
				notifyDataSetChanged();
			}
		});
		// 头像加载
		showImageView(model.getLocalheadpath(), model.getUrlheadpath(), holder.iv_head, holder.pb_loadhead);
		holder.gv_photo.setVisibility(View.VISIBLE);
		holder.gv_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("pos", position);
				intent.putExtra("data", model.getImageURLData());
				intent.setClass(activity, PhotoPagerActivity.class);
				activity.startActivity(intent);
			}
		});
		holder.gv_photo.setAdapter(new GridViewAdapter(activity, model.getImageURLData()));
		holder.lv_pinglun.setAdapter(new CommentListViewAdapter(activity, model.getCommentData()));
		return view;
	}

	/**
	 * 首先判断缓存中是否有图片，有直接显示，没有异步加载
	 */
	private boolean showImageView(final String localPath, final String url, final ImageView iv, final ProgressBar pb) {
		// The cache is keyed by the local path. On a hit, the bitmap is shown at once and the
		// spinner is hidden. On a miss, the task gets the path, the URL, both views and the
		// activity. The method returns true in both cases.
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

	class ViewHolder {
		TextView tv_date;
		TextView tv_title;
		ProgressBar pb_loadhead;
		KDRoundImageView iv_head;
		ImageView iv_toupiao;
		GridView gv_photo;
		CommentListView lv_pinglun;
		ImageView iv_liuyan;
		TextView tv_name;
	}
}
