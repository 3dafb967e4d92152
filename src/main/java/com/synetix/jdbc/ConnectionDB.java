/*
 * Opens JDBC connections from settings read through Config and runs parameterised SQL on them. The
 * driver class is loaded once, when the class is initialised. Each instance keeps the connection,
 * statement and result set of its latest call in fields, so calls on one instance must not
 * overlap. executeUpdate releases everything itself. executeQueryRS leaves the statement and
 * connection open so the caller can read the result set, and the caller must then call closeAll.
 */
package com.synetix.jdbc;

import com.synetix.util.Config;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ConnectionDB {
	private static Logger log = Logger.getLogger(ConnectionDB.class);
	private Connection con = null;
	private PreparedStatement pre = null;
	private ResultSet rest = null;
	static {
		// The driver name comes from the "driver-class" key; a missing class is only logged, not
		// rethrown, so class initialisation still completes.
		try {
			// 加载数据库驱动
			Class.forName(Config.getProperties("driver-class"));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			log.error("加载数据库驱动失败!");
		}
	}

	/**
	 * Each call opens a new connection from the "driver-url", "user" and "pwd" keys and stores it
	 * in con, which closeAll later closes.
	 */
	public Connection getConnection() throws SQLException {
		try {
			// 获取连接
			con = DriverManager.getConnection(Config.getProperties("driver-url"),
					Config.getProperties("user"), Config.getProperties("pwd"));
			log.info("获取连接!");
		} catch (SQLException e) {
			e.printStackTrace();
			log.error("获取连接失败!");
			// Rethrown after logging so the caller sees the failure instead of a null connection.
			throw e;
		}
		return con;
	}

	/**
	 * 释放资源,关闭pre,con
	 */
	public void closeAll() {
		// The statement is closed before the connection, and each close has its own catch, so a
		// failure on the statement still lets the connection close.
		if (pre != null) {
			try {
				pre.close();
				log.info("关闭PreparedStatement!");
			} catch (SQLException e) {
				e.printStackTrace();
				log.error("关闭PreparedStatement对象异常!");
			}
		}
		if (con != null) {
			try {
				con.close();
				log.info("关闭连接!");
			} catch (SQLException e) {
				e.printStackTrace();
				log.error("连接关闭失败!");
			}
		}
	}

	/**
	 * Binds params in list order to placeholders 1..n, so index 0 goes to the first "?"; a null
	 * list runs the SQL with no bindings.
	 */
	public int executeUpdate(String sql, List<Object> params) {
		int affectLine = 0;
		try {
			con = this.getConnection();
			// 调用Connection接口的prepareStatement(sql);方法获取到PreparedStatement的修改实例
			pre = con.prepareStatement(sql);
			if (params != null) {
				for (int i = 0; i < params.size(); i++) {
					pre.setObject(i + 1, params.get(i));// 给SQL语句的占位符赋值
				}
			}
			affectLine = pre.executeUpdate();// 调用PreparedStatement的executeUpdate()方法执行修改操作
		} catch (SQLException e) {
			e.printStackTrace();
			log.error("执行executeUpdate出错!");
			affectLine = -1;// 执行失败返回-1, 与没有匹配行的0区分
		} finally {
			// Runs on success and on failure, so the connection is released either way.
			this.closeAll(); // 关闭资源
		}
		return affectLine;
	}

	/**
	 * On success the connection and statement stay open because the returned ResultSet reads
	 * through them; on failure they are closed here and the exception is rethrown.
	 */
	public ResultSet executeQueryRS(String sql, List<Object> params) throws SQLException {
		try {
			con = this.getConnection();
			// 调用Connection接口的prepareStatement(sql);方法获取到PreparedStatement的实例
			pre = con.prepareStatement(sql);
			if (params != null) {
				for (int i = 0; i < params.size(); i++) {
					pre.setObject(i + 1, params.get(i));// 给SQL语句的占位符赋值
				}
			}
			// 调用PreparedStatement对象的executeQuery()方法执行查询操作
			rest = pre.executeQuery();
		} catch (SQLException e) {
			e.printStackTrace();
			log.error("执行executeQuery出错!");
			this.closeAll(); // 关闭资源
			throw e;
		}
		return rest;
	}

	/**
	 * Prints the column count and every ID value of STUDENT, calling closeAll only after all rows
	 * are read.
	 */
	public static void main(String[] args) throws SQLException {
		List<Object> list = new ArrayList<Object>();
		String sql = " SELECT * FROM STUDENT ";
		ConnectionDB db = new ConnectionDB();
		ResultSet rest = db.executeQueryRS(sql, null);
		int count = rest.getMetaData().getColumnCount();
		System.out.println(count);
		while (rest.next()) {
			list.add(rest.getString("ID"));
		}
		System.out.println(list);
		db.closeAll();
	}
}
