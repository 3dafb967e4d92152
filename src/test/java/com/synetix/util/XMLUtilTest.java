package com.synetix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.synetix.data.Column;
import com.synetix.data.Table;

import java.util.List;

import org.junit.Test;

/**
 * 解析表描述 XML
 */
public class XMLUtilTest {

	@Test
	public void getTableReadsAttributesAndColumns() {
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
		assertNull(XMLUtil.getTable("config/InviteCode.xml", "no_such_table"));
		assertNull(XMLUtil.getTable("config/NoSuchFile.xml", "invite_code"));
	}

	@Test
	public void getTablesReadsEveryTable() {
		List<Table> tables = XMLUtil.getTables("config/WeatherDto.xml");
		assertEquals(1, tables.size());
		assertEquals("weather_dto", tables.get(0).getName());
		assertEquals(3, tables.get(0).getColumn().size());
		assertEquals("report_date", tables.get(0).getColumn().get(2).getName());
	}
}
