/*
 * Builds the rows of a vote list: each call inflates lv_item_toupiao, fills date, author name and
 * title from a Toupiao, and loads the author's avatar and an optional picture through
 * showImageView. showImageView uses ImageCache or starts JizhezhanLoadImageTask. Tapping the
 * picture opens ShowBigImage, pointed either at the local file or at the remote address.
 */
package com.android.koudaijiaoyu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.koudaijiaoyu.R;
import com.android.koudaijiaoyu.activity.ShowBigImage;
import com.android.koudaijiaoyu.domain.Toupiao;
import com.android.koudaijiaoyu.task.JizhezhanLoadImageTask;
import com.android.koudaijiaoyu.utils.ImageCache;
import com.android.koudaijiaoyu.widget.KDRoundImageView;
import com.easemob.util.DateUtils;

import java.io.File;
import java.util.Date;
import java.util.List;

public class ToupiaoAdapter  extends BaseAdapter {

	private List<Toupiao> data ;
	private LayoutInflater inflater;
	/**
	 * The context cast to Activity; the constructor needs an Activity, which starts ShowBigImage
	 * and is passed to the image task.
	 */
	private Activity activity;
	
	public ToupiaoAdapter(Context context ,List<Toupiao> data){
		this.data = data;
		this.inflater = LayoutInflater.from(context);
		this.activity = (Activity)context;
	}
	
	@Override
	public int getCount() {
		return data == null ? 0 : data.size() ;
	}

	@Override
	public Toupiao getItem(int position) {
		return data == null ? null : data.get(position) ;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		
		// Final so the picture's click listener can read its paths when tapped.
		final Toupiao model = data.get(index);
		
		// A fresh holder and layout are made per call; convertView is not reused.
		ViewHolder holder = new ViewHolder();
		View mainView = inflater.inflate(R.layout.lv_item_toupiao , null);
		
		holder.tv_date = (TextView)mainView.findViewById(R.id.tv_date);
		holder.tv_title = (TextView)mainView.findViewById(R.id.tv_toupiao_title);
		holder.tv_name = (TextView)mainView.findViewById(R.id.tv_name);
		holder.iv_head = (KDRoundImageView)mainView.findViewById(R.id.iv_head);
		holder.iv_toupiao = (ImageView)mainView.findViewById(R.id.iv_toupiao_image);
		holder.fl_loadimage = (FrameLayout)mainView.findViewById(R.id.fl_loadimage);
		holder.pb_loadimage = (ProgressBar)mainView.findViewById(R.id.pb_loadimage);
		holder.pb_loadhead = (ProgressBar)mainView.findViewById(R.id.pb_loadhead);
		holder.fl_zhichi = (FrameLayout)mainView.findViewById(R.id.fl_zhichi);
		holder.fl_fandui = (FrameLayout)mainView.findViewById(R.id.fl_fandui);
		
		// 设置页面控件值
		holder.tv_date.setText(DateUtils.getTimestampString(new Date(model.getTimestamp())));
		holder.tv_name.setText(model.getUname());
		holder.tv_title.setText(model.getTitle());
		
		
		holder.fl_zhichi.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				
			}
		});
		holder.fl_fandui.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		// The avatar is loaded from the head paths, the picture below from the picture paths.
		showImageView(model.getLocalheadpath(), model.getUrlheadpath(), holder.iv_head, holder.pb_loadhead);
		// A remote picture name equal to the empty string hides the whole picture frame, leaving
		// text and avatar only; getUrlfilename must not return null here.
		if(model.getUrlfilename().equals("")){
			holder.fl_loadimage.setVisibility(View.GONE);
		}else{
		showImageView(model.getLocalfilename(), model.getUrlfilename(), holder.iv_toupiao, holder.pb_loadimage);
		holder.iv_toupiao.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(activity, ShowBigImage.class);
				// The local file is checked at tap time, not when the row is built, so a download
				// that finished after binding is picked up.
				File file = new File(model.getLocalfilename());
				if (file.exists()) {
					Uri uri = Uri.fromFile(file);
					// An existing file is passed to the viewer as a file Uri under the "uri" key.
					intent.putExtra("uri", uri);
					System.err.println("here need to check why download everytime");
				} else {	
					// 本地文件不存在,改用远程地址
					intent.putExtra("secret", "");
					intent.putExtra("remotepath",model.getUrlfilename());
					
				}
			
				activity.startActivity(intent);
				
			}
		});
		}
		return mainView;
	}
	
	class ViewHolder{
		TextView tv_date;
		TextView tv_title;
		KDRoundImageView iv_head;
		TextView tv_name;
		FrameLayout fl_zhichi,fl_fandui;
		ImageView iv_toupiao;
		ProgressBar pb_loadimage;
		ProgressBar pb_loadhead;
		FrameLayout fl_loadimage;
			
	}
	
	/**
	 * Same cache-or-load steps as in the other adapters: a cached bitmap for the local path is
	 * shown at once and the spinner hidden, while a miss starts JizhezhanLoadImageTask. The result
	 * is true on both paths.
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
}
