/*
 * Checks that ConnectionDB takes its settings from config.properties and reports affected row
 * counts. It also checks that parameterised queries return readable result sets and that failures
 * raise SQLException. The last test loads ConnectionDB again in a separate class loader whose
 * first entry is a folder holding a config.properties with a wrong password, so the real config is
 * left as it is.
 */
package com.synetix.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.synetix.util.Config;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;

import org.apache.log4j.Logger;
import org.junit.Test;

/**
 * 通过 config.properties 连接数据库
 */
public class ConnectionDBTest {

	@Test
	public void settingsNameTheDatabase() {
		// The one-argument form reads config.properties, and the two-argument form names the
		// properties file to read.
		assertEquals("test", Config.getProperties("database_name"));
		assertEquals("INFO, console", Config.getProperties("log4j.properties", "log4j.rootLogger"));
	}

	@Test
	public void updateCountsRowsAndQueryReadsThem() throws Exception {
		ConnectionDB db = new ConnectionDB();
		db.executeUpdate("DROP TABLE IF EXISTS connection_probe", null);
		db.executeUpdate("CREATE TABLE connection_probe (id INT, name VARCHAR(20))", null);
		// The four values are bound to the ? marks in order, two per row, so the update count is
		// 2.
		assertEquals(2, db.executeUpdate("INSERT INTO connection_probe VALUES (?, ?), (?, ?)", Arrays.<Object>asList(1, "a", 2, "b")));
		// One value for a two-column table fails in the database, and executeUpdate reports that
		// as -1 instead of throwing.
		assertEquals(-1, db.executeUpdate("INSERT INTO connection_probe VALUES (?)", Arrays.<Object>asList(3)));
		ResultSet rs = db.executeQueryRS("SELECT name FROM connection_probe WHERE id > ? ORDER BY id", Arrays.<Object>asList(0));
		assertTrue(rs.next());
		assertEquals("a", rs.getString("name"));
		assertTrue(rs.next());
		assertEquals("b", rs.getString("name"));
		assertFalse(rs.next());
		db.closeAll();
	}

	/**
	 * Gives the jar or class folder a class was loaded from, used to build the separate class
	 * path.
	 */
	private static URL where(Class<?> c) {
		return c.getProtectionDomain().getCodeSource().getLocation();
	}

	/** 连接或查询失败时抛出数据库给的原因, 而不是返回 null */
	@Test
	public void failuresThrowTheirCause() throws Exception {
		try {
			new ConnectionDB().executeQueryRS("SELECT * FROM no_such_table", null);
			fail("查询不存在的表应抛出 SQLException");
		} catch (SQLException e) {
			assertTrue(e.getMessage().contains("no_such_table"));
		}
		// 类路径上放一份密码错误的 config.properties
		File file = new File("wrong pwd/config.properties");
		file.getParentFile().mkdirs();
		Files.copy(ConnectionDB.class.getResourceAsStream("/config.properties"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		// Relies on the appended pwd line overriding the copied one, as a later key does when
		// java.util.Properties loads a file.
		Files.write(file.toPath(), "\npwd=wrong\n".getBytes(), StandardOpenOption.APPEND);
		URL[] path = { file.getParentFile().toURI().toURL(), where(ConnectionDB.class), where(Logger.class), where(com.mysql.jdbc.Driver.class) };
		// The parent is the system loader's parent, so the test class path is not searched first.
		// ConnectionDB is therefore loaded here and finds the wrong-password config first.
		ClassLoader loader = new URLClassLoader(path, ClassLoader.getSystemClassLoader().getParent());
		ClassLoader context = Thread.currentThread().getContextClassLoader();
		// The context loader is switched as well, because the settings may be looked up through
		// it, and it is restored in finally.
		Thread.currentThread().setContextClassLoader(loader);
		try {
			Class<?> db = loader.loadClass(ConnectionDB.class.getName());
			// Reflection is needed because the class from this loader is distinct from the test's
			// ConnectionDB, and the SQLException arrives wrapped in InvocationTargetException.
			db.getMethod("getConnection").invoke(db.newInstance());
			fail("密码错误应抛出 SQLException");
		} catch (InvocationTargetException e) {
			assertTrue(e.getCause().getMessage().contains("Access denied"));
		} finally {
			Thread.currentThread().setContextClassLoader(context);
		}
	}
}
