/*
 * List adapter over eight sample {title, summary} pairs. Each row shows the title and the summary
 * through a ViewHolder kept as the row's tag.
 */
package com.android.koudaijiaoyu.activity.haofangfa;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.koudaijiaoyu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 好方法列表，暂为示例数据：每条为{标题, 摘要}
 */
public class FangfaAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<String[]> data = new ArrayList<String[]>();

	public FangfaAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		// 偶数条与奇数条各用一篇示例，共八条
		for (int i = 0; i < 8; i++) {
			if (i % 2 == 0) {
				data.add(new String[] { "如何培养孩子的阅读习惯", "每天固定半小时亲子共读，让孩子自己挑书，读完聊一聊书里的故事。" });
			} else {
				data.add(new String[] { "好习惯胜过好成绩", "按时作息、自己整理书包、做完作业再检查一遍，小事坚持下来就是好习惯。" });
			}
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public String[] getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A holder is created only when a row is inflated. Recycled rows reuse the holder stored
		// in their tag and skip the findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.lv_item_haofangfa, parent, false);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Index 0 of each pair is the title and index 1 is the summary.
		holder.tv_title.setText(data.get(position)[0]);
		holder.tv_content.setText(data.get(position)[1]);
		return convertView;
	}

	class ViewHolder {
		TextView tv_title;
		TextView tv_content;
	}
}
