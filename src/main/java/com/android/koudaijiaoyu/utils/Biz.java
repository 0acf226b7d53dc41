/*
 * Routes an incoming chat message by its "biz" attribute. Value 0 stores the sender's school,
 * class, grade and name in preferences, marks the status "xuesheng", then sends a GET request
 * carrying the fifth field as id. Any other value, including a missing attribute (read as -1),
 * only prints a note.
 */
package com.android.koudaijiaoyu.utils;

import com.android.koudaijiaoyu.HXPreferenceUtils;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

public class Biz {
	private static void updateUser(EMMessage msg){
		String userInfo=((TextMessageBody) msg.getBody()).getMessage();
		// The body must hold at least five comma-separated fields, in the order school id, class
		// number, grade number, name, id; fewer fields throw ArrayIndexOutOfBoundsException here.
		String info[]=userInfo.split(",");
		String id=info[4];
		HXPreferenceUtils.getInstance().setSettingSchid(info[0]);
		HXPreferenceUtils.getInstance().setSettingClassnum(info[1]);
		HXPreferenceUtils.getInstance().setSettingGradenum(info[2]);
		HXPreferenceUtils.getInstance().setSettingName(info[3]);
		HXPreferenceUtils.getInstance().setSettingStatus("xuesheng");
		new GetByAsyncTask("http://koudai.example/h/code_v1.ashx", "func=recv&id="+id).get();
	}
	public static void done(EMMessage msg){
		int biz=Integer.parseInt(msg.getStringAttribute("biz", "-1"));
		switch (biz) {
		case 0:
			updateUser(msg);
			break;
		default:
			System.out.println("没有biz属性");
			break;
		}
	}
}
