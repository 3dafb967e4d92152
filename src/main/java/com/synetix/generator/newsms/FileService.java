/*
 * Generates the source of a Spring service class that delegates to a matching Dao for one table,
 * returning null for a null table. The class name, Dao field and entity type come from the upper
 * and lower forms of the table name. The package, comment and author come from the table itself.
 * Each generated method forwards its arguments to a Dao method of a fixed name (save, delete,
 * update, get<Upper>ById, getList<Upper>), so the Dao must declare those names.
 */
package com.synetix.generator.newsms;

import com.synetix.data.Table;
import com.synetix.util.StringUtil;
import com.synetix.util.XMLUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FileService {
	
	 public String getStringService(Table table){
	        if (table == null) {
	            return null;
	        }
			
			//获取系统时间
			 SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" ); 
			 // Taken once per call, so every doc comment in one generated file carries the same
			 // timestamp.
			 String strDate = sdf.format(new Date());
			 
	    	//首字母大写
	    	String upper = StringUtil.upper(table.getName());
	    	String lower = StringUtil.lower(table.getName());
			StringBuffer sb = new StringBuffer();

			// 包名
			sb.append("package " + table.getPackageName() + ".service;\n\n");
			sb.append("import java.util.Map;\n\n");
			sb.append("import org.springframework.beans.factory.annotation.Autowired;\n");
			sb.append("import org.springframework.stereotype.Service;\n\n");
			sb.append("import cn.todaycity.web.business.system.entity.PageBean;\n");
			// The entity and Dao imports assume entity and dao subpackages sitting beside service
			// under the table's package.
			sb.append("import " + table.getPackageName() + ".entity." + upper + ";\n");
			sb.append("import " + table.getPackageName() + ".dao." + upper + "Dao;\n\n");
			sb.append("/**\n");
			sb.append(" * " + table.getComment() + "service\n");
			sb.append(" * \n");
			sb.append(" * @author " + table.getAuthor() + "\n");
			sb.append(" * \n");
			sb.append(" * @time " + strDate + "\n");
			sb.append(" */\n");
			sb.append("@Service\n");
			// For example, if upper is News and lower is news, this yields NewsService with an
			// injected field newsDao of type NewsDao.
			sb.append("public class " + upper + "Service {\n");
			sb.append("	@Autowired\n");
			sb.append("	private " + upper + "Dao " + lower + "Dao;\n\n");
			sb.append("	/**\n");
			sb.append("	 * 添加" + table.getComment() + "\n");
			sb.append("	 *\n");
			sb.append("	 * @author " + table.getAuthor() + "\n");
			sb.append("	 *\n");
			sb.append("	 * @time " + strDate + "\n");
			sb.append("	 *\n");
			sb.append("	 * @param "+lower+" 添加对象\n");
			sb.append("	 * \n");
			sb.append("	 * @return 插入结果\n");
			sb.append("	 */\n");
			// save, delete and update all return the Dao's int result unchanged.
			sb.append("	public int save(" + upper + " "+lower+") {\n");
			sb.append("		return " + lower+ "Dao.save("+lower+");\n");
			sb.append("	}\n\n");
			sb.append("	/**\n");
			sb.append("	 * 根据id删除" + table.getComment() + "\n");
			sb.append("	 *\n");
			sb.append("	 * @author " + table.getAuthor() + "\n");
			sb.append("	 *\n");
			sb.append("	 * @time " + strDate + "\n");
			sb.append("	 *\n");
			sb.append("	 * @param id 要删除的id\n");
			sb.append("	 * \n");
			sb.append("	 * @return 删除结果\n");
			sb.append("	 */\n");
			sb.append("	public int delete(String id) {\n");
			sb.append("		return " + lower+ "Dao.delete(id);\n");
			sb.append("	}\n\n");
			sb.append("	/**\n");
			sb.append("	 * 更新" + table.getComment() + "\n");
			sb.append("	 *\n");
			sb.append("	 * @author " + table.getAuthor() + "\n");
			sb.append("	 *\n");
			sb.append("	 * @time " + strDate + "\n");
			sb.append("	 *\n");
			sb.append("	 * @param "+lower+" 更新的对象\n");
			sb.append("	 * \n");
			sb.append("	 * @return 更新结果\n");
			sb.append("	 */\n");
			sb.append("	public int update(" + upper + " "+lower+") {\n");
			sb.append("		return " + lower+ "Dao.update("+lower+");\n");
			sb.append("	}\n\n");
			sb.append("	/**\n");
			sb.append("	 * 根据id获取单条" + table.getComment() + "对象\n");
			sb.append("	 *\n");
			sb.append("	 * @author " + table.getAuthor() + "\n");
			sb.append("	 *\n");
			sb.append("	 * @time " + strDate + "\n");
			sb.append("	 *\n");
			sb.append("	 * @param id 传入的id\n");
			sb.append("	 * \n");
			sb.append("	 * @return 查询结果\n");
			sb.append("	 */\n");
			// The lookup method name embeds the upper name on both sides, so the Dao must expose
			// get<Upper>ById with a String id.
			sb.append("	public " + upper + " get" + upper + "ById(String id) {\n");
			sb.append("		return " + lower+ "Dao.get" + upper+ "ById(id);\n");
			sb.append("	}\n");
			
			// 分页查询
			sb.append("	/**\n");
			sb.append("	 * 分页获取"+table.getComment()+"列表\n");
			sb.append("	 *\n");
			sb.append("	 * @author "+table.getAuthor()+"\n");
			sb.append("	 *\n");
			sb.append("	 * @date "+strDate+"\n");
			sb.append("	 *\n");
			sb.append("	 * @param page 分页实体\n");
			sb.append("	 *\n");
			sb.append("	 * @param "+lower+"\n");
			sb.append("	 *\n");
			sb.append("	 * @return\n");
			sb.append("	 */\n");
			// The paged query is named get<Upper> and passes both the PageBean and the entity to
			// getList<Upper>, returning the Dao's map as is.
			sb.append("	public Map<String, Object> get"+upper+"(PageBean page, "+upper+" "+lower+") {\n");
			sb.append("		Map<String, Object> resultMap = "+lower+"Dao.getList"+upper+"(page, "+lower+");\n");
			sb.append("		return resultMap;\n");
			sb.append("	}\n");
			
			// 结束
			sb.append("}\n");

			return sb.toString();
		}
	    
		public static void main(String[] args) {
			// Reads test_tags from config/TestTags.xml and prints the generated service source.
			Table table = XMLUtil.getTable("config/TestTags.xml", "test_tags");
			FileService fileService = new FileService();
			String str = fileService.getStringService(table);
			System.out.println(str);
		}
}
