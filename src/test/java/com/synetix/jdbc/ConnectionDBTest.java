package com.synetix.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.synetix.util.Config;

import java.sql.ResultSet;
import java.util.Arrays;

import org.junit.Test;

/**
 * 通过 config.properties 连接数据库
 */
public class ConnectionDBTest {

	@Test
	public void settingsNameTheDatabase() {
		assertEquals("test", Config.getProperties("database_name"));
		assertEquals("INFO, console", Config.getProperties("log4j.properties", "log4j.rootLogger"));
	}

	@Test
	public void updateCountsRowsAndQueryReadsThem() throws Exception {
		ConnectionDB db = new ConnectionDB();
		db.executeUpdate("DROP TABLE IF EXISTS connection_probe", null);
		db.executeUpdate("CREATE TABLE connection_probe (id INT, name VARCHAR(20))", null);
		assertEquals(2, db.executeUpdate("INSERT INTO connection_probe VALUES (?, ?), (?, ?)", Arrays.<Object>asList(1, "a", 2, "b")));
		assertEquals(-1, db.executeUpdate("INSERT INTO connection_probe VALUES (?)", Arrays.<Object>asList(3)));
		ResultSet rs = db.executeQueryRS("SELECT name FROM connection_probe WHERE id > ? ORDER BY id", Arrays.<Object>asList(0));
		assertTrue(rs.next());
		assertEquals("a", rs.getString("name"));
		assertTrue(rs.next());
		assertEquals("b", rs.getString("name"));
		assertFalse(rs.next());
		db.closeAll();
	}
}
