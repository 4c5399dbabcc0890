/*
 * Exercises ImageLoader.DisplayImage end to end. The first request for a URL leaves the view empty
 * until a background fetch sets a bitmap. A second view asking for the same URL gets the very same
 * Bitmap object at once. A view that is pointed at another URL and then back must not be
 * overwritten when the older fetch completes.
 */
package com.ixmerex.util;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.ixmerex.ShopTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest extends ShopTestBase {
	private static final String LOGO = "http://img.shop.example/logo/b1.png";
	private static final String PICTURE = "http://img.shop.example/p/101.png";

	private static Bitmap shown(ImageView view) {
		// An empty view gives null, so the asserts can tell not-yet-loaded from loaded; any
		// drawable other than a BitmapDrawable would throw ClassCastException here.
		return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void fetchedPictureGoesIntoItsRowAndIsKept() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		ImageLoader loader = new ImageLoader(activity);
		final ImageView row = new ImageView(activity);
		loader.DisplayImage(LOGO, activity, row, 100);
		// The test requires DisplayImage to return before the fetch ends.
		assertNull(shown(row));
		waitFor(() -> shown(row) != null);

		// A kept picture is set at once, with no fetch.
		ImageView other = new ImageView(activity);
		loader.DisplayImage(LOGO, activity, other, 100);
		// assertSame, not just equality, proves the cached Bitmap object is reused rather than
		// decoded again.
		assertSame(shown(row), shown(other));

		// A recycled row that now wants the kept picture keeps it when its old fetch ends.
		loader.DisplayImage(PICTURE, activity, other, 100);
		loader.DisplayImage(LOGO, activity, other, 100);
		ImageView third = new ImageView(activity);
		loader.DisplayImage(PICTURE, activity, third, 100);
		// Waiting for a third view that wants PICTURE gives the earlier PICTURE fetch for other
		// time to finish before other is checked.
		waitFor(() -> shown(third) != null);
		assertNotNull(shown(other));
		assertSame(shown(row), shown(other));
	}
}
