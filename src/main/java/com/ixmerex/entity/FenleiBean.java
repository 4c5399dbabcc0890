/*
 * Holds one category entry, the text to show and its cat value, both fixed at construction.
 */
package com.ixmerex.entity;

public class FenleiBean {
	private String title;
	private String cat;

	public FenleiBean(String title, String cat) {
		this.title = title;
		this.cat = cat;
	}

	public String getTitle() {
		return title;
	}

	public String getCat() {
		return cat;
	}
}
