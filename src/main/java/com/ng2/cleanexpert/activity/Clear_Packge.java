/*
 * Screen that only sets the clear_packge layout; it finds no views and wires no controls.
 */
package com.ng2.cleanexpert.activity;

import com.ng2.cleanexpert.R;
import com.ng2.cleanexpert.base.MyBaseActivity;

public class Clear_Packge extends MyBaseActivity {

	@Override
	protected void findViewById() {
		
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.clear_packge);
		
	}

	@Override
	protected void controll() {
		
	}

}
