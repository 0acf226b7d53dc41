/*
 * Holds one news entry shaped like Huodong: a separately set size, a time value and a list of
 * three-string items. Nothing ties size to the list length.
 */
package com.android.koudaijiaoyu.domain;

import java.util.List;

/**
 * 记者站的一条新闻，含一到四项
 */
public class NewsModel {
	private int size;// 项数，决定所用布局
	private long time;// 发布时间
	private List<String[]> list;// 每项为{标题, 本地图片路径, 图片网络地址}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public List<String[]> getList() {
		return list;
	}

	public void setList(List<String[]> list) {
		this.list = list;
	}
}
