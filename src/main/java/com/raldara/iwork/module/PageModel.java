/*
 * Generic page of query results: the items plus page number, page size, page count and total
 * count. All are set from outside, and nothing checks that they agree with each other or with the
 * list size.
 */
package com.raldara.iwork.module;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页结果
 */
public class PageModel<T> {
	private int pageCount;
	private int pageSize;
	private int pageNo;
	private int totalCount;
	/**
	 * Empty rather than null by default, so a page with no items can be iterated.
	 */
	private List<T> result = new ArrayList<T>();

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public List<T> getResult() {
		return result;
	}

	public void setResult(List<T> result) {
		this.result = result;
	}
}
