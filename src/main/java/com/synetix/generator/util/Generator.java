/*
 * Turns table definitions into generated project files on disk. The xml and tables commands write
 * table-description XML under src/main/resources/xml. The code command reads one table back from
 * an XML file and writes nine artifacts for it. Each write method loads the Table with
 * XMLUtil.getTable, asks a per-artifact builder for the text, writes it with FileUtil.writeFile,
 * and logs the absolute path. Java paths come from the table's package name, while mapper, view
 * and script paths depend only on the table name. The methods share no state but the static
 * logger, so they can be called in any order.
 */
package com.synetix.generator.util;

import com.synetix.data.Table;
import com.synetix.generator.base.FileMapper;
import com.synetix.generator.base.FilePojo;
import com.synetix.generator.base.FileXml;
import com.synetix.generator.newsms.FileController;
import com.synetix.generator.newsms.FileDao;
import com.synetix.generator.newsms.FileLayerFtl;
import com.synetix.generator.newsms.FileLayerJs;
import com.synetix.generator.newsms.FileListFtl;
import com.synetix.generator.newsms.FileListJs;
import com.synetix.generator.newsms.FileService;
import com.synetix.util.FileUtil;
import com.synetix.util.StringUtil;
import com.synetix.util.XMLUtil;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * 新获取代码工具类
 * 
 */
public class Generator {

	/**
	 * Static logger shared by every instance; it is the only place the written paths are reported.
	 */
	private static Logger log =Logger.getLogger(Generator.class);
	
	
	public void writeTableXml(String tableName, String packageName) throws Exception {
		String strXml = FileXml.getTableXml(tableName, packageName);
		// The file name comes from the table name alone, and the relative path resolves against
		// the process working directory, so the program must run from the project root.
		String xmlName = StringUtil.upper(tableName) + ".xml";
		
		File file =FileUtil.writeFile("src/main/resources/xml/" + xmlName, strXml);
		log.info("生成" + xmlName + "文件:" + file.getAbsolutePath());
	}

	
	public void writeTablesXml(String packageName) throws Exception {
		// A single Tables.xml for the whole package, at a fixed name in the same directory as the
		// per-table files.
		String strXml = FileXml.getTablesXml(packageName);
		File file =FileUtil.writeFile("src/main/resources/xml/" + "Tables.xml", strXml);
		log.info("生成XML文件:" + file.getAbsolutePath());
	}
	
	
	public void writePojo(String xml, String tableName) throws Exception {
		// Here xml is the path of a table XML file and tableName picks the table inside it; each
		// write method parses that file again, so the code command parses it nine times.
		Table table = XMLUtil.getTable(xml, tableName);
		FilePojo filePojo = new FilePojo();
		// replaceAll takes a regex, so the dot is escaped; an unescaped "." would match every
		// character. Example: package com.example.app gives src/main/java/com/example/app/entity/
		// followed by the upper-cased name and .java.
		String path = "src/main/java/" + table.getPackageName().replaceAll("\\.", "/") + "/entity/" + StringUtil.upper(tableName) + ".java";
		String str = filePojo.getStringPojo(table);
		File file =FileUtil.writeFile(path, str);
		log.info("生成Pojo文件: " + file.getAbsolutePath());
	}

	
	public void writeDao(String xml, String tableName) throws Exception {
		Table table = XMLUtil.getTable(xml, tableName);
		FileDao fileDao = new FileDao();
		// Same path scheme as writePojo, with the dao subdirectory and a Dao suffix.
		String path = "src/main/java/" + table.getPackageName().replaceAll("\\.", "/") + "/dao/" + StringUtil.upper(tableName) + "Dao.java";
		String str = fileDao.getStringDao(table);
		File file =FileUtil.writeFile(path, str);
		log.info("生成dao文件: " + file.getAbsolutePath());
	}

	
	public void writeService(String xml, String tableName) throws Exception {
		Table table = XMLUtil.getTable(xml, tableName);
		FileService fileService = new FileService();
		String path = "src/main/java/" + table.getPackageName().replaceAll("\\.", "/") + "/service/" + StringUtil.upper(tableName) + "Service.java";
		String str = fileService.getStringService(table);
		File file =FileUtil.writeFile(path, str);
		log.info("生成service文件: " + file.getAbsolutePath());
	}

	
	public void writeController(String xml, String tableName) throws Exception {
		Table table = XMLUtil.getTable(xml, tableName);
		FileController fileController = new FileController();
		String path = "src/main/java/" + table.getPackageName().replaceAll("\\.", "/") + "/controller/" + StringUtil.upper(tableName) + "Controller.java";
		String str = fileController.getStringController(table);
		File file =FileUtil.writeFile(path, str);
		log.info("生成Controller文件: " + file.getAbsolutePath());
	}

	
	public void writeMapper(String xml, String tableName) throws Exception {
		Table table = XMLUtil.getTable(xml, tableName);
		FileMapper fileMapper = new FileMapper();
		// The mapper path ignores the package, so two tables with the same name in different
		// packages would target the same file.
		String path = "src/main/resources/mapper/" + StringUtil.upper(tableName) + "Mapper.xml";
		String str = fileMapper.getStringMapper(table);
		File file =FileUtil.writeFile(path, str);
		log.info("生成Mapper文件: " + file.getAbsolutePath());
	}

	
	public void writeListFtl(String xml, String tableName) throws Exception {
		Table table = XMLUtil.getTable(xml, tableName);
		FileListFtl fileListFtl = new FileListFtl();
		String lower =StringUtil.lower(tableName);
		// Directory and file are both named by StringUtil.lower of the table name, giving
		// business/<lower>/<lower>.ftl.
		String path = "src/main/webapp/WEB-INF/views/business/" +  lower + "/" + lower + ".ftl";
		String str = fileListFtl.getString(table);
		File file =FileUtil.writeFile(path, str);
		log.info("生成" +  lower + ".ftl文件: " + file.getAbsolutePath());
	}

	
	public void writeLayerFtl(String xml, String tableName) throws Exception {
		Table table = XMLUtil.getTable(xml, tableName);
		FileLayerFtl fileLayerFtl = new FileLayerFtl();
		String lower =StringUtil.lower(tableName);
		// The Layer view sits beside the list view in the same per-table directory.
		String path = "src/main/webapp/WEB-INF/views/business/" +  lower + "/" + lower + "Layer.ftl";
		String str = fileLayerFtl.getString(table);
		File file =FileUtil.writeFile(path, str);
		log.info("生成" +  lower + "Lyer.ftl文件: " + file.getAbsolutePath());
	}

	
	public void writeListJs(String xml, String tableName) throws Exception {
		Table table = XMLUtil.getTable(xml, tableName);
		FileListJs fileListJs = new FileListJs();
		String lower =StringUtil.lower(tableName);
		// Scripts mirror the view layout under static/js/business, one directory per table.
		String path = "src/main/webapp/static/js/business/" + lower + "/" + lower + ".js";
		String str = fileListJs.getString(table);
		File file =FileUtil.writeFile(path, str);
		log.info("生成" +  lower + ".js文件: " + file.getAbsolutePath());
	}

	
	public void writeLayerJs(String xml, String tableName) throws Exception {
		Table table = XMLUtil.getTable(xml, tableName);
		FileLayerJs fileLayerJs = new FileLayerJs();
		String lower =StringUtil.lower(tableName);
		String path = "src/main/webapp/static/js/business/" + lower + "/" + lower + "Layer.js";
		String str = fileLayerJs.getString(table);
		File file =FileUtil.writeFile(path, str);
		log.info("生成" +  lower + ".js文件: " + file.getAbsolutePath());
	}

