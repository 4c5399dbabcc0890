/*
 * Covers the muying tab. The brand grid on page 0 and the category groups on page 1 both open
 * PaixuActivity with a brand or cat key, its value and a title. Categories that cannot be parsed
 * lead to the cannot-connect screen. The two header buttons and the pager stay in step. Search
 * refuses an empty keyword and otherwise opens GoodsDetail on an encoded search address.
 */
package com.ixmerex.tiantiantejia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.alrorio.baby.R;
import com.ixmerex.ShopTestBase;
import com.ixmerex.util.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MuYingTest extends ShopTestBase {

	/**
	 * Consumes the next started intent and checks its target, then its value under key and its
	 * title together as one string.
	 */
	private static void assertOpensPaixu(Activity from, String key, String value, String title) {
		Intent it = shadowOf(from).getNextStartedActivity();
		assertEquals(PaixuActivity.class.getName(), it.getComponent().getClassName());
		assertEquals(value + "|" + title, it.getStringExtra(key) + "|" + it.getStringExtra("title"));
	}

	@Test
	public void brandsAndCategoriesOpenTheListing() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.radio_muying).performClick();
		Activity muying = main.getLocalActivityManager().getActivity("MuYing");

		final GridView grid = onPage(muying, 0, R.id.gridview);
		waitFor(() -> grid.getAdapter() != null);
		// The count is read through the adapter, so the wait above must come first.
		assertEquals(4, grid.getCount());
		TextView cell = (TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.pinpai_title);
		assertEquals("潮流服饰专营店", cell.getText().toString());
		// Position 1 is the second brand, whose id b2 and title go into the listing's intent.
		grid.performItemClick(null, 1, 1);
		assertOpensPaixu(muying, "brand", "b2", "潮流服饰专营店");

		final ExpandableListView groups = onPage(muying, 1, R.id.elistview);
		waitFor(() -> groups.getExpandableListAdapter() != null);
		assertEquals(2, groups.getExpandableListAdapter().getGroupCount());
		// Positions count visible rows, so position 0 is group 0's header.
		groups.performItemClick(null, 0, 0);
		assertTrue(groups.isGroupExpanded(0));
		// Group 1 sits below group 0's two children; opening it closes group 0.
		groups.performItemClick(null, 3, 3);
		assertFalse(groups.isGroupExpanded(0));
		assertTrue(groups.isGroupExpanded(1));
		// With group 0 closed, row 1 is group 1's header and rows 2 and 3 its children, so
		// position 3 now opens the listing for category 3.
		groups.performItemClick(null, 3, 3);
		assertOpensPaixu(muying, "cat", "3", "家居");
		// Row 1 is still group 1's header, and clicking it closes the open group.
		groups.performItemClick(null, 1, 1);
		assertFalse(groups.isGroupExpanded(1));
	}

	@Test
	public void unreadableCategoriesOpenCannotConnect() throws Exception {
		// fenlei_url is a shared static, so it is saved here and restored in finally, keeping
		// later tests on the real address even if this one fails.
		String categories = HttpUrl.fenlei_url;
		// The product address answers with JSON of another shape, so the category parse fails as a
		// broken load would.
		HttpUrl.fenlei_url = HttpUrl.tejia_url + "1";
		try {
			Intent error = startedBeforeExit(Robolectric.buildActivity(TabMuYingActivity.class));
			assertEquals(CannotConnectInternetActivity.class.getName(), error.getComponent().getClassName());
		} finally {
			HttpUrl.fenlei_url = categories;
		}
	}

	@Test
	public void tabsAndSwipesStayInStep() {
		TabMuYingActivity muying = Robolectric.setupActivity(TabMuYingActivity.class);
		ViewPager pager = (ViewPager) muying.findViewById(R.id.vPager_Sc);
		muying.findViewById(R.id.anfenlei).performClick();
		assertEquals(1, pager.getCurrentItem());
		// The selected button shows its x image and the other its plain one, and moving the pager
		// back to 0 swaps them.
		assertEquals(R.drawable.fenleix, shadowOf(muying.findViewById(R.id.anfenlei).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.pinpai, shadowOf(muying.findViewById(R.id.anpinpai).getBackground()).getCreatedFromResId());
		pager.setCurrentItem(0);
		assertEquals(R.drawable.fenlei, shadowOf(muying.findViewById(R.id.anfenlei).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.pinpaix, shadowOf(muying.findViewById(R.id.anpinpai).getBackground()).getCreatedFromResId());
	}

	@Test
	public void searchRefusesAnEmptyKeywordAndOpensTheSearchPage() {
		TabMuYingActivity muying = Robolectric.setupActivity(TabMuYingActivity.class);
		muying.findViewById(R.id.sousuo).performClick();
		Intent opened = shadowOf(muying).getNextStartedActivity();
		SousuoActivity search = Robolectric.buildActivity(SousuoActivity.class, opened).setup().get();

		search.findViewById(R.id.search).performClick();
		assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
		// Null means the empty search started nothing.
		assertNull(shadowOf(search).getNextStartedActivity());

		((EditText) search.findViewById(R.id.keyword)).setText("奶粉");
		search.findViewById(R.id.search).performClick();
		Intent page = shadowOf(search).getNextStartedActivity();
		assertEquals(GoodsDetail.class.getName(), page.getComponent().getClassName());
		GoodsDetail web = Robolectric.buildActivity(GoodsDetail.class, page).setup().get();
		// The keyword is percent-encoded as UTF-8 in the query string.
		assertEquals("http://s.m.taobao.com/h5?q=%E5%A5%B6%E7%B2%89",
				shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
