/*
 * Shows timetable rows from a list of three-string arrays, one array per row. A ViewHolder is
 * stored in each row's tag so recycled rows skip the findViewById lookups.
 */
package com.android.koudaijiaoyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.koudaijiaoyu.R;

import java.util.List;

/**
 * 课程表一行一节课，每项为{节次, 科目, 老师和时间}
 */
public class KechangbiaoAdapter extends BaseAdapter {

	private List<String[]> data;
	private LayoutInflater inflater;

	public KechangbiaoAdapter(Context context, List<String[]> data) {
		this.data = data;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public String[] getItem(int position) {
		return data == null ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.lv_item_kechengbiao, null);
			holder = new ViewHolder();
			holder.tv_index = (TextView) convertView.findViewById(R.id.tv_index);
			holder.tv_kemu = (TextView) convertView.findViewById(R.id.tv_kemu);
			holder.tv_teacher = (TextView) convertView.findViewById(R.id.tv_teacher);
			// The holder is kept in the tag so a recycled convertView, taken in the else branch,
			// reuses its three TextViews.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each array must hold at least three entries, indexes 0 to 2, or the lookups below throw
		// ArrayIndexOutOfBoundsException.
		String[] item = data.get(position);
		holder.tv_index.setText(item[0]);
		holder.tv_kemu.setText(item[1]);
		holder.tv_teacher.setText(item[2]);
		return convertView;
	}

	/**
	 * Holds the three text views of one row, found once when the row is inflated.
	 */
	class ViewHolder {
		TextView tv_index;
		TextView tv_kemu;
		TextView tv_teacher;
	}
}
