package com.android.koudaijiaoyu.domain;

/**
 * 一首音频的信息，MediaUtil.getMp3Infos的返回元素（电台节目按地址播放，暂无需字段）
 */
public class MP3Info {

}
