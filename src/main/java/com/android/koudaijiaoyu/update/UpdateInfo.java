/*
 * Immutable pair of the version number and the apk address, both read from the server's version
 * file.
 */
package com.android.koudaijiaoyu.update;

/**
 * 服务器版本文件的内容：版本号与新版apk的下载地址
 */
public class UpdateInfo {
	private int version;
	private String url;

	public UpdateInfo(int version, String url) {
		this.version = version;
		this.url = url;
	}

	public int getVersion() {
		return version;
	}

	public String getUrl() {
		return url;
	}
}
