/*
 * Builds, as one string, the Java source of a Spring MVC controller for a single table described
 * by a Table object. The one method reads the table's package, name, comment and author, derives
 * an upper and a lower form of the name, and appends the package line, imports, class header, two
 * injected fields and five request handlers in a fixed order. The generated handlers delegate to a
 * service class named after the table and answer with AjaxUtils result maps or view names. Nothing
 * is written to disk here; the caller receives the text and decides what to do with it.
 */
package com.synetix.generator.newsms;

import com.synetix.data.Table;
import com.synetix.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds no fields, so one instance can generate any number of controllers, one per call.
 */
public class FileController {

    /**
     * Returns the full source text, or null when no table is given. Table values are concatenated
     * directly, so a null comment or author would appear as the literal text null inside the
     * generated javadoc and messages.
     */
    public String getStringController(Table table) {
        if (table == null) {
            return null;
        }
        // A new formatter per call means concurrent calls never share one SimpleDateFormat
        // instance; the single timestamp is reused in every @time and @date tag, so all tags in
        // one generated file match.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strDate = sdf.format(new Date());
        // upper is used for type names, the class-level mapping and handler method suffixes; lower
        // is used for variable names, the injected service field, view paths and the detail and
        // list page mappings. Both come from StringUtil and are computed once per call.
        String upper = StringUtil.upper(table.getName());
        String lower = StringUtil.lower(table.getName());
        StringBuffer stringBuffer = new StringBuffer();
        // The generated package is the table's package plus .controller, while the entity and
        // service imports below point at the sibling .entity and .service packages.
        stringBuffer.append("package " + table.getPackageName() + ".controller;\n\n");
        stringBuffer.append("import org.apache.shiro.authz.annotation.RequiresPermissions;\n");
        stringBuffer.append("import org.springframework.beans.factory.annotation.Autowired;\n");
        stringBuffer.append("import org.springframework.web.bind.annotation.RequestMapping;\n");
        stringBuffer.append("import org.springframework.web.bind.annotation.RequestMethod;\n");
        stringBuffer.append("import org.springframework.web.bind.annotation.ResponseBody;\n");
        stringBuffer.append("import org.apache.commons.lang.exception.ExceptionUtils;\n");
        stringBuffer.append("import org.springframework.stereotype.Controller;\n");
        stringBuffer.append("import org.apache.commons.lang.StringUtils;\n");
        stringBuffer.append("import org.springframework.ui.Model;\n");
        stringBuffer.append("import org.slf4j.LoggerFactory;\n");
        stringBuffer.append("import org.slf4j.Logger;\n\n");
        stringBuffer.append("import java.util.HashMap;\n");
        stringBuffer.append("import java.util.List;\n");
        stringBuffer.append("import java.util.Map;\n\n");

        stringBuffer.append("import cn.todaycity.web.business.system.entity.BasePage;\n");
        stringBuffer.append("import cn.todaycity.web.business.system.entity.PageBean;\n");
        stringBuffer.append("import cn.todaycity.web.base.utils.AjaxUtils;\n");
        stringBuffer.append("import cn.todaycity.web.base.bind.annotation.RecordLog;\n");
        stringBuffer.append("import cn.todaycity.web.business.system.entity.Menu;\n");
        stringBuffer.append("import cn.todaycity.web.business.system.service.MenuService;\n");

        // These imports are unconditional, so the output compiles only next to an entity class
        // named by upper and a service class named upper plus Service in those packages.
        stringBuffer.append("import " + table.getPackageName() + ".entity." + upper + ";\n");
        stringBuffer.append("import " + table.getPackageName() + ".service." + upper + "Service;\n\n");
        stringBuffer.append("/**\n");
        stringBuffer.append(" * " + table.getComment() + "service\n");
        stringBuffer.append(" * \n");
        stringBuffer.append(" * @author " + table.getAuthor() + "\n");
        stringBuffer.append(" * \n");
        stringBuffer.append(" * @time " + strDate + "\n");
        stringBuffer.append(" */\n");
        stringBuffer.append("@Controller\n");
        // The class-level mapping uses upper while the detail and list page mappings use lower, so
        // a full URL combines both; with upper News and lower news the list page sits at
        // /News/news.
        stringBuffer.append("@RequestMapping(\"/" + upper + "\")\n");
        stringBuffer.append("public class " + upper + "Controller {\n");
        stringBuffer.append("\tprivate static final Logger LOG = LoggerFactory.getLogger(" + upper + "Controller.class);\n\n");

        stringBuffer.append("\t@Autowired\n");
        stringBuffer.append("\tprivate MenuService menuService;\n\n");

        stringBuffer.append("\t@Autowired\n");
        // The field name is lower plus Service, and every generated handler body calls the service
        // through this exact name, so the field line and the calls below must change together.
        stringBuffer.append("\tprivate " + upper + "Service " + lower + "Service;\n\n");

        stringBuffer.append("\t/**\n");
        stringBuffer.append("\t * 保存" + table.getComment() + "\n");
        stringBuffer.append("\t *\n");
        stringBuffer.append("\t * @author " + table.getAuthor() + "\n");
        stringBuffer.append("\t *\n");
        stringBuffer.append("\t * @time " + strDate + "\n");
        stringBuffer.append("\t *\n");
        stringBuffer.append("\t * @param news 保存的" + table.getComment() + "对象\n");
        stringBuffer.append("\t *\n");
        stringBuffer.append("\t * @return 保存结果\n");
        stringBuffer.append("\t */\n");
        stringBuffer.append("\t@RequiresPermissions(\"\")\n");
        stringBuffer.append("\t@RequestMapping(value = \"/save" + upper + ".ajax\", method = RequestMethod.POST)\n");
        // The generated save handler binds request parameters into the entity; an empty or missing
        // id means insert via save, any other id means update, and any exception is logged with
        // its full stack trace and turned into a failure map instead of propagating.
        stringBuffer.append("\tpublic @ResponseBody Map<String, Object> save" + upper + "(" + upper + " " + lower + ") {\n");
        stringBuffer.append("\t\tMap<String, Object> resultMap = new HashMap<String, Object>();\n");
        stringBuffer.append("\t\ttry {\n");
        stringBuffer.append("\t\t\tif (StringUtils.isEmpty(" + lower + ".getId())) {\n");
        stringBuffer.append("\t\t\t\t" + lower + "Service.save(" + lower + ");\n");
        stringBuffer.append("\t\t\t\tresultMap = AjaxUtils.buildSuccessJsonAjaxMsg(\"" + table.getComment() + "保存成功！\");\n");
        stringBuffer.append("\t\t\t} else {\n");
        stringBuffer.append("\t\t\t\t" + lower + "Service.update(" + lower + ");\n");
        stringBuffer.append("\t\t\t\tresultMap = AjaxUtils.buildSuccessJsonAjaxMsg(\"" + table.getComment() + "更新成功！\");\n");
        stringBuffer.append("\t\t\t}\n");
        stringBuffer.append("\t\t} catch (Exception e) {\n");
        stringBuffer.append("\t\t\tLOG.error(\"" + table.getComment() + "保存失败:\" + ExceptionUtils.getFullStackTrace(e));\n");
        stringBuffer.append("\t\t\tresultMap = AjaxUtils.buildFailedJsonAjaxMsg(\"" + table.getComment() + "保存失败！\");\n");
        stringBuffer.append("\t\t}\n");
        stringBuffer.append("\t\treturn resultMap;\n");
        stringBuffer.append("\t}\n");
        stringBuffer.append("\n\n");


        stringBuffer.append("\t/**\n");
        stringBuffer.append("\t * 根据id删除" + table.getComment() + "\n");
        stringBuffer.append("\t *\n");
        stringBuffer.append("\t * @author " + table.getAuthor() + "\n");
        stringBuffer.append("\t *\n");
        stringBuffer.append("\t * @time " + strDate + "\n");
        stringBuffer.append("\t *\n");
        stringBuffer.append("\t * @param id 要删除的" + table.getComment() + "id\n");
        stringBuffer.append("\t *\n");
        stringBuffer.append("\t * @return 删除结果\n");
        stringBuffer.append("\t */\n");
        stringBuffer.append("\t@RequiresPermissions(\"\")\n");
        // The delete path is the fixed /delete rather than one built from the table name, and the
        // id goes straight to the service; failures are caught, logged and mapped to a failure
        // result as in save.
        stringBuffer.append("\t@RequestMapping(value = \"/delete\", method = RequestMethod.POST)\n");
        stringBuffer.append("\t@ResponseBody\n");
        stringBuffer.append("\tpublic Map<String, Object> delete" + upper + "(String id) {\n");
        stringBuffer.append("\t\tMap<String, Object> resultMap = new HashMap<String, Object>();\n");
        stringBuffer.append("\t\ttry {\n");
        stringBuffer.append("\t\t\t" + lower + "Service.delete(id);\n");
        stringBuffer.append("\t\t\tresultMap = AjaxUtils.buildSuccessJsonAjaxMsg(\"删除成功！\");\n");
        stringBuffer.append("\t\t} catch (Exception e) {\n");
        stringBuffer.append("\t\t\tLOG.error(\"删除" + table.getComment() + "失败：\" + ExceptionUtils.getFullStackTrace(e));\n");
        stringBuffer.append("\t\t\tresultMap = AjaxUtils.buildFailedJsonAjaxMsg(\"" + table.getComment() + "删除失败！\");\n");
        stringBuffer.append("\t\t}\n");
        stringBuffer.append("\t\treturn resultMap;\n");
        stringBuffer.append("\t}\n\n");

        stringBuffer.append("\t/**\n");
        stringBuffer.append("\t * 根据" + table.getComment() + "id获取" + table.getComment() + "详情\n");
        stringBuffer.append("\t *\n");
        stringBuffer.append("\t * @author " + table.getAuthor() + "\n");
        stringBuffer.append("\t *\n");
        stringBuffer.append("\t * @time " + strDate + "\n");
        stringBuffer.append("\t *\n");
        stringBuffer.append("\t * @param " + lower + "Id " + table.getComment() + "id\n");
        stringBuffer.append("\t *\n");
        stringBuffer.append("\t * @param model\n");
        stringBuffer.append("\t *\n");
        stringBuffer.append("\t * @return 单条" + table.getComment() + "纪录\n");
        stringBuffer.append("\t */\n");
        stringBuffer.append("\t@RequestMapping(value = \"/" + lower + "Layer\", method = RequestMethod.GET)\n");
        stringBuffer.append("\tpublic String " + lower + "Layer(String " + lower + "Id, Model model) {\n");
        // The generated detail handler loads the entity only when an id is given, so an empty id
        // renders the same view with no entity attribute in the model; with lower news the view
        // returned is news/newsLayer.
        stringBuffer.append("\t\tif (!StringUtils.isEmpty(" + lower + "Id)) {\n");
        stringBuffer.append("\t\t\t" + upper + " " + lower + " = " + lower + "Service.get" + upper + "ById(" + lower + "Id);\n");
        stringBuffer.append("\t\t\tmodel.addAttribute(\"" + lower + "\", " + lower + ");\n");
        stringBuffer.append("\t\t}\n");
        stringBuffer.append("\t\treturn \"" + lower + "/" + lower + "Layer\";\n");
        stringBuffer.append("\t}\n\n");

        stringBuffer.append("\t/**\n");
        stringBuffer.append("\t * 返回" + table.getComment() + "列表页面\n");
        stringBuffer.append("\t *\n");
        stringBuffer.append("\t * @author " + table.getAuthor() + "\n");
        stringBuffer.append("\t *\n");
        stringBuffer.append("\t * @date " + strDate + "\n");
        stringBuffer.append("\t *\n");
        stringBuffer.append("\t * @param model\n");
        stringBuffer.append("\t *\n");
        stringBuffer.append("\t * @return\n");
        stringBuffer.append("\t *\n");
        stringBuffer.append("\t * @throws Exception\n");
        stringBuffer.append("\t */\n");
        stringBuffer.append("\t@RecordLog(remark = \"" + table.getComment() + "\")\n");
        stringBuffer.append("\t@RequestMapping(value = \"/" + lower + "\", method = RequestMethod.GET)\n");
        // The list page handler is named tipofflist for every table; it puts the menus found for
        // /lower into the model, adds a BasePage, then returns business/ plus lower plus List.
        stringBuffer.append("\tpublic String tipofflist(Model model) throws Exception {\n\n");

        stringBuffer.append("\t\t/**菜单*/\n");
        stringBuffer.append("        List<Menu> menus = menuService.findMenu(\"/" + lower + "\");\n");
        stringBuffer.append("        model.addAttribute(\"menus\", menus);\n\n");

        stringBuffer.append("        /** 基础页面 */\n");
        // BasePage receives manage, lower twice, then the comment plus 管理 and the comment plus 列表;
        // with the comment 新闻 the last two arguments become 新闻管理 and 新闻列表.
        stringBuffer.append("        BasePage basePage = new BasePage(\"manage\", \"" + lower + "\", \"" + lower + "\", \"" + table.getComment() + "管理\", \"" + table.getComment() + "列表\");\n");
        stringBuffer.append("        model.addAttribute(\"basePage\", basePage);\n");


        stringBuffer.append("\t\treturn \"business/" + lower + "List\";\n");
        stringBuffer.append("\t}\n\n");

        stringBuffer.append("\t/**\n");
        stringBuffer.append("\t * 分页获取" + table.getComment() + "列表\n");
        stringBuffer.append("\t *\n");
        stringBuffer.append("\t * @author " + table.getAuthor() + "\n");
        stringBuffer.append("\t *\n");
        stringBuffer.append("\t * @date " + strDate + "\n");
        stringBuffer.append("\t *\n");
        stringBuffer.append("\t * @param page 分页实体\n");
        stringBuffer.append("\t *\n");
        stringBuffer.append("\t * @param " + lower + "\n");
        stringBuffer.append("\t *\n");
        stringBuffer.append("\t * @return\n");
        stringBuffer.append("\t */\n");
        // The paged query mapping names no HTTP method, so it answers any method; the page and an
        // entity used as a filter go straight to the service, and its map is returned without a
        // try block, so service exceptions propagate out of the handler instead of becoming a
        // failure map.
        stringBuffer.append("\t@RequestMapping(\"/get" + upper + "\")\n");
        stringBuffer.append("\t@ResponseBody\n");
        stringBuffer.append("\tpublic Map<String, Object> get" + upper + "(PageBean page, " + upper + " " + lower + ") {\n");
        stringBuffer.append("\t\tMap<String, Object> resultMap = " + lower + "Service.get" + upper + "(page, " + lower + ");\n");
        stringBuffer.append("\t\treturn resultMap;\n");
        stringBuffer.append("\t}\n");
        // This brace closes the generated class, so the returned text ends with it and a newline.
        stringBuffer.append("}\n");

        return stringBuffer.toString();
    }
}
