/*
 * Builds the text of a MyBatis mapper XML file for one Table: a namespace, a result map, a shared
 * column-list fragment, and insert, delete, update and select-by-id statements. getStringMapper
 * writes the fixed parts and calls private helpers for the column-dependent fragments. Each helper
 * walks table.getColumn() in list order, so the column names in Base_Column_List and the
 * placeholders in the insert values line up position by position. A null table yields null instead
 * of text. main reads a table definition through XMLUtil and runs the generator on it.
 */
package com.synetix.generator.base;

import com.synetix.data.Column;
import com.synetix.data.Table;
import com.synetix.util.StringUtil;
import com.synetix.util.XMLUtil;

import java.util.List;

/**
 * Mapper.xml 文件内容
 * 
 */
public class FileMapper {
	
	/**
	 * 获取. mapper.xml 内容
	 * @param table class 模板对象(Table)
	 * @return
	 */
	public String getStringMapper(Table table) {
		// Callers must handle the null result; no exception is raised for a missing table.
		if(table == null)	return null;
		// upper forms the namespace suffix and the statement ids, and lower forms the
		// parameterType and resultMap type. For example, the insert id is "insert" followed by
		// upper.
		String upper = StringUtil.upper(table.getName());
		String lower = StringUtil.lower(table.getName());
		StringBuffer stringBuffer = new StringBuffer();
		//组装head部分
		stringBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
		stringBuffer.append("<!DOCTYPE mapper PUBLIC \"-//mybatis.org//DTD Mapper 3.0//EN\" \"http://mybatis.org/dtd/mybatis-3-mapper.dtd\" >\n");
		stringBuffer.append("<mapper namespace=\""+upper+"Mapper\">\n");
		//组装map映射
		stringBuffer.append("	<resultMap id=\"BaseResultMap\" type=\""+lower+"\">\n");
		stringBuffer.append(getResultMap(table.getColumn()));
		stringBuffer.append("	</resultMap>\r\n\r\n");
		//组装base 字段信息 Base_Column_List
		stringBuffer.append("	<sql id=\"Base_Column_List\">\n");
		stringBuffer.append(getColumnList(table.getColumn()));
		stringBuffer.append("	</sql>\n\n");
		//组装插入
		stringBuffer.append("	<!-- 添加 -->\n");
		stringBuffer.append("	<insert id=\"insert"+upper+"\" parameterType=\""+lower+"\">\n");
		// With order BEFORE, MyBatis runs select uuid() before the insert and stores the result in
		// the parameter's id property, so an #{id} placeholder in the values list reads the
		// generated key.
		stringBuffer.append("		<selectKey keyProperty=\"id\" order=\"BEFORE\" resultType=\"java.lang.String\">\n");
		stringBuffer.append("			select uuid()\n");
		stringBuffer.append("		</selectKey>\n");
		// The include and getInsert both follow table.getColumn() order, so the nth column pairs
		// with the nth placeholder; reordering one side alone breaks that pairing.
		stringBuffer.append("		insert into "+table.getName()+"( <include refid=\"Base_Column_List\" /> ) value ("+getInsert(table.getColumn())+")\n");
		stringBuffer.append("	</insert>\n\n");
		//组装删除
		stringBuffer.append("	<!-- 删除 -->\n");
		stringBuffer.append("	<delete id=\"delete"+upper+"\" parameterType=\"java.lang.String\">\n");
		// Delete, update and select all match rows on a column literally named id and take a
		// single String key.
		stringBuffer.append("		delete from "+table.getName()+" where id=#{id}\n");
		stringBuffer.append("	</delete>\n\n");
		//组装更新
		stringBuffer.append("	<!-- 更新 -->\n");
		stringBuffer.append("	<update id=\"update"+upper+"\" parameterType=\""+lower+"\">\n");
		// getUpdate emits an assignment for every listed column, including id if it is in the
		// list.
		stringBuffer.append("		update "+table.getName()+" set "+getUpdate(table.getColumn())+" where id=#{id}\n");
		stringBuffer.append("	</update>\n\n");
		//组装详情
		stringBuffer.append("	<!-- 查询 -->\n");
		stringBuffer.append("	<select id=\"get"+upper+"ById\" parameterType=\"java.lang.String\" resultMap=\"BaseResultMap\">\n");
		stringBuffer.append("		select <include refid=\"Base_Column_List\" /> from "+table.getName()+" where id=#{id}\n");
		stringBuffer.append("	</select>\n");
		//组装尾部
		stringBuffer.append("</mapper>\n");
		return stringBuffer.toString();
	}
	
	/**
	 * Builds the mapper text for the test_tags entry of config/TestTags.xml and then discards it,
	 * so it only shows that generation completes.
	 */
	public static void main(String[] args) {
		Table table = XMLUtil.getTable("config/TestTags.xml", "test_tags");
		FileMapper fileMapper = new FileMapper();
		fileMapper.getStringMapper(table);
	}
	
	/**
	 * 组装 更新部分
	 * @param listColumn
	 * @return
	 */
	private String getUpdate(List<Column> listColumn){
		// The separator is added only while index < size, so no comma trails the last pair. With
		// three columns, commas follow the first and second (1<3, 2<3) but not the third (3<3 is
		// false). An empty list gives an empty string.
		StringBuffer stringBuffer = new StringBuffer();
		int index = 0;
		for(Column column: listColumn){
			stringBuffer.append(column.getName()+"=#{"+StringUtil.lower(column.getName())+"}");
			index++;
			if(index < listColumn.size()){
				stringBuffer.append(", ");
			}
		}
		return stringBuffer.toString();
	}
	
	/**
	 * 组装 插入部分
	 * @param listColumn
	 * @return
	 */
	private String getInsert(List<Column> listColumn){
		StringBuffer stringBuffer = new StringBuffer();
		int index = 0;
		for(Column column: listColumn){
			stringBuffer.append("#{"+StringUtil.lower(column.getName())+"}");
			index++;
			if(index < listColumn.size()){
				stringBuffer.append(", ");
			}
		}
		return stringBuffer.toString();
	}
	
	/**
	 * 获取字段列表
	 * @param listColumn
	 * @return
	 */
	private String getColumnList(List<Column> listColumn){
		StringBuffer stringBuffer = new StringBuffer();
		int index = 0;
		// The two-tab indent places the list inside the <sql> element; the trailing newline is
		// appended after the loop.
		stringBuffer.append("		");
		for(Column column: listColumn){
			stringBuffer.append(column.getName());
			index++;
			if(index < listColumn.size()){
				stringBuffer.append(", ");
			}
		}
		stringBuffer.append("\n");
		return stringBuffer.toString();
	}
	
	/**
	 * 获取map 映射关系部分
	 * @param listColumn
	 * @return
	 */
	private String getResultMap(List<Column> listColumn){
		StringBuffer stringBuffer = new StringBuffer();
		for(Column column : listColumn){
			// jdbcType is derived from the column type via StringUtil.getMapperType, and property
			// uses the same lower name as the #{...} placeholders.
			stringBuffer.append("		<result column=\""+column.getName()+"\" property=\""+StringUtil.lower(column.getName())+"\" jdbcType=\""+StringUtil.getMapperType(column.getType())+"\" />\n");
		}
		return stringBuffer.toString();
	}
}
