/*
 * Generates, as one string, the Java source of a Spring repository class that stores one entity
 * type in a MongoDB collection, using the names, comment, author, package and columns of a Table.
 * getStringDao appends fixed import and annotation text, then methods for insert, a status-based
 * delete, lookup by id, a full-field update and a paged filtered listing. Three loops over
 * table.getColumn() make the per-column parts: the field setters of the update helper, the filter
 * conditions of the listing query, and the row builder. main shows the intended call order: load a
 * Table with XMLUtil, then pass it to getStringDao and print the result.
 */
package com.synetix.generator.newsms;

import com.synetix.data.Column;
import com.synetix.data.Table;
import com.synetix.util.StringUtil;
import com.synetix.util.XMLUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds no fields, so separate calls to getStringDao share no state and one instance can be reused
 * for any number of tables.
 */
public class FileDao {

    // Builds the source of a MongoDB-backed DAO class for the given table; null if no table is given.
    public String getStringDao(Table table) {
        // Only a null table is checked here; a table with a null name fails no later than the
        // toUpperCase call a few lines down.
        if (table == null) {
            return null;
        }
        // The timestamp is formatted once, so every @time tag in the generated class carries the
        // same moment; the formatter is local, so concurrent calls never share it.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strDate = sdf.format(new Date());
        String upper = StringUtil.upper(table.getName());
        // upperAll becomes the name of the generated constant and lower becomes its value, which
        // every generated query uses as the collection name; for a table named "abc" the output
        // holds ABC = "abc", with lower taken from StringUtil as it stands.
        String upperAll = table.getName().toUpperCase();
        String lower = StringUtil.lower(table.getName());
        StringBuffer stringBuffer = new StringBuffer();
        // The dao package is the table's package plus ".dao", and the entity import below expects
        // the entity class in the sibling ".entity" package under the name held in upper.
        stringBuffer.append("package " + table.getPackageName() + ".dao;\n\n");
        stringBuffer.append("import java.util.ArrayList;\n");
        stringBuffer.append("import java.util.HashMap;\n");
        stringBuffer.append("import java.util.List;\n");
        stringBuffer.append("import java.util.Map;\n");
        stringBuffer.append("import java.util.regex.Pattern;\n\n");
        stringBuffer.append("import org.apache.commons.lang.StringUtils;\n");
        stringBuffer.append("import org.springframework.beans.factory.annotation.Autowired;\n");
        stringBuffer.append("import org.springframework.beans.factory.annotation.Qualifier;\n");
        stringBuffer.append("import org.springframework.data.domain.Sort;\n");
        stringBuffer.append("import org.springframework.data.domain.Sort.Direction;\n");
        stringBuffer.append("import org.springframework.data.mongodb.core.MongoTemplate;\n");
        stringBuffer.append("import org.springframework.data.mongodb.core.query.Criteria;\n");
        stringBuffer.append("import org.springframework.data.mongodb.core.query.Query;\n");
        stringBuffer.append("import org.springframework.data.mongodb.core.query.Update;\n");
        stringBuffer.append("import org.springframework.stereotype.Repository;\n\n");
        stringBuffer.append("import cn.todaycity.web.business.system.entity.PageBean;\n");
        stringBuffer.append("import " + table.getPackageName() + ".entity." + upper + ";\n\n");
        stringBuffer.append("/**\n");
        stringBuffer.append(" * " + table.getComment() + "dao\n");
        stringBuffer.append(" * \n");
        stringBuffer.append(" * @author " + table.getAuthor() + "\n");
        stringBuffer.append(" * \n");
        stringBuffer.append(" * @time " + strDate + "\n");
        stringBuffer.append(" */\n");
        stringBuffer.append("@Repository\n");
        stringBuffer.append("public class " + upper + "Dao {\n");
        stringBuffer.append("    @Autowired\n");
        stringBuffer.append("    @Qualifier(\"mongoTemplate\")\n");
        stringBuffer.append("    private MongoTemplate mongoTemplate;\n\n");
        stringBuffer.append("    private final static String " + upperAll + " = \"" + lower + "\";\n");
        // The generated delete writes this constant into the status field, while the generated
        // listing excludes status 9 written as a literal, so changing one value in the emitted
        // class leaves the other unchanged.
        stringBuffer.append("    private static final int STATUS_DELETE = 9;//删除状态自己修改\n\n");
        stringBuffer.append("    /**\n");
        stringBuffer.append("     * 添加" + table.getComment() + "\n");
        stringBuffer.append("     * \n");
        stringBuffer.append("     * @author " + table.getAuthor() + "\n");
        stringBuffer.append("     * \n");
        stringBuffer.append("     * @time " + strDate + "\n");
        stringBuffer.append("     * \n");
        stringBuffer.append("     * @param " + lower + " " + table.getComment() + "\n");
        stringBuffer.append("     */\n");
        // The emitted save inserts into the collection named by the constant and always returns 1,
        // whatever the insert does.
        stringBuffer.append("	public int save(" + upper + " " + lower + ") {\n");
        stringBuffer.append("		mongoTemplate.insert(" + lower + ", " + upperAll + ");\n");
        stringBuffer.append("		return 1;\n");
        stringBuffer.append("    }\n\n");
        stringBuffer.append("    /**\n");
        stringBuffer.append("     * 根据id删除" + table.getComment() + "(逻辑删除,更新状态)\n");
        stringBuffer.append("     * \n");
        stringBuffer.append("     * @author " + table.getAuthor() + "\n");
        stringBuffer.append("     * \n");
        stringBuffer.append("     * @time " + strDate + "\n");
        stringBuffer.append("     * \n");
        stringBuffer.append("     * @param id 主键id\n");
        stringBuffer.append("     */\n");
        // The emitted delete does not remove the document; it sets status on the first document
        // whose _id matches, so the entity and its collection are expected to have a status field.
        stringBuffer.append("    public int delete(String id) {\n");
        stringBuffer.append("    	Criteria criatira = new Criteria();\n");
        stringBuffer.append("    	criatira.andOperator(Criteria.where(\"_id\").is(id));\n");
        stringBuffer.append("    	Query query = new Query(criatira);\n");
        stringBuffer.append("    	Update update=new Update();\n");
        stringBuffer.append("    	update.set(\"status\", STATUS_DELETE);\n");
        stringBuffer.append("    	mongoTemplate.updateFirst(query, update, " + upperAll + ");\n");
        stringBuffer.append("		return 1;\n");
        stringBuffer.append("    }\n\n");
        stringBuffer.append("    /**\n");
        stringBuffer.append("     * 根据id查询\n");
        stringBuffer.append("     * \n");
        stringBuffer.append("     * @author " + table.getAuthor() + "\n");
        stringBuffer.append("     * \n");
        stringBuffer.append("     * @time " + strDate + "\n");
        stringBuffer.append("     * \n");
        stringBuffer.append("     * @param " + lower + "Id\n");
        stringBuffer.append("     *\n");
        stringBuffer.append("     * @return " + table.getComment() + "\n");
        stringBuffer.append("     */\n");
        stringBuffer.append("    public " + upper + " get" + upper + "ById(String " + lower + "Id){\n");
        stringBuffer.append("    	Criteria criatira = new Criteria();\n");
        // The lookup matches _id against the passed string and returns whatever findOne gives for
        // that collection.
        stringBuffer.append("    	criatira.andOperator(Criteria.where(\"_id\").is(" + lower + "Id));\n");
        stringBuffer.append("    	Query query = new Query(criatira);\n");
        stringBuffer.append("    	" + upper + " " + lower + " = mongoTemplate.findOne(query, " + upper + ".class, " + upperAll + ");\n");
        stringBuffer.append("    	return " + lower + ";\n");
        stringBuffer.append("    }\n\n");
        stringBuffer.append("    /**\n");
        stringBuffer.append("     * 更新" + table.getComment() + "\n");
        stringBuffer.append("     * \n");
        stringBuffer.append("     * @author " + table.getAuthor() + "\n");
        stringBuffer.append("     * \n");
        stringBuffer.append("     * @time " + strDate + "\n");
        stringBuffer.append("     * \n");
        stringBuffer.append("     * @param " + lower + "\n");
        stringBuffer.append("     */\n");
        stringBuffer.append("    public int update(" + upper + " " + lower + "){\n");
        stringBuffer.append("    	Criteria criatira = new Criteria();\n");
        // The emitted update finds its target by the entity's getId(), so the entity class must
        // offer that getter.
        stringBuffer.append("    	criatira.andOperator(Criteria.where(\"_id\").is(" + lower + ".getId()));\n");
        stringBuffer.append("    	Query query = new Query(criatira);\n");
        stringBuffer.append("    	Update update=new Update();\n");
        // Calls the private two-argument overload emitted below, which fills the Update with every
        // column.
        stringBuffer.append("    	update(" + lower + ", update);\n");
        stringBuffer.append("    	mongoTemplate.updateFirst(query, update, " + upperAll + ");\n");
        stringBuffer.append("		return 1;\n");
        stringBuffer.append("    }\n\n");
        stringBuffer.append("    /**\n");
        stringBuffer.append("     * 更新字段\n");
        stringBuffer.append("     * \n");
        stringBuffer.append("     * @author " + table.getAuthor() + "\n");
        stringBuffer.append("     * \n");
        stringBuffer.append("     * @time " + strDate + "\n");
        stringBuffer.append("     * \n");
        stringBuffer.append("     * @param " + lower + " " + table.getComment() + "\n");
        stringBuffer.append("     *\n");
        stringBuffer.append("     * @param update\n");
        stringBuffer.append("     */\n");
        stringBuffer.append("	private void update(" + upper + " " + lower + ", Update update) {\n");

        // Emits one update.set per column in table.getColumn() order, using the getter built from
        // the column name, so an update overwrites every listed field with the entity's current
        // values, including any id column in the list.
        for (Column column : table.getColumn()) {
            String columnUpper = StringUtil.upper(column.getName());
            String columnLower = StringUtil.lower(column.getName());
            stringBuffer.append("		update.set(\"" + columnLower +"\", " + lower + ".get" + columnUpper + "());\n");
        }
        stringBuffer.append("	}\n");
        stringBuffer.append("	/**\n");
        stringBuffer.append("	 * 分页获取" + table.getComment() + "\n");
        stringBuffer.append("	 *\n");
        stringBuffer.append("	 * @author " + table.getAuthor() + "\n");
        stringBuffer.append("	 *\n");
        stringBuffer.append("	 * @time " + strDate + "\n");
        stringBuffer.append("	 *\n");
        stringBuffer.append("	 * @param 分页对象\n");
        stringBuffer.append("	 *\n");
        stringBuffer.append("	 * @param " + lower + " 查询条件\n");
        stringBuffer.append("	 *\n");
        stringBuffer.append("	 * @return 查询结果\n");
        stringBuffer.append("	 */\n");
        stringBuffer.append("	public Map<String, Object> getList" + upper + "(PageBean page, " + upper + " " + lower + ") {\n");
        stringBuffer.append("		List<Criteria> condition = new ArrayList<Criteria>();\n");

        // Each column can pass more than one of the three checks below; a string-typed column
        // whose name contains "status" gets both the status condition and the pattern condition.
        for (Column column : table.getColumn()) {
            String columnType = column.getType();
            String columnName = column.getName();
            String columnUpper = StringUtil.upper(columnName);
            String columnLower = StringUtil.lower(columnName);
            // The match is a case-sensitive substring test, so "status" and "orderStatus" both
            // match; the emitted code filters on the given value when set, and otherwise keeps
            // only documents whose field is not 9.
            if(columnName.contains("status")){
                stringBuffer.append("		if (" + lower + ".get" + columnUpper + "() != null) {\n");
                stringBuffer.append("			condition.add(Criteria.where(\"" + columnLower + "\").is(" + lower + ".get" + columnUpper + "()));\n");
                stringBuffer.append("		} else {\n");
                stringBuffer.append("			condition.add(Criteria.where(\"" + columnLower + "\").ne(9));\n");
                stringBuffer.append("		}\n\n");
            }
            // Only types containing lowercase "string" qualify, so a type written "String" gets no
            // pattern filter; the emitted pattern "^.*" + value + ".*$" makes a non-empty value
            // match anywhere in the field, e.g. "ab" matches "xaby".
            if (columnType.contains("string") && !columnName.contains("createTime")) {
                stringBuffer.append("		if (!StringUtils.isEmpty(" + lower + ".get" + columnUpper + "())) {\n");
                stringBuffer.append("			condition.add(Criteria.where(\"" + columnLower + "\").regex(Pattern.compile(\"^.*\" + " + lower + ".get" + columnUpper + "() + \".*$\")));\n");
                stringBuffer.append("		}\n\n");
            }
            // The emitted range filter always calls getCreateTime() and queries the field
            // "createTime", whatever the matching column is called. Tracing it: "x,y" gives gte x
            // and lte y; ",y" gives only lte y; "x," splits to one element since split drops
            // trailing empty strings, so only gte x; a value with no comma adds no filter.
            if(columnName.contains("createTime")){
                stringBuffer.append("		if (!StringUtils.isEmpty(" + lower + ".getCreateTime()) && " + lower + ".getCreateTime().indexOf(\",\") > -1) {\n");
                stringBuffer.append("			String[] timearr = " + lower + ".getCreateTime().split(\",\");\n");
                stringBuffer.append("			if (timearr.length > 0 && !StringUtils.isEmpty(timearr[0])) {\n");
                stringBuffer.append("				condition.add(Criteria.where(\"createTime\").gte(timearr[0]));\n");
                stringBuffer.append("			}\n");
                stringBuffer.append("			if (timearr.length > 1 && !StringUtils.isEmpty(timearr[1])) {\n");
                stringBuffer.append("				condition.add(Criteria.where(\"createTime\").lte(timearr[1]));\n");
                stringBuffer.append("			}\n");
                stringBuffer.append("		}\n\n");
            }
        }
        stringBuffer.append("		Criteria criatira = new Criteria();\n");
        // All collected conditions are combined with AND into one criteria; the list holds only
        // what the column checks emitted above.
        stringBuffer.append("		criatira.andOperator(condition.toArray(new Criteria[condition.size()]));\n");
        stringBuffer.append("		Query query = new Query(criatira);\n\n");
        stringBuffer.append("		// 设置分页信息\n");
        // Paging uses the PageBean's start offset and page size; sorting is descending only when
        // getSortWay() equals "desc" exactly, and every other value, null included, sorts
        // ascending on getSortcolumn().
        stringBuffer.append("		query.skip(page.getStart());\n");
        stringBuffer.append("		query.limit(page.getPageSize());\n");
        stringBuffer.append("		query.with(new Sort((\"desc\".equals(page.getSortWay()) ? Direction.DESC : Direction.ASC), page.getSortcolumn()));\n\n");
        stringBuffer.append("		// 查询结果\n");
        stringBuffer.append("		List<" + upper + "> " + upper + "List = mongoTemplate.find(query, " + upper + ".class, " + upperAll + ");\n");
        // The count is taken with the same query object used for the find, and that one value is
        // stored under both total keys below.
        stringBuffer.append("		Long count = mongoTemplate.count(query, " + upperAll + ");\n");
        stringBuffer.append("		Map<String, Object> resultMap = new HashMap<String, Object>();\n");
        stringBuffer.append("		List<List<Object>> aaData = new ArrayList<List<Object>>();\n");
        // Each found entity becomes one List<Object> row built by BuilderList, so aaData ends up
        // as a list of rows in the order the find returned them.
        stringBuffer.append("		for (" + upper + " one" + upper + " : " + upper + "List) {\n");
        stringBuffer.append("			List<Object> list = new ArrayList<Object>();\n");
        stringBuffer.append("			BuilderList(one" + upper + ", list);\n");
        stringBuffer.append("			aaData.add(list);\n");
        stringBuffer.append("		}\n");
        stringBuffer.append("		resultMap.put(\"iTotalRecords\", count);\n");
        stringBuffer.append("		resultMap.put(\"iTotalDisplayRecords\", count);\n");
        stringBuffer.append("		resultMap.put(\"aaData\", aaData);\n");
        stringBuffer.append("		return resultMap;\n");
        stringBuffer.append("	}\n\n");
        stringBuffer.append("	/**\n");
        stringBuffer.append("	 * 封装表格list\n");
        stringBuffer.append("	 *\n");
        stringBuffer.append("	 * @author " + table.getAuthor() + "\n");
        stringBuffer.append("	 *\n");
        stringBuffer.append("	 * @time " + strDate + "\n");
        stringBuffer.append("	 *\n");
        stringBuffer.append("	 * @param " + lower + "\n");
        stringBuffer.append("	 *\n");
        stringBuffer.append("	 * @param list\n");
        stringBuffer.append("	 */\n");
        stringBuffer.append("	private void BuilderList(" + upper + " " + lower + ", List<Object> list) {\n");
        // Emits one list.add per column in the same getColumn() order as the other loops, so each
        // row's values follow the table's column order, one value per column.
        for (Column column : table.getColumn()) {
            String columnName = column.getName();
            String columnUpper = StringUtil.upper(columnName);
            stringBuffer.append("		list.add(" + lower + ".get" + columnUpper + "());\n");
        }
        stringBuffer.append("	}\n");
        // The closing brace ends the class with no trailing newline; the returned string is the
        // complete source for one file.
        stringBuffer.append("}");
        return stringBuffer.toString();
    }

    public static void main(String[] args) {
        // The first argument is the path of the XML description and the second the table name
        // looked up in it; the result is passed on unchecked, and getStringDao returns null for a
        // null table.
        Table table = XMLUtil.getTable("xml/InviteCode.xml", "invite_code");
        FileDao fileDao = new FileDao();
        String daoSource = fileDao.getStringDao(table);
        // Prints the generated source rather than writing a file, so a caller must save it under
        // the dao package path.
        System.out.println(daoSource);
    }
}
