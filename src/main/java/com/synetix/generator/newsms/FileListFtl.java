/*
 * Builds the text of a FreeMarker list page for one Table and returns it as a string, or null when
 * the table is null. One pass over table.getColumn() emits a labeled text input per column in the
 * query form. A second pass emits one header cell per column in the same order, followed by fixed
 * status and action headers. The ids btnquery, btnadd and tableid are the ones the script from
 * FileListJs binds to, so both generators must keep them in step.
 */
package com.synetix.generator.newsms;

import com.synetix.data.Column;
import com.synetix.data.Table;
import com.synetix.util.StringUtil;
import com.synetix.util.XMLUtil;

/**
 * freemark--查询页面代码
 */
public class FileListFtl {

	public String getString(Table table) {

		if (table == null) {
			return null;
		}

		// Lower form of the table name, used only at the end to build the page script path.
		String tableNameFirstLowerCase = StringUtil.lower(table.getName());
		StringBuffer sb = new StringBuffer();

		// The whole page body is placed inside the showBody override, which is closed near the end
		// just before the base layout is named.
		sb.append("<@override name=\"showBody\">\n");
		sb.append("<@dataTables />\n");
		sb.append("<@common_js />\n");
		sb.append("<@chosen />\n");
		sb.append("<@time2 />\n");
		sb.append("<@layer />\n\n");

		sb.append("<div class=\"commonform\">\n");
		sb.append("	<form class=\"queryform\">\n");
		sb.append("		<div class=\"querydiv\">\n");

		for (Column column : table.getColumn()) {
			String columnName = StringUtil.lower(column.getName());
			sb.append("			<label>\n");
			sb.append("				<span>" + column.getComment()
					+ "：</span>\n");
			sb.append("				<input placeholder=\"" + column.getComment()
					+ "\" type=\"text\" id=\"" + columnName + "\" name=\""
					+ columnName + "\"/>\n");
			sb.append("			</label>\n");
		}

		// The news source select, the two time pickers and the add button are appended for every
		// table, whatever its columns. Options come from a sources list the template model must
		// supply, and entries without a fromCode are skipped.
		sb.append("			<label>\n");
		sb.append("				<span>新闻来源：</span>\n");
		sb.append("				<select id=\"fromCode\" name=\"fromCode\" class=\"chosen\">\n");
		sb.append("					<option value=\"\">请选择</option>\n");
		sb.append("					<#list sources as source>\n");
		sb.append("						<#if source.fromCode?exists>\n");
		sb.append("							<option value=\"${source.fromCode}\">${source.fromName}</option>\n");
		sb.append("						</#if>\n");
		sb.append("					</#list>\n");
		sb.append("				</select>\n");
		sb.append("			</label>\n");
		sb.append("			<div style=\"clear: both;\"></div>\n");

		sb.append("			<label>\n");
		sb.append("				<span>开始时间：</span>\n");
		sb.append("				<input class=\"datapicker\" type=\"text\" placeholder=\"开始时间\" data-date-format=\"yyyy-mm-dd hh:ii:ss\" id=\"startTime\" name=\"startTime\"/>\n");
		sb.append("			</label>\n");
		sb.append("			<label>\n");
		sb.append("				<span>结束时间：</span>\n");
		sb.append("				<input class=\"datapicker\" type=\"text\" placeholder=\"结束时间\" data-date-format=\"yyyy-mm-dd hh:ii:ss\" id=\"endTime\" name=\"endTime\"/>\n");
		sb.append("			</label>\n");
		sb.append("		</div>\n");
		sb.append("		<div class=\"querybtn\">\n");
		sb.append("			<button type=\"button\" id=\"btnquery\" class=\"btn btn-sm btn-info\"> 查询&nbsp;<i class=\"icon-search\"></i></button>\n");
		sb.append("		</div>\n");
		sb.append("	</form>\n");
		sb.append("</div>\n\n");
		sb.append("<div class=\"operator\">\n");
		sb.append("	<button type=\"button\" id=\"btnadd\"  class=\"btn btn-sm btn-primary\">新增</button>\n");
		sb.append("</div>\n");

		sb.append("<div id=\"result\" style=\"width: 100%;\">\n");
		sb.append("	<table id=\"tableid\" class=\"center table table-striped table-bordered table-hover dataTable\">\n");
		sb.append("		<thead>\n");
		sb.append("			<tr>\n");
		// Headers follow the same column order as the query inputs and the aoColumns list in
		// FileListJs; with n columns the table gets n+2 headers, the last two being status and
		// actions.
		for (Column column : table.getColumn()) {
			sb.append("				<th style=\"width:1%;\">" + column.getComment()
					+ "</th>\n");
		}
		sb.append("				<th style=\"width:1%;\">状态</th>\n");
		sb.append("				<th style=\"width:1%;\">操作</th>\n");
		sb.append("			</tr>\n");
		sb.append("		</thead>\n");
		// The body is left empty; rows are filled in by the data table script.
		sb.append("		<tbody></tbody>\n");
		sb.append("	</table>\n");
		sb.append("</div>\n");

		// 结束
		sb.append("<!-- content_end -->\n");
		// Example: if the lower name is news, the script path ends in business/news/news.js.
		sb.append("<script type=\"text/javascript\" src=\"<@c.url value='/static/js/business/"
				+ tableNameFirstLowerCase
				+ "/"
				+ tableNameFirstLowerCase
				+ ".js'/>\"></script>\n");
		sb.append("</@override>\n");
		// Names the base layout that this page's showBody block plugs into.
		sb.append("<@extends name=\"../../decorators/base.ftl\"/>\n");

		return sb.toString();

	}

	/**
	 * 模拟
	 * 
	 * @param args
	 */
	public static void main(String[] args) {

		// Reads the generator table from xml/Generator.xml and prints the generated page.
		Table table = XMLUtil.getTable("xml/Generator.xml", "generator");

		FileListFtl fileListFtl = new FileListFtl();
		String str = fileListFtl.getString(table);
		System.out.println(str);

	}

}
