/*
 * Tests the gift panel inside TestGodActivity. open(n, balance) builds n gifts with ids 1..n
 * priced at id*10, sets the static balance, clears the static selection and starts the activity
 * with the gifts as an extra. gift(page, i) reaches one gift's view inside a pager fragment, and
 * pray() clicks the action button and drains the looper. The tests cover paging and single
 * selection, a successful request answered by a MockWebServer on the configured port, the move to
 * recharge when the balance is short, and the refusals with no selection or no network.
 */
package com.solvito.tiku.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.test_activity.RechargeActivity;
import com.solvito.newer.tiku.test_activity.TestGodActivity;
import com.solvito.tiku.info.GiftPanelInfo;
import com.solvito.tiku.util.ApiConstant;
import com.solvito.wantiku.R;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TributeViewTest {
	final ArrayList<GiftPanelInfo> gifts = new ArrayList<>();
	TestGodActivity god;

	TestGodActivity open(int n, int balance) {
		for (int i = 1; i <= n; i++) {
			GiftPanelInfo g = new GiftPanelInfo();
			g.LiveGiftId = i;
			g.GiftDisplayPrice = i * 10;
			gifts.add(g);
		}
		ExamApplication.YuanbaoNumber = balance;
		// TributeGiftPanel is static, so it is cleared before each open to keep an earlier
		// selection out.
		TributeView.TributeGiftPanel = null;
		god = Robolectric.buildActivity(TestGodActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				TestGodActivity.class).putExtra("gifts", gifts)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return god;
	}

	View gift(int page, int i) {
		ViewPager pager = god.findViewById(R.id.viewpage);
		return ((ViewGroup) ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView()).getChildAt(i);
	}

	String text(int id) {
		return ((TextView) god.findViewById(id)).getText().toString();
	}

	void pray() {
		god.findViewById(R.id.tv_onclick_tribute).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pagesGiftsAndPrays() throws Exception {
		open(7, 70);
		// Seven gifts give three pages and three dots, so a page holds three gifts and gift(2, 0)
		// is the seventh.
		assertEquals(3, ((ViewPager) god.findViewById(R.id.viewpage)).getAdapter().getCount());
		assertEquals(3, ((LinearLayout) god.findViewById(R.id.lin_point)).getChildCount());
		assertEquals("70", text(R.id.yuanbao_number));
		assertEquals("祈福", text(R.id.tv_onclick_tribute));
		gift(0, 1).performClick();
		gift(2, 0).performClick();
		// Choosing the seventh gift deselects the second, so only one gift is selected at a time.
		assertFalse(gifts.get(1).IsSelect);
		assertSame(gifts.get(6), TributeView.TributeGiftPanel);
		MockWebServer server = new MockWebServer();
		server.enqueue(new MockResponse().setBody("{\"status\":1,\"message\":\"必过\"}"));
		server.start(InetAddress.getByName("127.0.0.1"), HttpUrl.get(ApiConstant.SERVER).port());
		try {
			// Praying with gift 7 (price 70) against a balance of 70 sends liveGiftId=7 and leaves
			// 0, which also turns the button label to recharge.
			god.findViewById(R.id.tv_onclick_tribute).performClick();
			gift(0, 0).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("0", text(R.id.yuanbao_number));
			assertEquals("充值", text(R.id.tv_onclick_tribute));
			// The message view is the first child of the content root's first child; it receives
			// the response's message followed by a newline.
			TextView msg = (TextView) ((ViewGroup) ((ViewGroup) god.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
			// The response arrives off the main thread, so this polls up to 200 times at 25 ms.
			for (int i = 0; i < 200 && msg.getText().length() == 0; i++) {
				Thread.sleep(25);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals("必过\n", msg.getText().toString());
			assertEquals("祈福成功，考试必过~", ShadowToast.getTextOfLatestToast());
			View image = god.findViewById(R.id.videoCasting);
			// The casting image is visible 500 ms after the success and is gone after 5 more
			// seconds.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			assertEquals(View.VISIBLE, image.getVisibility());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			assertEquals(View.GONE, image.getVisibility());
			assertEquals("/api/Live/Clifford?type=1&liveGiftId=7", server.takeRequest().getPath());
		} finally {
			server.shutdown();
		}
	}

	@Test
	public void opensRechargeWhenBalanceTooLow() {
		// Gift 2 costs 20 against a balance of 15, so praying shows the low balance toast, keeps
		// the balance and starts RechargeActivity.
		open(2, 15);
		gift(0, 1).performClick();
		pray();
		assertEquals("余额不足，请充值", ShadowToast.getTextOfLatestToast());
		assertEquals("15", text(R.id.yuanbao_number));
		assertEquals(RechargeActivity.class.getName(), shadowOf(god).getNextStartedActivity().getComponent().getClassName());
		god.findViewById(R.id.lin_pay).performClick();
		assertEquals(RechargeActivity.class.getName(), shadowOf(god).getNextStartedActivity().getComponent().getClassName());
		// Reopens with one preselected gift priced 10 and a zero balance: the button already shows
		// the recharge label and praying goes straight to recharge.
		gifts.clear();
		gifts.add(new GiftPanelInfo());
		gifts.get(0).IsSelect = true;
		gifts.get(0).GiftDisplayPrice = 10;
		open(0, 0);
		assertEquals("充值", text(R.id.tv_onclick_tribute));
		pray();
		assertEquals(RechargeActivity.class.getName(), shadowOf(god).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void refusesWithoutSelectionOrNetwork() {
		open(4, 100);
		pray();
		assertEquals("请选择一个祈福贡品", ShadowToast.getTextOfLatestToast());
		gift(1, 0).performClick();
		// With no active network the pray click fails the connection check, so neither the balance
		// nor the navigation changes.
		shadowOf((ConnectivityManager) god.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		pray();
		assertEquals("请检查你的网络连接~", ShadowToast.getTextOfLatestToast());
		assertEquals("100", text(R.id.yuanbao_number));
		assertNull(shadowOf(god).getNextStartedActivity());
	}
}
