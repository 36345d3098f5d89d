/*
 * Starts the application under Robolectric and prints one line for each part it brings up,
 * asserting only what those lines need. It checks the application singleton and the saved install
 * referrer, then opens TestGodActivity with four gifts and a balance of 25. Next it opens
 * PreviewPictureActivity on a 40x30 PNG written to the cache directory and waits for it to decode.
 * Finally it creates the download and music services and destroys them.
 */
package com.solvito.wantiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.test_activity.TestGodActivity;
import com.solvito.tiku.info.GiftPanelInfo;
import com.solvito.tiku.picture.PreviewPictureActivity;
import com.solvito.tiku.service.LiveDownloadService;
import com.solvito.tiku.service.MusicPlayService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The app's start in its host: the README's start command runs this class and shows what it prints.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void appStartsAndShowsItsScreensAndServices() throws Exception {
		ExamApplication app = (ExamApplication) RuntimeEnvironment.getApplication();
		// The cast works only if Robolectric created the app's own application class, and the
		// identity check shows that instance is the one getInstance() returns.
		assertTrue(ExamApplication.getInstance() == app);
		String referrer = app.getSharedPreferences("install_referrer", Context.MODE_PRIVATE).getString(app.getPackageName(), null);
		// Null here means the start saved no referrer under the package name.
		assertNotNull(referrer);
		System.out.println("Application started; install referrer: " + referrer);

		ArrayList<GiftPanelInfo> gifts = new ArrayList<>();
		for (int i = 1; i <= 4; i++) {
			GiftPanelInfo gift = new GiftPanelInfo();
			gift.LiveGiftId = i;
			gift.GiftDisplayPrice = i * 10;
			gifts.add(gift);
		}
		ExamApplication.YuanbaoNumber = 25;
		TestGodActivity god = Robolectric.buildActivity(TestGodActivity.class,
				new Intent(app, TestGodActivity.class).putExtra("gifts", gifts)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pager = god.findViewById(R.id.viewpage);
		LinearLayout dots = god.findViewById(R.id.lin_point);
		TextView balance = god.findViewById(R.id.yuanbao_number);
		TextView button = god.findViewById(R.id.tv_onclick_tribute);
		// Four gifts are expected to fill two pages.
		assertEquals(2, pager.getAdapter().getCount());
		System.out.println("TestGodActivity: " + pager.getAdapter().getCount() + " gift pages, " + dots.getChildCount()
				+ " dots, balance " + balance.getText() + ", button " + button.getText());

		File picture = new File(app.getCacheDir(), "picture.png");
		// A real PNG is needed because the preview decodes the file through the image loader.
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		PreviewPictureActivity preview = Robolectric.buildActivity(PreviewPictureActivity.class,
				new Intent(app, PreviewPictureActivity.class).putExtra("previewURL", "file://" + picture.getAbsolutePath())).setup().get();
		ImageView photo = preview.findViewById(R.id.iv_photo);
		// Decoding happens off the main thread, so this polls up to 100 times at 50 ms and idles
		// after each sleep.
		for (int i = 0; i < 100 && !(photo.getDrawable() instanceof BitmapDrawable); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(photo.getDrawable() instanceof BitmapDrawable);
		Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
		System.out.println("PreviewPictureActivity shows a " + shown.getWidth() + "x" + shown.getHeight() + " picture");

		// Creating each service is enough to show it starts; both are destroyed before the test
		// ends.
		ServiceController<LiveDownloadService> downloads = Robolectric.buildService(LiveDownloadService.class).create();
		ServiceController<MusicPlayService> music = Robolectric.buildService(MusicPlayService.class).create();
		System.out.println("LiveDownloadService and MusicPlayService started");
		downloads.destroy();
		music.destroy();
	}
}
