/*
 * Checks under Robolectric that SharePreUtils.INSTANCE stores the banner-ad flag, so reads return
 * the last value written, not the given default.
 */
package com.solvito.wantiku.view;

import static org.junit.Assert.*;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharePreUtilsTest {
	@Test
	public void keepsBannerSelectionInItsFile() {
		assertFalse(SharePreUtils.INSTANCE.getIsSelectBannerAd(false));
		SharePreUtils.INSTANCE.putIsSelectBannerAd(true);
		assertTrue(SharePreUtils.INSTANCE.getIsSelectBannerAd(false));
		SharePreUtils.INSTANCE.putIsSelectBannerAd(false);
		assertFalse(SharePreUtils.INSTANCE.getIsSelectBannerAd(true));
		// The default here is true, so a false result shows the flag reached the WanTiKuSp file
		// itself.
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("WanTiKuSp", Context.MODE_PRIVATE)
				.getBoolean("IsSelectBannerAd", true));
	}
}
