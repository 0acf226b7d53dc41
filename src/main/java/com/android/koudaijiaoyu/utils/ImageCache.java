/*
 * Process-wide memory cache of decoded bitmaps keyed by local file path, created lazily in a
 * synchronized getInstance. Sizes are counted in bytes against a limit of one eighth of the heap
 * ceiling, and LruCache drops least-recently-used entries once the total goes past it.
 */
package com.android.koudaijiaoyu.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 图片内存缓存，以本地图片路径为键；占用超过可用内存的八分之一时丢弃最久未用的图片
 */
public class ImageCache {

	private static ImageCache instance;
	private LruCache<String, Bitmap> cache;

	private ImageCache() {
		int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		cache = new LruCache<String, Bitmap>(maxSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Bytes per row times height gives the pixel memory; a 100×100 ARGB_8888 bitmap
				// counts as 400 × 100 = 40,000 bytes.
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	public static synchronized ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	/**
	 * 没有缓存时返回null
	 */
	public Bitmap get(String localPath) {
		return cache.get(localPath);
	}

	public void put(String localPath, Bitmap bitmap) {
		cache.put(localPath, bitmap);
	}
}
