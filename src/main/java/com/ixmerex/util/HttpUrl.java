/*
 * Holds the service endpoints and push app id as public static, non-final strings read across the
 * app; the category URLs end in cid= so callers append a category id.
 */
package com.ixmerex.util;

public class HttpUrl {
	// 分类获取的url
	public static String tejia_url = "http://app.api.shop.example/newapps/mmbb/api/index.php?model=index&cid=";
	// 九块九获取的url
	public static String jkj_url = "http://app.api.shop.example/newapps/mmbb/api/index.php?model=jkj&cid=";
	// 品牌获取的url
	public static String pinpai_url = "http://app.api.shop.example/newapps/mmbb/api/index.php?model=cate_brand";

	// 通过分类获取产品的url
	public static String fenlei_url = "http://app.api.shop.example/newapps/mmbb/api/cat_list.php";

	/**
	 * Ends in ? so a caller appends its own query parameters.
	 */
	public static String ping_url = "http://app.api.shop.example/newapps/api/tmall_api.php?";
	// android push key;
	public static String appid = "YOUR_PUSH_APP_ID";
	// 消息推送的url;
	public static String push_url = "http://app.api.push.example/zkb/view/android_push/index.php";

}
