/*
 * Holds one album photo as its cache file name without the ".jpg" suffix, which XiangceGvAdapter
 * appends when it decodes the file.
 */
package com.android.koudaijiaoyu.domain;

import java.io.Serializable;

/**
 * 相册里的一张照片；Serializable，以便随Intent交给ViewPagerActivity
 */
public class Photo implements Serializable {
	private String localfilename;// 缓存目录中的文件名（不带.jpg）

	public String getLocalfilename() {
		return localfilename;
	}

	public void setLocalfilename(String localfilename) {
		this.localfilename = localfilename;
	}
}
