/*
 * Runs an HTTP GET in the background and hands the response text to an optional listener. Callers
 * set url and params by constructor or setters, may attach a listener, then call get(). get()
 * starts the inner task only when the network is connected and otherwise shows a long toast. The
 * background step calls CommonUtils.getSend with utf-8, and onPostExecute gives the result to the
 * listener on the main thread. stop() and cancel() both cancel the task with interruption.
 */
package com.android.koudaijiaoyu.utils;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.android.koudaijiaoyu.KoudaiApplication;
import com.android.koudaijiaoyu.R;

/**
 * <p><strong>异步后台get请求</strong></p>
 * <pre>
 * GetByAsyncTask getByAsyncTask=new GetByAsyncTask(url).setListener(listener);
 * getByAsyncTask.get();//执行异步请求
 * getByAsyncTask.setParams(params);//设置请求参数
 * getByAsyncTask.setUrl(url);//设置请求地址
 * getByAsyncTask.stop();//设置停止线程
 * 
 * </pre>
 *
 */
public class GetByAsyncTask {
	private String url;
	private String params;
	private OnSuccessListener listener;
	/**
	 * One task object is created per instance, and an AsyncTask can be executed only once.
	 */
	private MyTask task=new MyTask();
	
	/**
	 * 设置监听器
	 * @param listener
	 * @return
	 */
	public GetByAsyncTask setListener(OnSuccessListener listener) {
		this.listener = listener;
		return this;
	}
	/**
	 * 设置请求参数
	 * @param params
	 */
	public void setParams(String params) {
		// Only this setter strips spaces; the two-argument constructor stores params as given.
		this.params = params.replace(" ", "");
	}
	/**
	 * 设置请求地址
	 * @param url
	 */
	public void setUrl(String url) {
		this.url = url;
	}
	/**
	 * 只带请求地址的构造器
	 * @param url 请求地址
	 */
	public GetByAsyncTask(String url) {
		this.url = url;
	}
	/**
	 * 带参构造器
	 * @param url 请求地址
	 * @param params 参数
	 */
	public GetByAsyncTask(String url,String params) {
		this.url = url;
		this.params = params;
	}
	/**
	 * <p><strong>根据new GetByAsyncTask的构造方法决定使用哪种组合</strong></p><br>
	 * 立即执行线程
	 */
	public void get(){
		if (CommonUtils.isNetWorkConnected(KoudaiApplication.applicationContext)) {
			task.execute();
		}else{
			T.showLong(KoudaiApplication.applicationContext, R.string.net_error_tip);
		}
	}
	
	/**
	 * 停止线程
	 */
	public void stop(){
		if (task!=null) {
			task.cancel(true);
		}
	}
	public void cancel(){
		task.cancel(true);
	}
	private class MyTask extends AsyncTask<Void, Void, String>{

		@Override
		protected String doInBackground(Void... params) {	
			String result="";
			// A request is sent only when both url and params are non-empty; otherwise the
			// listener still receives an empty string.
			if (!TextUtils.isEmpty(url)&&!TextUtils.isEmpty(GetByAsyncTask.this.params)) {
				result=CommonUtils.getSend(url, GetByAsyncTask.this.params, "utf-8");
			}
			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (listener!=null) {
				listener.success(result);
			}		
		}
		
	}
	/**
	 * get请求返回监听接口
	 *
	 */
	public interface OnSuccessListener{
		void success(String result);
	}
	//再次请求
	Runnable getAgain=new Runnable() {		
		@Override
		public void run() {
			get();
		}
	};
	
}
