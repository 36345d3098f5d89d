/*
 * Builds one row of gift cells. Each cell has a 48 dp image and a price, and the cells share the
 * width equally. initFragmentData must be called before the view is created, because onCreateView
 * reads the context, the gifts and the callback. A click first asks the owner to clear every page,
 * then selects its own gift. The chosen gift is stored in the static TributeView.TributeGiftPanel.
 * clearSelect is the reset that each page gets through that callback.
 */
package com.solvito.newer.tiku.test_fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.tiku.info.GiftPanelInfo;
import com.solvito.tiku.inter.InterfaceTributeItem;
import com.solvito.tiku.util.Utils;
import com.solvito.tiku.view.TributeView;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the gift panel: up to three gifts, of which the user selects one.
 */
public class TributeFragment extends Fragment {
	/**
	 * A light background that marks the selected cell, while unselected cells stay transparent.
	 */
	private static final int SELECTED_COLOR = Color.parseColor("#FFE0B2");

	private Context mContext;
	private List<GiftPanelInfo> gifts = new ArrayList<GiftPanelInfo>();
	private InterfaceTributeItem item;
	/**
	 * Holds the cells of the current view so that clearSelect can repaint them. It is refilled
	 * each time the view is created.
	 */
	private final List<View> giftViews = new ArrayList<View>();

	public void initFragmentData(Context context, List<GiftPanelInfo> gifts, InterfaceTributeItem item) {
		this.mContext = context;
		this.gifts = gifts;
		this.item = item;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout page = new LinearLayout(mContext);
		page.setOrientation(LinearLayout.HORIZONTAL);
		// The view can be created more than once, so the cells from an earlier view are dropped
		// here and clearSelect never paints detached views.
		giftViews.clear();
		for (final GiftPanelInfo gift : gifts) {
			LinearLayout giftView = new LinearLayout(mContext);
			giftView.setOrientation(LinearLayout.VERTICAL);
			giftView.setGravity(Gravity.CENTER);
			ImageView image = new ImageView(mContext);
			ExamApplication.imageLoader.displayImage(gift.GiftImgUrl, image);
			// The image is a square of 48 dp. For example, at density 2.0 dip2px gives 48*2+0.5 =
			// 96.5, which truncates to 96 px per side.
			giftView.addView(image, new LinearLayout.LayoutParams(Utils.dip2px(mContext, 48), Utils.dip2px(mContext, 48)));
			TextView price = new TextView(mContext);
			price.setText(gift.GiftDisplayPrice + "元宝");
			giftView.addView(price);
			// Cells are drawn again from the gift's IsSelect flag, so a view that is created again
			// shows the selection the model still holds.
			giftView.setBackgroundColor(gift.IsSelect ? SELECTED_COLOR : Color.TRANSPARENT);
			giftView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Every page, this one included, drops its selection first.
					item.onClearUpTributeItem();
					// This must come after the clear step above. In the other order, clearing
					// would wipe the flag and color just set.
					gift.IsSelect = true;
					v.setBackgroundColor(SELECTED_COLOR);
					TributeView.TributeGiftPanel = gift;
				}
			});
			// The width is 0 and the weight is 1, so the cells split the row evenly. With three
			// gifts each cell takes a third.
			page.addView(giftView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			giftViews.add(giftView);
		}
		return page;
	}

	/**
	 * Resets both the model flags and the cell backgrounds. It does not touch
	 * TributeView.TributeGiftPanel.
	 */
	public void clearSelect() {
		for (GiftPanelInfo gift : gifts) {
			gift.IsSelect = false;
		}
		for (View giftView : giftViews) {
			giftView.setBackgroundColor(Color.TRANSPARENT);
		}
	}
}
