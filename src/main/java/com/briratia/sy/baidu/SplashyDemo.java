/*
 * Shows a full-screen splash layout for about 3000 ms of foreground time, then starts cribugapp
 * and finishes itself. A background thread counts elapsed time in 100 ms steps. It stops counting
 * while onPause has set isStop, so time spent paused does not count toward the delay; onResume
 * clears the flag.
 */
package com.briratia.sy.baidu;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

public class SplashyDemo extends BaseActivity {

	private long splashyTime = 3000; // 启动界面显示的时间,以毫秒为单位
	private boolean isStop = false; // 用来确定是否入了onPause方法
	private boolean isActivity = true; // 用来确定是否入了此Activity

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去标题栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏显示
		setContentView(R.layout.splashy);

		// Whether the loop ends normally or is interrupted, finally always finishes this activity,
		// but only a normal end launches cribugapp.
		Thread splashyThread = new Thread() {
			@Override
			public void run() {
				try {
					long ms = 0;
					while (isActivity) {
						if (ms < splashyTime) {
							sleep(100);
							if (!isStop) {
								ms += 100; // 每100ms则线程休息时间加100ms
							}
							Log.i("TAG", ms + "");
						} else {
							break;
						}
					}
					
					Intent i = new Intent(SplashyDemo.this, cribugapp.class);
					startActivity(i);
				} catch (InterruptedException e) {
					e.printStackTrace(); // 打印异常信息
				} finally {
					finish(); // 从堆栈中移除Activity
				}
			}
		};
		splashyThread.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		isStop = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		isStop = false;
	}

}
