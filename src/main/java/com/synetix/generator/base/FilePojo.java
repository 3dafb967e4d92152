/*
 * Generates the Java source text of an entity class from a Table. The output contains a package
 * declaration, a Date import only when needed, commons-lang3 imports, a class Javadoc with
 * comment, author and generation time, and then fields, getter/setter pairs and a reflective
 * toString. Each helper walks table.getColumn() and passes column type and list name to
 * StringUtil.getType. Because fields, getters and setters use the same call, their declared types
 * agree. main generates one class and writes it out through FileUtil.
 */
package com.synetix.generator.base;

import com.synetix.data.Column;
import com.synetix.data.Table;
import com.synetix.util.FileUtil;
import com.synetix.util.StringUtil;
import com.synetix.util.XMLUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * pojo 文件内容
 * 
 */
public class FilePojo {
	
	/**
	 * Used by main to log the generated text.
	 */
	private static Logger logger = Logger.getLogger(FilePojo.class);
	
	/**
	 * 获取 pojo 内容
	 * @param table 表模板对象
	 * @return
	 */
	public String getStringPojo(Table table) {
		if(table == null)	return null;
		// The timestamp is taken at generation time, so output for the same table differs between
		// runs.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String strDate = sdf.format(new Date());
		String upper = StringUtil.upper(table.getName());
		StringBuffer stringBuffer = new StringBuffer();
		//构建 head 部分
		stringBuffer.append("package "+table.getPackageName()+".entity;\n\n");
		//存在日期或时间字段时导入 Date
		for(Column column : table.getColumn()){
			// The match is a case-sensitive substring test, so types such as "datetime" or
			// "timestamp" qualify. break keeps the import from being written more than once when
			// several columns match.
			if(column.getType().contains("date") || column.getType().contains("time")){
				stringBuffer.append("import java.util.Date;\r\n");
				break;
			}
		}
		stringBuffer.append("import org.apache.commons.lang3.builder.ReflectionToStringBuilder;\r");
		stringBuffer.append("import org.apache.commons.lang3.builder.ToStringStyle;\n\n");
		stringBuffer.append("/**\r" );
		stringBuffer.append(" * "+table.getComment()+"\r");
		stringBuffer.append(" * \r");
		stringBuffer.append(" * @author "+table.getAuthor()+"\r");
		stringBuffer.append(" *\r");
		stringBuffer.append(" * @time "+strDate+"\r");
		stringBuffer.append(" */\r");
		// The class name is upper of the table name, the same value FileMapper uses in statement
		// ids.
		stringBuffer.append("public class "+upper+" {\r\r\n");
		stringBuffer.append(getAttribute(table.getColumn()));
		stringBuffer.append("\r\n" );
		stringBuffer.append(getSet(table.getColumn()));
		//构建 toString 方法
		stringBuffer.append(getToString(table.getColumn(),upper));
		stringBuffer.append("}");
		return stringBuffer.toString();
	}
	
	/**
	 * 构建 属性
	 * @param listColumn
	 * @return
	 */
	private String getAttribute(List<Column> listColumn){
		StringBuffer stringBuffer = new StringBuffer();
		for(Column column : listColumn){
			stringBuffer.append("	/** "+column.getComment()+" */\n");
			// The field name is lower of the column name. getSet reuses that name for getter
			// returns and setter parameters, so the names must stay computed the same way in both
			// places.
			stringBuffer.append("	private "+StringUtil.getType(column.getType(), column.getListName())+" "+StringUtil.lower(column.getName())+";\n");
		}
		return stringBuffer.toString();
	}
	
	/**
	 * 构建 get set 方法
	 * @param listColumn
	 * @return
	 */
	private String getSet(List<Column> listColumn){
		StringBuffer stringBuffer = new StringBuffer();
		for(Column column : listColumn){
			String lower = StringUtil.lower(column.getName());
			// upper supplies the get/set suffix, while lower names the field and the parameter.
			String upper = StringUtil.upper(column.getName());
			//get
			stringBuffer.append("	/** \n");
			stringBuffer.append("	 * get"+column.getComment()+" \n"); 
			stringBuffer.append("	 *\n");
			stringBuffer.append("	 * @return "+lower+" \n");
			stringBuffer.append("	 */\n");
			stringBuffer.append("	public "+StringUtil.getType(column.getType(), column.getListName())+" get"+upper+"() {\n");
			stringBuffer.append("		return "+lower+";\n");
			stringBuffer.append("	}\r\n\r\n");
			//set
			stringBuffer.append("	/**\n");
			stringBuffer.append("	 * set"+column.getComment()+"\n");
			stringBuffer.append("	 *\n");
			stringBuffer.append("	 * @param "+lower+" \n");
			stringBuffer.append("	 */\n");
			stringBuffer.append("	public void set"+upper+"("+StringUtil.getType(column.getType(), column.getListName())+" "+lower+") {\n");
			// this. is required because the setter parameter has the same name as the field.
			stringBuffer.append("		this."+lower+" = "+lower+";\n");
			stringBuffer.append("	}\r\n\r\n");
		}
		return stringBuffer.toString();
	}
	
	/**
	 * 构建 toSting 方法
	 * @param listColumn
	 * @return
	 */
	private String getToString(List<Column> listColumn,String name){
		StringBuffer stringBuffer = new StringBuffer();
		// ReflectionToStringBuilder reads the fields at run time, so this block does not depend on
		// the columns. It relies on the lang3 imports written in the header.
		stringBuffer.append("	@Override\n");
		stringBuffer.append("    public String toString() {\n");
		stringBuffer.append("        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);\n");
		stringBuffer.append("    }\n");
		return stringBuffer.toString();
	}
	
	/**
	 * Generates the class for the invite_code table of config/InviteCode.xml, logs it, and writes
	 * it to test/data/Tags.java.
	 */
	public static void main(String[] args) throws Exception {
		Table table = XMLUtil.getTable("config/InviteCode.xml", "invite_code");
		FilePojo filePojo = new FilePojo();
		String str = filePojo.getStringPojo(table);
		logger.info("---- str --- "+str);
		FileUtil.writeFile("test/data/Tags.java", str);
	}
}
