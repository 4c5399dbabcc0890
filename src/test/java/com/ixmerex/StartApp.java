/*
 * Prints what the app shows against the local shop server instead of asserting anything. It chains
 * the screens as a device would: the intent WelcomeActivity starts is fed to MainActivity, whose
 * embedded Tejia activity holds the pager. It then waits for the first page's list to load and
 * prints each row's text fields.
 */
package com.ixmerex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alrorio.baby.R;
import com.ixmerex.tiantiantejia.MainActivity;
import com.ixmerex.tiantiantejia.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start example, not part of the test run: the host (Robolectric) launches
 * WelcomeActivity with the shop stand-in serving on this machine, follows it to MainActivity and
 * prints the rows of the first tab's first page.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends ShopTestBase {

	@Test
	public void start() throws Exception {
		WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		System.out.println("WelcomeActivity started " + next.getComponent().getShortClassName());
		// Building from the captured intent keeps any extras WelcomeActivity put in it.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		Activity tejia = main.getLocalActivityManager().getActivity("Tejia");
		System.out.println("MainActivity shows the tab " + main.getTabHost().getCurrentTabTag());
		final ListView list = onPage(tejia, 0, R.id.caizhuang_listview);
		// The adapter is set only when the worker's answer reaches the main looper, so reading the
		// count before this would hit null.
		waitFor(() -> list.getAdapter() != null);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convert view makes the adapter inflate a fresh row for each position.
			View row = list.getAdapter().getView(i, null, list);
			StringBuilder line = new StringBuilder();
			for (int id : new int[] {R.id.miaoshu1, R.id.nowprice1, R.id.oldprice1, R.id.zhekou1, R.id.number, R.id.getorlove}) {
				line.append(((TextView) row.findViewById(id)).getText()).append("  ");
			}
			System.out.println(line.toString().trim());
		}
	}
}
