package com.synetix.generator.newsms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.synetix.data.Column;
import com.synetix.data.Table;
import com.synetix.util.XMLUtil;

import java.util.Arrays;

import org.junit.Test;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

/**
 * 生成的页面和 js 能加载, 并且彼此对得上
 */
public class NewsmsGeneratorTest {

	/**
	 * Built again for each test, since JUnit 4 creates a new instance per test method, so the
	 * column list replaced in the DAO test does not reach the other tests.
	 */
	private Table table = XMLUtil.getTable("xml/InviteCode.xml", "invite_code");

	/** 页面里 $, myDataTable, myOpenWindow 的替身: 记下选择器和参数 */
	private static final String PAGE = "var Global = {webRoot: ''}, document = {}, selector, options, opened;"
			+ "function $(x) { return {ready: function(f) { f(); }, click: function() {},"
			+ " myDataTable: function(o) { selector = x; options = o; return {}; }}; }"
			+ "function myOpenWindow(o) { opened = o.content; }";

	/**
	 * Evaluates in the shared scope and converts the value of the last expression to a Java
	 * string, so later reads of selector, options or opened see what earlier scripts set.
	 */
	private static String run(Context cx, Scriptable scope, String js) {
		return Context.toString(cx.evaluateString(scope, js, "js", 1, null));
	}

	@Test
	public void listScriptRunsAgainstListPage() {
		String ftl = new FileListFtl().getString(table);
		// Context.enter binds a Rhino context to this thread, and the Context.exit in finally must
		// pair with it.
		Context cx = Context.enter();
		try {
			Scriptable scope = cx.initStandardObjects();
			run(cx, scope, PAGE);
			run(cx, scope, new FileListJs().getString(table));
			// Drops the selector's first character, and the rest must be the id of a table in the
			// template.
			assertTrue(ftl.contains("<table id=\"" + run(cx, scope, "selector").substring(1) + "\""));
			// Splitting on "<th " gives one more piece than there are header cells, so four
			// headers give five pieces, and five minus one must equal aoColumns.length.
			assertEquals(ftl.split("<th ").length - 1, Integer.parseInt(run(cx, scope, "options.aoColumns.length")));
			// The row value at index 5, 'x1', must appear in both the edit and the del handler
			// that the renderer emits.
			String html = run(cx, scope, "options.aoColumns[5].fnRender({aData: ['a', 'c', 1, '已发布', '置顶', 'x1'], iDataColumn: 5})");
			assertTrue(html, html.contains("onclick=\"edit('x1')\"") && html.contains("onclick=\"del('x1')\""));
			run(cx, scope, "edit('x1')");
			assertEquals("/inviteCode/inviteCodeLayer?inviteCodeId=x1", run(cx, scope, "opened"));
		} finally {
			Context.exit();
		}
	}

	@Test
	public void layerScriptParsesAndRedrawsListTable() {
		String js = new FileLayerJs().getString(table);
		Context cx = Context.enter();
		try {
			cx.compileString(js, "layer.js", 1, null);
		} finally {
			Context.exit();
		}
		assertTrue(js.contains("parent.inviteCodeTable.fnDraw();"));
	}

	@Test
	public void daoImportsWhatItUsesAndSearchesCreateTimeByRange() {
		Column column = new Column();
		column.setName("createTime");
		column.setType("string");
		// A single string column named createTime isolates the branch that searches it with gte
		// bounds instead of a regex.
		table.setColumn(Arrays.asList(column));
		String dao = new FileDao().getStringDao(table);
		assertTrue(dao.contains("import java.util.regex.Pattern;") && dao.contains("import org.apache.commons.lang.StringUtils;"));
		assertTrue(dao.contains("Criteria.where(\"createTime\").gte(timearr[0])"));
		assertFalse(dao.contains("Criteria.where(\"createTime\").regex("));
	}
}
