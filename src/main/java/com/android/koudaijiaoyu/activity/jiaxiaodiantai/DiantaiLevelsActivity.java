/*
 * Shows a set of thirteen radio-category images; tapping one opens DiantaiItemsActivity with a
 * Chinese title chosen from the tapped view's id. initViews binds every image and registers this
 * activity as its click listener. onClick maps each id to its title in a switch.
 */
package com.android.koudaijiaoyu.activity.jiaxiaodiantai;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.android.koudaijiaoyu.R;
import com.android.koudaijiaoyu.activity.BaseActivity;

public class DiantaiLevelsActivity extends BaseActivity implements OnClickListener{
	/**
	 * One image per category; each id also needs a case in onClick, or its page opens with no
	 * title.
	 */
	private ImageView iv_chuzhong, iv_ertonggeyao, iv_fengkuangyingyu, 
	iv_gaozhong, iv_guoxueqimeng, iv_lishizhuanji, iv_mingjiamingzhu, 
	iv_qinzijiaoyu, iv_tongbuketang, iv_tonghuayuyan, iv_waiguowenxue, 
	iv_xiaoxue, iv_youeryuan;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diantai_levels);
		initViews();
	}
	
	private void initViews(){
		
		iv_chuzhong = (ImageView) findViewById(R.id.iv_diantai_chuzhong);
		iv_ertonggeyao = (ImageView) findViewById(R.id.iv_diantai_ertonggeyao);
		iv_fengkuangyingyu = (ImageView) findViewById(R.id.iv_diantai_fengkuangyingyu);
		iv_gaozhong = (ImageView) findViewById(R.id.iv_diantai_gaozhong);
		iv_guoxueqimeng = (ImageView) findViewById(R.id.iv_diantai_guoxueqimeng);
		iv_lishizhuanji = (ImageView) findViewById(R.id.iv_diantai_lishizhuanji);
		iv_mingjiamingzhu = (ImageView) findViewById(R.id.iv_diantai_mingjiamingzhu);
		iv_qinzijiaoyu = (ImageView) findViewById(R.id.iv_diantai_qinzijiaoyu);
		iv_tongbuketang = (ImageView) findViewById(R.id.iv_diantai_tongbuketang);
		iv_tonghuayuyan = (ImageView) findViewById(R.id.iv_diantai_tonghuayuyan);
		iv_waiguowenxue = (ImageView) findViewById(R.id.iv_diantai_waiguowenxue);
		iv_xiaoxue = (ImageView) findViewById(R.id.iv_diantai_xiaoxue);
		iv_youeryuan = (ImageView) findViewById(R.id.iv_diantai_youeryuan);
		
		// A single listener serves all thirteen images, so onClick tells them apart by view id.
		iv_chuzhong.setOnClickListener(this);
		iv_ertonggeyao.setOnClickListener(this);
		iv_fengkuangyingyu.setOnClickListener(this);
		iv_gaozhong.setOnClickListener(this);
		iv_guoxueqimeng.setOnClickListener(this);
		iv_lishizhuanji.setOnClickListener(this);
		iv_mingjiamingzhu.setOnClickListener(this);
		iv_qinzijiaoyu.setOnClickListener(this);
		iv_tongbuketang.setOnClickListener(this);
		iv_tonghuayuyan.setOnClickListener(this);
		iv_waiguowenxue.setOnClickListener(this);
		iv_xiaoxue.setOnClickListener(this);
		iv_youeryuan.setOnClickListener(this);
		
	}
	
	@Override
	public void back(View view) {
		this.finish();
	}

	@Override
	public void onClick(View v) {
		// The intent is built before the switch, so each branch only adds the title extra.
		Intent intent = new Intent(this, DiantaiItemsActivity.class);
		// For example, tapping the image with id iv_diantai_xiaoxue puts the title 小学电台, which
		// DiantaiItemsActivity shows as its title text.
		switch (v.getId()) {
		case R.id.iv_diantai_youeryuan:
			intent.putExtra("title", "幼儿电台");
			break;
		case R.id.iv_diantai_xiaoxue:
			intent.putExtra("title", "小学电台");
			break;
		case R.id.iv_diantai_chuzhong:
			intent.putExtra("title", "初中电台");
			break;
		case R.id.iv_diantai_gaozhong:
			intent.putExtra("title", "高中电台");
			break;
		case R.id.iv_diantai_lishizhuanji:
			intent.putExtra("title", "历史传记电台");
			break;
		case R.id.iv_diantai_mingjiamingzhu:
			intent.putExtra("title", "名家名推电台");
			break;
		case R.id.iv_diantai_fengkuangyingyu:
			intent.putExtra("title", "疯狂英语电台");
			break;
		case R.id.iv_diantai_waiguowenxue:
			intent.putExtra("title", "外国文学电台");
			break;
		case R.id.iv_diantai_tongbuketang:
			intent.putExtra("title", "同步课堂电台");
			break;
		case R.id.iv_diantai_ertonggeyao:
			intent.putExtra("title", "儿童歌谣电台");
			break;
		case R.id.iv_diantai_guoxueqimeng:
			intent.putExtra("title", "国学启蒙电台");
			break;
		case R.id.iv_diantai_qinzijiaoyu:
			intent.putExtra("title", "亲子教育电台");		
			break;
		case R.id.iv_diantai_tonghuayuyan:
			intent.putExtra("title", "童话寓言电台");
			break;
		// An unmatched id still starts DiantaiItemsActivity with no title extra, so that screen
		// shows empty title text.
		default:
			break;
		}
		// Started for every click, including the default case; this activity is not finished and
		// stays beneath the new screen.
		startActivity(intent);
	}
}
