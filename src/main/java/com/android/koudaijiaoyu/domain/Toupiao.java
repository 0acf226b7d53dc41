/*
 * Holds one class vote post: its text, author and posting time, an avatar, and an optional
 * picture. The avatar and the picture are each kept as both a local path and a network address.
 */
package com.android.koudaijiaoyu.domain;

/**
 * 班级投票的一条
 */
public class Toupiao {
	private long timestamp;// 发布时间
	private String title;// 内容
	private String uname;// 发布人
	private String localheadpath;// 头像本地路径
	private String urlheadpath;// 头像网络地址
	/**
	 * Paired with urlfilename below in the same way localheadpath pairs with urlheadpath.
	 */
	private String localfilename;// 图片本地路径
	private String urlfilename;// 图片网络地址，为空时没有图片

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

	public String getLocalfilename() {
		return localfilename;
	}

	public void setLocalfilename(String localfilename) {
		this.localfilename = localfilename;
	}

	public String getUrlfilename() {
		return urlfilename;
	}

	public void setUrlfilename(String urlfilename) {
		this.urlfilename = urlfilename;
	}
}
