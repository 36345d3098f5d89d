/*
 * Tests when the banner view becomes visible, against a MockWebServer bound to the configured
 * server port. The dispatcher answers paths ending in GetList with list and paths ending in ById
 * with entrance. Each show() sets both bodies, attaches a new BannerAdView to a plain activity and
 * polls the main looper until its predicate holds. The view always starts GONE, and the tests
 * check when it turns visible with an image and a selection tick and which responses keep it
 * hidden.
 */
package com.solvito.wantiku.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.tiku.util.ApiConstant;
import com.solvito.wantiku.R;
import java.net.InetAddress;
import java.util.function.Predicate;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerAdViewTest {
	private final MockWebServer server = new MockWebServer();
	private String list, entrance;
	private Activity activity;

	@Before
	public void start() throws Exception {
		server.setDispatcher(new Dispatcher() {
			@Override
			public MockResponse dispatch(RecordedRequest r) {
				String p = r.getPath();
				// list and entrance are read when each request arrives, so every show() can swap
				// the bodies without a new dispatcher; any other path gets an empty body.
				return new MockResponse().setBody(p.endsWith("GetList") ? list : p.endsWith("ById") ? entrance : "");
			}
		});
		server.start(InetAddress.getByName("127.0.0.1"), HttpUrl.get(ApiConstant.SERVER).port());
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void stop() throws Exception {
		server.shutdown();
	}

	private BannerAdView show(String l, String e, boolean forceGone, Predicate<BannerAdView> done) throws Exception {
		list = l;
		entrance = e;
		BannerAdView v = new BannerAdView(activity);
		activity.setContentView(v);
		// Forcing GONE before the load finishes must keep the view hidden even when the data would
		// show it.
		if (forceGone) v.setForceVisibility(View.GONE);
		assertEquals(View.GONE, v.getVisibility());
		// Loading happens off the main thread, so this polls up to 200 times at 50 ms (about 10
		// s).
		for (int i = 0; i < 200 && !done.test(v); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.test(v));
		return v;
	}

	private static int icon(ImageView i) {
		return shadowOf(i.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void showsBannerAndIconThatTogglesSelection() throws Exception {
		// The image URL points at the same mock server, so its download is the third request,
		// after the list and the entrance.
		String img = server.url("banner.png").toString();
		BannerAdView v = show("{\"MsgCode\":1,\"Data\":[{\"Id\":1}]}", "{\"MsgCode\":1,\"BannerImg\":\"" + img + "\"}", false,
				b -> b.getChildCount() == 2 && server.getRequestCount() == 3);
		assertEquals(View.VISIBLE, v.getVisibility());
		server.takeRequest();
		server.takeRequest();
		assertEquals("/banner.png", server.takeRequest().getPath());
		ImageView tick = (ImageView) v.getChildAt(1);
		// The tick is dp_30 wide.
		assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.dp_30), tick.getLayoutParams().width);
		assertEquals(R.drawable.ic_selected, icon(tick));
		// Each click toggles the static ExamApplication.BANNER_AD_VIEW_SELECT flag, the view's
		// isSelect() and the icon between ic_default and ic_selected.
		tick.performClick();
		assertFalse(ExamApplication.BANNER_AD_VIEW_SELECT);
		assertFalse(v.isSelect());
		assertEquals(R.drawable.ic_default, icon(tick));
		tick.performClick();
		assertTrue(ExamApplication.BANNER_AD_VIEW_SELECT);
		assertEquals(R.drawable.ic_selected, icon(tick));
	}

	@Test
	public void hidesForJoinedCourseBadEntranceAndForcedGone() throws Exception {
		String open = "{\"MsgCode\":1,\"Data\":[{\"Id\":1}]}", banner = "{\"MsgCode\":1,\"BannerImg\":\"b.png\"}";
		// The view is GONE from the start either way, so hidden cases are detected through the
		// static selection flag being false.
		Predicate<BannerAdView> hidden = b -> !ExamApplication.BANNER_AD_VIEW_SELECT;
		// A list entry carrying UserJoinThreeCourseInfo stops after the list request, with no
		// entrance lookup.
		BannerAdView v = show("{\"MsgCode\":1,\"Data\":[{\"Id\":1},{\"UserJoinThreeCourseInfo\":{\"Id\":2}}]}", banner, false, hidden);
		assertEquals(View.GONE, v.getVisibility());
		assertEquals(1, server.getRequestCount());
		// A zero MsgCode, an empty BannerImg and a body that is not JSON each leave the view
		// hidden and without children.
		for (String e : new String[] {"{\"MsgCode\":0,\"BannerImg\":\"b.png\"}", "{\"MsgCode\":1,\"BannerImg\":\"\"}", "<html>"}) {
			v = show(open, e, false, hidden);
			assertEquals(View.GONE, v.getVisibility());
			assertEquals(0, v.getChildCount());
		}
		// When forced GONE the image and tick are still added, as two children, but the view stays
		// hidden.
		v = show(open, banner, true, b -> b.getChildCount() == 2);
		assertEquals(View.GONE, v.getVisibility());
		int requests = server.getRequestCount();
		// With a list body that is not JSON the wait ends at the first new request, and the extra
		// 200 ms shows that no entrance request follows and the view stays GONE.
		v = show("<html>", banner, false, b -> server.getRequestCount() > requests);
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, v.getVisibility());
		assertEquals(requests + 1, server.getRequestCount());
	}
}
