/*
 * DisplayImage first records which url the view wants, then either shows a kept bitmap at once or
 * clears the view and queues a fetch. The worker downloads through DataService, downsamples with
 * decode, stores the result and posts it to the UI thread. There the bitmap is shown only if the
 * view still wants that url.
 */
package com.ixmerex.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.ixmerex.service.DataService;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads list pictures off the UI thread and keeps each one it fetched, so a row does not fetch the
 * same picture twice. One worker fetches in turn, so a second request for a url finds it kept.
 */
public class ImageLoader {
	/**
	 * Keyed by url; nothing in this class removes entries, so every fetched bitmap stays for the
	 * loader's lifetime.
	 */
	private final Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	/** The url each row wants now; a recycled row's newer url replaces its old one. */
	private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final Activity activity, final ImageView imageView, final int requiredSize) {
		imageViews.put(imageView, url);
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		// Clearing stops a recycled row from showing its previous picture while the new one loads.
		imageView.setImageDrawable(null);
		executor.submit(new Runnable() {
			public void run() {
				// Checked again on the worker, since an earlier queued task may have stored this
				// url after DisplayImage missed it.
				Bitmap fetched = cache.get(url);
				if (fetched == null) {
					fetched = decode(DataService.getByteArrayDataFromServer(url), requiredSize);
					if (fetched == null) {
						// A failed download or undecodable data leaves the view cleared and caches
						// nothing, so a later DisplayImage tries again.
						return;
					}
					cache.put(url, fetched);
				}
				final Bitmap shown = fetched;
				activity.runOnUiThread(new Runnable() {
					public void run() {
						// The view may have been rebound to another url while this task ran;
						// showing only on a match keeps a late picture off the wrong row.
						if (url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(shown);
						}
					}
				});
			}
		});
	}

	/** Decodes with the largest power-of-two step that keeps both sides at least requiredSize. */
	private static Bitmap decode(byte[] data, int requiredSize) {
		if (data == null) {
			return null;
		}
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		// Only reads the picture's size into bounds; no pixels are allocated.
		BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
		int scale = 1;
		// For an 800x600 picture and requiredSize 100, scale becomes 2 (400x300), then 4
		// (200x150), and stops because 600/8 = 75 is below 100, so the picture decodes at 200x150.
		while (bounds.outWidth / (scale * 2) >= requiredSize && bounds.outHeight / (scale * 2) >= requiredSize) {
			scale *= 2;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = scale;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}
}
