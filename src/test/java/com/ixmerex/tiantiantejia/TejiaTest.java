/*
 * Covers the tejia tab and the two web detail screens. Four pager pages each load three rows and
 * hide a layout, and the header tabs and pager stay in step. A row opens GoodsDetailActivity,
 * whose WebView loads the item address. The detail toolbar refreshes and steps through history,
 * with toasts at either end. A download no app can handle leaves the page open. A failed load
 * leads to the cannot-connect screen, whose retry starts WelcomeActivity. rowText and loaded are
 * package-level, so JkjTest uses them too.
 */
package com.ixmerex.tiantiantejia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrorio.baby.R;
import com.ixmerex.ShopTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TejiaTest extends ShopTestBase {
	private static final int[] LISTS = {R.id.caizhuang_listview, R.id.mianmo_listview, R.id.hufu_listview, R.id.huli_listview};
	/**
	 * BARS[i] is the layout on the same page as LISTS[i] that must be GONE once that list has
	 * loaded.
	 */
	private static final int[] BARS = {R.id.main_layout0, R.id.main_layout1, R.id.main_layout2, R.id.main_layout3};

	/**
	 * Joins the six text fields of one freshly inflated row with '|', leaving a trailing bar.
	 */
	static String rowText(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		StringBuilder text = new StringBuilder();
		for (int id : new int[] {R.id.miaoshu1, R.id.nowprice1, R.id.oldprice1, R.id.zhekou1, R.id.number, R.id.getorlove}) {
			text.append(((TextView) row.findViewById(id)).getText()).append('|');
		}
		return text.toString();
	}

	/**
	 * Returns the list only once its adapter is set, and fails when waitFor times out.
	 */
	static ListView loaded(Activity activity, int page, int id) throws Exception {
		final ListView list = onPage(activity, page, id);
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	@Test
	public void tabShowsRowsOnAllFourPages() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		Activity tejia = main.getLocalActivityManager().getActivity("Tejia");
		for (int i = 0; i < LISTS.length; i++) {
			assertEquals(3, loaded(tejia, i, LISTS[i]).getCount());
			// Checked after loaded, so the page's load has already finished.
			assertEquals(View.GONE, onPage(tejia, i, BARS[i]).getVisibility());
		}
		ListView first = onPage(tejia, 0, LISTS[0]);
		assertEquals("碎花连衣裙|59.0|118.0元|5.0折|320|人已购买|", rowText(first, 0));
		assertTrue(rowText(first, 1).contains("|8.5折|"));
	}

	@Test
	public void tabsAndSwipesStayInStep() {
		TabTejiaActivity tejia = Robolectric.setupActivity(TabTejiaActivity.class);
		ViewPager pager = (ViewPager) tejia.findViewById(R.id.vPager_Sc);
		int[] tabs = {R.id.youer, R.id.mama, R.id.tongzhuang, R.id.wanju};
		int[][] images = {{R.drawable.youer, R.drawable.youerx}, {R.drawable.mama, R.drawable.mamax},
				{R.drawable.tongzhuang, R.drawable.tongzhuangx}, {R.drawable.wanju, R.drawable.wanjux}};
		for (int step = 0; step < 4; step++) {
			// (step * 3 + 1) % 4 gives pages 1, 0, 3, 2, so every page is selected once and each
			// step moves away from the current one; even steps click a tab and odd steps set the
			// pager.
			int page = (step * 3 + 1) % 4;
			if (step % 2 == 0) {
				tejia.findViewById(tabs[page]).performClick();
			} else {
				pager.setCurrentItem(page);
			}
			assertEquals(page, pager.getCurrentItem());
			for (int t = 0; t < 4; t++) {
				int shown = shadowOf(tejia.findViewById(tabs[t]).getBackground()).getCreatedFromResId();
				// Index 1 is the selected x image and index 0 the plain one.
				assertEquals(images[t][t == page ? 1 : 0], shown);
			}
		}
	}

	@Test
	public void rowOpensDetailForItsItem() throws Exception {
		TabTejiaActivity tejia = Robolectric.setupActivity(TabTejiaActivity.class);
		ListView list = loaded(tejia, 3, LISTS[3]);
		// The third row on page 3 is item 111.
		list.performItemClick(null, 2, 2);
		Intent opened = shadowOf(tejia).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("111", opened.getStringExtra("id"));

		GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, opened).setup().get();
		String url = shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://cloud.shop.example/goto/item.php?"));
		// The address carries the app version, the channel and the item id from the intent.
		assertTrue(url, url.contains("&app_version=1.0&app_channel=android&id=111&sche=alrorio"));
	}

	@Test
	public void detailRefreshesAndMovesThroughHistory() {
		GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
				new Intent().putExtra("id", "101")).setup().get();
		WebView web = (WebView) detail.findViewById(R.id.webview);
		ShadowWebView shadow = shadowOf(web);
		detail.findViewById(R.id.refresh).performClick();
		assertEquals(1, shadow.getReloadInvocations());

		// There is nothing behind or ahead at first, so both buttons only show a toast.
		detail.findViewById(R.id.backOne).performClick();
		assertEquals("不能再往后了！", ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.goOne).performClick();
		assertEquals("不能再往前了！", ShadowToast.getTextOfLatestToast());

		// The client loads a followed link in the same WebView, so the last loaded URL changes.
		shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://cloud.shop.example/next");
		assertEquals("http://cloud.shop.example/next", shadow.getLastLoadedUrl());
		// canGoBack is set by hand so the back button sees history to step through.
		shadow.setCanGoBack(true);
		detail.findViewById(R.id.backOne).performClick();
		assertEquals(1, shadow.getGoBackInvocations());
		// Back at the first page again: the next step back is refused.
		ShadowToast.reset();
		detail.findViewById(R.id.backOne).performClick();
		assertEquals("不能再往后了！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, shadow.getGoBackInvocations());
	}

	@Test
	public void downloadNoAppCanOpenLeavesTheWebPageOpen() {
		// Makes starting an activity that no app can handle throw; the page must survive this and
		// stay open.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		for (Class<? extends Activity> page : Arrays.asList(GoodsDetailActivity.class, GoodsDetail.class)) {
			Activity web = Robolectric.buildActivity(page, new Intent().putExtra("url", "http://shop.example/")).setup().get();
			shadowOf((WebView) web.findViewById(R.id.webview)).getDownloadListener()
					.onDownloadStart("http://shop.example/app.apk", null, null, null, 1);
			assertFalse(web.isFinishing());
		}
	}

	@Test
	public void failedLoadOpensCannotConnectWhoseRetryRestarts() throws Exception {
		shopDown();
		Intent error = startedBeforeExit(Robolectric.buildActivity(TabTejiaActivity.class));
		assertEquals(CannotConnectInternetActivity.class.getName(), error.getComponent().getClassName());
		assertEquals(1, error.getIntExtra("flag", 0));

		// The error intent is replayed, so the screen sees flag 1.
		CannotConnectInternetActivity screen = Robolectric.buildActivity(CannotConnectInternetActivity.class, error).setup().get();
		screen.findViewById(R.id.retry).performClick();
		// Retry starts the app over from WelcomeActivity.
		assertEquals(WelcomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
