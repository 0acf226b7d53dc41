/*
 * Builds the rows of an album list, each row a String[] holding latest upload date, name, count,
 * local cover path and remote cover path at indexes 0 to 4. getView reuses recycled rows through a
 * tagged ViewHolder. It then either shows a placeholder or hands the cover paths to showImageView,
 * which uses ImageCache or starts JizhezhanLoadImageTask.
 */
package com.android.koudaijiaoyu.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.koudaijiaoyu.R;
import com.android.koudaijiaoyu.task.JizhezhanLoadImageTask;
import com.android.koudaijiaoyu.utils.ImageCache;
import com.android.koudaijiaoyu.widget.KDRoundImageView;

import java.util.List;

public class XiangceAdapter extends BaseAdapter {

	private List<String[]> data ;
	private Context context;
	private Activity activity;
	
	/**
	 * The context must be an Activity; it serves as the inflater source and, cast, is passed to
	 * the image task.
	 */
	public XiangceAdapter(Context context ,List<String[]> list){
		this.context = context;
		this.data = list;
		this.activity = (Activity)context;
	}
	
	@Override
	public int getCount() {
		return data == null ? 0 :data.size();
	}

	@Override
	public Object getItem(int position) {
		return data == null ? null :data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled row already carries its holder as a tag, so inflation and view lookups happen
		// only for new rows.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.lv_item_xiangce_list, null);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_mingcheng = (TextView) convertView.findViewById(R.id.tv_mingcheng);
			holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
			holder.iv_imageView = (KDRoundImageView) convertView.findViewById(R.id.iv_title);
			holder.pb_loadimage = (ProgressBar) convertView.findViewById(R.id.pb_loadimage);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Each item needs at least five entries, since index 4 is read below.
		String[] item = data.get(position);
		if(data!=null){
			holder.tv_date.setText("最新上传 "+item[0]);
			holder.tv_mingcheng.setText(item[1]);
			holder.tv_count.setText(item[2]);
			// With no remote cover, a placeholder background is used, the spinner hidden and a
			// reused row's earlier cover cleared.
			if(TextUtils.isEmpty(item[4])){
				holder.iv_imageView.setImageDrawable(null);
				holder.iv_imageView.setBackgroundResource(R.drawable.signin_local_gallry);
				holder.pb_loadimage.setVisibility(View.GONE);
			}else{
				showImageView(item[3], item[4], holder.iv_imageView, holder.pb_loadimage);
			}
			 
			
		}
		return convertView;
	}
	
	class ViewHolder{
		TextView tv_date;
		TextView tv_mingcheng;
		TextView tv_count;
		KDRoundImageView iv_imageView;
		ProgressBar pb_loadimage;
	}
	
	/**
	 * A cache hit shows the bitmap and hides the spinner; a miss starts JizhezhanLoadImageTask
	 * with this row's views, which may belong to a recycled row. The result is true on both paths.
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
