/*
 * Static helpers that send every list request through getJson, so all of them share one download
 * path and one charset. getPinpai and getJkj check for a null body themselves, while getProduct,
 * getfenlei and getProductTotal hand whatever getJson returns straight to their parser. getVerName
 * stands apart and only reads the installed package's data.
 */
package com.ixmerex.service;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

import com.ixmerex.entity.FenleiTotalBean;
import com.ixmerex.entity.JkjBean;
import com.ixmerex.entity.PinpaiBean;
import com.ixmerex.entity.ProductBean;
import com.ixmerex.entity.ProductTotalBean;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Fetches each list from the server and parses it with the matching DataService parser. A failed
 * fetch gives null, so that the callers' error path runs.
 */
public class Source {

	/** The manifest's versionName, or null if the package cannot be read. */
	public static String getVerName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String getJson(String url) {
		byte[] data = DataService.getByteArrayDataFromServer(url);
		// The bytes are always read as UTF-8, whatever the server declares, and a null download
		// stays null instead of being turned into text.
		return data == null ? null : new String(data, StandardCharsets.UTF_8);
	}

	public static List<ProductBean> getProduct(String url) {
		return DataService.parseProduct(getJson(url));
	}

	public static List<PinpaiBean> getPinpai(String url) {
		String json = getJson(url);
		return json == null ? null : DataService.parsePinpai(json);
	}

	/**
	 * The only getter that declares a checked exception, so callers must catch or rethrow it.
	 */
	public static FenleiTotalBean getfenlei(String url) throws Exception {
		return DataService.parseFenlei(getJson(url));
	}

	public static ProductTotalBean getProductTotal(String url) {
		return DataService.parseProductTotal(getJson(url));
	}

	public static List<JkjBean> getJkj(String url) {
		String json = getJson(url);
		return json == null ? null : DataService.parseJkjBean(json);
	}
}
