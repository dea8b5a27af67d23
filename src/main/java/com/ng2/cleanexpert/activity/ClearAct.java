/*
 * Main cleaning screen whose rows open the memory, autostart and garbage screens. clearAll spins a
 * scanning image while CleanTask kills background packages on a worker thread, then restores the
 * button and opens the success screen. On creation the screen adds a home-screen shortcut once,
 * guarded by a preference flag. controll wires the click handlers and posts a notification that
 * cannot be cleared and reopens this activity. onResume and onStop bracket an analytics session
 * using isActive and a foreground-process check.
 */
package com.ng2.cleanexpert.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.ng2.cleanexpert.R;
import com.ng2.cleanexpert.base.MyBaseActivity;
import com.ng2.cleanexpert.util.TaskInfo;
import com.ng2.cleanexpert.util.TaskInfoProvider;

import java.util.List;

public class ClearAct extends MyBaseActivity implements View.OnClickListener {
	private RelativeLayout rl_memory,rl_autostart,rl_garbage;
	private ImageView iv_main=null,iv_cache=null;
	private Button bt_main=null;
	/**
	 * Rotation shared by clearAll and the CleanTask callbacks; those callbacks set its repeat
	 * count to 0 to stop the infinite spin.
	 */
	private Animation am=null;
	LinearInterpolator lin;
	/**
	 * True while an analytics session is open, so repeated onResume calls start only one session
	 * until onStop finds the app out of the foreground.
	 */
	boolean isActive = false;

