/*
 * Builds, as one string, a FreeMarker page for a popup form that edits one record of the given
 * table. getString writes the taglib assigns, the shared decorator include and its macro calls
 * first, then a form with a hidden id, one labelled text input per column, a source dropdown,
 * start and end time fields, an image upload area and save and cancel buttons. It ends with an
 * inline script that rebuilds preview tiles for images already stored on the record. Every
 * template expression reads a model variable named after the lowered table name, and the linked
 * script path uses that same name. main prints the result for a table loaded from an XML file.
 */
package com.synetix.generator.newsms;

import com.synetix.data.Column;
import com.synetix.data.Table;
import com.synetix.util.StringUtil;
import com.synetix.util.XMLUtil;

public class FileLayerFtl{
	
	public String getString(Table table){
		// A null table gives null rather than an empty page, so callers must check before writing
		// the result out.
		if(table == null){
			return null;
		}
		// This one name is both the model variable and the script folder and file name: if it
		// comes out as news, fields read ${(news.x)!''} and the script src ends in
		// /business/news/newsLayer.js.
		String lower = StringUtil.lower(table.getName());//对象名
		StringBuffer sbt = new StringBuffer();
		// c must be assigned before the script tag below, which calls <@c.url>; the include
		// supplies the macros called on the following lines.
		sbt.append("<#assign c=JspTaglibs[\"http://java.sun.com/jsp/jstl/core\"] />\n");
		sbt.append("<#assign shiro=JspTaglibs[\"http://shiro.apache.org/tags\"] />\n");
		sbt.append("<#include \"../../decorators/common.ftl\" />\n");
		sbt.append("<#setting url_escaping_charset='UTF-8'>\n");
		sbt.append("<@baseStyle />\n");
		sbt.append("<@base_js />\n");
		sbt.append("<@common_js />\n");
		sbt.append("<@chosen />\n");
		sbt.append("<@time2 />\n");
		sbt.append("<@layer />\n");
		sbt.append("<@ueditor/>\n");
		sbt.append("<@dropzone/>\n");
		sbt.append("<#setting date_format=\"yyyy-MM-dd HH:mm:ss\">\n");
		sbt.append("<!DOCTYPE html>\n");
		sbt.append("<html>\n");
		sbt.append("<head>\n");
		sbt.append("    <title>新增新闻</title>\n");
		// The path is built inside the <@c.url> call, so FreeMarker prefixes it with the
		// application context when rendering.
		sbt.append("    <script type=\"text/javascript\" src=\"<@c.url value='/static/js/business/"+lower+"/"+lower+"Layer.js'/>\"></script>\n");
		sbt.append("</head>\n");	
		sbt.append("<body>\n");
		//Page Content
		sbt.append("<div class=\"page-content\">\n");
		sbt.append("	<div>\n");
		sbt.append("		<div>\n");
		sbt.append("			<div class=\"form-horizontal detailForm\" role=\"form\">\n");//表单
		//隐藏数据
		sbt.append("				<input type=\"hidden\" id=\"id\" name=\"id\" value=\"${("+lower+".id)!''}\" class=\"coreData fullinputline\"/>\n");//唯一主键	
		//普通数据
		sbt.append("				<div class=\"form-group\">\n");
		// Each column adds one label and text input, in table order. The id and name are the
		// lowered column name, and the label and placeholder show its comment. The (obj.col)!''
		// default renders an empty value when the model object or property is missing, so the same
		// page serves new and existing records. A null comment prints as the text null, because of
		// Java string concatenation.
		for (Column column : table.getColumn()) {
			String columnName = StringUtil.lower(column.getName());//字段名，将字段名小写
			sbt.append("					<label>\n");
			sbt.append("						<span>"+column.getComment()+"：</span>\n");//前标签
			sbt.append("						<input type=\"text\" id=\""+columnName+"\" name=\""+columnName+"\" placeholder=\""+column.getComment()+"\" class=\"coreData fullinputline\" value=\"${("+lower+"."+columnName+")!''}\">\n");//输入框
			sbt.append("					</label>\n");
		}
		sbt.append("				</div>\n");
		sbt.append("				<div class=\"form-group\">\n");
		sbt.append("					<label>\n");
		//新闻来源
		sbt.append("						<span><font class=\"red\">*</font>新闻来源：</span>\n");
		// Options come from a model list named sources. Entries without a fromCode are skipped,
		// and an option is marked selected only when the record's fromCode exists and equals it.
		sbt.append("						<select id=\"fromCode\" name=\"fromCode\" class=\"coreData fullinputline chosen\">\n");
		sbt.append("							<option value=\"\">请选择</option>\n");
		sbt.append("								<#list sources as source>\n");
		sbt.append("									<#if source.fromCode?exists>\n");
		sbt.append("									<option <#if ("+lower+".fromCode)?? && "+lower+".fromCode ==  source.fromCode> selected </#if> value=\"${source.fromCode}\">${source.fromName}</option>\n");
		sbt.append("									</#if>\n");
		sbt.append("								</#list>\n");
		sbt.append("						</select>\n");
		sbt.append("					</label>\n");
		sbt.append("				</div>\n");
		//有效期限
		sbt.append("				<div class=\"form-group\">\n");
		sbt.append("					<label>\n");
		sbt.append("						<span><font class=\"red\">*</font>开始时间：</span>\n");
		// The doubled backslashes emit \d into the page. The pattern needs a four-digit year, then
		// one- or two-digit month, day, hour, minute and second, separated by dashes, a space and
		// colons.
		sbt.append("						<input type=\"text\" id=\"startTime\" name=\"startTime\" placeholder=\"开始时间\" regex=\"/^\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{1,2}:\\d{1,2}$/\" value=\"${("+lower+".startTime)!''}\" class=\"coreData halfinputline datapicker\">\n");
		sbt.append("					</label>\n");
		sbt.append("					<label>\n");
		sbt.append("						<span><font class=\"red\">*</font>结束时间：</span>\n");
		sbt.append("						<input type=\"text\" id=\"endTime\" name=\"endTime\" placeholder=\"结束时间\" regex=\"/^\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{1,2}:\\d{1,2}$/\" value=\"${("+lower+".endTime)!''}\" class=\" coreData halfinputline datapicker\">\n");
		sbt.append("					</label>\n");
		sbt.append("				</div>\n");
		//插件
		sbt.append("				<div class=\"form-group\">\n");
		sbt.append("					<label>\n");
		// The value starts empty and is meant to be filled by script through its id, imagesArray.
		sbt.append("					<input type=\"hidden\" id=\"imagesArray\" name=\"imagesArray\" value=\"\" class=\"coreData fullinputline\"/>\n");
		sbt.append("						<span><font class=\"red\">*</font>封面图片：</span>\n");
		sbt.append("					</label>\n");
		// Stored images are appended here by the inline script below, found by its id showhere.
		sbt.append("					<div class='dropzone-previews sortable' id='showhere' style=\"display:inline-flex\">\n");
		sbt.append("					</div>\n");
		// The id dropzone gives script a selector for attaching an uploader.
		sbt.append("					<div class=\"btn btn-app btn-primary no-radius\" id=\"dropzone\">\n");
		sbt.append("					<i class=\"icon-cloud-upload bigger-230\"></i>\n");
		sbt.append("						上传\n");
		sbt.append("					</div>\n");//上传按钮
		sbt.append("					<div>\n");//上传提示
		sbt.append("					<span style=\"margin-left: 105px;\"><font class=\"red\">提示：请上传 1 张或者 3 张（270 * 202 像素）</font></span>\n");
		sbt.append("					</div>\n");
		sbt.append("				    <a href=\"javascript:void(0)\" class=\"btn btn-app btn-primary no-radius\" id=\"ttt\">\n");
		sbt.append("						<i class=\"icon-cloud-upload bigger-230\"></i>上传\n");
		sbt.append("					</a>\n");
		sbt.append("				</div>\n");
		//按钮
		sbt.append("				<div class=\"form-group\" style=\"text-align: center;\">\n");
		// The saveform and closeWindow classes carry no inline handlers; they are hooks for script
		// to bind.
		sbt.append("					<input type=\"button\" class=\"btn btn-info saveform\" value=\"保存\">&nbsp;&nbsp;&nbsp;&nbsp;\n");
		sbt.append("					<input type=\"button\" class=\"btn btn-info closeWindow\" value=\"取消\">\n");//关闭窗口
		sbt.append("				</div>\n");
		sbt.append("			</div>\n");
		sbt.append("		</div>\n");
		sbt.append("	</div>\n");
		sbt.append("</div>\n");
		
		//JavaScript
		sbt.append("	<script type=\"text/javascript\">\n");
		sbt.append("    var images = [];\n");
		// The ![] default turns a missing images property into an empty list, so a new record
		// emits no tiles. For each URL, the loop pushes it into images and appends one tile.
		sbt.append("	<#list ("+lower+".images)![] as image>\n");
		sbt.append("		images.push(\"${image}\");\n");
		sbt.append("		var htmlinfo1='<div class=\"dz-preview dz-processing dz-image-preview dz-success dz-complete\">'\n");
		sbt.append("			+'<div class=\"dz-details\">'\n");
		sbt.append("			+'<div class=\"dz-filename\"><span data-dz-name=\"\">3E.jpg</span></div>'\n");
		sbt.append("			+'<div class=\"dz-size\" data-dz-size=\"\"><strong>32.8</strong> KB</div>'\n");
		// The thumbnail img carries name images and class coreData, like uploaded previews, so a
		// lookup for .dz-details img counts stored and new images together.
		sbt.append("			+'<img data-dz-thumbnail=\"\" name=\"images\" class=\"coreData\" alt=\"3E.jpg\" src=\"${image}\">'\n");
		sbt.append("			+'</div>'\n");
		sbt.append("			+'<div class=\"progress progress-small progress-striped active\"><div class=\"progress-bar progress-bar-success\" data-dz-uploadprogress=\"\"'\n");
		sbt.append("			+'style=\"width: 100%;\"></div></div>'\n");
		sbt.append("			+'<div class=\"dz-success-mark\"><span></span></div>'\n");
		sbt.append("			+'<div class=\"dz-error-mark\"><span></span></div>'\n");
		sbt.append("			+'<div class=\"dz-error-message\"><span data-dz-errormessage=\"\"></span></div>'\n");
		// The link is emitted without a handler; removal depends on script binding .dz-remove.
		sbt.append("			+'<a class=\"dz-remove\" href=\"javascript:undefined;\" data-dz-remove=\"\">删除" +"</a></div>';"+"\n");
		sbt.append("		$('#showhere').append(htmlinfo1);\n");
		sbt.append("	</#list>\n");
		sbt.append("	</script>\n");
		sbt.append("</body>\n");
		sbt.append("</html>\n");
		//结束
		return sbt.toString();
	}
	
	/**
	 * 测试
	 */
	public static void main(String[] args){
		// Reads the table definition named generator from xml/Generator.xml and prints the
		// generated page.
		Table table = XMLUtil.getTable("xml/Generator.xml", "generator");
		FileLayerFtl fileLayerFtl = new FileLayerFtl();
		String str = fileLayerFtl.getString(table);
		System.out.println(str);
	}

}
