/*
 * A registration form where the user enters a name and picks a school and a class, with both lists
 * loaded from a server. When the network is up, initViews requests the school list, fills
 * sp_school, and passes the first school's code to gcHandler. gcHandler requests the grade and
 * class list for a school code and fills sp_gradenum. Picking a school shows pd and requests its
 * classes, and picking a class stores it in gc. submitInfo checks the inputs, sends the
 * registration, and shows the outcome in a DialogActivity that closes the screen on success.
 */
package com.android.koudaijiaoyu.activity;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.koudaijiaoyu.KoudaiApplication;
import com.android.koudaijiaoyu.R;
import com.android.koudaijiaoyu.utils.CommonUtils;
import com.android.koudaijiaoyu.utils.GetByAsyncTask;
import com.android.koudaijiaoyu.widget.DialogActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateUserActivity extends BaseActivity {
	
	/**
	 * toString returns gcname, so ArrayAdapter shows that label in the class spinner.
	 */
	private class Gradenum {
		public String gradenum;
		public String classnum;
		public String gcname;
		@Override
		public String toString() {
			return gcname;
		}
	}
	
	/**
	 * toString returns schname, which becomes the label shown in the school spinner.
	 */
	private class School {
		public String schname;
		public String schcode;
		@Override
		public String toString() {
			return schname;
		}
	}
	
	private EditText et_name;
	private Spinner sp_school;
	private Spinner sp_gradenum;
	private Button submitButton;
	/**
	 * Set only when the user selects a school. The automatic first load at the first school's code
	 * does not set it.
	 */
	private String schcode;
	/**
	 * Stays null until a class is selected, and submitInfo refuses to send while it is null.
	 */
	private Gradenum gc;
	// 用户年级班级表适配器
	ArrayAdapter<Gradenum> adapter_gradenum;
	// 学校信息适配器，下载学校信息后刷新
	ArrayAdapter<School> adapter_school;
	/**
	 * The loading dialog created on each school selection. gcHandler's callback dismisses it.
	 */
	private ProgressDialog pd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setuser);
		initViews();
	}

	private void initViews() {
		et_name = (EditText) findViewById(R.id.name_EditText);
		sp_school = (Spinner) findViewById(R.id.sp_school);
		sp_gradenum = (Spinner) findViewById(R.id.sp_gradenum);
		submitButton = (Button) findViewById(R.id.btn_submit);
		if (CommonUtils.isNetWorkConnected(this)) {
			//获取学校名称
			GetByAsyncTask getSchInfo = new GetByAsyncTask("http://203.0.113.10:8085/jiekou/getZiliao.ashx", "data={\"type\":\"schid\"}");
			getSchInfo.setListener(new GetByAsyncTask.OnSuccessListener() {
				@Override
				public void success(String result) {
					try {
						JSONObject json = new JSONObject(result);
						boolean isSuccess = json.getBoolean("process_state");
						// When process_state is false, the spinner is left unchanged. Parse errors
						// are caught and printed below.
						if (isSuccess) {
							JSONArray jsonArray = json.getJSONArray("data");
							int length = jsonArray.length();
							adapter_school = new ArrayAdapter<UpdateUserActivity.School>(UpdateUserActivity.this, android.R.layout.simple_spinner_item);
							for (int i = 0; i < length; i++) {
								JSONObject jo = jsonArray.getJSONObject(i);
								School item = new School();
								item.schname = jo.getString("schname");
								item.schcode = jo.getString("schcode");
								adapter_school.add(item);
							}
							adapter_school.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							sp_school.setAdapter(adapter_school);
							Message msg = gcHandler.obtainMessage();
							// Loads classes for the first school. With an empty list, getItem(0)
							// throws, and the catch below prints the error.
							msg.obj = adapter_school.getItem(0).schcode;
							gcHandler.sendMessage(msg);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
			getSchInfo.get();
		}else {
			Toast.makeText(UpdateUserActivity.this, "未开启网络", Toast.LENGTH_LONG).show();
		}
		
		sp_school.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				pd = new ProgressDialog(UpdateUserActivity.this);
				pd.setMessage("正在获取班级信息");
				pd.show();
				Message msg = gcHandler.obtainMessage();
				// Stored so that submitInfo sends the school the user actually picked.
				schcode = adapter_school.getItem(position).schcode;
				msg.obj = schcode;
				gcHandler.sendMessage(msg);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		sp_gradenum.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				gc = adapter_gradenum.getItem(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	}

	/**
	 * 刷新班级信息
	 */
	private Handler gcHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// This local copy shadows the field and is what gets put into the request.
			final String schcode = (String) msg.obj;
			GetByAsyncTask getZiliao = new GetByAsyncTask(
					"http://203.0.113.10:8085/jiekou/getZiliao.ashx",
					"data={\"type\":\"gradenum\",\"schid\":\"" + schcode + "\"}");
			getZiliao.setListener(new GetByAsyncTask.OnSuccessListener() {
				@Override
				public void success(String result) {
					try {
						JSONObject json = new JSONObject(result);
						boolean isSuccess = json.getBoolean("process_state");
						if (isSuccess) {
							JSONArray jsonArray = json.getJSONArray("data");
							int length = jsonArray.length();
							adapter_gradenum = new ArrayAdapter<Gradenum>(UpdateUserActivity.this, android.R.layout.simple_spinner_item);
							for (int i = 0; i < length; i++) {
								JSONObject jo = jsonArray.getJSONObject(i);
								Gradenum item = new Gradenum();
								// The server packs grade and class into one comma-separated
								// string. For example, "3,2" gives gradenum "3" and classnum "2".
								String[] gradeAndClass = jo.getString("gradenum")
										.split(",");
								item.gradenum = gradeAndClass[0];
								item.classnum = gradeAndClass[1];
								item.gcname = jo.getString("gcname");
								adapter_gradenum.add(item);
							}
							adapter_gradenum.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							sp_gradenum.setAdapter(adapter_gradenum);
							
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Runs whether the list loaded or not, so the loading dialog always closes
					// once a response arrives.
					pd.dismiss();
				}
			});
			getZiliao.get();
		}
	};
	
	public void submitInfo(View view) throws UnsupportedEncodingException {
		String name = et_name.getText().toString();
		if (TextUtils.isEmpty(name)){
			Toast.makeText(this, "姓名未输入", Toast.LENGTH_LONG).show();
			et_name.requestFocus();
			return;
		}
		if (gc == null){
			Toast.makeText(this, "班级未选择", Toast.LENGTH_LONG).show();
			return;
		}
		
		// This local dialog shadows the field, so the registration dialog is kept separate from
		// the class-loading one.
		final ProgressDialog pd = new ProgressDialog(this);
		pd.setMessage("正在注册...");
		pd.show();
		
		// Stops repeated taps while the request is running. Only the failure paths turn the button
		// back on.
		submitButton.setClickable(false);
		
		GetByAsyncTask register = new GetByAsyncTask("http://203.0.113.10:8085/jiekou/register.ashx");
		// Only the name is URL-encoded, and the other values go in as they are. The stored
		// username is sent as both hxid and phone.
		register.setParams("data={\"type\":\"2\",\"stuname\":\"" + URLEncoder.encode(name, "utf-8") + 
				"\",\"schid\":\"" + schcode + 
				"\",\"gradenum\":\"" + gc.gradenum +
				"\",\"classnum\":\"" + gc.classnum +
				"\",\"device\":\"" + Build.MODEL +
				"\",\"version\":\"" + Build.VERSION.RELEASE +
				"\",\"hxid\":\"" + KoudaiApplication.getInstance().getUsername() +
				"\",\"hxpwd\":\"" + KoudaiApplication.getInstance().getPassword() +
				"\",\"phone\":\"" + KoudaiApplication.getInstance().getUsername() +
				"\"}");
		register.setListener(new GetByAsyncTask.OnSuccessListener() {
			@Override
			public void success(String result) {
				try {
					JSONObject json = new JSONObject(result);
					boolean isSuccess = json.getBoolean("process_state");
					pd.dismiss();
					if (isSuccess){
						createDialog("信息提交成功",0);
					}else{
						submitButton.setClickable(true);
						createDialog("信息提交失败",1);
					}
				} catch (Exception e) {
					pd.dismiss();
					submitButton.setClickable(true);
					createDialog("信息提交失败",1);
				}
				
			}
		}).get();
	}
	
	public void cancel(View view) {
		this.finish();
	}
	
	/**
	 * A type of 0 finishes the activity once the dialog is acknowledged. Any other type just
	 * closes the dialog.
	 */
	private void createDialog(String msg, final int type) {
		final DialogActivity dialogActivity = new DialogActivity(this);
		dialogActivity.setText("系统提示", msg, "我知道了");
		dialogActivity.setListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialogActivity.dismiss();
						if (type == 0){
							UpdateUserActivity.this.finish();
						}
					}
				});
		// sp_school serves only as the anchor view for the centered popup.
		dialogActivity.showAtLocation(sp_school, Gravity.CENTER, 0, 0);
	}
	
}