	@Override
	protected void findViewById() {
		rl_memory = (RelativeLayout) findViewById(R.id.clear_main_ll_memory);
		rl_autostart = (RelativeLayout) findViewById(R.id.clear_main_ll_autostart);
		rl_garbage = (RelativeLayout) findViewById(R.id.clear_main_ll_garbage);
		iv_main=(ImageView) findViewById(R.id.iv_main);
		iv_cache=(ImageView) findViewById(R.id.iv_cache);
		bt_main=(Button) findViewById(R.id.bt_main);

	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.clear_main);
		
	}

	@Override
	protected void controll() {
		// These listeners use fields filled in findViewById, so that step must run before this
		// one.
		rl_memory.setOnClickListener(this);
		rl_autostart.setOnClickListener(this);
		rl_garbage.setOnClickListener(this);
		
	       // Posting with the fixed id 0 replaces an earlier notification from this method instead
	       // of adding a second one.
	       initOnGoingNotification();
	}

	@Override
	public void onClick(View v) {
		// Each row id maps to exactly one screen; clicks from any other view fall to default and
		// are ignored.
		switch (v.getId()) {
		case R.id.clear_main_ll_memory:
			Intent intent = new Intent(ClearAct.this, ClearMemory.class);
			startActivity(intent);
			break;

		case R.id.clear_main_ll_autostart:
			Intent intent2 = new Intent(ClearAct.this,Clear_AutostartAct.class);
			startActivity(intent2);
			break;

		case R.id.clear_main_ll_garbage:
			Intent intent3 = new Intent(ClearAct.this,Clear_Garbage.class);
			startActivity(intent3);
			break;
		
		default:	
			break;
		}
	}

	/******
	 * 清理内存
	 * @param v
	 */
	
	public void  clearAll(View v){
		iv_main.setImageDrawable(getResources().getDrawable(R.drawable.main_circle_bg_scan));
		lin =new LinearInterpolator();
		// Pivot (0.5,0.5) relative to self spins the image in place about its centre.
		am= new RotateAnimation(0f, 360f,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		am.setRepeatCount(Animation.INFINITE);
		am.setInterpolator(lin);
		findViewById(R.id.iv_cache).startAnimation(am);
		String str=bt_main.getText().toString();
		// A task starts only when the label is exactly "Clean Memory". Changing it to "Cleaning"
		// and disabling clicks keeps a second tap from starting a parallel task. A duration of
		// 1000 ms means one full turn per second.
		if("Clean Memory".equals(str)){
			am.setDuration(1000);
			bt_main.setText("Cleaning");
			bt_main.setClickable(false);
			new CleanTask().execute("");
		}
	}
	
	/*******
	 * 清理应用进程
	 */
	public void clearRunningApp() {
		// This local ActivityManager hides the animation field of the same name for the rest of
		// the method.
		ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);

		TaskInfoProvider taskInfoProvider = new TaskInfoProvider(this);

		// 获取手机当前运行的所有进程
		List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = am
				.getRunningAppProcesses();

		// Passes IMPORTANCE_BACKGROUND through to getAllTask along with the current process list;
		// every package it returns is then killed.
		List<TaskInfo> taskList = taskInfoProvider.getAllTask(
				runningAppProcessInfos, ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND);

		// Killing is done per package name, so all background processes of that package are
		// targeted; a repeated name only repeats the call.
		for (TaskInfo info : taskList) {
			am.killBackgroundProcesses(info.getPackageName());
		}
	}
	
	private class CleanTask extends AsyncTask<String, Integer, String>{

		@Override
		protected void onPreExecute() {
			
			super.onPreExecute();
		}
		
		@SuppressLint("NewApi")
		@Override
		protected String doInBackground(String... params) {
			// Runs on the worker thread, so the process scan and kills do not block the spinning
			// UI.
			clearRunningApp();

			try {
				// Holds the result for at least 2000 ms so the spinner is visible even if the
				// kills finish at once; an interrupt only prints the trace and ends the wait
				// early.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			iv_cache.setVisibility(View.GONE);
			// Dropping the repeat count to 0 before clearAnimation stops the infinite rotation;
			// the spinner view is then left hidden.
			am.setRepeatCount(0);
			iv_cache.clearAnimation();
			// Restoring the exact text "Clean Memory" is what lets clearAll accept the next tap.
			bt_main.setText("Clean Memory");
			bt_main.setClickable(true);
			iv_main.setImageResource(R.drawable.main_status_baohu);
			ClearAct.this.openSuccessActivity();
		}

		@Override
		protected void onCancelled() {
			// Same reset as onPostExecute, but a cancelled run does not open the success screen.
			iv_cache.setVisibility(View.GONE);
			am.setRepeatCount(0);
			iv_cache.clearAnimation();
			bt_main.setText("Clean Memory");
			bt_main.setClickable(true);
			iv_main.setImageResource(R.drawable.main_status_baohu);
			super.onCancelled();
		}
		
		
	}
	
	/******
	 * 增加滑动的通知栏
	 */
	
	private void initOnGoingNotification()
    {
    NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    int icon =  R.drawable.ic_launcher;
    CharSequence tickerText = "Clean Expert";
    CharSequence contentTitle = "Clean Expert";
    CharSequence contentText = "Click to clean your phone";
    long when = System.currentTimeMillis();

    Notification notification = new Notification();
    notification.icon = icon;
    notification.tickerText = tickerText;
    notification.when = when;

    Context context = getApplicationContext();
    Intent notificationIntent = new Intent(context, ClearAct.class);
    // Request code 0 with FLAG_IMMUTABLE; tapping the notification launches ClearAct.
    PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

    // FLAG_NO_CLEAR keeps the system's clear-all action from removing this notification.
    notification.flags = Notification.FLAG_NO_CLEAR;
    notification.setLatestEventInfo(context, contentTitle, contentText,
            contentIntent);
    nm.notify(0, notification);
    }
	
	private void openSuccessActivity() {
		Intent intent = new Intent(ClearAct.this, ClearSuccess.class);
		startActivity(intent);
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    if (!isActive)
	    {
	        isActive = true;
	        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
			AppEventsLogger.activateApp(this, "YOUR_FACEBOOK_APP_ID");
	    }
	}
	@Override
	protected void onStop()
	{
	    super.onStop();
	    // The session ends only when no process of this app is foreground, so moving between the
	    // app's own screens keeps it open.
	    if (!isAppOnForeground()) {
	        FlurryAgent.onEndSession(this);
	        isActive = false;
	    }
	}
	
	public boolean isAppOnForeground() {
	    // Returns a list of application processes that are running on the
	    // device

	    ActivityManager activityManager = (ActivityManager) getApplicationContext()
	            .getSystemService(Context.ACTIVITY_SERVICE);
	    String packageName = getApplicationContext().getPackageName();

	    List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
	            .getRunningAppProcesses();
	    // A null process list is treated as not foreground.
	    if (appProcesses == null)
	        return false;

	    // A match needs processName equal to the package name, so only the app's default-named
	    // process counts.
	    for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
	        // The name of the process that this object is associated with.
	        if (appProcess.processName.equals(packageName)
	                && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
	            return true;
	        }
	    }
	    return false;

	}
	
	public void createShortcut(){
	    //保存设置信息的sharedPreferences实例
	    SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(this);
	    if(sp!=null){
	        //sharedPreferences保存的索引值，判断是否已经创建过了
	        int isCreate=sp.getInt("createdShortcut",0);
	        // The default of 0 means no shortcut yet; after broadcasting, 1 is stored so later
	        // calls skip. commit writes it synchronously.
	        if(isCreate==0){
	            //准备创建快捷方式
	            Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
	            // 快捷方式的名称
	            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources().getString(R.string.app_name));
	            // Setting "duplicate" to false asks the launcher not to add a second copy.
	            shortcut.putExtra("duplicate", false); // 不允许重复创建
	            //图标启动的Activity
	            Intent intentstart = new Intent(this, ClearAct.class);
	            //应用的图标
	            Parcelable icon = Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_launcher);
	            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);//设置快捷图标
	            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intentstart);//设置快捷方式对应的动作
	            sendBroadcast(shortcut);
	            sp.edit().putInt("createdShortcut",1).commit();}
	    }

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs on every creation of this activity, but the stored flag lets only the first call
		// broadcast.
		createShortcut();
	}
	
}
