package com.android.koudaijiaoyu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.koudaijiaoyu.HXPreferenceUtils;
import com.android.koudaijiaoyu.R;
import com.android.koudaijiaoyu.activity.banjiquan.BanjiquanActivity;
import com.android.koudaijiaoyu.activity.ershou.ErshouActivity;
import com.android.koudaijiaoyu.activity.haofangfa.HaofangfaActivity;
import com.android.koudaijiaoyu.activity.jiaxiaodiantai.DiantaiLevelsActivity;
import com.android.koudaijiaoyu.activity.qixiang.QixiangActivity;
import com.android.koudaijiaoyu.activity.xiangce.XiangceActivity;
import com.android.koudaijiaoyu.dao.MsgDAO;
import com.android.koudaijiaoyu.widget.DialogActivity;

/**
 * Home grid of feature icons; it routes each tap to a screen and gates most of them on the stored
 * user status.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

	/**
	 * 基本View
	 */
	private View view;

	/**
	 * 未读消息
	 */
	private TextView tv_unread_liuyan, tv_unread_zuoye, tv_unread_biaoxian, tv_unread_chengji, tv_unread_guangbo,
			tv_unread_tongzhi;

	/**
	 * 所有功能图标
	 */
	private ImageView iv_xiaoyuanguangbo;
	private ImageView iv_banjitongzhi;
	private ImageView iv_jiatingzuoye;
	private ImageView iv_richangbiaoxian;
	private ImageView iv_chengjifenxi;
	private ImageView iv_kechengbiao;
	private ImageView iv_qixiangguanhuai;
	private ImageView iv_jiaoshiliuyan;
	private ImageView iv_banjitoupiao;
	private ImageView iv_banjianpai;
	private ImageView iv_banjixiangce;
	private ImageView iv_wodetongxue;
	private ImageView iv_haofangfa;
	private ImageView iv_jiaxiaodiantai;
	private ImageView iv_jizhezhan;
	private ImageView iv_banjiquan;
	private ImageView iv_wodeershou;
	private ImageView iv_tiantianlian;
	private ImageView iv_jiazhangbang;
	private ImageView iv_weiketang;
	private ImageView iv_tongbuxue;
	private ImageView iv_jiaxiaomingtui;
	private ImageView iv_jiaxiaotushu;
	/**
	 * 网络
	 */
	public RelativeLayout errorItem;
	/**
	 * 显示网络連接失敗信息欄的文本
	 */
	public TextView errorText;
	/**
	 * Created in onActivityCreated, so it stays null if that method returns early.
	 */
	private MsgDAO msgDAO;
	private DialogActivity dialogActivity;
	private HXPreferenceUtils hx;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_home, container, false);
		// init runs here so that getInstance on the next line cannot throw.
		HXPreferenceUtils.init(getActivity());
		hx = HXPreferenceUtils.getInstance();
		dialogActivity = new DialogActivity(getActivity());
		return view;
	}

	/**
	 * Does not call super and saves nothing, so no state is written to outState.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		//在系统回收该页面所属资源之前调用，比如横竖屏切换
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A restored state flagged "isConflict" skips all view binding, leaving the icons without
		// listeners.
		if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false))
			return;
		msgDAO = new MsgDAO(getActivity());

		initImageView();

		initTextView();

		// 监听
		bindListener();
		// Looked up from getView(), which is only set once onCreateView has returned.
		errorItem = (RelativeLayout) getView().findViewById(R.id.rl_error_item);
		errorText = (TextView) errorItem.findViewById(R.id.tv_connect_errormsg);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/*
	 * 
	 * 初始化ImageView
	 */
	private void initImageView() {
		iv_xiaoyuanguangbo = (ImageView) view.findViewById(R.id.iv_xiaoyuanguangbo);
		iv_banjitongzhi = (ImageView) view.findViewById(R.id.iv_banjitongzhi);
		iv_jiatingzuoye = (ImageView) view.findViewById(R.id.iv_jiatingzuoye);
		iv_richangbiaoxian = (ImageView) view.findViewById(R.id.iv_richangbiaoxian);
		iv_chengjifenxi = (ImageView) view.findViewById(R.id.iv_chengjifenxi);
		iv_kechengbiao = (ImageView) view.findViewById(R.id.iv_kechengbiao);
		iv_qixiangguanhuai = (ImageView) view.findViewById(R.id.iv_qixiangguanhuai);
		iv_jiaoshiliuyan = (ImageView) view.findViewById(R.id.iv_jiaoshiliuyan);
		iv_banjitoupiao = (ImageView) view.findViewById(R.id.iv_banjitoupiao);
		iv_banjianpai = (ImageView) view.findViewById(R.id.iv_banjianpai);
		iv_banjixiangce = (ImageView) view.findViewById(R.id.iv_banjixiangce);
		iv_wodetongxue = (ImageView) view.findViewById(R.id.iv_wodetongxue);
		// The field is named jizhezhan but the view id is iv_jizhenzhan; onClick matches that id.
		iv_jizhezhan = (ImageView) view.findViewById(R.id.iv_jizhenzhan);
		iv_jiaxiaodiantai = (ImageView) view.findViewById(R.id.iv_jiaxiaodiantai);
		iv_haofangfa = (ImageView) view.findViewById(R.id.iv_haofangfa);
		iv_banjiquan = (ImageView) view.findViewById(R.id.iv_banjiquan);
		iv_wodeershou = (ImageView) view.findViewById(R.id.iv_wodeershou);
	}

	/**
	 * 绑定监听器
	 */
	private void bindListener() {
		iv_xiaoyuanguangbo.setOnClickListener(this);
		iv_banjitongzhi.setOnClickListener(this);
		iv_jiatingzuoye.setOnClickListener(this);
		iv_richangbiaoxian.setOnClickListener(this);
		iv_chengjifenxi.setOnClickListener(this);
		iv_jiaoshiliuyan.setOnClickListener(this);
		iv_wodetongxue.setOnClickListener(this);
		iv_kechengbiao.setOnClickListener(this);
		iv_qixiangguanhuai.setOnClickListener(this);
		iv_banjitoupiao.setOnClickListener(this);
		iv_banjianpai.setOnClickListener(this);
		iv_banjixiangce.setOnClickListener(this);
		iv_banjiquan.setOnClickListener(this);
		iv_jizhezhan.setOnClickListener(this);
		iv_jiaxiaodiantai.setOnClickListener(this);
		iv_haofangfa.setOnClickListener(this);
		iv_wodeershou.setOnClickListener(this);
	}

	/**
	 * 初始化TextView
	 */
	private void initTextView() {
		tv_unread_liuyan = (TextView) view.findViewById(R.id.tv_unread_liuyan);
		tv_unread_zuoye = (TextView) view.findViewById(R.id.tv_unread_zuoye);
		tv_unread_biaoxian = (TextView) view.findViewById(R.id.tv_unread_biaoxian);
		tv_unread_chengji = (TextView) view.findViewById(R.id.tv_unread_chengji);
		tv_unread_guangbo = (TextView) view.findViewById(R.id.tv_unread_guangbo);
		tv_unread_tongzhi = (TextView) view.findViewById(R.id.tv_unread_tongzhi);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Read on every tap, so a status change takes effect without recreating the fragment.
		String shenfen = hx.getSettingStatus();
		// In each gated case, break leads to startActivity; return means the status dialog was
		// shown and nothing is launched.
		switch (v.getId()) {
		case R.id.iv_xiaoyuanguangbo:
			if (!checkShenfen(shenfen)) {
				intent.setClass(getActivity(), ChatActivity.class);
				// The "userId" values here must match the keys used by unreadCount so badges and
				// chats refer to the same stream.
				intent.putExtra("userId", "jxtBroadcast");
				intent.putExtra("name", "校园广播");
				intent.putExtra("hidden", true);
				break;
			}
			return;
		case R.id.iv_banjitongzhi:
			if (!checkShenfen(shenfen)) {
				intent.setClass(getActivity(), ChatActivity.class);
				intent.putExtra("userId", "jxtclassNotice");
				intent.putExtra("name", "班级通知");
				intent.putExtra("hidden", true);
				break;
			}
			return;
		case R.id.iv_jiatingzuoye:
			if (!checkShenfen(shenfen)) {
				intent.setClass(getActivity(), ChatActivity.class);
				intent.putExtra("userId", "jxthomework");
				intent.putExtra("name", "家庭作业");
				intent.putExtra("hidden", true);
				break;
			}
			return;
		case R.id.iv_richangbiaoxian:
			if (!checkShenfen(shenfen)) {
				intent.setClass(getActivity(), ChatActivity.class);
				intent.putExtra("userId", "jxtdailyPerformance");
				intent.putExtra("name", "日常表现");
				intent.putExtra("hidden", true);
				break;
			}
			return;
		case R.id.iv_chengjifenxi:
			if (!checkShenfen(shenfen)) {
				intent.setClass(getActivity(), ExamActivity.class);
				intent.putExtra("userId", "jxtExams");
				intent.putExtra("hidden", true);
				break;
			}
			return;
		case R.id.iv_kechengbiao:
			if (!checkShenfen(shenfen)) {
				intent.setClass(getActivity(), KechengbiaoActivity.class);
				break;
			}
			return;
		case R.id.iv_jiaoshiliuyan:
			if (!checkShenfen(shenfen)) {
				intent.setClass(getActivity(), LiuyanActivity.class);
				break;
			}
			return;
		case R.id.iv_banjianpai:
			if (!checkShenfen(shenfen)) {
				intent.setClass(getActivity(), HuodongActivity.class);
				break;
			}
			return;
		case R.id.iv_banjixiangce:
			if (!checkShenfen(shenfen)) {
				intent.setClass(getActivity(), XiangceActivity.class);
				break;
			}
			return;
		case R.id.iv_wodetongxue:
			if (!checkShenfen(shenfen)) {
				intent.setClass(getActivity(), ClassmateActivity.class);
				break;
			}
			return;
		case R.id.iv_banjitoupiao:
			if (!checkShenfen(shenfen)) {
				intent.setClass(getActivity(), ToupiaoActivity.class);
				break;
			}
			return;
		case R.id.iv_banjiquan:
			if (!checkShenfen(shenfen)) {
				intent.setClass(getActivity(), BanjiquanActivity.class);
				break;
			}
			return;
		// The icons from here down open without a status check.
		case R.id.iv_jizhenzhan:
			intent.setClass(getActivity(), JizhezhanActivity.class);
			break;
		case R.id.iv_jiaxiaodiantai:
			intent.setClass(getActivity(), DiantaiLevelsActivity.class);
			break;
		case R.id.iv_haofangfa:
			intent.setClass(getActivity(), HaofangfaActivity.class);
			break;
		case R.id.iv_qixiangguanhuai:
			intent.setClass(getActivity(), QixiangActivity.class);
			break;
		case R.id.iv_wodeershou:
			intent.setClass(getActivity(), ErshouActivity.class);
			break;
		}
		// An id that matches no case still reaches this line with an Intent that has no target
		// class.
		startActivity(intent);
	}

	public void updateUnread() {
		unreadCount();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	/**
	 * 更新各个tab未读条数
	 */
	private void unreadCount() {
		// Each key yields a count string; "0" hides the badge, any other value is shown as is.
		String homework = msgDAO.getUnreadCount("jxthomework");
		String classnotice = msgDAO.getUnreadCount("jxtclassNotice");
		String dailyPerformance = msgDAO.getUnreadCount("jxtdailyPerformance");
		String exams = msgDAO.getUnreadCount("jxtExams");
		String broadcast = msgDAO.getUnreadCount("jxtBroadcast");
		String liuyan = msgDAO.getUnreadCount("jxtliuyan");

		// INVISIBLE rather than GONE keeps the badge's space in the layout.
		tv_unread_zuoye.setVisibility(homework.equals("0") ? View.INVISIBLE : View.VISIBLE);
		tv_unread_zuoye.setText(homework);

		tv_unread_tongzhi.setVisibility(classnotice.equals("0") ? View.INVISIBLE : View.VISIBLE);
		tv_unread_tongzhi.setText(classnotice);

		tv_unread_biaoxian.setVisibility(dailyPerformance.equals("0") ? View.INVISIBLE : View.VISIBLE);
		tv_unread_biaoxian.setText(dailyPerformance);

		tv_unread_chengji.setVisibility(exams.equals("0") ? View.INVISIBLE : View.VISIBLE);
		tv_unread_chengji.setText(exams);

		tv_unread_guangbo.setVisibility(broadcast.equals("0") ? View.INVISIBLE : View.VISIBLE);
		tv_unread_guangbo.setText(broadcast);

		tv_unread_liuyan.setVisibility(liuyan.equals("0") ? View.INVISIBLE : View.VISIBLE);
		tv_unread_liuyan.setText(liuyan);
	}
 

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 对话框按钮：跳转到完善资料页面
	 */
	private View.OnClickListener toUpdateUserListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dialogActivity.dismiss();
			Intent intent = new Intent();
			intent.setClass(getActivity(), UpdateUserActivity.class);
			startActivity(intent);
		}
	};

	/**
	 * 判斷如果未通過審核則彈出對話框
	 */
	private boolean checkShenfen(String shenfen) {
		boolean flag = false;
		if (shenfen.equals("0")) {
			flag = true;
			dialogActivity.setText("系统提示", "尊敬的用户您好，您当前的身份为游客，或资料正在审核中，请等待审核或在\"设置\"中完善学生的详细资料。", "现在去完善");
			dialogActivity.setListener(toUpdateUserListener);
			// Centered on the screen, using iv_banjixiangce only as the anchor window token; that
			// view must already be bound.
			dialogActivity.showAtLocation(iv_banjixiangce, Gravity.CENTER, 0, 0);
		}
		return flag;
	}

}
