/*
 * Produces XML describing database tables and their columns, as read through DataUtil. It can
 * cover every table for a package or a single named table, in both cases under a <tables> root.
 * Each table becomes a table element with name, comment, package and author attributes. Each
 * column becomes a column element with name, type and comment. Only the comment attributes go
 * through escape; the other values are inserted as they are.
 */
package com.synetix.generator.base;

import com.synetix.data.Column;
import com.synetix.data.Table;
import com.synetix.util.DataUtil;
import com.synetix.util.StringUtil;

import java.util.Iterator;
import java.util.List;

/**
 * 用于获取数据库内所有表的 xml 数据
 * 
 */
public class FileXml {
	
	/**
	 * 获取 指定数据库的所有表 xml 数据
	 * @param packageName 类包路径, 如: com.synetix.data
	 * @return
	 * @throws Exception
	 */
	public static String getTablesXml(String packageName) throws Exception{
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		stringBuffer.append("<tables>\n");
		DataUtil dataUtil = new DataUtil();
		// Each table keeps the package name that DataUtil assigned to it, unlike getTableXml.
		List<Table> listTable = dataUtil.getListTable(packageName);
		Iterator<Table> iteratorTable = listTable.iterator();
		while(iteratorTable.hasNext()){
			Table table = iteratorTable.next();
			stringBuffer.append("	<table name=\""+table.getName()+"\" comment=\""+escape(table.getComment())+"\" package=\""+table.getPackageName()+"\" author=\""+table.getAuthor()+"\">\n");
			List<Column> listColumn = table.getColumn();
			Iterator<Column> iteratorColumn = listColumn.iterator();
			while(iteratorColumn.hasNext()){
				Column column = iteratorColumn.next();
				stringBuffer.append("		<column name=\""+column.getName()+"\" type=\""+column.getType()+"\" comment=\""+escape(column.getComment())+"\" />\n");
			}
			stringBuffer.append("	</table>\n\n");
		}
		stringBuffer.append("</tables>");
		return stringBuffer.toString();
	}
	
	/**
	 * 获取 数据表 xml 数据
	 * @param tableName 表名
	 * @param packageName 类包路径： com.synetix.data
	 * @return
	 * @throws Exception
	 */
	public static String getTableXml(String tableName,String packageName) throws Exception{
		DataUtil dataUtil = new DataUtil();
		Table table = dataUtil.getTable(tableName, packageName);
		String lower = StringUtil.lower(table.getName());
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		stringBuffer.append("<tables>\n");
		// The package attribute here is packageName + "." + lower of the table name. For
		// packageName com.synetix.data, it is com.synetix.data followed by a dot and that lower
		// value.
		stringBuffer.append("	<table name=\""+table.getName()+"\" comment=\""+escape(table.getComment())+"\" package=\""+packageName+"."+lower+"\" author=\""+table.getAuthor()+"\">\n");
		List<Column> listColumn = table.getColumn();
		Iterator<Column> iteratorColumn = listColumn.iterator();
		while(iteratorColumn.hasNext()){
			Column column = iteratorColumn.next();
			stringBuffer.append("		<column name=\""+column.getName()+"\" type=\""+column.getType()+"\" comment=\""+escape(column.getComment())+"\" />\n");
		}
		stringBuffer.append("	</table>\n");
		stringBuffer.append("</tables>");
		return stringBuffer.toString();
	}
	
	/**
	 * 转义 xml 属性值中的 & < > ", 注释里有这些字符时 xml 仍可解析
	 * @param str 属性值
	 * @return
	 */
	private static String escape(String str) {
		// Null is returned as is, and string concatenation then writes the attribute value as the
		// text "null".
		if (str == null) {
			return null;
		}
		// & is replaced first so the entities added by later replacements are not escaped again.
		// For example, a<b&c becomes a<b&amp;c and then a&lt;b&amp;c.
		return str.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
