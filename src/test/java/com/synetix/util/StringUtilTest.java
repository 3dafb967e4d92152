/*
 * Pins StringUtil's naming and type rules. It maps snake_case or camelCase to upper or lower camel
 * case, database types to Java types, and database types to MyBatis jdbcType names.
 */
package com.synetix.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * 命名和类型规则
 */
public class StringUtilTest {

	@Test
	public void upperAndLower() {
		// Accepts both capitalised snake_case and camelCase input and gives the same result.
		assertEquals("InviteCode", StringUtil.upper("INVITE_CODE"));
		assertEquals("InviteCode", StringUtil.upper("inviteCode"));
		assertEquals("inviteCode", StringUtil.lower("INVITE_CODE"));
		assertEquals("inviteCode", StringUtil.lower("InviteCode"));
	}

	@Test
	public void getType() {
		// Results differ in boxing: integer gives Integer and double gives Double, while tinyint
		// gives primitive int and long or bigint give primitive long.
		assertEquals("Integer", StringUtil.getType("integer", null));
		assertEquals("long", StringUtil.getType("long", null));
		assertEquals("long", StringUtil.getType("bigint", null));
		assertEquals("int", StringUtil.getType("tinyint", null));
		assertEquals("Double", StringUtil.getType("double", null));
		assertEquals("Date", StringUtil.getType("date", null));
		assertEquals("Date", StringUtil.getType("timestamp", null));
		// The second argument matters only for pojo and list, where it names the class or the
		// list's element type.
		assertEquals("User", StringUtil.getType("pojo", "User"));
		assertEquals("List<User>", StringUtil.getType("list", "User"));
		assertEquals("String", StringUtil.getType("varchar", null));
	}

	@Test
	public void getMapperType() {
		assertEquals("INTEGER", StringUtil.getMapperType("integer"));
		// bigint maps to INTEGER here, not to a separate long type.
		assertEquals("INTEGER", StringUtil.getMapperType("bigint"));
		assertEquals("DOUBLE", StringUtil.getMapperType("double"));
		assertEquals("TIMESTAMP", StringUtil.getMapperType("datetime"));
		assertEquals("VARCHAR", StringUtil.getMapperType("varchar"));
	}
}
