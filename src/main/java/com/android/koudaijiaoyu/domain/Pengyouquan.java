/*
 * Holds one class-circle post: its text, author name, posting time and avatar (kept as both a
 * local path and a network address), plus lists of image addresses and comment strings. Those two
 * lists have the ArrayList<String> type that GridViewAdapter and CommentListViewAdapter accept.
 */
package com.android.koudaijiaoyu.domain;

import java.util.ArrayList;

/**
 * 班级圈的一条动态
 */
public class Pengyouquan {
	private long timestamp;// 发表时间
	private String title;// 内容
	private String uname;// 发表人
	private String localheadpath;// 头像本地路径
	private String urlheadpath;// 头像网络地址
	/**
	 * The getters return the stored list itself, so changes a caller makes to it show up here too.
	 */
	private ArrayList<String> imageURLData;// 图片地址
	private ArrayList<String> commentData;// 评论

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getLocalheadpath() {
		return localheadpath;
	}

	public void setLocalheadpath(String localheadpath) {
		this.localheadpath = localheadpath;
	}

	public String getUrlheadpath() {
		return urlheadpath;
	}

	public void setUrlheadpath(String urlheadpath) {
		this.urlheadpath = urlheadpath;
	}

	public ArrayList<String> getImageURLData() {
		return imageURLData;
	}

	public void setImageURLData(ArrayList<String> imageURLData) {
		this.imageURLData = imageURLData;
	}

	public ArrayList<String> getCommentData() {
		return commentData;
	}

	public void setCommentData(ArrayList<String> commentData) {
		this.commentData = commentData;
	}
}
