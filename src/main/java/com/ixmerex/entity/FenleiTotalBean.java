/*
 * Holds parsed category data, a list of titles and a list of entry lists; both getters return the
 * stored lists themselves, not copies.
 */
package com.ixmerex.entity;

import java.util.List;

public class FenleiTotalBean {
	private List<String> title;
	private List<List<FenleiBean>> list;

	public FenleiTotalBean(List<String> title, List<List<FenleiBean>> list) {
		this.title = title;
		this.list = list;
	}

	public List<String> getTitle() {
		return title;
	}

	public List<List<FenleiBean>> getList() {
		return list;
	}
}
