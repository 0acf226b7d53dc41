/*
 * Adapts a list of comment strings to list rows, one string per row, and only replaces the text
 * when the list hands back a recycled row. A null list gives zero rows, so getView is never asked
 * for one.
 */
package com.android.koudaijiaoyu.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.koudaijiaoyu.R;

import java.util.ArrayList;

/**
 * 班级圈一条动态的评论列表，一行一条评论
 */
public class CommentListViewAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<String> data;

	public CommentListViewAdapter(Activity activity, ArrayList<String> data) {
		this.activity = activity;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data == null ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing the parent with attachToRoot false lets the row layout's own layout params
			// apply, while the ListView itself attaches the row.
			convertView = activity.getLayoutInflater().inflate(R.layout.lv_item_banjiquan_liuyan, parent, false);
		}
		TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
		tv_content.setText(data.get(position));
		return convertView;
	}
}
