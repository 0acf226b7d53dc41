/*
 * Shows a timetable as two four-row lists in two FullListViews, one for morning and one for
 * afternoon. Each row holds a lesson number, a subject and a bracketed time text. The header shows
 * the date as yyyy-MM-dd and its weekday name. The left and right arrows move date one day back or
 * forward, refresh both labels and send the new weekday to handler. After 3000 ms the handler
 * hides the progress bar, shows the content again and clears isloading, which blocks further date
 * changes while it is true. The lesson lists are not replaced when the day changes.
 */
package com.android.koudaijiaoyu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.koudaijiaoyu.R;
import com.android.koudaijiaoyu.adapter.KechangbiaoAdapter;
import com.android.koudaijiaoyu.widget.FullListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 课程表
 */
public class KechengbiaoActivity extends BaseActivity implements View.OnClickListener{

	private TextView tv_date;
	private TextView tv_week;
	
	private List<String[]> swData;
	private List<String[]> xwData;
	private KechangbiaoAdapter swAdapter;
	private KechangbiaoAdapter xwAdapter;

	private FullListView lv_shangwu;
	private FullListView lv_xiawu;
	
	private ImageView iv_left;
	private ImageView iv_right;
	
	/**
	 * Set true after a date change and reset only by the delayed runnable in handler, so clicks
	 * during that three-second window change no date.
	 */
	private boolean isloading = false;// 防止重复点击
	
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Day currently shown. It starts at creation time and is replaced on every arrow click, so
	 * steps add up: two left clicks move it two days back.
	 */
	private Date date = new Date();
	
	private ProgressBar pb_load;
	private ScrollView sv_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kechengbiao);
		initViews();
		setData();
	}

	/**
	 * Must run after initViews, because it calls setAdapter on lv_shangwu and lv_xiawu, which are
	 * found there.
	 */
	private void setData() {
		swData = new ArrayList<String[]>();
		xwData = new ArrayList<String[]>();
		String[] array = new String[]{"1", "化学", "（李华）08:40-09:10" };
		swData.add(array);
		array = new String[]{"2", "历史", "（王芳）09:20-09:50" };
		swData.add(array);
		array = new String[]{"3", "生物", "（张明）10:00-10:30" };
		swData.add(array);
		array = new String[]{"4", "地理", "（刘洋）10:40-11:20" };
		swData.add(array);
		
		array = new String[]{"1", "语文", "（杨静）02:40-03:10" };
		xwData.add(array);
		array = new String[]{"2", "数学", "（赵敏）03:20-03:50" };
		xwData.add(array);
		array = new String[]{"3", "英语", "（孙强）04:00-04:30" };
		xwData.add(array);
		array = new String[]{"4", "政治", "（周萍）04:40-05:10" };
		xwData.add(array);
		
		swAdapter = new KechangbiaoAdapter(this, swData);
		xwAdapter = new KechangbiaoAdapter(this, xwData);
		
		lv_shangwu.setAdapter(swAdapter);
		lv_xiawu.setAdapter(xwAdapter);
	}

	private void initViews() {
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_week = (TextView) findViewById(R.id.tv_week);
		
		iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_right = (ImageView) findViewById(R.id.iv_right);
		sv_content = (ScrollView) findViewById(R.id.sv_content);
		pb_load = (ProgressBar) findViewById(R.id.pb_load);
		iv_left.setOnClickListener(this);
		iv_right.setOnClickListener(this);
		
		lv_shangwu = (FullListView) findViewById(R.id.lv_shangwu);
		lv_xiawu = (FullListView) findViewById(R.id.lv_xiawu);
		
		// DAY_OF_WEEK runs from Calendar.SUNDAY (1) to SATURDAY (7), and getWeek turns that value
		// into a label.
		Calendar cl= new GregorianCalendar();
		cl.setTime(date);
		tv_date.setText(dateFormat.format(date));
		tv_week.setText(getWeek(cl.get(Calendar.DAY_OF_WEEK)));
		
	}

	@Override
	public void back(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		pb_load.setVisibility(View.VISIBLE);
		sv_content.setVisibility(View.INVISIBLE);
		if (isloading) {
			Toast.makeText(this, "数据正在加载中", Toast.LENGTH_SHORT).show();
		} else {
			switch (v.getId()) {
			case R.id.iv_left:
				Calendar cl_left = new GregorianCalendar();
				cl_left.setTime(date);
				// Calendar.add rolls across month and year ends, so stepping back from the first
				// of a month lands on the last day of the previous month.
				cl_left.add(Calendar.DAY_OF_MONTH, -1);
				date = cl_left.getTime();
				tv_date.setText(dateFormat.format(cl_left.getTime()));
				int d1 = cl_left.get(Calendar.DAY_OF_WEEK);
				tv_week.setText(getWeek(d1));
				
				// arg1 carries the new DAY_OF_WEEK value (1 to 7); obtainMessage binds the message
				// to this handler as its target.
				Message message1 = handler.obtainMessage();
				message1.arg1 = d1;
				handler.sendMessage(message1);
				break;
			case R.id.iv_right:
				Calendar cl_right = new GregorianCalendar();
				cl_right.setTime(date);
				cl_right.add(Calendar.DAY_OF_MONTH, 1);
				date = cl_right.getTime();
				tv_date.setText(dateFormat.format(cl_right.getTime()));
				int d2 = cl_right.get(Calendar.DAY_OF_WEEK);
				tv_week.setText(getWeek(d2));
				
				Message message2 = handler.obtainMessage();
				message2.arg1 = d2;
				handler.sendMessage(message2);
				break;
			default:
				break;
			}
			// sendMessage only queues the message, and handleMessage runs after onClick returns.
			// So this flag is already true before the delayed reset is scheduled.
			isloading = true;
		}
		
	}
	
	/**
	 * Maps a Calendar.DAY_OF_WEEK constant to its weekday name; for example, 1 (SUNDAY) gives 星期日.
	 * Any value outside 1 to 7 falls to default, and null is returned.
	 */
	private String getWeek(int day){
		String week = null;
		switch (day) {
		case Calendar.SUNDAY:
			week = "星期日";
			break;
		case Calendar.MONDAY:
			week = "星期一";
			break;
		case Calendar.TUESDAY:
			week = "星期二";
			break;
		case Calendar.WEDNESDAY:
			week = "星期三";
			break;
		case Calendar.THURSDAY:
			week = "星期四";
			break;
		case Calendar.FRIDAY:
			week = "星期五";
			break;
		case Calendar.SATURDAY:
			week = "星期六";
			break;
		default:
			break;
		}
		return week;
	}
	
	/**
	 * Created without a Looper argument on the thread that builds the activity, so handleMessage
	 * and the delayed runnable run on the UI thread and may touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			System.out.println(msg.arg1);
			// The 3000 ms delay is the whole load time here. The weekday in arg1 is only printed
			// and never changes swData or xwData.
			postDelayed(new Runnable() {
				@Override
				public void run() {
					pb_load.setVisibility(View.INVISIBLE);
					sv_content.setVisibility(View.VISIBLE);
					isloading = false;
				}
			}, 3000);
		}
	};
}
