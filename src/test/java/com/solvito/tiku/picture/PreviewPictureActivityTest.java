/*
 * Exercises the picture preview screen under Robolectric, where open() starts it with the URL in
 * the "previewURL" extra. The first test writes a real 40x30 PNG, polls until the image view holds
 * a decoded bitmap, checks the matrix text, then fires the attacher's tap listener and expects the
 * activity to finish with a slide transition. The second test pauses the image loader so a failing
 * load cannot complete during setup, then expects the screen to stay open with no attacher.
 */
package com.solvito.tiku.picture;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.*;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvito.wantiku.R;
import java.io.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;
import uk.co.senab.photoview.PhotoViewAttacher;

@RunWith(RobolectricTestRunner.class)
public class PreviewPictureActivityTest {
	/**
	 * idle() on this shadow runs tasks posted to the main thread, so results delivered from image
	 * loader threads only reach the views when a test calls it.
	 */
	ShadowLooper main = shadowOf(Looper.getMainLooper());

	PreviewPictureActivity open(String url) {
		return Robolectric.buildActivity(PreviewPictureActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				PreviewPictureActivity.class).putExtra("previewURL", url)).setup().get();
	}

	@Test
	public void showsThePictureAndClosesOnAViewTap() throws Exception {
		File f = File.createTempFile("pic", ".png");
		try (OutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		PreviewPictureActivity a = open("file://" + f);
		ImageView v = a.findViewById(R.id.iv_photo);
		// Decoding happens off the main thread, so the loop polls up to 100 times at 50 ms (about
		// 5 s) and idles after each sleep to deliver the result.
		for (int i = 0; i < 100 && !(v.getDrawable() instanceof BitmapDrawable); i++) {
			Thread.sleep(50);
			main.idle();
		}
		assertEquals(40, ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth());
		assertTrue(((TextView) a.findViewById(R.id.tv_current_matrix)).getText().toString().startsWith("RectF("));
		// The attacher is private, so it is read by reflection to reach its tap listener.
		PhotoViewAttacher at = getField(a, "mAttacher");
		at.getOnViewTapListener().onViewTap(v, 0, 0);
		assertTrue(a.isFinishing());
		assertEquals(R.anim.animation, shadowOf(a).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.animation_right_out, shadowOf(a).getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void aPictureThatCannotLoadLeavesTheScreenOpenWithoutAttacher() throws Exception {
		// Pausing keeps the load from running before open() returns; resuming afterwards lets it
		// fail while the test watches the looper.
		ImageLoader.getInstance().pause();
		PreviewPictureActivity a = open("file:///no/such.png");
		ImageLoader.getInstance().resume();
		// Waits up to about 5 s for the failure callback to be queued on the main looper, then
		// runs it with idle().
		for (int i = 0; i < 100 && main.isIdle(); i++) Thread.sleep(50);
		assertFalse(main.isIdle());
		main.idle();
		assertNull(getField(a, "mAttacher"));
		assertFalse(a.isFinishing());
	}
}
