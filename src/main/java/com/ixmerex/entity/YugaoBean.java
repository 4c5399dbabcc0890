/*
 * Holds one product row as strings. Only num_iid, title and now_price can be read back; the
 * pic_url, origin_price and discount passed in are stored without getters.
 */
package com.ixmerex.entity;

public class YugaoBean {
	private String num_iid;
	private String title;
	private String pic_url;
	private String origin_price;
	private String now_price;
	private String discount;

	public YugaoBean(String num_iid, String title, String pic_url, String origin_price, String now_price, String discount) {
		this.num_iid = num_iid;
		this.title = title;
		this.pic_url = pic_url;
		this.origin_price = origin_price;
		this.now_price = now_price;
		this.discount = discount;
	}

	public String getNum_iid() {
		return num_iid;
	}

	public String getTitle() {
		return title;
	}

	public String getNow_price() {
		return now_price;
	}
}
