/*
 * Holds one second-hand listing as plain strings, set and read through getters and setters. Price
 * and date stay as text with no parsing, and imagetxt carries a label ready for display. No field
 * is checked, so any of them may be null until it is set.
 */
package com.android.koudaijiaoyu.domain;

/**
 * 二手市场的一条发布信息
 */
public class ErshouMessage {
	private String address;// 区域
	private String date;// 发布日期
	private String imagetxt;// 图片数，如"[5图]"
	private String miaoshu;// 描述
	private String price;// 价格
	private String headpath;// 发布人头像路径

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getImagetxt() {
		return imagetxt;
	}

	public void setImagetxt(String imagetxt) {
		this.imagetxt = imagetxt;
	}

	public String getMiaoshu() {
		return miaoshu;
	}

	public void setMiaoshu(String miaoshu) {
		this.miaoshu = miaoshu;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getHeadpath() {
		return headpath;
	}

	public void setHeadpath(String headpath) {
		this.headpath = headpath;
	}
}
