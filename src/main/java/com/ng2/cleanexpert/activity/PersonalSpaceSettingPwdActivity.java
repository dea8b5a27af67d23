/*
 * Screen that shows the passwrod layout and exposes a public static Handler that is not assigned
 * anywhere in this class.
 */
package com.ng2.cleanexpert.activity;

import android.os.Handler;

import com.ng2.cleanexpert.R;
import com.ng2.cleanexpert.base.MyBaseActivity;

public class PersonalSpaceSettingPwdActivity extends MyBaseActivity {
	


	public static Handler handler;
	@Override
	protected void findViewById() {		
	}
	@Override
	protected void setContentView() {
		setContentView(R.layout.passwrod);
	}
	@Override
	protected void controll() {

	}

}
