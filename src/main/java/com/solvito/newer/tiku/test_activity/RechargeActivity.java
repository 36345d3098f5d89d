/*
 * Shows one plain text view with a fixed message as the whole screen. It never changes any
 * balance.
 */
package com.solvito.newer.tiku.test_activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the recharge screen: billing is not rebuilt here, so it only says that recharge
 * is not available and adds no balance.
 */
public class RechargeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("充值暂不可用");
		setContentView(text);
	}
}
