/*
 * Lists the packages of processes at background importance or lower, other than this app's own,
 * and kills each one on a tap. MyBaseActivity.onCreate calls setContentView, findViewById and
 * controll in that order, so the views exist before controll wires the button and fills the
 * screen. showProcesses both sets taskList and redraws, and onClick kills from that same list
 * before calling it again.
 */
package com.ng2.cleanexpert.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ng2.cleanexpert.R;
import com.ng2.cleanexpert.base.MyBaseActivity;
import com.ng2.cleanexpert.util.TaskInfo;
import com.ng2.cleanexpert.util.TaskInfoProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the background processes, as the home screen's clean takes them, and ends them all.
 */
public class ClearMemory extends MyBaseActivity implements View.OnClickListener {
	private TextView tv_process_count;
	private ListView lv_process_list;
	private Button bt_process_clear;
	/**
	 * Set in controll before the first showProcesses call, which reads it, and used again by every
	 * onClick.
	 */
	private ActivityManager am;
	/**
	 * The list last shown; onClick kills exactly these entries, not a fresh reading of the running
	 * processes.
	 */
	private List<TaskInfo> taskList;

	@Override
	protected void findViewById() {
		tv_process_count = (TextView) findViewById(R.id.tv_process_count);
		lv_process_list = (ListView) findViewById(R.id.lv_process_list);
		bt_process_clear = (Button) findViewById(R.id.bt_process_clear);
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.process_manager);
	}

	@Override
	protected void controll() {
		am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		bt_process_clear.setOnClickListener(this);
		showProcesses();
	}

	@Override
	public void onClick(View v) {
		for (TaskInfo info : taskList) {
			am.killBackgroundProcesses(info.getPackageName());
		}
		showProcesses();
	}

	private void showProcesses() {
		// Keeps processes whose importance is at least IMPORTANCE_BACKGROUND, so 400 and 500 pass
		// and 100 does not. A package in two such processes appears twice.
		taskList = new TaskInfoProvider(this).getAllTask(am.getRunningAppProcesses(),
				ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND);
		List<String> names = new ArrayList<String>();
		for (TaskInfo info : taskList) {
			names.add(info.getPackageName());
		}
		tv_process_count.setText(String.valueOf(taskList.size()));
		lv_process_list.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, names));
	}

}
