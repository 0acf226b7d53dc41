/*
 * Holds one class activity post: a list of three-string items, a size value stored apart from that
 * list, and a posting timestamp. Nothing here ties size to the list length.
 */
package com.android.koudaijiaoyu.domain;

import java.util.List;

/**
 * 班级活动的一条，含一到四项
 */
public class Huodong {
	private int size;// 项数，决定所用布局
	private long timestamp;// 发布时间
	private List<String[]> data;// 每项为{标题, 本地图片路径, 图片网络地址}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public List<String[]> getData() {
		return data;
	}

	public void setData(List<String[]> data) {
		this.data = data;
	}
}
