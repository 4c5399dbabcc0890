/*
 * Covers PaixuActivity, the listing opened with a brand or cat extra plus a title. Three pager
 * pages order the same items by popularity, price and sales, and tapping the price header flips
 * the price order. A pull down reloads page 1, and a pull up appends the next page until the
 * server has none left. A row opens the detail screen. titles waits for a page's adapter to change
 * before reading it, and pull fakes a finger drag through dispatchTouchEvent.
 */
package com.ixmerex.tiantiantejia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alrorio.baby.R;
import com.ixmerex.ShopTestBase;
import com.ixmerex.util.PullToRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PaixuTest extends ShopTestBase {
	/**
	 * Index i of LISTS and PULLS belongs to the same pager page: 0 popularity, 1 price, 2 sales.
	 */
	private static final int[] LISTS = {R.id.renqi_listview, R.id.jiage_listview, R.id.xiaoliang_listview};
	private static final int[] PULLS = {R.id.main_pull_refresh_view0, R.id.main_pull_refresh_view1, R.id.main_pull_refresh_view2};

	private static PaixuActivity open(String key, String value, String title) {
		// The key is brand or cat, the same extras the muying tab's grid and groups send.
		Intent it = new Intent().putExtra(key, value).putExtra("title", title);
		return Robolectric.buildActivity(PaixuActivity.class, it).setup().get();
	}

	/** The titles of the rows that the page shows once its adapter differs from before. */
	private static String titles(PaixuActivity paixu, int page, ListAdapter before) throws Exception {
		final ListView list = onPage(paixu, page, LISTS[page]);
		// Given the previous adapter, it waits for a replacement so a reload is seen; given null,
		// any adapter will do.
		waitFor(() -> list.getAdapter() != null && list.getAdapter() != before);
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			text.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.miaoshu1)).getText()).append(' ');
		}
		return text.toString().trim();
	}

	/** Lets the page lay out, then drags a finger from y to toY over its pull view. */
	private static void pull(PaixuActivity paixu, int page, float y, float toY) {
		// Runs 100 ms of posted work so the pull view is laid out, with its children, before the
		// touches arrive.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		PullToRefreshView view = onPage(paixu, page, PULLS[page]);
		long down = SystemClock.uptimeMillis();
		// Four points: the start, a sixth of the way, halfway and the end, so 100 to 130 gives
		// 100, 105, 115, 130.
		float[] path = {y, y + (toY - y) / 6, y + (toY - y) / 2, toY};
		for (int i = 0; i < path.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			// All events share one down time and step 20 ms apart at x 100.
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, action, 100, path[i], 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, 100, toY, 0));
		// Runs 500 ms of posted work after the release so any refresh it started can begin.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
	}

	@Test
	public void brandPagesAreOrderedByPopularityPriceAndSales() throws Exception {
		PaixuActivity paixu = open("brand", "b1", "优选百货旗舰店");
		assertEquals("优选百货旗舰店", ((TextView) paixu.findViewById(R.id.fenlei)).getText().toString());
		assertEquals("碎花连衣裙 休闲长裤 棉麻抱枕 桌面收纳盒", titles(paixu, 0, null));
		// The price page opens in its own default order, which the first tap in the next test
		// reverses.
		assertEquals("桌面收纳盒 雪纺衬衫 蓝牙耳机 碎花连衣裙", titles(paixu, 1, null));
		assertEquals("雪纺衬衫 桌面收纳盒 碎花连衣裙 休闲长裤", titles(paixu, 2, null));

		PaixuActivity category = open("cat", "1", "男装");
		assertEquals("连帽夹克 休闲长裤 纯棉衬衫", titles(category, 0, null));
	}

	@Test
	public void priceTabTogglesHighAndLowFirst() throws Exception {
		PaixuActivity paixu = open("brand", "b1", "优选百货旗舰店");
		ListView list = onPage(paixu, 1, LISTS[1]);
		// Waits for the first load so its adapter is the one the tap must replace.
		titles(paixu, 1, null);
		paixu.findViewById(R.id.jiage).performClick();
		// getAdapter is read after the click but before the async reload lands, so titles waits
		// for the new adapter.
		assertEquals("休闲长裤 棉麻抱枕 碎花连衣裙 蓝牙耳机", titles(paixu, 1, list.getAdapter()));
		paixu.findViewById(R.id.jiage).performClick();
		assertEquals("桌面收纳盒 雪纺衬衫 蓝牙耳机 碎花连衣裙", titles(paixu, 1, list.getAdapter()));
	}

	@Test
	public void pullDownReloadsAndPullUpAppendsUntilTheLastPage() throws Exception {
		PaixuActivity paixu = open("brand", "b1", "优选百货旗舰店");
		titles(paixu, 0, null);
		final ListView list = onPage(paixu, 0, LISTS[0]);
		PullToRefreshView view = onPage(paixu, 0, PULLS[0]);
		View footer = view.getChildAt(view.getChildCount() - 1);
		ListAdapter loaded = list.getAdapter();
		// A 30 px drag does not trigger a reload, so the adapter stays the same object.
		pull(paixu, 0, 100, 130);
		assertTrue(loaded == list.getAdapter());

		// Pulling up takes the list's last row fully shown.
		list.setSelection(3);
		pull(paixu, 0, 300, 0);
		// Page 1's 4 rows plus page 2's 2 rows make 6.
		waitFor(() -> list.getCount() == 6);
		// At the end the toast ends the footer refresh, so a later pull-up asks again.
		for (int toast = 1; toast <= 2; toast++) {
			final int shown = toast;
			list.setSelection(5);
			pull(paixu, 0, 300, 0);
			// shownToastCount counts every toast in the test, so each round waits for exactly one
			// more.
			waitFor(() -> ShadowToast.shownToastCount() == shown);
			assertEquals("没有更多宝贝了哦 ~", ShadowToast.getTextOfLatestToast());
			// The footer is the pull view's last child, and its being invisible shows the footer
			// refresh ended.
			assertEquals(View.INVISIBLE, footer.getVisibility());
		}
		assertEquals(6, list.getCount());

		// A pull-down reloads page 1, so the next pull-up appends page 2 again.
		list.setSelection(0);
		// A 300 px drag down from the top row is long enough to reload.
		pull(paixu, 0, 100, 400);
		assertEquals("碎花连衣裙 休闲长裤 棉麻抱枕 桌面收纳盒", titles(paixu, 0, loaded));
		list.setSelection(3);
		pull(paixu, 0, 300, 0);
		waitFor(() -> list.getCount() == 6);
		// Null accepts the current adapter, since the count of 6 was already awaited.
		assertEquals("碎花连衣裙 休闲长裤 棉麻抱枕 桌面收纳盒 雪纺衬衫 蓝牙耳机", titles(paixu, 0, null));
	}

	@Test
	public void rowOpensDetailAndBackCloses() throws Exception {
		PaixuActivity paixu = open("brand", "b1", "优选百货旗舰店");
		titles(paixu, 2, null);
		((ListView) onPage(paixu, 2, LISTS[2])).performItemClick(null, 0, 0);
		Intent it = shadowOf(paixu).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), it.getComponent().getClassName());
		// The first row on the sales page is item 102.
		assertEquals("102", it.getStringExtra("id"));
		// The top image works as back and finishes the listing.
		paixu.findViewById(R.id.img_netease_top).performClick();
		assertTrue(paixu.isFinishing());
	}
}
