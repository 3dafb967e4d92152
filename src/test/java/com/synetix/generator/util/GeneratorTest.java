/*
 * Runs the Generator command line's three commands end to end and checks fragments of the files
 * they write under the working directory. createTable runs once before all tests so that the xml
 * and tables commands can read demo_item from the database ConnectionDB is configured for. The
 * code command works from the invite_code description instead. Each check reads a written file
 * back and asserts that it contains the given fragments.
 */
package com.synetix.generator.util;

import static org.junit.Assert.assertTrue;

import com.synetix.jdbc.ConnectionDB;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Generator 命令行的三个命令, 文件写在运行目录(target/)下
 */
public class GeneratorTest {

	/**
	 * Dropping first makes the setup repeatable across runs. The note column's comment holds <, ",
	 * & and >, so the escaping in written XML can be checked.
	 */
	@BeforeClass
	public static void createTable() {
		ConnectionDB db = new ConnectionDB();
		db.executeUpdate("DROP TABLE IF EXISTS demo_item", null);
		db.executeUpdate("CREATE TABLE demo_item (id VARCHAR(36) COMMENT '主键', item_count INT COMMENT '数量', note VARCHAR(20) COMMENT '备注 <\"A&B\">') COMMENT '演示条目'", null);
	}

	/**
	 * Decodes as UTF-8 so the Chinese comments in the expected fragments compare equal.
	 */
	private static String read(String path) throws Exception {
		return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * The failure message names both the file and the missing fragment, and checking stops at the
	 * first fragment that is absent.
	 */
	private static void assertHolds(String path, String... parts) throws Exception {
		String text = read(path);
		for (String part : parts) {
			assertTrue(path + " 缺少 " + part, text.contains(part));
		}
	}

	@Test
	public void codeWritesNineFiles() throws Exception {
		// The nine files are entity, dao, service and controller sources, one mapper, two
		// templates and two scripts.
		Generator.main(new String[] { "code", "xml/InviteCode.xml", "invite_code" });
		String java = "src/main/java/com/example/inviteCode/";
		assertHolds(java + "entity/InviteCode.java", "public class InviteCode {", "private int useCount;", "import java.util.Date;");
		assertHolds(java + "dao/InviteCodeDao.java", "public class InviteCodeDao {", "update.set(\"useCount\", inviteCode.getUseCount());");
		assertHolds(java + "service/InviteCodeService.java", "public class InviteCodeService {", "inviteCodeDao.getListInviteCode(page, inviteCode)");
		assertHolds(java + "controller/InviteCodeController.java", "public class InviteCodeController {", "inviteCodeService.getInviteCodeById(inviteCodeId)");
		// SQL keeps snake_case column names while properties are camelCase, as in
		// use_count=#{useCount}.
		assertHolds("src/main/resources/mapper/InviteCodeMapper.xml", "<mapper namespace=\"InviteCodeMapper\">",
				"property=\"useCount\" jdbcType=\"INTEGER\"", "update invite_code set id=#{id}, code=#{code}, use_count=#{useCount}");
		String views = "src/main/webapp/WEB-INF/views/business/inviteCode/";
		assertHolds(views + "inviteCode.ftl", "name=\"useCount\"", "/static/js/business/inviteCode/inviteCode.js");
		assertHolds(views + "inviteCodeLayer.ftl", "value=\"${(inviteCode.useCount)!''}\"", "type=\"hidden\" id=\"id\" name=\"id\" value=\"${(inviteCode.id)!''}\"",
				"/static/js/business/inviteCode/inviteCodeLayer.js");
		String js = "src/main/webapp/static/js/business/inviteCode/";
		assertHolds(js + "inviteCode.js", "var inviteCodeTable;", "\"sName\" : \"useCount\"");
		assertHolds(js + "inviteCodeLayer.js", "/inviteCode/saveInviteCode.ajax");
	}

	@Test
	public void xmlReadsTableFromDatabase() throws Exception {
		// For the xml command the second argument is a table name and the third a base package.
		// The written package appends the camelCase table name, com.example plus demoItem, and the
		// file is named DemoItem.xml. The comment <"A&B"> must appear escaped as
		// &lt;&quot;A&amp;B&quot;&gt;.
		Generator.main(new String[] { "xml", "demo_item", "com.example" });
		assertHolds("src/main/resources/xml/DemoItem.xml",
				"<table name=\"demo_item\" comment=\"演示条目\" package=\"com.example.demoItem\"",
				"<column name=\"id\" type=\"varchar\" comment=\"主键\" />",
				"<column name=\"item_count\" type=\"int\" comment=\"数量\" />",
				"<column name=\"note\" type=\"varchar\" comment=\"备注 &lt;&quot;A&amp;B&quot;&gt;\" />");
	}

	@Test
	public void tablesListsEveryTable() throws Exception {
		// The tables command writes one Tables.xml and uses the package exactly as given, without
		// a per-table suffix. Only demo_item's entries are checked.
		Generator.main(new String[] { "tables", "com.example" });
		assertHolds("src/main/resources/xml/Tables.xml",
				"<table name=\"demo_item\" comment=\"演示条目\" package=\"com.example\"",
				"<column name=\"item_count\" type=\"int\" comment=\"数量\" />",
				"<column name=\"note\" type=\"varchar\" comment=\"备注 &lt;&quot;A&amp;B&quot;&gt;\" />");
	}
}
