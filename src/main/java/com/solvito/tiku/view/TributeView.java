/*
 * Shows a paged strip of gift offerings, three per page, with dot indicators, a balance readout
 * and one button that either opens RechargeActivity or spends the balance on the selected gift.
 * initData builds the TributeFragment pages and records the preselected gift in the static
 * TributeGiftPanel, which onClick then charges. refrshYuanbao and onClick keep the button label in
 * step with ExamApplication.YuanbaoNumber. A successful tap deducts the price locally, queues
 * CliffordRunnable to report it, shows the gift image after 400 ms and lets timeRunnable hide it
 * again. setTributeGone and setTributeVisible pause and resume that timer.
 */
package com.solvito.tiku.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.test_activity.RechargeActivity;
import com.solvito.newer.tiku.test_activity.TestGodActivity;
import com.solvito.newer.tiku.test_fragment.TributeFragment;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.info.GiftPanelInfo;
import com.solvito.tiku.inter.InterfaceTributeItem;
import com.solvito.tiku.util.Utils;
import com.solvito.wantiku.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TributeView extends LinearLayout implements View.OnClickListener, InterfaceTributeItem {
	private ViewPager mViewPager;
	private LinearLayout mlin_point;
	private ImageView im_tribute;
	private TextView tv_onclick_tribute, yuanbao_number;
	private LinearLayout lin_pay;
	private Context mContext;
	/**
	 * Static, so every TributeView sees one selection; initView resets it to null, and in initData
	 * the last gift flagged IsSelect wins.
	 */
	public static GiftPanelInfo TributeGiftPanel = null;		//全局礼物原型item，供tribute页面的数据显示
	private ArrayList<Fragment> list = null;
	/**
	 * Ticks of timeRunnable since the last offering; onClick resets it to 0.
	 */
	private int mCount = 0;
	private int[] startP = new int[2];
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this view, so both
	 * runnables run on that thread.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Cleared by setTributeGone, so a tick already queued returns without rescheduling itself.
	 */
	private boolean isRunning = true;
	private Runnable timeRunnable = new Runnable() {
		public void run() {
			if (!isRunning){
				return;
			}
			Log.v("timeRunnable", "mCount = " + mCount);
			mCount++;
			// Five ticks one second apart: after a tap at t=0, runs at 1 to 5 s raise mCount to 5,
			// and the image is hidden and reset at about 5 s.
			if (mCount >= 5){
				im_tribute.setVisibility(View.GONE);
				im_tribute.setImageResource(R.drawable.tribute_normal);
				return;
			}
			mHandler.postDelayed(this, 1000);
		}
	};
	
	/**
	 * Reveals the gift image 400 ms after a tap; timeRunnable hides it later.
	 */
	private Runnable viewShowRunnable = new Runnable() {
		public void run() {
			im_tribute.setVisibility(View.VISIBLE);
		}
	};

	public TributeView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public TributeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public TributeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	private void initView() {
		// With a null parent the layout root's layout_ attributes are not applied; addView gives
		// it this LinearLayout's default params.
		View view = LayoutInflater.from(mContext).inflate(R.layout.view_tribute, null);
		addView(view);

		// Clears any selection left by an earlier instance, since the field is static.
		TributeGiftPanel = null;
		
		mViewPager = view.findViewById(R.id.viewpage);
		mlin_point = view.findViewById(R.id.lin_point);

		tv_onclick_tribute = view.findViewById(R.id.tv_onclick_tribute);
		tv_onclick_tribute.setOnClickListener(this);

		lin_pay = view.findViewById(R.id.lin_pay);
		lin_pay.setOnClickListener(this);

		// Searched from this view rather than the inflated one; both find it because addView
		// already ran.
		im_tribute = findViewById(R.id.videoCasting);
		yuanbao_number = view.findViewById(R.id.yuanbao_number);
		
		// Setting a listener also makes the root clickable, so taps on empty areas stop here.
		findViewById(R.id.re_main).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View clickedView) {
				Log.v("reMain", "It is me");
			}
		});
	}
	
	public void refrshYuanbao(){
		if (tv_onclick_tribute == null){
			return;
		}
		
		yuanbao_number.setText("" + ExamApplication.YuanbaoNumber);
		// The recharge label appears only when the balance is 0 and the selected gift costs
		// something; a price of 0 or no selection keeps 祈福.
		if (ExamApplication.YuanbaoNumber == 0 && TributeGiftPanel != null && TributeGiftPanel.GiftDisplayPrice != 0){
			tv_onclick_tribute.setText("充值");
		}else{
			tv_onclick_tribute.setText("祈福");
		}
	}

	public void initData(List<GiftPanelInfo> listAll, FragmentManager supportFragmentManager) {
		// Created even for empty input, so later reads of list see an empty list rather than null.
		list = new ArrayList<Fragment>();
		if (listAll == null || listAll.size() == 0) {
			return;
		}

		ArrayList<GiftPanelInfo> pageGifts = null;
		// Groups gifts into pages of three: 7 gifts give pages of 3, 3 and 1; 6 give just 3 and 3,
		// because pageGifts is null after the second full page and the tail check adds nothing.
		for (int i = 0; i < listAll.size(); i++) {
			if (pageGifts == null) {
				pageGifts = new ArrayList<GiftPanelInfo>();
			}
			GiftPanelInfo mgiftPanelInfo = listAll.get(i);
			if (mgiftPanelInfo.IsSelect){
				TributeGiftPanel = mgiftPanelInfo;
			}
			pageGifts.add(listAll.get(i));
			if (pageGifts.size() >= 3) {
				TributeFragment tributeFragment = new TributeFragment();
				tributeFragment.initFragmentData(mContext, pageGifts, this);
				list.add(tributeFragment);
				pageGifts = null;
			}
			if (i == listAll.size() - 1) {
				if (pageGifts != null && pageGifts.size() < 3) {
					TributeFragment tributeFragment = new TributeFragment();
					tributeFragment.initFragmentData(mContext, pageGifts, this);
					list.add(tributeFragment);
				}
			}
			refrshYuanbao();
		}

		// Dots are added only with two or more pages; one page gets none. Each dot is 12 by 5 dp,
		// and the first starts selected to match page 0.
		for (int i = 0; i < list.size() && list.size() > 1; i++) {
			TextView tv = new TextView(mContext);
			LayoutParams params = new LayoutParams(Utils.dip2px(mContext, 12), Utils.dip2px(mContext, 5));
			tv.setLayoutParams(params);
			if (i == 0){
				tv.setBackgroundResource(R.drawable.new_tribute_redpoint_select);
			}else{
				tv.setBackgroundResource(R.drawable.new_tribute_redpoint_unselect);
			}
			mlin_point.addView(tv);
		}
		mViewPager.setAdapter(new MyPagerAdapter(supportFragmentManager));
		// Keeps two pages on either side alive, so with up to three pages none is destroyed while
		// paging.
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTvState(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

	}

	/**
	 * Serves the fragments built in initData; FragmentPagerAdapter calls getItem only for
	 * positions that have no fragment in the manager yet.
	 */
	public class MyPagerAdapter extends FragmentPagerAdapter {
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}

		@Override
		public int getCount() {
			return list.size();
		}
	}

	/**
	 * Highlights the dot whose index equals position; with one page there are no dots and the loop
	 * does nothing.
	 */
	private void selectTvState(int position) {
		int count = mlin_point.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = mlin_point.getChildAt(i);
			if (position == i) {
				view.setBackgroundResource(R.drawable.new_tribute_redpoint_select);
			} else {
				view.setBackgroundResource(R.drawable.new_tribute_redpoint_unselect);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_onclick_tribute:
			MobclickAgent.onEvent(mContext, "tributeView_onclick_tribute");
			// The network check comes first, so neither branch runs offline.
			if (!Utils.isNetConnected(mContext)){
				Toast.makeText(mContext, "请检查你的网络连接~", Toast.LENGTH_LONG).show();
				return;
			}
			
			// The label text doubles as the mode flag, so it must match the strings set in
			// refrshYuanbao and below.
			if (tv_onclick_tribute.getText().toString().equals("充值")){
				MobclickAgent.onEvent(mContext, "tributeView_pay");
				mContext.startActivity(new Intent(mContext, RechargeActivity.class));
			}else{
				if (TributeGiftPanel == null){
					Toast.makeText(mContext, "请选择一个祈福贡品", Toast.LENGTH_LONG).show();
					return;
				}
				// For example, a balance of 5 against a price of 8 sends the user to recharge
				// without deducting.
				if (ExamApplication.YuanbaoNumber < TributeGiftPanel.GiftDisplayPrice){
					Toast.makeText(mContext, "余额不足，请充值", Toast.LENGTH_LONG).show();
					MobclickAgent.onEvent(mContext, "tributeView_pay");
					mContext.startActivity(new Intent(mContext, RechargeActivity.class));
					return;
				}
				// Restarting from 0 after removeCallbacks means a second tap extends the display
				// instead of starting a parallel timer.
				mCount = 0;
				mHandler.removeCallbacks(timeRunnable);
				mHandler.postDelayed(timeRunnable, 1000);
				
				//跟新本地元宝
				ExamApplication.YuanbaoNumber -= TributeGiftPanel.GiftDisplayPrice;
				// Shows the locally reduced balance; for example, 8 minus a price of 8 shows 0,
				// and the label check below then switches to 充值. The request's outcome does not
				// change this value here.
				yuanbao_number.setText("" + ExamApplication.YuanbaoNumber);
				Utils.executeTask(new CliffordRunnable());
				
				//显示页面
				ExamApplication.imageLoader.displayImage(TributeGiftPanel.GiftImgUrl, im_tribute);
				// The image view becomes visible 400 ms after loading starts and is hidden again
				// when mCount reaches 5.
				mHandler.postDelayed(viewShowRunnable, 400);
				
				//改变按钮的状态：充值 or 祈福
				if (ExamApplication.YuanbaoNumber == 0 && TributeGiftPanel.GiftDisplayPrice != 0){
					tv_onclick_tribute.setText("充值");
				}else{
					tv_onclick_tribute.setText("祈福");
				}
				
			}
			break;
		// The pay area opens recharge directly, without the network check the button makes.
		case R.id.lin_pay:
			MobclickAgent.onEvent(mContext, "tributeView_pay");
			mContext.startActivity(new Intent(mContext, RechargeActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * Uses the shared selection as it was when queued, the gift that was charged. UI work goes
	 * through runOnUiThread because mContext is cast to an Activity, and the message goes to
	 * TestGodActivity. Only status 1 counts as success; any exception is logged and dropped.
	 */
	class CliffordRunnable implements Runnable {
		private final GiftPanelInfo gift = TributeGiftPanel;

		public void run() {
			String url_tribute_clifford = mContext.getString(R.string.url_tribute_clifford);
			// Fills the two placeholders of the url_tribute_clifford string with "1" and the
			// gift's LiveGiftId.
			String url = String.format(url_tribute_clifford, "1", "" + gift.LiveGiftId);
			Log.v("CliffordRunnable", "url: " + url);

			try {
				final HttpDownload httpDownload = new HttpDownload(url);
				String str = httpDownload.getContent();
				Log.v("CliffordRunnable", "str: " + str);
				// A body that is not JSON throws here and ends in the catch, like a failed
				// download.
				final JSONObject jsonObject = new JSONObject(str);
				if (jsonObject.optInt("status") == 1) {
					
					Log.v("CliffordRunnable", "message: " + jsonObject.optString("message"));
					
					((Activity)mContext).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							((TestGodActivity)mContext).AddCliffordMsg(jsonObject.optString("message"));
							Toast.makeText(mContext, "祈福成功，考试必过~", Toast.LENGTH_LONG).show();
						}
					});
					
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.v("CliffordRunnable", "e: " + e.toString());
			}
		}
	}

	@Override
	public void onClearUpTributeItem() {
		// Each cast holds because initData adds only TributeFragment pages; selection is cleared
		// on every page. Reached through InterfaceTributeItem, the listener initData hands to each
		// fragment.
		for (int i = 0; i < list.size(); i++){
			TributeFragment tributeFragment = (TributeFragment) list.get(i);
			tributeFragment.clearSelect();
		}
	}

	/**
	 * Removes the queued tick and clears isRunning, so any tick still pending also stops; the
	 * image goes back to hidden with the default drawable.
	 */
	public void setTributeGone() {
		setVisibility(View.GONE);		
		mHandler.removeCallbacks(timeRunnable);
		isRunning = false;
		im_tribute.setVisibility(View.GONE);
		im_tribute.setImageResource(R.drawable.tribute_normal);
	}

	/**
	 * The tick reads isRunning only when it runs a second later, so setting the flag after posting
	 * still lets it continue. Also refreshes the balance and label.
	 */
	public void setTributeVisible() {
		setVisibility(View.VISIBLE);
		mHandler.postDelayed(timeRunnable, 1000);
		isRunning = true;
		refrshYuanbao();
	}
}