	/**
	 * 命令行入口: xml 表名 包名 | tables 包名 | code xml文件 表名
	 */
	public static void main(String[] args) throws Exception {
		Generator generator = new Generator();
		// With no arguments the command is an empty string, which matches no branch and reaches
		// the usage message.
		String command = args.length > 0 ? args[0] : "";
		// Each length check ensures the indexed arguments exist; with too few arguments the usage
		// branch runs instead of throwing.
		if ("xml".equals(command) && args.length > 2) {
			generator.writeTableXml(args[1], args[2]);
		} else if ("tables".equals(command) && args.length > 1) {
			generator.writeTablesXml(args[1]);
		} else if ("code".equals(command) && args.length > 2) {
			// The nine writes run in sequence with no catch, so an exception stops the remaining
			// writes and leaves the earlier files in place.
			generator.writePojo(args[1], args[2]);
			generator.writeDao(args[1], args[2]);
			generator.writeService(args[1], args[2]);
			generator.writeController(args[1], args[2]);
			generator.writeMapper(args[1], args[2]);
			generator.writeListFtl(args[1], args[2]);
			generator.writeLayerFtl(args[1], args[2]);
			generator.writeListJs(args[1], args[2]);
			generator.writeLayerJs(args[1], args[2]);
		} else {
			log.info("用法: xml 表名 包名 | tables 包名 | code xml文件 表名");
		}
	}

}
