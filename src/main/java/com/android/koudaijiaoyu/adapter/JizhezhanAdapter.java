/*
 * Builds the rows of a news list in which each row groups one to four stories, each story being a
 * String[] of title, local image path and remote image path. getView inflates a fresh layout
 * chosen by createViewByMessage from the model's size and looks up that size's slot views into a
 * ViewHolder. It hides the date when the previous row falls in the same hour, then hands the story
 * list to setValue. setValue fills titles and calls showImageView, which shows a cached bitmap or
 * starts JizhezhanLoadImageTask. Every clickable region goes through toIntent to open WebActivity.
 */
package com.android.koudaijiaoyu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.android.koudaijiaoyu.domain.NewsModel;
import com.android.koudaijiaoyu.task.JizhezhanLoadImageTask;
import com.android.koudaijiaoyu.utils.ImageCache;
import com.easemob.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 根据每条新闻的条数选择对应布局,有图片时加载图片
 */



public class JizhezhanAdapter  extends BaseAdapter {

	/**
	 * Rows to show; when null the adapter reports zero rows and getItem returns null.
	 */
	private List<NewsModel> data ;
	private LayoutInflater inflater;
	/**
	 * Shared wrap-content, zero-margin params given to each date view that is hidden for repeating
	 * the previous row's hour.
	 */
	private LinearLayout.LayoutParams lp;
	/**
	 * The context cast to Activity; it starts WebActivity and is handed to the image task, so the
	 * constructor needs an Activity or the cast throws ClassCastException.
	 */
	private Activity activity;
	
	public JizhezhanAdapter(Context context ,List<NewsModel> data){
		this.data = data;
		this.inflater = LayoutInflater.from(context);
		this.activity = (Activity)context;
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// 设置日期的边距不使用
		lp.setMargins(0,0,0,0);
	}
	
	@Override
	public int getCount() {
		return data == null ? 0 : data.size() ;
	}

