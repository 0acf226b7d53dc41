package com.android.koudaijiaoyu;

/**
 * Holds the custom permission name as a constant so code can refer to it without the literal
 * string.
 */
public final class Manifest { 
    public static final class permission { 
        public static final String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE"; 
    } 
}
