/*
 * Groups integer codes for player messages inside PlayerMsg; each code from 1 to 8 is distinct, so
 * they can be told apart in a switch.
 */
package com.android.koudaijiaoyu.activity.jiaxiaodiantai;

public class AppConstant {
	
	public AppConstant() {
		
	}
	
	public class PlayerMsg {
		public static final int PLAY_MSG = 1;		
		public static final int PAUSE_MSG = 2;		
		public static final int STOP_MSG = 3;		
		public static final int CONTINUE_MSG = 4;
		public static final int PREVIOUS_MSG = 5;		
		public static final int NEXT_MSG = 6;
		public static final int PROGRESS_CHANGE = 7;
		public static final int PLAYING_MSG = 8;
	}


}
