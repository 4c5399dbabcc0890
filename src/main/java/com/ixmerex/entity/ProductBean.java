/*
 * Holds one product row as parsed strings; no value is converted or checked here.
 */
package com.ixmerex.entity;

public class ProductBean {
	private String num_iid;
	private String pic_url;
	private String title;
	private String origin_price;
	private String now_price;
	private String deal_num;
	private String discount;

	/**
	 * The arguments go num_iid, pic_url, title, whereas JkjBean and YugaoBean take title before
	 * pic_url. Swapping them at a call site still compiles.
	 */
	public ProductBean(String num_iid, String pic_url, String title, String origin_price, String now_price, String deal_num, String discount) {
		this.num_iid = num_iid;
		this.pic_url = pic_url;
		this.title = title;
		this.origin_price = origin_price;
		this.now_price = now_price;
		this.deal_num = deal_num;
		this.discount = discount;
	}

	public String getNum_iid() {
		return num_iid;
	}

	public String getTitle() {
		return title;
	}

	public String getPic_url() {
		return pic_url;
	}

	public String getOrigin_price() {
		return origin_price;
	}

	public String getNow_price() {
		return now_price;
	}

	public String getDiscount() {
		return discount;
	}

	/**
	 * Returns deal_num.
	 */
	public String getDial_num() {
		return deal_num;
	}
}
