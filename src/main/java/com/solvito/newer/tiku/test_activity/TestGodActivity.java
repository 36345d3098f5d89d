/*
 * Stacks a message text view above a TributeView in a vertical layout. It passes the intent's gift
 * list and the fragment manager to the TributeView, which builds the gift panel. AddCliffordMsg
 * lets other code add lines to the text view above the panel.
 */
package com.solvito.newer.tiku.test_activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.solvito.tiku.info.GiftPanelInfo;
import com.solvito.tiku.view.TributeView;

import java.util.List;

/**
 * The prayer screen: the messages of earlier prayers above the gift panel. It is opened with the
 * gift list under the extra "gifts".
 */
public class TestGodActivity extends FragmentActivity {
	private TextView mCliffordMsg;

	/**
	 * The suppression covers the unchecked cast of the serializable extra to List<GiftPanelInfo>.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		mCliffordMsg = new TextView(this);
		root.addView(mCliffordMsg);
		TributeView tributeView = new TributeView(this);
		root.addView(tributeView);
		setContentView(root);
		// Runs after setContentView, so the panel's fragments attach while the view is already in
		// the layout.
		tributeView.initData((List<GiftPanelInfo>) getIntent().getSerializableExtra("gifts"), getSupportFragmentManager());
	}

	/** Shows the message of a prayer that went through. */
	public void AddCliffordMsg(String msg) {
		// Appends rather than replaces, so every prayer message stays visible, one per line.
		mCliffordMsg.append(msg + "\n");
	}
}
