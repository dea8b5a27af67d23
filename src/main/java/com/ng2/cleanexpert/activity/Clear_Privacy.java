/*
 * Screen that only sets the clear_privacy layout, with empty view lookup and empty control wiring.
 */
package com.ng2.cleanexpert.activity;

import com.ng2.cleanexpert.R;
import com.ng2.cleanexpert.base.MyBaseActivity;

public class Clear_Privacy extends MyBaseActivity {

	@Override
	protected void findViewById() {
		
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.clear_privacy);
		
	}

	@Override
	protected void controll() {
		
	}

}
