/*
 * Reads table and column descriptions from the database that ConnectionDB connects to and turns
 * them into Table and Column objects. Table names come from JDBC metadata, while comments, column
 * names and data types come from INFORMATION_SCHEMA queries filtered by the "database_name"
 * setting. Each public method opens its own ConnectionDB and closes it in a finally block.
 * getListTable runs getListTableName first, so it uses two connections one after the other.
 */
package com.synetix.util;

import com.synetix.data.Column;
import com.synetix.data.Table;
import com.synetix.jdbc.ConnectionDB;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class DataUtil {
    private Logger log = Logger.getLogger(DataUtil.class);

    /**
     * Returns the names of all tables and views visible through the connection, in the order the
     * driver reports them; the null catalog and schema do not narrow the search, and "%" matches
     * every name.
     */
    public List<String> getListTableName() throws Exception {
        ConnectionDB db = new ConnectionDB();
        // 得到连接
        Connection conn = db.getConnection();
        try {
            // 得到元数据
            DatabaseMetaData dataBaseMetaData = conn.getMetaData();
            // 设置读取表和视图类型
            String[] types = new String[2];
            types[0] = "TABLE";
            types[1] = "VIEW";
            // 得到上面类型元数据
            ResultSet resultSet = dataBaseMetaData.getTables(null, null, "%", types);
            List<String> listTableName = new ArrayList<String>();
            while (resultSet.next()) {
                String tableName = resultSet.getString("TABLE_NAME");
                listTableName.add(tableName);
            }
            return listTableName;
        } finally {
            db.closeAll();
        }
    }

    // 获取数据库所有的表
    public List<Table> getListTable(String packageName) throws Exception {
        // The name list is fetched on its own connection, which is already closed before the
        // connection below is opened.
        List<String> listTableName = getListTableName();
        Iterator<String> iterator = listTableName.iterator();
        ConnectionDB db = new ConnectionDB();
        // 得到连接
        Connection conn = db.getConnection();
        try {
            // 得到元数据
            DatabaseMetaData dataBaseMetaData = conn.getMetaData();
            // Product name, version and transaction support are only logged; they do not affect
            // the returned tables.
            log.info("数据库:" + dataBaseMetaData.getDatabaseProductName());
            // 获得版本号
            log.info("数据库版本:" + dataBaseMetaData.getDatabaseProductVersion());
            // 是否支持事务
            log.info("数据库是否支持事务:" + dataBaseMetaData.supportsTransactions());
            List<Table> listTable = new ArrayList<Table>();
            // 遍历所有表名
            while (iterator.hasNext()) {
                String tableName = iterator.next(); // 表名
                Table table = new Table();
                // The stored name is lower-cased, while both queries below match on the name as
                // the metadata returned it; for example "UserInfo" is stored as "userinfo" but
                // looked up as "UserInfo".
                table.setName(tableName.toLowerCase());
                table.setPackageName(packageName);
                // The author comes from the "username" environment variable; where it is unset,
                // getenv returns null and the author stays null.
                table.setAuthor(System.getenv("username")); // 设置系统用户名为作者

                String SQL = "SELECT * FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_NAME = ? AND TABLE_SCHEMA = ?";
                // 获取表注释
                PreparedStatement stmt = conn.prepareStatement(SQL);// 获取预处理数据库的statement:
                stmt.setString(1, tableName);
                // The schema filter keeps tables with the same name in other schemas from
                // matching; the value is read from config again for each query.
                stmt.setString(2, Config.getProperties("database_name"));
                ResultSet rs = stmt.executeQuery(); // 执行语句，得到结果集
                // If several rows match, the last comment wins; if no row matches, the comment is
                // left unset.
                while (rs.next()) {
                    String comment = rs.getString("TABLE_COMMENT"); // 注释
                    table.setComment(comment);// 表注释
                }
                // Closed for each table because a new statement is prepared on every iteration,
                // while the connection stays open for the whole loop.
                rs.close();
                stmt.close();

                SQL = " SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = ? AND TABLE_SCHEMA = ?"; // 查询字段sql语句
                stmt = conn.prepareStatement(SQL);
                stmt.setString(1, tableName);
                stmt.setString(2, Config.getProperties("database_name"));
                rs = stmt.executeQuery();// 执行预编译语句，获取查询结果集
                List<Column> listColumn = new ArrayList<Column>();
                // One Column per returned row, in the order the query yields them, holding the raw
                // DATA_TYPE string unchanged.
                while (rs.next()) {
                    Column column = new Column();
                    String name = rs.getString("COLUMN_Name"); // 列名
                    column.setName(name);

                    String comment = rs.getString("COLUMN_COMMENT"); // 注释
                    column.setComment(comment);

                    String type = rs.getString("DATA_TYPE");// 类型
                    column.setType(type);

                    listColumn.add(column);
                }
                rs.close();
                stmt.close();
                table.setColumn(listColumn);
                listTable.add(table);
            }
            return listTable;
        } finally {
            db.closeAll();
        }
    }

    // 获取数据库表信息,通过表名
    public Table getTable(String tableName, String packageName) throws Exception {
        // Does the same lookups as one iteration of getListTable, for a single named table on one
        // connection; a table that does not exist still yields a Table with no comment and an
        // empty column list.
        ConnectionDB db = new ConnectionDB();
        // 得到连接
        Connection conn = db.getConnection();
        try {
            // 得到元数据
            DatabaseMetaData dataBaseMetaData = conn.getMetaData();
            log.info("数据库:" + dataBaseMetaData.getDatabaseProductName());
            // 获得版本号
            log.info("数据库版本:" + dataBaseMetaData.getDatabaseProductVersion());
            // 是否支持事务
            log.info("数据库是否支持事务:" + dataBaseMetaData.supportsTransactions());

            Table table = new Table();
            table.setName(tableName.toLowerCase());
            table.setPackageName(packageName);
            table.setAuthor(System.getenv("username")); // 设置系统用户名为作者

            String SQL = "SELECT * FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_NAME = ? AND TABLE_SCHEMA = ?";

            // 获取表注释
            PreparedStatement stmt = conn.prepareStatement(SQL);// 获取预处理数据库的statement:
            stmt.setString(1, tableName);
            stmt.setString(2, Config.getProperties("database_name"));
            ResultSet rs = stmt.executeQuery(); // 执行语句，得到结果集
            while (rs.next()) {
                String comment = rs.getString("TABLE_COMMENT"); // 注释
                table.setComment(comment);// 表注释
            }

            SQL = " SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = ? AND TABLE_SCHEMA = ?"; // 查询字段sql语句
            stmt = conn.prepareStatement(SQL);
            stmt.setString(1, tableName);
            stmt.setString(2, Config.getProperties("database_name"));
            rs = stmt.executeQuery();// 执行预编译语句，获取查询结果集
            List<Column> listColumn = new ArrayList<Column>();
            while (rs.next()) {
                Column column = new Column();
                String name = rs.getString("COLUMN_Name"); // 列名
                column.setName(name);

                String comment = rs.getString("COLUMN_COMMENT"); // 注释
                column.setComment(comment);

                String type = rs.getString("DATA_TYPE");// 类型
                column.setType(type);

                listColumn.add(column);
            }
            table.setColumn(listColumn);
            return table;
        } finally {
            db.closeAll();
        }
    }

    /**
     * Lists the table names only to exercise the connection; the result is discarded.
     */
    public static void main(String[] args) throws Exception {
        DataUtil dataUtil = new DataUtil();
        dataUtil.getListTableName();

    }

}
