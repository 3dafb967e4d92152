/*
 * Checks how XMLUtil parses table description files from the class path. It covers table
 * attributes and the ordered column list, and null results for a missing table or file. It also
 * covers a logged DocumentException for a malformed file, lookup from a folder whose name has a
 * space, and getTables over a whole file. The space test loads XMLUtil again in a class loader
 * with no parent, so only the listed locations are searched.
 */
package com.synetix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.synetix.data.Column;
import com.synetix.data.Table;

import java.io.File;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.dom4j.Document;
import org.jaxen.XPath;
import org.junit.Test;

/**
 * 解析表描述 XML
 */
public class XMLUtilTest {

	@Test
	public void getTableReadsAttributesAndColumns() {
		// Column 1 is use_count, an int with no list name, and column 3 is a list of User.
		Table table = XMLUtil.getTable("config/InviteCode.xml", "invite_code");
		assertEquals("invite_code", table.getName());
		assertEquals("邀请码", table.getComment());
		assertEquals("synetix", table.getAuthor());
		assertEquals("com.example.inviteCode", table.getPackageName());
		List<Column> columns = table.getColumn();
		assertEquals(4, columns.size());
		assertEquals("use_count", columns.get(1).getName());
		assertEquals("int", columns.get(1).getType());
		assertEquals("使用次数", columns.get(1).getComment());
		assertNull(columns.get(1).getListName());
		assertEquals("list", columns.get(3).getType());
		assertEquals("User", columns.get(3).getListName());
	}

	@Test
	public void getTableGivesNullWhenMissing() {
		// A missing table and a missing file both give null rather than an exception.
		assertNull(XMLUtil.getTable("config/InviteCode.xml", "no_such_table"));
		assertNull(XMLUtil.getTable("config/NoSuchFile.xml", "invite_code"));
		assertNull(XMLUtil.getTables("config/NoSuchFile.xml"));
	}

	/** 格式错误的描述文件: 日志写出解析错误, 而不是找不到文件 */
	@Test
	public void malformedFileLogsParseError() {
		// The appender collects XMLUtil's log output in memory, and it is removed in finally so
		// later logging is unaffected.
		StringWriter log = new StringWriter();
		WriterAppender appender = new WriterAppender(new SimpleLayout(), log);
		Logger.getLogger(XMLUtil.class).addAppender(appender);
		try {
			assertNull(XMLUtil.getTables("config/Broken.xml"));
		} finally {
			Logger.getLogger(XMLUtil.class).removeAppender(appender);
		}
		// The log must name both the file and the parse exception, which tells a malformed file
		// apart from a missing one.
		assertTrue(log.toString(), log.toString().contains("config/Broken.xml"));
		assertTrue(log.toString(), log.toString().contains("DocumentException"));
	}

	private static URL where(Class<?> c) {
		return c.getProtectionDomain().getCodeSource().getLocation();
	}

	/** 类路径上的目录名带空格时 (URL 里是 %20) 也读得到描述文件 */
	@Test
	public void getTableReadsFromFolderWithSpaceInName() throws Exception {
		// Relative to the working directory. Its parent "with space" goes on the class path, so
		// config/InviteCode.xml resolves inside it.
		File folder = new File("with space/config");
		folder.mkdirs();
		Files.copy(XMLUtil.class.getResourceAsStream("/config/InviteCode.xml"), new File(folder, "InviteCode.xml").toPath(), StandardCopyOption.REPLACE_EXISTING);
		URL[] path = { folder.getParentFile().toURI().toURL(), where(XMLUtil.class), where(Document.class), where(XPath.class), where(Logger.class) };
		// With a null parent only these URLs are searched, so XMLUtil, dom4j, jaxen and log4j all
		// have to be listed.
		ClassLoader loader = new URLClassLoader(path, null);
		ClassLoader context = Thread.currentThread().getContextClassLoader();
		// The context loader is switched as well, because the file may be looked up through it,
		// and it is restored in finally.
		Thread.currentThread().setContextClassLoader(loader);
		try {
			Class<?> util = loader.loadClass(XMLUtil.class.getName());
			// getTable is static, so invoke gets null as its target.
			assertNotNull(util.getMethod("getTable", String.class, String.class).invoke(null, "config/InviteCode.xml", "invite_code"));
		} finally {
			Thread.currentThread().setContextClassLoader(context);
		}
	}

	@Test
	public void getTablesReadsEveryTable() {
		// The file holds one table of three columns, with report_date in the last position.
		List<Table> tables = XMLUtil.getTables("config/WeatherDto.xml");
		assertEquals(1, tables.size());
		assertEquals("weather_dto", tables.get(0).getName());
		assertEquals(3, tables.get(0).getColumn().size());
		assertEquals("report_date", tables.get(0).getColumn().get(2).getName());
	}
}
