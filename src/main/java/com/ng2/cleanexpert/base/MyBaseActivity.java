package com.ng2.cleanexpert.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the app's screens: onCreate sets the layout, looks up the views, then wires them.
 */
public abstract class MyBaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: findViewById finds nothing before the layout is set, and controll needs
		// the views.
		setContentView();
		findViewById();
		controll();
	}

	protected abstract void setContentView();

	protected abstract void findViewById();

	protected abstract void controll();

}
