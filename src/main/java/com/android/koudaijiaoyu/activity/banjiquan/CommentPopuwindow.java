package com.android.koudaijiaoyu.activity.banjiquan;

import android.widget.PopupWindow;

/**
 * 班级圈的评论弹出窗口。BanjiquanActivity只声明了这一类型的字段，尚未使用它。
 */
public class CommentPopuwindow extends PopupWindow {
}
