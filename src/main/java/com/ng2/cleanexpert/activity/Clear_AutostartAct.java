/*
 * Finds every broadcast receiver registered for BOOT_COMPLETED and shows each owning package once,
 * with the count above the list. All the work happens in controll, which MyBaseActivity runs after
 * the layout and views are set.
 */
package com.ng2.cleanexpert.activity;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ng2.cleanexpert.R;
import com.ng2.cleanexpert.base.MyBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the installed packages that start at boot: those with a receiver of BOOT_COMPLETED.
 */
public class Clear_AutostartAct extends MyBaseActivity {
	private TextView clear_autostart_num;
	private ListView clear_autostart_listview;

	@Override
	protected void findViewById() {
		clear_autostart_num = (TextView) findViewById(R.id.clear_autostart_num);
		clear_autostart_listview = (ListView) findViewById(R.id.clear_autostart_listview);
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.clear_autostart);
	}

	@Override
	protected void controll() {
		List<ResolveInfo> receivers = getPackageManager().queryBroadcastReceivers(
				new Intent(Intent.ACTION_BOOT_COMPLETED), 0);
		List<String> packages = new ArrayList<String>();
		// Packages with several boot receivers collapse to one entry, and first-seen order is
		// kept. For example, receivers alarm/.Boot, alarm/.Sync and mail/.Boot give alarm and
		// mail, and the count 2.
		for (ResolveInfo receiver : receivers) {
			if (!packages.contains(receiver.activityInfo.packageName)) {
				packages.add(receiver.activityInfo.packageName);
			}
		}
		clear_autostart_num.setText(String.valueOf(packages.size()));
		clear_autostart_listview.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, packages));
	}

}
