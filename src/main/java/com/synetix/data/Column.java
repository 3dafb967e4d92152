/*
 * Mutable holder for one field's name, type, comment and list class name; each setter stores its
 * argument unchecked, so any field not set reads back as null.
 */
package com.synetix.data;

/**
 * 字段模板对象
 */
public class Column {
	/** 字段名 */
	private String name;
	/** 类型 */
	private String type;
	/** 注释 */
	private String comment;
	/** pojo 或 list 类型的类名 */
	private String listName;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * Not tied to the type field: returns whatever was last set, or null.
	 */
	public String getListName() {
		return listName;
	}

	public void setListName(String listName) {
		this.listName = listName;
	}
}
