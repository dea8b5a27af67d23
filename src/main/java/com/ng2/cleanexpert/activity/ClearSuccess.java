/*
 * Shows the cleaning-success layout; closeSuccess finishes it so the user returns to the screen
 * that launched it.
 */
package com.ng2.cleanexpert.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.ng2.cleanexpert.R;

public class ClearSuccess extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clear_success);
		
	}
	
	public void closeSuccess(View view){
		finish();
	}
}
