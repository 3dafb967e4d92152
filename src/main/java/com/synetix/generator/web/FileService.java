/*
 * Builds the Java source of a Spring @Service class for one table and returns it as a string. Each
 * generated method delegates to the method with the same name on an autowired <Upper>Dao field:
 * insert<Upper>, delete<Upper>ById, update<Upper>ById and get<Upper>ById. These are the method
 * names FileDao generates, so the two outputs must be generated with the same table to compile
 * together. The main method prints the result for test_tags from config/TestTags.xml.
 */
package com.synetix.generator.web;

import com.synetix.data.Table;
import com.synetix.util.StringUtil;
import com.synetix.util.XMLUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 文件生成工具类，service
 * 
 */
public class FileService {

	
	public String getStringService(Table table) {
		
		// A null table yields null rather than an exception.
		if ( table == null) {
			return null;
		}
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The generation time goes into the @time tag, so output differs between runs.
		String strDate = sdf.format(new Date());
	    
	    String upper =StringUtil.upper(table.getName());
	    String lower =StringUtil.lower(table.getName());
	    
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("package " + table.getPackageName() + ".service;\n\n");
		stringBuffer.append("import org.springframework.beans.factory.annotation.Autowired;\n");
		stringBuffer.append("import org.springframework.stereotype.Service;\n\n");
		// The pojo and dao imports use the same base package and subpackage names as FileDao's
		// package line and entity import.
		stringBuffer.append("import " + table.getPackageName() + ".pojo." + upper + ";\n\n");
		stringBuffer.append("import " + table.getPackageName() + ".dao." + upper + "Dao;\n\n");
		stringBuffer.append("/**\n");
		stringBuffer.append(" * " + table.getComment() + "service\n");
		stringBuffer.append(" * \n");
		stringBuffer.append(" * @author " + table.getAuthor() + "\n");
		stringBuffer.append(" * \n");
		stringBuffer.append(" * @time " + strDate + "\n");
		stringBuffer.append(" */\n");
		stringBuffer.append("@Service\n");
		stringBuffer.append("public class " + upper + "Service {\n");
		stringBuffer.append("	@Autowired\n");
		// The field name, lower plus Dao, is used by every delegate call below, so renaming it
		// means changing all four.
		stringBuffer.append("	private " + upper + "Dao " + lower + "Dao;\n\n");
		
		// 添加
		stringBuffer.append("	/**\n");
		stringBuffer.append("	 * 添加" + table.getComment() + "\n");
		stringBuffer.append("	 * \n");
		stringBuffer.append("	 * @param " + lower +" 添加对象\n");
		stringBuffer.append("	 * \n");
		stringBuffer.append("	 * @return 插入结果\n");
		stringBuffer.append("	 */\n");
		stringBuffer.append("	public int insert" + upper + "(" +  upper + " " + lower + ") {\n");
		// Passes the argument through unchanged and returns the DAO's int result as is.
		stringBuffer.append("		return " + lower + "Dao.insert" +  upper + "(" + lower + ");\n");
		stringBuffer.append("	}\n\n");
		
		// 删除
		stringBuffer.append("	/**\n");
		stringBuffer.append("	 * 根据id删除" + table.getComment() + "\n");
		stringBuffer.append("	 * \n");
		stringBuffer.append("	 * @param id 要删除的id\n");
		stringBuffer.append("	 * \n");
		stringBuffer.append("	 * @return 删除结果\n");
		stringBuffer.append("	 */\n");
		stringBuffer.append("	public int delete" + upper + "ById(String id) {\n");
		// Passes the id straight to the DAO method with the same name.
		stringBuffer.append("		return " + lower + "Dao.delete" +  upper + "ById(id);\n");
		stringBuffer.append("	}\n\n");
		
		// 更新
		stringBuffer.append("	/**\n");
		stringBuffer.append("	 * 更新" + table.getComment() + "\n");
		stringBuffer.append("	 * \n");
		stringBuffer.append("	 * @param " + lower + " 更新的对象\n");
		stringBuffer.append("	 * \n");
		stringBuffer.append("	 * @return 更新结果\n");
		stringBuffer.append("	 */\n");
		stringBuffer.append("	public int update" + upper + "ById(" + upper + " " + lower +") {\n");
		stringBuffer.append("		return " + lower + "Dao.update" +  upper + "ById(" + lower + ");\n");
		stringBuffer.append("	}\n\n");
		
		// 查询
		stringBuffer.append("	/**\n");
		stringBuffer.append("	 * 根据id获取单条"  + table.getComment() + "对象\n");
		stringBuffer.append("	 * \n");
		stringBuffer.append("	 * @param id 传入的id\n");
		stringBuffer.append("	 * \n");
		stringBuffer.append("	 * @return 查询结果\n");
		stringBuffer.append("	 */\n");
		stringBuffer.append("	public " + upper + " get" + upper + "ById(String id) {\n");
		// Returns whatever the DAO lookup returns, with no extra handling.
		stringBuffer.append("		return " + lower + "Dao.get" +  upper + "ById(id);\n");
		stringBuffer.append("	}\n");
		
		// 结束
		stringBuffer.append("}\n");
		return stringBuffer.toString();
	}
	
	public static void main(String[] args) {
		// Uses the same relative path and table as FileDao's main, so the two outputs can be
		// compared side by side.
		Table table = XMLUtil.getTable("config/TestTags.xml", "test_tags");
		FileService fileService = new FileService();
		String str = fileService.getStringService(table);
		System.out.println(str);
	}
	
}
