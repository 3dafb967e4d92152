/*
 * Mutable holder for a table's name, comment, author, package path and its list of Column entries,
 * with plain getters and setters that store and return values unchecked.
 */
package com.synetix.data;

import java.util.List;

/**
 * 表模板对象
 */
public class Table {
	/** 表名 */
	private String name;
	/** 表注释 */
	private String comment;
	/** 作者 */
	private String author;
	/** 包路径 */
	private String packageName;
	/** 字段列表 */
	private List<Column> column;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * Returns the stored list itself rather than a copy, so edits made through it change this
	 * Table.
	 */
	public List<Column> getColumn() {
		return column;
	}

	public void setColumn(List<Column> column) {
		this.column = column;
	}
}
