/*
 * Inflates a list screen, fills the list through a FangfaAdapter built from the hosting activity,
 * and opens QuanwenActivity when any row is tapped. onCreateView inflates the layout and then
 * calls initView, which must run after inflation because it finds the list inside the new view.
 */
package com.android.koudaijiaoyu.activity.haofangfa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.android.koudaijiaoyu.R;
import com.android.koudaijiaoyu.xlistview.XListView;

public class JiaoyufangfaFragment extends Fragment {

	private XListView lv_jiaoyufangfa;
	private FangfaAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_jiaoyufangfa, container,
				false);
		initView(view);
		return view;
	}

	/**
	 * init views
	 */
	private void initView(View view) {
		lv_jiaoyufangfa = (XListView) view.findViewById(R.id.lv_jiaoyufangfa);

		lv_jiaoyufangfa.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Every row sends the same fixed URL extra, so the tapped position and id do not
				// change the target.
				Intent intent = new Intent();
				intent.setClass(getActivity(), QuanwenActivity.class);
				intent.putExtra("URL", "http://app.example/html5/webactivity.htm");
				
				startActivity(intent);
			}
		});
		// getActivity is available here because the fragment is attached while onCreateView runs.
		adapter = new FangfaAdapter(getActivity());
		lv_jiaoyufangfa.setAdapter(adapter);
	}
}
