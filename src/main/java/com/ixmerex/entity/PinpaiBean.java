/*
 * Holds one brand entry. Only brand, title and shop_logo have getters; cat and keyword are stored
 * but cannot be read back.
 */
package com.ixmerex.entity;

public class PinpaiBean {
	private String brand;
	private String title;
	private String cat;
	private String keyword;
	private String shop_logo;

	public PinpaiBean(String brand, String title, String cat, String keyword, String shop_logo) {
		this.brand = brand;
		this.title = title;
		this.cat = cat;
		this.keyword = keyword;
		this.shop_logo = shop_logo;
	}

	public String getBrand() {
		return brand;
	}

	public String getTitle() {
		return title;
	}

	public String getShop_logo() {
		return shop_logo;
	}
}
