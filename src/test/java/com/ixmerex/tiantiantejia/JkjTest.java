/*
 * Covers the jiukuaijiu tab. Eleven pager pages each list the items of one fetch, and a row opens
 * the detail screen with its item id. The row of words above the pager and the pager keep the same
 * selected index. A failed fetch leads to the cannot-connect screen with flag 1. Waiting for
 * adapters and reading row fields reuse TejiaTest's loaded and rowText.
 */
package com.ixmerex.tiantiantejia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alrorio.baby.R;
import com.ixmerex.ShopTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JkjTest extends ShopTestBase {

	@Test
	public void pagesListAllItemsAndEachCategory() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.radio_jiukuaijiu).performClick();
		Activity jkj = main.getLocalActivityManager().getActivity("Jkj");
		// Expected rows per pager page, with page 0 holding all 12 items and each later page one
		// category.
		int[] counts = {12, 2, 1, 2, 1, 1, 1, 1, 1, 1, 1};
		for (int page = 0; page < counts.length; page++) {
			assertEquals(counts[page], TejiaTest.loaded(jkj, page, R.id.jkj_listview).getCount());
		}
		ListView all = onPage(jkj, 0, R.id.jkj_listview);
		assertEquals("蕾丝背心|9.9|29.0元|3.4折|860|人喜欢|", TejiaTest.rowText(all, 1));
		// Strips everything up to the old price's suffix, so only the discount, count and label
		// are compared.
		assertEquals("|4.0折|2410|人喜欢|", TejiaTest.rowText(all, 2).replaceAll(".*元", ""));

		// Position 3 with id 3 picks the fourth row, whose item id is 204.
		all.performItemClick(null, 3, 3);
		Intent opened = shadowOf(jkj).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("204", opened.getStringExtra("id"));
	}

	@Test
	public void wordsAndPagesStayInStep() {
		TabJkjActivity jkj = Robolectric.setupActivity(TabJkjActivity.class);
		ViewPager pager = (ViewPager) jkj.findViewById(R.id.vPager_Sc);
		LinearLayout words = (LinearLayout) jkj.findViewById(R.id.jkj_words);
		assertEquals(0, selected(words));
		// A click on a word moves the pager, and a pager move selects a word, so both directions
		// are checked.
		words.getChildAt(5).performClick();
		assertEquals(5, pager.getCurrentItem());
		assertEquals(5, selected(words));
		pager.setCurrentItem(8);
		assertEquals(8, selected(words));
	}

	/** The one selected word's index. */
	private static int selected(LinearLayout words) {
		// Stays at -1 when no word is selected, and the assert in the loop fails if a second
		// selected word appears.
		int found = -1;
		for (int i = 0; i < words.getChildCount(); i++) {
			if (words.getChildAt(i).isSelected()) {
				assertEquals(-1, found);
				found = i;
			}
		}
		return found;
	}

	@Test
	public void failedLoadOpensCannotConnect() throws Exception {
		shopDown();
		Intent error = startedBeforeExit(Robolectric.buildActivity(TabJkjActivity.class));
		assertEquals(CannotConnectInternetActivity.class.getName(), error.getComponent().getClassName());
		// The extra defaults to 0 here, so reading 1 shows the screen set it.
		assertEquals(1, error.getIntExtra("flag", 0));
	}
}
