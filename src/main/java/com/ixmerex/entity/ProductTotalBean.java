/*
 * One page of product results: its rows plus is_end, a flag kept as the string the parser
 * produced.
 */
package com.ixmerex.entity;

import java.util.List;

public class ProductTotalBean {
	private String is_end;
	private List<ProductBean> list;

	public ProductTotalBean(String is_end, List<ProductBean> list) {
		this.is_end = is_end;
		this.list = list;
	}

	public String getIs_end() {
		return is_end;
	}

	public List<ProductBean> getList() {
		return list;
	}
}