	@Override
	public NewsModel getItem(int position) {
		return data == null ? null : data.get(position) ;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order and shift when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		
		NewsModel model = data.get(index);
		
		// 根据条数创建对应布局
		View mainView = createViewByMessage(model);
		
		// A new holder and layout are made on every call and convertView is not used, so no state
		// from an earlier row carries over.
		ViewHolder holder = new ViewHolder();
		
		holder.tv_date = (TextView)mainView.findViewById(R.id.tv_date);
		holder.tv_title = (TextView)mainView.findViewById(R.id.tv_title);
		holder.iv_huodong = (ImageView)mainView.findViewById(R.id.iv_huodong);
		
		holder.fl_top = (FrameLayout)mainView.findViewById(R.id.fl_top);
		holder.pb_loadimage = (ProgressBar)mainView.findViewById(R.id.pb_loadimage);
		// Each entry is {title, local image path, remote image path}, read by setValue at indexes
		// 0, 1 and 2.
		List<String[]> listSub = model.getList();
		
		// The size decides which slot views exist in the inflated layout: size 1 has only the top
		// slot found above, size 2 adds the last slot, size 3 adds first and last, size 4 adds
		// first, second and last.
		if(model.getSize() == 2){
			holder.tv_last_title = (TextView)mainView.findViewById(R.id.tv_last_title);
			
			holder.iv_last_huodong = (ImageView)mainView.findViewById(R.id.iv_last_huodong);
			
			holder.rl_last = (RelativeLayout)mainView.findViewById(R.id.rl_last);
			holder.pb_last_loadimage = (ProgressBar)mainView.findViewById(R.id.pb_last_loadimage);
			
			// Each slot's click opens the same web screen through toIntent; nothing about the
			// tapped story is passed along.
			holder.rl_last.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					toIntent();
				}
			});
			
		}
		else if(model.getSize() == 3){
			holder.tv_first_title = (TextView)mainView.findViewById(R.id.tv_first_title);
			holder.tv_last_title = (TextView)mainView.findViewById(R.id.tv_last_title);
			
			holder.iv_first_huodong = (ImageView)mainView.findViewById(R.id.iv_first_huodong);
			holder.iv_last_huodong = (ImageView)mainView.findViewById(R.id.iv_last_huodong);
			
			holder.rl_first = (RelativeLayout)mainView.findViewById(R.id.rl_first);
			holder.rl_last = (RelativeLayout)mainView.findViewById(R.id.rl_last);
			holder.pb_first_loadimage = (ProgressBar)mainView.findViewById(R.id.pb_first_loadimage);
			holder.pb_last_loadimage = (ProgressBar)mainView.findViewById(R.id.pb_last_loadimage);
			

			holder.rl_first.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					toIntent();
				}
			});
			
			holder.rl_last.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					toIntent();
				}
			});
			
		}
		else if(model.getSize() == 4){
			holder.tv_first_title = (TextView)mainView.findViewById(R.id.tv_first_title);
			holder.tv_second_title = (TextView)mainView.findViewById(R.id.tv_second_title);
			holder.tv_last_title = (TextView)mainView.findViewById(R.id.tv_last_title);
			
			holder.iv_first_huodong = (ImageView)mainView.findViewById(R.id.iv_first_huodong);
			holder.iv_second_huodong = (ImageView)mainView.findViewById(R.id.iv_second_huodong);
			holder.iv_last_huodong = (ImageView)mainView.findViewById(R.id.iv_last_huodong);
			
			holder.rl_first = (RelativeLayout)mainView.findViewById(R.id.rl_first);
			holder.rl_second = (RelativeLayout)mainView.findViewById(R.id.rl_second);
			holder.rl_last = (RelativeLayout)mainView.findViewById(R.id.rl_last);
			
			holder.pb_first_loadimage = (ProgressBar)mainView.findViewById(R.id.pb_first_loadimage);
			holder.pb_second_loadimage = (ProgressBar)mainView.findViewById(R.id.pb_second_loadimage);
			holder.pb_last_loadimage = (ProgressBar)mainView.findViewById(R.id.pb_last_loadimage);

			holder.rl_first.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					toIntent();
				}
			});
			
			holder.rl_second.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					toIntent();
				}
			});
			
			holder.rl_last.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					toIntent();
				}
			});
		}
		
		// 设置日期,与上一条同一小时则隐藏
		if(index>=1)
		{String before = getDay(String.valueOf(getItem(index-1).getTime()));
		
		// 当前条目的时间
		
		String now = getDay(String.valueOf(model.getTime()));
		
		// Dates compare at hour precision: rows at 10:05 and 10:50 on the same day give equal
		// getDay strings, so the second row's date becomes INVISIBLE and takes lp so it keeps no
		// margins; the first row has no predecessor and always shows its date.
		if(now.equals(before)){
			holder.tv_date.setVisibility(View.INVISIBLE);
			holder.tv_date.setLayoutParams(lp);
		}}
		
		holder.fl_top.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toIntent();
			}
		});
		
		// The text is set even when the view was hidden above, so a hidden date still holds its
		// value.
		holder.tv_date.setText(DateUtils.getTimestampString(new Date(model.getTime())));
		
		// setValue branches on the story list's own length, not model.getSize(); the slot views it
		// writes were looked up only for the model's size, so the two must agree.
		setValue(listSub, holder);
		return mainView;
	}
	/**
	 * Fills slots in layout order: entry 0 always goes to the top slot; with 2 entries the second
	 * goes to the last slot, with 3 they go to first and last, with 4 to first, second and last.
	 * Lengths outside 1 to 4 leave the row unfilled.
	 */
	private void setValue(List<String[]> list, ViewHolder holder ){
		int size = list.size();
		if(size ==1){
			holder.tv_title.setText(list.get(0)[0]);
			showImageView(list.get(0)[1], list.get(0)[2], holder.iv_huodong, holder.pb_loadimage);
		}else if (size ==2){
			holder.tv_title.setText(list.get(0)[0]);
			holder.tv_last_title.setText(list.get(1)[0]);
			showImageView(list.get(0)[1], list.get(0)[2], holder.iv_huodong, holder.pb_loadimage);
			showImageView(list.get(1)[1], list.get(1)[2], holder.iv_last_huodong, holder.pb_last_loadimage);
		}else if (size ==3){
			holder.tv_title.setText(list.get(0)[0]);
			holder.tv_first_title.setText(list.get(1)[0]);
			holder.tv_last_title.setText(list.get(2)[0]);
			showImageView(list.get(0)[1], list.get(0)[2], holder.iv_huodong, holder.pb_loadimage);
			showImageView(list.get(1)[1], list.get(1)[2], holder.iv_first_huodong, holder.pb_first_loadimage);
			showImageView(list.get(2)[1], list.get(2)[2], holder.iv_last_huodong, holder.pb_last_loadimage);
		}else if (size ==4){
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
	
	class ViewHolder{
		TextView tv_date;
		FrameLayout fl_top;
		TextView tv_title;
		ImageView iv_huodong;

		TextView tv_first_title;
		TextView tv_second_title;
		TextView tv_last_title;
		
		ImageView iv_first_huodong;
		ImageView iv_second_huodong;
		ImageView iv_last_huodong;
		
		RelativeLayout rl_first;
		RelativeLayout rl_second;
		RelativeLayout rl_last;
		
		ProgressBar pb_loadimage;
		ProgressBar pb_first_loadimage;
		ProgressBar pb_second_loadimage;
		ProgressBar pb_last_loadimage;		
	}
	/**
	 * Maps the story count to a layout; a count of 4 and any unexpected count share
	 * lv_item_jizhezhan.
	 */
	private View createViewByMessage(NewsModel model){
		View mainView;
		switch(model.getSize())
		{
		case 1: 
			mainView = inflater.inflate(R.layout.lv_item_jizhezhan_one , null);
			break;
		case 2:
			mainView = inflater.inflate(R.layout.lv_item_jizhezhan_two , null);
			break;
		case 3:
			mainView = inflater.inflate(R.layout.lv_item_jizhezhan_three , null);
			break;
		case 4:
			mainView = inflater.inflate(R.layout.lv_item_jizhezhan , null);
			break;			
		default : mainView = inflater.inflate(R.layout.lv_item_jizhezhan , null);
		}
		
		return mainView;
	}
	
	/**
	 * Parses the millisecond timestamp string and formats it to the hour in the default time zone
	 * and locale, so items in the same clock hour give equal strings; a non-numeric string throws
	 * NumberFormatException.
	 */
	private String getDay(String timestamp){
		String str = "yyyy-MM-dd HH";
		SimpleDateFormat sdf = new SimpleDateFormat(str);
		return sdf.format(new Date(Long.parseLong(timestamp)));
	}
	
	/**
	 * Looks the image up in ImageCache by its local path; on a hit the bitmap is shown at once,
	 * the view made clickable and the spinner removed, otherwise JizhezhanLoadImageTask receives
	 * both paths, the views and the activity to fetch it. The result is true on both paths.
	 */
	private boolean showImageView(final String localPath ,final String remotePath ,final ImageView iv , final ProgressBar pb) {
		Bitmap bitmap ;
		
		if((bitmap=ImageCache.getInstance().get(localPath))!=null)
		{
			iv.setImageBitmap(bitmap);
			iv.setClickable(true);
			pb.setVisibility(View.GONE);
		}
		else{
		new JizhezhanLoadImageTask().execute( localPath , remotePath , iv , pb,activity);
		}
		return true;
	}
	/**
	 * Opens WebActivity with no extras, so every story slot and the top area lead to the same
	 * screen.
	 */
	void toIntent(){
		Intent intent = new Intent();
		intent.setClass(activity, WebActivity.class);
		activity.startActivity(intent);
	}
}
