/*
 * Holds one 九块九 deal row as the strings the parser produced; prices, the discount and counts are
 * not converted to numbers here. start_discount, is_vip_price and is_onsale are stored but have no
 * getters.
 */
package com.ixmerex.entity;

public class JkjBean {
	/**
	 * The item id that a row click in TabJkjActivity passes to the detail screen as the "id"
	 * extra.
	 */
	private String num_iid;
	private String title;
	private String pic_url;
	private String origin_price;
	private String now_price;
	private String discount;
	private String start_discount;
	private String is_vip_price;
	private String is_onsale;
	private String total_love_number;

	public JkjBean(String num_iid, String title, String pic_url, String origin_price, String now_price, String discount, String start_discount, String is_vip_price, String is_onsale, String total_love_number) {
		this.num_iid = num_iid;
		this.title = title;
		this.pic_url = pic_url;
		this.origin_price = origin_price;
		this.now_price = now_price;
		this.discount = discount;
		this.start_discount = start_discount;
		this.is_vip_price = is_vip_price;
		this.is_onsale = is_onsale;
		this.total_love_number = total_love_number;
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

	public String getTotal_love_number() {
		return total_love_number;
	}
}
