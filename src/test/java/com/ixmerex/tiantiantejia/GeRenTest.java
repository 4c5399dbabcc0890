/*
 * Covers the personal tab. Each of its five entries opens GoodsDetail, whose WebView loads an
 * address containing the path for that entry. The settings path goes from the tab to
 * ShezhiActivity to AboutActivity, which shows the app version, and each back button finishes its
 * own screen.
 */
package com.ixmerex.tiantiantejia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.alrorio.baby.R;
import com.ixmerex.ShopTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeRenTest extends ShopTestBase {

	@Test
	public void eachEntryOpensTheWebPageOfItsAddress() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// Switching to the tab makes MainActivity start the GeRen activity, so it can be fetched
		// by tag below.
		main.findViewById(R.id.radio_geren).performClick();
		Activity geren = main.getLocalActivityManager().getActivity("GeRen");
		int[] entries = {R.id.mytaobao, R.id.dingdan, R.id.wuliu, R.id.lishi, R.id.gouwuche};
		// Parallel to entries, and each path only has to appear somewhere in the loaded URL.
		String[] pages = {"my/index.htm#!myTaobao", "orderList-4/-Z1", "orderList-5/-Z1", "view_items.htm", "cart.htm"};
		for (int i = 0; i < entries.length; i++) {
			geren.findViewById(entries[i]).performClick();
			Intent it = shadowOf(geren).getNextStartedActivity();
			assertEquals(GoodsDetail.class.getName(), it.getComponent().getClassName());
			// The started intent is replayed into a fresh GoodsDetail so its setup sees the extras
			// the entry set.
			GoodsDetail web = Robolectric.buildActivity(GoodsDetail.class, it).setup().get();
			String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
			assertTrue(url, url.startsWith("http://") && url.contains(pages[i]));
		}
	}

	@Test
	public void settingsOpenAboutWithTheVersionAndBackCloses() {
		// Built on its own, outside MainActivity, because this path needs no tab switching.
		TabGeRenActivity geren = Robolectric.setupActivity(TabGeRenActivity.class);
		geren.findViewById(R.id.rightimg).performClick();
		ShezhiActivity settings = Robolectric.buildActivity(ShezhiActivity.class,
				shadowOf(geren).getNextStartedActivity()).setup().get();
		settings.findViewById(R.id.guanyu).performClick();
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
				shadowOf(settings).getNextStartedActivity()).setup().get();
		// The number matches the version name that SourceTest reads as 1.0.
		assertEquals("1.0版", ((TextView) about.findViewById(R.id.version)).getText().toString());

		about.findViewById(R.id.back).performClick();
		assertTrue(about.isFinishing());
		settings.findViewById(R.id.back).performClick();
		assertTrue(settings.isFinishing());
	}
}
